package com.huawei.hms.jos;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the HMS games service's app client: init only logs what it did. */
public final class JosAppsClient {

    private final Activity activity;

    JosAppsClient(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        Log.i("HMS", "games service initialised for " + activity.getPackageName());
    }
}
