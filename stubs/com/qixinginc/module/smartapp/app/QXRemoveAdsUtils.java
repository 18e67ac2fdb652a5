// Stand-in for the maker's SDK (com.qixinginc.module), which is not available here; see README.md.
package com.qixinginc.module.smartapp.app;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the SDK's remove-ads purchase (no billing service here): a tap on the button always
 * answers unpaid and says so, so the ads stay on.
 */
public class QXRemoveAdsUtils {
    public static final String MSG_UNPAID = "未支付，广告未移除";

    public static void initRemoveAds(Activity activity, View btnRemoveAds) {
        btnRemoveAds.setOnClickListener(v -> Toast.makeText(activity, MSG_UNPAID, Toast.LENGTH_SHORT).show());
    }
}
