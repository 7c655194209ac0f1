/*
 * Drives the activity's ad entry points under Robolectric, with the static AdSupply queue filled
 * or left empty, and checks the views, toasts, flags and log lines that result. AdSupply.load
 * takes its ad when called but answers later on the main looper, so the tests call Host.advance(0)
 * before asserting on what a load produced. Host.advance moves the looper's clock, and the
 * cooldown and refresh checks rely on that clock.
 */
package com.mf.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ads.AdSupply;
import com.huawei.hms.ads.banner.BannerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HmsAdsTest {

    /**
     * AdSupply keeps its queue in a static field, so it is cleared before each test; otherwise ads
     * left over from one test would reach the next.
     */
    @Before
    public void emptyAdSupply() {
        AdSupply.clear();
    }

    /**
     * Looks only inside frameLayout, so it works while the ad layer is attached; the cast fails if
     * the id is not a TextView.
     */
    private static String text(UnityPlayerActivity activity, int id) {
        return ((TextView) activity.frameLayout.findViewById(id)).getText().toString();
    }

    @Test
    public void nativeAdShowsOneAtATimeAndCloses() {
        ActivityController<UnityPlayerActivity> controller = Host.launch();
        UnityPlayerActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdSupply.fill("Car wash", "HMS", "Open");
        // The second ad has no source or call-to-action, so it shows whether the views cope with
        // null texts.
        AdSupply.fill("Tyres", null, null);

        activity.ShowNativeAD();
        activity.ShowNativeAD();
        assertEquals(2, content.getChildCount());
        // Runs the answer that AdSupply.load posted; until then the ad views are empty.
        Host.advance(0);
        assertEquals("Car wash", text(activity, R.id.ad_title));
        assertEquals("HMS", text(activity, R.id.ad_source));
        assertEquals("Open", text(activity, R.id.ad_call_to_action));
        activity.frameLayout.findViewById(R.id.close_btn).performClick();
        assertNull(activity.frameLayout.getParent());
        assertTrue(activity.NVK);

        activity.ShowNativeAD();
        Host.advance(0);
        assertEquals("Tyres", text(activity, R.id.ad_title));
        // Pause followed by resume is expected to empty adFrameLayout.
        controller.pause().resume();
        assertEquals(0, activity.adFrameLayout.getChildCount());

        // The queue is empty now. Two calls at the same moment give one no-ad toast. Another call
        // 2 s later gives a second one, so a repeat of that toast is held back for a short time.
        int toasts = ShadowToast.shownToastCount();
        activity.ShowNativeAD();
        Host.advance(0);
        activity.ShowNativeAD();
        Host.advance(0);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        Host.advance(2);
        activity.ShowNativeAD();
        Host.advance(0);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // The banner bar only arrives at 8 s and only 2 s have passed, so the two children are
        // still the player and the ad layer; the failed loads added no layers.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void nativeAdDislikeRemovesIt() {
        UnityPlayerActivity activity = Host.launch().get();
        AdSupply.fill("Car wash", "HMS", "Open");
        activity.ShowNativeAD();
        Host.advance(0);
        ((ViewGroup) activity.adFrameLayout).getChildAt(0).performLongClick();
        assertEquals(0, activity.adFrameLayout.getChildCount());
        assertFalse(activity.frameLayout.isShown());
    }

    @Test
    public void delayedNativeAdWaitsOutItsCooldown() {
        UnityPlayerActivity activity = Host.launch().get();
        // The calls use their clock times. Call at t=0: false. Call at t=19: true. Call at t=20
        // with 5: false. Call at t=24 with 1.5: true, because the wait of 5 s set at t=20 still
        // holds. Call at t=25: false. Call at t=26: true. Call at t=26.5: false, which is 1.5 s
        // after t=25. An accepted call sets the wait before the next one, and a call with no
        // argument waits 20 s.
        activity.ShowDelayNativeAD();
        assertFalse(activity.NVK);
        Host.advance(0);
        activity.ShowDelayNativeAD();
        Host.advance(19);
        activity.ShowDelayNativeAD();
        assertTrue(activity.NVK);

        Host.advance(1);
        activity.ShowDelayNativeAD(5);
        assertFalse(activity.NVK);
        Host.advance(4);
        activity.ShowDelayNativeAD(1.5f);
        assertTrue(activity.NVK);
        Host.advance(1);
        activity.ShowDelayNativeAD(1.5f);
        assertFalse(activity.NVK);
        Host.advance(1);
        activity.ShowDelayNativeAD();
        assertTrue(activity.NVK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.ShowDelayNativeAD();
        assertFalse(activity.NVK);
    }

    @Test
    public void rewardedVideoPaysTheKeyOnce() {
        UnityPlayerActivity activity = Host.launch().get();
        ShadowLog.clear();
        activity.ShowRewardVideo("gems");
        assertEquals("No video, please wait.", ShadowToast.getTextOfLatestToast());
        Host.advance(0);
        // 3 is AdSupply's NO_AD code. The launch load and this call both found the queue empty.
        assertTrue(Host.log("xxx").contains("预加载失败: 3"));

        AdSupply.fill("Video", "HMS", "Play");
        activity.ShowRewardVideo(7, "gems");
        Host.advance(0);
        AdSupply.fill("Video", "HMS", "Play");
        activity.ShowRewardVideo(3);
        Host.advance(0);
        activity.ShowRewardVideo();
        // Exactly two awards are expected. The key that goes with the video is sent, and the
        // int-only call sends null.
        assertEquals(List.of("UnitySendMessage .StoreManager AwardItem gems",
                "UnitySendMessage .StoreManager AwardItem null"), Host.log("Unity"));
    }

    @Test
    public void namedEntryPointsLeadToTheirAds() {
        // Four videos are queued before launch, one for each reward entry point below.
        for (int i = 0; i < 4; i++) {
            AdSupply.fill("Video", "HMS", "Play");
        }
        UnityPlayerActivity activity = Host.launch().get();
        ShadowLog.clear();
        activity.UpgradeTankAction();
        Host.advance(0);
        activity.UnlimitedFuelAction();
        Host.advance(0);
        activity.IAPAction();
        Host.advance(0);
        activity.ShowADOnShop("coins");
        Host.advance(0);
        // Each entry point sends its own item key; ShowADOnShop sends its argument.
        assertEquals(List.of("UnitySendMessage .StoreManager AwardItem ext_fuel",
                "UnitySendMessage .StoreManager AwardItem unlimited_fuel",
                "UnitySendMessage .StoreManager AwardItem special_iap_1_combo",
                "UnitySendMessage .StoreManager AwardItem coins"), Host.log("Unity"));

        activity.ShowADOnPlay();
        activity.FreeGoldAction();
        assertTrue(activity.NVK);
        activity.ShowADOnPause();
        assertFalse(activity.NVK);
        Host.advance(0);
        activity.ShowADOnFinishGame();
        assertFalse(activity.NVK);
        Host.advance(0);
        activity.ShowADOnAnyWhere();
        assertFalse(activity.NVK);
        Host.advance(0);
        activity.ShowADOnStart();
        activity.ShowADOnSetting();
        activity.ShowADOnBag();
        assertTrue(activity.NVK);
        // The tag "unity" differs from "Unity" only in case. ShadowLog tags are matched exactly,
        // so this list holds only the names of the entry points, in the order they were called.
        assertEquals(List.of("UpgradeTankAction", "UnlimitedFuelAction", "IAPAction", "ShowADOnShop", "ShowADOnPlay",
                "FreeGoldAction", "ShowADOnPause", "ShowADOnFinishGame", "ShowADOnAnyWhere", "ShowADOnStart",
                "ShowADOnSetting", "ShowADOnBag"), Host.log("unity"));
    }

    @Test
    public void bannerLoadsAtTheBottomAndRefreshes() {
        UnityPlayerActivity activity = Host.launch().get();
        AdSupply.fill("Banner", "HMS", null);
        // The banner is expected by t=8, with the load already answered.
        Host.advance(8);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(1)).getChildAt(0) instanceof BannerView);
        assertEquals(List.of("onAdLoaded"), Host.log("zzz"));
        Host.advance(60);
        // During the next 60 s exactly one refresh load ran. It found the queue empty and logged
        // failure code 3.
        assertEquals(List.of("onAdLoaded", "当广告加载失败时调用。: 3"), Host.log("zzz"));
    }
}
