/*
 * Flood-fills a grid of balls, whose neighbour checks assume indices 0 to 5, to collect every
 * connected same-colour group of three or more. findGroups scans cells in row order and starts a
 * group from each ball not yet visited. expandGroup grows that group through its neighbours and
 * checks two cells per side for a big ball that covers a 2 by 2 block. The visited list is shared
 * across the whole scan, so a ball joins at most one group. All working lists are static, so calls
 * must not overlap.
 */
package com.zentafen;

import game.ball.Ball;
import java.util.ArrayList;
import java.util.List;

public final class MatchFinder {
	/**
	 * True only while findGroups is running.
	 */
	public static boolean searching = false;
	private static Ball[][] grid;
	private static List visited = null;
	private static List groups = null;
	private static List currentGroup = null;

	/**
	 * 查找棋盘中所有大于等于3个的相连颜色相同的大小球
	 */
	public static List findGroups(Ball[][] newGrid) {
		grid = newGrid;
		searching = true;
		visited = new ArrayList();
		groups = new ArrayList();

		// 遍历棋盘。从上到下，从左到右进行查找
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {
				Ball ball = grid[i][j];
				// Skipping visited balls keeps a ball from seeding or joining a second group.
				if (ball != null && !containsTile(visited, ball)) {
					// 临时分组，放入的是相同颜色的大小球
					currentGroup = new ArrayList();
					currentGroup.add(ball);

					// 参数是查找的起始位置
					expandGroup(ball);

					// Groups of one or two are dropped, though their balls stay visited.
					if (currentGroup.size() >= 3) {
						groups.add(currentGroup);
					}
				}
			}
		}
		searching = false;
		return groups;
	}

	/**
	 * 从给定的球出发，把相连且颜色相同、未访问过的球加入当前分组
	 */
	private static void expandGroup(Ball ball) {
		// The loop stands in for the final recursive call: the last matching neighbour becomes the
		// new ball and the loop restarts, saving one stack frame per step.
		while (true) {
			// Marking before checking neighbours stops two same-coloured balls from recursing into
			// each other forever.
			visited.add(ball);

			int i = ball.getFakeI();
			int j = ball.getFakeJ();

			// A big ball spans rows i..i+1 and columns j..j+1, so each side has two neighbour
			// cells. An empty (null) neighbour cell joins no group.
			if (ball.isBigBall()) {

				// 大球上方的两个格子
				if (i - 1 >= 0) {
					Ball gridBall = grid[i - 1][j];

					// 左边的小球
					if (gridBall != null && gridBall.getColor() == ball.getColor()
							&& !containsTile(visited, gridBall)) {
						currentGroup.add(gridBall);
						expandGroup(gridBall);
					}

					gridBall = grid[i - 1][j + 1];
					// 右边的小球分组标识与该大小球分组标识相同、且不是已访问过的小球，放入分组
					if (gridBall != null && gridBall.getColor() == ball.getColor()
							&& !containsTile(visited, gridBall)) {
						currentGroup.add(gridBall);
						expandGroup(gridBall);
					}
				}

				// 大球下方的两个格子
				if (i + 2 <= 5) {
					Ball gridBall = grid[i + 2][j];

					// 左边的小球
					if (gridBall != null && gridBall.getColor() == ball.getColor()
							&& !containsTile(visited, gridBall)) {
						currentGroup.add(gridBall);
						expandGroup(gridBall);
					}

					gridBall = grid[i + 2][j + 1];

					// 右边的小球
					if (gridBall != null && gridBall.getColor() == ball.getColor()
							&& !containsTile(visited, gridBall)) {
						currentGroup.add(gridBall);
						expandGroup(gridBall);
					}
				}

				// 大球左侧的两个格子
				if (j - 1 >= 0) {
					Ball gridBall = grid[i][j - 1];

					// 上边的小球
					if (gridBall != null && gridBall.getColor() == ball.getColor()
							&& !containsTile(visited, gridBall)) {
						currentGroup.add(gridBall);
						expandGroup(gridBall);
					}
					
					gridBall = grid[i + 1][j - 1];
					// 下边的小球
					if (gridBall != null && gridBall.getColor() == ball.getColor()
							&& !containsTile(visited, gridBall)) {
						currentGroup.add(gridBall);
						expandGroup(gridBall);
					}
				}

				// 大球右侧的两个格子
				if (j + 2 <= 5) {
					Ball gridBall = grid[i][j + 2];

					// 上边的小球
					if (gridBall != null && gridBall.getColor() == ball.getColor()
							&& !containsTile(visited, gridBall)) {
						currentGroup.add(gridBall);
						expandGroup(gridBall);
					}

					gridBall = grid[i + 1][j + 2];
					// 下边的小球
					if (gridBall != null && gridBall.getColor() == ball.getColor()
							&& !containsTile(visited, gridBall)) {
						currentGroup.add(gridBall);
						ball = gridBall;
						continue;
					}
				}

				// Big balls stop here and skip the single-cell checks below.
				break;
			}

			// 判断上
			if (i - 1 >= 0) {
				Ball gridBall = grid[i - 1][j];
				if (gridBall != null && gridBall.getColor() == ball.getColor()
						&& !containsTile(visited, gridBall)) {
					currentGroup.add(gridBall);
					expandGroup(gridBall);
				}
			}
			// 判断下
			if (i + 1 <= 5) {
				Ball gridBall = grid[i + 1][j];
				if (gridBall != null && gridBall.getColor() == ball.getColor()
						&& !containsTile(visited, gridBall)) {
					currentGroup.add(gridBall);
					expandGroup(gridBall);
				}
			}

			// 判断左
			if (j - 1 >= 0) {
				Ball gridBall = grid[i][j - 1];
				if (gridBall != null && gridBall.getColor() == ball.getColor()
						&& !containsTile(visited, gridBall)) {
					currentGroup.add(gridBall);
					expandGroup(gridBall);
				}
			}

			// 判断右
			if (j + 1 <= 5) {
				Ball gridBall = grid[i][j + 1];
				if (gridBall != null && gridBall.getColor() == ball.getColor()
						&& !containsTile(visited, gridBall)) {
					currentGroup.add(gridBall);
					ball = gridBall;
					continue;
				}
			}
			// Reached when no neighbour matched, which ends this branch of the fill.
			break;
		}
	}

	/**
	 * Linear search by equals, so each check costs the list length and a full scan grows
	 * quadratically with the number of balls.
	 */
	private static boolean containsTile(List groupArray, Ball findTile) {
		boolean found = false;
		for (int i = 0; i < groupArray.size(); i++) {
			Ball tile = (Ball) groupArray.get(i);
			if (tile.equals(findTile)) {
				found = true;
				break;
			}
		}
		return found;
	}
}
