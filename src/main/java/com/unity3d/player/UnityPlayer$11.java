package com.unity3d.player;

final class UnityPlayer$11 extends UnityPlayer.d
{
    final UnityPlayer unityPlayer;
    final boolean flag;
    final String inputString;
    final int mode;

    UnityPlayer$11(UnityPlayer player, boolean z, String s, int i)
    {
        player.super((byte) 0);
        unityPlayer = player;
        flag = z;
        inputString = s;
        mode = i;
    }

    @Override
    public final void a()
    {
        // When flag is true, inputString is ignored; a null string is never sent.
        if(flag)
            UnityPlayer.access$3800(unityPlayer);
        else if(inputString != null)
            unityPlayer.nativeSetInputString(inputString);
        // Sent after any string update, and only when mode is 1.
        if(mode == 1)
        {
            unityPlayer.nativeSoftInputClosed();
        }
    }
}
