/*
 * Checks game sign-in and the minor checks. Host.signIn answers the activity's pending sign-in
 * request with RESULT_OK, and the test then reads IsChild, OnClient, the static transactionId and
 * the log tags. The calls on activity.client (setPlayer, setFailure, report*) choose what the
 * games client reports. Later checks run on the 15-minute timer, which Host.advance moves forward.
 */
package com.mf.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HmsGamesTest {

    @Test
    public void signInChecksForAMinor() {
        // The client's default player is expected to be a minor. IsChild and OnClient become true,
        // a player event is submitted with the current transactionId, and a toast is shown.
        UnityPlayerActivity minor = Host.launch().get();
        Host.signIn(minor);
        assertTrue(minor.IsChild);
        assertTrue(minor.OnClient);
        assertTrue(Host.log("fcm").contains("submitPlayerEvent traceId: {\"transactionId\":\"" + UnityPlayerActivity.transactionId + "\"}"));
        assertTrue(ShadowToast.showedToast("玩家未成年"));

        UnityPlayerActivity adult = Host.launch().get();
        // Changing the player before sign-in makes the same flow end with both flags false.
        adult.client.setPlayer(true, true);
        Host.signIn(adult);
        assertFalse(adult.IsChild);
        assertFalse(adult.OnClient);

        UnityPlayerActivity cancelled = Host.launch().get();
        ShadowLog.clear();
        // Answers the launch's sign-in request with RESULT_CANCELED and no data; LogInSuccess must
        // not follow.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(Host.log("fcm").contains("LogInSuccess"));
    }

    @Test
    public void fifteenMinuteCheckQueriesOnlyAMinor() {
        UnityPlayerActivity activity = Host.launch().get();
        ShadowLog.clear();
        // Before sign-in, the 15-minute check runs but queries nothing.
        Host.advance(15 * 60);
        assertTrue(Host.log("fcm").contains("调用年龄检查"));
        assertFalse(Host.log("fcm").stream().anyMatch(line -> line.startsWith("IsRealName")));

        Host.signIn(activity);
        ShadowLog.clear();
        // Thirty minutes after sign-in there are two ticks, and each logs the minutes played as
        // its last word. Example: values of 15 then 30 give a difference of 15 and a first value
        // above 0.
        Host.advance(30 * 60);
        // Queried with the transaction: the minutes played in it, at each tick.
        int[] minutes = Host.log("fcm").stream().filter(line -> line.startsWith("IsRealName"))
                .mapToInt(line -> Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1))).toArray();
        assertEquals(2, minutes.length);
        assertTrue(minutes[0] > 0);
        assertEquals(15, minutes[1] - minutes[0]);
    }

    @Test
    public void statusCodesClearOrKeepIsChild() {
        UnityPlayerActivity activity = Host.launch().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // status code, network up, IsChild kept
        int[][] cases = {{7022, 1, 0}, {7002, 0, 1}, {7002, 1, 0}, {7006, 1, 0}};
        for (int[] row : cases) {
            network.setActiveNetworkInfo(row[1] == 1 ? up : null);
            activity.IsChild = true;
            activity.client.setFailure(row[0]);
            activity.LogInSuccess();
            assertEquals("code " + row[0], row[2] == 1, activity.IsChild);
        }

        // On the timer path, 7023 leaves IsChild true. The next tick with 7006 clears it; IsChild
        // is not set again before that tick.
        activity.client.setFailure(7023);
        activity.IsChild = true;
        Host.advance(15 * 60);
        assertTrue(activity.IsChild);
        activity.client.setFailure(7006);
        Host.advance(15 * 60);
        assertFalse(activity.IsChild);
    }

    @Test
    public void destroyEndsTheMinorsGame() {
        ActivityController<UnityPlayerActivity> controller = Host.launch();
        Host.signIn(controller.get());
        // transactionId is static, so it is read before destroy in case destroy changes it.
        String transactionId = UnityPlayerActivity.transactionId;
        ShadowLog.clear();
        controller.destroy();
        assertTrue(Host.log("fcm").contains("submitPlayerEvent traceId: {\"transactionId\":\"" + transactionId + "\"}"));
        assertTrue(Host.log("Unity").contains("quit"));
    }

    @Test
    public void resumeRequeriesAndTogglesTheBuoy() {
        ActivityController<UnityPlayerActivity> controller = Host.launch();
        BuoyClient buoy = Games.getBuoyClient(controller.get());
        // The buoy is hidden while paused and shown again on resume. Resuming before sign-in must
        // not log LogInSuccess.
        controller.pause();
        assertFalse(buoy.isShown());
        controller.resume();
        assertTrue(buoy.isShown());
        assertFalse(Host.log("fcm").contains("LogInSuccess"));

        Host.signIn(controller.get());
        String first = UnityPlayerActivity.transactionId;
        controller.pause().resume();
        // After sign-in, each resume queries again under a new transactionId.
        assertNotEquals(first, UnityPlayerActivity.transactionId);
    }

    @Test
    public void trialEndAndRealNameResultSignInAgain() {
        UnityPlayerActivity activity = Host.launch().get();
        // Takes the launch's sign-in request so that the later checks see only new requests.
        shadowOf(activity).getNextStartedActivityForResult();
        activity.client.reportTrialTimeout();
        assertEquals(3000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.client.reportRealNameResult(false);
        assertEquals(3000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // One start at launch and one after each report gives three initialisations.
        assertEquals(3, Host.log("HMS").stream().filter(line -> line.startsWith("games service initialised")).count());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // The activity reports installed version 1, so publishing 1 gives no update info and no
        // dialog.
        AppUpdateClient.publish(1);
        UnityPlayerActivity current = Host.launch().get();
        assertNull(current.apkUpgradeInfo);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppUpdateClient.publish(2);
        try {
            UnityPlayerActivity old = Host.launch().get();
            assertEquals(2, old.apkUpgradeInfo.getVersionCode());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Version 2 is available.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            // AppUpdateClient's published version is static. It is reset to 0 because other tests
            // expect "published 0".
            AppUpdateClient.publish(0);
        }
    }
}
