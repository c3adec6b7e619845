/*
 * Drives the app from launch through the chapter pager into level 49 and plays it to a win. It
 * then checks the picture animation, the score dialog and the saved record, in that order. Each
 * wait is a loop capped at a frame count, so a stuck state fails the test instead of hanging it.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;
import com.a.c.ViewportRenderer;
import com.braratro.systemui.MyDialog;

import game.save.SaveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialLevelTest extends GameTestCase {


    /** A finger swipe from right to left across the pager: the next page. */
    private void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        // Nine events, 20 ms apart: DOWN at s=0, MOVE for s=1 to 7, UP at s=8. x runs from 0.9w
        // down to 0.1w, so the finger crosses 80% of the width in 160 ms.
        for (int s = 0; s <= 8; s++) {
            int action = s == 0 ? MotionEvent.ACTION_DOWN : s == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 20 * s, action, w * (0.9f - 0.1f * s), y, 0);
            pager.dispatchTouchEvent(e);
            e.recycle();
        }
        // The pager gets time to settle on its new page before the caller reads the current item.
        game.frames(30);
    }

    @Test
    public void specialLevelPlayedToItsPatternShowsThePictureAndTheWinDialog() {
        game = GameDriver.start();
        // Marks the entry at levelCounts[0] - 1 as won and level 49 as not won, so the win
        // recorded later is new.
        CGame.levelStates[CGame.levelCounts[0] - 1][0] = 1;
        CGame.levelStates[49][0] = 0;
        game.click(R.id.mainstart);
        game.tapChapter(0);
        ViewPager pager = (ViewPager) game.content().findViewById(R.id.vPager);
        swipeLeft(pager);
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        game.click(R.id.yzitem1_button1);
        game.framesUntilForm(0);
        game.frames(5);
        assertEquals(49, CGame.currentLevel);
        assertEquals(1, CGame.levelFlag);

        // The scene starts two column slides away from the level's pattern.
        game.dragColumn(4, 4);
        assertFalse(CGame.levelWon);
        // Only after the second slide does the board match the pattern.
        game.dragColumn(0, 4);
        assertTrue(CGame.levelWon);
        assertNotNull(CGame.patternAnimation);
        game.frames(1);
        // The picture starts zoomed in (scale 4 down to 1 over its 25 frames).
        assertTrue(ViewportRenderer.sprite.scaleX * ViewportRenderer.designWidth
                / ViewportRenderer.screenWidth > 3f);
        // Waits at most 300 frames for the picture to finish and the dialog to appear.
        for (int i = 0; i < 300 && !(game.dialog() != null && game.dialog().isShowing()); i++) {
            game.frames(1);
        }
        assertNull(CGame.patternAnimation);
        assertNotNull(game.dialog().findViewById(R.id.gamescoremenu));
        assertTrue(game.dialog().isShowing());
        assertEquals(1, CGame.levelStates[49][0]);
        // The dialog's animation runs as it is drawn; the buttons show when it has counted up.
        View shown = game.dialog().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Draws the dialog every frame for up to 600 frames, since its count-up only advances
        // while it is drawn.
        for (int i = 0; i < 600 && MyDialog.scoremenu.getVisibility() != View.VISIBLE; i++) {
            shown.draw(canvas);
            game.frames(1);
        }
        assertEquals(View.VISIBLE, MyDialog.scoremenu.getVisibility());
        assertEquals(View.GONE, MyDialog.scorerestart.getVisibility());
        assertEquals(View.GONE, MyDialog.scorerenext.getVisibility());
        // Clears the flag in memory, so the value read back can only come from the saved game.
        CGame.levelStates[49][0] = 0;
        assertTrue(SaveManager.loadGame(CGame.SAVE_NAME));
        assertEquals(1, CGame.levelStates[49][0]);
    }
}
