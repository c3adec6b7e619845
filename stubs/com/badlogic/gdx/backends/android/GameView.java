// Stand-in for the libGDX Android game surface (outside code that can't be had here): a plain View, frames on the main thread.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

/**
 * Runs frames while attached to a window and not paused: the first frame calls listener.create(), every
 * frame calls listener.render(), then the next one is posted FRAME_MS later. Touches go straight to the
 * processor set with Gdx.input.setInputProcessor, in view pixels, on the same (main) thread.
 */
final class GameView extends View {
    private static final long FRAME_MS = 16;

    private final ApplicationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private boolean created;
    private boolean attached;
    private boolean paused;

    GameView(Context context, ApplicationListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xFF101820);
    }

    private void frame() {
        if (!attached || paused) {
            return;
        }
        if (!created) {
            created = true;
            listener.create();
        }
        listener.render();
        handler.postDelayed(frame, FRAME_MS);
    }

    private void start() {
        handler.removeCallbacks(frame);
        if (attached && !paused) {
            handler.post(frame);
        }
    }

    void pause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    void resume() {
        paused = false;
        start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputProcessor processor = Gdx.input.getInputProcessor();
        if (processor == null) {
            return true;
        }
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                processor.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    processor.touchUp((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
