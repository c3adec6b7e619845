/*
 * Tests of the store form: its five rows and coin label, buying with and without enough coins, the
 * level gates on items 1 and 2, and where the back button leads from the menu and from a paused
 * level. Buying clicks a row's buy button and runs three frames. The results are read from CGame's
 * coins and item counts, the static coin label GameStoreForm.jingbei, the saved game and the
 * dialog left open.
 */
package com.bellebex.gameEngine.Form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;
import com.braratro.systemui.MyDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import game.CGame;
import game.save.SaveManager;

/** The store (form 8): its rows, buying, and its way back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest extends GameTestCase {


    @Test
    public void buyingWithEnoughCoinsAndWithTooFew() {
        game = GameDriver.start();
        CGame.levelStates = new int[65][2];
        CGame.itemCounts = new int[5];
        CGame.coins = 300;
        Arrays.fill(MyDialog.showDialog, 0);
        game.click(R.id.mainmenu_store);
        assertEquals(8, game.form());
        // The static label shows the coins held when the store opens.
        assertEquals("300", GameStoreForm.jingbei.getText().toString());
        assertEquals(5, list().getChildCount());
        game.screenshot("store");

        buy(0);
        // Row 0 costs 200 coins here: 300 falls to 100 and one item 0 is added.
        assertEquals(100, CGame.coins);
        assertEquals(1, CGame.itemCounts[0]);
        assertEquals("100", GameStoreForm.jingbei.getText().toString());
        assertEquals(game.activity.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());
        CGame.coins = 0;
        // Zeroing the coins and reloading the save brings back 100, so the purchase was written to
        // the save.
        SaveManager.loadGame(CGame.SAVE_NAME);
        assertEquals(100, CGame.coins);

        buy(0);
        // 100 coins are too few for another item 0, so nothing changes; the get-coins dialog opens
        // instead and sets showDialog[3].
        assertEquals(100, CGame.coins);
        assertEquals(1, CGame.itemCounts[0]);
        assertEquals(1, MyDialog.showDialog[3]);
        assertEquals(game.activity.getString(R.string.huoqu_jingBEi), dialogText(R.id.gameDialog_text));
        game.click(R.id.gameDialog_no);
        // The no button closes that dialog.
        assertTrue(!game.dialog().isShowing());
    }

    @Test
    public void itemsOneAndTwoWaitForTheirLevels() {
        game = GameDriver.start();
        CGame.levelStates = new int[65][2];
        CGame.itemCounts = new int[5];
        CGame.coins = 5000;
        Arrays.fill(MyDialog.showDialog, 0);
        game.click(R.id.mainmenu_store);
        // item 2 needs level 5 cleared, item 1 levels 5 and 14
        int[][] cases = {{2, -1, 0}, {2, 5, 1}, {1, 5, 0}, {1, 14, 1}};
        for (int[] c : cases) {
            if (c[1] >= 0) {
                CGame.levelStates[c[1]][0] = 1;
            }
            int before = CGame.itemCounts[c[0]];
            buy(c[0]);
            String at = "item " + c[0] + " after level " + c[1];
            assertEquals(at, before + c[2], CGame.itemCounts[c[0]]);
            if (c[2] == 0) {
                // A refused item shows the locked-item dialog, which is dismissed before the next
                // case.
                assertEquals(at, game.activity.getString(R.string.is_unlock), dialogText(R.id.xianshidialog_text));
                game.click(R.id.xianshidialog_xiaoshi);
            }
        }
    }

    @Test
    public void backReturnsToTheMenuOrToTheGame() {
        game = GameDriver.start();
        CGame.levelStates = new int[65][2];
        CGame.levelStates[0][0] = 1; // no help dialog at the level's start
        Arrays.fill(MyDialog.showDialog, 0);
        game.click(R.id.mainmenu_store);
        game.click(R.id.store_back);
        assertEquals(1, game.form());

        game.playLevel(0, 0);
        game.back(); // pause dialog
        game.click(R.id.pausestore);
        assertEquals(8, game.form());
        game.click(R.id.store_back);
        // Opened from the pause dialog, back returns to the level (form 0, state 4) and clears the
        // static coin label.
        assertEquals(0, game.form());
        assertEquals(4, CGame.state);
        assertNull(GameStoreForm.jingbei);
    }

    private ListView list() {
        return (ListView) game.content().findViewById(R.id.store_list);
    }

    private void buy(int row) {
        list().getChildAt(row).findViewById(R.id.store_item_botton_buy).performClick();
        // Three frames let the purchase, toast or dialog take effect before the checks.
        game.frames(3);
    }

    private String dialogText(int id) {
        // Reads the text from the dialog currently shown, not from the activity content.
        return ((TextView) game.dialog().findViewById(id)).getText().toString();
    }
}
