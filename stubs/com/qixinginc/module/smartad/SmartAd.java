// Stand-in for the maker's SDK (com.qixinginc.module), which is not available here; see README.md.
package com.qixinginc.module.smartad;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.qixinginc.module.smartpref.SmartPref;

/**
 * Stand-in for the SDK's ad service (no ad network here). Banners stay empty and popups never
 * load. While ads are on (the "ads_enabled" setting), reward slots are enabled and showing one
 * reports the reward as earned.
 */
public class SmartAd {
    public static final String KEY_ADS_ENABLED = "ads_enabled";

    private final Context context;

    public SmartAd(Context context) {
        this.context = context;
    }

    public static void removeAds(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_ADS_ENABLED, false).apply();
    }

    public void loadBanner(String slot, ViewGroup container) {
    }

    public void loadPopup(String slot) {
    }

    public void loadPopup(String slot, LoadPopupListener listener) {
        listener.onTaskDone(false);
    }

    public boolean showPopup(String slot) {
        return false;
    }

    public boolean showPopup(String slot, ShowPopupListener listener) {
        return false;
    }

    public boolean isRewardEnable(String slot) {
        return SmartPref.getBoolean(context, KEY_ADS_ENABLED, true);
    }

    public void loadReward(String slot) {
    }

    public boolean showReward(String slot, ShowRewardListener listener) {
        listener.onTaskDone(true);
        return true;
    }
}
