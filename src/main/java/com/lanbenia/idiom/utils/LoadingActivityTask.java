/*
 * Shows a LoadingDialog on the given activity while a background job runs through NonBlockTask,
 * then dismisses it and runs an optional follow-up on the UI thread. Each static start overload
 * builds an instance and calls start(). start() creates the dialog, wraps the dialog and the
 * follow-up in a LoadingRunnable, and passes that as the UI step of a NonBlockTask along with the
 * optional lock class. When the job is a CanCancelUiRunnable, the same LoadingRunnable is also
 * registered as its cancel listener, so a cancel can skip the follow-up and still close the
 * dialog.
 */
package com.lanbenia.idiom.utils;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenia.idiom.ui.dialog.LoadingDialog;
import com.lanbenia.idiom.utils.okhttp.OkHttpManager;

public class LoadingActivityTask {

    private AppCompatActivity mActivity;
    private Runnable mNonUiRunnable;
    private Runnable mUiRunnable;
    private Class mLockClass;
    /**
     * Set in start() and null before then; setLoadingMsg depends on that.
     */
    private LoadingDialog mDialog;
    private NonBlockTask mNonBlockTask;

    /**
     * Text stored before start() and applied when the dialog is built. An empty or null value
     * means setMessage is never called.
     */
    private String loadingMsg;

    private LoadingActivityTask(AppCompatActivity activity, Runnable nonUiRunnable) {
        mActivity = activity;
        mNonUiRunnable = nonUiRunnable;
    }

    private LoadingActivityTask(AppCompatActivity activity, Runnable nonUiRunnable, Runnable uiRunnable) {
        mActivity = activity;
        mNonUiRunnable = nonUiRunnable;
        mUiRunnable = uiRunnable;
    }

    private LoadingActivityTask(AppCompatActivity activity, Runnable nonUiRunnable, Class lockClass) {
        mActivity = activity;
        mNonUiRunnable = nonUiRunnable;
        mLockClass = lockClass;
    }

    private LoadingActivityTask(AppCompatActivity activity, Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        mActivity = activity;
        mNonUiRunnable = nonUiRunnable;
        mUiRunnable = uiRunnable;
        mLockClass = lockClass;
    }

    /************ API ************/

    /**
     * 设置对话框的内容
     *
     * @param msg 对话框显示的文字
     */
    private void setLoadingMsg(String msg) {
        loadingMsg = msg;
        if (mDialog != null) {
            mDialog.setMessage(loadingMsg);
        }
    }

    /**
     * The dialog is created and shown on the calling thread, so callers are expected to be on the
     * UI thread. The background job starts only after show().
     */
    public void start() {
        mDialog = new LoadingDialog(mActivity);
        if (!TextUtils.isEmpty(loadingMsg)) {
            mDialog.setMessage(loadingMsg);
        }
        mDialog.show();
        LoadingRunnable loadingRunnable = new LoadingRunnable(mActivity, mDialog, mUiRunnable);
        // The cancel listener is linked before NonBlockTask starts, so a cancel made while the job
        // runs reaches this dialog.
        if (mNonUiRunnable instanceof NonBlockTask.CanCancelUiRunnable) {
            NonBlockTask.CanCancelUiRunnable canCancelUiRunnable = (NonBlockTask.CanCancelUiRunnable) mNonUiRunnable;
            canCancelUiRunnable.setUiRunnableCancelListener(loadingRunnable);
        }
        mNonBlockTask = new NonBlockTask(mNonUiRunnable, loadingRunnable, mLockClass);
        mNonBlockTask.start();
    }

    public static void start(AppCompatActivity activity, Runnable nonUiRunnable) {
        new LoadingActivityTask(activity, nonUiRunnable).start();
    }

    public static void start(AppCompatActivity activity, Runnable nonUiRunnable, Runnable uiRunnable) {
        new LoadingActivityTask(activity, nonUiRunnable, uiRunnable).start();
    }

    public static void start(AppCompatActivity activity, Runnable nonUiRunnable, Class lockClass) {
        new LoadingActivityTask(activity, nonUiRunnable, lockClass).start();
    }

    public static void start(AppCompatActivity activity, Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        new LoadingActivityTask(activity, nonUiRunnable, uiRunnable, lockClass).start();
    }

    public static void start(AppCompatActivity activity, Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass, String msg) {
        LoadingActivityTask loadingActivityTask = new LoadingActivityTask(activity, nonUiRunnable, uiRunnable, lockClass);
        loadingActivityTask.setLoadingMsg(msg);
        loadingActivityTask.start();
    }

    public static void start(AppCompatActivity activity, Runnable nonUiRunnable, Runnable uiRunnable, String msg) {
        LoadingActivityTask loadingActivityTask = new LoadingActivityTask(activity, nonUiRunnable, uiRunnable);
        loadingActivityTask.setLoadingMsg(msg);
        loadingActivityTask.start();
    }

    /**
     * Runs on the UI thread as NonBlockTask's UI step. It closes the dialog unless the activity is
     * finishing, then runs the caller's follow-up, which runs even when the activity is finishing.
     */
    private static class LoadingRunnable implements Runnable, NonBlockTask.UiRunnableCancelListener {

        private AppCompatActivity mActivity;
        private LoadingDialog mDialog;
        private Runnable mUiRunnable;

        LoadingRunnable(AppCompatActivity activity, LoadingDialog dialog, Runnable uiRunnable) {
            mActivity = activity;
            mDialog = dialog;
            mUiRunnable = uiRunnable;
        }

        @Override
        public void run() {
            if (!mActivity.isFinishing()) {
                mDialog.dismiss();
            }
            if (mUiRunnable != null) {
                mUiRunnable.run();
            }
        }

        /**
         * Called on whichever thread cancels, so the dismissal is posted to the main handler
         * instead of being done in place. When NonBlockTask sees the cancel flag it skips run(),
         * and this post is what closes the dialog.
         */
        @Override
        public void onCancel() {
            OkHttpManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Utils.dismissDialog(mDialog);
                }
            });
        }
    }
}
