package com.bellebex.gameEngine.Form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.CGame;

/** Chapter map (form 2), level grid (form 3) and starting a level from them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelSelectTest extends GameTestCase {


    @Test
    public void theMapOpensUnlockedChaptersAndScrolls() throws Exception {
        game = GameDriver.start();
        cleared(0, 13); // the edges of chapters 1 (level 4) and 2 (level 13); chapter 3 needs 21
        game.click(R.id.mainstart);
        assertEquals(2, game.form());
        SurfaceView map = (SurfaceView) game.content().findViewById(R.id.biglevel_view);
        // Robolectric never makes the surface: its holder only keeps the callbacks and locks no
        // canvas. Driven by hand, the drawing thread ends at once and nothing hangs.
        assertTrue(surfaceComesAndGoes(map, BigLevelView.class));
        Bitmap picture = render(map);
        save(picture, "chapter_map_surface");
        game.screenshot("chapter_map");
        // bright icons for chapters 0..2, the dark one for chapter 3 (a corner of each icon)
        int[][] at = {{72, 127}, {71, 268}, {305, 490}};
        for (int k = 0; k < 3; k++) {
            assertEquals(BigLevelView.objBtm[3 * k].getPixel(4, 4), pixel(picture, at[k][0] + 4, at[k][1] + 4));
        }

        // a finger on chapter 0 shows its pressed image; a locked chapter does not open
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100 * map.getWidth() / 480f,
                150 * map.getHeight() / 800f, 0);
        map.dispatchTouchEvent(down);
        down.recycle();
        assertEquals(BigLevelView.objBtm[2].getPixel(4, 4), pixel(render(map), 72 + 4, 127 + 4));
        game.tapChapter(3);
        assertEquals(2, game.form());
        // dragged 300 to the left, chapter 2 (map x 305..415) is under screen x 25
        game.touch(map, 400, 700, 250, 700, 100, 700);
        assertEquals(BigLevelView.objBtm[10].getPixel(4, 4), pixel(render(map), 583 - 300 + 4, 442 + 4));
        game.touch(map, 25, 520);
        assertEquals(3, game.form());
        assertEquals(2, CGame.bigLevel);

        game.click(R.id.littlelevelback);
        assertEquals(2, game.form());
        game.click(R.id.biglevel_back);
        assertEquals(1, game.form());
        assertEquals(2, CGame.state);
    }

    @Test
    public void theGridShowsNumbersStarsLocksAndTheSpecialPage() {
        game = GameDriver.start();
        cleared(0, 4);
        int[] stars = {3, 2, 1, 0, 3};
        for (int i = 0; i < stars.length; i++) {
            CGame.levelStates[i][1] = stars[i];
        }
        game.click(R.id.mainstart);
        game.tapChapter(1);
        assertEquals(3, game.form());
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("o0 x x x x x x x x", cells());
        game.screenshot("level_grid_locked");

        game.click(R.id.littlelevelback);
        game.tapChapter(0);
        assertEquals(0, CGame.bigLevel);
        assertEquals("o3 o2 o1 o0 o3 o0", cells());
        game.screenshot("level_grid");
        assertEquals(R.drawable.littleleveldian1, resId(game.content().findViewById(R.id.LittleItemScroll).getBackground()));

        pager().setCurrentItem(1);
        game.frames(3);
        assertEquals(R.drawable.littleleveldian2, resId(game.content().findViewById(R.id.LittleItemScroll).getBackground()));
        assertEquals(View.GONE, game.content().findViewById(R.id.littlelevel_zhixiang).getVisibility());
        assertEquals(R.drawable.xiaoguanka2btn, resId(game.content().findViewById(R.id.yzitem1_button1).getBackground()));
    }

    @Test
    public void aCellReusedForAnotherLevelShowsThatLevel() {
        game = GameDriver.start();
        cleared(0, 1);
        CGame.levelStates[0][1] = 3;
        CGame.levelStates[1][1] = 1;
        game.click(R.id.mainstart);
        game.tapChapter(0);
        assertEquals("o3 o1 o0 x x x", cells());
        // the grid may hand any of its cells back to be bound again: each moves down one place
        GridView grid = (GridView) pager().getChildAt(0).findViewById(R.id.gridview);
        for (int i = 0; i < 5; i++) {
            grid.getAdapter().getView(i, grid.getChildAt(i + 1), grid);
        }
        assertEquals("o3 o3 o1 o0 x x", cells());
    }

    @Test
    public void aCellStartsItsLevelWithTheSavedGame() {
        game = GameDriver.start();
        cleared(0, 47);
        CGame.levelStates[46][0] = 0; // level 47 (chapter 5, page 0, cell 8) locked, 48 open
        CGame.coins = 500;
        game.click(R.id.mainstart); // the map saves the game
        game.tapChapter(5);
        assertEquals(3, pager().getAdapter().getCount());
        CGame.coins = 7;
        game.clickCell(8);
        assertEquals(3, game.form());
        pager().setCurrentItem(1);
        game.frames(3);
        assertEquals(R.drawable.three_2, resId(game.content().findViewById(R.id.LittleItemScroll).getBackground()));
        game.clickCell(0);
        game.framesUntilForm(0);
        assertEquals(0, game.form());
        assertEquals(48, CGame.currentLevel);
        assertEquals(0, CGame.levelFlag);
        assertEquals(4, CGame.state);
        assertEquals(1, CGame.continueFlag);
        assertEquals(500, CGame.coins);
    }

    @Test
    public void aSpecialButtonStartsItsLevel() {
        game = GameDriver.start();
        cleared(0, 14);
        CGame.levelStates[5][0] = 0; // chapter 0's last level: its special level stays locked
        CGame.coins = 500;
        game.click(R.id.mainstart);
        game.tapChapter(0);
        pager().setCurrentItem(1);
        game.frames(3);
        game.click(R.id.yzitem1_button1);
        assertEquals(3, game.form());

        game.click(R.id.littlelevelback);
        game.tapChapter(1);
        pager().setCurrentItem(1);
        game.frames(3);
        assertEquals(R.drawable.yizhijiesuo, resId(game.content().findViewById(R.id.yzitem2_button2).getBackground()));
        // without a save the level starts with the starting coins (none, offline)
        assertTrue(game.activity.deleteFile(CGame.SAVE_NAME));
        game.click(R.id.yzitem2_button2);
        game.framesUntilForm(0);
        assertEquals(0, game.form());
        assertEquals(51, CGame.currentLevel);
        assertEquals(1, CGame.levelFlag);
        assertEquals(0, CGame.continueFlag);
        assertEquals(0, CGame.coins);
    }

    /** A fresh progress table with levels first..last cleared. */
    private static void cleared(int first, int last) {
        CGame.levelStates = new int[65][2];
        for (int i = first; i <= last; i++) {
            CGame.levelStates[i][0] = 1;
        }
    }

    private ViewPager pager() {
        return (ViewPager) game.content().findViewById(R.id.vPager);
    }

    /** The cells of the first grid page: "o" and its lit stars when open, "x" when locked. */
    private String cells() {
        GridView grid = (GridView) pager().getChildAt(0).findViewById(R.id.gridview);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertTrue("cell " + i + " cut off", cell.getBottom() <= grid.getHeight());
            boolean open = resId(((ImageView) cell.findViewById(R.id.lay1_item_bg)).getDrawable())
                    == R.drawable.xiaoguanka1b;
            assertEquals(open, cell.findViewById(R.id.lay1_item_shuzi).getVisibility() == View.VISIBLE);
            s.append(i > 0 ? " " : "").append(open ? "o" : "x");
            if (open) {
                int lit = 0;
                for (int id : new int[]{R.id.xingxing1, R.id.xingxing2, R.id.xingxing3}) {
                    View star = cell.findViewById(id);
                    lit += star.getVisibility() == View.VISIBLE
                            && resId(star.getBackground()) == R.drawable.xingxingliang ? 1 : 0;
                }
                s.append(lit);
            }
        }
        return s.toString();
    }

    private static int resId(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Tells the view its surface was made and then destroyed, as the system would; true when no
     * drawing thread of the view is left running a second later.
     */
    static boolean surfaceComesAndGoes(SurfaceView v, Class<?> drawer) throws InterruptedException {
        for (SurfaceHolder.Callback cb : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(v.getHolder());
            cb.surfaceDestroyed(v.getHolder());
        }
        for (int i = 0; i < 100; i++) {
            boolean running = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement e : stack) {
                    running |= e.getClassName().equals(drawer.getName()) && e.getMethodName().equals("run");
                }
            }
            if (!running) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** What the view's drawing thread would put on its surface: its draw call on a bitmap. */
    static Bitmap render(SurfaceView v) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.scale(v.getWidth() / 480f, v.getHeight() / 800f);
        Method m = v.getClass().getDeclaredMethod("drawGameRun", Canvas.class);
        m.setAccessible(true);
        m.invoke(v, c);
        return b;
    }

    /** The colour at design point (x, y) of a picture made by render. */
    static int pixel(Bitmap b, int x, int y) {
        return b.getPixel(x * b.getWidth() / 480, y * b.getHeight() / 800);
    }

    static void save(Bitmap b, String name) throws Exception {
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
