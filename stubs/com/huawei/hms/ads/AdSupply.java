package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * Stand-in only, for the HMS ad service, which is not rebuilt here: the ads it has to give. It is
 * empty, as the real service is for the placeholder ad ids, until a test's own call fills it.
 */
public final class AdSupply {

    /** The error code of a load that found no ad. */
    private static final int NO_AD = 3;
    private static final Deque<String[]> ADS = new ArrayDeque<>();

    private AdSupply() {
    }

    /** Adds one ad with these texts. */
    public static void fill(String title, String source, String callToAction) {
        ADS.add(new String[] {title, source, callToAction});
    }

    public static void clear() {
        ADS.clear();
    }

    /**
     * Takes the next ad and answers on the main looper, not inside the call: its title, source
     * and call-to-action to filled, or NO_AD to failed when there is none.
     */
    public static void load(Consumer<String[]> filled, IntConsumer failed) {
        String[] ad = ADS.poll();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                filled.accept(ad);
            } else {
                failed.accept(NO_AD);
            }
        });
    }
}
