/*
 * Tests of the achievements form: the badges that appear on its map for a given progress,
 * scrolling that map, and a badge earned by buying coins in the store. The map is a SurfaceView
 * whose drawing thread never gets a real surface here, so its picture comes from
 * LevelSelectTest.render. The drawn helper then checks one pixel per badge place against that
 * badge's own bitmap. Progress lives in CGame's static tables, which each test replaces before
 * opening the form.
 */
package com.bellebex.gameEngine.Form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;
import com.braratro.systemui.MyDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.CGame;
import game.ball.Actor;

/** The achievements (form 9): the badges the player's progress earns, drawn on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementsTest extends GameTestCase {


    @Test
    public void theBadgesEarnedAreDrawnOnTheMap() throws Exception {
        game = GameDriver.start();
        // The first column of each row is the cleared flag of a level.
        CGame.levelStates = new int[65][2];
        for (int i = 0; i < 6; i++) {
            CGame.levelStates[i][0] = 1; // chapter 0 cleared: badges 0 (first level) and 3 (a chapter)
        }
        CGame.achievementProgress = new int[]{10, 0, 0, 0, 1}; // badges 13 (10 wins) and 16 (a move item)
        game.click(R.id.mainchengjiu);
        assertEquals(9, game.form());
        SurfaceView map = (SurfaceView) game.content().findViewById(R.id.chengjiu_view);
        // The map's drawing thread must stop once its surface is destroyed, or it would keep
        // running after the test.
        assertTrue(LevelSelectTest.surfaceComesAndGoes(map, ChengJiuView.class));
        Bitmap picture = LevelSelectTest.render(map);
        LevelSelectTest.save(picture, "achievements_surface");
        game.screenshot("achievements");
        // Unscrolled, only the badges earned by clearing chapter 0 are drawn.
        assertEquals("0 3", drawn(picture, 0));
        // Drags the map 450 design pixels left in steps of 30, bringing the far-right badges into
        // view.
        drag(map, 450, 30);
        assertEquals("13 16", drawn(LevelSelectTest.render(map), 450));

        game.click(R.id.chengjiu_back);
        assertEquals(1, game.form());
        // Back from the achievements returns to the main menu with state 2.
        assertEquals(2, CGame.state);
    }

    @Test
    public void aCoinPackBoughtInTheStoreShowsItsBadge() throws Exception {
        game = GameDriver.start();
        CGame.levelStates = new int[65][2];
        CGame.achievementProgress = new int[5];
        CGame.coins = 0;
        // MyDialog.showDialog is a static array, so it is reset to all 0 before the store dialogs
        // are used.
        Arrays.fill(MyDialog.showDialog, 0);
        game.click(R.id.mainchengjiu);
        SurfaceView map = (SurfaceView) game.content().findViewById(R.id.chengjiu_view);
        // With no progress at all, no badge is drawn.
        assertEquals("", drawn(LevelSelectTest.render(map), 0));
        game.click(R.id.chengjiu_back);

        game.click(R.id.mainmenu_store);
        ((android.widget.ListView) game.content().findViewById(R.id.store_list)).getChildAt(0)
                .findViewById(R.id.store_item_botton_buy).performClick();
        // Frames let the store's dialog appear before its yes button is clicked.
        game.frames(3);
        game.click(R.id.gameDialog_yes); // get coins: the billing answers unpaid...
        // A payment event of type 1 with 2000 coins adds the coins and counts a coin pack in
        // achievementProgress[3].
        game.activity.onPaymentEvent(1, new String[]{"1", "2000", ""}); // ...here it is paid
        assertEquals(2000, CGame.coins);
        assertEquals(1, CGame.achievementProgress[3]);
        game.dialog().dismiss();
        game.click(R.id.store_back);

        game.click(R.id.mainchengjiu);
        map = (SurfaceView) game.content().findViewById(R.id.chengjiu_view);
        // That single purchase is enough for badge 17 to be drawn.
        assertEquals("17", drawn(LevelSelectTest.render(map), 0));
    }

    /** The badges whose colour shows at their place on a picture of the map scrolled by offset. */
    private static String drawn(Bitmap picture, int offset) {
        // Badge places are design coordinates on the unscrolled map.
        int[] xy = ChengjiuFrom1.objBtmXY;
        // the badge places: pairs 0..4 of objBtmXY, then the fixed spots of 13-15, 16 and 17
        int[][] at = {{xy[0], xy[1]}, {xy[2], xy[3]}, {xy[2], xy[3]}, {xy[4], xy[5]}, {xy[4], xy[5]},
                {xy[4], xy[5]}, {xy[4], xy[5]}, {xy[6], xy[7]}, {xy[6], xy[7]}, {xy[6], xy[7]},
                {xy[8], xy[9]}, {xy[8], xy[9]}, {xy[8], xy[9]}, {665, 171}, {665, 171}, {665, 171},
                {802, 393}, {344, 422}};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < at.length; i++) {
            // Shifted left by the scroll, then moved 4 pixels into the badge to sample the same
            // point as the badge's own pixel (4, 4). For example, badge 13 at x 665 lands at 669,
            // off screen, when unscrolled, and at 219 after a 450 scroll.
            int x = at[i][0] - offset + 4, y = at[i][1] + 4;
            // Places outside the 480-wide design screen are skipped, not counted as missing.
            if (x < 0 || x >= 480) {
                continue;
            }
            // Each badge bitmap is loaded only for the comparison and recycled right after.
            Bitmap badge = Actor.loadBitmap("cjobj" + i);
            if (LevelSelectTest.pixel(picture, x, y) == badge.getPixel(4, 4)) {
                // Matching ids are joined by single spaces in ascending order.
                s.append(s.length() > 0 ? " " : "").append(i);
            }
            badge.recycle();
        }
        return s.toString();
    }

    /** Drags the map left by dx design pixels, step at a time, along y 700. */
    private void drag(SurfaceView v, int dx, int step) {
        // One point per step plus the start: dx 450 at step 30 gives 16 points, x from 470 down to
        // 20.
        int[] xy = new int[2 * (dx / step + 1)];
        for (int i = 0; i < xy.length; i += 2) {
            xy[i] = 470 - i / 2 * step;
            xy[i + 1] = 700;
        }
        // The flat array alternates x and y for each point of the drag.
        game.touch(v, xy);
    }
}
