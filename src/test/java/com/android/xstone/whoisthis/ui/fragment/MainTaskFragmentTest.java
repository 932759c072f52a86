/*
 * Exercises the Task page of MainActivity: 25 right answers are stored, the activity launched and
 * the task tab tapped, and milestone rows are then found in the RecyclerView by their title text.
 * A claim goes from the row's button to TaskRewardDialog, then through a video or the close
 * button, with the server balance compared before and after. Each tap sleeps past the app's
 * double-tap guard in wall time and then lets a frame pass so the list and dialogs are up to date
 * before assertions.
 */
package com.android.xstone.whoisthis.ui.fragment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.ui.dialog.DoubleRewardDialog;
import com.android.xstone.whoisthis.ui.dialog.TaskRewardDialog;
import com.valrera.android.xsbusi.service.TestGameServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import adnetwork.AdNetwork;
import gameserver.GameServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h1600dp screen lets the RecyclerView lay out every task row; row only searches laid-out
 * children, so rows off a short screen would read as null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainTaskFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestGameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestGameServer.stop();
    }

    /** 25 right answers stored, MainActivity launched, the Task page selected. */
    private static MainActivity openTaskPage() {
        // 25 right answers make the 10 and 20 milestones reached and leave the 30 one open at
        // 25/30.
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(25);
        record.setAnswerProgress(26);
        DBManager.getInstance().saveQuizRecord(record);
        // The configs must have arrived before launch, since the task page is built with them.
        TestGameServer.awaitConfigs();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        frame();
        // The tab strip is the first child of main_tab; each of its children is a tab whose text
        // is compared with the task tab's title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("任务".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                click(tabs.getChildAt(i));
            }
        }
        return activity;
    }

    /** A tap after FastClickUtil's 400 ms (of wall time), then a frame. */
    private static void click(View view) {
        try {
            // 450 ms stays clear of the 400 ms guard, which counts wall time, not the looper's
            // clock.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        frame();
    }

    /** Lets a frame pass: the main looper's messages, then layout. */
    private static void frame() {
        // Moving the looper clock by 50 ms also runs messages delayed by up to that much, not only
        // those already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The task row titled name, or null. */
    private static View row(MainActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.main_task_rv);
        // Only attached children are searched, so a claimed row removed from the list gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_task_title_tv);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row's button and waits for the server's task reward config. */
    private static TaskRewardDialog claim(MainActivity activity, String name) {
        click(row(activity, name).findViewById(R.id.item_task_btn));
        // The dialog appears only after the server's task reward config has come back.
        TestGameServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TaskRewardDialog, "task reward dialog");
        return (TaskRewardDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsMilestonesAndClaimsAReachedOneByVideo() {
        MainActivity activity = openTaskPage();
        View reached = row(activity, "累计答对20道题");
        // The description reads progress/target; a reached milestone shows the claim label on its
        // button.
        assertEquals("20/20", text(reached, R.id.item_task_desc_tv));
        assertEquals("领取", text(reached, R.id.item_task_btn));
        View open = row(activity, "累计答对30道题");
        assertEquals("25/30", text(open, R.id.item_task_desc_tv));
        // The progress bar carries the raw answer count, 25, rather than a share of the target.
        assertEquals(25, ((ProgressBar) open.findViewById(R.id.item_task_pb)).getProgress());
        assertEquals("未完成", text(open, R.id.item_task_btn));
        assertTrue(!open.findViewById(R.id.item_task_btn).isEnabled());

        BigDecimal before = GameServer.get().getBalance();
        Dialog reward = claim(activity, "累计答对20道题");
        // The reward button plays a video; after its length the claim goes to the server and the
        // double reward dialog follows.
        click(reward.findViewById(R.id.task_reward_btn));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.VIDEO_LENGTH_MS));
        TestGameServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DoubleRewardDialog, "double reward dialog");
        // The paid amount is the balance difference; the dialog shows it with trailing zeros
        // stripped, so 0.50 reads "+0.5".
        BigDecimal amount = GameServer.get().getBalance().subtract(before);
        assertTrue(amount.signum() > 0);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("+" + amount.stripTrailingZeros().toPlainString() + "元", text(shown.getWindow().getDecorView(), R.id.double_reward_value_tv));
        // The quiz page's total is updated with the same stripped balance.
        assertEquals(GameServer.get().getBalance().stripTrailingZeros().toPlainString() + "元",
                ((TextView) activity.findViewById(R.id.quiz_total_price_tv)).getText().toString());
        // claimed: the row is gone, the other reached one stays
        frame();
        // Once claimed, the 20 row leaves the list while the 10 row can still be claimed.
        assertNull(row(activity, "累计答对20道题"));
        assertEquals("领取", text(row(activity, "累计答对10道题"), R.id.item_task_btn));
    }

    @Test
    public void refusedRewardShowsServerMessageAndStaysClaimable() {
        MainActivity activity = openTaskPage();
        // Every task reward request fails with a server error; the finally block starts the server
        // again for the tests after.
        GameServer.get().register("dfdr/redpack/task/reward", params -> {
            throw new GameServer.ServerError("100002", "系统繁忙，请稍后再试");
        });
        try {
            BigDecimal before = GameServer.get().getBalance();
            Dialog reward = claim(activity, "累计答对10道题");
            // the close button shows after 1.5 s
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
            click(reward.findViewById(R.id.task_cancle_btn));
            TestGameServer.idleUntil(() -> "系统繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), "toast");
            // A refused claim leaves the balance unchanged and the row still claimable.
            assertEquals(before, GameServer.get().getBalance());
            frame();
            assertEquals("领取", text(row(activity, "累计答对10道题"), R.id.item_task_btn));
        } finally {
            TestGameServer.start();
        }
    }
}
