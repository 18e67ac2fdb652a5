// Stand-in for the maker's SDK (com.qixinginc.module), which is not available here; see README.md.
package com.qixinginc.module.smartpref;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the SDK's settings store (the SDK itself is not available here): the app's default
 * SharedPreferences.
 */
public class SmartPref {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
