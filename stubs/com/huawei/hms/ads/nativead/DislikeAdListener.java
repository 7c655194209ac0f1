package com.huawei.hms.ads.nativead;

/** Stand-in for the HMS native ad's dislike listener. */
public interface DislikeAdListener {
    void onAdDisliked();
}
