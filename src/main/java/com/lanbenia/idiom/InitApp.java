package com.lanbenia.idiom;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.lanbenia.idiom.database.greenDao.db.DaoMaster;
import com.lanbenia.idiom.database.greenDao.db.DaoSession;
import com.lanbenia.idiom.utils.DBUtils;
import com.lanbenia.idiom.utils.okhttp.OkHttpManager;

/**
 * The application: holds the app context, posts to the main thread and opens the greenDAO
 * session over the idiom database that DBUtils copies out of the assets.
 */
public class InitApp extends Application {
    public static final String IDIOM_DB_NAME = "idiom.db";

    private static Context context;
    private static DaoSession idiomDataDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        com.blankj.utilcode.util.Utils.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static void post(Runnable runnable) {
        OkHttpManager.getMainHandler().post(runnable);
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    /**
     * Opens the copy that DBUtils.copyDB2Local made, so it must run after that copy.
     */
    public static void initIdiomDataDaoSession() {
        String path = context.getDatabasePath(DBUtils.getDbFileName(IDIOM_DB_NAME)).getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        idiomDataDaoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getIdiomDataDaoSession() {
        return idiomDataDaoSession;
    }
}
