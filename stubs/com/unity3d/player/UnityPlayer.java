package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view: the engine itself is not rebuilt here. It is a
 * plain view of one solid colour that logs, under the tag "Unity", each call it receives.
 */
public class UnityPlayer extends FrameLayout {

    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(34, 68, 102));
        setFocusable(true);
        setFocusableInTouchMode(true);
        Log.i(TAG, "UnityPlayer(" + context + ")");
    }

    /** A unit of work the player runs. */
    abstract class d {
        d(byte unused) {
        }

        public abstract void a();
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + arg);
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    /** Takes a key or motion event; true once the player took it. */
    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    /** The soft keyboard's report: its text, its mode, and whether it was cancelled. */
    public void reportSoftInput(String text, int mode, boolean cancelled) {
        new UnityPlayer$11(this, cancelled, text, mode).a();
    }

    static void access$3800(UnityPlayer player) {
        Log.i(TAG, "soft input cancelled");
    }

    void nativeSetInputString(String text) {
        Log.i(TAG, "nativeSetInputString " + text);
    }

    void nativeSoftInputClosed() {
        Log.i(TAG, "nativeSoftInputClosed");
    }
}
