package com.a.a;

final class BannerRunnable implements Runnable
{
    final BannerAdManager manager;

    BannerRunnable(final BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // The banner is initialised on the first show, or again after the position changed.
        // Otherwise the existing banner is only shown again. After release() there is no banner.
        if (manager.bannerAd != null && (!this.manager.bannerShown || this.manager.positionChanged)) {
            this.manager.bannerAd.initBannerAd(this.manager.activity, this.manager.position);
            this.manager.bannerShown = true;
            this.manager.positionChanged = false;
        }
        if(manager.bannerAd != null && BannerAdManager.instance != null){
        this.manager.bannerAd.showBannerAd();
        }
    }
}
