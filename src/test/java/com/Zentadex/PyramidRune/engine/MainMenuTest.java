/*
 * Tests that start the game at the main menu form, click each of its buttons and check the result.
 * Results are checked in CGame's static flags, in the drawable resource each button's background
 * was created from, and in the started intents. Sound results come from the SoundPool and
 * MediaPlayer array inside EngineActivity.soundPlayer, which the helpers read by reflection. Each
 * test builds its own game with GameDriver.start and keeps it in the inherited field game, so no
 * test relies on the state another one leaves behind.
 */
package com.Zentadex.PyramidRune.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;

import com.Zentadex.PyramidRune.en.R;
import com.letang.adunion.JoyAd;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import game.CGame;

/** The main menu's buttons, each clicked on the form reached from the launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends GameTestCase {


    /** Effects played so far by the game's SoundPool. */
    static int effectsPlayed() {
        // The pool is a private field of the shared sound player. Robolectric's shadow of it lists
        // every play call, so the count covers all effects played since that pool was made.
        SoundPool pool = ReflectionHelpers.getField(EngineActivity.soundPlayer, "soundPool");
        List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        return played.size();
    }

    static MediaPlayer track(int i) {
        // Indexed by track number; an entry is null when its file could not be opened during
        // loading.
        MediaPlayer[] players = ReflectionHelpers.getField(EngineActivity.soundPlayer, "mediaPlayers");
        return players[i];
    }

    /**
     * Robolectric's drawable shadow remembers the resource id the drawable came from, so the
     * result can be compared with R.drawable ids.
     */
    static int icon(View root, int id) {
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Looks the id up in the activity's current content view, where the main menu and store
     * buttons live.
     */
    static int icon(GameDriver game, int id) {
        return icon(game.content(), id);
    }

    @Test
    public void soundToggleFlipsTheFlagAndIconAndGatesTheEffects() {
        game = GameDriver.start();
        assertFalse(CGame.soundOn);
        assertEquals(R.drawable.yingxiao2, icon(game, R.id.mainmenu_yingxiao));

        game.click(R.id.mainmenu_yingxiao);       // the click sound comes before the flip: silent
        assertTrue(CGame.soundOn);
        assertEquals(R.drawable.yingxiao1, icon(game, R.id.mainmenu_yingxiao));
        // Still 0: the click was made while sound was off, and the flag only flips after the click
        // sound is decided.
        assertEquals(0, effectsPlayed());

        game.click(R.id.mainmenu_yingxiao);       // heard, then off
        assertFalse(CGame.soundOn);
        assertEquals(R.drawable.yingxiao2, icon(game, R.id.mainmenu_yingxiao));
        // Sound was on when this click came, so its click sound plays once before the flag turns
        // off.
        assertEquals(1, effectsPlayed());

        game.click(R.id.mainmenu_rate);            // off: no click sound
        assertEquals(1, effectsPlayed());
    }

    /** An effect and a track whose files failed to open at loading stay silent when played. */
    @Test
    public void effectsAndTracksWhoseFilesFailedToOpenStaySilent() {
        game = GameDriver.start();
        // Nineteen effects, of which only index 4 names a file that is absent; the click sound
        // looked up by the toggle uses that entry.
        String[] effects = new String[19];
        for (int i = 0; i < effects.length; i++) {
            effects[i] = i == 4 ? "sound/none.wav" : "sound/e" + i + ".wav";
        }
        // Replaces the shared player, so every later sound call in this test goes to these freshly
        // loaded files.
        EngineActivity.soundPlayer = new com.a.b.SoundPlayer(game.activity);
        EngineActivity.soundPlayer.loadSoundPool(effects, game.activity);
        EngineActivity.soundPlayer.loadMediaPlayers(new String[]{"sound/m0.wav", "sound/none.wav"},
                game.activity, new boolean[]{true, true});
        game.click(R.id.mainmenu_yingyue);        // music on: track 1 has no player
        assertTrue(CGame.musicOn);
        // The missing second file left track 1 without a player, yet switching music on raised no
        // error.
        assertNull(track(1));
        game.click(R.id.mainmenu_yingxiao);
        game.click(R.id.mainmenu_yingxiao);       // sound on, then its click: effect 4 has none
        assertFalse(CGame.soundOn);
        // After the two clicks sound is off again, and the click between them found no loaded
        // effect 4, so nothing reached the pool.
        assertEquals(0, effectsPlayed());
    }

    @Test
    public void musicToggleStartsTrackOneAndStopsIt() {
        game = GameDriver.start();
        assertFalse(CGame.musicOn);
        assertEquals(R.drawable.yingyue2, icon(game, R.id.mainmenu_yingyue));

        game.click(R.id.mainmenu_yingyue);
        assertTrue(CGame.musicOn);
        // Switching music on from the menu selects track 1 and starts it.
        assertEquals(1, CGame.musicId);
        assertTrue(track(1).isPlaying());
        assertEquals(R.drawable.yingyue1, icon(game, R.id.mainmenu_yingyue));

        game.click(R.id.mainmenu_yingyue);
        assertFalse(CGame.musicOn);
        assertFalse(track(1).isPlaying());
        assertEquals(R.drawable.yingyue2, icon(game, R.id.mainmenu_yingyue));
    }

    @Test
    public void rateMoreAndFreeOpenTheirPages() {
        game = GameDriver.start();
        // Each pair is a button and the string resource holding the address it should open.
        int[][] links = {{R.id.mainmenu_rate, R.string.url_rate}, {R.id.mainmenu_more, R.string.url_more},
                {R.id.mainmenu_free, R.string.url_free}};
        for (int[] link : links) {
            game.click(link[0]);
            // Taking the next started intent removes it, so each pass sees only the intent from
            // its own click.
            Intent opened = shadowOf(game.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(game.activity.getString(link[1]), opened.getDataString());
        }
    }

    @Test
    public void giftShowsTheGiftAdUnlessAdsAreSuppressed() {
        game = GameDriver.start();
        // Reset before each click, so a null afterwards means the click showed no ad.
        JoyAd.lastShown = null;
        game.click(R.id.mainmenu_icon);
        assertEquals("gamegift", JoyAd.lastShown);

        JoyAd.lastShown = null;
        // With the activity's suppression flag set, the same button no longer shows the gift ad.
        game.activity.adsSuppressed = true;
        game.click(R.id.mainmenu_icon);
        assertNull(JoyAd.lastShown);
    }

    @Test
    public void quitEndsTheGame() {
        game = GameDriver.start();
        game.click(R.id.mainmenu_quit);
        // Quit finishes the activity rather than only leaving the menu form.
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void startAchievementsAndStoreReachTheirForms() {
        game = GameDriver.start();
        game.click(R.id.mainstart);
        // Form 2 is the chapter map; opening it sets menuPage to 1, and going back resets it to 0.
        assertEquals(2, game.form());
        assertEquals(1, CGame.menuPage);
        game.click(R.id.biglevel_back);
        assertEquals(1, game.form());
        assertEquals(0, CGame.menuPage);

        game.click(R.id.mainchengjiu);
        // Form 9 is the achievements; form 8, reached from the store button, is the store.
        assertEquals(9, game.form());
        game.click(R.id.chengjiu_back);
        assertEquals(1, game.form());

        game.click(R.id.mainmenu_store);
        assertEquals(8, game.form());
    }

    @Test
    public void pauseDialogTogglesSoundAndMusic() {
        game = GameDriver.start();
        game.click(R.id.mainmenu_yingyue);
        // Music was switched on at the menu, so entering the level starts the level's track 0.
        game.playLevel(0, 0);
        assertTrue(track(0).isPlaying());
        game.back();
        // The pause buttons sit in the dialog's window, not in the activity content, so the icons
        // are read from its decor view.
        View pause = game.dialog().getWindow().getDecorView();
        assertEquals(R.drawable.yingxiao2, icon(pause, R.id.pause_yingxiao));
        assertEquals(R.drawable.yingyue1, icon(pause, R.id.pause_yingyue));

        game.click(R.id.pause_yingxiao);
        assertTrue(CGame.soundOn);
        assertEquals(R.drawable.yingxiao1, icon(pause, R.id.pause_yingxiao));

        game.click(R.id.pause_yingyue);           // off: the level's track stops
        assertFalse(CGame.musicOn);
        assertFalse(track(0).isPlaying());
        assertEquals(R.drawable.yingyue2, icon(pause, R.id.pause_yingyue));
        // Music switched back on from the pause dialog starts track 1, not the level's track 0
        // that was stopped.
        game.click(R.id.pause_yingyue);           // on: track 1
        assertTrue(track(1).isPlaying());
        assertEquals(R.drawable.yingyue1, icon(pause, R.id.pause_yingyue));
    }
}
