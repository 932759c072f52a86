/*
 * Drives the Mine tab end to end in Robolectric. Each test seeds state through the SDK, the local
 * DBManager records and the test game server. It then opens MainActivity and clicks through
 * withdrawals, luck rewards, sign-in and draws. Finally it checks the title bar, dialogs, toasts
 * and the server's balance. Each test sets its state before openMine. Every click waits past the
 * anti-double-click window and then runs the queued main-looper work. Server replies arrive
 * asynchronously, so results are polled with TestGameServer.idleUntil rather than read once.
 */
package com.android.xstone.whoisthis.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.model.bean.LuckDrawRecordBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.ui.activity.WithdrawRecordActivity;
import com.android.xstone.whoisthis.ui.dialog.LoginDialog;
import com.android.xstone.whoisthis.ui.dialog.LuckDrawDialog;
import com.android.xstone.whoisthis.ui.dialog.WithdrawSuccessDialog;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.TestGameServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab through MainActivity, MainMinePresenter, the SDK and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Runs before every test, so each test starts the server and waits for its configs before it
     * touches the app; the server is stopped only once, after the whole class.
     */
    @Before
    public void freshServer() {
        TestGameServer.start();
        TestGameServer.awaitConfigs();
    }

    @AfterClass
    public static void stopServer() {
        TestGameServer.stop();
    }

    @Test
    public void withdrawAnOptionTheBalanceCoversAndSeeItInTheRecords() throws Exception {
        bind();
        reachLevel30();
        setBalance("2050");
        MainActivity main = openMine();
        assertEquals("2050元", text(main, R.id.mine_total_price_tv));
        // The user is bound and at level 30 with 2050 on the balance; the option at index 3
        // withdraws 2000. 2050 minus 2000 leaves 50, which the title bar must show as "50元" and
        // the server as "50.00".
        click(((RecyclerView) main.findViewById(R.id.mine_withdrawal_rv)).getChildAt(3));
        click(main.findViewById(R.id.mine_withdrawal_btn3));
        WithdrawSuccessDialog success = await(WithdrawSuccessDialog.class);
        assertEquals("2000", text(success.findViewById(R.id.withdraw_value_tv)));
        assertEquals("50元", text(main, R.id.mine_total_price_tv));
        // The server's balance is a BigDecimal; it is compared as text through GameServer.money,
        // so 50 must read "50.00".
        assertEquals("50.00", GameServer.money(GameServer.get().getBalance()));
        // 继续答题赚钱 goes back to the quiz page
        click(success.findViewById(R.id.withdraw_continue_btn));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());

        click(main.findViewById(R.id.main_withdraw_record_btn));
        WithdrawRecordActivity records = start(main, WithdrawRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.withdraw_record_rv);
        // The records list loads from the server, so it is polled until exactly one row appears:
        // the withdrawal just made.
        TestGameServer.idleUntil(() -> list.getChildCount() == 1, "records");
        assertEquals("常规提现", text(list.getChildAt(0).findViewById(R.id.item_withdraw_title_tv)));
        assertEquals("2000", text(list.getChildAt(0).findViewById(R.id.item_withdraw_price_tv)));
        click(records.findViewById(R.id.back_btn));
        // The back button finishes the records activity; isFinishing shows that without running
        // its teardown.
        assertTrue(records.isFinishing());
    }

    @Test
    public void luckRewardWithdrawnFromTheList() throws Exception {
        bind();
        setBalance("5");
        // The drawn reward's value is read back rather than fixed, so the expected balance is
        // computed from it. With a balance of 5 and a reward of "1", left is 4.
        LuckDrawReward reward = TestGameServer.drawALuckReward();
        // a reward worth "0.3" goes as the new user's 0.3 withdrawal, which leaves the balance alone
        BigDecimal left = "0.3".equals(reward.rewardValue) ? GameServer.get().getBalance()
                : GameServer.get().getBalance().subtract(new BigDecimal(reward.rewardValue));
        MainActivity main = openMine();
        RecyclerView rewards = main.findViewById(R.id.mine_luck_draw_rv);
        // The luck rewards list fills asynchronously, so it is polled until it has a row before
        // its first item is read.
        TestGameServer.idleUntil(() -> rewards.getChildCount() > 0, "luck rewards");
        assertEquals(reward.rewardValue + "元", text(rewards.getChildAt(0).findViewById(R.id.item_limit_value_tv)));

        click(rewards.getChildAt(0).findViewById(R.id.item_limit_btn));
        // the luck branch: a toast, no success dialog; the server paid it out of the balance
        awaitToast("提现成功");
        assertNull(shown(WithdrawSuccessDialog.class));
        assertEquals(0, left.compareTo(GameServer.get().getBalance()));
        // The title bar is compared with the SDK's own latest amount, run through the same
        // getFormatValue formatting, rather than with a fixed string, since the reward's value
        // varies.
        assertEquals(QuizValueUtil.getInstance().getFormatValue(Float.parseFloat(XSBusiSdk.getUserAmount())) + "元",
                text(main, R.id.mine_total_price_tv));
    }

    @Test
    public void notSignedInSignsInThenWithdraws() throws Exception {
        // Five right answers and no bind: the withdraw button must bring up the login dialog
        // first.
        rightAnswers(5);
        setBalance("1");
        MainActivity main = openMine();
        click(main.findViewById(R.id.mine_withdrawal_btn3));
        LoginDialog login = shown(LoginDialog.class);
        ((CheckBox) login.findViewById(R.id.login_confirm_cb)).setChecked(true);
        click(login.findViewById(R.id.login_btn));
        assertTrue(XSBusiSdk.isWXBind());
        assertFalse(login.isShowing());

        // the 0.3 option is selected first
        click(main.findViewById(R.id.mine_withdrawal_btn3));
        assertEquals("0.3", text(await(WithdrawSuccessDialog.class).findViewById(R.id.withdraw_value_tv)));
        RecyclerView options = main.findViewById(R.id.mine_withdrawal_rv);
        // The first option's tips text only changes to "已提现" once refreshed options come back from
        // the server, so it is polled.
        TestGameServer.idleUntil(() -> "已提现".equals(text(options.getChildAt(0).findViewById(R.id.item_withdrawal_tips_tv))),
                "0.3 used up");
    }

    @Test
    public void balanceTooLowIsRefusedAndTheBalanceStays() throws Exception {
        bind();
        // below 40 right answers the unlock hint would come first
        rightAnswers(40);
        setBalance("10");
        MainActivity main = openMine();
        // With a balance of 10, the option at index 1 is refused with the toast straight after the
        // click, with no polling needed.
        click(((RecyclerView) main.findViewById(R.id.mine_withdrawal_rv)).getChildAt(1));
        click(main.findViewById(R.id.mine_withdrawal_btn3));
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());

        // the server refuses the 0.3 option: its message, through OnWithdrawResult
        GameServer.get().register("withdraw", p -> {
            throw new GameServer.ServerError("100005", "余额不足");
        });
        click(((RecyclerView) main.findViewById(R.id.mine_withdrawal_rv)).getChildAt(0));
        click(main.findViewById(R.id.mine_withdrawal_btn3));
        awaitToast("余额不足");
        // Both sides still show 10: the refused withdrawal changed neither the title bar nor the
        // server.
        assertEquals("10元", text(main, R.id.mine_total_price_tv));
        assertEquals("10.00", GameServer.money(GameServer.get().getBalance()));

        // nothing withdrawn: the records screen is empty, and shows the error when the list fails
        click(main.findViewById(R.id.main_withdraw_record_btn));
        WithdrawRecordActivity records = start(main, WithdrawRecordActivity.class);
        TestGameServer.idleUntil(() -> shows(records.findViewById(R.id.withdraw_record_state_layout), "暂无数据"), "empty");
        // The list path is made to fail only after the first records screen has shown its empty
        // state. A second WithdrawRecordActivity is then set up directly, so its first load meets
        // the error.
        GameServer.get().register("withdraw/list", p -> {
            throw new GameServer.ServerError("500", "服务维护中");
        });
        WithdrawRecordActivity failed = Robolectric.setupActivity(WithdrawRecordActivity.class);
        TestGameServer.idleUntil(() -> shows(failed.findViewById(R.id.withdraw_record_state_layout), "加载失败，点击重试"), "error");
    }

    @Test
    public void refusedDrawCanBeTriedAgainOrClosed() throws Exception {
        rightAnswers(5);
        // Five right answers plus a saved draw record of type 1 at reward position 5 give the Mine
        // page one waiting draw to open.
        LuckDrawRecordBean waiting = new LuckDrawRecordBean();
        waiting.setRecordTime(QuizValueUtil.getSystemTime());
        waiting.setRecordType(1);
        waiting.setRewardPos(5);
        DBManager.getInstance().saveLuckDrwaRecord(waiting);
        // Every draw claim now fails with "服务器忙", so the test can check what a refused draw leaves
        // behind.
        GameServer.get().register("dfdr/receive/v2", p -> {
            throw new GameServer.ServerError("500", "服务器忙");
        });
        MainActivity main = openMine();
        RecyclerView draws = main.findViewById(R.id.mine_luck_draw_rv);
        TestGameServer.idleUntil(() -> draws.getChildCount() == 1, "the waiting draw");
        click(draws.getChildAt(0).findViewById(R.id.item_limit_btn));
        LuckDrawDialog draw = shown(LuckDrawDialog.class);
        View start = draw.findViewById(R.id.luck_draw_start_btn);
        click(start);
        awaitToast("服务器忙");
        // After the failure, the start button is clickable again and the local record is kept, so
        // the draw can be retried; back then closes the dialog.
        assertTrue(start.isClickable());
        assertEquals(1, DBManager.getInstance().getLuckDrawRecord().size());
        draw.onBackPressed();
        assertFalse(draw.isShowing());
    }

    /**
     * Launches the app and selects the Mine page by the title bar's balance, until its options show.
     */
    private static MainActivity openMine() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.main_to_mine_layout));
        RecyclerView options = main.findViewById(R.id.mine_withdrawal_rv);
        // Four option rows show that the withdraw options have been bound. Tests index into them
        // by position, so all four must be there.
        TestGameServer.idleUntil(() -> options.getChildCount() == 4, "withdraw options");
        return main;
    }

    /** Wins gate 800 through the SDK: the server then counts the user at level 30. */
    private static void reachLevel30() {
        List<RedPacketConfigResult> wins = new ArrayList<>();
        // The result comes back through a callback, so it is collected into a list and polled
        // until non-empty; the first config's level must then be 30.
        XSBusiSdk.getWinReward(800, 800, wins::add);
        TestGameServer.idleUntil(() -> !wins.isEmpty(), "win");
        assertEquals(30, wins.get(0).config.level);
    }

    private static void bind() {
        // Both callbacks are empty: the tests check the bind through XSBusiSdk.isWXBind, not
        // through the callback.
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
            }

            @Override
            public void onWxBindError(String msg) {
            }
        });
    }

    /** The server's balance and the one the SDK last heard of, as after rewards. */
    private static void setBalance(String amount) {
        // credit returns the server's new balance as text. onReward hands that text to the SDK, so
        // the app and the server show the same amount once the page opens.
        String balance = GameServer.get().credit(new BigDecimal(amount));
        ServiceManager.getService(GameDataService.class).onReward(1001, amount, balance);
    }

    private static void rightAnswers(int count) {
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(count);
        record.setAnswerProgress(count + 1);
        DBManager.getInstance().saveQuizRecord(record);
    }

    /** Lets time pass (the SDK refreshes its config before it answers) until the dialog shows. */
    private static <T extends Dialog> T await(Class<T> type) {
        // Each poll idles another 500 ms of looper time, so delayed posts fire. The dialog is
        // looked up again after the wait, because idleUntil only checks the condition.
        TestGameServer.idleUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return shown(type) != null;
        }, type.getSimpleName());
        return shown(type);
    }

    private static void awaitToast(String text) {
        // Only the latest toast's text is compared, so a later toast with other text keeps the
        // wait going.
        TestGameServer.idleUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return text.equals(ShadowToast.getTextOfLatestToast());
        }, text);
    }

    /** The latest showing dialog of this type, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The list is walked from the end, so the most recently shown dialog wins; the isShowing
        // check skips any no longer on screen.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** Whether one of the state layout's views shows this text. */
    private static boolean shows(ViewGroup stateLayout, String text) {
        // Only direct children are checked, and only visible TextViews, so a hidden state view
        // with the same text does not count.
        for (int i = 0; i < stateLayout.getChildCount(); i++) {
            View child = stateLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView && text.equals(text(child))) {
                return true;
            }
        }
        return false;
    }

    /** Clicks after FastClickUtil's 400 ms, then runs what the click posted. */
    private static void click(View view) throws InterruptedException {
        // Sleeping 450 ms of real time clears the 400 ms guard. performClick must return true, so
        // the test fails if no listener took the click.
        Thread.sleep(450);
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // The test takes the intent the calling activity fired and checks its target class. It
        // then builds the activity from that intent, so the intent's extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        // The view is cast to TextView, so an id that names another view type fails with a
        // ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
