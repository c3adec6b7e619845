/*
 * Drives the store's coin-pack purchase through GameDriver and checks that coins change only on a
 * paid billing answer. With 100 coins the buy opens the get-coins dialog; after yes, three frames
 * let the payment SDK's posted unpaid answer arrive, and nothing is credited. A paid answer is
 * then fed straight to onPaymentEvent, and reloading the save shows the new total was written.
 */
package game.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;

import game.CGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coin pack: store -> buy with too few coins -> "get coins" dialog -> yes -> the billing answer. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends GameTestCase {


    @Test
    public void onlyAPaidAnswerGivesTheCoinPack() {
        // These statics outlive each test in the JVM, so they are reset first; a fresh
        // achievementProgress makes index 3 start at 0.
        CGame.purchaseApplied = false;
        CGame.achievementProgress = new int[5];
        game = GameDriver.start();
        CGame.coins = 100;
        game.click(R.id.mainmenu_store);
        game.click(R.id.store_item_botton_buy);
        assertTrue(game.dialog().isShowing());
        assertTrue(game.dialog().findViewById(R.id.gameDialog_yes).isShown());
        game.click(R.id.gameDialog_yes);
        game.frames(3);
        // the billing stand-in has answered unpaid
        assertEquals(7, EngineActivity.pendingPayCode);
        assertEquals(1, game.activity.purchaseMode);
        assertEquals(100, CGame.coins);
        assertFalse(CGame.purchaseApplied);

        // data[0] "1" marks the answer as paid; with data[1] at 2000 the total goes from 100 to
        // 2100 and achievement 3 advances by one.
        game.activity.onPaymentEvent(1, new String[]{"1", "2000", ""});
        assertEquals(2100, CGame.coins);
        assertEquals(1, CGame.achievementProgress[3]);
        assertTrue(CGame.purchaseApplied);
        // and it is saved
        CGame.coins = 0;
        assertTrue(SaveManager.loadGame("CLGAME_SAVE_DAT_AIJI"));
        assertEquals(2100, CGame.coins);
    }
}
