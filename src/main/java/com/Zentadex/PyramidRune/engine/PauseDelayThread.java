/*
 * GameRenderer.render starts this thread once whenever isshowPauseCircle is set. After the wait,
 * if pendingDialogType is 0, the thread clears it, restarts the win animation and posts message 10
 * so the score buttons are shown.
 */
package com.Zentadex.PyramidRune.engine;

import android.os.Message;

import com.braratro.systemui.MyDialog;

/**
 * Waits about 400 ms off the UI thread, then closes the spinner (dialog 7) through the main handler.
 */
final class PauseDelayThread
        extends Thread {
    final GameRenderer renderer;

    PauseDelayThread(
            GameRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        // Busy-waits 20 rounds of 20 ms, yielding in between.
        for (int i = 0; i < 20; i++) {
            long timeEnd = System.currentTimeMillis() + 20;
            while (timeEnd > System.currentTimeMillis()) {
                Thread.yield();
            }
        }

        Message msg = new Message();
        msg.what = 16;
        msg.obj = "true";
        EngineActivity.messageHandler.sendMessage(msg);

        // Types 1 and -1 only get the spinner closed.
        if (EngineActivity.pendingDialogType == 0) {
            EngineActivity.pendingDialogType = -1;
            MyDialog.animImg.setPlay(true);
            EngineActivity.messageHandler.sendEmptyMessage(10);
        }
    }
}
