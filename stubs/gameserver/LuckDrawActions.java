/*
 * Stand-in for the game's server, luck draw area: dtbsf/configs/v2 answers the draw config of
 * luckdraw.json; dfdr/receive/v2 draws one of its rewards for the request's rewardCount. A type 1
 * reward is credited to the shared balance; a type 2 reward is a cash reward kept here (until its
 * rewardExpire seconds pass) for the player to withdraw later (getCashReward / takeCashReward).
 */
package gameserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

class LuckDrawActions {
    private final GameServer mServer;
    private final JSONObject mConfig = GameServer.readConfig("luckdraw.json");
    private final Random mRandom = new Random();
    /** Cash rewards won and not yet withdrawn. */
    private final List<CashReward> mCashRewards = new ArrayList<>();

    private static class CashReward {
        final int rewardId;
        final BigDecimal amount;
        final long expireTime;

        CashReward(int rewardId, BigDecimal amount, long expireTime) {
            this.rewardId = rewardId;
            this.amount = amount;
            this.expireTime = expireTime;
        }
    }

    LuckDrawActions(GameServer server) {
        mServer = server;
        server.register("dtbsf/configs/v2", params -> mConfig.getJSONObject("config"));
        server.register("dfdr/receive/v2", this::draw);
    }

    private synchronized Object draw(JSONObject params) throws GameServer.ServerError {
        Object rewardCount = params.get("rewardCount");
        if (!(rewardCount instanceof Integer) || (Integer) rewardCount < 1) {
            throw new GameServer.ServerError("100001", "参数错误");
        }
        JSONArray rewards = mConfig.getJSONObject("config").getJSONArray("rewards");
        JSONObject data = new JSONObject(true);
        data.putAll(rewards.getJSONObject(mRandom.nextInt(rewards.size())));
        BigDecimal value = data.getBigDecimal("rewardValue");
        if (data.getIntValue("rewardType") == 1) {
            data.put("balance", mServer.credit(value));
        } else {
            // a rewardExpire of 0 means 600 s, as the SDK reads it
            int seconds = data.getIntValue("rewardExpire") > 0 ? data.getIntValue("rewardExpire") : 600;
            mCashRewards.add(new CashReward(data.getIntValue("rewardId"), value,
                    System.currentTimeMillis() + seconds * 1000L));
            data.put("balance", GameServer.money(mServer.getBalance()));
        }
        return data;
    }

    /** The amount of an unexpired cash reward of this rewardId waiting to be withdrawn, or null. */
    synchronized BigDecimal getCashReward(int rewardId) {
        CashReward reward = findCashReward(rewardId);
        return reward == null ? null : reward.amount;
    }

    /** Takes an unexpired cash reward of this rewardId off the record: its amount, or null if none. */
    synchronized BigDecimal takeCashReward(int rewardId) {
        CashReward reward = findCashReward(rewardId);
        if (reward == null) {
            return null;
        }
        mCashRewards.remove(reward);
        return reward.amount;
    }

    private CashReward findCashReward(int rewardId) {
        Iterator<CashReward> iter = mCashRewards.iterator();
        while (iter.hasNext()) {
            CashReward reward = iter.next();
            if (System.currentTimeMillis() >= reward.expireTime) {
                iter.remove();
            } else if (reward.rewardId == rewardId) {
                return reward;
            }
        }
        return null;
    }
}
