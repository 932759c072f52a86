/*
 * Robolectric tests that drive the SDK's withdraw flows against the test game server, which is
 * restarted before each test and stopped once after the class. The private helpers do the setup
 * steps, and each test calls them in the order its checks need: bind the WeChat account, fetch the
 * withdraw config, then set matching server and SDK balances. The await and records helpers turn
 * the SDK's callbacks into return values by idling the main looper until a reply lands. The tests
 * then compare result codes, messages and refresh flags, the balance on both sides, and the
 * withdraw records.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import adnetwork.AdNetwork;
import cn.tongdun.android.shell.FMAgent;
import gameserver.GameServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Runs before every test, so server-side state such as balances, residues and paid rewards
     * never carries over from another test.
     */
    @Before
    public void freshServer() {
        TestGameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestGameServer.stop();
    }

    @Test
    public void boundUserWithdrawsAnItemAndSeesTheRecord() {
        List<String> binds = new ArrayList<>();
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                binds.add("ok");
            }

            @Override
            public void onWxBindError(String msg) {
                binds.add(msg);
            }
        });
        // The list is checked right after wxBind with no idling, so the bind callback must fire
        // before wxBind returns.
        assertEquals(Arrays.asList("ok"), binds);
        assertTrue(UnityNative.hasRegister() && XSBusiSdk.isWXBind());
        JSONObject user = JSON.parseObject(XSSdk.getUserInfo());
        assertEquals("微信用户", user.getString("wx_uname"));
        assertTrue(user.containsKey("wx_uavatar"));

        fetchConfig();
        setBalance("31");
        int[] residueAtResult = {-1};
        // The residue is read through a config request made inside the withdraw callback, so it
        // shows the config after this withdrawal; the item with id 2 is expected at index 1.
        // Worked number: a balance of 31 minus the 30 withdrawn leaves 1.00 on both sides.
        WithdrawResult result = await(cb -> XSBusiSdk.withdraw(2, r -> {
            XSBusiSdk.getNewWithdrawConfig(config -> residueAtResult[0] = config.withdrawConfigs.get(1).residue);
            cb.onWithdrawResult(r);
        }));
        assertEquals(0, result.code);
        assertEquals(0, residueAtResult[0]);
        assertEquals("1.00", XSBusiSdk.getUserAmount());
        assertEquals("1.00", GameServer.money(GameServer.get().getBalance()));

        WithdrawRecordList records = records(0);
        assertEquals("0", records.code);
        assertEquals(1, records.data.size());
        assertEquals("30", records.data.get(0).amount);
        // The new record comes back as status 6, which is also what raw statuses 0 and 3 turn into
        // in recordStatusesAndLatestConfigCaller.
        assertEquals(6, records.data.get(0).status);
        // Asking from maxId 1 gives an empty page, because the only record was already on the
        // first page.
        assertTrue(records(1).data.isEmpty());
    }

    /**
     * The refusals build up in setup order. Unbound gives 1007, bound before fetchConfig gives
     * 1001, and an unknown item id gives 1002 with refresh set.
     */
    @Test
    public void localChecksRefuse() {
        WithdrawResult result = await(cb -> XSBusiSdk.withdraw(1, cb));
        assertEquals(1007, result.code);

        bind();
        FMAgent.init(null, FMAgent.ENV_PRODUCTION);
        assertEquals(1001, await(cb -> XSBusiSdk.withdraw(1, cb)).code);

        fetchConfig();
        result = await(cb -> XSBusiSdk.withdraw(99, cb));
        assertEquals(1002, result.code);
        assertTrue(result.refresh);

        setBalance("1");
        assertEquals(0, await(cb -> XSBusiSdk.withdraw(1, cb)).code);
        result = await(cb -> XSBusiSdk.withdraw(1, cb));
        assertEquals(1003, result.code);
        assertEquals("您已领取该福利", result.msg);
        // Changing the config the SDK already holds is enough to switch the refusal message; no
        // new server request is made.
        ServiceManager.getService(WithdrawServiceV4.class).config.data.withdrawConfigs.get(0).daysUp = 1;
        assertEquals("今日次数用完，明日再来领取吧！", await(cb -> XSBusiSdk.withdraw(1, cb)).msg);

        result = await(cb -> XSBusiSdk.withdraw(3, cb));
        assertEquals(1005, result.code);
        assertFalse(result.refresh);
    }

    @Test
    public void oneWithdrawAtATimeAndFailedRequests() {
        bind();
        fetchConfig();
        setBalance("100");
        List<WithdrawResult> second = new ArrayList<>();
        // The second withdraw is sent while the first is still in flight. It is refused locally
        // with a toast, and its callback never runs.
        WithdrawResult result = await(cb -> {
            XSBusiSdk.withdraw(2, cb);
            XSBusiSdk.withdraw(2, second::add);
        });
        assertEquals(0, result.code);
        assertEquals("提现正在进行中，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isEmpty());

        // the server refuses (residue used up) and the config refresh fails: three tries, 2 s apart
        AtomicInteger refreshes = new AtomicInteger();
        // This replaces the config endpoint for the rest of the test, so every refresh attempt
        // fails and is counted.
        GameServer.get().register("dfdr/rewardExplain/v2", p -> {
            refreshes.incrementAndGet();
            throw new GameServer.ServerError("500", "服务维护中");
        });
        result = await(cb -> XSBusiSdk.withdraw(2, cb));
        // The residue of item 2 was used up by the first withdrawal. The server's refusal text
        // comes back with code 1006 after the three failed refreshes.
        assertEquals(1006, result.code);
        assertEquals("您已领取该福利", result.msg);
        assertEquals(3, refreshes.get());

        TestGameServer.stop();
        // With no server listening, the request itself fails; this also gives 1006, but without
        // refresh.
        result = await(cb -> XSBusiSdk.withdraw(2, cb));
        assertEquals(1006, result.code);
        assertFalse(result.refresh);
    }

    @Test
    public void luckRewardAndRedTaskWithdraw() {
        // The luck draw needs its config loaded, so this waits for the configs before drawing.
        TestGameServer.awaitConfigs();
        bind();
        fetchConfig();
        setBalance("5");
        LuckDrawReward reward = TestGameServer.drawALuckReward();
        BigDecimal before = GameServer.get().getBalance();
        // paid only when sent as a luck reward (dfdrRewardType 1); one worth "0.3" goes as the new
        // user's 0.3 withdrawal (types 14), which leaves the balance alone
        assertEquals(0, await(cb -> XSBusiSdk.withdraw(reward, cb)).code);
        // Worked case: with a reward value of "2", the expected balance is before minus 2; with
        // "0.3", it stays unchanged.
        assertEquals("0.3".equals(reward.rewardValue) ? before : before.subtract(new BigDecimal(reward.rewardValue)),
                GameServer.get().getBalance());
        // The same reward sent a second time is refused by the server.
        assertEquals("奖励不存在或已过期", await(cb -> XSBusiSdk.withdraw(reward, cb)).msg);

        // a red task offered at gate 5, started, done after 10 more gates (redpacket.json)
        RedPacketServiceV2 red = ServiceManager.getService(RedPacketServiceV2.class);
        // Gates 5 to 15 run 11 times: the start at gate 5 and then ten more gates.
        for (int gate = 5; gate <= 15; gate++) {
            List<RedPacketConfigResult> wins = new ArrayList<>();
            XSBusiSdk.getWinReward(gate, gate, wins::add);
            TestGameServer.idleUntil(() -> !wins.isEmpty(), "win");
            List<RedPacketRewardResult> claims = new ArrayList<>();
            XSBusiSdk.getRedPacketReward(wins.get(0).config.configId, false, claims::add);
            // some claims play an insertion ad first
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.VIDEO_LENGTH_MS));
            TestGameServer.idleUntil(() -> !claims.isEmpty(), "claim");
            if (gate == 5) {
                List<LocalRedTask> started = new ArrayList<>();
                // The task is started only after the claim at gate 5, the gate where it is
                // offered.
                red.checkRedTaskPop(started::add, 1);
                TestGameServer.idleUntil(() -> !started.isEmpty(), "red task start");
            }
        }
        LocalRedTask task = red.getLocalRedTask();
        // Status 2 is what the test expects once the tenth gate after the start is claimed.
        assertEquals(2, task.status);
        before = GameServer.get().getBalance();
        // paid only when sent as a red task (types 21, its taskId): an item of id task.id is 0.3
        assertEquals(0, await(cb -> XSBusiSdk.withdraw(task, cb)).code);
        assertEquals(before.subtract(new BigDecimal(task.amount)), GameServer.get().getBalance());
        assertEquals(GameServer.money(GameServer.get().getBalance()), XSBusiSdk.getUserAmount());
        assertNull(red.getLocalRedTask());
        // paid before (100025): the local task is cleared as well
        DataCenter.putString("local_red_task", JSON.toJSONString(task));
        WithdrawResult result = await(cb -> XSBusiSdk.withdraw(task, cb));
        assertEquals("红包任务已提现", result.msg);
        assertNull(red.getLocalRedTask());
    }

    @Test
    public void recordStatusesAndLatestConfigCaller() {
        GameServer.get().register("withdraw/list", p -> JSON.parseArray(
                "[{\"status\":0},{\"status\":1},{\"status\":2},{\"status\":3},{\"status\":4},{\"status\":5},"
                        + "{\"status\":7},{\"status\":10},{\"status\":11}]"));
        List<Integer> statuses = new ArrayList<>();
        records(0).data.forEach(record -> statuses.add(record.status));
        // Raw statuses map 0→6, 1→1, 2→2, 3→6, 4→2, 5→2, 7→7, 10→2 and 11→2.
        assertEquals(Arrays.asList(6, 1, 2, 6, 2, 2, 7, 2, 2), statuses);
        GameServer.get().register("withdraw/list", p -> {
            throw new GameServer.ServerError("100030", "请稍后再试");
        });
        // A server error code reaches the caller unchanged as the list's string code.
        assertEquals("100030", records(0).code);

        List<WithdrawConfigBean> first = new ArrayList<>();
        List<WithdrawConfigBean> latest = new ArrayList<>();
        // Two config requests overlap, and only the later caller is expected to get an answer.
        XSBusiSdk.getNewWithdrawConfig(first::add);
        XSBusiSdk.getNewWithdrawConfig(latest::add);
        TestGameServer.idleUntil(() -> !latest.isEmpty(), "withdraw config");
        // This extra idle lets any late delivery to the first caller run before asserting that
        // none came.
        shadowOf(getMainLooper()).idle();
        assertTrue(first.isEmpty());
    }

    /**
     * The bind outcome is ignored, so callers that need a bound user rely on it succeeding.
     */
    private static void bind() {
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
            }

            @Override
            public void onWxBindError(String msg) {
            }
        });
    }

    private static void fetchConfig() {
        List<WithdrawConfigBean> configs = new ArrayList<>();
        XSBusiSdk.getNewWithdrawConfig(configs::add);
        TestGameServer.idleUntil(() -> !configs.isEmpty(), "withdraw config");
    }

    /** The server's balance and the one the SDK last heard of, as after rewards. */
    private static void setBalance(String amount) {
        // The server returns the new balance, and the SDK is told that balance as if a reward had
        // arrived, so local checks and the server agree.
        String balance = GameServer.get().credit(new BigDecimal(amount));
        ServiceManager.getService(GameDataService.class).onReward(1001, amount, balance);
    }

    /** Idles, letting time pass for the refresh retries, until the withdraw answers. */
    private static WithdrawResult await(Consumer<WithdrawCallback> withdraw) {
        List<WithdrawResult> results = new ArrayList<>();
        withdraw.accept(results::add);
        TestGameServer.idleUntil(() -> {
            // Each poll moves the looper clock on by 500 ms, so retries spaced 2 s apart run after
            // a few polls without real waiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return !results.isEmpty();
        }, "withdraw result");
        return results.get(0);
    }

    /**
     * Fetches one page of withdraw records starting from maxId and waits for the SDK's reply.
     */
    private static WithdrawRecordList records(int maxId) {
        List<WithdrawRecordList> lists = new ArrayList<>();
        XSBusiSdk.getWithdrawRecord(maxId, lists::add);
        TestGameServer.idleUntil(() -> !lists.isEmpty(), "withdraw records");
        return lists.get(0);
    }
}
