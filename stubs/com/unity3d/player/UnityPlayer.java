// Stand-in for the Unity engine's UnityPlayer, which the game brings: UnitySendMessage only logs what it was sent,
// under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
