/*
 * Keeps one shared manager around a JoyAd object and a JoyBannerAd banner, built by getInstance
 * from the first Activity it receives. setPosition stores the requested position, flags a change
 * and posts a BannerRunnable to the UI thread. That runnable reads the package-visible fields to
 * either initialise or just re-show the banner. release destroys both SDK objects and clears
 * instance, so the next getInstance call builds a fresh manager with the Activity it is then
 * given.
 */
package com.a.a;

import android.app.Activity;

import com.letang.adunion.JoyAd;
import com.letang.adunion.JoyBannerAd;
import com.letang.adunion.JoyBannerAdPosition;

public final class BannerAdManager {

    private JoyAd joyAd;
     JoyBannerAd bannerAd;
     Activity activity;
     JoyBannerAdPosition position ;
     boolean bannerShown;
     boolean positionChanged;
     private boolean initialized;
     static BannerAdManager instance = null;

    private BannerAdManager(Activity hostActivity) {
        joyAd= null;
        bannerShown= false;
        bannerAd= null;
        activity= null;
        position= JoyBannerAdPosition.POS_LEFT_TOP;
        positionChanged= false;
        initialized= false;
        if (!initialized) {
            initialized = true;
            if(joyAd==null){
            	joyAd= new JoyAd();
            }
            activity = hostActivity;
            // The ad SDK is initialised with the host activity before the banner object is
            // created; the banner itself is not placed until the first setPosition.
            joyAd.initAd(activity);
            if(bannerAd== null){
            	bannerAd= new JoyBannerAd();
            }
        }

    }

    /**
     * Once a manager exists, the hostActivity argument of later calls is ignored.
     */
    public static BannerAdManager getInstance(Activity hostActivity) {
        if(instance==null){
            instance= new BannerAdManager(hostActivity);
        }
        return instance;
    }

    public final void hideBanner() {
    	if(bannerAd!= null && instance!=null){
        bannerAd.closeBannerAd();
    	}
    }

    public final void setPosition(JoyBannerAdPosition newPosition) {
        // Passing the same position again leaves positionChanged unset, so the runnable only
        // re-shows the existing banner instead of initialising it again.
        if(!position.equals(newPosition)){
            positionChanged= true;
        }
        this.position= newPosition;
        this.activity.runOnUiThread(new BannerRunnable(this));
    }

    public final void showAd(String adName) {
        if(instance!=null){
            if (joyAd != null) {
                joyAd.showAd(adName);
            }
        }

    }

    public final void onResume() {
    if(instance!=null){
        if (joyAd != null) {
            joyAd.resumeAd(activity);
        }
	}

    }

    public final void release(){
        if(instance!=null){
            if (joyAd != null) {
                joyAd.destroyAd();
            }
        }
        if(instance!=null){
            if (bannerAd != null) {
                bannerAd.destroyBannerAd();
            }
        }

    	// With instance cleared, hideBanner, showAd and onResume on this object do nothing, since
    	// each requires instance to be non-null.
    	BannerAdManager.instance= null;
    	activity= null;
    	bannerShown= false;
    	position= JoyBannerAdPosition.POS_LEFT_TOP;
    	bannerAd= null;
    	joyAd= null;
    	initialized= false;
    }

}
