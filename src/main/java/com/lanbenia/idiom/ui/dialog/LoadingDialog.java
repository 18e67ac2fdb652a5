/*
 * Shows a non-cancelable loading dialog with an animated icon and an optional tip text, tied to an
 * AppCompatActivity's lifecycle. A lifecycle observer records the activity's latest target state
 * and dismisses the dialog as the activity moves to DESTROYED. Outside that state, dismiss only
 * goes ahead while the activity is not finishing. When fullscreen is true, the dialog reapplies
 * Utils.fullscreen to the activity on every start and stop.
 */
package com.lanbenia.idiom.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanbenia.idiom.R;
import com.lanbenia.idiom.utils.Utils;

public class LoadingDialog extends Dialog {
    private TextView mTvTip;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Null until the observer receives its first lifecycle event, after which it holds the most
     * recent target state.
     */
    private Lifecycle.State state = null;
    private AppCompatActivity mActivity;

    private boolean fullscreen;

    public LoadingDialog(AppCompatActivity activity, boolean fullscreen) {
        super(activity, R.style.LoadingDialog);
        mActivity = activity;
        this.fullscreen = fullscreen;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                state = event.getTargetState();
                // The observer records DESTROYED before calling dismiss, so the dismiss() override
                // sees that state and lets the dialog close.
                if (event.getTargetState() == Lifecycle.State.DESTROYED && isShowing()) {
                    dismiss();
                }
            }
        });
        init();
    }

    public LoadingDialog(AppCompatActivity activity) {
        this(activity, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnimationDrawable.start();
        fullscreen();
    }

    private void init() {
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ImageView mLoadingIcon = findViewById(R.id.loading_icon);
        mTvTip = findViewById(R.id.tv_loading_tip);
        // The cast requires the loading_icon image to hold an AnimationDrawable; any other
        // drawable throws ClassCastException. The animation is started here and again in onStart.
        mAnimationDrawable = (AnimationDrawable) mLoadingIcon.getDrawable();
        mAnimationDrawable.start();
    }

    public void setMessage(String message) {
        // mTvTip is null if the layout has no tv_loading_tip view, in which case the message is
        // silently ignored.
        if (mTvTip != null) {
            mTvTip.setText(message);
        }
    }

    public void setMessageColor(int color) {
        if (mTvTip != null) {
            mTvTip.setTextColor(color);
        }
    }

    @Override
    protected void onStop() {
        mAnimationDrawable.stop();
        fullscreen();
        super.onStop();
    }

    @Override
    public void dismiss() {
        // When the activity is being destroyed, the dialog is always dismissed. Otherwise
        // dismissal is skipped while the activity is finishing.
        if (state == Lifecycle.State.DESTROYED) {
            super.dismiss();
        } else {
            if (mActivity != null && !mActivity.isFinishing()) {
                super.dismiss();
            }
        }
    }

    private void fullscreen() {
        if (fullscreen) {
            Utils.fullscreen(mActivity);
        }
    }
}
