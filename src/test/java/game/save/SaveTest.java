/*
 * Checks the game's progress save from end to end: GameDriver starts the app, tests set CGame's
 * static progress, and buying the first store item writes it, since the store saves on opening and
 * on the buy. A second start after forgetProgress shows what came back from disk. Further tests
 * tie the save to the device id it was written under, use external storage only when it is
 * mounted, and check that a write failing on full storage returns false and leaves no file.
 */
package game.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.Settings;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;

import game.CGame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The progress record: written when the store opens and on a buy, read again at the next start. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest extends GameTestCase {

    private static final String SAVE = "CLGAME_SAVE_DAT_AIJI";


    /**
     * Writes the Settings.Secure android_id through Robolectric's content resolver, so the save's
     * device check sees whichever id the test picks.
     */
    private static void setDeviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", id);
    }

    /** Clears the progress the JVM keeps in CGame's statics, as a new process would have it. */
    private static void forgetProgress() {
        CGame.coins = 0;
        CGame.itemCounts = new int[5];
        CGame.levelStates = new int[CGame.LEVEL_COUNT][2];
        CGame.achievementProgress = new int[5];
    }

    /** Main menu -> store -> buy the first item (price 200): the store saves on opening and on the buy. */
    private void buyFirstItem() {
        game.click(R.id.mainmenu_store);
        assertEquals(8, game.form());
        game.click(R.id.store_item_botton_buy);
        game.click(R.id.store_back);
    }

    @Test
    public void progressIsBackAfterTheAppIsStartedAgain() {
        setDeviceId("device-a");
        forgetProgress();
        game = GameDriver.start();
        // Levels 0 and 1 get states the reload must return unchanged; level 2 keeps its zeros as a
        // control.
        CGame.levelStates[0] = new int[]{1, 3};
        CGame.levelStates[1] = new int[]{1, 2};
        CGame.achievementProgress[0] = 2;
        CGame.hero.level = 7;
        CGame.hero.exp = 345;
        CGame.coins = 1000;
        // 1000 coins less the price of 200 gives the 800 checked after the buy and again after the
        // restart.
        buyFirstItem();
        assertEquals(800, CGame.coins);
        game.finish();

        // Wiping the statics before the restart means every value checked below can only come from
        // the file.
        forgetProgress();
        game = GameDriver.start();
        assertEquals(1, game.form());
        assertEquals(800, CGame.coins);
        // The single buy adds one of item 0, so the counts read 1, 0, 0, 0, 0.
        assertArrayEquals(new int[]{1, 0, 0, 0, 0}, CGame.itemCounts);
        assertArrayEquals(new int[]{1, 3}, CGame.levelStates[0]);
        assertArrayEquals(new int[]{1, 2}, CGame.levelStates[1]);
        assertArrayEquals(new int[]{0, 0}, CGame.levelStates[2]);
        assertEquals(2, CGame.achievementProgress[0]);
        // the hero is made anew at the start; its level and exp come from the save
        assertEquals(7, CGame.hero.level);
        assertEquals(345, CGame.hero.exp);
    }

    @Test
    public void aSaveFromAnotherDeviceIsNotLoaded() {
        setDeviceId("device-a");
        forgetProgress();
        game = GameDriver.start();
        CGame.levelStates[0] = new int[]{1, 3};
        CGame.coins = 1000;
        buyFirstItem();
        game.finish();

        // A different id at the next start makes the same file unreadable: loadGame returns false
        // and the cleared zeros stay.
        setDeviceId("device-b");
        forgetProgress();
        game = GameDriver.start();
        assertEquals(0, CGame.coins);
        assertArrayEquals(new int[5], CGame.itemCounts);
        assertEquals(0, CGame.levelStates[0][0]);
        assertFalse(SaveManager.loadGame(SAVE));
        // the same file is read on the device that wrote it
        setDeviceId("device-a");
        assertTrue(SaveManager.loadGame(SAVE));
        assertEquals(800, CGame.coins);
    }

    @Test
    public void withAnSdCardTheSaveIsUnderThePackageFolderThere() {
        // With the card mounted the save goes to the package-named folder under external storage,
        // and no copy appears in the app's files dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetProgress();
        game = GameDriver.start();
        CGame.coins = 1000;
        buyFirstItem();
        File file = new File(Environment.getExternalStorageDirectory(), "com.Zentadex.PyramidRune.en/" + SAVE);
        assertTrue(file.isFile());
        assertFalse(new File(game.activity.getFilesDir(), SAVE).exists());
        forgetProgress();
        assertTrue(SaveManager.loadGame(SAVE));
        assertEquals(800, CGame.coins);
        assertEquals(1, CGame.itemCounts[0]);
    }

    @Test
    public void withTheSdCardUnmountedOrSharedTheSaveIsKeptInternally() {
        // Each pass finishes the game and deletes the internal file, so the next state starts
        // without a save.
        for (String state : new String[]{Environment.MEDIA_UNMOUNTED, Environment.MEDIA_SHARED}) {
            ShadowEnvironment.setExternalStorageState(state);
            forgetProgress();
            game = GameDriver.start();
            CGame.coins = 1000;
            buyFirstItem();
            File internal = new File(game.activity.getFilesDir(), SAVE);
            assertTrue(state, internal.isFile());
            assertFalse(state, new File(Environment.getExternalStorageDirectory(), "com.Zentadex.PyramidRune.en").exists());
            forgetProgress();
            assertTrue(state, SaveManager.loadGame(SAVE));
            assertEquals(800, CGame.coins);
            game.finish();
            internal.delete();
        }
        game = null;
    }

    /** Points the save file at a device that is always full: every write to it fails. */
    private static void onFullStorage(File save) throws IOException {
        // Parent folders are made first because createSymbolicLink needs the directory to exist.
        save.getParentFile().mkdirs();
        // /dev/full opens normally but fails every write for lack of space, so the save is cut
        // short.
        Files.createSymbolicLink(save.toPath(), new File("/dev/full").toPath());
    }

    @Test
    public void aSaveThatTheFullStorageCutsShortIsReportedAndNotKept() throws IOException {
        game = GameDriver.start();
        File internal = game.activity.getFileStreamPath(SAVE);
        onFullStorage(internal);
        assertFalse(SaveManager.saveGame(SAVE));
        // The link points at a device that exists, so exists() turning false shows the failed save
        // removed the path instead of leaving it behind.
        assertFalse(internal.exists());

        // The same check runs again with the card mounted, covering the external write location as
        // well.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = new File(Environment.getExternalStorageDirectory(), "com.Zentadex.PyramidRune.en/" + SAVE);
        onFullStorage(external);
        assertFalse(SaveManager.saveGame(SAVE));
        assertFalse(external.exists());
    }
}
