package com.lanbenia.idiom.pref;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The app's settings, kept in its default SharedPreferences.
 */
public class SmartPref {

    public static SPUtils getSPUtils() {
        return SPUtils.getInstance(Utils.getApp().getPackageName() + "_preferences");
    }

    public static void put(String key, int value) {
        getSPUtils().put(key, value);
    }
}
