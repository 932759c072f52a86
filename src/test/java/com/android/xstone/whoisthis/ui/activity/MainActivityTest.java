/*
 * Drives MainActivity's reactions in Robolectric. It posts UserAmountMsg events on RxBus and
 * checks the title bar, the tips, the reward animation and the dots. It calls the presenter
 * directly to count chai packets and show withdraw notifications. It also opens the daily withdraw
 * dialog with seeded daily records, including a red task that takes the turntable draw's place.
 * The test game server starts once per class and its configs are awaited before each new activity.
 * Each step idles the main looper so posted work runs before the asserts.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.event.RxBus;
import com.android.xstone.whoisthis.event.UserAmountMsg;
import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.dialog.LuckDrawRewardDialog;
import com.android.xstone.whoisthis.ui.dialog.WithdrawDailyDialog;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.utils.TimeUtil;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.TestGameServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A fresh activity for each test, set up only after the server's configs have arrived.
     */
    private MainActivity mActivity;

    @BeforeClass
    public static void startServer() {
        TestGameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestGameServer.stop();
    }

    @Before
    public void setUp() {
        // Awaiting configs before setupActivity means the activity starts with the configs already
        // served.
        TestGameServer.awaitConfigs();
        mActivity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Type 1 brings the new balance, type 3 a reward (the balance is read from the SDK, the packet
     * animation plays), type 5 the withdraw tips.
     */
    @Test
    public void postedUserAmountMsgUpdatesTheTitleBar() {
        RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount("12.5"));
        shadowOf(getMainLooper()).idle();
        // Type 1 carries its own amount: "12.5" goes to the title bar and to SharedPreferences
        // under USER_AMOUNT_COUNT. The tip's 287.5 equals 300 minus 12.5.
        assertEquals("12.5元", text(R.id.quiz_total_price_tv));
        assertEquals("12.5", SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.USER_AMOUNT_COUNT));
        assertEquals(View.VISIBLE, mActivity.mTopTipsRl.getVisibility());
        assertEquals("再赚 287.5 元", text(R.id.main_top_tips_price1_tv));

        // onReward stores 301.2 as the SDK's balance. The type 3 message carries no amount, so the
        // title bar must take it from the SDK, and the top tips then hide.
        ServiceManager.getService(GameDataService.class).onReward(1006, "1", "301.2");
        boolean[] animStarted = {false};
        // The listener is added before the message is posted, so the animation's start is caught.
        mActivity.mRewardPkgAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animStarted[0] = true;
            }
        });
        RxBus.getInstance().post(new UserAmountMsg().setType(3));
        shadowOf(getMainLooper()).idle();
        assertEquals("301.2元", text(R.id.quiz_total_price_tv));
        assertEquals(View.GONE, mActivity.mTopTipsRl.getVisibility());
        assertTrue(animStarted[0]);

        // Type 5 with showTips true shows both the title's withdraw tip and the Mine dot; false
        // hides the dot again.
        RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(true));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, mActivity.mTitleWithdrawTipsIv.getVisibility());
        assertEquals(View.VISIBLE, mActivity.mMineDot.getVisibility());
        RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(false));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, mActivity.mMineDot.getVisibility());
    }

    /**
     * The task tab's dot counts the chai packets whose cooldown (the server's 300 s) has run out;
     * the withdraw notification names the amount of its level and hides after a while.
     */
    @Test
    public void presenterCountsChaiPacketsAndShowsTheWithdrawNotification() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        long now = QuizValueUtil.getSystemTime();
        // Three chai packets are stamped 10 s, 200 s and 400 s before now, under ENVELOPES_PKG
        // plus their index; only the third is past the 300 s cooldown.
        sp.putLong(SharedPreferencesUtil.ENVELOPES_PKG + 1, now - 10 * 1000);
        sp.putLong(SharedPreferencesUtil.ENVELOPES_PKG + 2, now - 200 * 1000);
        sp.putLong(SharedPreferencesUtil.ENVELOPES_PKG + 3, now - 400 * 1000);
        mActivity.mPresenter.checkChaiPkgNum();
        shadowOf(getMainLooper()).idle();
        assertEquals("8", text(R.id.main_task_dot));
        assertEquals(View.VISIBLE, mActivity.mTaskDot.getVisibility());

        // prepareNotifi takes a level: level 2 names the 0.3 withdrawal, and level 19 names a 300
        // withdrawal at a later rank.
        mActivity.mPresenter.prepareNotifi(2);
        assertEquals(View.VISIBLE, mActivity.mNotifiLayout.getVisibility());
        String content = text(R.id.quiz_notifi_content);
        assertTrue(content, content.contains("成为今日第100位提现用户，成功提现0.3元到账微信"));
        mActivity.mPresenter.prepareNotifi(19);
        content = text(R.id.quiz_notifi_content);
        assertTrue(content, content.contains("第340位提现用户，成功提现300元"));
        // Six seconds of looper time let the hide scheduled by prepareNotifi run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, mActivity.mNotifiLayout.getVisibility());
    }

    /**
     * 每日提现 opens the daily withdraw dialog with today's stored count of right answers.
     */
    @Test
    public void dailyWithdrawShowsTodaysAnswers() {
        // 120 answers today: the 100-answer task is complete, and the 200-answer task shows 120 as
        // its progress.
        storeTodaysAnswers(120);

        mActivity.findViewById(R.id.quiz_daily_withdraw_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WithdrawDailyDialog && dialog.isShowing());
        assertEquals("100", ((TextView) dialog.findViewById(R.id.daily_answer100_tv)).getText().toString());
        assertEquals("已完成", ((TextView) dialog.findViewById(R.id.daily_answer100_state_tv)).getText().toString());
        assertEquals("120", ((TextView) dialog.findViewById(R.id.daily_answer200_tv)).getText().toString());
    }

    /**
     * A red task that pops in place of the turntable's draw is shown as the withdraw chance it is.
     */
    @Test
    public void dailyTurntableShowsARedTaskInPlaceOfADraw() throws Exception {
        storeTodaysAnswers(100);
        QuizRecordBean quiz = new QuizRecordBean();
        quiz.setTotalTrueAnswer(100);
        DBManager.getInstance().saveQuizRecord(quiz);
        // Turning on rtldOpen sets up the red task case. So does storing a LocalRedTask under
        // local_red_task, with status 1, amount "1" and an expiry an hour ahead (3,600,000 ms).
        // Together they let a red task appear where the draw's result would be.
        TestGameServer.initSwitches().rtldOpen = true;
        LocalRedTask task = new LocalRedTask();
        task.status = 1;
        task.amount = "1";
        task.expiredTime = System.currentTimeMillis() + 60 * 60 * 1000L;
        DataCenter.putString("local_red_task", JSON.toJSONString(task));

        mActivity.findViewById(R.id.quiz_daily_withdraw_tv).performClick();
        // The 410 ms sleep gets past the 400 ms anti-double-click window before the button inside
        // the dialog is clicked.
        Thread.sleep(410);
        ShadowDialog.getLatestDialog().findViewById(R.id.daily_answer100_btn).performClick();
        // Ten seconds of looper time let the turntable run to its end. The latest dialog must then
        // be the reward dialog, showing the task's "1" with "立即提现" on its button.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof LuckDrawRewardDialog && reward.isShowing());
        assertEquals("1", ((TextView) reward.findViewById(R.id.luck_draw_value_tv)).getText().toString());
        assertEquals("立即提现", ((TextView) reward.findViewById(R.id.luck_draw_btn_tv)).getText().toString());
    }

    private static void storeTodaysAnswers(int answers) {
        DailyTaskRecordBean record = new DailyTaskRecordBean();
        // The record time is the date of QuizValueUtil.getSystemTime in TimeUtil's format, the
        // same clock and format the app uses to find today's record.
        record.setRecordTime(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        record.setTodayAnswerNum(answers);
        DBManager.getInstance().saveDailyTaskRecord(record);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }
}
