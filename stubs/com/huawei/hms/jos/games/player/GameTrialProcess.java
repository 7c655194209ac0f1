package com.huawei.hms.jos.games.player;

/** Stand-in for the HMS games service's trial and real-name callbacks. */
public interface GameTrialProcess {
    void onTrialTimeout();

    void onCheckRealNameResult(boolean hasRealName);
}
