package com.Zentadex.PyramidRune.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import game.CGame;

/** Drives the real activity from its launcher entry: frames, touches on the game view, screenshots. */
public final class GameDriver {

    public final ActivityController<EngineActivity> controller;
    public final EngineActivity activity;

    private GameDriver(ActivityController<EngineActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Launches EngineActivity as the launcher does and runs frames until the main menu shows. */
    public static GameDriver start() {
        // The host's media player: every asset track is a 1 s clip that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.Zentadex.PyramidRune.en", EngineActivity.class.getName());
        GameDriver d = new GameDriver(Robolectric.buildActivity(EngineActivity.class, launch).setup());
        d.framesUntilForm(1);
        return d;
    }

    /** Lets n frames (16 ms each) and everything they post run on the main thread. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public void framesUntilForm(int form) {
        for (int i = 0; i < 200 && EngineActivity.bannerManager.getCurrentIndex() != form; i++) {
            frames(1);
        }
        frames(2);
    }

    public int form() {
        return EngineActivity.bannerManager.getCurrentIndex();
    }

    /** The content view of the form shown (the game view on form 0). */
    public View content() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public void click(int id) {
        View v = content().findViewById(id);
        if (v == null) {
            v = ShadowDialog.getLatestDialog().findViewById(id);
        }
        v.performClick();
        frames(2);
    }

    public Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A press at design point (x, y), a drag through the given points, and a release at the last. */
    public void drag(int... xy) {
        View view = content();
        long t = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, t, xy[0], xy[1]);
        frames(1);
        for (int i = 2; i < xy.length; i += 2) {
            send(view, MotionEvent.ACTION_MOVE, t, xy[i], xy[i + 1]);
            frames(1);
        }
        send(view, MotionEvent.ACTION_UP, t, xy[xy.length - 2], xy[xy.length - 1]);
        frames(1);
    }

    public void tap(int x, int y) {
        drag(x, y);
    }

    private static void send(View view, int action, long downTime, int x, int y) {
        float sx = (x * EngineActivity.screenWidth + 479) / 480f;
        float sy = (y * EngineActivity.screenHeight + 799) / 800f;
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, sx, sy, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Runs frames until the board rests (no move being resolved). */
    public void settle() {
        for (int i = 0; i < 400 && (CGame.processing || CGame.matchPending
                || !game.ball.ChessBoard.isBoardComplete()); i++) {
            frames(1);
        }
        frames(3);
    }

    public void back() {
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** Saves a picture of the window (or of the latest dialog when one is showing) under target/screenshots. */
    public File screenshot(String name) {
        View root = activity.getWindow().getDecorView();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            root = d.getWindow().getDecorView();
        }
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** Closes the activity as the system does; CGame and the forms are released. */
    public void finish() {
        controller.pause().stop().destroy();
    }
}
