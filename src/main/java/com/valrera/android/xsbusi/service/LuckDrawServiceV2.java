/*
 * Runs a points-based lucky draw and keeps its prizes. It reads a remote config through
 * BaseService to get the reward list and the point schedule. getNextDrawPoint turns a points total
 * into the next unlock threshold. A draw first asks RedPacketServiceV2 whether a red task should
 * pop, and posts a draw request only when none does. The DOINGDRAW_ID guard is shared across these
 * asynchronous callbacks, and type 2 prizes go into a cached list that is persisted in DataCenter
 * and pruned of expired entries whenever it is read.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDraw;
import com.valrera.android.xsbusi.module.LuckDrawConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RewardLuckDrawCfg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LuckDrawServiceV2 extends BaseService<LuckDrawConfig> {

    private static final String KEY_LUCKY_COUNT = "luck_draw_count";
    private static final String KEY_LUCKYDRAW_REWARD = "lucky_draw_rewards";


    /**
     * Starts true and only becomes false in onUpdateConfigSuccess, so config reads fail until the
     * first successful update.
     */
    private boolean expired = true;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
    }

    /**
     * Returns null until config is loaded, starting an update and reporting an error instead.
     * Otherwise it replaces any rewardExpire of 0 with 600 on the config objects themselves, so
     * the default sticks for later callers.
     */
    public List<LuckDrawReward> getLuckDrawConfig() {
        if (isExpired()) {
            checkConfigUpdate();
            reportConfigError();
            return null;
        }
        if (config.data.rewards != null && !config.data.rewards.isEmpty()) {
            for (LuckDrawReward luckDrawReward : config.data.rewards) {
                if (luckDrawReward.rewardExpire == 0) {
                    luckDrawReward.rewardExpire = 600;
                }
            }
        }
        return config.data.rewards;
    }

    /**
     * In the old mode, points at or below first give first; above that, the result is the next
     * multiple of rate strictly above the points. For example, with first=50 and rate=30, 70 gives
     * 30*(1+70/30)=90 and 90 gives 120. That result is then capped by the red task target. The new
     * mode applies no such cap.
     */
    public int getNextDrawPoint(int pointsValue) {
        final InitConfigService initConfigService = ServiceManager.getService(InitConfigService.class);
        boolean luckDrawNewCfg = initConfigService.luckDrawNewCfg();
        if (!luckDrawNewCfg) {
            int nextPoint = Integer.MAX_VALUE;
            if (config != null && config.data != null && config.data.rewardLuckDrawCfg != null) {
                RewardLuckDrawCfg rewardLuckDrawCfg = config.data.rewardLuckDrawCfg;
                if (pointsValue <= rewardLuckDrawCfg.first) {
                    nextPoint = rewardLuckDrawCfg.first;
                } else {
                    nextPoint = rewardLuckDrawCfg.rate * (1 + pointsValue / rewardLuckDrawCfg.rate);
                }
            }
            return Math.min(nextPoint, ServiceManager.getService(RedPacketServiceV2.class).getRedTaskTarget());
        }

        // Each ncfg entry is a segment of times[1] steps of size rate, laid end to end. A times[1]
        // of -1 makes that segment open-ended.
        if (config != null && config.data != null && config.data.rewardLuckDrawCfg != null) {
            RewardLuckDrawCfg rewardLuckDrawCfg = config.data.rewardLuckDrawCfg;
            if (rewardLuckDrawCfg.ncfg.isEmpty()) {
                return Integer.MAX_VALUE;
            }
            int preMaxTargetPoint = 0;
            int maxTargetPoint = 0;
            for (int i = 0; i < rewardLuckDrawCfg.ncfg.size(); i++) {
                int total = rewardLuckDrawCfg.ncfg.get(i).times[1];
                int rate = rewardLuckDrawCfg.ncfg.get(i).rate;
                if (total == -1) {
                    // Steps in the open-ended segment are counted from its start. With segments {2
                    // steps of 10} and then {-1, 50}, 25 points pass the first segment (which ends
                    // at 20) and give 20+((25-20)/50+1)*50=70.
                    return preMaxTargetPoint + ((pointsValue - preMaxTargetPoint) / rate + 1) * rate;
                }

                maxTargetPoint = maxTargetPoint + total * rate;

                // The points fall inside this segment, so its start is recovered and the next step
                // within it is returned. With the segments above, 15 gives 0+(15/10+1)*10=20.
                if (pointsValue < maxTargetPoint) {
                    preMaxTargetPoint = maxTargetPoint - total * rate;
                    return preMaxTargetPoint + ((pointsValue - preMaxTargetPoint) / rate + 1) * rate;
                }
                preMaxTargetPoint = maxTargetPoint;
            }

        }

        return Integer.MAX_VALUE;
    }


    /**
     * Id of the draw in flight, with 0 meaning idle. Every completion path resets it to 0, so a
     * draw id of 0 is ignored while idle.
     */
    private int DOINGDRAW_ID = 0;

    public void luckDraw(final int drawId, final LuckDrawCallback luckDrawCallback) {
        if (DOINGDRAW_ID == drawId) {
            return;
        }
        // Set before the asynchronous pop check, so a repeated call with the same id during the
        // check is dropped.
        DOINGDRAW_ID = drawId;
        //先检查是否有红包任务弹出，没有时才发起抽奖
        ServiceManager.getService(RedPacketServiceV2.class).checkRedTaskPop(new RedTaskPopCallback() {
            @Override
            public void onRedTaskPop(LocalRedTask task) {
                if (task != null) {
                    // A red task that pops replaces the draw: the callback gets code 0, reward id
                    // 0, the task and its amount as the value, and no request is sent.
                    DOINGDRAW_ID = 0;
                    LuckDrawResult result = new LuckDrawResult(0, "", 0);
                    result.redTask = task;
                    result.rewardValue = task.amount;
                    luckDrawCallback.onLuckDrawComplete(result);
                } else {
                    luckDraw(luckDrawCallback);
                }
            }
        }, RedPacketServiceV2.REDTASK_POP_FROM_LD);

    }

    /**
     * Skips both the id guard and the red task check. The stored count is sent plus one, and it
     * grows only when a result comes back with data, so a failed draw resends the same number.
     */
    public void luckDraw(final LuckDrawCallback luckDrawCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("rewardCount", getLuckyDrawCount() + 1);
        postRequest("dfdr/receive/v2", map, new RequestHandler<LuckDraw>() {
            @Override
            public void onPostRequestSuccess(String action, LuckDraw data, String response) {
                // The guard is cleared first in every branch, so a new draw can start whatever the
                // outcome.
                DOINGDRAW_ID = 0;
                if (data.data == null) {
                    luckDrawCallback.onLuckDrawComplete(new LuckDrawResult(-1, "抽奖失败，请重试", -1));
                } else {
                    addLuckyDrawCount();
                    int rewardId = data.data.rewardId;
                    onLuckyReward(data);
                    LuckDrawResult result = new LuckDrawResult(0, "恭喜中奖", rewardId);
                    result.rewardType = data.data.rewardType;
                    result.rewardValue = data.data.rewardValue;
                    luckDrawCallback.onLuckDrawComplete(result);
                }
            }

            @Override
            public void onPostRequestFail(String action, int error, String errorMsg) {
                DOINGDRAW_ID = 0;
                luckDrawCallback.onLuckDrawComplete(new LuckDrawResult(-1, errorMsg, -1));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                DOINGDRAW_ID = 0;
                luckDrawCallback.onLuckDrawComplete(new LuckDrawResult(-1, msg, -1));
            }
        });
    }

    /**
     * Read-modify-write of the persisted draw count, which starts at 0 when nothing is stored.
     */
    private void addLuckyDrawCount() {
        int count = getLuckyDrawCount();
        DataCenter.putInt(KEY_LUCKY_COUNT, count + 1);
    }

    private int getLuckyDrawCount() {
        return DataCenter.getInt(KEY_LUCKY_COUNT, 0);
    }

    /**
     * Type 1 is credited at once through GameDataService together with the server balance. Type 2
     * is kept locally for 600000 ms from the current time. Other types are not recorded here.
     */
    private void onLuckyReward(LuckDraw data) {
        if (data.data.rewardType == 1) {
            ServiceManager.getService(GameDataService.class).onReward(1003, data.data.rewardValue, data.data.balance);
        } else if (data.data.rewardType == 2) {
            //保存到本地奖励列表，10分钟后过期
            data.data.expireTimeStamp = ServiceManager.getService(TimeService.class).getCurrentTime() + 10 * 60 * 1000L;
            addLuckDrawReward(data.data);
        }
    }

    /**
     * Lazily loaded cache with the newest reward first; it stays null until getLuckDrawRewardList
     * first runs.
     */
    private LinkedList<LuckDrawReward> luckDrawRewards;

    /**
     * The first call parses the stored JSON, keeps only unexpired rewards and rewrites storage if
     * any were dropped. A parse error leaves an empty list. Later calls prune the cached list in
     * place, and the live list itself is returned.
     */
    public List<LuckDrawReward> getLuckDrawRewardList() {
        if (luckDrawRewards == null) {
            luckDrawRewards = new LinkedList<>();
            try {
                String dataStr = DataCenter.getString(KEY_LUCKYDRAW_REWARD, "");
                List<LuckDrawReward> rewards = JSON.parseArray(dataStr, LuckDrawReward.class);
                if (rewards != null && !rewards.isEmpty()) {
                    boolean hasChanged = false;
                    for (LuckDrawReward r : rewards) {
                        // A reward expires once the current time reaches its timestamp, so one
                        // stamped exactly now is already dropped.
                        if (ServiceManager.getService(TimeService.class).getCurrentTime() >= r.expireTimeStamp) {
                            hasChanged = true;
                        } else {
                            luckDrawRewards.add(r);
                        }
                    }
                    if (hasChanged) {
                        DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
                    }
                }
            } catch (Exception e) {
            }
        } else {
            boolean isChanged = false;
            Iterator<LuckDrawReward> iter = luckDrawRewards.iterator();
            while (iter.hasNext()) {
                LuckDrawReward reward = iter.next();
                if (ServiceManager.getService(TimeService.class).getCurrentTime() >= reward.expireTimeStamp) {
                    iter.remove();
                    isChanged = true;
                }
            }
            if (isChanged) {
                DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
            }
        }
        return luckDrawRewards;
    }

    public void addLuckDrawReward(LuckDrawReward reward) {
        // Called for its side effect of loading and pruning the cache, which also keeps
        // luckDrawRewards from being null before addFirst.
        getLuckDrawRewardList();
        luckDrawRewards.addFirst(reward);
        // The whole list is reserialized, so storage always mirrors the cache after an add.
        DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
    }

    @Override
    protected String getRequestAction() {
        // Config endpoint; it differs from the draw path posted in luckDraw.
        return "dtbsf/configs/v2";
    }


}
