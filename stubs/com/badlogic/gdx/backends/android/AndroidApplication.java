// Stand-in for the libGDX AndroidApplication (outside code that can't be had here): an Activity that hands out the game view.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

public class AndroidApplication extends Activity {
    private GameView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gdx.files = new Files(getApplicationContext());
    }

    /** A view that runs listener.create() once, then listener.render() every frame, on the main thread. */
    public View initializeForView(ApplicationListener listener, boolean useGL20) {
        view = new GameView(this, listener);
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (view != null) {
            view.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (view != null) {
            view.resume();
        }
    }
}
