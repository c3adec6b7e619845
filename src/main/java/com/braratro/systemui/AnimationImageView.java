/*
 * Draws the level-won screen as a self-repeating loop: each onDraw scales the canvas from design
 * size to screen size and, once an actor is set and IsPlay is true, steps the screen state, moves
 * and draws the actor, then draws the stages revealed so far. doOnDraw runs two timelines: a
 * staged reveal of banner, score and goal, and a climbing actor that starts a count-up of
 * CGame.coins toward a bonus target. setAni must run before drawing and before the flag and action
 * setters, which dereference the actor.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.a.a.BannerAdManager;
import com.braratro.graphics.Painter;

import game.CGame;
import game.BonusManager;
import game.NumberDrawer;
import game.ball.ChessBoard;
import game.ball.Actor;
import game.config.DesignSize;

public class AnimationImageView extends ImageView {

	/**
	 * Static, so every instance shares it; setPlay writes it, and the finished count-up clears and
	 * sets it again around the showAd call.
	 */
	public static boolean IsPlay = false;

	private AnimationBitmap winAnim;

	public AnimationImageView(Context context) {
		super(context);
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationImageView(Context context, AttributeSet attrs, int detStyle) {
		super(context, attrs, detStyle);
	}

	private Actor aniPlayer = null;

	private Painter painter = new Painter();

	private boolean xs_win = false;

	private boolean xs_point = false;

	private boolean xs_goal = false;

	private boolean xs_qiandai = false;

	private boolean do_qiandai = false;

	private long timeFlag = 0;

	private int willToJingBei;

	private void doOnDraw() {
		// On frames where CGame.frameCounter is a multiple of 5, one more stage is revealed in the
		// order win (with sound 8), score, goal; the flags only turn on here, so each stage comes
		// once.
		if (CGame.frameCounter % 5 == 0) {
			if (!xs_win) {

				xs_win = true;

				EngineActivity.soundPlayer.playSound(8);

			} else if (!xs_point) {

				xs_point = true;

			} else if (!xs_goal) {

				xs_goal = true;
			}
		}

		if (do_qiandai) {
			timeFlag++;
			// Each frame adds 6 or 11 at random until the target is reached, then coins are set
			// exactly to it, so an overshoot never shows; a target at or below the current coins
			// is applied on the next frame.
			if (CGame.coins < willToJingBei) {
				switch (ChessBoard.random.nextInt(2)) {
				case 0:
					CGame.coins += 6;
					break;

				case 1:
					CGame.coins += 11;
					break;
				}
			} else {
				CGame.coins = willToJingBei;
				EngineActivity.messageHandler.sendEmptyMessage(10);
				do_qiandai = false;
				// 胜利弹出广告
				if (CGame.levelFlag == 0) {
					if (CGame.currentLevel == 2 || CGame.currentLevel == 7
							|| CGame.currentLevel == 13 || CGame.currentLevel == 20
							|| CGame.currentLevel == 23 || CGame.currentLevel == 29
							|| CGame.currentLevel == 32 || CGame.currentLevel == 36
							|| CGame.currentLevel == 40 || CGame.currentLevel == 44
							|| CGame.currentLevel == 38) {
						if (!EngineActivity.instance.adsSuppressed) {
							AnimationImageView.IsPlay = false;
							EngineActivity.messageHandler.sendEmptyMessage(9);
							if (!EngineActivity.instance.adsSuppressed) {
								BannerAdManager.getInstance(
										EngineActivity.instance)
										.showAd("gamepause");
								EngineActivity.pendingDialogType = 0;
							}
							AnimationImageView.IsPlay = true;
							EngineActivity.messageHandler.sendEmptyMessage(10);
						}
					}
				} else if (CGame.levelFlag == 1) {
					if (!EngineActivity.instance.adsSuppressed) {
						AnimationImageView.IsPlay = false;
						EngineActivity.messageHandler.sendEmptyMessage(9);
						if (!EngineActivity.instance.adsSuppressed) {
							BannerAdManager.getInstance(EngineActivity.instance)
									.showAd("gamepause");
							EngineActivity.pendingDialogType = 0;
						}
						AnimationImageView.IsPlay = true;
						EngineActivity.messageHandler.sendEmptyMessage(10);
					}
				}
			}
		}

		switch (aniPlayer.sprite.currentAction) {
		case 0:
			float yManGo = 280;
			// y carries 8 fraction bits, so 2048 moves 8 design pixels per frame. The actor
			// climbs until it is at least 280 design pixels above the bottom edge.
			if ((DesignSize.height - (aniPlayer.y >> 8) < yManGo)) {
				aniPlayer.y -= 2048;
			} else {
				xs_qiandai = true;
				do_qiandai = true;
				aniPlayer.setAnim(1, false);
				if (CGame.levelFlag == 1) {
					willToJingBei = CGame.coins;
				} else {
					// The bonus is a tenth of the score above the goal, in integer division: score
					// 1500 over goal 1000 adds 50 coins. On levelFlag 1 the target is the current
					// coins, so the count-up ends on its next frame.
					willToJingBei = CGame.coins
							+ ((BonusManager.getScore() - ChessBoard.level.params[1]) / 10);
				}
				timeFlag = 0;
			}
			break;
		case 1:
			if (aniPlayer.sprite.hasState(4)) {
				aniPlayer.setAnim(2, true);
			}
			break;
		default:
		}
	}

	public void clearAniPlayFlag(int i) {
		aniPlayer.sprite.clearFlag(i);
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		painter.setTarget(canvas, new Paint());
		// The scale below is computed in thousandths: screen 720 on design 480 gives 720000 / 480
		// / 1000 = 1.5.
		canvas.save();

		// 设置背景拉伸比例
		canvas.scale((EngineActivity.screenWidth * 1000)
				/ DesignSize.width / 1000f,
				(EngineActivity.screenHeight * 1000)
						/ DesignSize.height / 1000f);

		if (aniPlayer != null && IsPlay) {
			doOnDraw();
			// The actor keeps 8-bit fixed-point coordinates, so its position is shifted down to
			// whole design pixels each frame, overriding what setAni put on the sprite.
			aniPlayer.sprite.setPosition(aniPlayer.x >> 8,
					aniPlayer.y >> 8);
			aniPlayer.sprite.advance();
			aniPlayer.sprite.draw(painter);

			if (xs_win) {
				winAnim.paint(painter);
			}

			if (xs_goal && CGame.levelFlag == 0) {
				NumberDrawer.drawNumber(painter, CGame.numberImages[0],
						String.valueOf(ChessBoard.level.params[1]), 215, 292);
				painter.drawBitmapRegion(CGame.images[1], 0, 0,
						CGame.images[1].getWidth(),
						CGame.images[1].getHeight(), 0, 105, 289, 0);
			}

			if (xs_point && CGame.levelFlag == 0) {
				NumberDrawer.drawNumber(painter, CGame.numberImages[0],
						String.valueOf((BonusManager.getScore())), 215, 242);

				painter.drawBitmapRegion(CGame.images[2], 0, 0,
						CGame.images[2].getWidth(),
						CGame.images[2].getHeight(), 0, 93, 242, 0);
			}

			if (xs_qiandai) {
				NumberDrawer.drawNumber(painter, CGame.numberImages[3],
						String.valueOf(CGame.coins), 215, 350);
				painter.drawBitmapRegion(CGame.images[3], 0, 0,
						CGame.images[3].getWidth(),
						CGame.images[3].getHeight(), 0, 115, 340, 0);
			}
		}
		canvas.restore();
		// Requesting another draw keeps the animation running for as long as the view is drawn.
		invalidate();
	}

	public void setAni(Actor actor, int x, int y) {
		aniPlayer = actor;
		aniPlayer.sprite.setX(x);
		aniPlayer.sprite.setY(y);

		// Rebuilt on every call, so each setAni restarts the banner's entrance.
		winAnim = new AnimationBitmap(CGame.images[0], 156,
				167, 7, 100, -78);
	}

	public void setAniPlayFlag(int i) {
		aniPlayer.sprite.setFlag(i);
	}

	public void setAnimAction(int action) {
		aniPlayer.sprite.setAction(action);
	}

	public void setPlay(boolean play) {
		this.IsPlay = play;
	}

}
