package com.zaldarel.frame.animation;

import com.braratro.graphics.Painter;
import com.zaldarel.frame.SpriteFrame;

/**
 * Plays one AnimationSet record. How the record's tables are read:
 * <ul>
 * <li>action a: the (frame, ticks) pairs pairs[2k], pairs[2k+1] for k from maskOffsets[a] to
 * maskOffsets[a+1]-1; bit 1 of maskA[a] makes the action loop when setAction starts it.</li>
 * <li>frame f: the modules trackMasks[boneOffsets[f]] .. trackMasks[boneOffsets[f+1]-1], and
 * polyA[4f..4f+3] its box (left, top, right, bottom) relative to the position.</li>
 * <li>module (one long): image id (bits 48-63, one of partIds), module of that image (40-47),
 * transform (32-39), x offset (16-31) and y offset (0-15), both signed.</li>
 * </ul>
 * The other tables of the record are not used for playing.
 */
public class AnimationBase {
	/** Status bit: the action has played its last frame to the end (it stays set while it loops). */
	public static final int END = 4;
	/** Status bit: draw mirrored left to right. */
	public static final int MIRROR = 8;

	protected AnimationSet animation;
	public int currentAction;
	public int currentFrame;
	/** Passes left after the current one: -1 endless, 0 the action stops on its last frame. */
	public int repeatCount;
	/** Ticks added per advance. */
	public int speed = 1;
	/** Box of the current frame relative to the position: left, top, right, bottom. */
	public final short[] frameBounds = new short[4];
	private int ticks;
	private int status;

	public AnimationBase(AnimationSet animation) {
		this.animation = animation;
		setAction(0);
	}

	private int actionCount() {
		return animation == null || animation.pairs == null ? 0 : animation.maskCount;
	}

	private int frameCount(int action) {
		if (action < 0 || action >= actionCount()) {
			return 0;
		}
		return animation.maskOffsets[action + 1] - animation.maskOffsets[action];
	}

	/** Frame index of step frame of action; -1 when there is none. */
	private int frameIndex(int action, int frame) {
		if (frame < 0 || frame >= frameCount(action)) {
			return -1;
		}
		return animation.pairs[(animation.maskOffsets[action] + frame) << 1];
	}

	private int duration() {
		int t = animation.pairs[((animation.maskOffsets[currentAction] + currentFrame) << 1) + 1];
		return t < 1 ? 1 : t;
	}

	private void updateBounds() {
		int f = frameIndex(currentAction, currentFrame);
		for (int i = 0; i < 4; i++) {
			frameBounds[i] = f >= 0 && (f << 2) + i < animation.polyA.length
					? animation.polyA[(f << 2) + i] : 0;
		}
		if ((status & MIRROR) != 0) {
			short left = frameBounds[0];
			frameBounds[0] = (short) -frameBounds[2];
			frameBounds[2] = (short) -left;
		}
	}

	/** Starts action from its first frame, looping when the record marks it so. */
	public void setAction(int action) {
		currentAction = action;
		currentFrame = 0;
		ticks = 0;
		status &= ~END;
		int count = frameCount(action);
		repeatCount = count > 0 && (animation.maskA[action] & 1) != 0 ? -1 : 0;
		updateBounds();
	}

	/** Moves to step frame of the current action (kept inside the action). */
	public void setFrame(int frame) {
		int count = frameCount(currentAction);
		currentFrame = frame < 0 || count == 0 ? 0 : frame < count ? frame : count - 1;
		ticks = 0;
		status &= ~END;
		updateBounds();
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * One tick: after a frame's ticks the next frame shows. After the last one the action starts
	 * again while passes are left, else it stays on its last frame; either way END is set.
	 */
	public void advance() {
		int count = frameCount(currentAction);
		if (count == 0 || (status & END) != 0 && repeatCount == 0) {
			return;
		}
		ticks += speed;
		while (ticks >= duration()) {
			ticks -= duration();
			if (currentFrame + 1 < count) {
				currentFrame++;
			} else {
				status |= END;
				if (repeatCount == 0) {
					ticks = 0;
					break;
				}
				if (repeatCount > 0) {
					repeatCount--;
				}
				currentFrame = 0;
			}
		}
		updateBounds();
	}

	public boolean hasState(int mask) {
		return (status & mask) != 0;
	}

	public void setFlag(int mask) {
		status |= mask;
		updateBounds();
	}

	public void clearFlag(int mask) {
		status &= ~mask;
		updateBounds();
	}

	/** Lets go of the animation; the player draws nothing afterwards. */
	public void release() {
		animation = null;
		currentFrame = 0;
		updateBounds();
	}

	/**
	 * Draws step frame of action with its top-left origin at x, y. With looping a frame past the
	 * end wraps around, otherwise the last frame is drawn. The last seven arguments go to
	 * SpriteFrame.draw (alpha 0..255).
	 */
	public void drawAnimation(Painter painter, int action, int frame, int x, int y, boolean looping,
			boolean scaling, float scaleX, float scaleY, boolean rotating, int highlight,
			boolean fading, int alpha) {
		int count = frameCount(action);
		if (count == 0) {
			return;
		}
		frame = looping ? (frame % count + count) % count : Math.max(0, Math.min(frame, count - 1));
		int f = frameIndex(action, frame);
		boolean mirror = (status & MIRROR) != 0;
		for (int i = animation.boneOffsets[f]; i < animation.boneOffsets[f + 1]; i++) {
			long m = animation.trackMasks[i];
			SpriteFrame image = animation.getFrame((short) (m >>> 48));
			if (image == null) {
				continue;
			}
			int module = (int) (m >>> 40) & 0xFF;
			int trans = (int) (m >>> 32) & 0xFF;
			int dx = (short) (m >>> 16);
			int dy = (short) m;
			if (mirror) {
				dx = -dx - image.getWidth(module);
				trans ^= 4;
			}
			image.draw(painter, module, x + dx, y + dy, trans, scaling, scaleX, scaleY, rotating,
					highlight, fading, alpha / 255f);
		}
	}
}
