/*
 * Robolectric tests of local SQLite storage through DBManager. On a first start, it must serve the
 * shipped question set and keep quiz, daily task, lucky-draw and statistic records. An upgrade
 * from the previous schema version must keep the values of surviving columns. A repeated
 * application start must leave an existing question database as it is.
 */
package com.android.xstone.whoisthis.model.local;

import android.database.sqlite.SQLiteDatabase;

import com.android.xstone.whoisthis.AppApplication;
import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;
import com.android.xstone.whoisthis.model.bean.LuckDrawRecordBean;
import com.android.xstone.whoisthis.model.bean.QuestionVideoBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.bean.StatisticalRecordBean;
import com.android.xstone.whoisthis.model.gen.DaoMaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private AppApplication mApp;

    @Before
    public void setUp() {
        // Already created by Robolectric; the third test runs its onCreate again.
        mApp = (AppApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartServesShippedQuestionsAndKeepsRecords() {
        DBManager db = DBManager.getInstance();

        // Ten shipped rows with ids "1" to "10" in order; the first row's text is checked too.
        List<QuestionVideoBean> questions = db.getQuestionList();
        assertEquals(10, questions.size());
        for (int i = 0; i < questions.size(); i++) {
            assertEquals(String.valueOf(i + 1), questions.get(i).getQuestionId());
        }
        assertEquals("视频里的卡通人物是谁？", questions.get(0).getDesc());
        assertEquals("孙悟空", questions.get(0).getAnswer());
        assertEquals("猪八戒", questions.get(0).getErrorAnswer());

        // Two saves on different dates; the read returns the 2021-09-11 one, so 8, 7 and 7 come
        // from the second record.
        db.saveQuizRecord(new QuizRecordBean("2021-09-10", 5, 4, 10, 4));
        db.saveQuizRecord(new QuizRecordBean("2021-09-11", 8, 7, 10, 7));
        QuizRecordBean quiz = db.getQuizRecord();
        assertEquals("2021-09-11", quiz.getSaveTime());
        assertEquals(8, quiz.getAnswerProgress());
        assertEquals(7, quiz.getTotalTrueAnswer());
        assertEquals(7, quiz.getCurrentRewardProgress());

        // After the 2021-09-11 save, a read for 2021-09-10 returns null.
        db.saveDailyTaskRecord(new DailyTaskRecordBean("2021-09-10", 1, 0, 30));
        db.saveDailyTaskRecord(new DailyTaskRecordBean("2021-09-11", 0, 0, 12));
        assertNull(db.getDailyTaskRecord("2021-09-10"));
        assertEquals(12, db.getDailyTaskRecord("2021-09-11").getTodayAnswerNum());

        // Saved out of time order (1000, 3000, 2000) and read back newest first.
        db.saveLuckDrwaRecord(new LuckDrawRecordBean(1000L, 2, 11, "现金", 2, "0.3", 3, 10));
        db.saveLuckDrwaRecord(new LuckDrawRecordBean(3000L, 1, 0, null, 0, null, 0, 20));
        db.saveLuckDrwaRecord(new LuckDrawRecordBean(2000L, 2, 12, "现金", 2, "0.5", 3, 15));
        List<LuckDrawRecordBean> draws = db.getLuckDrawRecord();
        assertEquals(3000L, draws.get(0).getRecordTime());
        assertEquals(2000L, draws.get(1).getRecordTime());
        assertEquals(1000L, draws.get(2).getRecordTime());
        // The long overload removes the 2000 record and the int one removes the record built with
        // 11, leaving the 3000 record whose rewardPos is 20.
        db.delLuckDraw(2000L);
        db.delLuckDraw(11);
        draws = db.getLuckDrawRecord();
        assertEquals(1, draws.size());
        assertEquals(20, draws.get(0).getRewardPos());

        // The record is saved as shown, then updated to answered; the update must keep shown, and
        // position 4 was never saved.
        db.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos(3L).setShow(true));
        StatisticalRecordBean shown = awaitStatistic(3L, false);
        shown.setIsTrue(true);
        db.saveStatisticalRecord(shown);
        StatisticalRecordBean answered = awaitStatistic(3L, true);
        assertTrue(answered.isShow());
        assertNull(db.getStatisticalRecord(4L));
    }

    @Test
    public void upgradeKeepsRowsOfSurvivingColumns() {
        // Hand-written file in the previous schema: the quiz table still has NEXT_REWARD_POS and
        // OLD_LEVEL, and no daily task table exists.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(mApp.getDatabasePath("QuizGameDB"), null);
        old.execSQL("CREATE TABLE \"QUIZ_RECORD_BEAN\" (\"SAVE_TIME\" TEXT PRIMARY KEY NOT NULL ,"
                + "\"ANSWER_PROGRESS\" INTEGER NOT NULL ,\"TOTAL_TRUE_ANSWER\" INTEGER NOT NULL ,"
                + "\"NEXT_REWARD_POS\" INTEGER NOT NULL ,\"OLD_LEVEL\" INTEGER)");
        old.execSQL("INSERT INTO QUIZ_RECORD_BEAN VALUES (?, ?, ?, ?, ?)", new Object[]{"2021-09-01", 42, 40, 45, 2});
        old.execSQL("CREATE TABLE \"LUCK_DRAW_RECORD_BEAN\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,"
                + "\"RECORD_TYPE\" INTEGER NOT NULL ,\"REWARD_ID\" INTEGER NOT NULL ,\"REWARD_VALUE\" TEXT)");
        old.execSQL("INSERT INTO LUCK_DRAW_RECORD_BEAN VALUES (?, ?, ?, ?)", new Object[]{5000L, 2, 7, "0.3"});
        // One below SCHEMA_VERSION, so opening the file through DBManager runs the upgrade.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        DBManager db = DBManager.getInstance();

        QuizRecordBean quiz = db.getQuizRecord();
        assertEquals("2021-09-01", quiz.getSaveTime());
        assertEquals(42, quiz.getAnswerProgress());
        assertEquals(40, quiz.getTotalTrueAnswer());
        // NEXT_REWARD_POS is not carried over: the old row held 45, yet currentRewardProgress
        // reads 0.
        assertEquals(0, quiz.getCurrentRewardProgress());
        LuckDrawRecordBean draw = db.getLuckDrawRecord().get(0);
        // The old _id holds the record time; rewardInfo, absent before, reads back as empty text
        // rather than null.
        assertEquals(5000L, draw.getRecordTime());
        assertEquals(7, draw.getRewardId());
        assertEquals("0.3", draw.getRewardValue());
        assertEquals("", draw.getRewardInfo());
        // The query succeeds and finds nothing, so the daily task table now exists and is empty.
        assertNull(db.getDailyTaskRecord("2021-09-01"));
        assertEquals(DaoMaster.SCHEMA_VERSION, DBHelper.getInstance().getDatabase().getVersion());
    }

    @Test
    public void secondStartLeavesExistingQuestionDbAlone() {
        SQLiteDatabase questionDb = SQLiteDatabase.openDatabase(mApp.getDatabasePath(DBUtil.QUESTION_DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Question 1 is removed straight from the file before the application start runs again.
        questionDb.execSQL("DELETE FROM QUESTION_BEAN WHERE QUESTION_ID = ?", new Object[]{"1"});
        questionDb.close();

        mApp.onCreate();

        List<QuestionVideoBean> questions = DBManager.getInstance().getQuestionList();
        // Nine rows starting at id "2" show the start kept the existing file rather than restoring
        // the shipped ten.
        assertEquals(9, questions.size());
        assertEquals("2", questions.get(0).getQuestionId());
    }

    private StatisticalRecordBean awaitStatistic(long pos, boolean isTrue) {
        // Polls every 20 ms for up to 30 s, so the check still holds if the save lands after the
        // call returns.
        long end = System.currentTimeMillis() + 30 * 1000;
        while (true) {
            // Drops the session's cached entities so each lookup reads the stored row again.
            DBHelper.getInstance().getSession().clear();
            StatisticalRecordBean record = DBManager.getInstance().getStatisticalRecord(pos);
            // Matching isTrue too lets the first wait accept the shown-only row while the second
            // waits for the update.
            if (record != null && record.getIsTrue() == isTrue) {
                return record;
            }
            assertFalse("statistic " + pos + " not saved", System.currentTimeMillis() > end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
