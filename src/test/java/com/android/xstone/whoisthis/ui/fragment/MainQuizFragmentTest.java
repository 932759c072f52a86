/*
 * Drives MainActivity's quiz page under Robolectric against a local game server, clicking answer
 * buttons and dialogs and checking the counters, balance and stored records that follow. Tests
 * share launch, which builds the activity and drains the main looper, and answer, which finds the
 * right answer for the question number on screen in the DB question list. Each click first sleeps
 * in real time past the app's double-tap guard, then idles the looper so the UI has settled before
 * assertions. Earlier progress is seeded with storeProgress before launch, so it is already stored
 * when the activity is built.
 */
package com.android.xstone.whoisthis.ui.fragment;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.model.bean.LuckDrawRecordBean;
import com.android.xstone.whoisthis.model.bean.QuestionVideoBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.ui.dialog.ForecastReduceDialog;
import com.android.xstone.whoisthis.ui.dialog.LuckDrawDialog;
import com.android.xstone.whoisthis.ui.dialog.LuckDrawRewardDialog;
import com.android.xstone.whoisthis.ui.dialog.PkgNewUserDialog;
import com.android.xstone.whoisthis.ui.dialog.QuizResultFalseDialog;
import com.android.xstone.whoisthis.ui.dialog.QuizResultTrueDialog;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.service.TestGameServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import adnetwork.AdNetwork;
import gameserver.GameServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Quiz tab in MainActivity against the server stand-in: answers clicked, dialogs as the user
 * meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainQuizFragmentTest {
    /**
     * Kept as a field so a test can pause, stop and destroy the activity and then launch it again,
     * as the restart test does.
     */
    private ActivityController<MainActivity> mController;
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
        // Started again for each test, and awaitConfigs holds the test until the configs asked for
        // at start have arrived, so the quiz reads loaded values at launch.
        TestGameServer.start();
        TestGameServer.awaitConfigs();
    }

    @Test
    public void rightAnswerClaimsThePacket() {
        launch();
        // Nothing has been claimed on a fresh start, so the quiz total shows zero.
        assertEquals("0元", text(R.id.quiz_total_price_tv));
        click(answer(true));
        // storeProgress is not called here, so first_time_right is not set to false and the first
        // right answer leads to the new-user packet dialog rather than the usual result dialog.
        PkgNewUserDialog dialog = awaitDialog(PkgNewUserDialog.class);
        click(dialog.findViewById(R.id.envelopes_open_btn));
        // The confirm button is pressed only once the cover layout is GONE, that is, after the
        // opening has run.
        TestGameServer.idleUntil(() -> dialog.findViewById(R.id.envelopes_cover_layout).getVisibility() == View.GONE, "the opened packet");
        click(dialog.findViewById(R.id.pkg_confirm_btn));

        // The expected text is built from the server's balance, formatted by QuizValueUtil and
        // given the same currency suffix as the label.
        BigDecimal balance = GameServer.get().getBalance();
        assertTrue(balance.signum() > 0);
        String shown = QuizValueUtil.getInstance().getFormatValue(balance.floatValue()) + "元";
        assertEquals(shown, text(R.id.quiz_total_price_tv));
        // the Mine page, built at launch, hears of the new balance too
        assertEquals(shown, text(R.id.mine_total_price_tv));
        // One right answer moves the question number from 1 to 2 and the right-answer total from 0
        // to 1.
        assertEquals("2", text(R.id.quiz_number_tv));
        assertEquals("1", text(R.id.quiz_total_true_answer_tv));
    }

    @Test
    public void wrongAnswerSkipsAndTheSkipSurvivesARestart() {
        launch();
        click(answer(false));
        QuizResultFalseDialog dialog = awaitDialog(QuizResultFalseDialog.class);
        // The cancel button skips the question: the number still moves on to 2, but the
        // right-answer total stays at 0.
        click(dialog.findViewById(R.id.quiz_cancle_btn));
        assertFalse(dialog.isShowing());
        assertEquals("2", text(R.id.quiz_number_tv));
        assertEquals("0", text(R.id.quiz_total_true_answer_tv));

        // The activity is fully torn down and a new one built; question 2 still showing proves the
        // skip was stored, not only held in the view.
        mController.pause().stop().destroy();
        launch();
        assertEquals("2", text(R.id.quiz_number_tv));
    }

    @Test
    public void wrongAnswerRetriedByVideo() {
        // Three right answers stored put question 4 on screen, and first_time_right is false, so
        // no new-user packet interferes.
        storeProgress(3);
        launch();
        click(answer(false));
        QuizResultFalseDialog dialog = awaitDialog(QuizResultFalseDialog.class);
        click(dialog.findViewById(R.id.quiz_reward_btn));
        // Idling for the video's length lets the ad play to its end, which closes the dialog and
        // allows a retry; the right answer then brings the total from 3 to 4.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.VIDEO_LENGTH_MS));
        assertFalse(dialog.isShowing());
        answerRightAndClaim();
        assertEquals("4", text(R.id.quiz_total_true_answer_tv));
    }

    @Test
    public void milestoneDialogAtItsCount() {
        // With 24 stored, the next right answer is the 25th, the count at which the forecast
        // dialog is expected.
        storeProgress(24);
        launch();
        answerRightAndClaim();
        assertTrue(awaitDialog(ForecastReduceDialog.class).isShowing());
    }

    @Test
    public void drawAtADrawPointReachedPastAFailedWinReport() {
        // Storing point - 1 right answers makes the next right answer land exactly on the next
        // draw point after 6.
        int point = XSBusiSdk.getNextDrawPoint(6);
        storeProgress(point - 1);
        // no win report, so no red task comes with a claim (the draw would pop it instead)
        GameServer.get().register("dfdr/gate/report", params -> {
            throw new GameServer.ServerError("500", "服务器忙");
        });
        launch();
        click(answer(true));
        // The question number moving to point + 1 shows the app went on despite the failed report;
        // the toast asserted next is its message for that case.
        TestGameServer.idleUntil(() -> ("" + (point + 1)).equals(text(R.id.quiz_number_tv)), "the next question");
        assertEquals("红包正在路上，请继续答题", ShadowToast.getTextOfLatestToast());
        // the bar is full, the draw waits and the title points to it
        assertEquals("" + point, text(R.id.quiz_current_true_num_tv));
        assertEquals("" + point, text(R.id.quiz_progress_total_tv));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.main_withdraw_tips_iv).getVisibility());
        // The draw waiting for the user is stored with the draw point as its reward position.
        LuckDrawRecordBean record = DBManager.getInstance().getLuckDrawRecord().get(0);
        assertEquals(point, record.getRewardPos());
        // the draw is started with under 5 s left: the reward still shows after the spin
        record.setRewardExpire((int) (System.currentTimeMillis() - record.getRecordTime()) + 5000);
        DBManager.getInstance().saveLuckDrwaRecord(record);
        // the packet button leads to the Mine page, whose row of the waiting draw opens the draw
        click(mActivity.findViewById(R.id.quiz_progress_pkg_btn));
        ViewPager pager = mActivity.findViewById(R.id.main_vp);
        // The packet button moves the ViewPager to its last page, where the Mine page sits.
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        RecyclerView draws = mActivity.findViewById(R.id.mine_luck_draw_rv);
        TestGameServer.idleUntil(() -> draws.getChildCount() == 1, "the waiting draw's row");
        click(draws.getChildAt(0).findViewById(R.id.item_limit_btn));
        LuckDrawDialog draw = awaitDialog(LuckDrawDialog.class);
        BigDecimal before = GameServer.get().getBalance();
        click(draw.findViewById(R.id.luck_draw_start_btn));
        // The stored record is removed once the draw has run; the further 7 s let the spin finish
        // so the reward dialog can show.
        TestGameServer.idleUntil(() -> DBManager.getInstance().getLuckDrawRecord().isEmpty(), "the draw");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        LuckDrawRewardDialog reward = awaitDialog(LuckDrawRewardDialog.class);
        String value = ((TextView) reward.findViewById(R.id.luck_draw_value_tv)).getText().toString();
        // The dialog title tells which reward came: a cash reward must have raised the balance by
        // the shown value, any other must match the first reward the SDK keeps.
        if (((TextView) reward.findViewById(R.id.luck_draw_title)).getText().toString().startsWith("获取现金奖励")) {
            assertEquals(before.add(new BigDecimal(value)), GameServer.get().getBalance());
        } else {
            assertEquals(value, XSBusiSdk.getLuckyDrawRewards().get(0).rewardValue);
        }
    }

    private void launch() {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle then runs what was posted on the way.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        shadowOf(getMainLooper()).idle();
    }

    /** An earlier session's progress: total right answers, the next question, the first packet taken. */
    private static void storeProgress(int total) {
        QuizRecordBean record = new QuizRecordBean();
        // answerProgress is total + 1, so the question after the last right one is shown, and
        // currentRewardProgress equals the total.
        record.setSaveTime("2024-01-01");
        record.setTotalTrueAnswer(total);
        record.setAnswerProgress(total + 1);
        record.setCurrentRewardProgress(total);
        DBManager.getInstance().saveQuizRecord(record);
        SharedPreferencesUtil.getInstance().putBoolean("first_time_right", false);
    }

    private void answerRightAndClaim() {
        // The expected number is read before the click, while the current question is still on
        // screen.
        String next = "" + (Integer.parseInt(text(R.id.quiz_number_tv)) + 1);
        click(answer(true));
        // The result dialog is closed with its cancel button; the idle after it covers the case
        // where the SDK adds an extra reward claimed by video.
        click(awaitDialog(QuizResultTrueDialog.class).findViewById(R.id.quiz_cancle_btn));
        // a win the SDK gives an extra reward is claimed by video
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.VIDEO_LENGTH_MS));
        TestGameServer.idleUntil(() -> next.equals(text(R.id.quiz_number_tv)), "the next question");
    }

    /** The button with the right (or a wrong) answer to the question shown. */
    private View answer(boolean right) {
        List<QuestionVideoBean> questions = DBManager.getInstance().getQuestionList();
        int pos = Integer.parseInt(text(R.id.quiz_number_tv));
        // Questions cycle over all but the last list entry: with 11 questions, question 12 maps to
        // index (12 - 1) % 10 = 1.
        String answer = questions.get((pos - 1) % (questions.size() - 1)).getAnswer();
        TextView first = mActivity.findViewById(R.id.quiz_answer1_btn);
        // The first button is returned when its text matching the answer agrees with right;
        // otherwise the second, so exactly two answer buttons are assumed.
        return first.getText().toString().equals(answer) == right ? first : mActivity.findViewById(R.id.quiz_answer2_btn);
    }

    private <T extends Dialog> T awaitDialog(Class<T> type) {
        // Waits until the latest dialog is both of the wanted type and showing, so the cast below
        // cannot fail.
        TestGameServer.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), type.getSimpleName());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** A tap, later than the app's 400 ms guard against double taps. */
    private void click(View view) {
        try {
            // The sleep is in real time because the guard measures wall time; 410 ms is just past
            // its 400 ms.
            Thread.sleep(410);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }
}
