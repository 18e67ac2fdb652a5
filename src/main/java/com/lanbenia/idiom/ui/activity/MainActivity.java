/*
 * Home screen that loads ads, runs the idiom database setup through LoadingActivityTask, and then
 * wires the three game buttons and the settings button. The homepage interstitial needs two flags
 * before it is shown: the activity must be resumed and the ad's load callback must have run.
 * Whichever of these happens second triggers the ad. After that, every later onResume asks for it
 * again. Each game button opens LevelActivity with a game type extra. Back first tries the exit
 * interstitial and falls through to the normal back action only when none was shown.
 */
package com.lanbenia.idiom.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanbenia.idiom.BaseActivity;
import com.lanbenia.idiom.InitApp;
import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.GameHelper;
import com.lanbenia.idiom.utils.DBUtils;
import com.lanbenia.idiom.utils.LoadingActivityTask;
import com.lanbenia.idiom.utils.Utils;
import com.qixinginc.module.smartad.LoadPopupListener;
import com.qixinginc.module.smartad.ShowPopupListener;
import com.qixinginc.module.smartad.SmartAd;
import com.qixinginc.module.smartapp.app.QXPageUtils;
import com.qixinginc.module.smartapp.app.QXRemoveAdsUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "MainActivity";

    /**
     * Set once the homepage interstitial's load callback has run, whatever its outcome, and never
     * cleared afterwards.
     */
    private boolean isPopupLoaded;
    /**
     * True only between onResume and onPause, so the interstitial is never requested while the
     * screen is in the background.
     */
    private boolean isPopupReady;

    private View mBtnRemoveAds;

    @Override
    public void onStart() {
        super.onStart();
        // mBtnRemoveAds is assigned in initAd during onCreate, so it is already set by the time
        // onStart runs.
        QXRemoveAdsUtils.initRemoveAds(activity, mBtnRemoveAds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPopupReady = true;
        showPopup();
    }

    @Override
    protected void onPause() {
        isPopupReady = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // showPopup returns whether an exit ad was actually shown. The empty listener means
        // nothing else happens when that ad closes.
        boolean hasPopup = getAd().showPopup("ad_interstitial_exit_app", new ShowPopupListener() {
            @Override
            public void onTaskDone(boolean success) {
            }
        });
        if (!hasPopup) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        setContentView(R.layout.activity_main);
        transparentStatusBar();
        initCustomActionBar();
        initAd();

        // Only the second callback attaches listeners to the level and settings buttons, so those
        // buttons stay inert until this task reaches it.
        LoadingActivityTask.start(activity, () -> init(), () -> continueInitView());
    }

    private void initAd() {
        mBtnRemoveAds = findViewById(R.id.menu_right_2);
        getAd().loadBanner("ad_banner_homepage", findViewById(R.id.ads_container));
        getAd().loadPopup("ad_interstitial_exit_app");
        getAd().loadPopup("ad_interstitial_homepage", new LoadPopupListener() {
            @Override
            public void onTaskDone(boolean success) {
                // The flag is set even when success is false. showPopup will then still ask
                // SmartAd to show the ad.
                isPopupLoaded = true;
                showPopup();
            }
        });
    }

    private void showPopup() {
        // The load callback can arrive after the activity has started finishing. This guard stops
        // an ad from opening over a closing screen.
        if (isFinishing()) {
            return;
        }
        if (isPopupReady && isPopupLoaded) {
            getAd().showPopup("ad_interstitial_homepage");
        }
    }

    private void continueInitView() {
        initView();
    }

    private void initView() {
        findViewById(R.id.is_level).setOnClickListener(this);
        findViewById(R.id.gp_level).setOnClickListener(this);
        findViewById(R.id.ci_level).setOnClickListener(this);
        findViewById(R.id.menu_right_1).setOnClickListener(this);
    }

    /**
     * The parameters match DialogInterface.OnClickListener, so this can serve as a method
     * reference. It clears the flag that LevelPageFragment checks to treat every level as
     * unlocked.
     */
    private static void disableUnlockAllLevel(DialogInterface dialog, int which) {
        GameConfig.DEBUG_UNLOCK_ALL_LEVEL = false;
    }

    /**
     * Also shaped as a dialog click handler; it sets GameConfig.DEBUG_MAX_LEVEL back to 0.
     */
    private static void resetMaxLevel(DialogInterface dialog, int which) {
        GameConfig.DEBUG_MAX_LEVEL = 0;
    }

    private static void disableUiTips(DialogInterface dialog, int which) {
        GameConfig.DEBUG_UI_TIPS = false;
    }

    private void removeAds(DialogInterface dialogInterface, int i) {
        SmartAd.removeAds(activity);
    }

    private void init() {
        initDB();
    }

    private void initConfig() {

    }

    private void initDB() {
        // The database copy runs before the DAO session is created, so the session is opened only
        // after the local copy step has returned.
        DBUtils.copyDB2Local(InitApp.getContext(), InitApp.IDIOM_DB_NAME, false, null);
        InitApp.initIdiomDataDaoSession();
    }

    @Override
    public void onClick(View v) {
        // Debounces taps so that a quick double tap does not open two pages.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.menu_right_1:
                QXPageUtils.gotoSettingsPage(activity);
                break;
            case R.id.is_level:
                Intent is = new Intent(activity, LevelActivity.class);
                // The game types do not follow the order of these buttons. They must match the
                // mapping in LevelPageFragment.
                is.putExtra("extra_game_type", GameHelper.TYPE_GAME_IS);
                startActivityByRightTransferAnim(is);
                break;
            case R.id.gp_level:
                // Each level button passes its own GameHelper type. LevelPageFragment later uses
                // that type to choose the game activity.
                Intent gp = new Intent(activity, LevelActivity.class);
                gp.putExtra("extra_game_type", GameHelper.TYPE_GAME_GP);
                startActivityByRightTransferAnim(gp);
                break;
            case R.id.ci_level:
                Intent ci = new Intent(activity, LevelActivity.class);
                ci.putExtra("extra_game_type", GameHelper.TYPE_GAME_CI);
                startActivityByRightTransferAnim(ci);
                break;
        }
    }
}
