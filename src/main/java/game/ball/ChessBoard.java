/*
 * Keeps a 6x6 match board and its play state in static fields and advances it from update, which
 * does work only while CGame.levelFlag is 0. update decides win or loss from the score and
 * level.params. Once checkRequested is set and no cell is in state 0, it gathers the balls of
 * every list in groups, fires their effect pieces, may fold one fully matched 2x2 block into
 * mergedPiece, recolours the balls, may hand out an effect and sets them to state 3. A later
 * frame, once the board has settled and pendingPieces is empty, calls CGame.recheckBoard.
 * checkLevelPattern tests fixed colour layouts for levels 49 to 64, and the remaining helpers
 * convert, block or look up pieces.
 */
package game.ball;

import android.util.Log;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.braratro.systemui.AnimationLibBitmap;
import com.zentafen.TilePos;
import com.zaldarel.frame.animation.AnimationPlayer;
import com.zaldarel.frame.animation.AnimationSet;

import game.AutoSolver;
import game.BonusManager;
import game.CGame;
import game.DialogNotifier;
import game.config.GameConfig;
import game.input.TouchController;
import game.save.SaveManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 棋盘类，管理游戏棋盘的状态和逻辑
 * 负责棋子的放置、状态更新和检查关卡条件
 */
public final class ChessBoard {
    /**
     * 随机数生成器
     */
    public static Random random;

    /**
     * 从给定集合中挑选出的棋子集合
     */
    private static Set selected;
    /**
     * Searched by containsPiece; the static block leaves it null, so it must be assigned before
     * that call.
     */
    public static Set pieces;
    /**
     * 被锁定的棋子集合
     */
    public static Set lockedPieces;
    /**
     * 棋子组列表
     */
    public static List groups;
    /**
     * update waits for this list to be empty, together with a settled board, before it clears
     * waitingForRecheck and rechecks the board.
     */
    public static List pendingPieces;
    /**
     * 标记是否请求检查棋子
     */
    public static boolean checkRequested;
    /**
     * 标记是否等待重新检查
     */
    public static boolean waitingForRecheck;
    /**
     * 标记是否可以合并棋子
     */
    public static boolean canMerge;
    /**
     * 标记是否有特殊棋子待放置
     */
    public static boolean specialPending;
    /**
     * 已合并的棋子
     */
    public static Ball mergedPiece;

    /**
     * 失败提示是否已显示
     */
    public static boolean hintShown;
    /**
     * 当前关卡信息
     */
    public static BonusItem level;
    /**
     * 星级计算的基准值
     */
    public static int maxScore;
    /**
     * 游戏棋盘数组
     */
    public static Ball[][] board = new Ball[6][6];
    public static int boardTop = 184;
    public static int boardBottom = 568;

    static {
        // Only these fields are created on class load; pieces, selected, level and mergedPiece
        // stay null until assigned, and all 36 cells of board start null.
        groups = new ArrayList();
        lockedPieces = new HashSet();
        checkRequested = false;
        waitingForRecheck = false;
        random = new Random();
        canMerge = true;
        pendingPieces = new ArrayList();
        specialPending = false;
        hintShown = false;
    }

    /**
     * 从给定的集合中选取十个不重复的棋子
     * @param v 棋子集合
     * @return 包含十个不重复棋子的集合
     */
    public static Set pickTenPieces(Set v) {
        // A new set is made on every call, so a set returned earlier is not changed by a later
        // call.
        selected = new HashSet();
        // Each pass adds at most one piece of v that equals no piece already held, and the loop
        // ends only at ten, so v must hold at least ten pieces that are mutually unequal.
        while (selected.size() < 10)
            addFirstUnique(v);
        return selected;
    }

    /**
     * 将一部分普通棋子的状态设为6或8，
     * 若之后找不到可移动的路径则重新洗牌
     */
    public static void convertRandomPieces() {
        Log.e("CChessBoard", "产生随机");
        // Only plain pieces qualify: unlocked, in state 5, not of colour 8 and carrying none of
        // the three effects. Every cell must be non-null here.
        Set candidates = new HashSet();
        for (int i = 0; i < board.length; i++) {
            for (int j = 0; j < board[i].length; j++) {
                if (!board[i][j].isLocked() && board[i][j].getCurrentState() == 5 && board[i][j].getColor() != 8 && !board[i][j].hasEffectB() && !board[i][j].hasEffectA() && !board[i][j].hasEffectC())
                    candidates.add(board[i][j]);
            }
        }
        // The guard needs room for both counts, though only one of them is applied below; with
        // fewer candidates nothing changes. Example: params[2]=3 and params[0]=2 need five
        // candidates, after which three become state 6 and none become state 8.
        if (candidates.size() >= level.params[2] + level.params[0]) {
            // HashSet iteration order decides which candidates are converted, so the choice is not
            // tied to board position.
            Iterator iSetA = candidates.iterator();
            // params[2] takes priority: params[0] is used only when params[2] is 0.
            if (level.params[2] != 0) {
                for (int i = 0; i < level.params[2]; i++) {
                    ((Ball) iSetA.next()).setCurrentState(6);
                    // Removing through the iterator keeps it valid while the set shrinks.
                    iSetA.remove();
                }
            } else if (level.params[0] != 0) {
                for (int i = 0; i < level.params[0]; i++) {
                    ((Ball) iSetA.next()).setCurrentState(8);
                    iSetA.remove();
                }
            }
            // If AutoSolver.trySlide(false) reports false after the conversion, a shuffle is
            // started: its timer is reset, the shuffling flag and TouchController.swapped are
            // raised, and startShuffle is called with -1.
            if (!AutoSolver.trySlide(false)) {
                CGame.shuffleTimer = 0;
                CGame.shuffling = true;
                TouchController.swapped = true;
                CGame.startShuffle(-1);
            }
        }
    }

    /**
     * 添加第一个不重复的棋子到选中集合
     * @param source 棋子集合
     */
    private static void addFirstUnique(Set source) {
        // Walks source in its iteration order and adds the first piece that equals no selected
        // piece, then stops; if every piece is already present, nothing is added.
        Iterator iSet = source.iterator();
        while (iSet.hasNext()) {
            Ball content = (Ball) iSet.next();
            boolean contains = false;
            // Each candidate is compared with equals against every selected piece, and the scan
            // runs to the end even after a hit.
            Iterator iSet0 = selected.iterator();
            while (iSet0.hasNext()) {
                Ball content0 = (Ball) iSet0.next();
                if (content.equals(content0))
                    contains = true;
            }
            if (!contains) {
                selected.add(content);
                break;
            }
        }
    }

    /**
     * 检查棋子是否在锁定集合中
     * @param content 要检查的棋子
     * @return 如果棋子在锁定集合中返回true，否则返回false
     */
    public static boolean containsLocked(Ball content) {
        // Linear scan with equals that returns on the first hit; an empty lockedPieces gives
        // false.
        Iterator iSet0 = lockedPieces.iterator();
        while (iSet0.hasNext()) {
            Ball locked = (Ball) iSet0.next();
            if (content.equals(locked))
                return true;
        }
        return false;
    }

    /**
     * 检查棋子是否在集合中
     * @param content 要检查的棋子
     * @return 如果棋子在集合中返回true，否则返回false
     */
    public static boolean containsPiece(Ball content) {
        // Same scan as containsLocked but over pieces.
        Iterator iSet0 = pieces.iterator();
        while (iSet0.hasNext()) {
            Ball piece = (Ball) iSet0.next();
            if (content.equals(piece))
                return true;
        }
        return false;
    }

    /**
     * 检查关卡模式是否完成
     * 根据不同的关卡ID检查棋盘上的棋子是否达到特定的排列模式
     */
    public static void checkLevelPattern() {
        // Stays false for any level outside 49 to 64, so such a level never wins here and only
        // clears TouchController.swapped.
        boolean patternMatched = false;
        // The label lets the loops in cases 52, 54 and 56 leave the whole switch at the first
        // mismatch, with patternMatched still false.
        check:
        switch (CGame.currentLevel) {
            // The four 2x2 corner blocks must share the colour of board[0][0]; then columns 2 and
            // 3 must be one colour in every row, equal to board[0][2]. The two colours may differ.
            case 49: {
                patternMatched = board[0][0].getColor() == board[0][1].getColor()
                        && board[0][0].getColor() == board[1][0].getColor()
                        && board[0][0].getColor() == board[1][1].getColor()
                        && board[0][0].getColor() == board[0][4].getColor()
                        && board[0][0].getColor() == board[0][5].getColor()
                        && board[0][0].getColor() == board[1][4].getColor()
                        && board[0][0].getColor() == board[1][5].getColor()
                        && board[0][0].getColor() == board[4][0].getColor()
                        && board[0][0].getColor() == board[4][1].getColor()
                        && board[0][0].getColor() == board[5][0].getColor()
                        && board[0][0].getColor() == board[5][1].getColor()
                        && board[0][0].getColor() == board[4][4].getColor()
                        && board[0][0].getColor() == board[4][5].getColor()
                        && board[0][0].getColor() == board[5][4].getColor()
                        && board[0][0].getColor() == board[5][5].getColor();
                // The loop can only clear a result set true above; the first mismatch stops it and
                // the case ends at the break that follows.
                for (int i = 0; i < 6; i++) {
                    if (board[0][2].getColor() != board[i][2].getColor()) {
                        patternMatched = false;
                        break;
                    }
                    if (board[0][2].getColor() != board[i][3].getColor()) {
                        patternMatched = false;
                        break;
                    }
                }
                break;
            }
            // Twelve cells share the colour of board[0][2], then rows 1 and 4 and columns 1 and 4
            // must all equal board[0][0].
            case 50: {
                patternMatched = board[0][2].getColor() == board[0][3].getColor()
                        && board[0][2].getColor() == board[2][0].getColor()
                        && board[0][2].getColor() == board[3][0].getColor()
                        && board[0][2].getColor() == board[2][2].getColor()
                        && board[0][2].getColor() == board[2][3].getColor()
                        && board[0][2].getColor() == board[3][2].getColor()
                        && board[0][2].getColor() == board[3][3].getColor()
                        && board[0][2].getColor() == board[2][5].getColor()
                        && board[0][2].getColor() == board[3][5].getColor()
                        && board[0][2].getColor() == board[5][2].getColor()
                        && board[0][2].getColor() == board[5][3].getColor();
                // Columns 1 and 4 are checked down all six rows; a mismatch clears the result, but
                // the next loop still runs and can only clear it further.
                for (int i = 0; i < 6; i++) {
                    if (board[0][0].getColor() != board[i][1].getColor()) {
                        patternMatched = false;
                        break;
                    }
                    if (board[0][0].getColor() != board[i][4].getColor()) {
                        patternMatched = false;
                        break;
                    }
                }
                // Rows 1 and 4 across all six columns against board[0][0].
                for (int i = 0; i < 6; i++) {
                    if (board[0][0].getColor() != board[1][i].getColor()) {
                        patternMatched = false;
                        break;
                    }
                    if (board[0][0].getColor() != board[4][i].getColor()) {
                        patternMatched = false;
                        break;
                    }
                }
                break;
            }
            // Both diagonals must match board[0][0] and all 24 other cells must match board[0][1];
            // the two groups are compared separately, so nothing requires their colours to differ.
            case 51: {
                patternMatched = (board[0][0].getColor() == board[1][1].getColor()
                        && board[0][0].getColor() == board[2][2].getColor()
                        && board[0][0].getColor() == board[3][3].getColor()
                        && board[0][0].getColor() == board[4][4].getColor()
                        && board[0][0].getColor() == board[5][5].getColor()
                        && board[0][0].getColor() == board[0][5].getColor()
                        && board[0][0].getColor() == board[1][4].getColor()
                        && board[0][0].getColor() == board[2][3].getColor()
                        && board[0][0].getColor() == board[3][2].getColor()
                        && board[0][0].getColor() == board[4][1].getColor()
                        && board[0][0].getColor() == board[5][0].getColor())
                        && (board[0][1].getColor() == board[0][2].getColor()
                        && board[0][1].getColor() == board[0][3].getColor()
                        && board[0][1].getColor() == board[0][4].getColor()
                        && board[0][1].getColor() == board[1][0].getColor()
                        && board[0][1].getColor() == board[1][2].getColor()
                        && board[0][1].getColor() == board[1][3].getColor()
                        && board[0][1].getColor() == board[1][5].getColor()
                        && board[0][1].getColor() == board[2][0].getColor()
                        && board[0][1].getColor() == board[2][1].getColor()
                        && board[0][1].getColor() == board[2][4].getColor()
                        && board[0][1].getColor() == board[2][5].getColor()
                        && board[0][1].getColor() == board[3][0].getColor()
                        && board[0][1].getColor() == board[3][1].getColor()
                        && board[0][1].getColor() == board[3][4].getColor()
                        && board[0][1].getColor() == board[3][5].getColor()
                        && board[0][1].getColor() == board[4][0].getColor()
                        && board[0][1].getColor() == board[4][2].getColor()
                        && board[0][1].getColor() == board[4][3].getColor()
                        && board[0][1].getColor() == board[4][5].getColor()
                        && board[0][1].getColor() == board[5][1].getColor()
                        && board[0][1].getColor() == board[5][2].getColor()
                        && board[0][1].getColor() == board[5][3].getColor()
                        && board[0][1].getColor() == board[5][4].getColor());
                break;
            }
            // If the inner shape of rows 1 to 4 does not match board[1][1], patternMatched keeps
            // its false value; otherwise columns 0 and 5 decide it.
            case 52: {
                if (board[1][1].getColor() == board[1][2].getColor()
                        && board[1][1].getColor() == board[1][3].getColor()
                        && board[1][1].getColor() == board[1][4].getColor()
                        && board[1][1].getColor() == board[2][2].getColor()
                        && board[1][1].getColor() == board[2][3].getColor()
                        && board[1][1].getColor() == board[3][2].getColor()
                        && board[1][1].getColor() == board[3][3].getColor()
                        && board[1][1].getColor() == board[4][1].getColor()
                        && board[1][1].getColor() == board[4][2].getColor()
                        && board[1][1].getColor() == board[4][3].getColor()
                        && board[1][1].getColor() == board[4][4].getColor()) {
                    // Columns 0 and 5 must be one colour equal to board[0][0]; any mismatch leaves
                    // the switch at once with false, and only a full pass reaches the assignment
                    // of true.
                    for (int i = 0; i < 6; i++) {
                        if (board[0][0].getColor() != board[i][0].getColor()) {
                            patternMatched = false;
                            break check;
                        }
                        if (board[0][0].getColor() != board[i][5].getColor()) {
                            patternMatched = false;
                            break check;
                        }
                    }
                    patternMatched = true;
                }
                break;
            }
            // The first group is the four corners plus the square ring through rows and columns 1
            // to 4; the second is the outer border without its corners. The centre 2x2 is not
            // checked.
            case 53: {
                patternMatched = (board[0][0].getColor() == board[0][5].getColor()
                        && board[0][0].getColor() == board[1][1].getColor()
                        && board[0][0].getColor() == board[1][2].getColor()
                        && board[0][0].getColor() == board[1][3].getColor()
                        && board[0][0].getColor() == board[1][4].getColor()
                        && board[0][0].getColor() == board[2][1].getColor()
                        && board[0][0].getColor() == board[2][4].getColor()
                        && board[0][0].getColor() == board[3][1].getColor()
                        && board[0][0].getColor() == board[3][4].getColor()
                        && board[0][0].getColor() == board[4][1].getColor()
                        && board[0][0].getColor() == board[4][2].getColor()
                        && board[0][0].getColor() == board[4][3].getColor()
                        && board[0][0].getColor() == board[4][4].getColor()
                        && board[0][0].getColor() == board[5][0].getColor()
                        && board[0][0].getColor() == board[5][5].getColor())
                        && (board[0][1].getColor() == board[0][2].getColor()
                        && board[0][1].getColor() == board[0][3].getColor()
                        && board[0][1].getColor() == board[0][4].getColor()
                        && board[0][1].getColor() == board[1][0].getColor()
                        && board[0][1].getColor() == board[2][0].getColor()
                        && board[0][1].getColor() == board[3][0].getColor()
                        && board[0][1].getColor() == board[4][0].getColor()
                        && board[0][1].getColor() == board[1][5].getColor()
                        && board[0][1].getColor() == board[2][5].getColor()
                        && board[0][1].getColor() == board[3][5].getColor()
                        && board[0][1].getColor() == board[4][5].getColor()
                        && board[0][1].getColor() == board[5][1].getColor()
                        && board[0][1].getColor() == board[5][2].getColor()
                        && board[0][1].getColor() == board[5][3].getColor()
                        && board[0][1].getColor() == board[5][4].getColor());
                break;
            }
            case 54: {
                // Columns 2 and 3 must all match board[1][1], and rows 2 and 3 must all match
                // board[4][1]. The cells where they cross, such as board[2][2], belong to both, so
                // both loops pass only when the two colours are equal.
                for (int i = 0; i < 6; i++) {
                    if (board[1][1].getColor() != board[i][2].getColor()) {
                        patternMatched = false;
                        break check;
                    }
                    if (board[1][1].getColor() != board[i][3].getColor()) {
                        patternMatched = false;
                        break check;
                    }
                }
                // Rows 2 and 3 across all six columns against board[4][1].
                for (int i = 0; i < 6; i++) {
                    if (board[4][1].getColor() != board[2][i].getColor()) {
                        patternMatched = false;
                        break check;
                    }
                    if (board[4][1].getColor() != board[3][i].getColor()) {
                        patternMatched = false;
                        break check;
                    }
                }
                // Reached only after both loops pass; the two remaining cells decide the result.
                patternMatched = board[1][1].getColor() == board[1][4].getColor()
                        && board[1][1].getColor() == board[4][4].getColor();
                break;
            }
            // Sixteen cells must share the colour of board[0][1]; the other twenty are free.
            case 55: {
                patternMatched = board[0][1].getColor() == board[0][2].getColor()
                        && board[0][1].getColor() == board[0][3].getColor()
                        && board[0][1].getColor() == board[0][4].getColor()
                        && board[0][1].getColor() == board[1][1].getColor()
                        && board[0][1].getColor() == board[1][4].getColor()
                        && board[0][1].getColor() == board[2][2].getColor()
                        && board[0][1].getColor() == board[2][3].getColor()
                        && board[0][1].getColor() == board[3][2].getColor()
                        && board[0][1].getColor() == board[3][3].getColor()
                        && board[0][1].getColor() == board[4][1].getColor()
                        && board[0][1].getColor() == board[4][4].getColor()
                        && board[0][1].getColor() == board[5][1].getColor()
                        && board[0][1].getColor() == board[5][2].getColor()
                        && board[0][1].getColor() == board[5][3].getColor()
                        && board[0][1].getColor() == board[5][4].getColor();
                break;
            }
            case 56: {
                // Rows 0 and 5 must be entirely the colour of board[0][0]; the first mismatch
                // leaves the switch with false.
                for (int i = 0; i < 6; i++) {
                    if (board[0][0].getColor() != board[0][i].getColor()) {
                        patternMatched = false;
                        break check;
                    }
                    if (board[0][0].getColor() != board[5][i].getColor()) {
                        patternMatched = false;
                        break check;
                    }
                }
                // The centre 2x2 must be one colour, and the eight cells around it must match
                // board[0][0].
                if (board[2][2].getColor() == board[2][3].getColor()
                        && board[2][2].getColor() == board[3][2].getColor()
                        && board[2][2].getColor() == board[3][3].getColor()) {
                    if (board[1][2].getColor() == board[0][0].getColor()
                            && board[1][3].getColor() == board[0][0].getColor()
                            && board[2][1].getColor() == board[0][0].getColor()
                            && board[3][1].getColor() == board[0][0].getColor()
                            && board[2][4].getColor() == board[0][0].getColor()
                            && board[3][4].getColor() == board[0][0].getColor()
                            && board[4][2].getColor() == board[0][0].getColor()
                            && board[4][3].getColor() == board[0][0].getColor()) {
                        patternMatched = true;
                    }
                }
                break;
            }
            case 57: {
                // Both full diagonals, which include the centre 2x2, must match board[0][0]; the
                // eight cells around the centre must then share a second colour.
                if (board[0][0].getColor() == board[1][1].getColor()
                        && board[0][0].getColor() == board[2][2].getColor()
                        && board[0][0].getColor() == board[2][3].getColor()
                        && board[0][0].getColor() == board[3][2].getColor()
                        && board[0][0].getColor() == board[3][3].getColor()
                        && board[0][0].getColor() == board[0][5].getColor()
                        && board[0][0].getColor() == board[1][4].getColor()
                        && board[0][0].getColor() == board[4][1].getColor()
                        && board[0][0].getColor() == board[4][4].getColor()
                        && board[0][0].getColor() == board[5][0].getColor()
                        && board[0][0].getColor() == board[5][5].getColor()) {
                    if (board[1][2].getColor() == board[1][3].getColor()
                            && board[1][2].getColor() == board[2][1].getColor()
                            && board[1][2].getColor() == board[2][4].getColor()
                            && board[1][2].getColor() == board[3][1].getColor()
                            && board[1][2].getColor() == board[3][4].getColor()
                            && board[1][2].getColor() == board[4][2].getColor()
                            && board[1][2].getColor() == board[4][3].getColor()) {
                        patternMatched = true;
                    }
                }
                break;
            }
            case 58: {
                // The top-left 3x3 without board[2][2] and the bottom-right 3x3 without
                // board[3][3] must match board[0][0].
                if (board[0][0].getColor() == board[0][1].getColor()
                        && board[0][0].getColor() == board[0][2].getColor()
                        && board[0][0].getColor() == board[1][0].getColor()
                        && board[0][0].getColor() == board[1][1].getColor()
                        && board[0][0].getColor() == board[1][2].getColor()
                        && board[0][0].getColor() == board[2][0].getColor()
                        && board[0][0].getColor() == board[2][1].getColor()
                        && board[0][0].getColor() == board[3][4].getColor()
                        && board[0][0].getColor() == board[3][5].getColor()
                        && board[0][0].getColor() == board[4][3].getColor()
                        && board[0][0].getColor() == board[4][4].getColor()
                        && board[0][0].getColor() == board[4][5].getColor()
                        && board[0][0].getColor() == board[5][3].getColor()
                        && board[0][0].getColor() == board[5][4].getColor()
                        && board[0][0].getColor() == board[5][5].getColor()) {
                    // This is the only layout that requires two colours to differ: board[1][4] and
                    // board[4][1] must match each other but not board[0][0].
                    if (board[1][4].getColor() == board[4][1].getColor()
                            && board[1][4].getColor() != board[0][0].getColor()) {
                        patternMatched = true;
                    }
                }
                break;
            }
            case 59: {
                // Three groups are nested, each with its own colour: twelve border cells with
                // board[0][0], the four cells at rows and columns 1 and 4, and the centre 2x2.
                if (board[0][0].getColor() == board[0][2].getColor()
                        && board[0][0].getColor() == board[0][3].getColor()
                        && board[0][0].getColor() == board[0][5].getColor()
                        && board[0][0].getColor() == board[2][0].getColor()
                        && board[0][0].getColor() == board[2][5].getColor()
                        && board[0][0].getColor() == board[3][0].getColor()
                        && board[0][0].getColor() == board[3][5].getColor()
                        && board[0][0].getColor() == board[5][0].getColor()
                        && board[0][0].getColor() == board[5][2].getColor()
                        && board[0][0].getColor() == board[5][3].getColor()
                        && board[0][0].getColor() == board[5][5].getColor()) {
                    // Entered only when the border group matches; the inner groups are tested in
                    // turn and all must hold.
                    if (board[1][1].getColor() == board[1][4].getColor()
                            && board[1][1].getColor() == board[4][1].getColor()
                            && board[1][1].getColor() == board[4][4].getColor()) {
                        if (board[2][2].getColor() == board[2][3].getColor()
                                && board[2][2].getColor() == board[3][2].getColor()
                                && board[2][2].getColor() == board[3][3].getColor()) {
                            patternMatched = true;
                        }
                    }
                }
                break;
            }
            case 60: {
                // The four 2x2 corner blocks must match board[0][0], then ten listed cells must
                // match board[0][2], then the centre 2x2 must be one colour.
                if (board[0][0].getColor() == board[0][1].getColor()
                        && board[0][0].getColor() == board[1][0].getColor()
                        && board[0][0].getColor() == board[1][1].getColor()
                        && board[0][0].getColor() == board[0][4].getColor()
                        && board[0][0].getColor() == board[0][5].getColor()
                        && board[0][0].getColor() == board[1][4].getColor()
                        && board[0][0].getColor() == board[1][5].getColor()
                        && board[0][0].getColor() == board[4][0].getColor()
                        && board[0][0].getColor() == board[4][1].getColor()
                        && board[0][0].getColor() == board[4][4].getColor()
                        && board[0][0].getColor() == board[4][5].getColor()
                        && board[0][0].getColor() == board[5][0].getColor()
                        && board[0][0].getColor() == board[5][1].getColor()
                        && board[0][0].getColor() == board[5][4].getColor()
                        && board[0][0].getColor() == board[5][5].getColor()) {
                    if (board[0][2].getColor() == board[0][3].getColor()
                            && board[0][2].getColor() == board[1][2].getColor()
                            && board[0][2].getColor() == board[1][3].getColor()
                            && board[0][2].getColor() == board[2][0].getColor()
                            && board[0][2].getColor() == board[2][1].getColor()
                            && board[0][2].getColor() == board[2][4].getColor()
                            && board[0][2].getColor() == board[2][5].getColor()
                            && board[0][2].getColor() == board[4][2].getColor()
                            && board[0][2].getColor() == board[4][3].getColor()) {
                        // The centre block is tested last and decides the case once both outer
                        // groups match.
                        if (board[2][2].getColor() == board[2][3].getColor()
                                && board[2][2].getColor() == board[3][2].getColor()
                                && board[2][2].getColor() == board[3][3].getColor()) {
                            patternMatched = true;
                        }
                    }
                }
                break;
            }
            case 61: {
                // The border without its corners must match board[0][1], the four corners must
                // share their own colour, and the centre 2x2 must be one colour.
                if (board[0][1].getColor() == board[0][2].getColor()
                        && board[0][1].getColor() == board[0][3].getColor()
                        && board[0][1].getColor() == board[0][4].getColor()
                        && board[0][1].getColor() == board[1][0].getColor()
                        && board[0][1].getColor() == board[1][5].getColor()
                        && board[0][1].getColor() == board[2][0].getColor()
                        && board[0][1].getColor() == board[2][5].getColor()
                        && board[0][1].getColor() == board[3][0].getColor()
                        && board[0][1].getColor() == board[3][5].getColor()
                        && board[0][1].getColor() == board[4][0].getColor()
                        && board[0][1].getColor() == board[4][5].getColor()
                        && board[0][1].getColor() == board[5][1].getColor()
                        && board[0][1].getColor() == board[5][2].getColor()
                        && board[0][1].getColor() == board[5][3].getColor()
                        && board[0][1].getColor() == board[5][4].getColor()) {
                    // The corner colour is compared only among the corners, so it may equal the
                    // border colour.
                    if (board[0][0].getColor() == board[0][5].getColor()
                            && board[0][0].getColor() == board[5][0].getColor()
                            && board[0][0].getColor() == board[5][5].getColor()) {
                        if (board[2][2].getColor() == board[2][3].getColor()
                                && board[2][2].getColor() == board[3][2].getColor()
                                && board[2][2].getColor() == board[3][3].getColor()) {
                            patternMatched = true;
                        }
                    }
                }
                break;
            }
            case 62: {
                // Rows 0 and 5 in full plus the cells at rows and columns 1 and 4 must match
                // board[0][1]; the centre 2x2 must be one colour.
                if (board[0][1].getColor() == board[0][0].getColor()
                        && board[0][1].getColor() == board[0][2].getColor()
                        && board[0][1].getColor() == board[0][3].getColor()
                        && board[0][1].getColor() == board[0][4].getColor()
                        && board[0][1].getColor() == board[0][5].getColor()
                        && board[0][1].getColor() == board[1][1].getColor()
                        && board[0][1].getColor() == board[1][4].getColor()
                        && board[0][1].getColor() == board[4][1].getColor()
                        && board[0][1].getColor() == board[4][4].getColor()
                        && board[0][1].getColor() == board[5][0].getColor()
                        && board[0][1].getColor() == board[5][1].getColor()
                        && board[0][1].getColor() == board[5][2].getColor()
                        && board[0][1].getColor() == board[5][3].getColor()
                        && board[0][1].getColor() == board[5][4].getColor()
                        && board[0][1].getColor() == board[5][5].getColor()) {
                    if (board[2][2].getColor() == board[2][3].getColor()
                            && board[2][2].getColor() == board[3][2].getColor()
                            && board[2][2].getColor() == board[3][3].getColor()) {
                        patternMatched = true;
                    }
                }
                break;
            }
            case 63: {
                patternMatched = checkPatternOne();
                break;
            }
            case 64: {
                patternMatched = checkPatternTwo();
                break;
            }
        }
        // A match marks the level won. The first time, with levelStates[level][0] still 0, sound
        // 18 plays and the pattern animation is built from tables indexed by level minus 40: level
        // 49 uses patternBitmaps[9] and patternSizes[18] and [19]. On a level already marked,
        // resultState goes straight to 2. No match clears TouchController.swapped.
        if (patternMatched) {
            CGame.levelWon = true;
            if (CGame.levelStates[CGame.currentLevel][0] == 0) {
                EngineActivity.soundPlayer.playSound(18);
                CGame.patternAnimation = new AnimationLibBitmap(
                        CGame.patternBitmaps[CGame.currentLevel - 40],
                        CGame.patternSizes[(CGame.currentLevel - 40) * 2 + 0],
                        CGame.patternSizes[(CGame.currentLevel - 40) * 2 + 1],
                        4f, -126f, 313f);
            } else
                CGame.resultState = 2;
        } else
            TouchController.swapped = false;
    }

    /**
     * 检查关卡模式一是否满足
     * @return 如果满足模式一返回true，否则返回false
     */
    private static boolean checkPatternOne() {
        // The whole outer border plus the cells at rows and columns 1 and 4 must match
        // board[0][1], the same as case 62 with columns 0 and 5 added for rows 1 to 4.
        if (board[0][1].getColor() == board[0][0].getColor()
                && board[0][1].getColor() == board[0][2].getColor()
                && board[0][1].getColor() == board[0][3].getColor()
                && board[0][1].getColor() == board[0][4].getColor()
                && board[0][1].getColor() == board[0][5].getColor()
                && board[0][1].getColor() == board[1][1].getColor()
                && board[0][1].getColor() == board[1][4].getColor()
                && board[0][1].getColor() == board[4][1].getColor()
                && board[0][1].getColor() == board[4][4].getColor()
                && board[0][1].getColor() == board[5][0].getColor()
                && board[0][1].getColor() == board[5][1].getColor()
                && board[0][1].getColor() == board[5][2].getColor()
                && board[0][1].getColor() == board[5][3].getColor()
                && board[0][1].getColor() == board[5][4].getColor()
                && board[0][1].getColor() == board[5][5].getColor()
                && board[0][1].getColor() == board[1][0].getColor()
                && board[0][1].getColor() == board[2][0].getColor()
                && board[0][1].getColor() == board[3][0].getColor()
                && board[0][1].getColor() == board[4][0].getColor()
                && board[0][1].getColor() == board[1][5].getColor()
                && board[0][1].getColor() == board[2][5].getColor()
                && board[0][1].getColor() == board[3][5].getColor()
                && board[0][1].getColor() == board[4][5].getColor()) {
            // Reached only when the outer group matches, so the centre block alone decides the
            // result.
            if (board[2][2].getColor() == board[2][3].getColor()
                    && board[2][2].getColor() == board[3][2].getColor()
                    && board[2][2].getColor() == board[3][3].getColor()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 检查关卡模式二是否满足
     * @return 如果满足模式二返回true，否则返回false
     */
    private static boolean checkPatternTwo() {
        // Three cells in each corner, forming an L, must match board[0][1].
        if (board[0][1].getColor() == board[0][0].getColor()
                && board[0][1].getColor() == board[0][4].getColor()
                && board[0][1].getColor() == board[0][5].getColor()
                && board[0][1].getColor() == board[1][0].getColor()
                && board[0][1].getColor() == board[1][5].getColor()
                && board[0][1].getColor() == board[4][0].getColor()
                && board[0][1].getColor() == board[4][5].getColor()
                && board[0][1].getColor() == board[5][0].getColor()
                && board[0][1].getColor() == board[5][1].getColor()
                && board[0][1].getColor() == board[5][4].getColor()
                && board[0][1].getColor() == board[5][5].getColor()) {
            // Twelve cells between the corner Ls and the centre must share the colour of
            // board[1][1]; each group may be any colour, equal to the others or not.
            if (board[1][1].getColor() == board[0][2].getColor()
                    && board[1][1].getColor() == board[0][3].getColor()
                    && board[1][1].getColor() == board[1][4].getColor()
                    && board[1][1].getColor() == board[2][0].getColor()
                    && board[1][1].getColor() == board[2][5].getColor()
                    && board[1][1].getColor() == board[3][0].getColor()
                    && board[1][1].getColor() == board[3][5].getColor()
                    && board[1][1].getColor() == board[4][1].getColor()
                    && board[1][1].getColor() == board[4][4].getColor()
                    && board[1][1].getColor() == board[5][2].getColor()
                    && board[1][1].getColor() == board[5][3].getColor()) {
                // The centre 2x2 must be one colour, tested only after both outer groups pass.
                if (board[2][2].getColor() == board[2][3].getColor()
                        && board[2][2].getColor() == board[3][2].getColor()
                        && board[2][2].getColor() == board[3][3].getColor()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取一个类型为11、状态为1且不可见的棋子
     * @return 找到的棋子，如果没有则返回null
     */
    public static Ball findPlaceablePiece() {
        // Returns the first actor in array order whose type maps to 11 in GameConfig.paramTable,
        // in state 1 and not visible, or null when none qualifies. The cast throws if such an
        // actor is not a Ball.
        for (int i = 0; i < CGame.actors.length; i++) {
            if (GameConfig.paramTable[CGame.actors[i].typeIndex] == 11) {
                Ball piece = (Ball) CGame.actors[i];
                if (piece != null && piece.getCurrentState() == 1 && !piece.isVisible())
                    return piece;
            }
        }
        return null;
    }

    /**
     * 检查棋子是否位于某个组中
     * @param target 要检查的棋子
     * @return 如果棋子位于某个组中返回true，否则返回false
     */
    public static boolean isInGroupList(Ball target) {
        // Scans every list in groups with equals. The break leaves only the current list, so later
        // lists are still scanned, but check stays true once set; an empty groups gives false.
        boolean check = false;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < ((List) groups.get(i)).size(); j++) {
                if (((Ball) ((List) groups.get(i)).get(j)).equals(target)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * 检查棋子是否位于某个组中
     * @param target 要检查的棋子
     * @return 如果棋子位于某个组中返回true，否则返回false
     */
    public static boolean isGroupMember(Ball target) {
        // Scans every list in groups with equals; once an element equals target the result stays
        // true, and an empty groups gives false.
        boolean check = false;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < ((List) groups.get(i)).size(); j++) {
                if (((Ball) ((List) groups.get(i)).get(j)).equals(target)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * 应用A类型效果
     * @param piece 要应用效果的棋子
     */
    private static void applyEffectTypeA(Ball piece) {
        // The three effect flags are exclusive: setting one clears the other two. Each call
        // creates a new Switch actor of type 41 and raises effectACount, which update compares
        // against 2 before raising effectAAllowed.
        piece.setEffectA(true);
        piece.setEffectB(false);
        piece.setEffectC(false);

        Switch effect = (Switch) Actor.create(41, 0, 0, false);
        piece.setEffect(effect);

        Switch.effectACount++;
    }

    /**
     * 应用B类型效果
     * @param piece 要应用效果的棋子
     */
    private static void applyEffectTypeB(Ball piece) {
        // Each call creates a new Switch actor of type 39 and raises effectBCount, which update
        // compares against 2 before raising effectBAllowed.
        piece.setEffectB(true);
        piece.setEffectA(false);
        piece.setEffectC(false);

        Switch effect = (Switch) Actor.create(39, 0, 0, false);
        piece.setEffect(effect);

        Switch.effectBCount++;
    }

    /**
     * 应用C类型效果
     * @param piece 要应用效果的棋子
     */
    private static void applyEffectTypeC(Ball piece) {
        // Each call creates a new Switch actor of type 40 and raises effectCCount, which update
        // compares against 2 before raising effectCAllowed.
        piece.setEffectC(true);
        piece.setEffectA(false);
        piece.setEffectB(false);

        Switch effect = (Switch) Actor.create(40, 0, 0, false);
        piece.setEffect(effect);

        Switch.effectCCount++;
    }

    /**
     * 检查棋盘上的棋子是否都已处于静止状态
     * @return 所有格子都有棋子且状态符合要求时返回true
     */
    public static boolean isBoardComplete() {
        // An empty cell makes the board incomplete. A piece whose type maps to 11 must rest in
        // state 5, 6 or 8, and one whose type maps to 13 in state 5; other types are not checked.
        // Example: a type-11 piece in state 3 gives false.
        for (int row = 0; row < board.length; row++) {
            for (int col = 0; col < board[row].length; col++) {
                Ball cell = board[row][col];
                if (cell == null)
                    return false;
                switch (GameConfig.paramTable[cell.typeIndex]) {
                    case 11:
                        if (cell.getCurrentState() != 5 && cell.getCurrentState() != 6 && cell.getCurrentState() != 8)
                            return false;
                        break;
                    case 13:
                        if (cell.getCurrentState() != 5)
                            return false;
                        break;
                }
            }
        }
        return true;
    }

    /**
     * 检查棋盘上所有棋子的状态是否都为4、5、6、8或10
     */
    public static boolean isBoardAllSpecial() {
        // Every cell must be non-null. The scan continues after a miss, but the result stays
        // false.
        boolean all = true;
        for (int i = 0; i < board.length; i++) {
            for (int j = 0; j < board[i].length; j++) {
                if (board[i][j].getCurrentState() != 5
                        && board[i][j].getCurrentState() != 4
                        && board[i][j].getCurrentState() != 6
                        && board[i][j].getCurrentState() != 8
                        && board[i][j].getCurrentState() != 10)
                    all = false;
            }
        }
        return all;
    }

    /**
     * 随机选取3个未锁定且颜色不为8的棋子，
     * 将其颜色设为8、状态设为5
     */
    public static void placeBlockers() {
        // Draws cells at random until three have been converted. A converted cell has colour 8 and
        // is not taken again, so the three cells are distinct; at least three unlocked cells not
        // of colour 8 must exist for the loop to finish.
        for (int count = 0; count < 3; ) {
            // The index 0 to 35 maps row by row: 20 gives row 3, column 2.
            int index = random.nextInt(36);
            int row = index / 6;
            int col = index % 6;
            if (!board[row][col].isLocked() && board[row][col].getColor() != 8) {
                board[row][col].setColorId(8);
                board[row][col].setCurrentState(5);
                count++;
            }
        }
    }

    /**
     * 每帧更新棋盘逻辑
     * 包括通关与失败判定、消除后的棋子合并与特殊效果分配
     */
    public static void update() {
        // Only levelFlag 0 has work; other values reach the closing break.
        switch (CGame.levelFlag) {
            case 0: {
                // The three outcome branches are tried in order, so at most one runs per frame.
                // With the target reached, touch not swapped, no win yet and params[6] at 0, the
                // first branch wins because it tests >= 0 before the failure test of <= 0.
                if (level != null) {
                    //达到目标分数
                    if (level.params[6] >= 0
                            && BonusManager.getScore() >= level.params[1]
                            && !TouchController.swapped
                            && !CGame.levelWon) {
                        // Starts the win: levelWon keeps this branch from running again, touch is
                        // locked and swapped is raised, and the result is recorded on a later
                        // frame by the branch below.
                        CGame.levelWon = true;
                        CGame.winTimer = 0;
                        // With bonusCounts[1] above 0, animation 17 is loaded and played at a
                        // fixed position with sound 17; the completion branch below waits until
                        // bonusCounts[1] is 0 or less.
                        if (CGame.bonusCounts[1] > 0) {
                            //动画
                            AnimationSet.load("bin/animation.bin", new int[]{17},
                                    GameConfig.slotCache, GameConfig.pageCache, true);
                            AnimationSet.setFrames(GameConfig.pageCache);
                            CGame.effectActor = new Actor();
                            CGame.effectActor.sprite = new AnimationPlayer(GameConfig.slotCache[17]);
                            CGame.effectActor.x = 61184;
                            CGame.effectActor.y = 96000;
                            CGame.effectActor.sprite.setAction(1);

                            CGame.effectPlaying = true;
                            EngineActivity.soundPlayer.playSound(17);
                        }
                        TouchController.locked = true;
                        TouchController.swapped = true;
                    } else if (BonusManager.getScore() >= level.params[1]
                            && TouchController.locked
                            && isBoardComplete()
                            && !waitingForRecheck
                            && CGame.bonusCounts[1] <= 0) {
                        //通关完成
                        TouchController.swapped = true;
                        // Completion needs the target score, locked touch, a settled board, no
                        // pending recheck and no remaining bonusCounts[1].
                        CGame.resultState = 2;
                        // Stars only go up: a stored 1 can become 2 or 3, a stored 2 only 3, and 0
                        // becomes 1 to 3, while a stored 3 is left alone. The thresholds use
                        // integer division: with maxScore 10 they are 20/3=6 and 10/3=3, so
                        // params[6] of 5 gives two stars.
                        if (CGame.levelStates[CGame.currentLevel][1] == 1) {
                            if (level.params[6] >= maxScore * 2 / 3)
                                CGame.levelStates[CGame.currentLevel][1] = 3;
                            else if (level.params[6] >= maxScore * 1 / 3)
                                CGame.levelStates[CGame.currentLevel][1] = 2;
                        } else if (CGame.levelStates[CGame.currentLevel][1] == 2) {
                            if (level.params[6] >= maxScore * 2 / 3)
                                CGame.levelStates[CGame.currentLevel][1] = 3;
                        } else if (CGame.levelStates[CGame.currentLevel][1] == 0) {
                            if (level.params[6] >= maxScore * 2 / 3)
                                CGame.levelStates[CGame.currentLevel][1] = 3;
                            else if (level.params[6] >= maxScore * 1 / 3)
                                CGame.levelStates[CGame.currentLevel][1] = 2;
                            else
                                CGame.levelStates[CGame.currentLevel][1] = 1;
                        }
                        // Marks the level cleared, which is what checkLevelPattern reads to skip
                        // its first-time animation, then saves.
                        CGame.levelStates[CGame.currentLevel][0] = 1;
                        SaveManager.saveGame("CLGAME_SAVE_DAT_AIJI");
                        TouchController.swapped = true;
                    } else if (level.params[6] <= 0
                            && !TouchController.swapped
                            && CGame.resultState != 2) {
                        //通关失败
                        if (!hintShown) {
                            //弹出提示对话框
                            if (CGame.itemCounts[0] > 0) {
                                // The first failure only shows a dialog, message 5 when
                                // itemCounts[0] is above 0 and 6 otherwise. A later frame that
                                // still meets the failure condition takes the else branch and ends
                                // the level.
                                hintShown = true;
                                DialogNotifier.sendDialogMessage(5);
                            } else {
                                hintShown = true;
                                DialogNotifier.sendDialogMessage(6);
                            }
                        } else {
                            // A loss ends like a win, with input locked and resultState 2, but
                            // with levelWon cleared.
                            CGame.levelWon = false;
                            TouchController.locked = true;
                            TouchController.swapped = true;
                            CGame.resultState = 2;
                        }
                    }
                }
                // The post-match pass waits until no cell is in state 0; until then checkRequested
                // stays set and the test repeats each frame. Every cell must be non-null here.
                if (checkRequested) {
                    boolean allFilled = true;
                    for (int row = 0; row < board.length; row++) {
                        for (int col = 0; col < board[row].length; col++) {
                            if (board[row][col].getCurrentState() == 0)
                                allFilled = false;
                        }
                    }
                    if (allFilled) {
                        List groupList = groups;
                        // A set joins the lists of groups, so a ball in two overlapping groups is
                        // counted once: a row of three and a column of three sharing an end give
                        // five balls.
                        Set matched = new HashSet();
                        for (int i = 0; i < groupList.size(); i++) {
                            for (int j = 0; j < ((List) groupList.get(i)).size(); j++)
                                matched.add(((List) groupList.get(i)).get(j));
                        }
                        // A matched ball that carries an effect piece sets it off (Switch.fire);
                        // the piece clears its target once its action ends (Switch.toggle).
                        Iterator fired = matched.iterator();
                        // Effect pieces fire before any merge or recolouring, so each sees the
                        // ball as it was matched.
                        while (fired.hasNext()) {
                            Ball ball = (Ball) fired.next();
                            if (ball.getEffect() != null)
                                ball.getEffect().fire(ball);
                        }
                        // A merge needs at least four matched balls and canMerge. grid holds only
                        // the matched balls at their board coordinates, which must be 0 to 5, so
                        // its non-null cells mark what is being cleared.
                        if (matched.size() >= 4 && canMerge) {
                            Ball[][] grid = new Ball[6][6];
                            Iterator iSet0 = matched.iterator();
                            while (iSet0.hasNext()) {
                                Ball item = (Ball) iSet0.next();
                                grid[item.getRealityI()][item.getRealityJ()] = item;
                            }
                            Ball corner = null;
                            Ball below = null;
                            Ball right = null;
                            Ball diagonal = null;
                            boolean found = false;
                            //随机选取一个四格都在消除集合中的2x2区域
                            for (int row = 0; row < 5; row++) {
                                for (int col = 0; col < 5 && !found; col++) {
                                    corner = grid[row][col];
                                    below = grid[row + 1][col];
                                    right = grid[row][col + 1];
                                    diagonal = grid[row + 1][col + 1];
                                    // Each fully matched block is taken with roughly even odds, so
                                    // an earlier block can be passed over for a later one, and if
                                    // every block is passed over, no merge happens. The break
                                    // leaves only the column loop; the !found test then keeps
                                    // later rows from overwriting the four cells.
                                    if (corner != null && below != null
                                            && right != null
                                            && diagonal != null
                                            && (random.nextInt(100) % 2) == 1) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (found) {
                                int cornerRow = corner.getRealityI();
                                int cornerCol = corner.getRealityJ();
                                // Counts the matched cells below the corner in its column; the
                                // count for right is found the same way in the next column.
                                int cornerBelow = 0;
                                for (int row = cornerRow + 1; row < 6; row++) {
                                    if (grid[row][cornerCol] != null)
                                        cornerBelow++;
                                }
                                int rightRow = right.getRealityI();
                                int rightCol = right.getRealityJ();
                                int rightBelow = 0;
                                for (int row = rightRow + 1; row < 6; row++) {
                                    if (grid[row][rightCol] != null)
                                        rightBelow++;
                                }
                                // Both branches put mergedPiece at the corner's cell, since right
                                // sits one column to its right in the same row; they differ in
                                // which ball the fake position comes from, offset by 8192.
                                // Example: two matched cells below the corner and three below
                                // right pick the else branch.
                                if (cornerBelow >= rightBelow) {
                                    mergedPiece.setVisible(true);
                                    mergedPiece.setFakeX(corner.getFakeX() + 8192);
                                    mergedPiece.setFakeY(corner.getFakeY() + 8192);
                                    mergedPiece.setRealityI(corner.getRealityI());
                                    mergedPiece.setRealityJ(corner.getRealityJ());
                                    // The screen position comes from TilePos for the cell, while
                                    // the fake coordinates keep the offset taken from the
                                    // neighbouring ball.
                                    mergedPiece.x = TilePos.bigCellX(mergedPiece.getRealityJ());
                                    mergedPiece.y = TilePos.bigCellY(mergedPiece.getRealityI());
                                } else {
                                    mergedPiece.setVisible(true);
                                    mergedPiece.setFakeX(right.getFakeX() - 8192);
                                    mergedPiece.setFakeY(right.getFakeY() + 8192);
                                    mergedPiece.setRealityI(right.getRealityI());
                                    mergedPiece.setRealityJ(right.getRealityJ() - 1);
                                    mergedPiece.x = TilePos.bigCellX(mergedPiece.getRealityJ());
                                    mergedPiece.y = TilePos.bigCellY(mergedPiece.getRealityI());
                                }
                                // The four block balls are hidden and leave matched, and
                                // mergedPiece takes their place, so the set shrinks by three: six
                                // matched balls holding a full block become three, too few for any
                                // effect below.
                                corner.setVisible(false);
                                below.setVisible(false);
                                right.setVisible(false);
                                diagonal.setVisible(false);
                                matched.remove(corner);
                                matched.remove(below);
                                matched.remove(right);
                                matched.remove(diagonal);
                                matched.add(mergedPiece);
                            }
                        }
                        // Effect A needs five balls and B or C four, each only while fewer than
                        // two of that kind have been created; the size is taken after any merge.
                        if (matched.size() >= 5 && Switch.effectACount < 2)
                            Switch.effectAAllowed = true;
                        if (matched.size() >= 4 && Switch.effectCCount < 2)
                            Switch.effectCAllowed = true;
                        if (matched.size() >= 4 && Switch.effectBCount < 2)
                            Switch.effectBAllowed = true;
                        Iterator iSet1 = matched.iterator();
                        while (iSet1.hasNext()) {
                            Ball ball = (Ball) iSet1.next();
                            // While specialPending is set, the first unlocked ball in set order
                            // becomes colour 8, gets no effect and clears the flag; a locked ball
                            // is never chosen for this.
                            if (specialPending && !ball.isLocked()) {
                                ball.setColorId(8);
                                specialPending = false;
                                continue;
                            }
                            // Other balls get a colour from 0 to 7, so random recolouring never
                            // gives colour 8.
                            ball.setColorId(random.nextInt(8));
                            // Locked balls keep only their new colour; they get no effect and
                            // leave the allowed flags raised.
                            if (!ball.isLocked()) {
                                // Which effects may be given depends on which of params[3],
                                // params[4] and params[5] are non-zero. params[5] allows effect A
                                // through effectAAllowed, params[4] allows effect C through effectCAllowed,
                                // and params[3] allows effect B through effectBAllowed. When two or
                                // three are allowed and raised, one is picked with equal odds.
                                // With all three zero, no effect is given.
                                if (level.params[3] == 0
                                        && level.params[4] == 0
                                        && level.params[5] != 0) {
                                    if (Switch.effectAAllowed)
                                        applyEffectTypeA(ball);
                                } else if (level.params[3] == 0
                                        && level.params[4] != 0
                                        && level.params[5] == 0) {
                                    if (Switch.effectCAllowed)
                                        applyEffectTypeC(ball);
                                } else if (level.params[3] != 0
                                        && level.params[4] == 0
                                        && level.params[5] == 0) {
                                    if (Switch.effectBAllowed)
                                        applyEffectTypeB(ball);
                                } else if (level.params[3] != 0
                                        && level.params[4] == 0
                                        && level.params[5] != 0) {
                                    // With both allowed, random.nextInt(2) picks: 0 gives B, 1
                                    // gives A. With one allowed, that one is given.
                                    if (Switch.effectAAllowed && Switch.effectBAllowed) {
                                        int choice = random.nextInt(2);
                                        switch (choice) {
                                            case 0:
                                                applyEffectTypeB(ball);
                                                break;
                                            case 1:
                                                applyEffectTypeA(ball);
                                                break;
                                        }
                                    } else if (Switch.effectAAllowed)
                                        applyEffectTypeA(ball);
                                    else if (Switch.effectBAllowed)
                                        applyEffectTypeB(ball);
                                } else if (level.params[3] != 0
                                        && level.params[4] != 0
                                        && level.params[5] == 0) {
                                    // With both allowed, 0 gives B and 1 gives C; otherwise the
                                    // single allowed one is given.
                                    if (Switch.effectCAllowed && Switch.effectBAllowed) {
                                        int choice = random.nextInt(2);
                                        switch (choice) {
                                            case 0:
                                                applyEffectTypeB(ball);
                                                break;
                                            case 1:
                                                applyEffectTypeC(ball);
                                                break;
                                        }
                                    } else if (Switch.effectCAllowed)
                                        applyEffectTypeC(ball);
                                    else if (Switch.effectBAllowed)
                                        applyEffectTypeB(ball);
                                } else if (level.params[3] == 0
                                        && level.params[4] != 0
                                        && level.params[5] != 0) {
                                    // With both allowed, 0 gives C and 1 gives A; otherwise the
                                    // single allowed one is given.
                                    if (Switch.effectCAllowed && Switch.effectAAllowed) {
                                        int choice = random.nextInt(2);
                                        switch (choice) {
                                            case 0:
                                                applyEffectTypeC(ball);
                                                break;
                                            case 1:
                                                applyEffectTypeA(ball);
                                                break;
                                        }
                                    } else if (Switch.effectCAllowed)
                                        applyEffectTypeC(ball);
                                    else if (Switch.effectAAllowed)
                                        applyEffectTypeA(ball);
                                } else if (level.params[3] != 0
                                        && level.params[4] != 0
                                        && level.params[5] != 0) {
                                    // With all three allowed, random.nextInt(3) picks: 0 gives B,
                                    // 1 gives C, 2 gives A. The pairs below follow the same even
                                    // split, and a single allowed effect is given directly.
                                    if (Switch.effectCAllowed && Switch.effectAAllowed
                                            && Switch.effectBAllowed) {
                                        int choice = random.nextInt(3);
                                        switch (choice) {
                                            case 0:
                                                applyEffectTypeB(ball);
                                                break;
                                            case 1:
                                                applyEffectTypeC(ball);
                                                break;
                                            case 2:
                                                applyEffectTypeA(ball);
                                                break;
                                        }
                                    } else if (Switch.effectCAllowed && Switch.effectAAllowed) {
                                        int choice = random.nextInt(2);
                                        switch (choice) {
                                            case 0:
                                                applyEffectTypeA(ball);
                                                break;
                                            case 1:
                                                applyEffectTypeC(ball);
                                                break;
                                        }
                                    } else if (Switch.effectCAllowed && Switch.effectBAllowed) {
                                        int choice = random.nextInt(2);
                                        switch (choice) {
                                            case 0:
                                                applyEffectTypeB(ball);
                                                break;
                                            case 1:
                                                applyEffectTypeC(ball);
                                                break;
                                        }
                                    } else if (Switch.effectAAllowed && Switch.effectBAllowed) {
                                        int choice = random.nextInt(2);
                                        switch (choice) {
                                            case 0:
                                                applyEffectTypeB(ball);
                                                break;
                                            case 1:
                                                applyEffectTypeA(ball);
                                                break;
                                        }
                                    } else if (Switch.effectAAllowed)
                                        applyEffectTypeA(ball);
                                    else if (Switch.effectCAllowed)
                                        applyEffectTypeC(ball);
                                    else if (Switch.effectBAllowed)
                                        applyEffectTypeB(ball);
                                }
                                // The flags are lowered after the first unlocked ball, so later
                                // balls in this pass find them lowered and get no effect.
                                Switch.effectAAllowed = false;
                                Switch.effectCAllowed = false;
                                Switch.effectBAllowed = false;
                            }
                        }
                        // mergedPiece must be non-null here even when no merge ran. While it stays
                        // visible, canMerge is false and the next pass will not merge again.
                        if (mergedPiece.isVisible())
                            canMerge = false;
                        else
                            canMerge = true;
                        // Every matched ball, the merged one included, records its current fake
                        // position and enters state 3.
                        iSet1 = matched.iterator();
                        while (iSet1.hasNext()) {
                            Ball ball = (Ball) iSet1.next();
                            ball.setDieTempFakeX(ball.getFakeX());
                            ball.setDieTempFakeY(ball.getFakeY());
                            ball.setCurrentState(3);
                        }
                        // Every locked piece moves on, not only matched ones: state 6 goes to 7, 8
                        // goes to 9, and any other state goes to 3.
                        iSet1 = lockedPieces.iterator();
                        while (iSet1.hasNext()) {
                            Ball ball = (Ball) iSet1.next();
                            if (ball.getCurrentState() == 6)
                                ball.setCurrentState(7);
                            else if (ball.getCurrentState() == 8)
                                ball.setCurrentState(9);
                            else
                                ball.setCurrentState(3);
                        }
                        // checkRequested is cleared only here, so a request leads to a single pass
                        // once the board is filled.
                        waitingForRecheck = true;
                        Log.e("CChessBoard", "等待继续检测");
                        checkRequested = false;
                    }
                }
                if (waitingForRecheck) {
                    // Until the board is settled and pendingPieces is empty, the flag stays up and
                    // keeps the completion branch above from running.
                    if (isBoardComplete() && pendingPieces.isEmpty()) {
                        // The flag is cleared before recheckBoard runs, so a new wait raised
                        // during that call is kept. Effect pieces still firing are waited for.
                        waitingForRecheck = false;
                        CGame.recheckBoard();
                    }
                }
                // swapped is released once the board is complete, which lets the win and failure
                // branches above, both of which need it false, run again.
                if (TouchController.swapped)
                    if (isBoardComplete())
                        TouchController.swapped = false;
            }
            break;
        }
    }
}
