package com.huawei.hms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Stand-in for an HMS native ad: its texts and, as media, one solid placeholder colour. */
public class NativeAd {

    private final String title;
    private final String adSource;
    private final String callToAction;
    private DislikeAdListener dislikeAdListener;

    public NativeAd(String title, String adSource, String callToAction) {
        this.title = title;
        this.adSource = adSource;
        this.callToAction = callToAction;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getTitle() {
        return title;
    }

    /** The stand-in's ads carry no description. */
    public String getDescription() {
        return null;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Drawable getMediaContent() {
        return new ColorDrawable(Color.rgb(76, 175, 80));
    }

    /** The stand-in's ads are images, with no video to operate. */
    public Object getVideoOperator() {
        return null;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeAdListener = listener;
    }

    /** The ad's dislike control, pressed by the user. */
    public void dislike() {
        if (dislikeAdListener != null) {
            dislikeAdListener.onAdDisliked();
        }
    }

    public void destroy() {
        dislikeAdListener = null;
    }
}
