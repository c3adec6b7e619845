/*
 * Steps optional per-draw effects on top of an AnimationSet animation. Each draw call advances
 * fade, rotation, scale and path by one tick, applies the first three to the painter's paint and
 * canvas, and then passes position and flags to drawAnimation. Every effect counts ticks up to its
 * duration and then holds its end value, so how fast an effect runs depends on how often draw or
 * drawCentered is called. Effects are off after construction, and the three constructors differ
 * only in starting position and initial action.
 */
package com.zaldarel.frame.animation;

import com.braratro.graphics.CubicBezier;
import com.braratro.graphics.Painter;

import game.view.Camera;

public final class AnimationPlayer extends AnimationBase {
	private CubicBezier path;
	private com.braratro.graphics.PointF2 tmpPos;
	private int pathDuration;
	private int pathElapsed;
	private boolean pathEnabled;
	private int[] scaleElapsed;
	private float[][] scaleKeys;
	private boolean[] scaleDone;
	private boolean scaling;
	private int scaleLoops;
	private boolean rotating;
	private int rotateDegrees;
	private int rotateDuration;
	private int rotateElapsed;
	private boolean fading;
	private int fadeDuration;
	private int alphaFrom;
	private int alphaTo;
	private int fadeElapsed;
	public float scaleX;
	public float scaleY;
	private int highlight;
	private int posX;
	private int posY;
	
	public AnimationPlayer(AnimationSet animation) {
		super(animation);
		this.scaling = false;
		this.rotating = false;
		this.fading = false;
		this.tmpPos = new com.braratro.graphics.PointF2();
	}
	/**
	 * Rotates the canvas about the on-screen position by a share of rotateDegrees that grows with
	 * each call. With 90 degrees over 10 ticks, the first call turns 9 degrees and the tenth and
	 * later calls turn 90. rotateDuration must be positive because the integer division uses it.
	 */
	private void applyRotation(Painter g) {
		if (this.rotating) {
			this.rotateElapsed++;
			if (this.rotateElapsed >= this.rotateDuration) {
				this.rotateElapsed = this.rotateDuration;
			}
			g.getCanvas().rotate(this.rotateElapsed * this.rotateDegrees / this.rotateDuration, this.posX - Camera.offsetX, this.posY - Camera.offsetY);
		}
	}
	private void applyFade(Painter g) {
		if (this.fading) {
			this.fadeElapsed++;
			if (this.fadeElapsed >= this.fadeDuration) {
				this.fadeElapsed = this.fadeDuration;
			}
			// This is a linear integer blend: alphaFrom 0, alphaTo 255 and fadeDuration 10 give 25
			// on the first call and 255 from the tenth call on.
			g.getPaint().setAlpha(this.alphaFrom + this.fadeElapsed * (this.alphaTo - this.alphaFrom) / this.fadeDuration);
		}
	}
	private void advancePath() {
		if (this.pathEnabled) {
			this.pathElapsed++;
			if (this.pathElapsed >= this.pathDuration) {
				this.pathElapsed = this.pathDuration;
			}
			// The fraction is cut to five decimals before the curve is evaluated. Elapsed 1 of
			// duration 3 gives 33333, which becomes 0.33333.
			float factor = 100000 * this.pathElapsed / this.pathDuration / 100000.0F;
			this.tmpPos = this.path.evaluate(factor);
			posX = (int)this.tmpPos.x;
			posY = (int)this.tmpPos.y;
		}
	}
	/**
	 * Only one key advances per call. The first key not yet done is stepped, scaled uniformly from
	 * keys[i][0] toward keys[i][1] over keys[i][2] calls, and the method returns. When the last
	 * key completes, scaleLoops drops by one and every key restarts, so a value of N plays the
	 * sequence N+1 times.
	 */
	private void applyScale(Painter g) {
		if (scaling && (this.scaleLoops >= 0)) {
			for (int i = 0; i < this.scaleKeys.length; i++) {
				if (!this.scaleDone[i]) {
					this.scaleElapsed[i]++;
					if (this.scaleElapsed[i] >= this.scaleKeys[i][2]) {
						this.scaleElapsed[i] = (int) this.scaleKeys[i][2];
						this.scaleDone[i] = true;
					}
					g.getCanvas().scale(this.scaleKeys[i][0] + this.scaleElapsed[i] * (this.scaleKeys[i][1] - this.scaleKeys[i][0]) / this.scaleKeys[i][2],
								   this.scaleKeys[i][0] + this.scaleElapsed[i] * (this.scaleKeys[i][1] - this.scaleKeys[i][0]) / this.scaleKeys[i][2],
								   this.posX - Camera.offsetX,
								   this.posY - Camera.offsetY);
					if ((this.scaleElapsed[i] >= this.scaleKeys[i][2]) && (i >= (this.scaleKeys.length - 1))) {
						this.scaleLoops--;
						for (int j = 0; j < this.scaleDone.length; j++) {
							this.scaleDone[j] = false;
							this.scaleElapsed[j] = 0;
						}
					}
					return;
				}
			}
		}
	}
	public final void drawCentered(Painter painter)
	{
		boolean looping = this.repeatCount == -1;
		// Fade, rotation and scale act before advancePath runs, so their pivot uses the position
		// left by the previous call.
		applyFade(painter);
		applyRotation(painter);
		applyScale(painter);
		advancePath();
		// Unlike draw, this method shifts the position by the camera offset before drawing.
		this.drawAnimation(painter, this.currentAction, this.currentFrame
				,posX - Camera.offsetX
				,posY - Camera.offsetY
				, looping
				, this.scaling
				, this.scaleX
				, this.scaleY
				, this.rotating
				, highlight
				, this.fading	
				, alphaTo
				);
	}
	public final void draw(Painter painter) {
		boolean looping = this.repeatCount == -1;
		applyFade(painter);
		applyRotation(painter);
		applyScale(painter);
		advancePath();
		this.drawAnimation(painter, this.currentAction, this.currentFrame
				, posX
				, posY
				, looping
				, this.scaling
				, this.scaleX
				, this.scaleY
				, this.rotating
				, highlight
				, this.fading
				, alphaTo
				);
	}
	public AnimationPlayer(AnimationSet animation, int x, int y) {
		super(animation);
		this.scaling = false;		
		this.rotating = false;
		this.fading = false;
		this.tmpPos = new com.braratro.graphics.PointF2();
		this.posX=x;
		this.posY=y;
	}

	public final void setX(int x) {
		this.posX = x;
	}

	public final void setY(int y) {
		this.posY = y;
	}
	public final void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}
	

	public AnimationPlayer(AnimationSet animation, int x, int y,int state) {
		super(animation);
		this.scaling = false;		
		this.rotating = false;
		this.fading = false;
		this.tmpPos = new com.braratro.graphics.PointF2();
		this.posX=x;
		this.posY=y;
		this.setAction(state);
	}
}
