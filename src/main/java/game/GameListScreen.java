/*
 * Presents a selectable list of games from rawEntries, either as plain text or with bitmaps.
 * loadList splits rawEntries into parallel title, subtitle and description arrays and resets the
 * selection; when the first entry is "true" it also loads bitmaps. draw reads enabledFlag, those
 * arrays, menuItems and selectedIndex, and update moves selectedIndex and leaves the screen.
 * rawEntries must be set before loadList, and loadList must run before draw or update.
 * frameCounter is shared: update raises it each frame and clears it on a key press, and draw
 * clears it once the text cycle ends.
 */
package game;

import android.graphics.Bitmap;

import com.braratro.graphics.Painter;

import game.ball.Actor;
import game.config.DesignSize;
import game.keys.InputState;

import java.util.Vector;

/**
 *@ClassName GameListScreen
 *@function 游戏列表界面。
 */
public final class GameListScreen {

    public static final int[] dirOrientation = {
        0, 6, 3, 5, 2, 1, 7, 4
    };
    public static final int[] rotationFlags = {
        0, 90, 180, 270, 8192, 16384, 8282, 8462
    };
    public static Vector pendingList = new Vector(1);
    public static byte state = 0;
    public static String listFilePath = "bin/gamelist.bin";
    public static boolean ready = true;
    static boolean exitOnBack;
    public static int selectedIndex;
    /** 列表数据(每个游戏三项数据)*/
    public static String[] rawEntries;
    /** 为 "true" 时加载图片并使用图片界面 */
    public static String enabledFlag;
    public static String[] titles;
    public static Bitmap[] itemBitmaps;
    public static String[] subtitles;
    public static String[] descriptions;
    public static int itemCount;
    public static Bitmap[] bgImages;
    public static Bitmap[] buttonBitmaps;
    public static Bitmap[] cursorBitmaps;
    public static int frameCounter;
    public static int screenWidth;
    public static int screenHeight;
    public static String[] menuItems;

    static {
        // Copied once at class load; the image mode of draw uses these copies, while the text mode
        // reads DesignSize directly.
        screenWidth = DesignSize.width;
        screenHeight = DesignSize.height;
    }

    public GameListScreen() {
    }

    /**
     * @Name loadList
     * @Function 解析游戏列表数据
     */
    public static void loadList() {
        int count;
        enabledFlag = rawEntries[0];
        count = rawEntries.length;
        // Integer division by 3 gives the item count, so a flag plus two triples is 7 entries and
        // yields 2 items. Lengths of 3n or 3n+1 fit the loops below, while 3n+2 makes the title
        // loop reach index n and throw.
        titles = new String[(itemCount = count /= 3)];
        itemBitmaps = new Bitmap[itemCount];
        subtitles = new String[itemCount];
        descriptions = new String[itemCount];
        bgImages = new Bitmap[5];
        buttonBitmaps = new Bitmap[3];
        cursorBitmaps = new Bitmap[3];
        // rawEntries[0] 为开关，其后每三项依次为标题、副标题、描述
        for (int src = 1, dst = 0; src < rawEntries.length; dst++) {
            titles[dst] = rawEntries[src];
            src += 3;
        }
        for (int src = 2, dst = 0; src < rawEntries.length; dst++) {
            subtitles[dst] = rawEntries[src];
            src += 3;
        }
        for (int src = 3, dst = 0; src < rawEntries.length; dst++)
        {
            descriptions[dst] = rawEntries[src];
            src += 3;
        }
        if (enabledFlag.equals("true")) {
            for (int i = 0; i < bgImages.length; i++) {
                // Background bitmaps are named 320-1 through 320-5.
                bgImages[i] = Actor.loadBitmap((new StringBuilder()).append("320-").append(i + 1).toString());
            }

            // This loop and the next have empty bodies, so buttonBitmaps and cursorBitmaps hold
            // only null entries after loadList.
            for (int i = 0; i < buttonBitmaps.length; i++) {
            }

            for (int i = 0; i < cursorBitmaps.length; i++) {
            }

            for (int i = 0; i < itemCount; i++) {
                // Each item bitmap is looked up by its title string.
                itemBitmaps[i] = Actor.loadBitmap(titles[i]);
            }

        }
        selectedIndex = 0;
    }

    public static void draw(Painter painter) {
        painter.setColor(0);
        painter.useFillStyle();
        if (!enabledFlag.equals("true")) {
            // 纯文字列表
            painter.save();
            painter.clipRect(0, 0, DesignSize.width, DesignSize.height);
            // Every title is drawn centered at the same y of 17, and then the selected title is
            // drawn over them in its own color.
            for (int index = 0; index < subtitles.length; index++) {
                String title = titles[index];
                int centerX = DesignSize.width / 2;
                painter.getFontHeight();
                Actor.drawString(painter, title, centerX, 17, 16764023, 0);
            }

            String selectedTitle = titles[selectedIndex];
            int selectedX = DesignSize.width / 2;
            painter.getFontHeight();
            Actor.drawString(
                painter,
                selectedTitle,
                selectedX,
                17,
                16711680,
                0);
            painter.getFontHeight();
            drawTextLines(painter, menuItems, 12);
        } else {
            // 图片列表
            painter.drawBitmapAligned(itemBitmaps[selectedIndex], screenWidth >> 1, 10, 17);
            painter.drawBitmapAligned(bgImages[0], 0, 0, 20);
            painter.drawBitmapAligned(bgImages[4], screenWidth >> 1, screenHeight, 33);

            // frameCounter % 3 cycles through three frames, so the button and cursor change on
            // each update.
            painter.drawBitmapAligned(buttonBitmaps[frameCounter % 3], 7, 71, 20);
            CGame.loadingScreen.drawRegion(painter, buttonBitmaps[frameCounter % 3], 0, 0, 11, 19, 223, 70, 2);
            painter.drawBitmapAligned(cursorBitmaps[frameCounter % 3], 240, 150, 24);
            painter.drawBitmapAligned(bgImages[2], 0, 150, 20);
            // 文字区域
            painter.save();
            // Text is clipped to a 240 by 80 band starting at y 228.
            painter.clipRect(0, 228, 240, 80);
            if (frameCounter > 15 && menuItems.length * 20 > 80) {
                drawTextLines(painter, menuItems, 13);
            } else {
                drawTextLines(painter, menuItems, 13);
            }
            // Resets once the text would have scrolled past: with 5 menu items the limit is 100,
            // which is reached at frameCounter 90 since 90 * 2 - 80 = 100.
            if (frameCounter * 2 - 80 >= menuItems.length * 20) {
                frameCounter = 0;
            }
        }
        // Both branches call save before clipping, so this one restore pairs with either branch.
        painter.clipRect(0, 0, screenWidth, screenHeight);
        painter.restore();
        CGame.drawSoftKeys(painter, "下载", "取消", -1);
    }

    /**
     * Each line is painted four times in color 0 and then once in a second color on top, all with
     * anchor 20 at the painter's current position; a style of -1 additionally calls textWidth
     * first.
     */
    private static void drawTextLines(Painter painter, String[] lines, int style) {
        for (int index = 0; index < lines.length; index++) {
            String line = lines[index];
            if (style == -1) {
                painter.textWidth(line);
            }
            painter.setColor(0);
            painter.drawStringAligned(line, 20);
            painter.drawStringAligned(line, 20);
            painter.drawStringAligned(line, 20);
            painter.drawStringAligned(line, 20);
            painter.setColor(14143461);
            painter.drawStringAligned(line, 20);
        }
    }

    /**
     * Only the bitmap references are cleared and the text arrays stay, so image-mode draw needs
     * loadList to run again before it can show items.
     */
    public static void releaseBitmaps() {
        itemBitmaps = null;
        bgImages = null;
        buttonBitmaps = null;
        cursorBitmaps = null;
    }

    /**
     * Up/left and down/right step the selection in opposite directions with wrap-around. Up/left
     * from 0 lands on itemCount - 1, and down/right from the last item lands on 0. Both reset
     * frameCounter so the text cycle starts over.
     */
    public static void update() {
        frameCounter++;
        // index starts at itemCount, so decrementing it gives the last index, and index - 1 gives
        // the last position for the downward wrap.
        int index = itemCount;
        // Up/left is tested first, so when keys from both masks register, only the upward step
        // happens.
        if (InputState.isKeyPressed(InputState.UP | InputState.LEFT)) {
            frameCounter = 0;
            if (selectedIndex == 0) {
                index--;
            } else {
                index = selectedIndex - 1;
                selectedIndex = index;
            }
            selectedIndex = index;
        } else if (InputState.isKeyPressed(InputState.DOWN | InputState.RIGHT)) {
            frameCounter = 0;
            int last = index - 1;
            if (selectedIndex == last) {
                index = 0;
            } else {
                index = selectedIndex + 1;
                selectedIndex = index;
            }
            selectedIndex = index;
        }
        // Leaving needs soft right or back without soft left. exitOnBack chooses between
        // returning to CGame.returnState and only hiding the list.
        if (!InputState.isKeyPressed(InputState.SOFT_LEFT)
                && InputState.isKeyPressed(InputState.SOFT_RIGHT | InputState.BACK)) {
            if (exitOnBack) {
                CGame.changeState(CGame.returnState);
            } else {
                CGame.showingGameList = false;
            }
        }
    }
}
