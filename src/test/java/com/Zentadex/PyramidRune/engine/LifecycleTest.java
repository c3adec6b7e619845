/*
 * Checks what happens when the activity goes to the background and back during a level, and that
 * orientation-sensor readings and key events reach the game. The first test pauses mid-level and
 * sees both the music and the frame counter stop. On resume the music plays again, a spinner
 * dialog shows, and frames only count again once that spinner has closed by itself. The second
 * test sends one tilt reading and a Left key press and release, then checks the hero's tilt speed
 * and InputState.
 */
package com.Zentadex.PyramidRune.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.Zentadex.PyramidRune.en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import game.CGame;
import game.keys.InputState;

/** The app going to the background and back during a level; tilt and keys while playing. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest extends GameTestCase {


    /**
     * A dialog counts as the spinner when it is showing and a ProgressBar sits anywhere in its
     * window's view tree.
     */
    private static boolean spinnerShowing(Dialog d) {
        return d.isShowing() && hasSpinner(d.getWindow().getDecorView());
    }

    /**
     * Depth-first search of v and its descendants that stops at the first ProgressBar it finds.
     */
    private static boolean hasSpinner(View v) {
        if (v instanceof ProgressBar) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasSpinner(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void backgroundPausesMusicAndBoardAndResumeShowsTheSpinnerUntilItCloses() throws Exception {
        game = GameDriver.start();
        // R.id.mainmenu_yingyue is clicked before entering the level; once help_close is clicked,
        // the level's track, looked up through MainMenuTest.track, must be playing.
        game.click(R.id.mainmenu_yingyue);
        game.playLevel(0, 0);
        game.click(R.id.help_close);
        assertTrue(MainMenuTest.track(CGame.musicId).isPlaying());

        game.controller.pause();
        assertFalse(MainMenuTest.track(CGame.musicId).isPlaying());
        // While the activity is paused, 20 frames of main-looper time must leave
        // CGame.frameCounter unchanged.
        int frame = CGame.frameCounter;
        game.frames(20);
        assertEquals(frame, CGame.frameCounter);

        game.controller.resume();
        game.frames(1);
        Dialog spinner = game.dialog();
        assertTrue(spinnerShowing(spinner));
        assertTrue(MainMenuTest.track(CGame.musicId).isPlaying());
        // The spinner closes in real time, not looper time. The loop therefore waits up to 60
        // rounds of a 50 ms sleep plus one frame, about 3 s, before checking that it is gone.
        for (int i = 0; i < 60 && spinner.isShowing(); i++) {
            Thread.sleep(50);
            game.frames(1);
        }
        assertFalse(spinner.isShowing());
        assertNotEquals(frame, CGame.frameCounter);
        assertFalse(CGame.paused);
    }

    @Test
    public void tiltWhilePlayingSetsTheTiltSpeedAndKeysReachTheGameKeys() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor is added to the shadow SensorManager before GameDriver.start
        // launches the activity.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        game = GameDriver.start();
        game.playLevel(0, 0);
        // tiltSpeed is set to zero first, so the value checked afterwards comes only from this one
        // reading.
        CGame.hero.tiltSpeed = 0;
        shadowOf(game.activity.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{0f, -10f, 0f}).setTimestamp(1).build());
        assertEquals(3640, CGame.hero.tiltSpeed);

        // Clears keys left over from earlier steps. Key down must set the LEFT bit in
        // InputState.held and record the code in CGame.lastKeyCode, and key up must clear both.
        InputState.reset();
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(InputState.isHeld(InputState.LEFT));
        assertEquals(KeyEvent.KEYCODE_DPAD_LEFT, CGame.lastKeyCode);
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertFalse(InputState.isHeld(InputState.LEFT));
        assertEquals(0, CGame.lastKeyCode);
    }
}
