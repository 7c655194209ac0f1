/*
 * Hosts the Unity game view and connects it to the Huawei HMS game, account, update and ads
 * services and to Umeng analytics. onCreate starts a fixed sequence: SDK init, update check,
 * sign-in, a delayed analytics setup, a repeating 15-minute age check, a reward-video preload and
 * a delayed banner. A successful sign-in leads to LogInSuccess; for a minor player, WeiCn reports
 * a game start and stores the returned transactionId, which TimeCallBack and OnGameFinish reuse.
 * Ad entry points called by name (ShowADOn*, *Action) throttle native ads with the sj and NVK
 * flags, or play a reward video whose pending rewardKey is sent back to Unity once the reward is
 * earned. Most of these flags are plain fields changed from UI-thread callbacks and posted Handler
 * runnables.
 */
package com.mf.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the UnityPlayer view and forwards lifecycle, focus, memory and input events
 * to it, so the Unity runtime follows the Android activity state.
 */
public class UnityPlayerActivity extends Activity  {

    /**
     * 简单的UnityPlayer 和GGPlayer 生命周期实现。
     **/
    protected UnityPlayer mUnityPlayer;

    /**
     * Same object as this, set in onCreate before any callback uses it; the anonymous listeners
     * use it as their Context.
     */
    public Activity act;
    /**
     * Becomes true only after WeiCn gets a parsable transactionId; onResume and onDestroy test it
     * before repeating player checks or sending the end event.
     */
    public boolean OnClient =false;
    /**
     * Marks a player reported as a minor; while true, the 15-minute loop calls TimeCallBack, and
     * several API status codes set it back to false.
     */
    public boolean IsChild =false;
    /**
     * Cooldown gate for the ShowDelayNativeAD overloads; false while an interval is running, reset
     * by a posted runnable.
     */
    public boolean sj=true;
    /**
     * Limits the "no ad" toast of a failed native load to one per 2000 ms window.
     */
    public boolean ADtag=true;
    public final int UPD_DEFAULT_VALUE = -10000;    //更新信息默认值
    /**
     * Item key for the reward video now pending; sent to Unity on reward and then cleared to null.
     */
    private String rewardKey;
    private String playerId;
    /**
     * Stored with the pending reward and reset to 0 by ReSetParameter.
     */
    private static int rewardAmount = 0;
    public PlayersClient client;
    /**
     * Static, so the GAMEBEGIN transaction id is shared by every instance and reused by
     * TimeCallBack and OnGameFinish; it stays null until WeiCn succeeds.
     */
    public static String transactionId;
    private static String TAG = "xxx";

    private final String Rewarded_ID = "YOUR_REWARDED_AD_ID";
    private final String Banner_ID = "YOUR_BANNER_AD_ID";
    private final String Native_ID = "YOUR_NATIVE_AD_ID";
    private final String Interstitial_ID = "YOUR_INTERSTITIAL_AD_ID";

    private static String UmKey = "YOUR_UMENG_APPKEY";
    /**
     * Initialised from UmKey when the class loads; reassigning either field later does not change
     * the other.
     */
    public static String umkey = UmKey;
    public static String QuDao = "huawei";
    /**
     * Static, so a banner from an earlier instance can still be referenced and is destroyed in
     * bannerShow before a new one is made.
     */
    private static BannerView bannerView;

    /**
     * The native ad now displayed; showNativeAd destroys the previous one before replacing it.
     */
    private NativeAd globalNativeAd;
    /**
     * frameLayout is the overlay inflated per native load; adFrameLayout is its inner container
     * and is null until the first ad loads.
     */
    public FrameLayout frameLayout;
    public FrameLayout adFrameLayout;
    /**
     * Interval in seconds for the no-argument ShowDelayNativeAD; 20 gives 20 * 1000 = 20000 ms.
     */
    public static int DelayTime = 20;
    private InterstitialAd interstitialAd;
    private RewardAd rewardAd;

    public ApkUpgradeInfo apkUpgradeInfo;   // 华为应用内更新

    /**
     * True when a new native ad request may start; ShowNativeAD clears it, and it becomes true
     * again on a failed load, on resume with an ad shown, or via the close button.
     */
    public boolean NVK = true;

    /**
     * The title feature is requested before super.onCreate and setContentView, because Android
     * rejects window features once content exists. Unity is set as the content view before any
     * overlay is added with addContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The player view fills the activity and takes focus so key events reach it first.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        act = this;
        // 获取 PlayersClient 对象
        client = Games.getPlayersClient(this);
        Log.e("fcm", "试玩===" + client);
        // 为 PlayersClient 对象设置试玩监听器
        client.setGameTrialProcess(new GameTrialProcess() {

            @Override
            public void onTrialTimeout() {
                huaweiInit();
                huaweiCheckUpd();
                huaweiLogin();
            }

            @Override
            public void onCheckRealNameResult(boolean hasRealName) {
                Log.e("fcm", "hasRealName====" + hasRealName);
                // Both branches run the same calls; the real-name result only changes which line
                // is logged.
                if (hasRealName) {
                    // 已实名，继续后续的游戏登录处理
                    Log.e("fcm", "已实名，继续后续的游戏登录处理");
                    huaweiInit();
                    huaweiCheckUpd();
                    huaweiLogin();
                } else {
                    // 未实名，同样继续登录流程
                    Log.e("fcm", "未实名，建议您提示玩家后退出游戏或引导玩家重新登录并实名认证");

                    huaweiInit();
                    huaweiCheckUpd();
                    huaweiLogin();
                }
            }

        });

        // Runs at once, independent of the trial callbacks, so sign-in can begin before any trial
        // event arrives.
        huaweiInit();//华为sdk初始化
        huaweiCheckUpd();// 应用内更新
        huaweiLogin();// 华为登录

        // Umeng setup waits 20000 ms (20 s) after onCreate; page collection is set to manual mode,
        // so only explicit onResume/onPause calls are recorded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 友盟统计初始化
                UMConfigure.init(act, UmKey, QuDao, UMConfigure.DEVICE_TYPE_PHONE, null);
                // 选择LEGACY_MANUAL： Legacy模式；禁止自动化采集页面
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                UMConfigure.setProcessEvent(true);
            }
        }, 20000);

        //防沉迷检测初始化调用方程
        CallSelfPre15Min();

        //加载激励视频
        loadRewardAd();

        // Before this, the 15-minute age-check loop is started and a reward video is preloaded;
        // the banner is added 8000 ms later, on top of the Unity view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerShow();
            }
        }, 8000);

    }

    /**
     * Pauses Unity before the Umeng page event and hides the HMS floating buoy while the game is
     * in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();

        // 友盟页面统计
        MobclickAgent.onPause(this);
        // 隐藏浮标
        Games.getBuoyClient(this).hideFloatWindow();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        // After a minor's session has begun (OnClient), each resume asks for player info again,
        // and a minor result makes WeiCn submit a new GAMEBEGIN.
        if(OnClient){
            LogInSuccess();//防沉迷(声明)
        }
        super.onResume();
        mUnityPlayer.resume();

        // Any displayed native ad is cleared on resume and NVK reopened; the emptied overlay stays
        // attached until the next loadAd removes it.
        if (globalNativeAd != null) {
            adFrameLayout.removeAllViews();
            NVK = true;
        }

        // 友盟页面统计
        MobclickAgent.onResume(this);
        // 显示浮标
        Games.getBuoyClient(this).showFloatWindow();

    }

    // 内存不足
    @Override
    public void onLowMemory() {

        super.onLowMemory();

        mUnityPlayer.lowMemory();

    }

    @Override

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only the running-critical level reaches Unity; other trim levels are handled by the base
        // class alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {

            mUnityPlayer.lowMemory();

        }

    }

    //配置变更

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        mUnityPlayer.configurationChanged(newConfig);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        mUnityPlayer.windowFocusChanged(hasFocus);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // ACTION_MULTIPLE events go straight to Unity; other events take normal dispatch, which
        // reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)

            return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return mUnityPlayer.injectEvent(event);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and opens a confirm dialog instead of finishing the activity; all
        // other keys are passed to Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回键时提示退出
            new AlertDialog.Builder(UnityPlayerActivity.this)
                    .setTitle("退出")
                    .setMessage("确定退出吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming sends the user to the home screen, then System.exit ends
                            // the process, so lifecycle callbacks such as onDestroy are not
                            // reached on this path.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    }).show();
            // Returning true keeps Unity and the system from handling the back press as well.
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return mUnityPlayer.injectEvent(event);

    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {

        return mUnityPlayer.injectEvent(event);

    }

    //内置调用方法(测试用)

    public void ShowAD(String adType) {

        // Only logs the ad type; it is the shared trace call at the start of every entry point
        // below.
        Log.e("unity", adType);

    }
    //内置调用方法(测试用)

    public void ShowAD(String adType, String shopParamter) {

        // Logs adType only; shopParamter is not written to the log.
        Log.e("unity", adType);

    }

    /**
     * Throttled entry point: a native ad is requested only if the sj cooldown is open and NVK
     * allows it.
     */
    public void ShowADOnAnyWhere() {

        ShowAD("ShowADOnAnyWhere");
        ShowDelayNativeAD();//秒间隔广告
    }

    /**
     * Only logs; no ad is requested.
     */
    public void ShowADOnPlay() {

        ShowAD("ShowADOnPlay");

    }

    public void ShowADOnStart() {

        ShowAD("ShowADOnStart");
        ShowDelayNativeAD();//秒间隔广告

    }

    public void ShowADOnSetting() {

        ShowAD("ShowADOnSetting");
        ShowDelayNativeAD();//秒间隔广告

    }

    /**
     * Unthrottled: skips the sj cooldown and depends only on the NVK gate.
     */
    public void ShowADOnPause() {

        ShowAD("ShowADOnPause");
        ShowNativeAD();//手动请求广告
    }

    public void ShowADOnBag() {

        ShowAD("ShowADOnBag");
        ShowDelayNativeAD();

    }

    public void ShowADOnFinishGame() {

        ShowAD("ShowADOnFinishGame");
        ShowNativeAD();//手动请求广告

    }

    /**
     * Only logs; no reward video is started.
     */
    public void FreeGoldAction() {

        ShowAD("FreeGoldAction");

    }

    /**
     * Each of these reward entry points sets a fixed rewardKey that Unity receives in AwardItem
     * once the video pays out.
     */
    public void UpgradeTankAction() {

        ShowAD("UpgradeTankAction");
        ShowRewardVideo("ext_fuel");// 激励视频

    }

    public void UnlimitedFuelAction() {

        ShowAD("UnlimitedFuelAction");
        ShowRewardVideo("unlimited_fuel");// 激励视频

    }

    /**
     * The shop parameter itself becomes rewardKey, so Unity gets back the same string it passed
     * in.
     */
    public void ShowADOnShop(String shopParamter) {

        ShowAD("ShowADOnShop", shopParamter);
        ShowRewardVideo(shopParamter);// 激励视频
    }

    public void IAPAction() {
        ShowAD("IAPAction");
        ShowRewardVideo("special_iap_1_combo");// 激励视频
    }

    // 广告回调
    public void ReWardVideoCallBack() {
        // Sends rewardKey, possibly null if no key was set, to the GameObject ".StoreManager"
        // method "AwardItem". The reset afterwards keeps a later reward from reusing this key.
        UnityPlayer.UnitySendMessage(".StoreManager", "AwardItem", rewardKey); // 调用unity方法中可传参
        ReSetParameter();
        // 最后将参数清除
    }

    //手动请求原生广告
    public void ShowNativeAD() {
        // Posted to the UI thread because the native ad loader and addContentView must run there.
        // NVK is cleared right after loadAd starts, so a second call made before a load fails or
        // the ad is closed does nothing.
        act.runOnUiThread(new Runnable() {
            public void run() {

                if (NVK) {
                    // 原生广告代码
                    loadAd();
                    NVK = false;
                }
            }
        });
    }

    /**
     * sj is cleared even when NVK is closed and no ad is requested, so the cooldown still runs.
     * Example: with DelayTime 20, calls during the next 20000 ms are ignored.
     */
    public void ShowDelayNativeAD() {
        act.runOnUiThread(new Runnable() {
            public void run() {

                if (sj) {
                    ShowNativeAD();
                    sj = false;
                    // The Handler is made on the UI thread, so the reset runs on the main looper
                    // together with ShowNativeAD.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sj = true;
                            System.out.println(sj);
                        }
                    }, DelayTime * 1000);


                }

            }
        });
    }


    /**
     * The parameter hides the static DelayTime field; 30 gives 30 * 1000 = 30000 ms, and int
     * multiplication overflows for values above 2147483 seconds.
     */
    public void ShowDelayNativeAD(int DelayTime) {
        act.runOnUiThread(new Runnable() {
            public void run() {

                if (sj) {
                    ShowNativeAD();
                    sj = false;
                    Log.e(TAG, "进入 " + DelayTime + " 秒的广告间隔");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sj = true;
                            System.out.println(sj);
                        }
                    }, DelayTime * 1000);
                }
            }
        });
    }


    /**
     * The delay is truncated to whole milliseconds: 2.5f gives 2500 ms and 1.2345f gives 1234 ms.
     */
    public void ShowDelayNativeAD(float DelayTime) {
        act.runOnUiThread(new Runnable() {
            public void run() {

                if (sj) {
                    ShowNativeAD();
                    sj = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sj = true;
                            System.out.println(sj);
                        }
                    }, (int) (DelayTime * 1000));
                }
            }
        });

    }

    // 激励视频
    public void ShowRewardVideo() {

        // Shows a video without setting rewardKey, so Unity receives whatever key is still
        // pending, null after a reset.
        act.runOnUiThread(new Runnable() {
            public void run() {
                rewardAdShow();// 激励视频
            }
        });
    }

    /**
     * Sets rewardAmount only; rewardKey keeps its previous value.
     */
    public void ShowRewardVideo(int recompense) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                rewardAmount = recompense;
                rewardAdShow();// 激励视频
            }
        });
    }

    /**
     * rewardKey is written on the UI thread just before showing. A second call before the first
     * video pays out replaces the key that will be rewarded.
     */
    public void ShowRewardVideo(String recompense) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                rewardKey = recompense;
                rewardAdShow();// 激励视频
            }
        });
    }

    /**
     * Key and amount are set together on the UI thread right before the show attempt.
     */
    public void ShowRewardVideo(int recompense, String recompenseKey) {
        act.runOnUiThread(new Runnable() {
            public void run() {

                rewardKey = recompenseKey;
                rewardAmount = recompense;
                rewardAdShow();// 激励视频
            }
        });
    }

    /**
     * rewardAmount is static, so this reset applies across instances.
     */
    public void ReSetParameter() {
        rewardKey = null;
        rewardAmount = 0;
    }

    //***********华为SDK初始化时*************
    private void huaweiInit() {

        // init() is called without awaiting a result, and the success log that follows is written
        // unconditionally.
        JosAppsClient appsClient = JosApps.getJosAppsClient(act, null);
        appsClient.init();

        Log.e(TAG, "初始化成功 | init success");

    }

    //*********************应用内更新代码**********************
    private void huaweiCheckUpd() {

        // checkAppUpdate reports through this callback; the log at the end of this method is
        // written as soon as the request is made, before any result.
        JosApps.getAppUpdateClient(act).checkAppUpdate(act, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // UPD_DEFAULT_VALUE (-10000) stands in for a missing status or failcause extra,
                // and the status line is logged even when no update is found.
                if (intent != null) {
                    //获取更新状态码
                    int status = intent.getIntExtra("status", UPD_DEFAULT_VALUE);
                    //获取版本更新的错误码
                    int rtnCode = intent.getIntExtra("failcause", UPD_DEFAULT_VALUE);
                    //获取失败原因
                    String rtnMessage = intent.getStringExtra("failreason");
                    //获取更新信息
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // A dialog is shown only when the extra holds an ApkUpgradeInfo; a null or
                    // other-typed value just logs.
                    if (info instanceof ApkUpgradeInfo) {
                        Log.i(TAG, "There is a new update");
                        apkUpgradeInfo = (ApkUpgradeInfo) info;


                        // The info is kept in apkUpgradeInfo before the dialog is shown.
                        JosApps.getAppUpdateClient(act).showUpdateDialog(act, apkUpgradeInfo, true);

                        Log.i(TAG, "checkUpdatePop success");
                    }
                    Log.i(TAG, "onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
                Log.i(TAG, "onMarketInstallInfo");
            }

            @Override
            public void onMarketStoreError(int i) {
                Log.i(TAG, "onMarketStoreError, errCode = " + i);
            }

            @Override
            public void onUpdateStoreError(int i) {
                Log.i(TAG, "onUpdateStoreError, errCode = " + i);
            }
        });

        Log.e(TAG, "初始化成功 | init success");

    }

    /**
     * 华为登录方法
     **/
    private void huaweiLogin() {
        Log.e(TAG, "huaweiLogin 开始");
        // Starts the sign-in screen with request code 3000, the value onActivityResult checks to
        // route the result to handleSignInResult.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        //弹出登录授权界面
        startActivityForResult(HuaweiIdAuthManager.getService(act, authParams).getSignInIntent(), 3000);
        Log.e(TAG, "huaweiLogin 完成");
    }

    /**
     * Only request code 3000 is handled; every other code is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("登录结果", "requestCode = " + requestCode);
        if (3000 == requestCode) {
            //处理登录回调
            handleSignInResult(data);
        } else {
            Log.e("TAG", "unknown requestCode in onActivityResult");
        }
    }

    /**
     * A null Intent (for example, the sign-in screen closed without data) returns early, so no
     * player check begins.
     */
    private void handleSignInResult(Intent data) {
        if (null == data) {
            Log.i("TAG", "signIn intent is null");
            return;
        }
        // Parsing yields an async Task; only its success path continues to LogInSuccess, and a
        // failure is only logged.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.i("TAG", "sign in success.");
                LogInSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("TAG", "parseAuthResultFromIntent failed");
            }
        });


    }

    //************登录成功后回调方法******************
    public void LogInSuccess() {
        // First query of the player's age data; a null transaction id is passed because no
        // GAMEBEGIN has been sent yet. An adult result changes no state; a minor result goes to
        // WeiCn.
        Log.e("fcm", "LogInSuccess");
        Task<PlayerExtraInfo> playerExtraInfoTask = client.getPlayerExtraInfo(null);
        playerExtraInfoTask.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    // 获取玩家相关信息
                    Log.e("fcm", "IsRealName: " + playerExtraInfo.getIsRealName()
                            + ", IsAdult: " + playerExtraInfo.getIsAdult()
                            + ", PlayerId: " + playerExtraInfo.getOpenId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    boolean isAdult = playerExtraInfo.getIsAdult();
                    if (!isAdult) {
                        // 玩家未成年，上报进入游戏事件
                        Log.e("fcm", "玩家未成年");
                        WeiCn();
                    }
                } else {
                    Log.e("fcm", "玩家信息为空");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are examined; other exceptions and unlisted status
                // codes leave IsChild as it was.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String rtnCode = "rtnCode:" + apiException.getStatusCode();
                    int statusCode = apiException.getStatusCode();
                    Log.e("fcm", rtnCode);
                    // Since && binds tighter than ||, the else-if below reads (7002 and network
                    // available) or 7006. Example: 7006 while offline gives true and clears
                    // IsChild; 7002 while offline gives false.
                    if (statusCode == 7022) {
                        // 该玩家已经成年或者未实名认证，此时不需要上报进入游戏事件。
                        IsChild = false;
                        Log.e("fcm", "7022：已经成年或者未实名认证");
                        Log.e("fcm", "The player is an adult or has not been authenticated by real name");
                    } else if (statusCode == 7002 && NetworkUtil.isNetworkAvailable(act)
                            || statusCode == 7006) {
                        // 允许用户进入游戏，不检查剩余时长
                        IsChild = false;
                        Log.e("fcm", "Allow the player to enter the game without checking the remaining time");
                    }
                }
            }
        });


    }

    public void WeiCn() {
        // IsChild is set before the request, so the 15-minute loop treats the player as a minor
        // even if the submission fails with an unlisted code.
        IsChild = true;
        Toast.makeText(act, "玩家未成年", Toast.LENGTH_LONG).show();
        // 生成唯一的traceId，此处以UUID为例
        String traceId = UUID.randomUUID().toString();

        // A fresh random UUID is used as the trace id of the GAMEBEGIN event.
        Task<String> stringTask = client.submitPlayerEvent(traceId, "GAMEBEGIN");
        stringTask.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The response is parsed as a JSON object; OnClient becomes true only after
                    // transactionId is read, so a parse failure leaves OnClient false.
                    transactionId = new JSONObject(s).getString("transactionId");
                    OnClient = true;
                    Log.e("fcm", "获取事务ID成功。");
                } catch (JSONException jsonException) {
                    Log.e("fcm", "parse jsonArray meet json exception");
                    // The early return skips the trace log, so a parse failure is reported only by
                    // the line above.
                    return;
                }

                Log.e("fcm", "submitPlayerEvent traceId: " + s);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String rtnCode = "rtnCode:" + apiException.getStatusCode();
                    int statusCode = apiException.getStatusCode();
                    Log.e("fcm", rtnCode);
                    // Same decisions as in LogInSuccess: 7022, 7006, or 7002 with network clear
                    // IsChild, and that ends the periodic checks.
                    if (statusCode == 7022) {
                        // 该玩家已经成年或未实名认证，不需要上报。
                        IsChild = false;
                        Log.e("fcm", "该玩家已经成年或者未实名认证，此时不需要上报进入游戏事件。");
                        Log.e("fcm", "The player is an adult or has not been authenticated by real name");
                    } else if (statusCode == 7002 && NetworkUtil.isNetworkAvailable(act)
                            || statusCode == 7006) {
                        // 允许用户进入游戏，不检查剩余时长。
                        IsChild = false;
                        Log.e("fcm", "Allow the player to enter the game without checking the remaining time");
                    }
                }
            }
        });

    }

    //***********防沉迷检测方法**************************
    public void TimeCallBack() {
        // Queries with the stored transactionId; a success only logs and changes no state.
        Task<PlayerExtraInfo> playerExtraInfoTask = client.getPlayerExtraInfo(transactionId);
        playerExtraInfoTask.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    // 获取玩家相关信息
                    Log.e("fcm", "IsRealName: " + playerExtraInfo.getIsRealName()
                            + ", IsAdult: " + playerExtraInfo.getIsAdult()
                            + ", PlayerId: " + playerExtraInfo.getPlayerId()
                            + "OpenId:" + playerExtraInfo.getOpenId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());

                } else {
                    Log.e("fcm", "玩家额外信息为空");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String rtnCode = "rtnCode:" + apiException.getStatusCode();
                    int statusCode = apiException.getStatusCode();
                    Log.e("fcm", rtnCode);
                    // 7023 is only logged; 7006, or 7002 with network, clears IsChild and stops
                    // later calls from the loop.
                    if (statusCode == 7023) {
                        // 建议15分钟请求一次，请勿频繁请求。
                        Log.e("fcm", "It is recommended to check every 15 minutes.");
                    } else if (statusCode == 7002 && NetworkUtil.isNetworkAvailable(act)
                            || statusCode == 7006) {
                        // 允许用户进入游戏，不检查剩余时长

                        IsChild = false;
                        Log.e("fcm", "No additional user information was found and allow the player to enter the game");

                    }
                }
            }
        });
    }

    // 定时检查方法
    public void CallSelfPre15Min() {
        // The toast and log run at every cycle, not only the first, because the method reposts
        // itself.
        Toast.makeText(act, "防沉迷检测已开启", Toast.LENGTH_LONG).show();
        Log.e("fcm", "十五分钟后调用方程米检测");
        // 900000 ms is 15 × 60 × 1000, fifteen minutes; the repost happens whether or not the
        // check ran, so the loop has no stop condition in this code.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("fcm", "调用年龄检查");
                // Only minors are checked; once IsChild is false, each cycle just reschedules.
                if (IsChild) {
                    TimeCallBack();
                }
                CallSelfPre15Min();
            }
        }, 900000);
    }

    /**
     * Sends GAMEEND with the stored transactionId; the outcome is only logged.
     */
    public void OnGameFinish() {
        Log.e("fcm", "GameFinish1");
        Toast.makeText(act, "结束计时", Toast.LENGTH_LONG).show();
        Log.e("fcm", "GameFinish2");
        Task<String> stringTask = client.submitPlayerEvent(transactionId, "GAMEEND");
        Log.e("fcm", "GameFinish3");
        stringTask.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("fcm", "submitPlayerEvent traceId: " + s);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String rtnCode = "rtnCode:" + apiException.getStatusCode();
                    Log.e("fcm", rtnCode);
                }
            }
        });
    }

    //********************************************************

    @Override
    protected void onNewIntent(Intent intent) {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually

        // replace the intent with the one caught here.

        setIntent(intent);
    }

    // Quit Unity
    @Override
    protected void onDestroy() {

        // The end event is sent only for a minor with a started session, before Unity is shut
        // down; its async result can arrive after the activity is gone.
        if (OnClient && IsChild) {
            OnGameFinish();
        }
        mUnityPlayer.quit();
        super.onDestroy();
    }

    /**
     * Builds a fresh overlay for each request; the overlay is attached at the end, before the ad
     * arrives, so it is on screen but empty until onNativeAdLoaded fills it.
     */
    private void loadAd() {

        // The previous overlay, empty after a failed load or a resume, is taken off first.
        if (frameLayout != null && frameLayout.getParent() != null) {
            ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        }
        // 布局加载
        frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_native_interstitial, null);
        // Wrap-content size centered on screen, so the overlay takes the size of the inflated ad
        // layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(act, Native_ID);

        // 设置原生广告加载回调
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e(TAG, "获取完成调用");
                // The ad is shown first, then the dislike listener is attached to the same ad
                // object.
                showNativeAd(nativeAd);
                nativeAd.setDislikeAdListener(new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                        // Disliking clears and destroys the ad and hides the overlay, without
                        // detaching it or changing NVK.
                        adFrameLayout.removeAllViews();
                        nativeAd.destroy();
                        frameLayout.setVisibility(View.GONE);
                        Log.e(TAG, "获取失败调用 ");
                    }
                });
            }
        });

        // 创建广告加载器对象
        NativeAdLoader loader = builder.setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG, "onAdFailed: " + errorCode);

                // On failure the toast is shown at most once per 2000 ms, and NVK is reopened so
                // the next entry point can retry.
                if (ADtag) {
                    Toast.makeText(act, "暂无广告", Toast.LENGTH_LONG).show();
                    ADtag = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ADtag = true;
                            System.out.println(ADtag);
                        }
                    }, 2000);
                }
                NVK = true;
            }
        }).build();

        // 加载一条广告
        loader.loadAd(new AdParam.Builder().build());
        // Attaching after loadAd is started is possible because the loader reports results later
        // through the listeners above.
        addContentView(frameLayout, layoutParams);

    }

    /**
     * Must follow loadAd, which supplies the current frameLayout; adFrameLayout is looked up from
     * that overlay each time.
     */
    private void showNativeAd(NativeAd nativeAd) {

        // 销毁之前的广告
        if (globalNativeAd != null) {
            // The old ad is destroyed before the reference is replaced, so only one native ad
            // stays live in this field.
            globalNativeAd.destroy();
        }

        globalNativeAd = nativeAd;

        // The ad view is built from a new NativeView layout, filled, and put in place of any
        // earlier child.
        adFrameLayout = frameLayout.findViewById(R.id.frame_layout_ad);
        // 获取原生广告视图布局
        NativeView nativeView = (NativeView) getLayoutInflater().inflate(R.layout.ad_native, null);
        // 填充原生广告内容视图
        initNativeView(globalNativeAd, nativeView);
        // 清除已显示的广告
        adFrameLayout.removeAllViews();
        // 展示原生广告视图
        adFrameLayout.addView(nativeView);

    }

    /**
     * Binds each asset view to the NativeView before setNativeAd registers the ad, so the ad
     * library knows which views show which assets.
     */
    private void initNativeView(NativeAd nativeAd, NativeView nativeView) {
        // 原生广告标题
        nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        // 广告媒体内容，即广告大图，包含图片和视频两种形式
        nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
        // 广告来源
        nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
        // 广告行动按钮，即 Call To Action
        nativeView.setCallToActionView(nativeView.findViewById(R.id.ad_call_to_action));

        // 使用 MediaView 控件显示广告媒体内容。
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // 设置广告来源
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the layout space when the ad has no source text; the
        // call-to-action button below follows the same rule.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // 设置行动按钮
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        nativeAd.getVideoOperator();
        // 设置自定义关闭按钮
        Button close = nativeView.findViewById(R.id.close_btn);
        // Closing destroys the current ad, reopens NVK only if an ad is present, and detaches the
        // overlay from its parent.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (globalNativeAd != null) {
                    globalNativeAd.destroy();
                    NVK = true;
                }
                adFrameLayout.removeAllViews();
                ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
            }
        });


        Log.e(TAG, "initNativeView: " + nativeAd.getTitle());
        Log.e(TAG, "initNativeView1: " + nativeAd.getMediaContent());
        Log.e(TAG, "ad_source: " + nativeAd.getDescription());

        Log.e(TAG, "initNativeView1: " + nativeAd.getAdSource());
        // 注册原生广告视图
        nativeView.setNativeAd(nativeAd);
    }

    /**
     * The listener shows the ad as soon as it loads, so loading and showing are one step for
     * callers.
     */
    private void loadInterstitialAd() {
        interstitialAd.setAdListener(adListener);

        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);

        Log.e(TAG, "进入插屏加载");
    }

    /**
     * Shared interstitial listener: a successful load leads straight to showInterstitialAd, and a
     * failure shows a toast.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {

            Log.e(TAG, "插屏读取成功");
            showInterstitialAd();
        }

        @Override
        // 广告加载失败的动作。
        public void onAdFailed(int errorCode) {
            Toast.makeText(act, "暂无插屏", Toast.LENGTH_LONG).show();
            Log.e(TAG, "暂无广告.");
        }

        @Override
        // 广告打开的动作。
        public void onAdOpened() {
            Log.e(TAG, "插屏打开");
        }

        @Override
        // 当用户点击广告的动作。
        public void onAdClicked() {
        }

        @Override
        // 用户离开应用的动作。
        public void onAdLeave() {
        }

        @Override
        // 广告关闭的动作。
        public void onAdClosed() {
        }

        @Override
        public void onAdImpression() {
        }
    };

    /**
     * Checks for null and isLoaded before show, and falls back to a short toast.
     */
    private void showInterstitialAd() {
        // 检查全屏广告资源是否加载成功。
        Log.e(TAG, "进入插屏");
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.interstitialAd.show(this);
            Log.e(TAG, "插屏展示成功");
        } else {
            Toast.makeText(UnityPlayerActivity.this, "插屏没有加载", Toast.LENGTH_SHORT).show();
            // 显示全屏广告未加载完毕的消息。
            Log.e(TAG, "插屏没有加载");
        }
    }

    /**
     * Each call adds a new horizontal layout 1600 × 100 pixels at the bottom center of the content
     * view.
     */
    private void bannerShow() {
        Log.e(TAG, "-----------------------------------------------");

        LinearLayout linearLayout = new LinearLayout(act);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 定义FrameLayout布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1600, 100);
        // 设置Gravity属性
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // 将Banner添加为自布局。
        act.addContentView(linearLayout, params);

        // Any earlier static banner is destroyed before a new BannerView replaces the reference.
        if (bannerView != null) {
            linearLayout.removeView(bannerView);
            bannerView.destroy();
        }

        // 创建一个BannerView对象。
        bannerView = new BannerView(act);

        // 设置广告位广告类型。
        bannerView.setAdId(Banner_ID);

        // 设置BannerAdSize。
        BannerAdSize bannerAdSize = BannerAdSize.BANNER_SIZE_360_57;
        // The banner uses the 360×57 size, a transparent background and a refresh interval of 60;
        // the listener below only logs its events.
        bannerView.setBannerAdSize(bannerAdSize);

        // 设置广告刷新的时间间隔。
        bannerView.setBannerRefresh(60L);

        // 设置背景颜色。
        bannerView.setBackgroundColor(Color.TRANSPARENT);

        // 加载显示Banner的广告对象。
        linearLayout.addView(bannerView);

        /* 设置广告事件监听器。*/
        bannerView.setAdListener(new AdListener() {
            @Override
            /** 当广告加载成功时调用。 */
            public void onAdLoaded() {
                Log.e("zzz", "onAdLoaded");
            }

            @Override
            /**
             * 当广告加载失败时调用。
             *
             * @param errorCode 请求广告位时返回的错误码
             */
            public void onAdFailed(int errorCode) {
                Log.e("zzz", "当广告加载失败时调用。: " + errorCode);
            }

            @Override
            /** 在打开广告时触发。 */
            public void onAdOpened() {
                Log.e("zzz", "onAdOpened");
            }

            @Override
            /** 在点击广告时触发。 */
            public void onAdClicked() {
                Log.e("zzz", "onAdClicked");
            }

            /** 当用户点击广告并离开应用程序时调用。 */
            @Override
            public void onAdLeave() {
                Log.e("zzz", "onAdLeave");
            }

            /** 当广告关闭时调用 */
            @Override
            public void onAdClosed() {
                Log.e("zzz", "onAdClosed");
            }
        });
        // 创建广告请求
        AdParam adParam = new AdParam.Builder().build();
        // 加载Banner广告展示。
        bannerView.loadAd(adParam);

    }

    /**
     * Replaces rewardAd unconditionally, unlike loadRewardAd, which creates one only when the
     * field is null.
     */
    private void createRewardAd() {
        Log.e(TAG, "createRewardAd: ");
        rewardAd = new RewardAd(this, Rewarded_ID);
    }


    private void loadRewardAd() {
        // Created lazily, so rewardAd is non-null once onCreate has called this method.
        if (rewardAd == null) {
            rewardAd = new RewardAd(act, Rewarded_ID);
        }
        RewardAdLoadListener listener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                Log.e(TAG, "预加载成功: ");
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                Log.e(TAG, "预加载失败: " + errorCode);
            }
        };
        // The preload listener only logs; whether a video is ready is read from isLoaded at show
        // time.
        rewardAd.loadAd(new AdParam.Builder().build(), listener);
    }

    private void rewardAdShow() {
        // A video not yet loaded starts a load here, but the result comes through the listener
        // later, so the check below usually falls to the toast and the video is ready for a later
        // call.
        if (!rewardAd.isLoaded()) {
            loadRewardAd();
        }
        if (rewardAd.isLoaded()) {
            rewardAd.show(act, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    Log.e(TAG, "aaaaaaaaaaaaaaaaaaaaaaaaaaaa ");
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.e(TAG, "aaaaaaaaaaaaaaaaaaaaaaaaaaaa ===" + errorCode);
                    Toast.makeText(act, "No video, please wait", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onRewardAdClosed() {
                    Log.e(TAG, "onRewardAdClosed: ");
                    // Each close starts the next preload, so a following show can play at once.
                    loadRewardAd();
                }

                @Override
                public void onRewarded(Reward reward) {
                    Log.e(TAG, "onRewarded: ");
                    // The payout goes through ReWardVideoCallBack, which sends the pending
                    // rewardKey to Unity and then clears it.
                    ReWardVideoCallBack();// 激励视频奖励回调
                }
            });
        } else {
            Toast.makeText(act, "No video, please wait.", Toast.LENGTH_LONG).show();
        }
    }

}
