/*
 * Searches the 6x6 ChessBoard for a single row or column slide that brings a ball into a match,
 * and shows a direction hint on the first ball for which one exists. trySlide walks the balls in
 * board order. For each ball it simulates rotating the ball's row right and then left, and if
 * neither hits, the ball's column down and then up. A simulation moves only the balls' fake
 * coordinates and writes the balls into the shared boardCopy grid, which MatchFinder.findGroups
 * then scans. After each simulated direction, resetBoard restores fake coordinates from the real
 * ones and boardCopy is refilled from the live board, so every direction starts from the real
 * layout.
 */
package game;

import android.util.Log;

import game.input.TouchController;
import game.ball.Actor;
import game.ball.Ball;
import game.ball.BonusItem;
import game.ball.ChessBoard;

import com.zentafen.MatchFinder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AutoSolver
{
	/**
	 * Tag passed to Log.e when a hinting slide is found.
	 */
	private static String logTag;
    /**
     * Scratch grid that the simulations write moved balls into. It holds references to the live
     * Ball objects, not copies, so changing a ball's fake coordinates through it also changes the
     * board's ball until resetBoard runs.
     */
    private static Ball[][] boardCopy;
    /**
     * Copied from trySlide's argument. When false, the search still runs and still reports a hit,
     * but no hint actor is created.
     */
    private static boolean effectsEnabled;
    /**
     * Set while trySlide searches and cleared on each exit from the search. A call made while it
     * is set returns false at once.
     */
    public static boolean busy;
    
	static
	{
		AutoSolver.logTag = "GamePrompting";
		AutoSolver.boardCopy = new Ball[6][6];
		AutoSolver.busy = false;
	}
	
	/**
	 * Undoes a simulation by copying each ball's real row and column into its fake ones, across
	 * all 36 cells. Each search direction ends with this call, so the next direction and the next
	 * ball start from the true layout.
	 */
	private static void resetBoard() {
		for (int i = 0; i < 6; ++i) {
			for (int j = 0; j < 6; ++j) {
				final Ball ball = ChessBoard.board[i][j];
				ball.setFakeI(ball.getRealityI());
				ball.setFakeJ(ball.getRealityJ());
			}
		}
	}
	
	/**
	 * Returns true as soon as any inner list of the match groups holds an element equal to the
	 * ball. Returns false for an empty outer list or when nothing matches.
	 */
	private static boolean containsCell(final List list, final Ball ball) {
		boolean found = false;
		for (int i = 0; i < list.size(); ++i) {
			for (int j = 0; j < ((List)list.get(i)).size(); ++j) {
				if (((List)list.get(i)).get(j).equals(ball)) {
					found = true;
					return found;
				}
			}
		}
		return found;
	}
	
	// Collects the balls of the ball's column (or of both columns of a big ball) that slide together.
	private static Set<Ball> collectAffected(final Ball[][] grid, final Ball ball) {
		final Set<Ball> set = new HashSet<>();
		final int realityJ = ball.getRealityJ();
		Ball bigBall = null;
		// Scans the whole column for a big ball. If several cells report one, the last in row
		// order wins, and the Ball is taken from ChessBoard.board even when a different grid is
		// passed.
		for (int i = 0; i < 6; ++i) {
			final Ball cell = grid[i][realityJ];
			if (cell.isBigBall()) {
				bigBall = ChessBoard.board[i][realityJ];
			}
		}
		// When hasAdjacentSpecial returns true, the set stays empty and trySlide skips the
		// vertical search for this ball.
		if (!TouchController.hasAdjacentSpecial(bigBall, 1, realityJ)) {
			if (bigBall != null) {
				// A big ball spans its column and the next, so both columns slide together. For
				// example, bigBallJ 2 adds rows 0 to 5 of columns 2 and 3, twelve balls.
				final int bigBallJ = bigBall.getRealityJ();
				for (int j = 0; j < 6; ++j) {
					set.add(ChessBoard.board[j][bigBallJ]);
					set.add(ChessBoard.board[j][bigBallJ + 1]);
				}
			}
			else {
				for (int k = 0; k < 6; ++k) {
					set.add(ChessBoard.board[k][realityJ]);
				}
			}
		}
		return set;
	}
	
	/**
	 * Stops and releases the current hint actor and clears CGame.promptEffect. Does nothing when
	 * no hint is showing.
	 */
	public static void dismissEffect() {
		if (CGame.promptEffect != null) {
			CGame.promptEffect.setAnim(0, false);
			CGame.promptEffect.release();
			CGame.promptEffect = null;
		}
	}
	
	/**
	 * Creates the hint actor at the ball's x and y and stores it in CGame.promptEffect. The down
	 * hint uses state and animation 2 with frame 1.
	 */
	private static void playMoveDown(final Ball ball) {
		if (AutoSolver.effectsEnabled) {
			CGame.promptEffect = (BonusItem)Actor.create(47, ball.x, ball.y, false);
			CGame.promptEffect.state = 2;
			CGame.promptEffect.setAnim(2, true);
			CGame.promptEffect.setFrame(1);
		}
	}
	
	/**
	 * The left hint uses state and animation 3 with frame 2.
	 */
	private static void playMoveLeft(final Ball ball) {
		if (AutoSolver.effectsEnabled) {
			CGame.promptEffect = (BonusItem)Actor.create(47, ball.x, ball.y, false);
			CGame.promptEffect.state = 3;
			CGame.promptEffect.setAnim(3, true);
			CGame.promptEffect.setFrame(2);
		}
	}
	
	/**
	 * The right hint uses state and animation 4 with frame 3.
	 */
	private static void playMoveRight(final Ball ball) {
		if (AutoSolver.effectsEnabled) {
			CGame.promptEffect = (BonusItem)Actor.create(47, ball.x, ball.y, false);
			CGame.promptEffect.state = 4;
			CGame.promptEffect.setAnim(4, true);
			CGame.promptEffect.setFrame(3);
		}
	}
	
	/**
	 * The up hint uses state and animation 1 with frame 0.
	 */
	private static void playMoveUp(final Ball ball) {
		if (AutoSolver.effectsEnabled) {
			CGame.promptEffect = (BonusItem)Actor.create(47, ball.x, ball.y, false);
			CGame.promptEffect.state = 1;
			CGame.promptEffect.setAnim(1, true);
			CGame.promptEffect.setFrame(0);
		}
	}
	
	// Looks for a row or column slide that puts a ball into a match and shows a hint for the first one found.
	public static boolean trySlide(final boolean effectsEnabled) {
		// Returns false when a search is already running or when no ball gains a match. Returns
		// true when a hint direction was chosen, and also true, without searching, when the board
		// is incomplete or TouchController is busy.
		boolean result = false;
		if (AutoSolver.busy) {
			result = false;
		}
		else if (ChessBoard.isBoardComplete() && !TouchController.busy) {
			AutoSolver.effectsEnabled = effectsEnabled;
			AutoSolver.busy = true;
			// Balls are tried in row-major order and the search stops at the first ball that gains
			// a match, so earlier balls take priority.
			for (int i = 0; i < ChessBoard.board.length; ++i) {
				for (int j = 0; j < ChessBoard.board[i].length; ++j) {
					final Ball ball = ChessBoard.board[i][j];
					final int fakeI = ball.getFakeI();
					final int fakeJ = ball.getFakeJ();
					// A fresh boardCopy for each ball, filled with references to the live balls.
					AutoSolver.boardCopy = new Ball[6][6];
					for (int k = 0; k < 6; ++k) {
						for (int l = 0; l < 6; ++l) {
							AutoSolver.boardCopy[k][l] = ChessBoard.board[k][l];
						}
					}
					// Looks for a big ball in the ball's fake row of boardCopy, keeping the last
					// one found. It decides how far the row is shifted below.
					Ball rowBigBall = null;
					for (int col = 0; col < 6; ++col) {
						final Ball cell = AutoSolver.boardCopy[fakeI][col];
						if (cell.isBigBall()) {
							rowBigBall = AutoSolver.boardCopy[fakeI][col];
						}
					}
					// Collects the balls that slide with this row, using the real row and the
					// first big ball in it. A big ball covers two rows, so rows anchorRow and
					// anchorRow+1 both move. When hasAdjacentSpecial returns true, the set stays
					// empty.
					final Set<Ball> set = new HashSet<>();
					final int realityI = ball.getRealityI();
					Ball anchorBall = null;
					for (int col = 0; col < 6; ++col) {
						if (ChessBoard.board[realityI][col].isBigBall()) {
							anchorBall = ChessBoard.board[realityI][col];
							break;
						}
					}
					if (!TouchController.hasAdjacentSpecial(anchorBall, 0, realityI)) {
						if (anchorBall != null) {
							final int anchorRow = anchorBall.getRealityI();
							for (int col = 0; col < 6; ++col) {
								set.add(ChessBoard.board[anchorRow][col]);
								set.add(ChessBoard.board[anchorRow + 1][col]);
							}
						}
						else {
							for (int col = 0; col < 6; ++col) {
								set.add(ChessBoard.board[realityI][col]);
							}
						}
					}
					boolean moved;
					// An empty set means the row cannot slide, so only the column is tried.
					if (set.size() > 0) {
						for (int row = 0; row < 6; ++row) {
							for (int col = 0; col < 6; ++col) {
								AutoSolver.boardCopy[row][col] = ChessBoard.board[row][col];
							}
						}
						// Shifts taken to the right and to the left. They are compared only when
						// both directions hit.
						int rightSteps = 0;
						int leftSteps = 0;
						Ball rightHit;
						rightSearch:
                        if (fakeJ < 5) {
                            int step = 0;
                            // With a big ball, the row shifts 4 minus startJ times, stopping once
                            // the big ball occupies columns 4 and 5. For example, startJ 1 runs
                            // for columns 1, 2 and 3, three shifts.
                            if (rowBigBall != null) {
                                final int startJ = rowBigBall.getFakeJ();
                                for (int col = startJ; col < 4; ++col) {
                                    ++rightSteps;
                                    for (final Ball moving : set) {
                                        // Moves one column right, wrapping column 5 to column 0.
                                        int newJ = moving.getFakeJ() + 1;
                                        if (newJ > 5) {
                                            newJ -= 6;
                                        }
                                        moving.setFakeJ(newJ);
                                        // A big ball is written into all four cells of its 2x2
                                        // block, anchored at its fake position as the top-left
                                        // cell.
                                        if (moving.isBigBall()) {
                                            AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
                                            AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ() + 1] = moving;
                                            AutoSolver.boardCopy[moving.getFakeI() + 1][moving.getFakeJ()] = moving;
                                            AutoSolver.boardCopy[moving.getFakeI() + 1][moving.getFakeJ() + 1] = moving;
                                        } else {
                                            AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
                                        }
                                    }
                                    // Each shift is tested at once, so the first hit gives the
                                    // fewest shifts in this direction. Only groups that include
                                    // the chosen ball count.
                                    final List groups = MatchFinder.findGroups(AutoSolver.boardCopy);
                                    if (groups.size() > 0 && containsCell(groups, ball)) {
                                        rightHit = ball;
                                        Log.e(AutoSolver.logTag, "向右移动" + col + "===" + ball);
                                        break rightSearch;
                                    }
                                }
                                // Reached only when every shift misses.
                                rightHit = null;
                            } else {
                                // Without a big ball, five single-column shifts cover every other
                                // rotation of a six-cell row.
                                while (step < 5) {
                                    ++rightSteps;
                                    final Iterator<Ball> iterator = set.iterator();
                                    while (iterator.hasNext()) {
                                        final Ball moving = iterator.next();
                                        int newJ = moving.getFakeJ() + 1;
                                        if (newJ > 5) {
                                            newJ -= 6;
                                        }
                                        moving.setFakeJ(newJ);
                                        AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
                                    }
                                    final List groups = MatchFinder.findGroups(AutoSolver.boardCopy);
                                    if (groups.size() > 0 && containsCell(groups, ball)) {
                                        rightHit = ball;
                                        Log.e(AutoSolver.logTag, "向右移动" + step + "===" + ball);
                                        break rightSearch;
                                    }
                                    ++step;
                                }
                                rightHit = null;
                            }
                        }
						else {
							rightHit = null;
						}
						// Undoes the right-shift simulation so the left search starts from the
						// same layout.
						resetBoard();
						for (int row = 0; row < 6; ++row) {
							for (int col = 0; col < 6; ++col) {
								AutoSolver.boardCopy[row][col] = ChessBoard.board[row][col];
							}
						}
						Ball leftHit;
						leftSearch:
						if (fakeJ > 0) {
                            int step = 0;
                            if (rowBigBall != null) {
                                leftSteps = 0;
                                final int startJ = rowBigBall.getFakeJ();
                                // Shifts left startJ times, ending with the big ball at column 0.
                                // For example, startJ 3 gives three shifts.
                                for (int shift = 1; shift <= startJ; ++shift) {
                                    ++leftSteps;
                                    for (final Ball moving : set) {
                                        // Moves one column left, wrapping column 0 to column 5.
                                        int newJ = moving.getFakeJ() - 1;
                                        if (newJ < 0) {
                                            newJ += 6;
                                        }
                                        moving.setFakeJ(newJ);
                                        if (moving.isBigBall()) {
                                            AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
                                            AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ() + 1] = moving;
                                            AutoSolver.boardCopy[moving.getFakeI() + 1][moving.getFakeJ()] = moving;
                                            AutoSolver.boardCopy[moving.getFakeI() + 1][moving.getFakeJ() + 1] = moving;
                                        } else {
                                            AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
                                        }
                                    }
                                    final List groups = MatchFinder.findGroups(AutoSolver.boardCopy);
                                    if (groups.size() > 0 && containsCell(groups, ball)) {
                                        leftHit = ball;
                                        Log.e(AutoSolver.logTag, "向左移动" + shift + "===" + ball);
                                        break leftSearch;
                                    }
                                }
                                leftHit = null;
                            } else {
                                while (step < 5) {
                                    ++leftSteps;
                                    final Iterator<Ball> iterator = set.iterator();
                                    while (iterator.hasNext()) {
                                        final Ball moving = iterator.next();
                                        int newJ = moving.getFakeJ() - 1;
                                        if (newJ < 0) {
                                            newJ += 6;
                                        }
                                        moving.setFakeJ(newJ);
                                        AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
                                    }
                                    final List groups = MatchFinder.findGroups(AutoSolver.boardCopy);
                                    if (groups.size() > 0 && containsCell(groups, ball)) {
                                        leftHit = ball;
                                        Log.e(AutoSolver.logTag, "向左移动" + step + "===" + ball);
                                        break leftSearch;
                                    }
                                    ++step;
                                }
                                leftHit = null;
                            }
                        }
						else {
							leftHit = null;
						}
						resetBoard();
						for (int row = 0; row < 6; ++row) {
							for (int col = 0; col < 6; ++col) {
								AutoSolver.boardCopy[row][col] = ChessBoard.board[row][col];
							}
						}
						// When both directions hit, the one with fewer shifts is hinted and a tie
						// goes right. For example, 2 right against 4 left shows the right hint.
						if (rightHit != null && leftHit != null) {
							if (rightSteps <= leftSteps) {
								playMoveRight(rightHit);
							}
							else {
								playMoveLeft(leftHit);
							}
							moved = true;
						}
						else if (rightHit != null && leftHit == null) {
							playMoveRight(rightHit);
							moved = true;
						}
						else if (rightHit == null && leftHit != null) {
							playMoveLeft(leftHit);
							moved = true;
						}
						else {
							moved = false;
						}
					}
					else {
						moved = false;
					}
					if (!moved) {
						// Finds a big ball in the ball's column, the last in row order, to bound
						// the vertical shifts the same way as in the row case.
						Ball columnBigBall = null;
						for (int row = 0; row < 6; ++row) {
							final Ball cell = AutoSolver.boardCopy[row][fakeJ];
							if (cell.isBigBall()) {
								columnBigBall = AutoSolver.boardCopy[row][fakeJ];
							}
						}
						// The column set comes from the ball's real column and may be empty, which
						// skips the vertical search.
						final Set<Ball> affected = collectAffected(ChessBoard.board, ball);
						if (affected.size() > 0) {
							for (int row = 0; row < 6; ++row) {
								for (int col = 0; col < 6; ++col) {
									AutoSolver.boardCopy[row][col] = ChessBoard.board[row][col];
								}
							}
							// Clears any fake moves left over before the down search starts.
							resetBoard();
							int downSteps = 0;
							int upSteps = 0;
							Ball downHit;
							downSearch:
							if (fakeI < 5) {
								int step = 0;
								if (columnBigBall != null) {
									final int startI = columnBigBall.getFakeI();
									// With a big ball, the column shifts 4 minus startI times,
									// ending with the big ball in rows 4 and 5. For example,
									// startI 2 gives two shifts.
									for (int row = startI; row < 4; ++row) {
										++downSteps;
										for (final Ball moving : affected) {
											// Moves one row down, wrapping row 5 to row 0.
											int newI = moving.getFakeI() + 1;
											if (newI > 5) {
												newI -= 6;
											}
											moving.setFakeI(newI);
											if (moving.isBigBall()) {
												AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
												AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ() + 1] = moving;
												AutoSolver.boardCopy[moving.getFakeI() + 1][moving.getFakeJ()] = moving;
												AutoSolver.boardCopy[moving.getFakeI() + 1][moving.getFakeJ() + 1] = moving;
											}
											else {
												AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
											}
										}
										final List groups = MatchFinder.findGroups(AutoSolver.boardCopy);
										if (groups.size() > 0 && containsCell(groups, ball)) {
											downHit = ball;
											Log.e(AutoSolver.logTag, "向下移动===" + ball);
											break downSearch;
										}
									}
									downHit = null;
								}
								else {
									// Up to five shifts without a big ball, covering every other
									// rotation of the column.
									while (step < 5) {
										++downSteps;
										for (final Ball moving : affected) {
											int newI = moving.getFakeI() + 1;
											if (newI > 5) {
												newI -= 6;
											}
											moving.setFakeI(newI);
											AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
										}
										final List groups = MatchFinder.findGroups(AutoSolver.boardCopy);
										if (groups.size() > 0 && containsCell(groups, ball)) {
											downHit = ball;
											Log.e(AutoSolver.logTag, "向下移动===" + ball);
											break downSearch;
										}
										++step;
									}
									downHit = null;
								}
							}
							else {
								downHit = null;
							}
							// Undoes the down-shift simulation before the up search.
							resetBoard();
							for (int row = 0; row < 6; ++row) {
								for (int col = 0; col < 6; ++col) {
									AutoSolver.boardCopy[row][col] = ChessBoard.board[row][col];
								}
							}
							Ball upHit;
							upSearch:
							if (fakeI > 0) {
								int step = 0;
								if (columnBigBall != null) {
									upSteps = 0;
									final int startI = columnBigBall.getFakeI();
									// With a big ball, shifts startI times, ending with it in row
									// 0.
									for (int shift = 1; shift <= startI; ++shift) {
										++upSteps;
										for (final Ball moving : affected) {
											// Moves one row up, wrapping row 0 to row 5.
											int newI = moving.getFakeI() - 1;
											if (newI < 0) {
												newI += 6;
											}
											moving.setFakeI(newI);
											if (moving.isBigBall()) {
												AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
												AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ() + 1] = moving;
												AutoSolver.boardCopy[moving.getFakeI() + 1][moving.getFakeJ()] = moving;
												AutoSolver.boardCopy[moving.getFakeI() + 1][moving.getFakeJ() + 1] = moving;
											}
											else {
												AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
											}
										}
										final List groups = MatchFinder.findGroups(AutoSolver.boardCopy);
										if (groups.size() > 0 && containsCell(groups, ball)) {
											upHit = ball;
											Log.e(AutoSolver.logTag, "向上移动===" + ball);
											break upSearch;
										}
									}
									upHit = null;
								}
								else {
									while (step < 5) {
										++upSteps;
										for (final Ball moving : affected) {
											int newI = moving.getFakeI() - 1;
											if (newI < 0) {
												newI += 6;
											}
											moving.setFakeI(newI);
											AutoSolver.boardCopy[moving.getFakeI()][moving.getFakeJ()] = moving;
										}
										final List groups = MatchFinder.findGroups(AutoSolver.boardCopy);
										if (groups.size() > 0 && containsCell(groups, ball)) {
											upHit = ball;
											Log.e(AutoSolver.logTag, "向上移动===" + ball);
											break upSearch;
										}
										++step;
									}
									upHit = null;
								}
							}
							else {
								upHit = null;
							}
							resetBoard();
							for (int row = 0; row < 6; ++row) {
								for (int col = 0; col < 6; ++col) {
									AutoSolver.boardCopy[row][col] = ChessBoard.board[row][col];
								}
							}
							// Same choice as in the row case: fewer shifts wins and a tie goes
							// down.
							if (downHit != null && upHit != null) {
								if (downSteps <= upSteps) {
									playMoveDown(downHit);
								}
								else {
									playMoveUp(upHit);
								}
								moved = true;
							}
							else if (downHit != null && upHit == null) {
								playMoveDown(downHit);
								moved = true;
							}
							else if (downHit == null && upHit != null) {
								playMoveUp(upHit);
								moved = true;
							}
							else {
								moved = false;
								// No vertical hit either, so the board is reset before the next
								// ball.
								resetBoard();
							}
						} else {
                            moved = false;
                            resetBoard();
                        }
					}
					// The first hinted ball ends the search: busy is cleared and true is returned.
					if (moved) {
						AutoSolver.busy = false;
						result = true;
						return result;
					}
				}
			}
			// No ball has a hinting slide, so the method returns false.
			AutoSolver.busy = false;
		}
		else {
			result = true;
		}
		return result;
	}
}
