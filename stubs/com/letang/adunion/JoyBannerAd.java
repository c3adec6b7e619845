// Stand-in for the Letang ad union's banner (outside code that can't be had here): shows nothing.
package com.letang.adunion;

import android.app.Activity;

public class JoyBannerAd {

    public void initBannerAd(Activity activity, JoyBannerAdPosition position) {
    }

    public void showBannerAd() {
    }

    public void closeBannerAd() {
    }

    public void destroyBannerAd() {
    }
}
