package com.lanbenia.idiom.utils;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanbenia.idiom.R;

public class Utils {
    /**
     * Taps closer together than this are dropped by isFastClick.
     */
    private static final long FAST_CLICK_DELAY = 500;
    private static final float DIALOG_AD_WIDTH_RATIO = 0.8f;

    private static long lastClickTime = -FAST_CLICK_DELAY;

    /**
     * True when this tap follows the last accepted one within FAST_CLICK_DELAY ms.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Sizes a dialog's ads_container to a fixed share of the screen width.
     */
    public static void resetDialogAdViewSize(Dialog dialog) {
        View adView = dialog.findViewById(R.id.ads_container);
        if (adView == null) {
            return;
        }
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        params.width = (int) (ScreenUtils.getScreenWidth() * DIALOG_AD_WIDTH_RATIO);
        adView.setLayoutParams(params);
    }

    public static void fullscreen(AppCompatActivity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
