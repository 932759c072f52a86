/*
 * A data-access layer over the two sessions DBHelper builds. Question rows are read from the
 * question database, and quiz, daily task, lucky draw and statistical records are kept in the main
 * one. Some saves keep a single row: quiz and daily task saves empty their table first, and a
 * statistical save replaces the row with the same subject position. Those three saves swallow
 * exceptions, so callers get no signal when a write fails.
 */
package com.android.xstone.whoisthis.model.local;

import android.database.sqlite.SQLiteException;

import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;
import com.android.xstone.whoisthis.model.bean.LuckDrawRecordBean;
import com.android.xstone.whoisthis.model.bean.QuestionVideoBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.bean.StatisticalRecordBean;
import com.android.xstone.whoisthis.model.gen.DailyTaskRecordBeanDao;
import com.android.xstone.whoisthis.model.gen.DaoSession;
import com.android.xstone.whoisthis.model.gen.LuckDrawRecordBeanDao;
import com.android.xstone.whoisthis.model.gen.QuizRecordBeanDao;
import com.android.xstone.whoisthis.model.gen.StatisticalRecordBeanDao;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private static volatile DBManager sInstance;
    private DaoSession mSession;
    private DaoSession mQuestionSession;

    /**
     * Both sessions are captured once; DBHelper.getInstance builds both databases on first use.
     */
    private DBManager() {
        mSession = DBHelper.getInstance().getSession();
        mQuestionSession = DBHelper.getInstance().getQuestionSession();
    }

    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    public List<QuestionVideoBean> getQuestionList() {
        List<QuestionVideoBean> list ;
        try{
            // Casting question_id gives a numeric order, so "10" comes after "9" instead of
            // between "1" and "2" as a text sort would place it.
            list = mQuestionSession.getQuestionVideoBeanDao().queryBuilder()
                    .orderRaw("cast(question_id as decimal)").list();
        } catch (Exception e) {
            // Any failure yields an empty list rather than null.
            list = new ArrayList<>();
        }

        return list;
    }

    public void saveQuizRecord(QuizRecordBean quizRecord) {
        QuizRecordBeanDao quizRecordDao = mSession.getQuizRecordBeanDao();
        try {
            //整个APP只需要记住最新一次答题记录
            quizRecordDao.deleteAll();
            // Coming after deleteAll, this leaves exactly one row: the given record.
            mSession.getQuizRecordBeanDao().insertOrReplace(quizRecord);
        } catch (SQLiteException e) {
        }
    }

    public QuizRecordBean getQuizRecord() {
        // Newest by SaveTime; the method returns null when no record has been saved.
        List<QuizRecordBean> list = mSession.getQuizRecordBeanDao().queryBuilder()
                .orderDesc(QuizRecordBeanDao.Properties.SaveTime).limit(1).list();
        if (list != null && list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Matches only a RecordTime exactly equal to todayTime; because saves keep a single row, a
     * record stored on an earlier day gives null.
     */
    public synchronized DailyTaskRecordBean getDailyTaskRecord(String todayTime) {
        List<DailyTaskRecordBean> list = mSession.getDailyTaskRecordBeanDao().queryBuilder()
                .where(DailyTaskRecordBeanDao.Properties.RecordTime.eq(todayTime)).limit(1).list();
        if (list != null && list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

    public void saveDailyTaskRecord(DailyTaskRecordBean dailyTaskRecord) {
        try {
            //每日任务记录只保留一条数据
            mSession.getDailyTaskRecordBeanDao().deleteAll();
            mSession.getDailyTaskRecordBeanDao().insertOrReplace(dailyTaskRecord);
        } catch (SQLiteException e) {
        }
    }

    public void saveLuckDrwaRecord(LuckDrawRecordBean luckDrawRecord) {
        // Adds the record or replaces it by primary key; unlike the other saves, exceptions reach
        // the caller.
        mSession.getLuckDrawRecordBeanDao().insertOrReplace(luckDrawRecord);
    }

    /**
     * 获取所有的抽奖记录
     */
    public List<LuckDrawRecordBean> getLuckDrawRecord() {
        return mSession.getLuckDrawRecordBeanDao().queryBuilder()
                .orderDesc(LuckDrawRecordBeanDao.Properties.RecordTime).list();
    }

    /**
     * Deletes every record with that time and leaves already loaded entities attached to the
     * session's identity scope.
     */
    public void delLuckDraw(long recordTime) {
        mSession.getLuckDrawRecordBeanDao().queryBuilder().where(LuckDrawRecordBeanDao.Properties.RecordTime.eq(recordTime))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
    /**
     * Matches on RewardId; the argument's type alone picks the overload, so a long deletes by time
     * and an int deletes by reward id.
     */
    public void delLuckDraw(int recordId) {
        mSession.getLuckDrawRecordBeanDao().queryBuilder().where(LuckDrawRecordBeanDao.Properties.RewardId.eq(recordId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 保存一条统计记录，相同位置的旧记录先删除
     *
     * @param statisticalRecord
     */
    public void saveStatisticalRecord(StatisticalRecordBean statisticalRecord) {
        try {
            StatisticalRecordBeanDao statisticalRecordDao = mSession.getStatisticalRecordBeanDao();
            // unique throws when more than one row matches; the catch below then swallows it and
            // the new record is not saved.
            StatisticalRecordBean temp = statisticalRecordDao.queryBuilder().where(StatisticalRecordBeanDao.Properties.RecordSubjectPos.eq(statisticalRecord.getRecordSubjectPos())).unique();
            if (temp != null) {
                statisticalRecordDao.delete(temp);
            }
            //在异步事务中插入
            mSession.startAsyncSession().runInTx(() -> mSession.getStatisticalRecordBeanDao().insertOrReplace(statisticalRecord));
        } catch (Exception e) {
        }
    }

    /**
     * 根据标识获取当前统计记录
     */
    public StatisticalRecordBean getStatisticalRecord(long recordSubjectPos) {
        // Returns null when no row matches the position.
        return mSession.getStatisticalRecordBeanDao().queryBuilder().where(StatisticalRecordBeanDao.Properties.RecordSubjectPos.eq(recordSubjectPos)).unique();
    }
}
