package com.mf.car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, under Robolectric as the host: creates UnityPlayerActivity, signs in as the sign-in
 * screen does on OK and lets 21 s pass, printing the app's log. Run: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Host.launch().get();
        Host.signIn(activity);
        Host.advance(21);
    }
}
