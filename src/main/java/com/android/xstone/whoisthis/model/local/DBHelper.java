/*
 * Opens two greenDAO databases: the one named by DB_NAME through this helper's own open and
 * upgrade path, and a second question database through a separate DevOpenHelper. One lazily built
 * instance creates both sessions in its constructor, so getSession and getQuestionSession return
 * sessions once getInstance has run. When the schema version changes, onUpgrade keeps the data of
 * the listed DAO tables while all tables are dropped and rebuilt.
 */
package com.android.xstone.whoisthis.model.local;

import android.database.sqlite.SQLiteDatabase;

import com.android.xstone.whoisthis.AppApplication;
import com.android.xstone.whoisthis.model.gen.DailyTaskRecordBeanDao;
import com.android.xstone.whoisthis.model.gen.DaoMaster;
import com.android.xstone.whoisthis.model.gen.DaoSession;
import com.android.xstone.whoisthis.model.gen.LuckDrawRecordBeanDao;
import com.android.xstone.whoisthis.model.gen.QuestionVideoBeanDao;
import com.android.xstone.whoisthis.model.gen.QuizRecordBeanDao;
import com.android.xstone.whoisthis.model.gen.StatisticalRecordBeanDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.OpenHelper{
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    private static volatile DBHelper sInstance;
    private DaoSession mSession;
    private DaoMaster mDaoMaster;
    private SQLiteDatabase mDb;
    /**
     * Same value as DBUtil.QUESTION_DB_NAME.
     */
    public static final String DATABASE_QUESTION_NAME = "QuestionDB.db";

    private static final String DB_NAME = "QuizGameDB";


    /**
     * Master and session for the question database; set once by getDaoSession and reused
     * afterwards.
     */
    private DaoMaster mDaoQuestion;
    private DaoSession mQuestionSession;

    private DBHelper() {
        super(AppApplication.getContext(), DB_NAME, null);
        // Getting the writable database runs onCreate or onUpgrade first when the stored schema
        // version differs.
        mDb = getWritableDatabase();
        mDaoMaster = new DaoMaster(mDb);
        mSession = mDaoMaster.newSession();

        //每搞完一个数据库都要执行这个方法把值赋值给引用，不然就是null
        getDaoSession(DATABASE_QUESTION_NAME);
    }

    public static DBHelper getInstance() {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }

    public DaoSession getQuestionSession(){
        return mQuestionSession;
    }

    public SQLiteDatabase getDatabase() {
        return mDb;
    }

    /**
     * Each call builds a new session with its own identity scope, separate from the shared one
     * returned by getSession.
     */
    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }

    /**
     * Only the first call's name counts: later calls return the cached session whatever name they
     * pass.
     */
    public DaoSession getDaoSession(String dataBasaName){
        if(mQuestionSession == null){
            mQuestionSession = getSchoolDaoMaster(dataBasaName).newSession();
        }
        return mQuestionSession;
    }
    private DaoMaster getSchoolDaoMaster(String dataBaseName) {
        if(dataBaseName == null){
            return null;
        }
        if (mDaoQuestion == null) mDaoQuestion = obtainMaster(dataBaseName);
        return mDaoQuestion;
    }

    private static DaoMaster obtainMaster(String dataBasaName) {
        // DevOpenHelper drops and recreates its tables on a version change instead of migrating
        // them as onUpgrade here does.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppApplication.getContext(), dataBasaName, null);
        return new DaoMaster(helper.getWritableDatabase());
    }
    /**
     * 数据库升级：迁移数据后重建所有表
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener supplies the drop and create steps that MigrationHelper runs around copying
        // the rows of the tables in the class array.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, new Class[]{QuestionVideoBeanDao.class,
                DailyTaskRecordBeanDao.class,
                LuckDrawRecordBeanDao.class,
                QuizRecordBeanDao.class,
                StatisticalRecordBeanDao.class
        });
    }
}
