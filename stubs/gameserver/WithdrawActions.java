package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the game's server, withdraw area: dfdr/rewardExplain/v2 answers the withdraw
 * config of withdraw.json with each item's residue counted down by the withdrawals accepted;
 * withdraw pays a config item out of the balance and records it; withdraw/list answers the
 * records after maxId.
 */
class WithdrawActions {
    /** Status of a new record: submitted, waiting for review (nothing pays it out here). */
    private static final int STATUS_SUBMITTED = 0;

    private final GameServer mServer;
    private final JSONObject mConfig = GameServer.readConfig("withdraw.json");
    private final List<JSONObject> mRecords = new ArrayList<>();

    WithdrawActions(GameServer server) {
        mServer = server;
        server.register("dfdr/rewardExplain/v2", params -> getConfig());
        server.register("withdraw", this::withdraw);
        server.register("withdraw/list", params -> getRecords(params.getIntValue("maxId")));
    }

    private synchronized JSONObject getConfig() {
        JSONObject config = JSON.parseObject(mConfig.getJSONObject("config").toJSONString());
        JSONArray items = config.getJSONArray("withdrawConfigs");
        for (int i = 0; i < items.size(); i++) {
            items.getJSONObject(i).put("residue", getResidue(items.getJSONObject(i)));
        }
        return config;
    }

    /** The item's residue less its accepted withdrawals (today's only when daysUp is 1). */
    private int getResidue(JSONObject item) {
        String today = day(new Date());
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
        JSONObject item = getItem(id);
        if (item == null) {
            throw new GameServer.ServerError("100002", "提现额度未开启");
        }
        if (getResidue(item) <= 0) {
            throw new GameServer.ServerError("100008", "您已领取该福利");
        }
        BigDecimal amount = item.getBigDecimal("balance");
        record.put("itemId", id);
        String balance = mServer.debit(amount);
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

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
