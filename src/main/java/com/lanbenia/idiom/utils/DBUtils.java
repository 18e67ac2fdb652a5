/*
 * Copies a database file bundled in the app's assets into the app's database folder under a
 * prefixed name, and reports the outcome through a MyCallBack. copyDB2Local builds the target name
 * with getDbFileName and either keeps or deletes an existing copy, depending on replace. It then
 * removes one legacy file through deleteOldDatabase and streams the asset across.
 * getDbNameStartStr supplies both the prefix for new names and the test for old ones, so files
 * ending in idiom.db without the current prefix count as old.
 */
package com.lanbenia.idiom.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBUtils {
    private static final String TAG = "DBUtils";
    //缓冲区大小
    static final private int BUFFER_SIZE = 400 * 1000;

    /**
     * 获取数据库文件名
     *
     * @param dbName 外部传入的数据库名
     * @return SQLite数据库文件名
     */
    public static String getDbFileName(final String dbName) {
        // For example, dbName "idiom.db" gives "db_v1_idiom.db".
        return getDbNameStartStr() + dbName;
    }

    /**
     * 数据库名称开头字符，只比对这一段字符
     *
     * @return 字符串，数据库命名规矩开头
     */
    public static String getDbNameStartStr() {
        return "db_v1_";
    }

    /**
     * 复制库文件到里面
     *
     * @param mContext 上下文
     * @param dbName   文件名
     */
    static public void copyDB2Local(Context mContext, String dbName, boolean replace, MyCallBack<Object> myCallBack) {
        // An empty or null name calls onFail with an empty message and copies nothing.
        if (TextUtils.isEmpty(dbName)) {
            if (myCallBack != null) {
                myCallBack.onFail("");
            }
            return;
        }
        String dbFileName = getDbFileName(dbName);
        File databasePath = mContext.getDatabasePath(dbFileName );
        // Without replace, an existing copy counts as success and the asset is not read again.
        // With replace, the old file is deleted first and the result of that delete is not
        // checked.
        if (!replace) {
            if (databasePath.exists()) {
                LogUtils.dTag(TAG, dbFileName + "数据库已复制！");
                if (myCallBack != null)
                    myCallBack.onSuccess(true);
                return;
            }
        } else {
            databasePath.delete();
        }
        //获取项目包下的数据库文件夹（即 getDatabasePath 所在的文件夹）
        String dbPath = databasePath.getParent() + File.separator;
        // dbPath ends with a separator, so dbPath + dbFileName below names the same file as
        // databasePath. The folder is created when absent so that the FileOutputStream can open
        // the file.
        LogUtils.dTag(TAG, "dbPath: " + dbPath + ", dbFileName: " + dbFileName );
        //构建项目下的数据库文件夹
        File file = new File(dbPath );
        //判断该文件夹是否存在
        if (!file.exists()) {
            //不存在就去创建一个
            file.mkdirs();
        }
        //查询是否有旧的数据库
        deleteOldDatabase(file);
        //项目文件:输入流
        InputStream inputStream = null;
        //项目的打包文件：输出流
        OutputStream outputStream = null;
        // The asset is opened under the plain dbName, while the output goes to the prefixed name.
        try {
            //本地数据库文件路径
            String dbFilePath = dbPath + dbFileName;
            //打开assets中对应的数据库文件
            inputStream = mContext.getAssets().open(dbName );
            //（dbDir下）创建数据库文件输出流对象
            outputStream = new FileOutputStream(dbFilePath);
            //创建缓冲容器
            byte[] buffer = new byte[BUFFER_SIZE];
            //创建读取长度临时变量
            int reading;
            //数据通过数组缓冲区，从inputStream读到outputStream中。
            while ((reading = inputStream.read(buffer)) > 0) {
                // Only the read count is written, so the last, partly filled buffer adds no stale
                // bytes. A read that returns 0 or -1 ends the loop.
                outputStream.write(buffer, 0, reading);
            }
            //刷新缓冲
            outputStream.flush();
            //关闭项目（输出）文件流对象
            outputStream.close();
            //关闭项目（输入）文件流对象
            inputStream.close();
            LogUtils.dTag(TAG, dbFileName + "复制完成！");
            if (myCallBack != null)
                myCallBack.onSuccess(true);
        } catch (IOException e) {
            //抛出异常信息
            LogUtils.eTag(TAG, dbFileName + "复制失败！" + e.getMessage());
            e.printStackTrace();
            if (myCallBack != null)
                myCallBack.onFail("复制失败！");
        } finally {
            // Runs after the explicit closes as well, so both streams are released even when an
            // IOException cuts the copy short.
            CloseUtils.closeIOQuietly(inputStream, outputStream);
        }
    }

    /**
     * Scans the database folder for a file whose name ends in idiom.db but lacks the current
     * prefix, such as a plain idiom.db, and deletes it. A null or empty listing returns at once.
     */
    private static void deleteOldDatabase(File dbPath) {
        File[] files = dbPath.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        String start = getDbNameStartStr();
        for (File file : files) {
            String name = file.getName();
            // The isFile check keeps a directory with a matching name from being deleted.
            if (name.endsWith("idiom.db") && !name.startsWith(start) && file.isFile()) {
                boolean delete = file.delete();
                LogUtils.d(TAG, "已查询到旧数据库：" + name + (delete ? "，" + "删除成功！" : "，" + "删除失败！"));
                //只删除找到的第一个
                break;
            }
        }
    }
}
