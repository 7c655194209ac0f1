package com.huawei.hms.jos.games;

import android.app.Activity;

/** Stand-in for the HMS games service's client factory, which is not rebuilt here. */
public final class Games {

    private static final BuoyClient BUOY = new BuoyClient();

    private Games() {
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return BUOY;
    }
}
