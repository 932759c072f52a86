/*
 * Stand-in for the game's server, withdraw area: dfdr/rewardExplain/v2 answers the withdraw
 * config of withdraw.json with each item's residue counted down by the withdrawals accepted and
 * the player's progress of the red packet area (level, nextLevelTitleCount, daysLogin, dayCount;
 * daysLogin also on each item); withdraw pays a config item, a cash reward of the luck draw area
 * or a done red task of the red packet area out of the balance (the 0.3 withdrawal, types 14,
 * aside) and records it; withdraw/list answers the records after maxId.
 */
package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class WithdrawActions {
    /** Status of a new record: submitted, waiting for review (nothing pays it out here). */
    private static final int STATUS_SUBMITTED = 0;
    private static final int REWARD_TYPE_LUCK = 1;
    private static final int TYPES_RED_TASK = 21;
    /** The new user's 0.3 withdrawal: paid without touching the balance (the SDK keeps its own). */
    private static final int TYPES_NEW_USER = 14;

    private final GameServer mServer;
    private final JSONObject mConfig = GameServer.readConfig("withdraw.json");
    private final List<JSONObject> mRecords = new ArrayList<>();
    private final Set<String> mPaidTasks = new HashSet<>();

    WithdrawActions(GameServer server) {
        mServer = server;
        server.register("dfdr/rewardExplain/v2", params -> getConfig());
        server.register("withdraw", this::withdraw);
        server.register("withdraw/list", params -> getRecords(params.getIntValue("maxId")));
    }

    private synchronized JSONObject getConfig() {
        JSONObject config = JSON.parseObject(mConfig.getJSONObject("config").toJSONString());
        config.putAll(mServer.mRedPacket.progress());
        JSONArray items = config.getJSONArray("withdrawConfigs");
        for (int i = 0; i < items.size(); i++) {
            items.getJSONObject(i).put("residue", getResidue(items.getJSONObject(i)));
            items.getJSONObject(i).put("daysLogin", config.getIntValue("daysLogin"));
        }
        return config;
    }

    /** The item's residue less its accepted withdrawals (today's only when daysUp is 1). */
    private int getResidue(JSONObject item) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int taken = 0;
        for (JSONObject record : mRecords) {
            if (item.getIntValue("id") == record.getIntValue("itemId")
                    && (item.getIntValue("daysUp") != 1 || record.getString("date").startsWith(today))) {
                taken++;
            }
        }
        return Math.max(0, item.getIntValue("residue") - taken);
    }

    private synchronized JSONObject withdraw(JSONObject params) throws GameServer.ServerError {
        int id = params.getIntValue("n");
        JSONObject record = new JSONObject(true);
        String taskId = params.getString("taskId");
        BigDecimal amount;
        if (params.getIntValue("dfdrRewardType") == REWARD_TYPE_LUCK) {
            amount = mServer.mLuckDraw.getCashReward(id);
            if (amount == null) {
                throw new GameServer.ServerError("100002", "奖励不存在或已过期");
            }
        } else if (params.getIntValue("types") == TYPES_RED_TASK) {
            if (mPaidTasks.contains(taskId)) {
                throw new GameServer.ServerError("100025", "红包任务已提现");
            }
            RedPacketActions.RedTask task = mServer.mRedPacket.findRedTask(taskId);
            if (task == null || task.taskStatus != RedPacketActions.TASK_DONE) {
                throw new GameServer.ServerError("100024", "红包任务未完成");
            }
            amount = new BigDecimal(task.amount);
        } else {
            JSONObject item = getItem(id);
            if (item == null) {
                throw new GameServer.ServerError("100002", "提现额度未开启");
            }
            if (getResidue(item) <= 0) {
                throw new GameServer.ServerError("100008", "您已领取该福利");
            }
            amount = item.getBigDecimal("balance");
            record.put("itemId", id);
        }
        String balance = params.getIntValue("types") == TYPES_NEW_USER
                ? GameServer.money(mServer.getBalance()) : mServer.debit(amount);
        if (params.getIntValue("dfdrRewardType") == REWARD_TYPE_LUCK) {
            mServer.mLuckDraw.takeCashReward(id);
        } else if (params.getIntValue("types") == TYPES_RED_TASK) {
            mPaidTasks.add(taskId);
            mServer.mRedPacket.markPaid(taskId);
        }
        record.put("id", mRecords.size() + 1);
        record.put("status", STATUS_SUBMITTED);
        record.put("amount", amount.stripTrailingZeros().toPlainString());
        record.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("info", "提现申请已提交，等待审核");
        mRecords.add(record);
        JSONObject data = new JSONObject();
        data.put("balance", balance);
        return data;
    }

    private JSONObject getItem(int id) {
        JSONArray items = mConfig.getJSONObject("config").getJSONArray("withdrawConfigs");
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** The records with id above maxId, newest first. */
    private synchronized List<JSONObject> getRecords(int maxId) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : mRecords) {
            if (record.getIntValue("id") > maxId) {
                records.add(0, record);
            }
        }
        return records;
    }
}
