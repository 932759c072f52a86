/*
 * Runs luck draws through XSBusiSdk against the game server and checks the results against the
 * loaded draw config, the balance credited for type 1 rewards and the list of other rewards the
 * SDK keeps with their expiry. It also checks that a draw still running ignores a repeat, that a
 * failed draw does not advance the draw count, how the next draw point is found with
 * luckDrawNewCfg on and off, that the stored draw config is null until the server's arrives, and
 * that expired kept rewards are dropped.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest {

    @BeforeClass
    public static void startServer() {
        TestGameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestGameServer.stop();
    }

    /**
     * Starts draw drawId and waits until its callback has delivered a result.
     */
    private static LuckDrawResult draw(int drawId) {
        List<LuckDrawResult> results = new ArrayList<>();
        XSBusiSdk.luckDraw(drawId, results::add);
        TestGameServer.idleUntil(() -> !results.isEmpty(), "draw " + drawId);
        return results.get(0);
    }

    @Test
    public void drawGivesAConfiguredReward() {
        TestGameServer.awaitConfigs();
        List<LuckDrawReward> config = XSBusiSdk.getLuckDrawConfig();
        BigDecimal credited = GameServer.get().getBalance();
        int credits = 0;
        List<LuckDrawResult> cash = new ArrayList<>();
        long start = System.currentTimeMillis();
        // no red task is stored, so each draw goes to the server, which draws at random: draw
        // until both reward types have come up
        for (int drawId = 1; drawId <= 40 && (cash.isEmpty() || credits == 0); drawId++) {
            LuckDrawResult result = draw(drawId);
            assertEquals(0, result.code);
            LuckDrawReward reward = config.stream().filter(r -> r.rewardId == result.rewardId).findFirst().get();
            assertEquals(reward.rewardType, result.rewardType);
            assertEquals(reward.rewardValue, result.rewardValue);
            if (result.rewardType == 1) {
                credits++;
                credited = credited.add(new BigDecimal(result.rewardValue));
                // Each type 1 reward is credited at once, so the SDK's amount follows the running
                // sum formatted by GameServer.money.
                assertEquals(GameServer.money(credited), XSBusiSdk.getUserAmount());
            } else {
                // Other rewards are inserted at the front, so cash.get(0) is the newest, matching
                // the first entry the SDK keeps.
                cash.add(0, result);
            }
        }
        List<LuckDrawReward> kept = XSBusiSdk.getLuckyDrawRewards();
        assertTrue(!cash.isEmpty() && credits > 0);
        assertEquals(cash.size(), kept.size());
        assertEquals(cash.get(0).rewardId, kept.get(0).rewardId);
        // The kept reward expires 10 minutes after its draw, so subtracting 10 minutes must land
        // between the test's start and now.
        long expiry = kept.get(0).expireTimeStamp - 10 * 60 * 1000L;
        assertTrue(expiry >= start && expiry <= System.currentTimeMillis());
    }

    @Test
    public void repeatedDrawIgnoredAndServerErrorKeepsCount() {
        // Draw 1 succeeds first, so the next request should count as the second draw.
        assertEquals(0, draw(1).code);
        List<Object> sent = Collections.synchronizedList(new ArrayList<>());
        GameServer.get().register("dfdr/receive/v2", params -> {
            sent.add(params.get("rewardCount"));
            throw new GameServer.ServerError("100001", "抽奖次数已用完");
        });
        try {
            List<LuckDrawResult> results = new ArrayList<>();
            XSBusiSdk.luckDraw(7, results::add);
            // ignored: draw 7 is still running
            XSBusiSdk.luckDraw(7, results::add);
            TestGameServer.idleUntil(() -> !results.isEmpty(), "failed draw");
            assertEquals(-1, results.get(0).code);
            assertEquals("抽奖次数已用完", results.get(0).msg);
            // finished, so the same id draws again, still as the second draw
            assertEquals(-1, draw(7).code);
            // Both requests carry 2: a failed draw leaves the count where it was.
            assertEquals(Arrays.asList(2, 2), sent);
            assertEquals(1, results.size());
        } finally {
            TestGameServer.start();
        }
    }

    @Test
    public void nextDrawPointInBothModes() {
        TestGameServer.awaitConfigs();
        // luckDrawNewCfg on: 3 draws 5 apart, 5 draws 10 apart, then every 20
        int[][] tiers = {{0, 5}, {14, 15}, {15, 25}, {64, 65}, {65, 85}, {90, 105}};
        for (int[] points : tiers) {
            assertEquals(points[1], XSBusiSdk.getNextDrawPoint(points[0]));
        }
        LuckDrawServiceV2 service = ServiceManager.getService(LuckDrawServiceV2.class);
        // Removing the third tier leaves nothing after 65, which reads as Integer.MAX_VALUE.
        service.config.data.rewardLuckDrawCfg.ncfg.remove(2);
        assertEquals(65, XSBusiSdk.getNextDrawPoint(64));
        assertEquals(Integer.MAX_VALUE, XSBusiSdk.getNextDrawPoint(65));

        // off: first 5, then the next multiple of 10, never past the red task target
        ServiceManager.getService(InitConfigService.class).config.data.luckDrawNewCfg = false;
        // With the flag off: 0 and 5 give 5, 6 gives 10, 10 gives 20 and 23 gives 30.
        int[][] plain = {{0, 5}, {5, 5}, {6, 10}, {10, 20}, {23, 30}};
        for (int[] points : plain) {
            assertEquals(points[1], XSBusiSdk.getNextDrawPoint(points[0]));
        }
        LocalRedTask task = new LocalRedTask();
        task.status = 1;
        task.taskTarget = 12;
        task.expiredTime = System.currentTimeMillis() + 60 * 60 * 1000L;
        DataCenter.putString("local_red_task", JSON.toJSONString(task));
        // A started red task with target 12 caps 10 at 12 instead of 20, while 3 still gives 5,
        // which comes first.
        assertEquals(12, XSBusiSdk.getNextDrawPoint(10));
        assertEquals(5, XSBusiSdk.getNextDrawPoint(3));
    }

    @Test
    public void drawConfigIsNullUntilLoaded() {
        TestGameServer.awaitConfigs();
        // as after a restart: the stored config waits for the server's, each null answer asks again
        LuckDrawServiceV2 service = new LuckDrawServiceV2();
        assertNull(service.getLuckDrawConfig());
        TestGameServer.idleUntil(() -> service.getLuckDrawConfig() != null, "draw config");
        List<LuckDrawReward> rewards = service.getLuckDrawConfig();
        assertEquals(8, rewards.size());
        for (LuckDrawReward reward : rewards) {
            // 0 (type 1 rewards have none) reads as 600
            assertEquals(600, reward.rewardExpire);
        }
    }

    @Test
    public void expiredRewardsAreDropped() {
        long now = System.currentTimeMillis();
        LuckDrawReward live = new LuckDrawReward();
        live.rewardId = 4;
        live.expireTimeStamp = now + 60 * 1000L;
        LuckDrawReward expired = new LuckDrawReward();
        expired.rewardId = 5;
        expired.expireTimeStamp = now - 1;
        // One reward still has a minute to run and one expired a millisecond ago.
        DataCenter.putString("lucky_draw_rewards", JSON.toJSONString(Arrays.asList(live, expired)));

        List<LuckDrawReward> rewards = XSBusiSdk.getLuckyDrawRewards();
        assertEquals(1, rewards.size());
        assertEquals(4, rewards.get(0).rewardId);
        // Reading drops the expired reward from the stored list too, not only from the returned
        // one.
        assertEquals(1, JSON.parseArray(DataCenter.getString("lucky_draw_rewards", ""), LuckDrawReward.class).size());
        // one that expires while the list is held in memory
        rewards.get(0).expireTimeStamp = now - 1;
        assertTrue(XSBusiSdk.getLuckyDrawRewards().isEmpty());
        assertEquals("[]", DataCenter.getString("lucky_draw_rewards", ""));
    }
}
