/*
 * Draws the level-failed screen as a repeating loop: each onDraw scales the canvas from design
 * size to screen size and, while playing, paints the failed banner's entrance and then the score,
 * goal and coin lines revealed so far. setPlay builds a fresh banner animation on each call, and
 * IsPlay only turns true there, so onDraw never paints without one.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.braratro.graphics.Painter;

import game.CGame;
import game.NumberDrawer;
import game.BonusManager;
import game.config.DesignSize;
import game.ball.ChessBoard;

public class GameFailView extends ImageView {

	private boolean IsPlay = false;

	private AnimationBitmap failedAnim;

	public GameFailView(Context context) {
		super(context);
	}

	public GameFailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameFailView(Context context, AttributeSet attrs, int detStyle) {
		super(context, attrs, detStyle);
	}

	private Painter painter = new Painter();

	private boolean xs_point = false;

	private boolean xs_goal = false;

	private boolean xs_qiandai = false;

	private void doOnDraw() {
		// On frames where CGame.frameCounter is a multiple of 8, one more stage appears: score
		// with sound 9, then goal, then coins with message 13; nothing here clears the flags, so
		// each happens once per view.
		if (CGame.frameCounter % 8 == 0) {
			if (!xs_point) {

				xs_point = true;

				EngineActivity.soundPlayer.playSound(9);

			} else if (!xs_goal) {

				xs_goal = true;

			} else if (!xs_qiandai) {

				xs_qiandai = true;

				EngineActivity.messageHandler.sendEmptyMessage(13);
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		painter.setTarget(canvas, new Paint());
		canvas.save();

		// 设置背景拉伸比例
		canvas.scale((EngineActivity.screenWidth * 1000)
				/ DesignSize.width / 1000f,
				(EngineActivity.screenHeight * 1000)
						/ DesignSize.height / 1000f);
		super.onDraw(canvas);
		if (IsPlay) {

			doOnDraw();

			failedAnim.paint(painter);

			if (xs_point) {
				NumberDrawer.drawNumber(painter, CGame.numberImages[0],
						String.valueOf((BonusManager.getScore())), 211, 369);

				painter.drawBitmapRegion(CGame.images[2], 0, 0,
						CGame.images[2].getWidth(),
						CGame.images[2].getHeight(), 0, 83, 358, 0);
			}

			if (xs_goal) {
				NumberDrawer.drawNumber(painter, CGame.numberImages[0],
						String.valueOf(ChessBoard.level.params[1]), 211, 407);
				painter.drawBitmapRegion(CGame.images[1], 0, 0,
						CGame.images[1].getWidth(),
						CGame.images[1].getHeight(), 0, 94, 397, 0);
			}

			if (xs_qiandai) {
				NumberDrawer.drawNumber(painter, CGame.numberImages[3],
						String.valueOf(CGame.coins), 181, 464);
				painter.drawBitmapRegion(CGame.images[3], 0, 0,
						CGame.images[3].getWidth(),
						CGame.images[3].getHeight(), 0, 83, 434, 0);
			}
		}
		canvas.restore();
		// Invalidating and then sleeping 50 ms keeps the loop going at no more than about 20
		// frames a second, holding the drawing thread for that time each frame.
		invalidate();
		try {
			Thread.currentThread().sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void setPlay(boolean play) {
		this.IsPlay = play;

		failedAnim = new AnimationBitmap(CGame.images[4],
				104, 239, 7, 100, -78);
	}

}
