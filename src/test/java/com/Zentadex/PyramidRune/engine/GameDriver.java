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
        // A fresh process starts outside any level (statics outlive an activity in one test JVM).
        CGame.state = 0;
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
        for (int i = 0; i < 200 && EngineActivity.formManager.getCurrentIndex() != form; i++) {
            frames(1);
        }
        frames(2);
    }

    public int form() {
        return EngineActivity.formManager.getCurrentIndex();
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

    /** Drags row r of the board k cells to the right (the row wraps). */
    public void dragRow(int r, int k) {
        int y = 216 + 64 * r, x0 = 80;
        int[] xy = new int[2 * (4 * k + 1)];
        for (int s = 0; s <= 4 * k; s++) {
            xy[2 * s] = x0 + 16 * s;
            xy[2 * s + 1] = y;
        }
        drag(xy);
    }

    /** Drags column c of the board k cells down (the column wraps). */
    public void dragColumn(int c, int k) {
        int x = 80 + 64 * c, y0 = 216;
        int[] xy = new int[2 * (4 * k + 1)];
        for (int s = 0; s <= 4 * k; s++) {
            xy[2 * s] = x;
            xy[2 * s + 1] = y0 + 16 * s;
        }
        drag(xy);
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

    /** Taps chapter k's icon on the chapter map (BigLevelView, touched in its own view pixels). */
    public void tapChapter(int k) {
        View map = content().findViewById(com.Zentadex.PyramidRune.en.R.id.biglevel_view);
        int[][] at = {{72, 127}, {71, 268}, {305, 490}, {583, 442}, {691, 208}, {498, 137}};
        touch(map, at[k][0] + 20, at[k][1] + 20);
    }

    /** A press at the first design point (x, y) of v's 480x800 space, moves, a release at the last. */
    public void touch(View v, int... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= xy.length; i += 2) {
            int k = Math.min(i, xy.length - 2);
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t, action, xy[k] * v.getWidth() / 480f,
                    xy[k + 1] * v.getHeight() / 800f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        frames(3);
    }

    /** Clicks cell position of the level grid page shown. */
    public void clickCell(int position) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                content().findViewById(com.Zentadex.PyramidRune.en.R.id.vPager);
        android.widget.GridView grid = (android.widget.GridView) pager.getChildAt(pager.getCurrentItem())
                .findViewById(com.Zentadex.PyramidRune.en.R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        frames(3);
    }

    /** Main menu -> chapter map -> chapter -> level grid -> level cell: the level is on the game view. */
    public void playLevel(int chapter, int position) {
        click(com.Zentadex.PyramidRune.en.R.id.mainstart);
        tapChapter(chapter);
        clickCell(position);
        framesUntilForm(0);
        frames(5);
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
