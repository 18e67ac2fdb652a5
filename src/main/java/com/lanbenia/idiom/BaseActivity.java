package com.lanbenia.idiom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qixinginc.module.smartad.SmartAd;

/**
 * Base of every screen: the in-layout action bar (back, title), the ad service and the slide-in
 * transition between screens.
 */
public class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity;
    private SmartAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /**
     * A screen started without an intent closes at once.
     */
    protected boolean verifyIntent() {
        if (getIntent() == null) {
            finish(false);
            return false;
        }
        return true;
    }

    /**
     * @param anim false closes the screen without its transition
     */
    public void finish(boolean anim) {
        finish();
        if (!anim) {
            overridePendingTransition(0, 0);
        }
    }

    protected void transparentStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected void initCustomActionBar() {
        initCustomActionBar(getString(R.string.app_name));
    }

    protected void initCustomActionBar(String title) {
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(title);
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    public SmartAd getAd() {
        if (ad == null) {
            ad = new SmartAd(this);
        }
        return ad;
    }

    public void startActivityByRightTransferAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
