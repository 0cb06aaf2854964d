/*
 * Queues a runnable on the main looper and returns at once, so it runs later and never inline.
 */
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    public static void run(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
