package game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Message;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.a.c.TextureSprite;
import com.a.c.ViewportRenderer;
import com.braratro.graphics.Button2;
import com.braratro.graphics.Painter;
import com.braratro.graphics.ProgressBar;
import com.braratro.systemui.AnimationLibBitmap;
import com.braratro.systemui.MyDialog;
import com.zaldarel.frame.animation.AnimationSet;
import com.zentafen.MatchFinder;

import game.ball.Actor;
import game.ball.Ball;
import game.ball.BonusItem;
import game.ball.ChessBoard;
import game.ball.Hero;
import game.config.DesignSize;
import game.config.GameConfig;
import game.input.TouchController;
import game.keys.InputState;
import game.save.SaveManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Global game state and controller. The one instance is made when the game form is first shown;
 * it is also the current GL screen (draw() every frame, back() for the Back key on the main menu).
 * Screens: 0 loading, 2 main menu (an Android form), 4 a level on the game view.
 */
public class CGame {

    public static final String SAVE_NAME = "CLGAME_SAVE_DAT_AIJI";

    /** Frames a shuffle is shown for, and frames the "no move" notice stays before the shuffle. */
    private static final int SHUFFLE_FRAMES = 30;
    private static final int NO_MOVE_FRAMES = 30;

    // ---- engine plumbing ----
    public static CGame instance;
    public static Context context;
    public static Activity activity;
    public static MyDialog dialog;
    public static ViewportRenderer viewport;
    public static LoadingScreen loadingScreen = new LoadingScreen();
    public static Hero hero;
    public int screenWidth;
    private int screenId = -1;

    public static boolean started;
    public static boolean ready;
    public static boolean running;
    public static boolean exitRequested;
    public static boolean paused;
    public static int frameCounter;

    // ---- state machine ----
    public static int state;
    public static int gameState;
    public static int menuPage;
    public static int returnState;
    public static boolean storeOpened;
    public static int touchMode;
    public static int touchX, touchY;
    public static boolean keysLocked;
    public static int lastKeyCode;
    public static boolean showingGameList;
    public static boolean statusChanged;
    public static int hitPart;
    public static int stage;
    public static int loadedStage;
    public static int binIndex;
    public static short[] objectStates;
    public static int eventStep;
    /** The map of the older side-scrolling screens; null on the match-3 board. */
    public static com.app.cache.TileMapRenderer mapRenderer;
    /** Paint of the tile-cache painter. */
    public static Paint display = new Paint();
    public static long[] objectTimers;

    // ---- sound ----
    public static boolean soundOn;
    public static boolean musicOn;
    public static int musicId = 1;

    // ---- dialogs ----
    public static boolean inDialog;
    public static boolean levelWon;
    public static int resultState;
    public static boolean bonusPending;
    public static boolean purchaseApplied;

    // ---- levels and progress ----
    public static final int LEVEL_COUNT = 65;
    public static final int FIRST_SPECIAL_LEVEL = 49;
    public static int[] levelCounts = {6, 9, 8, 8, 8, 10};
    public static int[] chapterIds = {0, 1, 2, 3, 4, 5};
    public static int[][] levelStates = new int[LEVEL_COUNT][2];
    public static int bigLevel;
    public static int currentLevel;
    public static int levelFlag;
    public static int restartMode;
    public static int continueFlag;
    /** [0] levels won, [1] levels lost, [3] coin packs bought, [4] extra-moves items used. */
    public static int[] achievementProgress = new int[5];

    // ---- economy ----
    public static int coins;
    public static int[] itemCounts = new int[5];
    public static int[] boughtItems = new int[3];
    public static int unlockLevel;
    public static int[] bonusFlags = new int[3];

    // ---- the level being played ----
    public static Actor[] actors = new Actor[0];
    public static int actorHead = -1;
    public static int[] actorNext = new int[0];
    public static int[] actorIndex = new int[101];
    public static Button2[] buttons;
    public static Button2[] itemButtons;
    public static ItemEffect pendingEffect;
    public static BonusItem promptEffect;
    public static boolean matchPending;
    public static boolean processing;
    public static boolean pencilUsed;
    public static boolean shuffling;
    public static int shuffleTimer;
    public static int noMoveTimer;
    public static boolean noMoveFound;
    public static int[] bonusCounts = new int[2];
    public static int winTimer;
    public static Actor effectActor;
    public static boolean effectPlaying;
    public static AnimationLibBitmap patternAnimation;
    private static boolean resultPosted;

    // ---- art ----
    public static Bitmap[] images;
    public static Bitmap[] numberImages;
    public static TextureSprite[] hudImages;
    public static int[] hudMetrics;
    public static TextureSprite[] patternBitmaps;
    public static int[] patternSizes;
    public static Actor animActor;
    /** The shared alpha pulse of sprite frames: direction and steps left in the phase. */
    public static boolean tintFadingOut;
    public static int tintSteps;
    /** 0 = the default images; 1..5 pick the substitutes in localizedImages1..5 ({frame, file} rows). */
    public static int language;
    public static String[][] localizedImages1 = new String[0][2];
    public static String[][] localizedImages2 = new String[0][2];
    public static String[][] localizedImages3 = new String[0][2];
    public static String[][] localizedImages4 = new String[0][2];
    public static String[][] localizedImages5 = new String[0][2];

    private static final List liveActors = new ArrayList();

    public CGame(Activity activity1) {
        context = activity1;
        activity = activity1;
        instance = this;
        running = true;
    }

    // =====================================================================================
    // Screens
    // =====================================================================================

    /**
     * Enters a screen: 0 loads everything and then opens the main menu, 2 opens the main menu
     * form, 4 plays the loaded level on the game view.
     */
    public static void switchScreen(int id) {
        instance.screenId = id;
        switch (id) {
            case 0:
                state = 0;
                break;
            case 2:
                changeState(2);
                menuPage = 0;
                postMessage(2);
                break;
            case 4:
                changeState(4);
                break;
        }
    }

    /** Draws one frame of the current screen (called on every GL frame). */
    public void draw() {
        frameCounter++;
        switch (screenId) {
            case 0:
                load();
                break;
            case 4:
                playFrame();
                break;
        }
    }

    /** Back on the main menu: the game ends. */
    public void back() {
        exitGame();
    }

    public void exitGame() {
        EngineActivity.saveGame();
        running = false;
        activity.finish();
    }

    /** Sets the top-level state. 26 (menu after a lost level) opens the level grid, 30 the next level. */
    public static void changeState(int newState) {
        switch (newState) {
            case 26:
                state = 20;
                menuPage = 2;
                postMessage(14);
                break;
            case 30: {
                int next = currentLevel + 1;
                if (next >= LEVEL_COUNT) {
                    changeState(26);
                    return;
                }
                loadLevel(next);
                EngineActivity.formManager.switchForm(0);
                break;
            }
            default:
                state = newState;
                break;
        }
    }

    /** Posts a code to EngineActivity.messageHandler (codes 0, 1 and 2 read obj as "true"). */
    public static void postMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = "true";
        EngineActivity.messageHandler.sendMessage(msg);
    }

    private static void postMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        EngineActivity.messageHandler.sendMessage(msg);
    }

    // =====================================================================================
    // Loading
    // =====================================================================================

    private void load() {
        GameConfig.loadMainConfig();
        int[] slots = new int[GameConfig.slotCount];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = i;
        }
        AnimationSet.load("bin/animation.bin", slots, GameConfig.slotCache, GameConfig.pageCache, true);
        AnimationSet.setFrames(GameConfig.pageCache);

        String[] effects = new String[19];
        for (int i = 0; i < effects.length; i++) {
            effects[i] = "sound/e" + i + ".wav";
        }
        EngineActivity.soundPlayer.loadSoundPool(effects, context);
        EngineActivity.soundPlayer.loadMediaPlayers(new String[]{"sound/m0.wav", "sound/m1.wav"},
                context, new boolean[]{true, true});

        images = new Bitmap[5];
        for (int i = 0; i < images.length; i++) {
            images[i] = Actor.loadBitmap("img" + i);
        }
        numberImages = new Bitmap[4];
        for (int i = 0; i < numberImages.length; i++) {
            numberImages[i] = Actor.loadBitmap("num" + i);
        }
        hudImages = new TextureSprite[5];
        hudImages[4] = new TextureSprite("bin/hudnum.png");
        hudMetrics = new int[10];
        hudMetrics[8] = 20;
        hudMetrics[9] = 28;
        patternBitmaps = new TextureSprite[25];
        patternSizes = new int[50];
        for (int i = FIRST_SPECIAL_LEVEL - 40; i < patternBitmaps.length; i++) {
            patternBitmaps[i] = new TextureSprite("bin/pat" + i + ".png");
            patternSizes[2 * i] = (DesignSize.width - patternBitmaps[i].getWidth()) / 2;
            patternSizes[2 * i + 1] = ChessBoard.boardTop;
        }
        buttons = new Button2[5];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = boardButton(i, true);
        }
        itemButtons = new Button2[]{pencilButton(true)};

        dialog = new MyDialog(activity);
        dialog.initDialogList();
        hero = new Hero();
        hero.initEquipment();
        SaveManager.loadGame(SAVE_NAME);
        initLevels();

        ready = true;
        switchScreen(2);
    }

    /** Button i of the row under the board: 0 pause, 1 hint, 2 unlock, 3 extra moves, 4 gift. */
    private static Button2 boardButton(int i, boolean enabled) {
        return new Button2(new TextureSprite("bin/btn" + i + ".png"),
                new TextureSprite("bin/btn" + i + "p.png"), 16 + i * 92, 640, 80, 80, enabled);
    }

    private static Button2 pencilButton(boolean enabled) {
        return new Button2(new TextureSprite("bin/item0.png"),
                new TextureSprite("bin/item0p.png"), 16, 730, 80, 60, enabled);
    }

    /** Prepares the progress-derived data the level screens and the pre-game shop read. */
    public static void initLevels() {
        // Each of the first three chapters whose last normal level is cleared opens one more
        // pre-game item.
        unlockLevel = 0;
        int end = 0;
        for (int k = 0; k < 3; k++) {
            end += levelCounts[k];
            if (levelStates[end - 1][0] != 0) {
                unlockLevel++;
            }
        }
    }

    // =====================================================================================
    // Levels
    // =====================================================================================

    /** Loads level lvl (0..64) from bin/scenes.bin and starts it on the game screen. */
    public static void loadLevel(int lvl) {
        currentLevel = lvl;
        levelFlag = lvl >= FIRST_SPECIAL_LEVEL ? 1 : 0;

        clearActors();
        ChessBoard.board = new Ball[6][6];
        ChessBoard.canMerge = true;
        ChessBoard.mergedPiece = null;
        ChessBoard.groups.clear();
        ChessBoard.lockedPieces.clear();
        ChessBoard.pendingPieces.clear();
        ChessBoard.checkRequested = false;
        ChessBoard.waitingForRecheck = false;
        ChessBoard.specialPending = false;
        ChessBoard.hintShown = false;
        BonusManager.count = 0;
        BonusManager.bonusItems.clear();
        TouchController.locked = false;
        TouchController.swapped = false;
        TouchController.animating = false;
        TouchController.busy = false;
        TouchController.isDragging = false;
        TouchController.tileSelected = false;
        TouchController.swipeStarted = false;
        TouchController.draggedTile = null;
        TouchController.movingTiles = null;
        TouchController.selectedTile = null;
        TouchController.swipeDirection = -1;
        TouchController.itemArmed = false;
        AutoSolver.busy = false;
        game.ball.Switch.effectAAllowed = false;
        game.ball.Switch.effectBAllowed = false;
        game.ball.Switch.effectCAllowed = false;
        game.ball.Switch.effectACount = 0;
        game.ball.Switch.effectBCount = 0;
        game.ball.Switch.effectCCount = 0;
        levelWon = false;
        resultState = 0;
        resultPosted = false;
        promptEffect = null;
        pendingEffect = null;
        processing = false;
        matchPending = false;
        pencilUsed = false;
        shuffling = false;
        noMoveFound = false;
        effectPlaying = false;
        effectActor = null;
        patternAnimation = null;
        bonusCounts[0] = bonusCounts[1] = 0;
        for (int i = 0; i < bonusFlags.length; i++) {
            bonusFlags[i] = 0;
        }
        winTimer = 0;

        GameConfig.loadScene(lvl);
        ChessBoard.level = null;
        for (int i = 0; i < GameConfig.objectCount; i++) {
            int at = GameConfig.objectOffsets[i];
            int type = GameConfig.objectData[at];
            Actor a = Actor.create(type, GameConfig.objectData[at + 1] << 8,
                    GameConfig.objectData[at + 2] << 8, false, i);
            if (type == 0) {
                ChessBoard.level = (BonusItem) a;
                for (int k = 0; k < 9; k++) {
                    a.params[k] = a.loadValue(16399 + k);
                }
                a.params[9] = 0;
            }
        }
        ChessBoard.maxScore = ChessBoard.level.params[6];
        BonusManager.resetScore();
        BonusManager.setLockLevel(0);
        ProgressBar.init();

        // Items that need progress: the unlock item after chapter 1, the pencil after chapter 2.
        buttons[2] = boardButton(2, levelStates[levelCounts[0] - 1][0] != 0);
        itemButtons[0] = pencilButton(levelStates[levelCounts[0] + levelCounts[1] - 1][0] != 0);

        touchMode = 1;
        gameState = levelFlag == 0 ? 1 : 0;
        inDialog = false;
        initLevels();
        instance.screenId = 4;
        changeState(4);

        if (musicOn) {
            EngineActivity.soundPlayer.pausePlayer(musicId);
            musicId = 0;
            EngineActivity.soundPlayer.startPlayer(musicId);
        }
        // The help (first start of level 0) or the pre-game shop holds the level until it closes.
        if (lvl == 0 && levelStates[0][0] == 0) {
            inDialog = true;
            postMessage(22, 0);
        } else if (levelFlag == 0 && unlockLevel > 0) {
            inDialog = true;
            postMessage(20, null);
        }
    }

    /** Resets what the finished level leaves behind: bought boosters, doubled score, level music. */
    public static void resetLevel() {
        for (int i = 0; i < boughtItems.length; i++) {
            boughtItems[i] = 0;
            bonusFlags[i] = 0;
        }
        if (musicOn && musicId != 1) {
            EngineActivity.soundPlayer.pausePlayer(musicId);
            musicId = 1;
            EngineActivity.soundPlayer.startPlayer(musicId);
        }
        musicId = 1;
    }

    /** One frame of play: actors, board, pending move, cascades, end of level, then drawing. */
    private void playFrame() {
        paused = !EngineActivity.resumed || inDialog;
        refreshLockedPieces();
        if (!paused) {
            Object[] live = liveActors.toArray();
            for (int i = 0; i < live.length; i++) {
                ((Actor) live[i]).update();
            }
            if (matchPending) {
                commitMove(true);
            }
            if (pencilUsed) {
                applyPencil();
            }
            ChessBoard.update();
            updateShuffle();
            updateEffects();
            winTimer++;
            InputState.nextFrame();
            if (resultState == 2 && !resultPosted && !effectPlaying && patternAnimation == null) {
                resultPosted = true;
                state = 28;
                gameState = 2;
                if (levelWon) {
                    achievementProgress[0]++;
                } else {
                    achievementProgress[1]++;
                }
                postMessage(12);
            }
        }
        for (int i = 0; i < actors.length; i++) {
            if (!BonusManager.bonusItems.contains(actors[i])) {
                actors[i].render(null);
            }
        }
        BonusManager.render();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].draw();
        }
        itemButtons[0].draw();
        ProgressBar.update();
        if (patternAnimation != null) {
            patternAnimation.paint(viewport);
        }
    }

    /** Keeps ChessBoard.lockedPieces equal to the balls that are locked now (states 6 and 8). */
    private static void refreshLockedPieces() {
        ChessBoard.lockedPieces.clear();
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                Ball b = ChessBoard.board[i][j];
                if (b != null && (b.getCurrentState() == 6 || b.getCurrentState() == 8)) {
                    ChessBoard.lockedPieces.add(b);
                }
            }
        }
    }

    /**
     * Commits the dragged tiles to the cells they were dropped in. With a match this costs one
     * move and scores the groups; resume() does the same without scoring (special levels).
     */
    private static void commitMove(boolean scoring) {
        if (TouchController.movingTiles != null) {
            for (Iterator it = TouchController.movingTiles.iterator(); it.hasNext(); ) {
                Ball b = (Ball) it.next();
                b.setRealityI(b.getFakeI());
                b.setRealityJ(b.getFakeJ());
                b.x = b.isBigBall() ? com.zentafen.TilePos.bigCellX(b.getFakeJ())
                        : com.zentafen.TilePos.cellX(b.getFakeJ());
                b.y = b.isBigBall() ? com.zentafen.TilePos.bigCellY(b.getFakeI())
                        : com.zentafen.TilePos.cellY(b.getFakeI());
                b.setCross(false);
                b.setFakeX(b.x);
                b.setFakeY(b.y);
                b.setCurrentState(5);
            }
        }
        TouchController.swipeDirection = -1;
        TouchController.tileSelected = false;
        TouchController.swipeStarted = false;
        TouchController.isDragging = false;
        TouchController.draggedTile = null;
        TouchController.movingTiles = null;
        matchPending = false;
        if (scoring) {
            ChessBoard.level.params[6]--;
            BonusManager.onMatchFound(ChessBoard.groups);
            ChessBoard.checkRequested = true;
            processing = true;
        }
    }

    /** Pattern levels: the released tiles settle in their new cells. */
    public static void resume() {
        commitMove(false);
    }

    /**
     * Runs once the board rests after a resolution round: another group goes on as a cascade,
     * otherwise the move ends, and a board with no move left is shuffled.
     */
    public static void recheckBoard() {
        if (putBackPieces()) {
            ChessBoard.waitingForRecheck = true;
            return;
        }
        List g = MatchFinder.findGroups(ChessBoard.board);
        if (!g.isEmpty()) {
            ChessBoard.groups = g;
            BonusManager.onMatchFound(g);
            // Each combo reward (3, 5 and 10 rounds in one move) also brings a bonus piece.
            if (BonusManager.count == 3 || BonusManager.count == 5 || BonusManager.count == 10) {
                ChessBoard.specialPending = true;
            }
            ChessBoard.checkRequested = true;
            return;
        }
        BonusManager.count = 0;
        processing = false;
        if (!AutoSolver.trySlide(false)) {
            shuffleTimer = 0;
            shuffling = true;
            TouchController.swapped = true;
            startShuffle(-1);
        }
    }

    /**
     * The pieces around the big ball after a round: the four balls a merge hid become reserve
     * pieces (state 1), and a big ball that was matched leaves the board while four reserve balls
     * drop into its cells. True when the board changed and must come to rest first.
     */
    private static boolean putBackPieces() {
        boolean changed = false;
        for (int i = 0; i < actors.length; i++) {
            if (actors[i] instanceof Ball) {
                Ball b = (Ball) actors[i];
                if (!b.isVisible() && !b.isBigBall() && b.getCurrentState() == 5) {
                    b.setCurrentState(1);
                }
            }
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                if (!ChessBoard.board[i][j].isVisible()) {
                    changed = true;
                }
            }
        }
        Ball big = ChessBoard.mergedPiece;
        if (!changed && big.isVisible() && ChessBoard.isInGroupList(big)) {
            big.setVisible(false);
            for (int k = 0; k < 4; k++) {
                int i = big.getRealityI() + k / 2;
                int j = big.getRealityJ() + k % 2;
                Ball b = ChessBoard.findPlaceablePiece();
                b.setRealityI(i);
                b.setRealityJ(j);
                b.setFakeI(i);
                b.setFakeJ(j);
                b.x = com.zentafen.TilePos.cellX(j);
                b.y = com.zentafen.TilePos.cellY(i);
                b.setFakeX(b.x);
                b.setFakeY(b.y);
                b.setCross(false);
                b.setColorId(ChessBoard.random.nextInt(8));
                b.setVisible(true);
                b.setCurrentState(3);
                ChessBoard.board[i][j] = b;
            }
            ChessBoard.canMerge = true;
            changed = true;
        }
        return changed;
    }

    /** The pencil recoloured a line: show the new colours and resolve what they match. */
    private static void applyPencil() {
        pencilUsed = false;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                Ball b = ChessBoard.board[i][j];
                if (b.getCurrentState() == 5) {
                    b.setCurrentState(5);
                }
            }
        }
        List g = MatchFinder.findGroups(ChessBoard.board);
        if (!g.isEmpty()) {
            ChessBoard.groups = g;
            BonusManager.onMatchFound(g);
            ChessBoard.checkRequested = true;
            processing = true;
        }
    }

    /**
     * Recolours the free pieces (at rest, small, unlocked, no effect, not the bonus colour) so
     * that no group stands and at least one move exists. mode is -1 on the automatic path.
     */
    public static void startShuffle(int mode) {
        List free = new ArrayList();
        int colours = 4;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                Ball b = ChessBoard.board[i][j];
                colours = Math.max(colours, b.getColor() < 8 ? b.getColor() + 1 : 0);
                if (b.getCurrentState() == 5 && !b.isBigBall() && b.getColor() != 8
                        && !b.hasEffectA() && !b.hasEffectB() && !b.hasEffectC()
                        && !free.contains(b)) {
                    free.add(b);
                }
            }
        }
        for (int tries = 0; tries < 500; tries++) {
            for (int k = 0; k < free.size(); k++) {
                ((Ball) free.get(k)).setColorId(ChessBoard.random.nextInt(colours));
            }
            if (MatchFinder.findGroups(ChessBoard.board).isEmpty() && AutoSolver.trySlide(false)) {
                break;
            }
        }
        for (int k = 0; k < free.size(); k++) {
            ((Ball) free.get(k)).setCurrentState(5);
        }
    }

    private static void updateShuffle() {
        if (shuffling && ++shuffleTimer >= SHUFFLE_FRAMES) {
            shuffling = false;
        }
        if (noMoveFound && ++noMoveTimer >= NO_MOVE_FRAMES) {
            noMoveFound = false;
            shuffleTimer = 0;
            shuffling = true;
            TouchController.swapped = true;
            startShuffle(-1);
        }
    }

    /** The win bonus animation and the special-level picture, each until it has played out. */
    private static void updateEffects() {
        if (effectPlaying) {
            effectActor.sprite.advance();
            if (effectActor.sprite.hasState(4)) {
                effectPlaying = false;
                bonusCounts[1] = 0;
            }
        }
        if (patternAnimation != null
                && patternAnimation.getFlag() >= AnimationLibBitmap.flag_max) {
            patternAnimation = null;
            levelStates[currentLevel][0] = 1;
            SaveManager.saveGame(SAVE_NAME);
            resultState = 2;
        }
    }

    /** Changes the moves left by n: +5 for the extra-moves item, -2 for a hint. */
    public static void applyItem(int n) {
        ChessBoard.level.params[6] += n;
        if (n > 0) {
            achievementProgress[4]++;
        }
    }

    // =====================================================================================
    // Actors
    // =====================================================================================

    /** Adds an actor made by Actor.create to the live list. */
    public static void addActor(Actor a) {
        liveActors.add(a);
        rebuildActors();
    }

    /** Removes a released actor from the live list. */
    public static void removeActor(Actor a) {
        if (liveActors.remove(a)) {
            rebuildActors();
        }
    }

    private static void clearActors() {
        liveActors.clear();
        rebuildActors();
    }

    private static void rebuildActors() {
        actors = (Actor[]) liveActors.toArray(new Actor[liveActors.size()]);
        actorNext = new int[actors.length];
        java.util.Arrays.fill(actorIndex, -1);
        for (int i = 0; i < actors.length; i++) {
            actorNext[i] = i + 1 < actors.length ? i + 1 : -1;
            if (actors[i].objectIndex >= 0 && actors[i].objectIndex < actorIndex.length) {
                actorIndex[actors[i].objectIndex] = i;
            }
        }
        actorHead = actors.length > 0 ? 0 : -1;
    }

    // =====================================================================================
    // Keys, links, purchases, resources
    // =====================================================================================

    public static void keyDown(int gameKey) {
        InputState.held |= gameKey;
        InputState.pressed |= gameKey;
    }

    public static void keyUp(int gameKey) {
        InputState.held &= ~gameKey;
    }

    public static void openRate() {
        EngineActivity.openUrl(context.getString(R.string.url_rate));
    }

    public static void openMore() {
        EngineActivity.openUrl(context.getString(R.string.url_more));
    }

    public static void showFreeGames() {
        EngineActivity.openUrl(context.getString(R.string.url_free));
    }

    /** A paid "get coins" pack (purchase mode 1). */
    public static void unlockPurchase() {
        coins += 2000;
        achievementProgress[3]++;
    }

    /** Soft-key labels at the bottom corners; selected 0 or 1 draws that one in red, -1 none. */
    public static void drawSoftKeys(Painter p, String left, String right, int selected) {
        int bottom = DesignSize.height - 4;
        Actor.drawString(p, left, 4, bottom, selected == 0 ? 0xFF0000 : 0xFFFFFF, 32);
        Actor.drawString(p, right, DesignSize.width - 4, bottom, selected == 1 ? 0xFF0000 : 0xFFFFFF, 40);
    }

    public static void collectGarbage() {
        System.gc();
    }

    /** Recycles the bitmaps and empties the slots, so a later load fills them again. */
    public static void releaseBitmaps(Bitmap[] bitmaps) {
        for (int i = 0; i < bitmaps.length; i++) {
            releaseBitmap(bitmaps[i]);
            bitmaps[i] = null;
        }
    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /** Frees the game's resources when the activity goes away. */
    public static void release() {
        clearActors();
        ProgressBar.release();
        if (images != null) {
            releaseBitmaps(images);
            releaseBitmaps(numberImages);
        }
        running = false;
        ready = false;
        instance = null;
    }
}
