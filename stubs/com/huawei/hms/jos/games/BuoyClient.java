package com.huawei.hms.jos.games;

import android.util.Log;

/** Stand-in for the HMS games floating buoy: it keeps whether it is shown. */
public final class BuoyClient {

    private boolean shown;

    BuoyClient() {
    }

    public void showFloatWindow() {
        shown = true;
        Log.i("HMS", "buoy shown");
    }

    public void hideFloatWindow() {
        shown = false;
        Log.i("HMS", "buoy hidden");
    }

    public boolean isShown() {
        return shown;
    }
}
