/*
 * Turns raw touch events into tile drags, button presses and item use on the 6x6 grid of Ball
 * objects held in ChessBoard.board. onTouch is the entry point: a press picks the tile under the
 * finger or goes to the buttons, the first move past 5 px fixes an axis and fills movingTiles
 * through startRowDrag or startColumnDrag, later moves shift those tiles through scrollRow or
 * scrollColumn, and the release either undoes a blocked nudge, asks MatchFinder for groups, or
 * sets the tiles to slide back through finishDrag. Every piece of state is a static field shared
 * across these calls, so one pointer's press, moves and release must arrive in that order.
 * Positions are 8-bit fixed point (pixels shifted left by 8), and cells are 64 px wide, starting
 * at x 48 and at ChessBoard.boardTop.
 */
package game.input;

import android.graphics.Point;
import android.os.Message;
import android.util.Log;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.a.a.BannerAdManager;
import com.braratro.systemui.GameStoreListAdapter;
import com.zentafen.MatchFinder;

import game.ball.Actor;
import game.AutoSolver;
import game.CGame;
import game.DialogNotifier;
import game.ball.Ball;
import game.ball.ChessBoard;
import game.view.Camera;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 触摸输入处理器类
 * 负责处理用户的触摸事件，包括：
 * - 方块行/列的滑动和拖拽操作
 * - 界面按钮和道具按钮的点击
 * - 游戏流程的控制
 */
public final class TouchController {

    // ---- 交互状态标志 ----

    public static boolean active = false;

    /** 触摸点位置 */
    private static Point lastPoint = new Point(); // 上一个触摸点（用于计算移动距离）
    /**
     * Set on each press by pointer 0 while the board is complete. finishDrag, markLine, the axis
     * choice and the non-big-tile path of scrollColumn all measure total displacement from this
     * point.
     */
    private static Point downPoint = new Point(); // 按下时的触摸点（用于计算滑动方向）
    /**
     * Written on every release before anything else, so finishDrag and markLine can compare it
     * with downPoint to get the net direction of the gesture.
     */
    private static Point currentPoint = new Point(); // 抬起时的触摸点

    /** 滑动方向 */
    public static int swipeDirection = -1; // 滑动方向：(0:水平, 1:垂直, -1:无)

    /** 选中的方块 */
    public static Ball selectedTile = null; // 用户当前选中的方块
    /**
     * Set only by a press inside the tile panel. Move events do nothing to the board until it is
     * true, and a blocked drag start clears it so the rest of that press is ignored.
     */
    public static boolean tileSelected = false; // 方块是否已被选中
    /**
     * Set by the first move after a selection. The release runs the match search only when it is
     * true.
     */
    public static boolean swipeStarted = false; // 滑动手势是否已开始
    /**
     * The big tile in the dragged line, or null. When it is non-null, the drag moves two rows or
     * two columns and scrolling is bounded.
     */
    public static Ball draggedTile = null; // 被拖动的行/列中的大方块

    /** 动画相关 - 控制方块移动动画的状态 */
    public static Set movingTiles = null; // 需要移动的方块集合
    /**
     * Written true by most release paths and false when nothing moved. In this class it is read
     * only by the item branch of the release, where a true value disarms the item without using
     * it.
     */
    public static boolean swapped = false; // 是否为交换/移动导致的状态改变
    /**
     * Only read in this class. It blocks every event at entry and is checked again on release.
     */
    public static boolean locked = false; // 输入是否被锁定
    /**
     * True after a drag start hit a blocked line and nudged it by 10 px. Later moves return early,
     * and the next release in play state snaps each tile in movingTiles back to its x and y.
     */
    public static boolean animating = false; // 是否正在播放受阻回弹动画
    /**
     * True only for an unblocked drag whose line holds a big tile. It selects the relative-step
     * path in scrollColumn and the 112 to 368 bound in scrollRow.
     */
    public static boolean isDragging = false; // 拖动的行/列中是否含有大方块

    /** 线程安全标志 */
    public static boolean busy = false; // 是否正在处理触摸事件（防止重复处理）
    /**
     * Armed on every press and cleared the first time scrollRow or scrollColumn refuses a step, so
     * the blocked sound 5 plays at most once per press.
     */
    private static boolean vibratePending = false; // 是否等待播放受阻提示音

    /** 道具系统 */
    public static boolean itemArmed = false; // 道具是否已激活（准备使用）

    /** 上次拖动更新的时间戳 */
    public static long lastTouchTime = 0;

    /** 移动迭代器（用于动画移动） */
    public static Iterator tileIterator = null;

    /**
     * 主触摸事件处理方法
     * 分发不同类型的触摸事件（按下、抬起、移动）
     *
     * 处理流程:
     *   1. 检查游戏状态（是否忙或锁定）
     *   2. 根据触摸类型（按下、抬起、移动）分发到不同的处理函数
     *   3. 处理UI按钮点击
     *   4. 管理方块的拖拽和交换
     *
     * @param type 触摸事件类型 (0=按下, 1=抬起, 2=移动)
     * @param pointID 触摸点ID（多点触控场景）
     * @param x 触摸点X坐标
     * @param y 触摸点Y坐标
     */
    public static void onTouch(int type, int pointID, float x, float y) {

        // Drops any call that arrives while an earlier one is still inside the try block. The
        // finally block clears busy on every exit, including the early returns.
        if (busy) {  // 检查是否已在处理触摸事件
            return;
        }

        if (locked) {  // 检查输入是否被锁定
            return;
        }

        // While a dialog is showing, even a release is ignored, so drag fields set before the
        // dialog keep their values.
        if (CGame.inDialog) {  // 检查是否在显示某个对话框
            return;
        }

        // busy is set inside the try so that the finally clears it even when the solver check
        // below returns at once.
        try {
            // 标记为处理中
            busy = true;

            // 若自动求解器或游戏状态被标记为忙，则不处理输入。
            if (AutoSolver.busy || CGame.processing) {
                return;
            }

            // 根据触摸类型分发处理
            switch (type) {

                // ============================================
                // 1. 触摸按下 - 方块选中和道具处理
                // ============================================
                case 0:  // 触摸按下事件

                    // 允许本次拖动在受阻时播放一次提示音
                    vibratePending = true;

                    // 逻辑：清除任何现有的提示效果
                    AutoSolver.dismissEffect();

                    // 逻辑：仅在第一个触摸点且棋盘就绪时处理方块交互
                    if (pointID > 0 || !ChessBoard.isBoardComplete()) {
                        // A second pointer, or a board that is not complete, skips both tile
                        // selection and the button checks. downPoint keeps its old value in that
                        // case.
                        break;
                    }

                    // 逻辑：记录触摸按下点（用于计算滑动更新）
                    downPoint.set((int) x, (int) y);
                    // lastPoint restarts at the press point, so the first scrollRow step and the
                    // direction test in startRowDrag or startColumnDrag measure from here.
                    lastPoint.set((int) x, (int) y);

                    // 逻辑：检查触点是否落在方块面板区域内
                    if (Actor.inRect(lastPoint.x, lastPoint.y,
                            new int[] { 53, ChessBoard.boardTop + 5, 427,
                                    ChessBoard.boardBottom - 5 })) {

                        // 逻辑：计算触点对应的方块行列索引
                        int row = (lastPoint.y - ChessBoard.boardTop) / 64;

                        // Rows count 64 px from boardTop and columns count 64 px from x 48. The
                        // panel starts at x 53 and ends at 427, so x gives (53-48)/64 = 0 up to
                        // (427-48)/64 = 379/64 = 5. A touch at x 300 and 150 px below boardTop
                        // maps to row 2, col 3.
                        int col = (lastPoint.x - 48) / 64;

                        // 逻辑：初始化移动方块集合为空（将在滑动计算时填充）
                        movingTiles = null;

                        // 逻辑：获取触点对应的方块对象
                        selectedTile = ChessBoard.board[row][col];

                        // 逻辑：如果有待执行的道具效果，执行后结束
                        if (CGame.pendingEffect != null) {
                            // A pending effect takes this whole press. It runs once and is
                            // cleared, and tileSelected is not set, so the moves that follow do
                            // not start a drag.
                            CGame.pendingEffect.apply();
                            CGame.pendingEffect = null;

                            return;
                        }

                        // 逻辑：标记已选中方块（准备开始滑动）
                        // 为什么：后续MOVE事件会检查这个标志来决定是否启动滑动
                        tileSelected = true;

                        break;
                    }

                    // 逻辑：如果道具已被标记就绪，本次按下只取消该标记
                    if (itemArmed) {
                        // While an item is armed, a press outside the panel only disarms it and no
                        // button receives the press.
                        itemArmed = false;
                        break;
                    }

                    // 逻辑：检查触点是否在游戏道具按钮上
                    for (int i = 0; i < CGame.itemButtons.length; i++) {
                        // 逻辑：检查指定坐标是否在当前按钮范围内
                        if (CGame.itemButtons[i].contains(x, y)) {
                            // 逻辑：执行按钮的按下事件处理
                            CGame.itemButtons[i].handleTouch(type, x, y);
                            // Item buttons are checked before the interface buttons, and a hit
                            // returns, so at most one button gets the press.
                            return;
                        }
                    }

                    // 逻辑：检查触点是否在UI界面按钮上
                    for (int i = 0; i < CGame.buttons.length; i++) {
                        // 逻辑：跳过未初始化的按钮（防止空指针）
                        if (CGame.buttons[i] != null) {
                            // 逻辑：检查指定坐标是否在当前按钮范围内
                            if (CGame.buttons[i].contains(x, y)) {
                                // 逻辑：执行按钮的按下事件处理
                                CGame.buttons[i].handleTouch(type, x, y);
                                // This break leaves only the loop. The case itself ends at the
                                // break that follows.
                                break;
                            }
                        }
                    }

                    break;  // 处理完毕，跳出case分支

                // ============================================
                // 2. 触摸抬起 - 处理完成同步和状态重置
                // ============================================
                case 1:  // 触摸抬起事件

                    // 逻辑：记录松开点坐标（比较用）
                    currentPoint.set((int) x, (int) y);

                    // 逻辑：如果输入被锁定，直接返回
                    if (locked) {
                        break;
                    }

                    // 逻辑：道具已激活时，将整行或整列设为选中方块的颜色
                    if (itemArmed) {

                        // The item is used only when swapped is false and the board is complete.
                        // The sound plays, one itemCounts[1] is spent, and markLine recolours the
                        // selected tile's row or column.
                        if (!swapped && ChessBoard.isBoardComplete()) {

                            // 播放道具使用音效
                            EngineActivity.soundPlayer.playSound(6);

                            // 消耗道具
                            CGame.itemCounts[1]--;

                            // 将选中的行或列设为同一颜色
                            markLine();

                            swapped = true;
                            itemArmed = false;

                            // Sets the flag after the recolour and the state changes above.
                            CGame.pencilUsed = true;

                            // 清理拖动状态
                            resetDragState();

                            // The release is still offered to the buttons with the same
                            // coordinates, so releasing over a button also triggers it.
                            handleButtonRelease(type, x, y);
                            return;
                        }

                        // 棋盘未就绪，取消道具状态
                        itemArmed = false;

                        // 清理拖动状态
                        resetDragState();

                        handleButtonRelease(type, x, y);
                        return;
                    }

                    // 逻辑：处理界面按钮和道具按钮的点击
                    handleButtonRelease(type, x, y);

                    // 逻辑：根据游戏当前状态分发抬起事件
                    switch (CGame.levelFlag) {

                        // With levelFlag 0 the release completes a board drag. Any other value
                        // besides 1 does nothing beyond the buttons.
                        case 0:

                            // 逻辑：如果刚播放过受阻回弹，将方块恢复到原位置
                            if (animating) {
                                // Undoes the 10 px nudge of a blocked start by putting each fake
                                // position back to the tile's resting x and y.
                                for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {
                                    Ball tile = (Ball) iter.next();
                                    tile.setFakeX(tile.x);
                                    tile.setFakeY(tile.y);
                                }
                                // movingTiles is nulled here, so a blocked start always falls into
                                // the empty-drag branch below.
                                movingTiles = null;
                                animating = false;
                            }

                            // 标记状态改变
                            swapped = true;

                            // 逻辑：如果没有方块在移动，清除选中状态后返回
                            if (movingTiles == null) {
                                // Nothing was dragged: a press without a move, a move that never
                                // passed 5 px, or a blocked start. The selection is cleared and
                                // the board is left as it was.
                                swapped = false;
                                resetDragState();
                                break;
                            }

                            // 逻辑：拖动已开始时，检查拖动后是否产生了可消除的组合
                            if (swipeStarted && ChessBoard.isBoardAllSpecial()) {

                                // swipeDirection is already fixed here, so refreshTiles only turns
                                // tiles in state 10 into state 5.
                                refreshTiles();

                                // Searches the board as placeTile rearranged it during the drag.
                                ChessBoard.groups = MatchFinder.findGroups(ChessBoard.board);

                                if (ChessBoard.groups.size() > 0) {  // 有可消除的组合

                                    // When a group exists, this method leaves the drag fields and
                                    // movingTiles set and does not call finishDrag. The pending
                                    // match is signalled through CGame.matchPending.
                                    CGame.matchPending = true;
                                    return;

                                }

                                // 没有可消除的组合：设置方块归位的移动方向
                                finishDrag();

                                // 重置触摸状态
                                resetDragState();
                            }

                            // If the swipe never started or isBoardAllSpecial is false, the
                            // release returns with every drag field unchanged.
                            return;

                        // ============================================
                        case 1:

                            // 标记状态改变
                            swapped = true;

                            // levelFlag 1: resumes the game and clears every drag field, including
                            // movingTiles, without looking at what was dragged. checkLevelPattern
                            // then runs.
                            CGame.resume();

                            // 重置触摸状态
                            swipeDirection = -1;
                            swipeStarted = false;
                            tileSelected = false;

                            isDragging = false;
                            draggedTile = null;

                            lastTouchTime = -1;

                            // 清空移动方块集合
                            movingTiles = null;

                            ChessBoard.checkLevelPattern();

                            return;

                        default:
                            return;
                    }

                    // Reached only through the empty-drag break in the levelFlag 0 case.
                    break;

                // ============================================
                // 3. 触摸移动 - 处理方块拖动和滑动
                // ============================================
                case 2:  // 触摸移动事件

                    // An armed item ignores every move, button feedback included.
                    if (itemArmed) {  // 逻辑：道具已激活时不处理拖动
                        return;
                    }

                    // 逻辑：把移动事件传给界面按钮
                    for (int i = 0; i < CGame.buttons.length; i++) {

                        // 逻辑：跳过未初始化的按钮（防止空指针）
                        if (CGame.buttons[i] != null) {

                            // Each non-null button gets every move event, not only the button
                            // under the finger.
                            CGame.buttons[i].handleTouch(type, x, y);

                        }

                    }

                    // 逻辑：把移动事件传给道具按钮
                    for (int i = 0; i < CGame.itemButtons.length; i++) {

                        // 逻辑：跳过未初始化的按钮（防止空指针）
                        if (CGame.itemButtons[i] != null) {

                            CGame.itemButtons[i].handleTouch(type, x, y);

                        }

                    }

                    // 逻辑：受阻回弹期间不处理拖动
                    if (animating) {

                        // A blocked nudge is showing, so no axis or scroll work is done until the
                        // release.
                        return;

                    }

                    // 逻辑：如果没有方块被选中，暂不处理
                    if (!tileSelected) {

                        // 重置忙标志并返回
                        busy = false;

                        // The finally block would also clear busy.
                        return;

                    }

                    // 逻辑：标记滑动已开始
                    swipeStarted = true;

                    // 逻辑：判断用户是要水平滑动还是垂直滑动
                    if (Math.abs(x - downPoint.x) > Math.abs(y - downPoint.y) // 水平位移 > 垂直位移
                            && Math.abs(x - downPoint.x) > 5.0F // 滑动距离超过阈值
                            && swipeDirection == -1) {  // 尚未确定方向

                        // 标记为水平滑动
                        swipeDirection = 0;

                        // 准备水平移动对象
                        movingTiles = new HashSet();

                        // 初始化水平拖拽
                        startRowDrag(x, lastPoint.x);

                    } else if (Math.abs(x - downPoint.x) < Math.abs(y - downPoint.y) // 垂直位移 > 水平位移
                            && Math.abs(y - downPoint.y) > 5.0F // 滑动距离超过阈值
                            && swipeDirection == -1) {  // 尚未确定方向

                        // 标记为垂直滑动
                        swipeDirection = 1;

                        // 准备垂直移动对象
                        movingTiles = new HashSet();

                        // 初始化垂直拖拽
                        startColumnDrag(y, lastPoint.y);

                    }

                    // 逻辑：拖动受阻，不处理拖拽
                    if (animating) {

                        // A blocked start in this same event sets animating, so the nudge is the
                        // only effect of this move.
                        return;

                    }

                    // 逻辑：移动距离太小（可能是抖动），忽略此次移动
                    if (Math.abs(x - lastPoint.x) < 1.5

                            && Math.abs(y - lastPoint.y) < 1.5) {

                        // Jitter filter. lastPoint is not updated here, so small steps add up:
                        // moves of 1 px each are dropped until the finger is 2 px from lastPoint,
                        // and that move then scrolls 2 px.
                        return;

                    }

                    // 逻辑：如果没有方块在移动，不处理
                    if (movingTiles == null

                            || movingTiles.size() == 0) {

                        // No axis is fixed yet (less than 5 px from the press), so the move is
                        // dropped and lastPoint stays at the press point.
                        break;

                    }

                    // swipeDirection is set by now, so only the board pass of refreshTiles runs.
                    refreshTiles();

                    // 逻辑：根据滑动方向执行对应的移动
                    switch (swipeDirection)

                    {

                        case 0:  // 水平滑动（左右移动方块）

                            // scrollRow moves by the step since lastPoint, which is updated below
                            // after each applied move.
                            scrollRow(x);
                            break;

                        case 1:  // 垂直滑动（上下移动方块）

                            // With a big tile, scrollColumn moves by the step since lastPoint.
                            // Without one, it repositions from the total offset since the press.
                            scrollColumn(y);

                            break;

                    }

                    // 记录本次拖动更新的时间
                    lastTouchTime = System.currentTimeMillis();

                    // 更新最后触摸点
                    lastPoint.set((int) x, (int) y);

                    // lastPoint is updated even when a scroll refused the step, so a refused step
                    // is discarded rather than carried into the next move.
                    break;

            }

        } catch (Exception e) {
            // 捕获异常并打印堆栈信息
            e.printStackTrace();

            // 重置动画标志
            animating = false;

        } finally {
            // 处理完毕，释放busy标志（最后执行）
            busy = false;
        }

    }

    /**
     * 处理抬起时界面按钮和道具按钮的点击
     *
     * @param type 触摸事件类型
     * @param x 触摸点X坐标
     * @param y 触摸点Y坐标
     */
    private static void handleButtonRelease(int type, float x, float y) {

        // 逻辑：第5个按钮在任何游戏状态下都可点击
        if (CGame.buttons[4].handleTouch(type, x, y)) {
            // Button 4 is handled in every game state, before the levelFlag check.
            EngineActivity.soundPlayer.playSound(4);
            // Button 4 also plays sound 4 and sets pendingDialogType to 1. The ad is shown only
            // when adsSuppressed is false.
            EngineActivity.pendingDialogType = 1;
            if (!EngineActivity.instance.adsSuppressed) {
                BannerAdManager.getInstance(EngineActivity.instance).showAd("gamegift");
            }
        }

        // Outside levelFlag 1, every interface button is checked, then every item button. Button 4
        // is offered the release again in the loop but falls to default.
        if (CGame.levelFlag != 1) {

            // 逻辑：界面按钮
            for (int i = 0; i < CGame.buttons.length; i++) {
                // A button acts only when its handleTouch returns true. Each handled case returns,
                // so the first button hit ends the release.
                if (CGame.buttons[i].handleTouch(type, x, y)) {
                    EngineActivity.soundPlayer.playSound(4);
                    switch (i) {
                        case 0: {
                            // Clears inDialog and posts a message with what 1 and obj "true" to
                            // EngineActivity.messageHandler. The levelFlag 1 path below sends the
                            // same message.
                            CGame.inDialog = false;
                            Message message = new Message();
                            message.what = 1;
                            message.obj = "true";
                            EngineActivity.messageHandler.sendMessage(message);
                            return;
                        }
                        case 1:
                            // busy is cleared here before the solver runs, earlier than the
                            // finally block would clear it.
                            busy = false;
                            // If params[6] is below 2, the button opens dialog 10 or 11 depending
                            // on whether itemCounts[0] is above zero.
                            if (ChessBoard.level.params[6] >= 2) {
                                CGame.applyItem(-2);
                                // 找不到可走的一步时切换到无解状态
                                if (!AutoSolver.trySlide(true)) {
                                    // When trySlide finds nothing, noMoveTimer restarts at 0,
                                    // noMoveFound is set and applyItem(-1) runs after
                                    // applyItem(-2).
                                    CGame.noMoveTimer = 0;
                                    CGame.noMoveFound = true;
                                    CGame.applyItem(-1);
                                }
                                return;
                            }
                            // The same itemCounts[0] is the stock that button 3 spends.
                            if (CGame.itemCounts[0] > 0) {
                                DialogNotifier.sendDialogMessage(10);
                                return;
                            }
                            DialogNotifier.sendDialogMessage(11);
                            return;
                        case 2:
                            // A disabled button shows offset dialog 0 and spends nothing.
                            if (!CGame.buttons[i].isEnabled()) {
                                DialogNotifier.sendOffsetDialogMessage(0);
                                return;
                            }
                            if (CGame.itemCounts[2] > 0) {
                                // 棋盘上有特殊方块时才能使用该道具
                                if (hasSpecialTile(ChessBoard.board)) {
                                    // The item is spent only when some tile is in state 6 or 8.
                                    // activateSpecials then moves all those tiles to state 5. With
                                    // none on the board, offset dialog 2 shows and nothing is
                                    // spent.
                                    CGame.itemCounts[2]--;
                                    EngineActivity.soundPlayer.playSound(13);
                                    activateSpecials(ChessBoard.board);
                                    return;
                                }
                                DialogNotifier.sendOffsetDialogMessage(2);
                                return;
                            }
                            // With no stock, the price check is coins >= jiageS[index] * 5. For
                            // example, a price of 10 needs 50 coins. When affordable, the dialog
                            // number is the item index (2 here); otherwise it is index + 7 (9
                            // here). Buttons 3 and item 0 follow the same rule with 0/7 and 1/8.
                            if (CGame.coins >= GameStoreListAdapter.jiageS[2] * 5) {
                                DialogNotifier.sendDialogMessage(2);
                                return;
                            }
                            DialogNotifier.sendDialogMessage(9);
                            return;
                        case 3:
                            if (!CGame.buttons[i].isEnabled()) {
                                DialogNotifier.sendOffsetDialogMessage(0);
                                return;
                            }
                            if (CGame.itemCounts[0] > 0) {
                                CGame.itemCounts[0]--;
                                // Spends one itemCounts[0] and calls applyItem(5) with no dialog.
                                CGame.applyItem(5);
                                return;
                            }
                            if (CGame.coins >= GameStoreListAdapter.jiageS[0] * 5) {
                                DialogNotifier.sendDialogMessage(0);
                                return;
                            }
                            DialogNotifier.sendDialogMessage(7);
                            return;
                        default:
                            break;
                    }
                }
            }

            // 逻辑：道具按钮
            for (int i = 0; i < CGame.itemButtons.length; i++) {
                if (CGame.itemButtons[i].handleTouch(type, x, y)) {
                    EngineActivity.soundPlayer.playSound(4);
                    switch (i) {
                        case 0:
                            if (!CGame.itemButtons[i].isEnabled()) {
                                DialogNotifier.sendOffsetDialogMessage(0);
                                return;
                            }
                            if (CGame.itemCounts[1] > 0) {
                                // 有道具时激活，下一次抬起时生效
                                CGame.itemButtons[i].press();
                                // Arms the item instead of spending it. The next release with
                                // swapped false and a complete board spends itemCounts[1] through
                                // markLine.
                                itemArmed = true;
                                // This break leaves only the switch, so the loop still offers the
                                // release to the remaining item buttons.
                                break;
                            }
                            if (CGame.coins >= GameStoreListAdapter.jiageS[1] * 5) {
                                DialogNotifier.sendDialogMessage(1);
                                break;
                            }
                            DialogNotifier.sendDialogMessage(8);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Skips the levelFlag 1 handling below.
            return;
        }

        // 逻辑：游戏状态为1时只响应第一个按钮
        if (CGame.buttons[0].handleTouch(type, x, y)) {
            // In levelFlag 1, only button 0 is checked besides button 4 above, and it sends the
            // same dialog-closing message as case 0.
            EngineActivity.soundPlayer.playSound(4);
            CGame.inDialog = false;
            Message message = new Message();
            message.what = 1;
            message.obj = "true";
            EngineActivity.messageHandler.sendMessage(message);
        }
    }

    /**
     * 清除拖动相关的状态
     */
    private static void resetDragState() {
        // Clears selection and axis but leaves movingTiles and animating as they are. Callers null
        // movingTiles themselves where they need to.
        swipeDirection = -1;
        tileSelected = false;
        swipeStarted = false;
        lastTouchTime = -1L;
        isDragging = false;
        draggedTile = null;
    }

    /**
     * 完成方块的拖拽操作
     * 根据拖拽方向为移动中的方块设置归位的移动方向
     */
    private static void finishDrag() {

        // 逻辑：清除游戏处理中标志
        CGame.processing = false;

        // 逻辑：根据当前拖拽方向处理方块移动
        if (swipeDirection != -1) {

            // 逻辑：按水平/垂直方向分别处理
            switch (swipeDirection) {

                // 水平方向移动
                case 0:

                    // The direction is the sign of the whole press-to-release displacement, not of
                    // the last step. Zero displacement counts as left (move type 0), or as up
                    // (move type 2) on the vertical axis.
                    if (currentPoint.x - downPoint.x > 0) {  // 向右移动

                        // 逻辑：遍历所有在移动的方块
                        for (tileIterator = movingTiles.iterator(); tileIterator.hasNext();) {

                            // 获取单个方块
                            Ball tile = (Ball) tileIterator.next();

                            // Each tile gets state 2 and move type 1 for a rightward drag. The
                            // other branches use 0 for left, 3 for down and 2 for up. tileIterator
                            // is the shared static field.
                            tile.setCurrentState(2);

                            tile.setMoveType(1);

                        }

                    } else {  // 向左移动

                        // 逻辑：遍历所有在移动的方块
                        for (tileIterator = movingTiles.iterator(); tileIterator.hasNext();) {

                            // 获取单个方块
                            Ball tile = (Ball) tileIterator.next();

                            tile.setCurrentState(2);

                            tile.setMoveType(0);

                        }
                    }

                    // A swipeDirection of -1 skips both cases, leaving the tiles untouched apart
                    // from the cleared processing flag.
                    break;

                // 垂直方向移动
                case 1:

                    if (currentPoint.y - downPoint.y > 0) {  // 向下移动

                        // 逻辑：遍历所有在移动的方块
                        for (tileIterator = movingTiles.iterator(); tileIterator.hasNext();) {

                            // 获取单个方块
                            Ball tile = (Ball) tileIterator.next();

                            tile.setCurrentState(2);

                            tile.setMoveType(3);

                        }

                    } else {  // 向上移动

                        // 逻辑：遍历所有在移动的方块
                        for (tileIterator = movingTiles.iterator(); tileIterator.hasNext();) {

                            // 获取单个方块
                            Ball tile = (Ball) tileIterator.next();

                            tile.setCurrentState(2);

                            tile.setMoveType(2);

                        }
                    }

                    break;
            }
        }
    }

    /**
     * 初始化水平方向的方块拖拽
     * 处理水平滑动（左右移动）开始时的逻辑
     *
     * @param x 当前触摸点的X坐标
     * @param x0 上一触摸点的X坐标（用于判断方向）
     */
    private static void startRowDrag(float x, float x0) {

        // 逻辑：获取被选中行的行号
        int row = selectedTile.getRealityI();

        // 逻辑：查找该行中的大方块
        for (int i = 0; i < 6; i++) {

            // Takes the first big tile in the selected row. row2 = row1 + 1 below treats
            // getRealityI as the upper of the big tile's two rows.
            if (ChessBoard.board[row][i].isBigBall()) {

                draggedTile = ChessBoard.board[row][i];

                break;
            }
        }

        // 逻辑：检查要拖动的行中是否有阻挡移动的特殊方块
        boolean hasSpecialTile = hasAdjacentSpecial(draggedTile, swipeDirection, row);


        // 逻辑：如果被阻挡，把整行稍微推开，作为受阻回弹
        if (hasSpecialTile) {

            // 逻辑：首次受阻时播放提示音
            if (!animating) {

                // The blocked sound plays only when no nudge is already showing.
                EngineActivity.soundPlayer.playSound(5);

            }

            // 标记为正在播放回弹
            animating = true;

            // 准备需要移动的对象集合
            movingTiles = new HashSet();

            // 逻辑：含大方块时处理两行
            if (draggedTile != null) {

                // 逻辑：获取大方块所在的两行行号
                int row1 = draggedTile.getRealityI();

                // 另一行
                int row2 = row1 + 1;

                // 逻辑：将这两行中的所有方块加入移动集合
                for (int i = 0; i < 6; i++) {

                    // Adding to a HashSet keeps one entry per object. A big tile sits in four
                    // cells but is added once, so it moves once.
                    movingTiles.add(ChessBoard.board[row1][i]);

                    movingTiles.add(ChessBoard.board[row2][i]);

                }

                // 逻辑：按拖拽方向偏移
                if (x - x0 > 0) {  // 向右移动

                    // x0 is lastPoint.x, which still holds the press point when the axis is first
                    // fixed, so the nudge follows the direction of the swipe so far.
                    for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                        Ball tile = (Ball) iter.next();

                        // 2560 is 10 << 8, a 10-px nudge in 8-bit fixed point. It is undone on the
                        // up event, which restores x for every tile in movingTiles.
                        tile.setFakeX(tile.getFakeX() + 2560);

                    }

                } else {  // 向左移动

                    for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                        Ball tile = (Ball) iter.next();

                        tile.setFakeX(tile.getFakeX() - 2560);

                    }
                }

            } else {  // 逻辑：不含大方块时只处理单行

                // 逻辑：将被选中行的所有方块加入移动集合
                for (int i = 0; i < 6; i++) {

                    movingTiles.add(ChessBoard.board[row][i]);

                }

                // 逻辑：按拖拽方向偏移
                if (x - x0 > 0) {

                    for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                        Ball tile = (Ball) iter.next();

                        tile.setFakeX(tile.getFakeX() + 2560);

                    }

                } else {  // 逻辑：向左移动

                    for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                        Ball tile = (Ball) iter.next();

                        tile.setFakeX(tile.getFakeX() - 2560);

                    }
                }
            }

            // 重置滑动方向
            swipeDirection = -1;

            // 重置方块选中状态
            tileSelected = false;

            // 重置滑动开始标志
            swipeStarted = false;

            // 重置上次触摸时间
            lastTouchTime = -1;

            // Clearing tileSelected makes later moves of this press stop early, and the release
            // restores the nudged tiles.
            isDragging = false;

            draggedTile = null;

        } else { // 逻辑：未被阻挡，准备正常拖动
            if (draggedTile != null) { // 含大方块：拖动两行

                // Marks a bounded two-row drag. scrollRow then refuses steps that carry the big
                // tile outside x 112 to 368.
                isDragging = true;

                // 逻辑：获取大方块所在的两行行号
                int row1 = draggedTile.getRealityI();

                // 另一行
                int row2 = row1 + 1;

                // 逻辑：将这两行中的所有方块设为移动状态并加入移动集合
                for (int i = 0; i < 6; i++) {

                    // State 4 marks each tile of the dragged lines as moving. The same tiles are
                    // gathered in movingTiles for scrollRow.
                    ChessBoard.board[row1][i].setCurrentState(4);

                    movingTiles.add(ChessBoard.board[row1][i]);

                    ChessBoard.board[row2][i].setCurrentState(4);

                    movingTiles.add(ChessBoard.board[row2][i]);
                }

            } else { // 只拖动单行

                isDragging = false;

                // 逻辑：将被选中行的所有方块设为移动状态并加入移动集合
                for (int i = 0; i < 6; i++) {

                    ChessBoard.board[row][i].setCurrentState(4);

                    movingTiles.add(ChessBoard.board[row][i]);
                }
            }

        }

    }

    /**
     * 初始化垂直方向的方块拖拽
     * 处理垂直滑动（上下移动）开始时的逻辑
     *
     * 处理流程:
     *   1. 获取选中方块所在的列
     *   2. 查找该列中的大方块
     *   3. 如果被特殊方块阻挡，执行受阻回弹
     *   4. 如果没有，准备普通的拖拽移动
     *
     * @param y 当前触摸点的Y坐标
     * @param y0 上一触摸点的Y坐标（用于判断方向）
     */
    private static void startColumnDrag(float y, float y0) {

        // 逻辑：获取被选中列的列号
        int col = selectedTile.getRealityJ();

        // 逻辑：查找该列中的大方块
        for (int i = 0; i < 6; i++) {

            // Unlike the row scan, this loop has no break, so the last matching cell wins. The two
            // cells of a big tile in one column hold the same object, so either gives the same
            // tile.
            if (ChessBoard.board[i][col].isBigBall()) {

                draggedTile = ChessBoard.board[i][col];

            }

        }

        // 逻辑：检查要拖动的列中是否有阻挡移动的特殊方块
        boolean hasSpecialTile = hasAdjacentSpecial(draggedTile, swipeDirection, col);

        // 逻辑：如果被阻挡，把整列稍微推开，作为受阻回弹
        if (hasSpecialTile) {

            // 逻辑：首次受阻时播放提示音
            if (!animating) {

                // The blocked sound plays only when no nudge is already showing.
                EngineActivity.soundPlayer.playSound(5);

            }

            // 标记为正在播放回弹
            animating = true;

            // 准备需要移动的对象集合
            movingTiles = new HashSet();

            // 逻辑：含大方块时处理两列
            if (draggedTile != null) {

                // 逻辑：获取大方块所在的两列列号
                int col1 = draggedTile.getRealityJ();

                // 另一列
                int col2 = col1 + 1;

                // 逻辑：将这两列中的所有方块加入移动集合
                for (int i = 0; i < 6; i++) {

                    // Two columns at col1 and col1 + 1. The HashSet keeps a big tile once, so its
                    // nudge is applied once.
                    movingTiles.add(ChessBoard.board[i][col1]);

                    movingTiles.add(ChessBoard.board[i][col2]);

                }

                // 逻辑：按拖拽方向偏移
                if (y - y0 > 0.0F) {

                    // y0 is lastPoint.y, which is still the press point at this time.
                    for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                        Ball tile = (Ball) iter.next();

                        tile.setFakeY(tile.getFakeY() + 2560);

                    }

                } else {

                    for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                        Ball tile = (Ball) iter.next();

                        tile.setFakeY(tile.getFakeY() - 2560);

                    }
                }

            } else {  // 逻辑：不含大方块时只处理单列

                for (int i = 0; i < 6; i++) {

                    movingTiles.add(ChessBoard.board[i][col]);

                }

                // 逻辑：按拖拽方向偏移
                if (y - y0 > 0.0F) {

                    for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                        Ball tile = (Ball) iter.next();

                        tile.setFakeY(tile.getFakeY() + 2560);

                    }

                } else {

                    for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                        Ball tile = (Ball) iter.next();

                        tile.setFakeY(tile.getFakeY() - 2560);

                    }
                }
            }

            // 重置滑动方向
            swipeDirection = -1;

            // 重置方块选中状态
            tileSelected = false;

            // 重置滑动开始标志
            swipeStarted = false;

            // 重置上次触摸时间
            lastTouchTime = -1;

            // Clearing the selection makes later moves of this press stop early, and the release
            // restores the nudged column.
            isDragging = false;

            draggedTile = null;

        } else { // 逻辑：未被阻挡，准备正常拖动

            if (draggedTile != null) { // 含大方块：拖动两列

                // Marks a two-column drag, which sends scrollColumn down its relative, bounded
                // path.
                isDragging = true;

                // 逻辑：获取大方块所在的两列列号
                int col1 = draggedTile.getRealityJ();

                // 逻辑：另一列
                int col2 = col1 + 1;

                // 逻辑：将这两列中的所有方块设为移动状态并加入移动集合
                for (int i = 0; i < 6; i++) {

                    ChessBoard.board[i][col1].setCurrentState(4);

                    movingTiles.add(ChessBoard.board[i][col1]);

                    ChessBoard.board[i][col2].setCurrentState(4);

                    movingTiles.add(ChessBoard.board[i][col2]);

                }

            } else { // 只拖动单列

                isDragging = false;

                // 逻辑：将被选中列的所有方块设为移动状态并加入移动集合
                for (int i = 0; i < 6; i++) {

                    // Single column: each of its 6 tiles gets state 4 and joins movingTiles.
                    ChessBoard.board[i][col].setCurrentState(4);

                    movingTiles.add(ChessBoard.board[i][col]);

                }

            }
        }
    }

    /**
     * 滚动列中的方块（纵向滑动）
     * 计算拖拽距离，并相应地移动方块
     *
     * 工作流程:
     *   1. 计算触摸点垂直距离
     *   2. 遍历所有要移动的方块
     *   3. 更新方块的Y坐标
     *   4. 检查边界，必要时执行穿越处理
     *   5. 更新棋盘方块位置
     *
     * @param y 当前触摸点的Y坐标
     */
    private static void scrollColumn(float y) {

        // 逻辑：含大方块的两列按相对上一触摸点的距离逐帧移动
        if (isDragging) {

            // 计算Y轴移动距离并转换成定点数格式
            int y1 = ((int) y - lastPoint.y) << 8;

            // 边界检测
            if (isDragging) {

                // The one-cell margin applies to both ends. The move is refused if the big tile
                // would come within 64 px of ChessBoard.boardTop or ChessBoard.boardBottom,
                // after Camera.offsetY is taken off.
                int dragY = draggedTile.getFakeY() + y1;

                // 大方块接近棋盘上下边缘时停止移动
                if ((dragY >> 8) - Camera.offsetY <= ChessBoard.boardTop + 64
                        || (dragY >> 8) - Camera.offsetY >= ChessBoard.boardBottom - 64) {

                    // 每次拖动只播放一次受阻提示音
                    if (vibratePending) {

                        // Plays the blocked sound at most once per press.
                        EngineActivity.soundPlayer.playSound(5);

                        vibratePending = false;

                    }
                    // The step is refused before any tile moves. The caller still updates
                    // lastPoint, so this step is lost rather than deferred.
                    return;

                }
            }

            // 逻辑：获取拖拽方块的迭代器
            tileIterator = movingTiles.iterator();

            // 逻辑：遍历所有要移动的方块
            while (tileIterator.hasNext()) {

                // Each tile moves by the step since the last move. Leaving past boardBottom or
                // above boardTop shifts it by 384 px (six cells) to the other end.
                Ball tile = (Ball) tileIterator.next();

                // 逻辑：新位置 = 当前位置 + y轴距离
                int tileY = tile.getFakeY() + y1;

                // 逻辑：超出下边界时，方块从上部重新进入
                if (tileY >> 8 > ChessBoard.boardBottom) {

                    // 逻辑：98304 = 384 << 8，即6格的高度
                    tileY -= 98304;

                    // 逻辑：切换穿越标记
                    if (tile.isCross()) {

                        // The cross flag toggles on each wrap, so a tile that wraps twice ends
                        // with it false again.
                        tile.setCross(false);

                    } else {

                        tile.setCross(true);

                    }
                }
                // 逻辑：超出上边界时，方块从底部重新进入
                else if (tileY >> 8 < ChessBoard.boardTop) {

                    tileY += 98304;

                    // 逻辑：切换穿越标记
                    if (tile.isCross()) {

                        tile.setCross(false);

                    } else {

                        tile.setCross(true);

                    }
                }

                // 逻辑：应用计算出的位置
                tile.setFakeY(tileY);

                // 逻辑：更新方块在棋盘中的位置
                placeTile(tile);
            }

        } else {

            // 逻辑：计算相对按下点的垂直距离并转换成定点数格式
            int y1 = ((int) y - downPoint.y) << 8;

            // 逻辑：垂直距离小于6格高度时才处理
            if (Math.abs(y1 >> 8) < 384) {

                // 边界检测
                if (isDragging) {
                    int dragY = draggedTile.y + y1;

                    if ((dragY >> 8) - Camera.offsetY <= ChessBoard.boardTop + 64
                            || (dragY >> 8) - Camera.offsetY >= ChessBoard.boardBottom - 64) {

                        return;

                    }
                }


                int targetRows;

                // 逻辑：按四舍五入计算移动的行数
                if (y1 > 0) {

                    // Rounds to the nearest whole row with Java's truncating division. An offset
                    // of 40 px gives (40+32)/64 = 1, 31 px gives 0, and -40 px gives -72/64 = -1.
                    // Offsets of 384 px or more were already excluded above.
                    targetRows = ((y1 >> 8) + 32) / 64;

                } else {

                    targetRows = ((y1 >> 8) - 32) / 64;

                }

                // 逻辑：获取拖拽方块的迭代器
                tileIterator = movingTiles.iterator();

                // 逻辑：遍历所有要移动的方块
                while (tileIterator.hasNext()) {

                    // The fake Y is rebuilt each move from the resting y plus the total offset
                    // since the press, so the position never drifts from repeated steps.
                    Ball tile = (Ball) tileIterator.next();

                    // 逻辑：新位置 = 原始位置 + y轴距离
                    int tileY = tile.y + y1;

                    // 逻辑：超出下边界时，方块从上部重新进入
                    if ((tileY >> 8) - Camera.offsetY >= ChessBoard.boardBottom) {

                        // Wraps the drawn position by six cells once it reaches an edge. Unlike
                        // the relative path, this comparison takes Camera.offsetY off first.
                        tileY -= 98304;
                    }
                    // 逻辑：超出上边界时，方块从底部重新进入
                    else if ((tileY >> 8) - Camera.offsetY <= ChessBoard.boardTop) {

                        tileY += 98304;

                    }

                    // 逻辑：应用计算出的位置
                    tile.setFakeY(tileY);

                    // 逻辑：计算方块的新行号
                    int newRow = tile.getRealityI() + targetRows;

                    // 逻辑：行号超出0到5时循环换行
                    if (newRow < 0) {

                        // Row indices wrap modulo 6. A tile at row 1 dragged -3 rows gets -2 + 6 =
                        // 4 and is flagged as crossed.
                        newRow += 6;

                        // 逻辑：标记该方块已经穿越边界
                        tile.setCross(true);

                    } else if (newRow > 5) {

                        newRow -= 6;

                        // 逻辑：标记该方块已经穿越边界
                        tile.setCross(true);

                    } else {

                        // 逻辑：正常范围内，取消穿越标记
                        tile.setCross(false);

                    }

                    // 逻辑：更新方块在棋盘中的位置
                    if (tile.isBigBall()) {  // 大方块占2x2格

                        // 逻辑：设置方块的新行号
                        tile.setFakeI(newRow);

                        // A big tile is written into all four cells of its 2x2 block, starting
                        // from its new row.
                        ChessBoard.board[tile.getFakeI()][tile.getFakeJ()] = tile;

                        ChessBoard.board[tile.getFakeI() + 1][tile.getFakeJ()] = tile;

                        ChessBoard.board[tile.getFakeI()][tile.getFakeJ() + 1] = tile;

                        ChessBoard.board[tile.getFakeI() + 1][tile.getFakeJ() + 1] = tile;

                        continue;

                    }

                    // 普通方块（占一格）

                    // 逻辑：设置方块的新行号
                    tile.setFakeI(newRow);

                    // The write is wrapped so that an index outside the board only prints the
                    // exception. The tile keeps the new fake row either way.
                    try {
                        ChessBoard.board[tile.getFakeI()][tile.getFakeJ()] = tile;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 拖拽结束后清空引用
                tileIterator = null;

            }
        }
    }

    /**
     * 检查要拖动的行/列中是否有阻挡移动的特殊方块（状态为6或8）
     *
     * @param bigBall 行/列中的大方块（可能为null）
     * @param direction 拖拽方向 (0=水平, 1=垂直)
     * @param lineIndex 行索引（水平时使用）或列索引（垂直时使用）
     * @return true 如果找到特殊方块，false 否则
     */
    public static boolean hasAdjacentSpecial(Ball bigBall, int direction, int lineIndex) {

        // A line counts as blocked when any of its cells is in state 6 or 8. With a big tile, both
        // of its rows or columns are checked and lineIndex is ignored. Any direction other than 0
        // or 1 returns false.
        switch (direction) {
            case 0:  // 水平方向

                // 逻辑：含大方块时检查其所在的两行
                if (bigBall != null) {

                    // 逻辑：获取大方块所在的第一行
                    int row1 = bigBall.getRealityI();

                    // 逻辑：大方块占两行，row2是第二行
                    int row2 = row1 + 1;

                    // Checks both rows, row1 and row1 + 1, cell by cell, and returns at the first
                    // blocking tile.
                    for (int i = 0; i < 6; i++) {
                        // 逻辑：检查第一行
                        if (ChessBoard.board[row1][i].getCurrentState() == 6
                                || ChessBoard.board[row1][i].getCurrentState() == 8) {

                            return true;

                        }
                        // 逻辑：检查第二行
                        if (ChessBoard.board[row2][i].getCurrentState() == 6
                                || ChessBoard.board[row2][i].getCurrentState() == 8) {

                            return true;

                        }
                    }

                } else {  // 只检查该行

                    // 检查该行的所有6个位置
                    for (int i = 0; i < 6; i++) {
                        // Without a big tile, only row lineIndex is scanned.
                        if (ChessBoard.board[lineIndex][i].getCurrentState() == 6
                                || ChessBoard.board[lineIndex][i].getCurrentState() == 8) {

                            return true;

                        }
                    }
                }
                break;

            case 1:  // 垂直方向

                // 逻辑：含大方块时检查其所在的两列
                if (bigBall != null) {

                    // 逻辑：获取大方块所在的第一列
                    int col1 = bigBall.getRealityJ();

                    // 逻辑：大方块占两列，col2是第二列
                    int col2 = col1 + 1;

                    // 逻辑：遍历该列的所有6个位置
                    for (int i = 0; i < 6; i++) {

                        // 逻辑：检查第1列
                        if (ChessBoard.board[i][col1].getCurrentState() == 6
                                || ChessBoard.board[i][col1].getCurrentState() == 8) {

                            // Checks both columns, col1 and col1 + 1, per row and returns at the
                            // first blocking tile.
                            return true;

                        }
                        // 逻辑：检查第2列
                        if (ChessBoard.board[i][col2].getCurrentState() == 6
                                || ChessBoard.board[i][col2].getCurrentState() == 8) {

                            return true;

                        }
                    }

                } else {

                    // Without a big tile, only column lineIndex is scanned.
                    for (int i = 0; i < 6; i++) {
                        // 逻辑：检查指定列
                        if (ChessBoard.board[i][lineIndex].getCurrentState() == 6
                                || ChessBoard.board[i][lineIndex].getCurrentState() == 8) {

                            return true;

                        }
                    }
                }
                break;
        }

        return false;

    }

    /**
     * 检查整个棋盘中是否有特殊方块（状态为6或8）
     *
     * @param board 游戏棋盘
     * @return true 如果棋盘中存在特殊方块，false 否则
     */
    private static boolean hasSpecialTile(Ball[][] board) {

        // 逻辑：假设棋盘中无特殊方块
        boolean result = false;

        // 逻辑：遍历整个棋盘的所有位置
        for (int row = 0; row < board.length; row++) {

            // 逻辑：遍历当前行的所有列
            for (int col = 0; col < board[row].length; col++) {

                // 逻辑：检查当前位置的方块是否为特殊方块
                if (board[row][col].getCurrentState() == 6
                        || board[row][col].getCurrentState() == 8) {

                    // 逻辑：找到特殊方块，返回true并立即退出检查
                    return true;

                }
            }
        }

        // 逻辑：遍历完整个棋盘未找到特殊方块
        return result;

    }

    /**
     * 根据方块的显示坐标更新它在棋盘中的行列索引和位置
     *
     * @param tile 要更新位置的方块对象
     */
    private static void placeTile(Ball tile) {

        // 逻辑：大方块占用2x2格
        if (tile.isBigBall()) {

            // 逻辑：通过X值计算列索引（以左上格为准，减去半格）
            int col = ((tile.getFakeX() >> 8) - Camera.offsetX - 48 - 32) / 64;

            // 逻辑：通过Y值计算行索引（以左上格为准，减去半格）
            int row = (((tile.getFakeY() >> 8) - 1 - ChessBoard.boardTop) - 32) / 64;

            // 逻辑：设置方块的列索引
            tile.setFakeJ(col);

            // 逻辑：设置方块的行索引
            tile.setFakeI(row);

            // Subtracting 32 extra px for a big tile finds the left or top cell of its 2x2 block.
            // A fake X of 272 with offsetX 0 gives (272-48-32)/64 = 3, covering columns 3 and 4,
            // and all four cells point to the tile.
            ChessBoard.board[tile.getFakeI()][tile.getFakeJ()] = tile;

            ChessBoard.board[tile.getFakeI() + 1][tile.getFakeJ()] = tile;

            ChessBoard.board[tile.getFakeI()][tile.getFakeJ() + 1] = tile;

            ChessBoard.board[tile.getFakeI() + 1][tile.getFakeJ() + 1] = tile;

        } else {  // 普通方块（占用一个格子）

            // 逻辑：通过X值计算列索引
            int col = (((tile.getFakeX() >> 8) - Camera.offsetX - 48) / 64);

            // 逻辑：通过Y值计算行索引
            int row = (((tile.getFakeY() >> 8) - 1 - ChessBoard.boardTop) / 64);

            // 逻辑：设置方块的列索引
            tile.setFakeJ(col);

            // 逻辑：设置方块的行索引
            tile.setFakeI(row);

            // 逻辑：索引可能越界，出错时只打印异常
            try {
                // For a normal tile, x 240 with offsetX 0 gives column (240-48)/64 = 3. The -1 on
                // Y puts a tile exactly 64 px below boardTop in row 0. An index outside the board
                // only prints the exception.
                ChessBoard.board[tile.getFakeI()][tile.getFakeJ()] = tile;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新方块状态
     *
     * 逻辑步骤:
     *   1. 遍历整个棋盘，把状态为10的方块设为状态5
     *   2. 若尚未确定滑动方向，把移动集合中的方块设为移动状态
     */
    private static void refreshTiles() {

        // 逻辑：遍历整个棋盘的所有行
        for (int i = 0; i < ChessBoard.board.length; i++) {

            // 逻辑：遍历当前行的所有列
            for (int j = 0; j < ChessBoard.board[i].length; j++) {

                // Turns every tile in state 10 on the board into state 5.
                if (ChessBoard.board[i][j].getCurrentState() == 10) {

                    ChessBoard.board[i][j].setCurrentState(5);

                }
            }
        }

        // 逻辑：尚未确定滑动方向时
        if (swipeDirection == -1) {

            // 逻辑：遍历所有正在移动中的方块
            for (Iterator iter = movingTiles.iterator(); iter.hasNext();) {

                Ball tile = (Ball) iter.next();

                // Only when no axis is fixed, every tile in movingTiles is set to state 4. Callers
                // always pass here with an axis set.
                tile.setCurrentState(4);

            }
        }
    }

    /**
     * 把棋盘上所有特殊方块（状态为6或8）设为状态5
     *
     * @param board 游戏棋盘
     */
    private static void activateSpecials(Ball[][] board) {

        // 逻辑：遍历整个棋盘的所有位置
        for (int i = 0; i < board.length; i++) {

            // 逻辑：遍历当前行的所有列
            for (int j = 0; j < board[i].length; j++) {

                // 逻辑：检查方块是否为特殊方块
                if (board[i][j].getCurrentState() == 6
                        || board[i][j].getCurrentState() == 8) {

                    // Turns every tile in state 6 or 8 into state 5, so no line stays blocked for
                    // hasAdjacentSpecial. It runs after one itemCounts[2] has been spent.
                    board[i][j].setCurrentState(5);

                }
            }
        }
    }

    /**
     * 滚动行中的方块（水平滑动）
     * 计算拖拽距离，并相应地水平移动方块
     *
     * 工作流程:
     *   1. 计算触摸点水平距离
     *   2. 遍历所有要移动的方块
     *   3. 更新方块的X坐标
     *   4. 检查边界，必要时执行穿越处理
     *   5. 更新棋盘方块位置
     *
     * @param x 当前触摸点的X坐标
     */
    private static void scrollRow(float x) {

        // 逻辑：计算触摸点水平距离并转换为定点数格式
        // 为什么：便于进行高精度的位置计算
        int x1 = ((int) x - lastPoint.x) << 8;

        // 逻辑：获取拖拽方块的迭代器
        // 为什么：需要遍历所有要移动的方块
        for (tileIterator = movingTiles.iterator();;) {

            // 逻辑：含大方块时检查其位置是否在有效范围内
            if (isDragging) {

                // 逻辑：计算大方块的新X坐标
                int dragX = draggedTile.getFakeX() + x1;

                // 逻辑：防止大方块移出棋盘
                if (dragX >> 8 < 112 || dragX >> 8 > 368) {

                    // 112 is 48 + 64 and 368 is 432 - 64. The big tile's fake X must stay at least
                    // one cell inside the row's span, or the whole step is refused.
                    Log.e("MyTouchControl", "x方向的移动被 return 掉了");

                    // 每次拖动只播放一次受阻提示音
                    if (vibratePending) {

                        EngineActivity.soundPlayer.playSound(5);

                        vibratePending = false;

                    }
                    // The step is refused before any tile moves, and the caller still updates
                    // lastPoint.
                    return;
                }
            }

            // 逻辑：遍历所有要移动的方块
            while (tileIterator.hasNext()) {

                Ball tile = (Ball) tileIterator.next();

                // 逻辑：计算方块的新X坐标（当前位置 + 水平距离）
                int newX = tile.getFakeX() + x1;

                // 逻辑：检查方块是否滑出右边界
                if (newX >> 8 >= 432) {

                    // 逻辑：98304 = 384 << 8，即6格的宽度，使方块从左侧进入
                    newX -= 98304;

                    // 逻辑：切换穿越标记
                    if (tile.isCross()) {

                        // Wraps horizontally by six cells and toggles cross on each wrap. A tile
                        // at x 420 moved by +20 reaches 440, which is at least 432, so it
                        // reappears at 440 - 384 = 56.
                        tile.setCross(false);

                    } else {

                        tile.setCross(true);

                    }
                } else if (newX >> 8 < 48) {

                    // 逻辑：左边界在48，右边界在432，所以有效宽度 = 384 = 6格
                    newX += 98304;

                    // 逻辑：切换穿越标记
                    if (tile.isCross()) {

                        tile.setCross(false);

                    } else {

                        tile.setCross(true);

                    }
                }

                // 逻辑：应用计算出的位置
                tile.setFakeX(newX);

                // 逻辑：更新方块在棋盘中的位置
                placeTile(tile);
            }

            // The endless for loop runs its body once. The return here is its only normal exit.
            return;
        }
    }

    /**
     * 将选中方块所在的行（水平位移较大时）或列（否则）全部设为选中方块的颜色
     */
    private static void markLine() {

        // 逻辑：按下点到抬起点的水平位移大于垂直位移时，处理整行
        if (Math.abs(currentPoint.x - downPoint.x) > Math.abs(currentPoint.y - downPoint.y)) {

            // The axis comes from the net press-to-release displacement, and a tie selects the
            // column. getFakeI is the tile's row after any earlier drags.
            int row = selectedTile.getFakeI();

            // 遍历该行的所有6个格子
            for (int i = 0; i < 6; i++) {

                // Each of the 6 cells in the row takes selectedTile.getColor() through setColorId.
                ChessBoard.board[row][i].setColorId(selectedTile.getColor());

            }

            return;
        }

        int col = selectedTile.getFakeJ();

        // 遍历该列的所有6个格子
        for (int i = 0; i < 6; i++) {

            // Each of the 6 cells in the column takes the selected tile's colour.
            ChessBoard.board[i][col].setColorId(selectedTile.getColor());

        }
    }

}
