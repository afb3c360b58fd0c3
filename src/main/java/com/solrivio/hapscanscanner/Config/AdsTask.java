package com.solrivio.hapscanscanner.Config;

import android.app.Activity;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ads.
 */
public class AdsTask {
    public AdsTask(Activity activity) {
    }

    public void destroyBannerAds() {
    }
}
