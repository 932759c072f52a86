/*
 * Unpacks a zipped database shipped as a raw resource into the app's databases directory, so the
 * data can be opened as an ordinary SQLite file. The copy is skipped when the target file exists,
 * unless the caller asks to replace it. The return value reports whether a copy took place.
 */
package com.android.xstone.whoisthis.model.local;

import android.annotation.SuppressLint;

import com.android.xstone.whoisthis.AppApplication;
import com.android.xstone.whoisthis.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 数据库帮助类
 */
public class DBUtil {
    public static final String QUESTION_DB_NAME = "QuestionDB.db";
    // APP安装时数据库地址
    @SuppressLint("NewApi")
    public static final String APK_INSTALL_PATH = AppApplication.getIns().getApplicationDir();
    public static final String APK_DB_PATH = APK_INSTALL_PATH + File.separator + "databases/";

    /**
     * 将raw中的数据库拷贝到指定目录
     *
     * @param resId         元资源id
     * @param dbPath        目标地址
     * @param dbName        目标名称
     * @param isDeleteExist 存在是否删除
     */
    public static boolean copyRawDBToApkDb(int resId, String dbPath,String dbName, boolean isDeleteExist) throws IOException {
        LogUtil.e("initQuestionData","apkDbPath = " + dbPath);
        File apkDir = new File(dbPath);
        if (!apkDir.exists()) {
            LogUtil.e("initQuestionData","apkDbPath exists = false");
            apkDir.mkdirs();
        }

        // true means the file exists and was kept; a missing file or one just deleted gives false,
        // and the extraction below runs.
        boolean isCreate = isDbFileExists(new File(dbPath + dbName), isDeleteExist);
        LogUtil.e("initQuestionData","isDbFileExists = " + isCreate);
        if (!isCreate) {
            InputStream inputStream = AppApplication.getContext().getResources().openRawResource(resId);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(inputStream));

            // 读取下一个zip文件条目
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                byte data[] = new byte[2048];
                // Each entry is written under dbPath with the entry's own name, so the file names
                // come from the archive, not from dbName.
                FileOutputStream fOut = new FileOutputStream(dbPath+entry.getName());
                BufferedOutputStream dest = new BufferedOutputStream(fOut, data.length);
                int count;
                // 写入文件
                while ((count = zis.read(data, 0, data.length)) != -1) {
                    dest.write(data, 0, count);
                }
                dest.flush();
                dest.close();
            }
            zis.close();
            inputStream.close();
        }
        // For example, an existing file with isDeleteExist false returns false with no copy, while
        // a missing file returns true after extraction.
        return !isCreate;
    }

    /**
     * 判断数据库文件是否存在，并根据参数是否删除文件
     *
     * @param dbFile       数据库文件
     * @param isDeleteDb   是否删除数据库文件
     */
    private static boolean isDbFileExists(File dbFile, boolean isDeleteDb) {
        if (dbFile.exists()) {
            // After deleting, control falls through to return false, so the caller extracts a
            // fresh copy.
            if (isDeleteDb){
                dbFile.delete();
            } else {
                return true;
            }
        }

        return false;
    }
}
