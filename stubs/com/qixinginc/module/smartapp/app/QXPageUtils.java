// Stand-in for the maker's SDK (com.qixinginc.module), which is not available here; see README.md.
package com.qixinginc.module.smartapp.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for the SDK's page helper (the SDK itself is not available here): the settings page is
 * the system settings page of this app.
 */
public class QXPageUtils {

    public static void gotoSettingsPage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
