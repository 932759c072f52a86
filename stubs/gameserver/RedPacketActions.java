/*
 * Stand-in for the game's server, red packet area: base/tv/config/v4 answers the red packet
 * config of redpacket.json; the gate, achievement task, chai and forecast actions take their
 * amounts from the server-only keys beside it and credit the shared balance. One red task at a
 * time is offered and updated in the gate rewards (rewardTaskVO), started by
 * dfdr/startRewardRedPackTask, and paid by the withdraw area through findRedTask / markPaid,
 * which also reads the player's progress (level, answer days) through progress().
 */
package gameserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class RedPacketActions {
    /** A red task's states as the SDK reads them: offered, started, done (to withdraw). */
    static final int TASK_TO_GET = 0;
    static final int TASK_DOING = 1;
    static final int TASK_DONE = 2;

    /** The server's red task, sent as rewardTaskVO. */
    public static class RedTask {
        public String taskId;
        public int taskNum;
        public int taskStatus;
        public int answerTarget;
        public int answerNum;
        public String amount;
        public long etime;
    }

    private final GameServer mServer;
    private final JSONObject mConfig = GameServer.readConfig("redpacket.json");
    /** Reported gates not yet claimed: gate number to amount */
    private final Map<Integer, BigDecimal> mReported = new HashMap<>();
    private final Set<Integer> mPaidTasks = new HashSet<>();
    /** Days with a reported gate (yyyy-MM-dd) */
    private final Set<String> mGateDays = new HashSet<>();
    private int mTopGate;
    private String mGateDay;
    private int mGateDayCount;
    private RedTask mRedTask;
    private int mTaskCount;
    private int mLastGate;
    private int mNextOfferGate;

    RedPacketActions(GameServer server) {
        mServer = server;
        mNextOfferGate = mConfig.getJSONObject("redTask").getIntValue("firstGate");
        server.register("base/tv/config/v4", params -> mConfig.getJSONObject("config"));
        server.register("dfdr/gate/report", this::gateReport);
        server.register("dfdr/gate/reward", this::gateReward);
        server.register("dfdr/redpack/task/show", params -> {
            JSONObject data = new JSONObject();
            data.put("amount", GameServer.money(taskAmount(params.getIntValue("taskId"))));
            data.put("huanChongStatus", isBuffer());
            return data;
        });
        server.register("dfdr/redpack/task/reward", this::taskReward);
        server.register("dfdr/redpack/chai/reward", params -> reward(mConfig.getBigDecimal("chaiAmount")));
        server.register("dfdr/dtIncomeforecast", params -> {
            // what the next forecastGates gates would pay
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 1; i <= mConfig.getIntValue("forecastGates"); i++) {
                sum = sum.add(gateAmount(params.getIntValue("gateNumber") + i));
            }
            JSONObject data = new JSONObject();
            data.put("amount", GameServer.money(sum));
            return data;
        });
        server.register("dfdr/startRewardRedPackTask", this::startRedTask);
    }

    /** The red task with this taskId (not expired), or null. */
    synchronized RedTask findRedTask(String taskId) {
        RedTask task = currentRedTask();
        return task != null && task.taskId.equals(taskId) ? task : null;
    }

    /** Ends the red task with this taskId once paid; a new one is offered everyGates later. */
    synchronized void markPaid(String taskId) {
        if (findRedTask(taskId) != null) {
            mRedTask = null;
            mNextOfferGate = mLastGate + mConfig.getJSONObject("redTask").getIntValue("everyGates");
        }
    }

    /**
     * The player's progress: level and nextLevelTitleCount of the highest reported gate,
     * daysLogin (days with a reported gate) and dayCount (gates reported today).
     */
    synchronized JSONObject progress() {
        JSONObject data = level(mTopGate);
        data.put("daysLogin", mGateDays.size());
        boolean today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(mGateDay);
        data.put("dayCount", today ? mGateDayCount : 0);
        return data;
    }

    /** A right answer: its amount is kept until claimed; more than antiDailyGates a day pay antiAmount. */
    private synchronized Object gateReport(JSONObject params) {
        int gate = params.getIntValue("gateNumber");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(mGateDay)) {
            mGateDay = today;
            mGateDayCount = 0;
            mGateDays.add(today);
        }
        mTopGate = Math.max(mTopGate, gate);
        boolean anti = ++mGateDayCount > mConfig.getIntValue("antiDailyGates");
        BigDecimal amount = anti ? mConfig.getBigDecimal("antiAmount") : gateAmount(gate);
        mReported.put(gate, amount);

        JSONObject data = level(gate);
        data.put("amount", GameServer.money(amount));
        data.put("antiTag", anti ? 1 : 0);
        data.put("videoMultipleTag", gate % mConfig.getIntValue("videoEvery") == 0 ? 1 : 0);
        data.put("huanChongStatus", isBuffer());
        return data;
    }

    /** The level reached at this gate by levelTitleCounts, and the next level's count. */
    private JSONObject level(int gate) {
        JSONArray levels = mConfig.getJSONArray("levelTitleCounts");
        int level = 0;
        while (level + 1 < levels.size() && levels.getIntValue(level + 1) <= gate) {
            level++;
        }
        JSONObject data = new JSONObject();
        data.put("level", level);
        data.put("nextLevelTitleCount", levels.getIntValue(Math.min(level + 1, levels.size() - 1)));
        return data;
    }

    private synchronized Object gateReward(JSONObject params) throws GameServer.ServerError {
        int gate = params.getIntValue("gateNumber");
        BigDecimal amount = mReported.remove(gate);
        if (amount == null) {
            throw new GameServer.ServerError("100001", "红包已领取");
        }
        JSONObject data = reward(byVideo(amount, params));
        mLastGate = gate;
        if (params.getIntValue("openTag") == 1) {
            data.put("rewardTaskVO", updateRedTask(gate));
        }
        return data;
    }

    private synchronized Object taskReward(JSONObject params) throws GameServer.ServerError {
        int taskId = params.getIntValue("taskId");
        BigDecimal amount = taskAmount(taskId);
        if (!mPaidTasks.add(taskId)) {
            throw new GameServer.ServerError("100001", "红包已领取");
        }
        return reward(byVideo(amount, params));
    }

    private synchronized Object startRedTask(JSONObject params) throws GameServer.ServerError {
        RedTask task = currentRedTask();
        if (task == null || !task.taskId.equals(params.getString("taskId")) || task.taskStatus != TASK_TO_GET) {
            throw new GameServer.ServerError("100003", "红包任务不存在");
        }
        task.taskStatus = TASK_DOING;
        task.etime = validUntil();
        JSONObject data = new JSONObject();
        data.put("etime", task.etime);
        return data;
    }

    /** Offers a task at the offer gate when none is running, counts gates of a started one. */
    private RedTask updateRedTask(int gate) {
        JSONObject cfg = mConfig.getJSONObject("redTask");
        RedTask task = currentRedTask();
        if (task == null && gate >= mNextOfferGate) {
            task = new RedTask();
            task.taskNum = ++mTaskCount;
            task.taskId = "rt" + task.taskNum;
            task.answerTarget = cfg.getIntValue("answerTarget");
            task.amount = cfg.getString("amount");
            task.etime = validUntil();
            mRedTask = task;
        } else if (task != null && task.taskStatus == TASK_DOING && ++task.answerNum >= task.answerTarget) {
            task.taskStatus = TASK_DONE;
        }
        return task;
    }

    /** The red task, dropped once expired (the next one is then offered everyGates later). */
    private RedTask currentRedTask() {
        if (mRedTask != null && System.currentTimeMillis() >= mRedTask.etime) {
            mRedTask = null;
            mNextOfferGate = mLastGate + mConfig.getJSONObject("redTask").getIntValue("everyGates");
        }
        return mRedTask;
    }

    private long validUntil() {
        return System.currentTimeMillis() + mConfig.getJSONObject("redTask").getIntValue("validMinutes") * 60 * 1000L;
    }

    private BigDecimal gateAmount(int gate) {
        JSONArray bands = mConfig.getJSONArray("gateAmounts");
        for (int i = 0; i < bands.size(); i++) {
            int upTo = bands.getJSONObject(i).getIntValue("upTo");
            if (upTo == -1 || gate <= upTo) {
                return bands.getJSONObject(i).getBigDecimal("amount");
            }
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal taskAmount(int taskId) throws GameServer.ServerError {
        JSONArray rewards = mConfig.getJSONObject("config").getJSONArray("achiveTaskReward");
        if (taskId < 0 || taskId >= rewards.size()) {
            throw new GameServer.ServerError("100002", "任务不存在");
        }
        return rewards.getBigDecimal(taskId);
    }

    private BigDecimal byVideo(BigDecimal amount, JSONObject params) {
        return params.getIntValue("rewardType") == 1 ? amount.multiply(mConfig.getBigDecimal("videoMultiple")) : amount;
    }

    /** Credits the amount and answers it with the new balance. */
    private JSONObject reward(BigDecimal amount) {
        JSONObject data = new JSONObject();
        data.put("amount", GameServer.money(amount));
        data.put("balance", mServer.credit(amount));
        data.put("huanChongStatus", isBuffer());
        return data;
    }

    /** The balance lies just below a withdraw step (buffer.from to buffer.to). */
    private boolean isBuffer() {
        JSONObject buffer = mConfig.getJSONObject("buffer");
        BigDecimal balance = mServer.getBalance();
        return balance.compareTo(buffer.getBigDecimal("from")) >= 0 && balance.compareTo(buffer.getBigDecimal("to")) < 0;
    }
}
