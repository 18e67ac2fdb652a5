/*
 * Click listener base that calls onMyClick only when the listener was built with ignore set or
 * Utils.isFastClick() returns false.
 */
package com.lanbenia.idiom.ui.listener;

import android.view.View;

import com.lanbenia.idiom.utils.Utils;

public abstract class MyOnClickListener implements View.OnClickListener {
    private boolean mIgnore = false;

    public MyOnClickListener() {
    }

    public MyOnClickListener(boolean ignore) {
        this.mIgnore = ignore;
    }

    @Override
    public void onClick(View v) {
        if (this.mIgnore || !Utils.isFastClick()) {
            onMyClick(v);
        }
    }

    public abstract void onMyClick(View v);
}
