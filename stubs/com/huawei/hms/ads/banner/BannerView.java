package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdSupply;
import com.huawei.hms.ads.BannerAdSize;

/**
 * Stand-in for the HMS banner view, which is not rebuilt here. A loaded banner shows one solid
 * placeholder colour; it loads again every refresh interval until destroyed.
 */
public class BannerView extends View {

    private String adId;
    private BannerAdSize adSize;
    private long refreshSeconds;
    private AdListener listener = new AdListener();
    private boolean loaded;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad id and AdParam are only logged or ignored; the ad comes from AdSupply, unlike HMS.
     */
    public void loadAd(AdParam param) {
        Log.i("HMS", "banner " + adId + " " + adSize + " loading");
        AdSupply.load(ad -> {
            loaded = true;
            invalidate();
            listener.onAdLoaded();
        }, listener::onAdFailed);
        if (refreshSeconds > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!destroyed) {
                    loadAd(param);
                }
            }, refreshSeconds * 1000);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) {
            // Draws a fixed colour where a real HMS banner shows the ad creative.
            canvas.drawColor(Color.rgb(255, 193, 7));
        }
    }
}
