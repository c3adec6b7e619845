package com.zentafen;

import game.ball.ChessBoard;
import game.view.Camera;

public final class TilePos {
	// 每个格子64个像素点

	// 第j个格子在棋盘坐标的x方向的坐标值
	public static int cellX(int j) {
		// Results are fixed point with 8 fraction bits: cellX(2) is (80+128)<<8 = 53248.
		return (80 + j * 64) << 8;
	}

	// 第j个格子在棋盘坐标的y方向的坐标值
	public static int cellY(int j) {
		return (32 + ChessBoard.boardTop + (j * 64)) << 8;
	}

	public static int bigCellX(int j) {
		return ((112 + j * 64) + Camera.offsetX) << 8;
	}

	public static int bigCellY(int j) {
		return ((64 + ChessBoard.boardTop + (j * 64)) + Camera.offsetY) << 8;
	}
}
