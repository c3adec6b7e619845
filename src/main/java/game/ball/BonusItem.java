package game.ball;

import com.zaldarel.frame.animation.AnimationBase;

import game.BonusManager;

/**
 * An actor that is not a ball: the level information (params 0..9, no animation), the hint
 * arrow, and the score and combo popups. One playing a one-shot action leaves when it ends.
 */
public class BonusItem extends Actor {
	@Override
	public boolean update() {
		if (!super.update()) {
			return false;
		}
		if (sprite.repeatCount == 0 && sprite.hasState(AnimationBase.END)) {
			BonusManager.bonusItems.remove(this);
			release();
			return false;
		}
		sprite.setPosition(x >> 8, y >> 8);
		return true;
	}
}
