/*
 * Opens the pause dialog with the pause button or the back key, and the help dialog from the pause
 * or at the first start of level 1. It also opens the spinner by pausing and resuming the
 * controller. For each one it checks the CGame flags, the state and the form that the game is left
 * in. Every closing path is expected to clear CGame.inDialog. playFirstLevel resets the static
 * level table and state before each driver start. musicPlaying reads the sound player's private
 * mediaPlayers array by reflection. nextUrl takes the next intent Robolectric recorded for the
 * activity, so the More and Rate links are checked without leaving the app.
 */
package com.braratro.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;

import game.CGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Pause dialog 0, help dialog 6 and the spinner 7, opened the way the game opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseDialogTest extends GameTestCase {


    /** Level 1 of chapter 1 on the game view; firstTime leaves it uncleared (help at its start). */
    private void playFirstLevel(boolean firstTime) {
        CGame.levelStates = new int[65][2];
        CGame.levelStates[0][0] = firstTime ? 0 : 1;
        // A level state left by an earlier test would show the resume spinner at launch.
        CGame.state = 0;
        game = GameDriver.start();
        game.playLevel(0, 0);
    }

    private void tapPauseButton() {
        // Button 0 of the 56 + 92 * i row under the board.
        game.tap(56, 680);
    }

    private static boolean musicPlaying(int track) throws Exception {
        // getDeclaredField finds only fields declared on the runtime class itself, and
        // setAccessible opens the private field. A wrong name or track index fails the test
        // through the thrown exception.
        java.lang.reflect.Field f = EngineActivity.soundPlayer.getClass().getDeclaredField("mediaPlayers");
        f.setAccessible(true);
        return ((MediaPlayer[]) f.get(EngineActivity.soundPlayer))[track].isPlaying();
    }

    private String nextUrl() {
        // getNextStartedActivity removes the intent it returns, so two clicks in a row are each
        // checked against their own URL.
        return shadowOf(game.activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void pauseButtonOpensThePauseWithWorkingTogglesAndLinks() throws Exception {
        playFirstLevel(false);
        tapPauseButton();
        assertTrue(game.dialog().isShowing());
        assertTrue(CGame.inDialog);
        game.screenshot("dialog_pause");

        // Sound and music start off here: the first click of each turns it on, and the second
        // turns it off again. With music on, the test expects track 1 to be chosen and playing.
        game.click(R.id.pause_yingxiao);
        assertTrue(CGame.soundOn);
        game.click(R.id.pause_yingyue);
        assertTrue(CGame.musicOn);
        assertEquals(1, CGame.musicId);
        assertTrue(musicPlaying(1));
        game.click(R.id.pause_yingyue);
        assertFalse(CGame.musicOn);
        assertFalse(musicPlaying(1));
        game.click(R.id.pause_yingxiao);
        assertFalse(CGame.soundOn);

        // Both links start a browser intent and leave the pause dialog showing.
        game.click(R.id.pausemore);
        assertEquals(game.activity.getString(R.string.url_more), nextUrl());
        game.click(R.id.pauserate);
        assertEquals(game.activity.getString(R.string.url_rate), nextUrl());
        assertTrue(game.dialog().isShowing());
    }

    @Test
    public void resumeBackAndATouchOutsideCloseThePause() {
        playFirstLevel(false);
        // Back opens the pause when no dialog is up.
        game.back();
        Dialog pause = game.dialog();
        assertTrue(pause.isShowing());
        game.click(R.id.pauseback);
        assertFalse(pause.isShowing());
        assertFalse(CGame.inDialog);

        game.back();
        pause = game.dialog();
        assertTrue(pause.isShowing());
        // Both the down and the up event are sent, because Dialog acts on back at key up after
        // tracking the key down. The two frames let the game clear inDialog.
        pause.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pause.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        game.frames(2);
        assertFalse(pause.isShowing());
        assertFalse(CGame.inDialog);

        tapPauseButton();
        pause = game.dialog();
        long t = SystemClock.uptimeMillis();
        // An ACTION_OUTSIDE event sent straight to the dialog's onTouchEvent; the test expects it
        // to close the pause and return to state 4. recycle hands the pooled event back.
        MotionEvent outside = MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
        pause.onTouchEvent(outside);
        outside.recycle();
        game.frames(2);
        assertFalse(pause.isShowing());
        assertFalse(CGame.inDialog);
        assertEquals(4, CGame.state);
    }

    @Test
    public void storeFromThePauseOpensTheStoreForm() {
        playFirstLevel(false);
        tapPauseButton();
        game.click(R.id.pausestore);
        // Form 8 opens and the pause dialog goes away.
        assertEquals(8, game.form());
        assertFalse(game.dialog().isShowing());
    }

    @Test
    public void menuFromThePauseOpensTheLevelGrid() {
        playFirstLevel(false);
        tapPauseButton();
        game.click(R.id.pausemenu);
        // Form 3 with state 20, the level grid, and no dialog flag left set.
        assertEquals(3, game.form());
        assertEquals(20, CGame.state);
        assertFalse(CGame.inDialog);
    }

    @Test
    public void helpFromThePauseOpensHelpWhichCloses() {
        playFirstLevel(false);
        tapPauseButton();
        Dialog pause = game.dialog();
        game.click(R.id.pausehelpbtn);
        Dialog help = game.dialog();
        assertFalse(pause.isShowing());
        // Help is a new Dialog object, shown only after the pause has closed.
        assertTrue(help != pause && help.isShowing());
        game.click(R.id.help_close);
        assertFalse(help.isShowing());
        assertFalse(CGame.inDialog);
    }

    @Test
    public void helpShowsAtTheFirstStartOfLevelOneAndCloses() {
        playFirstLevel(true);
        Dialog help = game.dialog();
        assertTrue(help.isShowing());
        assertTrue(help.findViewById(R.id.help_close) != null);
        game.screenshot("dialog_help");
        game.click(R.id.help_close);
        assertFalse(help.isShowing());
        assertFalse(CGame.inDialog);
        assertEquals(4, CGame.state);
    }

    @Test
    public void resumingALevelShowsTheSpinnerForAbout400Ms() throws Exception {
        playFirstLevel(false);
        // A pause followed by a resume, as when the app returns from the background; the spinner
        // is up after one frame.
        game.controller.pause();
        long t0 = System.currentTimeMillis();
        game.controller.resume();
        game.frames(1);
        Dialog spinner = game.dialog();
        assertTrue(spinner.isShowing());
        // The content view's first child is the dialog's root, whose first child must be the
        // ProgressBar.
        ViewGroup root = (ViewGroup) ((ViewGroup) spinner.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof ProgressBar);
        game.screenshot("dialog_spinner");
        // Real sleeps, because the spinner closes on wall-clock time. Up to 200 polls of 20 ms
        // each bound the wait to about 4 s. The 380 ms lower bound leaves 20 ms of slack under the
        // 400 ms in the test's name.
        for (int i = 0; i < 200 && spinner.isShowing(); i++) {
            Thread.sleep(20);
            game.frames(1);
        }
        assertFalse(spinner.isShowing());
        assertTrue(System.currentTimeMillis() - t0 >= 380);
        assertFalse(MyDialog.isshowPauseCircle);
    }
}
