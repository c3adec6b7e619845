// Stand-in for the Letang ad union's interstitial ads (outside code that can't be had here): shows nothing.
package com.letang.adunion;

import android.app.Activity;

public class JoyAd {
    /** The placement of the last showAd call, null if none. */
    public static String lastShown;

    public void initAd(Activity activity) {
    }

    public void showAd(String placement) {
        lastShown = placement;
    }

    public void resumeAd(Activity activity) {
    }

    public void destroyAd() {
    }
}
