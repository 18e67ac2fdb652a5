package com.lanbenia.idiom.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the main-thread handler that network callbacks are delivered on.
 */
public class OkHttpManager {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
