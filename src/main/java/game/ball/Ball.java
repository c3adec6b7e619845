/*
 * Models one ball on a 6x6 board: either a small ball filling one cell or a big ball filling a 2x2
 * block, chosen by GameConfig.paramTable[typeIndex] being 11 or 13. init decodes the starting
 * actionId into a colour and a state, then places the ball on ChessBoard.board from the position
 * given by loadValue(16399), or marks it inactive. setCurrentState turns each (type, colour,
 * state) triple back into an animation id, so aiId and colorId must be set before it is called.
 * update runs the state machine each frame. moveLinear or dropStep slide the shown position
 * (fakeX, fakeY) toward the home position (x, y), and on arrival they write the ball back into
 * ChessBoard.board and give it a resting state; render draws the ball at the shown position.
 */
package game.ball;

import android.util.Log;

import com.braratro.graphics.Painter;
import com.zentafen.TilePos;
import game.CGame;
import game.keys.InputState;
import game.view.Camera;
import game.config.GameConfig;

public final class Ball extends Actor {
	
	private final String logTag = "CObject";

	/**
	 * Copy of GameConfig.paramTable[typeIndex] taken in init: 11 for a small ball, 13 for a big
	 * ball. setCurrentState picks its lookup table by this value, and any other value makes it
	 * find no animation and log an error.
	 */
	private int aiId;
	
	/**
	 * Colour index decoded in init, 0 to 8 for small balls and 0 to 7 for big ones; it selects the
	 * row of the setCurrentState tables.
	 */
	private int colorId;

	/**
	 * Logical state from 0 to 10; update dispatches on it and setCurrentState maps it to actionId.
	 */
	private int currentState;

	/**
	 * Home row on ChessBoard.board; init turns realityI into y and realityJ (the home column) into
	 * x.
	 */
	private int realityI;

	private int realityJ;
	
	/**
	 * The cell (fakeI, fakeJ) and the fixed-point point (fakeX, fakeY, pixels shifted left by 8)
	 * where the ball is currently shown. They equal the home values after init and again whenever
	 * a move or drop arrives.
	 */
	private int fakeI;
	private int fakeJ;
	private int fakeX;
	private int fakeY;

	private int lastState;

	/**
	 * Cleared by init for a ball whose loaded position puts it on no cell; render skips inactive
	 * balls.
	 */
	private boolean active = true;
	
	private boolean selected = false;
	
	private boolean frozen = false;
	
	private boolean dying = false;

	/**
	 * Set only for aiId 13; it makes moveLinear register the whole 2x2 block instead of one cell.
	 */
	private boolean bigBall = false;

	private int bigBallId;

	/**
	 * Direction used by moveLinear: 0 increases fakeX, 1 decreases it, 2 increases fakeY and 3
	 * decreases it. Any other value leaves the ball where it is.
	 */
	private int moveType;

	/**
	 * Set while the current move wraps around the board edge. The ball runs on past the edge,
	 * jumps back 384 pixels once it passes the screen limit, and only then can it arrive.
	 */
	private boolean cross = false;

	private int dieTempFakeX;

	private int dieTempFakeY;
	
	/**
	 * Piece that render keeps pinned to the ball's shown position on every draw.
	 */
	private Switch effect;

	/** Effect flags A, B, C (pieces of Switch type 41, 39, 40); at most one is set. */
	private boolean effectA;
	private boolean effectB;
	private boolean effectC;
	
	public void setRealityI(int realityI) {
		this.realityI = realityI;
	}

	public void setRealityJ(int realityJ) {
		this.realityJ = realityJ;
	}

	public void setFakeX(int fakeX) {
		this.fakeX = fakeX;
	}

	public void setFakeY(int fakeY) {
		this.fakeY = fakeY;
	}
	
	public void setFakeI(int fakeI) {
		this.fakeI = fakeI;
	}

	public void setFakeJ(int fakeJ) {
		this.fakeJ = fakeJ;
	}

	public void setMoveType(int moveType) {
		this.moveType = moveType;
	}
	
	public void setVisible(boolean active) {
		this.active = active;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setCross(boolean cross) {
		this.cross = cross;
	}

	public void setDieTempFakeX(int x) {
		dieTempFakeX = x;
	}

	public void setDieTempFakeY(int y) {
		dieTempFakeY = y;
	}

	public void setColorId(int id) {
		colorId = id;
	}
	
	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}
	
	public void setDying(boolean dying) {
		this.dying = dying;
	}
	
	public void setEffect(Switch effect) {
		this.effect = effect;
	}

	/** Setting one effect flag clears the other two. */
	public void setEffectA(boolean on) {
		effectA = on;
		if (on) {
			effectB = effectC = false;
		}
	}

	public void setEffectB(boolean on) {
		effectB = on;
		if (on) {
			effectA = effectC = false;
		}
	}

	public void setEffectC(boolean on) {
		effectC = on;
		if (on) {
			effectA = effectB = false;
		}
	}

	@Override
	public void init() {
		// These defaults are kept by the action groups whose case only breaks. actionIds 8, 11, 14
		// up to 29 give big state 2, and 50 to 58 give small state 1.
		int bigState = 2;
		int smallState = 1;
		super.init();
		// Stored before setCurrentState is called below, because that method chooses its table by
		// aiId.
		aiId = GameConfig.paramTable[typeIndex];
		switch (aiId) {
		case 11: {
			// Small-ball colour n covers actionIds n, 10+3n to 12+3n, and 40+n, 50+n, 60+n, 68+n,
			// 84+n, 92+n and 100+n; colour 8 has no entries from 60 to 99. For example, actionId
			// 14 gives colour 1.
			int color;
			switch (actionId) {
			case 0:
			case 10:
			case 11:
			case 12:
			case 40:
			case 50:
			case 60:
			case 68:
			case 84:
			case 92:
			case 100:
				color = 0;
				break;
			case 1:
			case 13:
			case 14:
			case 15:
			case 41:
			case 51:
			case 61:
			case 69:
			case 85:
			case 93:
			case 101:
				color = 1;
				break;
			case 2:
			case 16:
			case 17:
			case 18:
			case 42:
			case 52:
			case 62:
			case 70:
			case 86:
			case 94:
			case 102:
				color = 2;
				break;
			case 3:
			case 19:
			case 20:
			case 21:
			case 43:
			case 53:
			case 63:
			case 71:
			case 87:
			case 95:
			case 103:
				color = 3;
				break;
			case 4:
			case 22:
			case 23:
			case 24:
			case 44:
			case 54:
			case 64:
			case 72:
			case 88:
			case 96:
			case 104:
				color = 4;
				break;
			case 5:
			case 25:
			case 26:
			case 27:
			case 45:
			case 55:
			case 65:
			case 73:
			case 89:
			case 97:
			case 105:
				color = 5;
				break;
			case 6:
			case 28:
			case 29:
			case 30:
			case 46:
			case 56:
			case 66:
			case 74:
			case 90:
			case 98:
			case 106:
				color = 6;
				break;
			case 7:
			case 31:
			case 32:
			case 33:
			case 47:
			case 57:
			case 67:
			case 75:
			case 91:
			case 99:
			case 107:
				color = 7;
				break;
			case 8:
			case 34:
			case 35:
			case 36:
			case 48:
			case 58:
			case 108:
				color = 8;
				break;
			default:
				color = -1;
				break;
			}
			// An unknown actionId only logs, leaving colorId at its earlier value.
			if (color >= 0) {
				colorId = color;
			} else {
				Log.e(logTag, "获取颜色ID出错 this.cObj_m_currentState = " + actionId);
			}
			// actionIds 0 to 8 give state 5; 10+3n, 11+3n and 12+3n give states 2, 3 and 4; the
			// later blocks give 0, 1, 6, 8, 7, 9 and 10 in order. actionId 14 gives state 3, and
			// setCurrentState(3) with colour 1 maps straight back to 14.
			switch (actionId) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				smallState = 5;
				break;
			case 10:
			case 13:
			case 16:
			case 19:
			case 22:
			case 25:
			case 28:
			case 31:
			case 34:
				smallState = 2;
				break;
			case 11:
			case 14:
			case 17:
			case 20:
			case 23:
			case 26:
			case 29:
			case 32:
			case 35:
				smallState = 3;
				break;
			case 12:
			case 15:
			case 18:
			case 21:
			case 24:
			case 27:
			case 30:
			case 33:
			case 36:
				smallState = 4;
				break;
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
				smallState = 0;
				break;
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
				break;
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
				smallState = 6;
				break;
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
				smallState = 8;
				break;
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
				smallState = 7;
				break;
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				smallState = 9;
				break;
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
				smallState = 10;
				break;
			default:
				smallState = -1;
				break;
			}
			if (smallState >= 0) {
				// setCurrentState rewrites actionId from its table, so every id listed above
				// survives the round trip unchanged.
				setCurrentState(smallState);
			} else {
				Log.e(logTag, "获取状态ID出错 this.cObj_m_currentState = " + actionId);
			}
			params[0] = loadValue(16399);
			int pos = params[0];
			// 位置编号 1..36 对应 6x6 棋盘格
			if (pos > 0 && pos <= 36) {
				// Example: pos 8 gives row (8-1)/6 = 1 and column 7 % 6 = 1. pos 1 gives (0,0) and
				// pos 36 gives (5,5).
				realityI = fakeI = (pos - 1) / 6;
				pos--;
				realityJ = fakeJ = pos % 6;
				// Shown and home positions start out equal, so the ball begins at rest where it is
				// drawn.
				fakeX = x = TilePos.cellX(realityJ);
				fakeY = y = TilePos.cellY(realityI);
				ChessBoard.board[fakeI][fakeJ] = this;
				return;
			}
			// Only -1 reaches the inactive marking at the end of init. Any other out-of-range
			// value returns with the ball still active but not on the board.
			if (pos == -1) {
				break;
			}
			return;
		}
		case 13: {
			// Recorded as the merged piece even when the position read below turns out to be
			// invalid.
			ChessBoard.mergedPiece = this;
			// Big-ball colour n covers actionIds n, 8+3n to 10+3n, 32+n, 40+n and 48+n, for n from
			// 0 to 7. For example, actionId 21 gives colour 4.
			int color;
			switch (actionId) {
			case 0:
			case 8:
			case 9:
			case 10:
			case 32:
			case 40:
			case 48:
				color = 0;
				break;
			case 1:
			case 11:
			case 12:
			case 13:
			case 33:
			case 41:
			case 49:
				color = 1;
				break;
			case 2:
			case 14:
			case 15:
			case 16:
			case 34:
			case 42:
			case 50:
				color = 2;
				break;
			case 3:
			case 17:
			case 18:
			case 19:
			case 35:
			case 43:
			case 51:
				color = 3;
				break;
			case 4:
			case 20:
			case 21:
			case 22:
			case 36:
			case 44:
			case 52:
				color = 4;
				break;
			case 5:
			case 23:
			case 24:
			case 25:
			case 37:
			case 45:
			case 53:
				color = 5;
				break;
			case 6:
			case 26:
			case 27:
			case 28:
			case 38:
			case 46:
			case 54:
				color = 6;
				break;
			case 7:
			case 29:
			case 30:
			case 31:
			case 39:
			case 47:
			case 55:
				color = 7;
				break;
			default:
				color = -1;
				break;
			}
			if (color >= 0) {
				colorId = color;
			} else {
				Log.e(logTag, "获取颜色ID出错 this.cObj_m_currentState = " + actionId);
			}
			// actionIds 0 to 7 give state 5; 8+3n, 9+3n and 10+3n give states 2, 3 and 4; 32 to 39
			// give 0, 40 to 47 give 1, and 48 to 55 give 10. actionId 21 gives state 3, which
			// setCurrentState maps back to 21 for colour 4.
			switch (actionId) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				bigState = 5;
				break;
			case 8:
			case 11:
			case 14:
			case 17:
			case 20:
			case 23:
			case 26:
			case 29:
				break;
			case 9:
			case 12:
			case 15:
			case 18:
			case 21:
			case 24:
			case 27:
			case 30:
				bigState = 3;
				break;
			case 10:
			case 13:
			case 16:
			case 19:
			case 22:
			case 25:
			case 28:
			case 31:
				bigState = 4;
				break;
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
				bigState = 0;
				break;
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
				bigState = 1;
				break;
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
				bigState = 10;
				break;
			default:
				bigState = -1;
				break;
			}
			if (bigState >= 0) {
				setCurrentState(bigState);
			} else {
				Log.e(logTag, "获取状态ID出错 this.cObj_m_currentState = " + actionId);
			}
			bigBall = true;
			params[0] = loadValue(16399);
			int pos = params[0];
			if (pos > 0 && pos <= 36) {
				// Placing a big ball turns merging off.
				ChessBoard.canMerge = false;
				realityI = fakeI = (pos - 1) / 6;
				pos--;
				realityJ = fakeJ = pos % 6;
				// Big balls take their pixel position from the bigCell helpers for the same row
				// and column.
				fakeX = x = TilePos.bigCellX(realityJ);
				fakeY = y = TilePos.bigCellY(realityI);
				// 大球占据 2x2 个格子
				ChessBoard.board[fakeI][fakeJ] = this;
				ChessBoard.board[fakeI + 1][fakeJ] = this;
				ChessBoard.board[fakeI][fakeJ + 1] = this;
				ChessBoard.board[fakeI + 1][fakeJ + 1] = this;
				return;
			}
			// Any position outside 1 to 36 marks a big ball inactive, unlike small balls, where
			// only -1 does.
			break;
		}
		// Other types keep all their defaults and stay active.
		default:
			return;
		}
		active = false;
	}
	
	public void setCurrentState(int state) {
		this.lastState = this.currentState;
		this.currentState = state;
		// States 6 to 9 are the locked piece (at rest or dropping); isLocked follows them.
		this.frozen = state >= 6 && state <= 9;
		
		// The tables below invert the decoding in init. For aiId 11 and colour c: state 0 gives
		// 40+c, 1 gives 50+c, 2, 3 and 4 give 10+3c, 11+3c and 12+3c, 5 gives c, 6 gives 60+c, 7
		// gives 84+c, 8 gives 68+c, 9 gives 92+c and 10 gives 100+c. Colour 8 has no entries for
		// states 6 to 9.
		int nextState = -1;
		switch (aiId) {
		case 11:
			switch (colorId) {
			case 0:
				switch (currentState) {
				case 0:
					nextState = 40;
					break;
				case 1:
					nextState = 50;
					break;
				case 2:
					nextState = 10;
					break;
				case 3:
					nextState = 11;
					break;
				case 4:
					nextState = 12;
					break;
				case 5:
					nextState = 0;
					break;
				case 6:
					nextState = 60;
					break;
				case 7:
					nextState = 84;
					break;
				case 8:
					nextState = 68;
					break;
				case 9:
					nextState = 92;
					break;
				case 10:
					nextState = 100;
					break;
				default:
					break;
				}
				break;
			case 1:
				switch (currentState) {
				case 0:
					nextState = 41;
					break;
				case 1:
					nextState = 51;
					break;
				case 2:
					nextState = 13;
					break;
				case 3:
					nextState = 14;
					break;
				case 4:
					nextState = 15;
					break;
				case 5:
					nextState = 1;
					break;
				case 6:
					nextState = 61;
					break;
				case 7:
					nextState = 85;
					break;
				case 8:
					nextState = 69;
					break;
				case 9:
					nextState = 93;
					break;
				case 10:
					nextState = 101;
					break;
				default:
					break;
				}
				break;
			case 2:
				switch (currentState) {
				case 0:
					nextState = 42;
					break;
				case 1:
					nextState = 52;
					break;
				case 2:
					nextState = 16;
					break;
				case 3:
					nextState = 17;
					break;
				case 4:
					nextState = 18;
					break;
				case 5:
					nextState = 2;
					break;
				case 6:
					nextState = 62;
					break;
				case 7:
					nextState = 86;
					break;
				case 8:
					nextState = 70;
					break;
				case 9:
					nextState = 94;
					break;
				case 10:
					nextState = 102;
					break;
				default:
					break;
				}
				break;
			case 3:
				switch (currentState) {
				case 0:
					nextState = 43;
					break;
				case 1:
					nextState = 53;
					break;
				case 2:
					nextState = 19;
					break;
				case 3:
					nextState = 20;
					break;
				case 4:
					nextState = 21;
					break;
				case 5:
					nextState = 3;
					break;
				case 6:
					nextState = 63;
					break;
				case 7:
					nextState = 87;
					break;
				case 8:
					nextState = 71;
					break;
				case 9:
					nextState = 95;
					break;
				case 10:
					nextState = 103;
					break;
				default:
					break;
				}
				break;
			case 4:
				switch (currentState) {
				case 0:
					nextState = 44;
					break;
				case 1:
					nextState = 54;
					break;
				case 2:
					nextState = 22;
					break;
				case 3:
					nextState = 23;
					break;
				case 4:
					nextState = 24;
					break;
				case 5:
					nextState = 4;
					break;
				case 6:
					nextState = 64;
					break;
				case 7:
					nextState = 88;
					break;
				case 8:
					nextState = 72;
					break;
				case 9:
					nextState = 96;
					break;
				case 10:
					nextState = 104;
					break;
				default:
					break;
				}
				break;
			case 5:
				switch (currentState) {
				case 0:
					nextState = 45;
					break;
				case 1:
					nextState = 55;
					break;
				case 2:
					nextState = 25;
					break;
				case 3:
					nextState = 26;
					break;
				case 4:
					nextState = 27;
					break;
				case 5:
					nextState = 5;
					break;
				case 6:
					nextState = 65;
					break;
				case 7:
					nextState = 89;
					break;
				case 8:
					nextState = 73;
					break;
				case 9:
					nextState = 97;
					break;
				case 10:
					nextState = 105;
					break;
				default:
					break;
				}
				break;
			case 6:
				switch (currentState) {
				case 0:
					nextState = 46;
					break;
				case 1:
					nextState = 56;
					break;
				case 2:
					nextState = 28;
					break;
				case 3:
					nextState = 29;
					break;
				case 4:
					nextState = 30;
					break;
				case 5:
					nextState = 6;
					break;
				case 6:
					nextState = 66;
					break;
				case 7:
					nextState = 90;
					break;
				case 8:
					nextState = 74;
					break;
				case 9:
					nextState = 98;
					break;
				case 10:
					nextState = 106;
					break;
				default:
					break;
				}
				break;
			case 7:
				switch (currentState) {
				case 0:
					nextState = 47;
					break;
				case 1:
					nextState = 57;
					break;
				case 2:
					nextState = 31;
					break;
				case 3:
					nextState = 32;
					break;
				case 4:
					nextState = 33;
					break;
				case 5:
					nextState = 7;
					break;
				case 6:
					nextState = 67;
					break;
				case 7:
					nextState = 91;
					break;
				case 8:
					nextState = 75;
					break;
				case 9:
					nextState = 99;
					break;
				case 10:
					nextState = 107;
					break;
				default:
					break;
				}
				break;
			case 8:
				switch (currentState) {
				case 0:
					nextState = 48;
					break;
				case 1:
					nextState = 58;
					break;
				case 2:
					nextState = 34;
					break;
				case 3:
					nextState = 35;
					break;
				case 4:
					nextState = 36;
					break;
				case 5:
					nextState = 8;
					break;
				case 10:
					nextState = 108;
					break;
				default:
					break;
				}
				break;
			}
			break;
		// For aiId 13 and colour c: state 0 gives 32+c, 1 gives 40+c, 2, 3 and 4 give 8+3c, 9+3c
		// and 10+3c, 5 gives c, and 10 gives 48+c. Big balls have no entry for states 6 to 9.
		case 13:
			switch (colorId) {
			case 0:
				switch (currentState) {
				case 0:
					nextState = 32;
					break;
				case 1:
					nextState = 40;
					break;
				case 2:
					nextState = 8;
					break;
				case 3:
					nextState = 9;
					break;
				case 4:
					nextState = 10;
					break;
				case 5:
					nextState = 0;
					break;
				case 10:
					nextState = 48;
					break;
				default:
					break;
				}
				break;
			case 1:
				switch (currentState) {
				case 0:
					nextState = 33;
					break;
				case 1:
					nextState = 41;
					break;
				case 2:
					nextState = 11;
					break;
				case 3:
					nextState = 12;
					break;
				case 4:
					nextState = 13;
					break;
				case 5:
					nextState = 1;
					break;
				case 10:
					nextState = 49;
					break;
				default:
					break;
				}
			break;
			case 2:
				switch (currentState) {
				case 0:
					nextState = 34;
					break;
				case 1:
					nextState = 42;
					break;
				case 2:
					nextState = 14;
					break;
				case 3:
					nextState = 15;
					break;
				case 4:
					nextState = 16;
					break;
				case 5:
					nextState = 2;
					break;
				case 10:
					nextState = 50;
					break;
				default:
					break;
				}
			break;
			case 3:
				switch (currentState) {
				case 0:
					nextState = 35;
					break;
				case 1:
					nextState = 43;
					break;
				case 2:
					nextState = 17;
					break;
				case 3:
					nextState = 18;
					break;
				case 4:
					nextState = 19;
					break;
				case 5:
					nextState = 3;
					break;
				case 10:
					nextState = 51;
					break;
				default:
					break;
				}
			break;
			case 4:
				switch (currentState) {
				case 0:
					nextState = 36;
					break;
				case 1:
					nextState = 44;
					break;
				case 2:
					nextState = 20;
					break;
				case 3:
					nextState = 21;
					break;
				case 4:
					nextState = 22;
					break;
				case 5:
					nextState = 4;
					break;
				case 10:
					nextState = 52;
					break;
				default:
					break;
				}
			break;
			case 5:
				switch (currentState) {
				case 0:
					nextState = 37;
					break;
				case 1:
					nextState = 45;
					break;
				case 2:
					nextState = 23;
					break;
				case 3:
					nextState = 24;
					break;
				case 4:
					nextState = 25;
					break;
				case 5:
					nextState = 5;
					break;
				case 10:
					nextState = 53;
					break;
				default:
					break;
				}
			break;
			case 6:
				switch (currentState) {
				case 0:
					nextState = 38;
					break;
				case 1:
					nextState = 46;
					break;
				case 2:
					nextState = 26;
					break;
				case 3:
					nextState = 27;
					break;
				case 4:
					nextState = 28;
					break;
				case 5:
					nextState = 6;
					break;
				case 10:
					nextState = 54;
					break;
				default:
					break;
				}
			break;
			case 7:
				switch (currentState) {
				case 0:
					nextState = 39;
					break;
				case 1:
					nextState = 47;
					break;
				case 2:
					nextState = 29;
					break;
				case 3:
					nextState = 30;
					break;
				case 4:
					nextState = 31;
					break;
				case 5:
					nextState = 7;
					break;
				case 10:
					nextState = 55;
					break;
				default:
					break;
				}
			break;
			}
			break;
		default:
			break;
		}
		
		// With no entry, currentState, lastState and frozen have already changed, but actionId and
		// the animation stay as they were.
		if (nextState >= 0) {
			this.actionId = nextState;
			// State 0 is the only state passed false to setAnim; every other state passes true.
			if (currentState == 0) {
				super.setAnim(actionId, false);
			} else {
				super.setAnim(actionId, true);
			}
		} else {
			Log.e(logTag, "设置当前 状态出错! --=setId_currentState");
		}
	}

	/**
	 * Draws the ball where it is shown (fakeX, fakeY) rather than at its home x, y, and not at all
	 * while inactive (a reserve piece). An attached effect piece is moved onto the ball first.
	 */
	@Override
	public void render(Painter p) {
		if (effect != null) {
			effect.x = fakeX;
			effect.y = fakeY;
		}
		if (active && sprite != null) {
			sprite.setPosition(fakeX >> 8, fakeY >> 8);
			sprite.drawCentered(p);
		}
	}

	@Override
	public boolean update() {
		// Returns true only when the game is not paused and super.update() returned true;
		// otherwise all state handling is skipped.
		boolean flag = false;
		if (!CGame.paused && super.update()) {
			// Reads the type straight from the table rather than from aiId; after init both hold
			// the same value.
			switch (GameConfig.paramTable[typeIndex]) {
			case 13:
				switch (currentState) {
				case 0:
					// State 0 waits for the LEFT key and then moves to state 1.
					if (!InputState.isKeyPressed(InputState.LEFT)) {
						break;
					}
					setCurrentState(1);
					break;
				case 2:
					moveLinear();
					break;
				case 3:
					dropStep();
					break;
				}
				break;
			case 11:
				switch (currentState) {
				case 0:
					if (!CGame.paused) {
						if (InputState.isKeyPressed(InputState.LEFT)) {
							setCurrentState(1);
						}
					}
					break;
				case 2:													//线性移动 上下左右
					moveLinear();
					break;
				// Small balls drop in states 3, 7 and 9, and dropStep chooses the landing state
				// from which of these it was in.
				case 3:
				case 7:
				case 9:
					dropStep();
					break;
				case 5:
					ChessBoard.board[realityI][realityJ].equals(this);
					break;
				}
				break;
			}
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Advances the shown position 30 pixels per call in the direction given by moveType. On
	 * arrival it snaps to the home position, sets the shown cell to the home cell, writes the ball
	 * into ChessBoard.board (four cells for a big ball) and returns it to state 5.
	 */
	private void moveLinear() {
		// 坐标为定点数 (<< 8)；越过边界后绕回另一侧
		switch (moveType) {
		case 0:
			// Each update moves 7680 fixed-point units, which is 30 pixels (7680 / 256). Arrival
			// is tested only while cross is false, so a wrapping ball must jump back before it can
			// snap onto x.
			fakeX += 7680;
			if (fakeX >= x && !cross) {
				fakeX = x;
				fakeI = realityI;
				fakeJ = realityJ;
				ChessBoard.board[fakeI][fakeJ] = this;
				if (bigBall) {
					ChessBoard.board[fakeI + 1][fakeJ] = this;
					ChessBoard.board[fakeI][fakeJ + 1] = this;
					ChessBoard.board[fakeI + 1][fakeJ + 1] = this;
				}
				setCurrentState(5);
			} else {
				// While crossing, once the ball is 432 pixels or more right of the camera, it
				// jumps back 384 pixels (98304 / 256) and clears cross. It then keeps stepping
				// right until fakeX reaches x.
				if ((fakeX >> 8) - Camera.offsetX >= 432 && cross) {
					fakeX -= 98304;
					cross = false;
				}
			}
			break;
		case 1:
			fakeX -= 7680;
			if (fakeX <= x && !cross) {
				fakeX = x;
				fakeI = realityI;
				fakeJ = realityJ;
				ChessBoard.board[fakeI][fakeJ] = this;
				if (bigBall) {
					ChessBoard.board[fakeI + 1][fakeJ] = this;
					ChessBoard.board[fakeI][fakeJ + 1] = this;
					ChessBoard.board[fakeI + 1][fakeJ + 1] = this;
				}
				setCurrentState(5);
			} else {
				// Mirror of the rightward case: at 48 pixels or less from the camera's left, the
				// ball jumps forward 384 pixels.
				if ((fakeX >> 8) - Camera.offsetX <= 48 && cross) {
					fakeX += 98304;
					cross = false;
				}
			}
			break;
		case 2:
			fakeY += 7680;
			if (fakeY >= y && !cross) {
				fakeY = y;
				fakeI = realityI;
				fakeJ = realityJ;
				ChessBoard.board[fakeI][fakeJ] = this;
				if (bigBall) {
					ChessBoard.board[fakeI + 1][fakeJ] = this;
					ChessBoard.board[fakeI][fakeJ + 1] = this;
					ChessBoard.board[fakeI + 1][fakeJ + 1] = this;
				}
				setCurrentState(5);
			} else {
				// The vertical wrap limits are ChessBoard.boardBottom and boardTop, measured from
				// Camera.offsetY.
				if ((fakeY >> 8) - Camera.offsetY >= ChessBoard.boardBottom && cross) {
					fakeY -= 98304;
					cross = false;
				}
			}
			break;
		case 3:
			fakeY -= 7680;
			if (fakeY <= y && !cross) {
				fakeY = y;
				fakeI = realityI;
				fakeJ = realityJ;
				ChessBoard.board[fakeI][fakeJ] = this;
				if (bigBall) {
					ChessBoard.board[fakeI + 1][fakeJ] = this;
					ChessBoard.board[fakeI][fakeJ + 1] = this;
					ChessBoard.board[fakeI + 1][fakeJ + 1] = this;
				}
				setCurrentState(5);
			} else {
				if ((fakeY >> 8) - Camera.offsetY <= ChessBoard.boardTop && cross) {
					fakeY += 98304;
					cross = false;
				}
			}
			break;
		}
	}
	
	/**
	 * Drops the ball 30 pixels per update toward y. A small ball landing from state 7 goes to
	 * 6, from state 9 goes to 8, and from any other state goes to 5. A big ball always lands in
	 * state 5 and re-registers all four cells. The board entry is written after the state change.
	 */
	private void dropStep() {
		switch (GameConfig.paramTable[typeIndex]) {
		case 11:
			fakeY += 7680;
			// Unlike moveLinear, the wrap test runs before the arrival test. A ball that jumps
			// back here can therefore land in the same call if the jump leaves fakeY at or below
			// y.
			if ((fakeY >> 8) - Camera.offsetY >= ChessBoard.boardBottom && cross) {
				fakeY -= 98304;
				cross = false;
			}
			if (fakeY >= y && !cross) {
				fakeY = y;
				fakeI = realityI;
				fakeJ = realityJ;
				if (currentState == 7) {
					setCurrentState(6);
				} else if (currentState == 9) {
					setCurrentState(8);
				} else {
					setCurrentState(5);
				}
				ChessBoard.board[realityI][realityJ] = this;
			}
			break;
		case 13:
			fakeY += 7680;
			// The big-ball drop has no wrap and ignores cross.
			if (fakeY >= y) {
				fakeY = y;
				fakeI = realityI;
				fakeJ = realityJ;
				setCurrentState(5);
				ChessBoard.board[realityI][realityJ] = this;
				ChessBoard.board[realityI + 1][realityJ] = this;
				ChessBoard.board[realityI][realityJ + 1] = this;
				ChessBoard.board[realityI + 1][realityJ + 1] = this;
			}
			break;
		}
	}

	/**
	 * Built from exactly the fields equals compares, so equal balls hash alike. aiId, active,
	 * selected, frozen, dying, lastState and the effect fields play no part. 1231 and 1237 are the
	 * values Boolean.hashCode gives for true and false.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bigBallId;
		result = prime * result + dieTempFakeX;
		result = prime * result + dieTempFakeY;
		result = prime * result + fakeI;
		result = prime * result + fakeJ;
		result = prime * result + fakeX;
		result = prime * result + fakeY;
		result = prime * result + colorId;
		result = prime * result + currentState;
		result = prime * result + (bigBall ? 1231 : 1237);
		result = prime * result + (cross ? 1231 : 1237);
		result = prime * result + moveType;
		result = prime * result + realityI;
		result = prime * result + realityJ;
		result = prime * result + ((logTag == null) ? 0 : logTag.hashCode());
		return result;
	}

	/**
	 * Two distinct Ball objects with the same positions, colour, state, move data and flags
	 * compare equal. The logTag test always passes, since every ball holds the same constant.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		Ball other = (Ball) obj;
		if (bigBallId != other.bigBallId)
			return false;
		if (dieTempFakeX != other.dieTempFakeX)
			return false;
		if (dieTempFakeY != other.dieTempFakeY)
			return false;
		if (fakeI != other.fakeI)
			return false;
		if (fakeJ != other.fakeJ)
			return false;
		if (fakeX != other.fakeX)
			return false;
		if (fakeY != other.fakeY)
			return false;
		if (colorId != other.colorId)
			return false;
		if (currentState != other.currentState)
			return false;
		if (bigBall != other.bigBall)
			return false;
		if (cross != other.cross)
			return false;
		if (moveType != other.moveType)
			return false;
		if (realityI != other.realityI)
			return false;
		if (realityJ != other.realityJ)
			return false;
		if (logTag == null) {
			if (other.logTag != null) {
				return false;
			}
		} else if (!logTag.equals(other.logTag))
			return false;
		return true;
	}

	/**
	 * Includes aiId, which equals and hashCode leave out.
	 */
	@Override
	public String toString() {
		return "CBall [aiID=" + aiId + ", id_color=" + colorId
				+ ", id_currentState=" + currentState + ", realityI=" + realityI
				+ ", realityJ=" + realityJ + ", fakeI=" + fakeI + ", fakeJ="
				+ fakeJ + ", fakeX=" + fakeX + ", fakeY=" + fakeY
				+ ", isBigBall=" + bigBall + ", bigBallID=" + bigBallId
				+ ", moveType=" + moveType + ", isCross=" + cross
				+ ", dieBallTempFakeX=" + dieTempFakeX + ", dieBallTempFakeY="
				+ dieTempFakeY + "]";
	}

	public int getColor() {
		return colorId;
	}

	public int getCurrentState() {
		return currentState;
	}

	public int getRealityI() {
		return realityI;
	}

	public int getRealityJ() {
		return realityJ;
	}

	public int getFakeI() {
		return fakeI;
	}

	public int getFakeJ() {
		return fakeJ;
	}

	public int getFakeX() {
		return fakeX;
	}
	
	public int getFakeY() {
		return fakeY;
	}

	public boolean isBigBall() {
		return bigBall;
	}

	public int getDieTempFakeX() {
		return dieTempFakeX;
	}

	public int getDieTempFakeY() {
		return dieTempFakeY;
	}

	public boolean isCross() {
		return cross;
	}
	
	/**
	 * Reports active, the flag that init clears and render checks.
	 */
	public boolean isVisible() {
		return active;
	}

	public boolean isSelected() {
		return selected;
	}
	
	/**
	 * True for states 6 to 9, unless setFrozen has changed it since the last state change.
	 */
	public boolean isLocked() {
		return frozen;
	}
	
	public boolean isDying() {
		return dying;
	}
	
	public Switch getEffect() {
		return effect;
	}

	public boolean hasEffectA() {
		return effectA;
	}

	public boolean hasEffectB() {
		return effectB;
	}

	public boolean hasEffectC() {
		return effectC;
	}
	
}
