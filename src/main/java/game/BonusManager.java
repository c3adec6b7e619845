/*
 * Keeps the running score in ChessBoard.level.params[9] and turns each reported match into points
 * plus floating bonus animations. onMatchFound raises count on every call. When count reaches 3, 5
 * or 10, it spawns a combo item and plays a sound at the first ball of the first group. Then,
 * unless lockLevel is nonzero, it scores every group through addScore(int, int, int), which may
 * double the tier, creates a score item and adds the points. Each spawned item goes into
 * bonusItems, which render draws after the score and params[1].
 */
package game;

import com.Zentadex.PyramidRune.engine.EngineActivity;

import game.ball.Actor;
import game.ball.Ball;
import game.ball.BonusItem;
import game.ball.ChessBoard;

import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName BonusManager
 *@function 处理连击奖励
 */
public final class BonusManager {

	/**
	 * When nonzero, onMatchFound still counts combos, spawns combo items and plays sounds, but
	 * awards no points.
	 */
	private static int lockLevel;
	/** 放置奖励动画 */
	public static List bonusItems = new ArrayList();
	public static int count;// 连击个数

	public static int getScore() {
		return ChessBoard.level.params[9];// 总分
	}

	// 按得分生成分数动画并累加分数
	public static void addScore(int score, int x, int y) {
		// 分数加倍
		if (CGame.bonusFlags[2] == 1) {
			// Doubling lifts a known tier one step, so 30 becomes 60 and both 250 and 500 become
			// 1000; any other value passes unchanged.
			switch (score) {
			case 30:
				score = 60;
				break;
			case 60:
				score = 120;
				break;
			case 120:
				score = 250;
				break;
			case 250:
			case 500:
				score = 1000;
				break;
			default:
				break;
			}
		}
		// The animation index follows tier order, so 30 through 1000 map to 1 through 6; a value
		// outside the six tiers adds neither an animation nor points.
		switch (score) {
		case 30:
			BonusItem bi = (BonusItem) Actor.create(48, x, y, false);
			bi.setAnim(1, false);
			bonusItems.add(bi);
			addScore(30);
			break;
		case 60:
			BonusItem bi2 = (BonusItem) Actor.create(48, x, y, false);
			bi2.setAnim(2, false);
			bonusItems.add(bi2);
			addScore(60);
			break;
		case 120:
			BonusItem bi3 = (BonusItem) Actor.create(48, x, y, false);
			bi3.setAnim(3, false);
			bonusItems.add(bi3);
			addScore(120);
			break;
		case 250:
			BonusItem bi4 = (BonusItem) Actor.create(48, x, y, false);
			bi4.setAnim(4, false);
			bonusItems.add(bi4);
			addScore(250);
			break;
		case 500:
			BonusItem bi5 = (BonusItem) Actor.create(48, x, y, false);
			bi5.setAnim(5, false);
			bonusItems.add(bi5);
			addScore(500);
			break;
		case 1000:
			BonusItem bi6 = (BonusItem) Actor.create(48, x, y, false);
			bi6.setAnim(6, false);
			bonusItems.add(bi6);
			addScore(1000);
			break;
		default:
			break;
		}
	}

	public static boolean resetScore() {
		ChessBoard.level.params[9] = 0;
		return true;
	}

	public static boolean addScore(int score) {
		ChessBoard.level.params[9] += score;
		return true;
	}

	// 处理连击
	public static void onMatchFound(List list) {
		// The pre-increment makes the combo item fire only when count lands exactly on 3, 5 or 10,
		// and it reads the first ball of the first group, so list and that group must be nonempty
		// at those counts.
		if (++count == 3) {
			spawnItem(3, ((Ball) ((List) list.get(0)).get(0)).x,
					((Ball) ((List) list.get(0)).get(0)).y);
			EngineActivity.soundPlayer.playSound(14);
		} else if (count == 5) {
			spawnItem(5, ((Ball) ((List) list.get(0)).get(0)).x,
					((Ball) ((List) list.get(0)).get(0)).y);
			EngineActivity.soundPlayer.playSound(15);
		} else if (count == 10) {
			spawnItem(10, ((Ball) ((List) list.get(0)).get(0)).x,
					((Ball) ((List) list.get(0)).get(0)).y);
			EngineActivity.soundPlayer.playSound(16);
		}
		if(lockLevel==0)
		for (int g = 0; g < list.size(); g++) {
			List t_list = (List) list.get(g);
			int bc = 0;// 类型8的目标的个数
			int big = 0;
			int ballCount = 0;
			int sglCount = 0;
			for (int k = 0; k < t_list.size(); k++) {
				ballCount++;
				if (((Ball) t_list.get(k)).isBigBall()) {
					big++;// 算大球
				}
				if (((Ball) t_list.get(k)).getColor() == 8) {
					bc++;
				}
			}
			// Big balls count twice, so a group of three with one big ball gives 4 and scores 60.
			sglCount = ballCount + big;
			// 算点
			if (bc != 0) // 有类型8的目标
			{
				// Color-8 balls override group size: one gives 250, two give 500, and three or
				// more give 1000.
				switch (bc) {
					case 1:
						addScore(250,
								((Ball) t_list.get(0)).x,
								((Ball) t_list.get(0)).y);
						break;
					case 2:
						addScore(500,
								((Ball) t_list.get(0)).x,
								((Ball) t_list.get(0)).y);
						break;
					default:
						addScore(1000,
								((Ball) t_list.get(0)).x,
								((Ball) t_list.get(0)).y);
						break;
				}
			} else {
				// 普通
				switch (sglCount) {
					case 3:
						addScore(30,
								((Ball) t_list.get(0)).x,
								((Ball) t_list.get(0)).y);
						break;
					case 4:
						addScore(60,
								((Ball) t_list.get(0)).x,
								((Ball) t_list.get(0)).y);
						break;
					case 5:
						addScore(120,
								((Ball) t_list.get(0)).x,
								((Ball) t_list.get(0)).y);
						break;
					default:
						addScore(250,
								((Ball) t_list.get(0)).x,
								((Ball) t_list.get(0)).y);
						break;
				}
			}
		}
	}

	private static void spawnItem(int size, int x, int y) {
		switch (size) {
		case 3:
			BonusItem bi2 = (BonusItem) Actor.create(49, x, y, false);
			bi2.setAnim(1, false);
			bonusItems.add(bi2);
			break;
		case 5:
			BonusItem bi = (BonusItem) Actor.create(49, x, y, false);
			bi.setAnim(2, false);
			bonusItems.add(bi);
			break;
		case 10:
			BonusItem bi3 = (BonusItem) Actor.create(49, x, y, false);
			bi3.setAnim(3, false);
			bonusItems.add(bi3);
			break;
		default:
			break;
		}
	}

	public static void setLockLevel(int i) {
		lockLevel = i;
	}

	public static void render() {
		Actor.drawNumber(CGame.hudImages[4], String.valueOf(getScore()),
				215, 64, CGame.hudMetrics[8], CGame.hudMetrics[9]);
		Actor.drawNumber(CGame.hudImages[4], String
				.valueOf(ChessBoard.level.params[1]), 215, 98, CGame.hudMetrics[8],
				CGame.hudMetrics[9]);

		for (int i = 0; i < bonusItems.size(); i++) {
			BonusItem item = (BonusItem) bonusItems.get(i);
			item.sprite.draw(null);
		}

	}
}
