package com.huawei.hms.ads.reward;

/** Stand-in for the HMS rewarded ad's status listener. */
public class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }
}
