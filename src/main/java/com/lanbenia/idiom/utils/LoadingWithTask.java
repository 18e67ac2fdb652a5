/*
 * Wraps a job in a loading dialog using the activity's runOnUiThread. start() posts the dialog's
 * creation, runs the job on the calling thread, waits until the dialog exists, and then posts its
 * dismissal. Because the job runs before the wait, it can overlap with setting up the dialog.
 */
package com.lanbenia.idiom.utils;

import android.text.TextUtils;

import com.lanbenia.idiom.BaseActivity;
import com.lanbenia.idiom.ui.dialog.LoadingDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingWithTask {


    private BaseActivity mActivity;
    private Runnable mNonUiRunnable;
    private String mLoadingMsg;

    private LoadingWithTask() {
    }

    public LoadingWithTask(BaseActivity activity, Runnable nonUiRunnable) {
        this(activity, nonUiRunnable, null);
    }

    public LoadingWithTask(BaseActivity activity, Runnable nonUiRunnable, String loadingMsg) {
        mActivity = activity;
        mNonUiRunnable = nonUiRunnable;
        mLoadingMsg = loadingMsg;
    }

    public void start() {
        // The one-element array and the AtomicBoolean let the UI-thread Runnable hand the dialog
        // back to this thread. The flag is set only after the dialog is assigned, so reading true
        // means dialog[0] is ready.
        final LoadingDialog[] dialog = {null};
        AtomicBoolean dialogInit = new AtomicBoolean(false);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog[0] = new LoadingDialog(mActivity);
                if (!TextUtils.isEmpty(mLoadingMsg)) {
                    dialog[0].setMessage(mLoadingMsg);
                }
                if (!mActivity.isFinishing()) {
                    dialog[0].show();
                }
                dialogInit.set(true);
            }
        });
        // 等待对话框初始化完毕，因为需要用dialog去关闭对话框
        mNonUiRunnable.run();
        // Spins with Thread.yield until the first post has run, because the dismissal below needs
        // dialog[0].
        while (true) {
            if (dialogInit.get()) {
                break;
            }
            Thread.yield();
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {
                    dialog[0].dismiss();
                }
            }
        });
    }

    public static void start(BaseActivity activity, Runnable nonUiRunnable, String loadingMsg) {
        new LoadingWithTask(activity, nonUiRunnable, loadingMsg).start();
    }

    public static void start(BaseActivity activity, Runnable nonUiRunnable) {
        LoadingWithTask.start(activity, nonUiRunnable, null);
    }

}
