/*
 * Checks the activity as the host of Unity's player: the view tree at launch, the timed start-up
 * of the banner, analytics and checks, how lifecycle and input reach the player, the back-key
 * dialog and soft input. The player stub logs under "Unity", so each test clears ShadowLog before
 * the step it checks. Times are reached through Host.advance on the main looper.
 */
package com.mf.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hms.ads.AdSupply;
import com.huawei.hms.ads.banner.BannerView;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Before
    public void emptyAdSupply() {
        AdSupply.clear();
    }

    @Test
    public void launchSetsUpUnityAndTheServices() {
        AdSupply.fill("Video", "HMS", "Play");
        UnityPlayerActivity activity = Host.launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        // The player must be the first child of content and hold focus, so the banner bar added
        // later becomes child 1.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.hasFocus());
        assertTrue(Host.log("HMS").contains("games service initialised for com.mf.car"));
        assertTrue(Host.log("xxx").contains("onUpdateInfo status: 3, rtnCode: 0, rtnMessage: installed 1, published 0"));
        // 3000 is the request code of sign-in, the same one that HmsGamesTest expects again after
        // a re-sign-in.
        assertEquals(3000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("防沉迷检测已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.log("xxx").contains("预加载成功: "));

        // At 7 s there is no banner yet; it appears within the next second.
        Host.advance(7);
        assertEquals(1, content.getChildCount());
        Host.advance(1);
        LinearLayout bar = (LinearLayout) content.getChildAt(1);
        assertTrue(bar.getChildAt(0) instanceof BannerView);
        // The bar is laid out in a FrameLayout at the bottom centre, over the player.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);

        // By t=20 (7 + 1 + 12) the analytics setup has run with the placeholder app key.
        Host.advance(12);
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);

        // Adds 880 s to reach t=900, the first 15-minute tick. The launch toast plus one toast at
        // that tick make two.
        Host.advance(15 * 60 - 20);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void lifecycleReachesUnity() {
        ActivityController<UnityPlayerActivity> controller = Host.launch();
        UnityPlayerActivity activity = controller.get();
        ShadowLog.clear();

        controller.pause().resume();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(false);
        Intent deepLink = new Intent(Intent.ACTION_VIEW);
        controller.newIntent(deepLink);
        assertSame(deepLink, activity.getIntent());
        controller.destroy();

        List<String> unity = Host.log("Unity");
        // The three memory calls give only two lowMemory lines, followed by configurationChanged,
        // the focus change and the quit at destroy.
        assertEquals(List.of("pause", "resume", "lowMemory", "lowMemory"), unity.subList(0, 4));
        assertTrue(unity.get(4).startsWith("configurationChanged"));
        assertEquals(List.of("windowFocusChanged false", "quit"), unity.subList(5, 7));
    }

    @Test
    public void inputReachesUnityButBack() {
        UnityPlayerActivity activity = Host.launch().get();
        ShadowLog.clear();
        long now = SystemClock.uptimeMillis();

        // This KeyEvent constructor makes an ACTION_MULTIPLE event with characters. Five input
        // calls must give five injectEvent lines.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        assertEquals(5, Host.log("Unity").stream().filter(line -> line.startsWith("injectEvent")).count());

        ShadowLog.clear();
        // Back is handled here: Unity logs nothing and a confirm dialog opens instead.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Collections.emptyList(), Host.log("Unity"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button dismisses the dialog once the looper has run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.advance(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void softInputReachesUnity() {
        UnityPlayerActivity activity = Host.launch().get();
        ShadowLog.clear();

        activity.mUnityPlayer.reportSoftInput("fast car", 1, false);
        assertEquals(List.of("nativeSetInputString fast car", "nativeSoftInputClosed"), Host.log("Unity"));

        ShadowLog.clear();
        activity.mUnityPlayer.reportSoftInput("fast car", 0, true);
        assertEquals(List.of("soft input cancelled"), Host.log("Unity"));
    }
}
