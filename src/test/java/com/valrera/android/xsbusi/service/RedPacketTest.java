/*
 * Covers RedPacketServiceV2 through the SDK: reporting wins, claiming the resulting packets with
 * or without video or force, the forced extra reward schedule, the daily win count and insertion
 * ad bands, the red task from offer to done, the chai packet, achievement task rewards and the
 * 40-gate forecast. Each test waits for the configs first; helpers start a request and wait for
 * its callback, with claim also letting any video run to its end. Tests that register failing
 * server handlers start the server again in a finally block.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward40Result;
import com.valrera.android.xsbusi.module.InitConfig;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;
import gameserver.GameServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Amounts come from stubs/gameserver/redpacket.json: gates 1-10 pay 0.50, 11-50 0.30, 51-200
 * 0.10; a video doubles; a red task is offered at gate 5 and done after 10 more gates.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    /**
     * DT is 1 and the other two come from RedPacketServiceV2; all three are passed as the from
     * argument of checkRedTaskPop.
     */
    private static final int DT = 1, LD = RedPacketServiceV2.REDTASK_POP_FROM_LD, CL = RedPacketServiceV2.REDTASK_POP_FROM_CL;

    private RedPacketServiceV2 mService;

    @BeforeClass
    public static void startServer() {
        TestGameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestGameServer.stop();
    }

    @Before
    public void awaitConfigs() {
        // Configs are awaited before each test, so the service's config.data is set before tests
        // change its fields.
        TestGameServer.awaitConfigs();
        mService = ServiceManager.getService(RedPacketServiceV2.class);
    }

    @Test
    public void winIsReportedThenClaimedOnce() {
        BigDecimal before = GameServer.get().getBalance();
        // Gate 1 pays 0.50 at level 1.
        RedPacketRewardConfig config = win(1);
        assertEquals(0.5f, config.value, 0.001f);
        assertEquals(1, config.level);
        assertEquals(2, config.nextLevelTitleCount);

        RedPacketRewardResult result = claim(config.configId, false, false);
        assertEquals(0, result.code);
        assertEquals(0.5f, result.amount, 0.001f);
        assertEquals(before.add(new BigDecimal("0.5")), GameServer.get().getBalance());
        assertEquals(GameServer.money(GameServer.get().getBalance()), XSBusiSdk.getUserAmount());

        // A config once claimed cannot be claimed again: the second answer carries the service's
        // not-found message.
        assertEquals("未找到红包配置", claim(config.configId, false, false).msg);
    }

    @Test
    public void forcedScheduleRunsThroughRatesAndRanges() {
        // {1,20} rates {3,5}: first at 1+3-1, then +5, +3 (cycled); {21,-1} rates {5,8}: first at 25
        int[] wins = {2, 3, 7, 8, 10, 11, 21, 25};
        boolean[] forced = {false, true, false, true, false, true, false, true};
        for (int i = 0; i < wins.length; i++) {
            RedPacketRewardConfig config = win(wins[i]);
            assertEquals("win " + wins[i], forced[i], config.hasExtraRewardv2);
            // full video up to fullvideo (30) wins, and only with the extra reward
            assertEquals("win " + wins[i], forced[i], config.isFullVideo);
        }
    }

    @Test
    public void claimRules() {
        GameServer server = GameServer.get();
        // without video or extra reward, force settles at once with nothing paid, and only once
        RedPacketRewardConfig plain = win(2);
        BigDecimal before = server.getBalance();
        RedPacketRewardResult result = claim(plain.configId, false, true);
        assertEquals(0, result.code);
        assertEquals(0f, result.amount, 0f);
        assertEquals(before, server.getBalance());
        assertEquals("未找到红包配置", claim(plain.configId, false, false).msg);

        // a full video watched past playTime (10 s of the 15 s video) is paid as a video
        RedPacketRewardConfig full = win(3);
        List<RedPacketRewardResult> results = new ArrayList<>();
        // Win 3 is forced with a full video, so the first call plays it; the second, made
        // meanwhile, is answered at once with the in-progress message, which arrives first.
        XSBusiSdk.getRedPacketReward(full.configId, false, results::add);
        XSBusiSdk.getRedPacketReward(full.configId, true, results::add);
        assertEquals("红包正在领取中", results.get(0).msg);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.VIDEO_LENGTH_MS));
        TestGameServer.idleUntil(() -> results.size() == 2, "video claim");
        // Watched past playTime, the 0.50 is paid doubled as 1.0.
        assertEquals(1.0f, results.get(1).amount, 0.001f);

        // ... and as a plain claim when it ended before playTime
        mService.config.data.playTime = 20;
        RedPacketRewardConfig shortFull = win(8);
        assertEquals(0.5f, claim(shortFull.configId, false, false).amount, 0.001f);

        // other sources have no reward action; the claim can be asked again
        RedPacketRewardConfig other = win(7);
        // The source is changed on the returned config; the refusal leaves it claimable, so asking
        // again gives the same message.
        other.source = 1002;
        assertEquals("不支持的红包类型", claim(other.configId, false, false).msg);
        assertEquals("不支持的红包类型", claim(other.configId, false, false).msg);

        // a success that carries no data is a failure
        server.register("dfdr/gate/reward", p -> null);
        try {
            assertEquals("网络请求失败，请检查您的网络链接", claim(win(9).configId, false, false).msg);
        } finally {
            TestGameServer.start();
        }
    }

    @Test
    public void dailyCountAndInsertionBands() {
        win(1);
        win(2);
        assertEquals(2, mService.getDailySUCCount());
        // An older date under the key makes the count read as zero, and the next win starts again
        // from 1.
        DataCenter.putString("SUC_DAILY_DATE", "20-01-01");
        assertEquals(0, mService.getDailySUCCount());
        win(3);
        assertEquals(1, mService.getDailySUCCount());

        // insertionConfig "20_5,100_10": every 5th win up to 20, then every 10th past 20, then none
        InitConfig.Data init = ServiceManager.getService(InitConfigService.class).config.data;
        init.answerInsertion = true;
        init.insertion = true;
        mService.config.data.reward5Cfg.forceCfgs = null;
        // 5 is a multiple of 5 up to 20, 7 is not; 30 is a multiple of 10 past 20, 25 is not; 150
        // is past 100, so nothing is shown.
        int[] wins = {5, 7, 30, 25, 150};
        boolean[] shown = {true, false, true, false, false};
        for (int i = 0; i < wins.length; i++) {
            claim(win(wins[i]).configId, false, true);
            // played looks in the log for the ad position named after the win.
            assertEquals("win " + wins[i], shown[i], played("answer_insertion_1001_" + wins[i]));
        }
        // a single band never applies
        init.insertionConfig = "20_5";
        claim(win(10).configId, false, true);
        assertFalse(played("answer_insertion_1001_10"));
    }

    @Test
    public void redTaskIsOfferedStartedPoppedAndDone() {
        TestGameServer.start();
        InitConfig.Data init = ServiceManager.getService(InitConfigService.class).config.data;
        // Before any offer all three pops answer with null.
        assertNull(pop(DT));
        assertNull(pop(LD));
        assertNull(pop(CL));
        List<LocalRedTask> unknown = new ArrayList<>();
        // From 9 is none of the three, and the callback is never called.
        mService.checkRedTaskPop(unknown::add, 9);
        shadowOf(getMainLooper()).idle();
        assertTrue(unknown.isEmpty());

        // the offer at gate 5 replaces a stale local task, flags reset
        LocalRedTask stale = new LocalRedTask();
        stale.sid = "old";
        stale.hasTODOShow = true;
        stale.expiredTime = System.currentTimeMillis() + 60000;
        DataCenter.putString("local_red_task", JSON.toJSONString(stale));
        // The offer at gate 5 replaces the stored task: new sid, status 0, flag cleared and target
        // 5 + 10 = 15.
        claim(win(5).configId, false, false);
        LocalRedTask task = mService.getLocalRedTask();
        assertEquals("rt1", task.sid);
        assertEquals(0, task.status);
        assertFalse(task.hasTODOShow);
        assertEquals(5 + 10, task.taskTarget);
        assertEquals("1", task.amount);

        // the exit pops an offered task as it is; the answer and draw pops start it first
        assertEquals(0, pop(CL).status);
        init.rtldOpen = false;
        init.rtclOpen = false;
        assertNull(pop(LD));
        assertNull(pop(CL));
        // The DT pop starts the task: status 1, with an expiry in the future.
        LocalRedTask started = pop(DT);
        assertEquals(1, started.status);
        assertTrue(started.expiredTime > System.currentTimeMillis());
        init.rtldOpen = true;
        // With rtdtPop off, the DT pop of a started task gives null.
        init.rtdtPop = false;
        assertNull(pop(DT));
        init.rtdtPop = true;
        assertEquals(1, pop(LD).status);
        // After onRedTaskShow, neither DT nor LD pops it again.
        mService.onRedTaskShow(started.id);
        assertNull(pop(DT));
        assertNull(pop(LD));

        // the same task keeps its flags; its target counts the gates left
        claim(win(6).configId, false, false);
        assertTrue(mService.getLocalRedTask().hasTODOShow);
        // At gate 6 the target still reads 15, as 6 + 9.
        assertEquals(6 + 9, mService.getRedTaskTarget());
        assertNotNull(XSBusiSdk.getWithdrawRedTask());

        // Gates 7 to 15 are the 10 gates after 5, which finish the task.
        for (int gate = 7; gate <= 15; gate++) {
            claim(win(gate).configId, false, false);
        }
        // A done task pops from DT with status 2 even with rtdtPop off, until it has been shown.
        init.rtdtPop = false;
        assertEquals(2, pop(DT).status);
        mService.onRedTaskShow(started.id);
        assertNull(pop(DT));
        assertEquals(2, XSBusiSdk.getWithdrawRedTask().status);

        // an expired local task reads as absent
        task = mService.getLocalRedTask();
        task.expiredTime = System.currentTimeMillis() - 1;
        DataCenter.putString("local_red_task", JSON.toJSONString(task));
        // An expired stored task reads as null and its key is removed from DataCenter.
        assertNull(mService.getLocalRedTask());
        assertNull(DataCenter.getString("local_red_task", null));
    }

    @Test
    public void chaiTaskRewardAndForecast() {
        GameServer server = GameServer.get();
        // The config's chai cooldown is 300.
        assertEquals(300, XSBusiSdk.getChaiCD());
        BigDecimal before = server.getBalance();
        List<RedPacketConfigResult> chai = new ArrayList<>();
        mService.getChaiRedPacketConfig(1, chai::add);
        mService.getChaiRedPacketConfig(2, chai::add);
        // The second request, made while the first runs, is answered at once with the in-progress
        // message.
        assertEquals("红包正在领取中，请稍后", chai.get(0).msg);
        // the reward is asked for while the video plays
        shadowOf(getMainLooper()).idle();
        // until the server has paid and its answer waits on the main looper, before the video ends
        long end = System.currentTimeMillis() + 30 * 1000;
        // Waits in real time, up to 30 s in 20 ms steps, until the server has paid and its answer
        // is queued on the main looper.
        while (server.getBalance().compareTo(before) == 0 || shadowOf(getMainLooper()).isIdle()) {
            assertTrue("chai reward answer", System.currentTimeMillis() < end);
            sleep();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.VIDEO_LENGTH_MS));
        assertEquals(2, chai.size());
        RedPacketRewardConfig opened = chai.get(1).config;
        assertEquals(0.3f, opened.value, 0.001f);
        assertEquals(before.add(new BigDecimal("0.3")), server.getBalance());
        assertEquals(GameServer.money(server.getBalance()), XSBusiSdk.getUserAmount());
        // claiming it echoes the amount without asking the server again
        assertEquals(0.3f, claim(opened.configId, false, false).amount, 0.001f);
        assertEquals(before.add(new BigDecimal("0.3")), server.getBalance());
        mService.config.data.chaiCfg.cd = 0;
        // A cooldown of 0 reads as Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, XSBusiSdk.getChaiCD());

        // achievement task 2: 0.8, doubled by video, paid once
        assertEquals(0.8f, task(2).config.value, 0.001f);
        // Task 2 is worth 0.80; with video it pays 1.60, and a second claim is refused as already
        // claimed.
        assertEquals(1.6f, claim(task(2).config.configId, true, false).amount, 0.001f);
        assertEquals("红包已领取", claim(task(2).config.configId, false, false).msg);
        // Task 8 does not exist, and its reward value, like that of -1, reads as 0.
        assertEquals("任务不存在", task(8).msg);
        assertEquals(0f, mService.getAchiveTaskRewardValue(8), 0f);
        assertEquals(0f, mService.getAchiveTaskRewardValue(-1), 0f);

        // the next 40 gates after 41: 9 x 0.30 + 31 x 0.10
        List<AnswerReward40Result> forecast = new ArrayList<>();
        XSBusiSdk.getAnswerReward(41, forecast::add);
        TestGameServer.idleUntil(() -> !forecast.isEmpty(), "forecast");
        assertEquals("5.80", forecast.get(0).getData().amount);
    }

    private RedPacketRewardConfig win(int times) {
        List<RedPacketConfigResult> results = new ArrayList<>();
        // The same number is passed as both counts, and the win must succeed with code 0.
        XSBusiSdk.getWinReward(times, times, results::add);
        TestGameServer.idleUntil(() -> !results.isEmpty(), "win " + times);
        // On failure the assertion shows the server's message.
        assertEquals(results.get(0).msg, 0, results.get(0).code);
        return results.get(0).config;
    }

    private RedPacketConfigResult task(int taskId) {
        List<RedPacketConfigResult> results = new ArrayList<>();
        XSBusiSdk.getAchiveTaskRewardConfig(taskId, results::add);
        TestGameServer.idleUntil(() -> !results.isEmpty(), "task " + taskId);
        return results.get(0);
    }

    /** Claims, letting a video play to its end. */
    private RedPacketRewardResult claim(String configId, boolean hasVideo, boolean force) {
        List<RedPacketRewardResult> results = new ArrayList<>();
        XSBusiSdk.getRedPacketReward(configId, hasVideo, force, results::add);
        // The clock is moved on by a video's length even when no video is asked for, since a
        // full-video config plays one anyway.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.VIDEO_LENGTH_MS));
        TestGameServer.idleUntil(() -> !results.isEmpty(), "claim");
        return results.get(0);
    }

    private LocalRedTask pop(int from) {
        List<LocalRedTask> popped = new ArrayList<>();
        mService.checkRedTaskPop(popped::add, from);
        TestGameServer.idleUntil(() -> !popped.isEmpty(), "pop from " + from);
        return popped.get(0);
    }

    private static boolean played(String posId) {
        // Looks for a "play" line with the position id logged under the AdNetwork tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdNetwork")) {
            if (item.msg.equals("play " + posId)) {
                return true;
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
