/*
 * Holds a cancel flag, an input string and a mode taken at construction, and a() passes them on to
 * the player's native methods.
 */
package com.unity3d.player;

final class UnityPlayer$11 extends UnityPlayer.d
{
    final UnityPlayer unityPlayer;
    final boolean cancelled;
    final String inputString;
    final int mode;

    UnityPlayer$11(UnityPlayer player, boolean cancelled, String inputString, int mode)
    {
        player.super((byte) 0);
        unityPlayer = player;
        this.cancelled = cancelled;
        this.inputString = inputString;
        this.mode = mode;
    }

    @Override
    public final void a()
    {
        // When cancelled, inputString is ignored; a null string is never sent.
        if(cancelled)
            UnityPlayer.access$3800(unityPlayer);
        else if(inputString != null)
            unityPlayer.nativeSetInputString(inputString);
        // This check runs whether or not the input was cancelled, and only mode 1 reports the soft
        // input as closed.
        if(mode == 1)
        {
            unityPlayer.nativeSoftInputClosed();
        }
    }
}
