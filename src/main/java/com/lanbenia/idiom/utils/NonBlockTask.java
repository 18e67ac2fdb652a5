/*
 * Runs a job on its own background-priority thread and can then post a follow-up to the UI thread
 * through InitApp.runOnUiThread. Each instance owns one Thread, created in the constructor.
 * start() records the app's own frames from the caller's stack as a profiling label, then starts
 * that thread. run() executes the job, holding the optional lock class's monitor so that jobs
 * sharing the class run one at a time. It logs the job's duration according to PROFILING_LOG_LEVEL
 * and skips the UI step when the job is a CanCancelUiRunnable that was cancelled.
 */
package com.lanbenia.idiom.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.idiom.InitApp;

public class NonBlockTask implements Runnable {
    // 同步锁
    private Class mLockClass;
    private Runnable mNonUiRunnable;
    private Runnable mUiRunnable;
    /**
     * Created once per instance. Thread.start may be called only once, so each NonBlockTask can be
     * started only once.
     */
    private Thread mThread;

    private StringBuilder mProfilingLogBuilder;

    /**
     * Global switch read by log(): SLOW logs only jobs over one second, NORMAL logs every job, and
     * any other value logs nothing.
     */
    public static int PROFILING_LOG_LEVEL = Log.SLOW;

    private NonBlockTask() {
        // The thread is named after this object's toString() until setName replaces it.
        mThread = new Thread(this, this.toString());
        mProfilingLogBuilder = new StringBuilder();
    }

    public NonBlockTask(Runnable nonUiRunnable) {
        this();
        this.mNonUiRunnable = nonUiRunnable;
        this.mLockClass = null;
    }

    public NonBlockTask(Runnable nonUiRunnable, Class lockClass) {
        this();
        this.mNonUiRunnable = nonUiRunnable;
        this.mLockClass = lockClass;
    }

    public NonBlockTask(Runnable nonUiRunnable, Runnable uiRunnable) {
        this();
        this.mNonUiRunnable = nonUiRunnable;
        this.mUiRunnable = uiRunnable;
        this.mLockClass = null;
    }

    public NonBlockTask(Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        this();
        this.mNonUiRunnable = nonUiRunnable;
        this.mUiRunnable = uiRunnable;
        this.mLockClass = lockClass;
    }

    @Override
    public void run() {
        synchronized (new Object()) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            if (mNonUiRunnable != null) {
                // Jobs that pass the same Class object run one after another on its monitor.
                // Timing starts inside the lock, so the logged time leaves out the wait for it.
                if (mLockClass != null) {
                    synchronized (mLockClass) {
                        long startTs = System.currentTimeMillis();
                        mNonUiRunnable.run();
                        log(startTs);

                    }
                } else {
                    long startTs = System.currentTimeMillis();
                    mNonUiRunnable.run();
                    log(startTs);
                }
            }

            // The cancel flag is read only after the job returns, so a cancel set after this check
            // no longer stops the UI step.
            if (mNonUiRunnable instanceof CanCancelUiRunnable) {
                CanCancelUiRunnable canCancelUiRunnable = (CanCancelUiRunnable) mNonUiRunnable;
                if (canCancelUiRunnable.isCanceledUiRunnable()) {
                    return;
                }
            }

            if (mUiRunnable != null) {
                // When there is no job, as in runOnUiThread, the worker thread does nothing but
                // post this.
                InitApp.runOnUiThread(mUiRunnable);
            }

        }
    }

    /**
     * Example: under SLOW, a 1500 ms job is logged as "1.500" with the caller frames as its label,
     * while 1000 ms or less logs nothing. Under NORMAL, an 800 ms job is logged as "0.800".
     */
    private void log(long startTs) {
        String log = mProfilingLogBuilder.toString().trim();
        long timeCost = System.currentTimeMillis() - startTs;
        switch (PROFILING_LOG_LEVEL) {
            case Log.SLOW:
                if (timeCost > 1000) {
                    LogUtils.dTag("profilingLog", log,
                            String.format("%.3f", (double) timeCost / 1000.0));
                }
                break;
            case Log.NORMAL:
                LogUtils.dTag("profilingLog", log,
                        String.format("%.3f", (double) timeCost / 1000.0));
                break;
            default:
                break;
        }
    }

    public void setName(String name) {
        mThread.setName(name);
    }

    /**
     * Keeps only frames whose class name starts with the app's package, each as "Class: method"
     * plus a separator, so log() can show which caller launched the job. This stack walk runs on
     * the caller's thread, not the worker.
     */
    public void start() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (stackTraceElement.getClassName().startsWith(AppUtils.getAppPackageName())) {
                mProfilingLogBuilder.append(stackTraceElement.getClassName()).append(": ")
                        .append(stackTraceElement.getMethodName()).append("\n\r");
            }
        }
        mThread.start();
    }

    /**
     * Waits for the worker thread only, that is, the job and the posting of the UI step. The UI
     * step itself may still be pending afterwards.
     */
    public void join() throws InterruptedException {
        mThread.join();
    }

    public static void start(Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        NonBlockTask task = new NonBlockTask(nonUiRunnable, uiRunnable, lockClass);
        task.start();
    }

    public static void start(Runnable nonUiRunnable, Runnable uiRunnable) {
        NonBlockTask task = new NonBlockTask(nonUiRunnable, uiRunnable, null);
        task.start();
    }

    /**
     * When isNonUi is true, the runnable runs on the worker thread. When it is false, the worker
     * only posts it to the UI thread.
     */
    public static void start(Runnable runnable, boolean isNonUi) {
        Runnable nonUiRunnable = null;
        Runnable uiRunnable = null;
        if (isNonUi) {
            nonUiRunnable = runnable;
        } else {
            uiRunnable = runnable;
        }
        NonBlockTask task = new NonBlockTask();
        task.mUiRunnable = uiRunnable;
        task.mNonUiRunnable = nonUiRunnable;
        task.start();
    }

    public static void runOnUiThread(Runnable uiRunnable) {
        NonBlockTask task = new NonBlockTask();
        task.mUiRunnable = uiRunnable;
        task.start();
    }

    public static class Log {
        /**
         * 普通所有日志都打印
         */
        public static final int NORMAL = 0;
        /**
         * 只打印慢的
         */
        public static final int SLOW = 1;
    }

    public interface UiRunnableCancelListener {
        void onCancel();
    }

    /**
     * A job that can veto NonBlockTask's UI step. cancelUiRunnable sets a volatile flag, which the
     * worker thread reads after the job, and notifies the current listener on the thread that
     * cancels.
     */
    public abstract static class CanCancelUiRunnable implements Runnable {
        private volatile boolean canceledUiRunnable;
        private UiRunnableCancelListener listener;

        public boolean isCanceledUiRunnable() {
            return canceledUiRunnable;
        }

        public void cancelUiRunnable() {
            canceledUiRunnable = true;
            if (listener != null) {
                listener.onCancel();
            }
        }

        /**
         * Sets the flag and notifies the previous listener before storing the new one, so the
         * listener passed here is not called for this cancel.
         */
        public void cancelUiRunnable(UiRunnableCancelListener listener) {
            cancelUiRunnable();
            setUiRunnableCancelListener(listener);
        }

        public UiRunnableCancelListener getListener() {
            return listener;
        }

        public void setUiRunnableCancelListener(UiRunnableCancelListener listener) {
            this.listener = listener;
        }
    }


}
