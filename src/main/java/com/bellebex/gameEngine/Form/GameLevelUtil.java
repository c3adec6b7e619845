package com.bellebex.gameEngine.Form;

import game.CGame;

/**
 * Maps grid positions inside the current level group to global level indices, and decides lock
 * state.
 */
public class GameLevelUtil {

	/**
	 * Each page of the level grid shows 9 levels.
	 */
	private static int showNumPerPage = 9;

	
	/**
	 * Global index = sum of levelCounts for every group before CGame.bigLevel, plus 9*page + slot.
	 * Example: bigLevel 1, levelCounts[0] = 60, page = 2, slot = 4 gives 60 + 18 + 4 = 82. A bigLevel
	 * outside 0..5 returns 0.
	 */
	public static int getLevel(int page, int slot) {
		int addlevel = 0;
		if (CGame.bigLevel == 0) {
			addlevel = showNumPerPage * page + slot;
		} else if (CGame.bigLevel == 1) {
			addlevel = CGame.levelCounts[0] + showNumPerPage * page + slot;
		} else if (CGame.bigLevel == 2) {
			addlevel = CGame.levelCounts[0] + CGame.levelCounts[1] + showNumPerPage * page + slot;

		} else if (CGame.bigLevel == 3) {
			addlevel = CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ showNumPerPage * page + slot;
		} else if (CGame.bigLevel == 4) {
			addlevel = CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3] + showNumPerPage * page + slot;
		} else if (CGame.bigLevel == 5) {
			addlevel = CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3] + CGame.levelCounts[4]+ showNumPerPage * page + slot;
		}
		return addlevel;
	}

	
	
	/**
	 * The first level of the current group is always unlocked. From global index 49 upward, a
	 * level unlocks when the last level of the current group is completed (levelStates[i][0] == 1).
	 * Any other level unlocks when the level before it is completed. A bigLevel outside 0..5 goes
	 * straight to that last check.
	 */
	public static boolean isUnLock(int level) {
		boolean un = true;
		switch (CGame.bigLevel) {
		case 0:
			if (level == 0) {
				return true;
			}
			if (level >= 49) {
				if (CGame.levelStates[CGame.levelCounts[0] - 1][0] == 1) {
					un = true;
				} else {
					un = false;
				}
				return un;
			}
			break;
		case 1:
			if (level == CGame.levelCounts[0]) {
				return true;
			}
			if (level >= 49) {
				if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] - 1][0] == 1) {
					un = true;
				} else {
					un = false;
				}
				return un;
			}
			break;
		case 2:
			if (level == CGame.levelCounts[0] + CGame.levelCounts[1]) {
				return true;
			}
			if (level >= 49) {
				if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] - 1][0] == 1) {
					un = true;
				} else {
					un = false;
				}
				return un;
			}
			break;
		case 3:
			if (level == CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]) {
				return true;
			}
			if (level >= 49) {
				if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3] - 1][0] == 1) {
					un = true;
				} else {
					un = false;
				}
				return un;
			}
			break;
		case 4:
			if (level == CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3]) {
				return true;
			}
			if (level >= 49) {
				if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3] + CGame.levelCounts[4] - 1][0] == 1) {
					un = true;
				} else {
					un = false;
				}
				return un;
			}
			break;
		case 5:
			if (level == CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3] + CGame.levelCounts[4]) {
				return true;
			}
			if (level >= 49) {
				if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3] + CGame.levelCounts[4] + CGame.levelCounts[5]- 1][0] == 1) {
					un = true;
				} else {
					un = false;
				}
				return un;
			}
			break;
		default:
			break;
		}
		// an ordinary level is unlocked once the previous one is completed
		if (CGame.levelStates[level - 1][0] == 1) {
			un = true;
		} else {
			un = false;
		}
		return un;
	}

	/**
	 * Group 0 is always unlocked. Group k (1..5) unlocks once the second-to-last level of group
	 * k-1 is completed; for example, levelCounts[0] = 60 checks levelStates[58]. Any other value
	 * returns false.
	 */
	public static boolean isUnLock_Big(int bigLevel) {

		switch (bigLevel) {
		case 0:
			return true;
		case 1:
			if (CGame.levelStates[CGame.levelCounts[0] - 2][0] == 1)
				return true;
			break;
		case 2:
			if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] - 2][0] == 1)
				return true;
			break;
		case 3:
			if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]- 2][0] == 1)
				return true;
			break;
		case 4:
			if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3] - 2][0] == 1)
				return true;
			break;
		case 5:
			if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+ CGame.levelCounts[3] + CGame.levelCounts[4] - 2][0] == 1)
				return true;
			break;
		}
		return false;
	}

}
