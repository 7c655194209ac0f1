package com.huawei.hms.ads;

import android.app.Activity;

/** Stand-in for the HMS interstitial ad; the app never starts its interstitial code. */
public class InterstitialAd {

    private AdListener listener = new AdListener();
    private boolean loaded;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        AdSupply.load(ad -> {
            loaded = true;
            listener.onAdLoaded();
        }, listener::onAdFailed);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Displays no ad, just fires opened then closed; HMS shows one.
     */
    public void show(Activity activity) {
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
