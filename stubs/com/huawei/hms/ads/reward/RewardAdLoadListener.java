package com.huawei.hms.ads.reward;

/** Stand-in for the HMS rewarded ad's load listener. */
public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
