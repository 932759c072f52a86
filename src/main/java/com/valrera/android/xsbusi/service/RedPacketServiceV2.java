/*
 * Fetches the red-packet config from the server and turns each reward event (level win, task,
 * ad-gated packet) into a RedPacketRewardConfig that is cached by configId until the player claims
 * it. A claim is a two-step flow: one of the get…Config methods posts a request and caches the
 * config, then getRedPacketReward plays a rewarded or full-screen video if needed and posts the
 * claim. Shared state is the in-memory config map, a set of configIds with a claim in flight, and
 * values persisted in DataCenter: the daily and total win counts, the last forced-extra-reward
 * step, the reward-tip count and one local red task. The red task is rebuilt from each level-win
 * claim response and then moves through its states via the pop, report, show and withdraw methods.
 */
package com.valrera.android.xsbusi.service;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.AnswerReward40Callback;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskReportCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward40Result;
import com.valrera.android.xsbusi.module.ForceCfg;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketGetResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.RedPacketValue;
import com.valrera.android.xsbusi.module.RedTaskConfig;
import com.valrera.android.xsbusi.module.RedTaskReportResult;
import com.valrera.android.xsbusi.utils.Utils;
import com.valrera.android.xsbusi.view.RewardToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedPacketServiceV2 extends BaseService<RedPacketConfigV2> {
    /**
     * Day key used to detect a date change for the daily win count. Only the calendar day matters,
     * so any two times on the same day format to the same string.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
    private static final String KEY_DAILY_SUC_COUNT = "SUC_DAILY_COUNT";
    private static final String KEY_DAILY_DATE = "SUC_DAILY_DATE";
    private static final String KEY_SUC_COUNT = "DT_SUC_COUNT";
    private static final String LAST_FORCE_INFO = "LAST_FORCE_INFO";
    private static final String KEY_REWARD_TIP = "REWARD_TIP_POP";

    /**
     * Starts true and is set false after the first successful config update; nothing in this class
     * sets it back to true.
     */
    private boolean expired = true;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    /**
     * After a successful update, zero values for the full-video threshold and the minimum
     * full-video play time are replaced by 100 and 10. Without this, a zero fullvideo would make
     * isFullVideoMode false for every positive win count, and a zero playTime would count every
     * full video as watched.
     */
    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
        if(isConfigReady()) {
            if(config.data.fullvideo == 0) {
                config.data.fullvideo = 100;
            }
            if(config.data.playTime == 0) {
                config.data.playTime = 10;
            }
        }
    }

    @Override
    protected boolean isUpdateBlocked() {
        return true;
    }

    @Override
    protected String getRequestAction() {
        return "base/tv/config/v4";
    }

    public String getConfig() {
        return JSON.toJSONString(config);
    }

    public void reportLevel(int level) {
        ServiceManager.getService(DeepService.class).onKeyLevel(level);
    }

    /**
     * Returns the configured cooldown, or Integer.MAX_VALUE when the config is not loaded, has no
     * chai section, or its cd is zero or negative.
     */
    public int getChaiRedPacketCD() {
        if(isConfigReady() && config.data.chaiCfg != null) {
            if(config.data.chaiCfg.cd > 0) {
                return config.data.chaiCfg.cd;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Set while an ad-gated packet from getChaiRedPacketConfig is being fetched, so a second call
     * is rejected at once; cleared in onAdOver, onAdError and onAdCD.
     */
    private boolean CHAING = false;
    /**
     * Plays a reward video and requests the packet amount while it plays, then reports the result
     * to the callback once the ad ends. The resulting config is cached with source 1004, which
     * getRedPacketReward later treats as already paid.
     */
    public void getChaiRedPacketConfig(int index, RedPacketConfigCallback callback) {
        if(!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        if(CHAING) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", index, null));
            return;
        }
        CHAING = true;
        AdData adData = new AdData();
        adData.setId("1004");
        adData.setSource("1004");
        adData.setType("reward_video");
        adData.setRedPacket(true);

        XSAdSdk.showAd(adData, new XSAdSdk.VideoRewardCallback() {
            // Filled by the request fired in onAdPlay and read in onAdOver. If the ad ends before
            // the response arrives, it is still null, and onAdOver reports code -2.
            private RedPacketGetResult redPacketGetResult;
            @Override
            public void onAdPlay() {
                Map<String, Object> params = new HashMap<>();
                params.put("redpackIndex", index);
                params.put("rewardType", 1);
                postRequest("dfdr/redpack/chai/reward", params,new RequestHandler<RedPacketGetResult>() {
                    @Override
                    public void onPostRequestSuccess(String action, RedPacketGetResult result, String response) {
                        redPacketGetResult = result;
                    }

                    @Override
                    public void onPostRequestFail(String action, int code, String message) {
                        redPacketGetResult = new RedPacketGetResult();
                        redPacketGetResult.code = "-1";
                        redPacketGetResult.msg = "领取红包失败，请检查您的网络链接";
                    }

                    @Override
                    public void onPostRequestServerError(String action, String code, String msg) {
                        redPacketGetResult = new RedPacketGetResult();
                        redPacketGetResult.code = code;
                        redPacketGetResult.msg = msg;
                    }
                });
            }

            @Override
            public void onAdOver() {
                CHAING = false;
                if(redPacketGetResult == null) {
                    redPacketGetResult = new RedPacketGetResult();
                    redPacketGetResult.code = "-2";
                    redPacketGetResult.msg = "领取红包失败，请检查您的网络链接";
                }
                // A "0" code is not enough on its own: a response that lacks data, amount or
                // balance is logged as a server error and reported as a failure.
                if("0".equals(redPacketGetResult.code)) {
                    if(redPacketGetResult.data == null || TextUtils.isEmpty(redPacketGetResult.data.amount) ||
                            TextUtils.isEmpty(redPacketGetResult.data.balance)) {
                        UnityNative.OnEvent("REDPACKET_SERVER_ERROR_1004");
                        callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "领取红包失败，请检查您的网络链接", index, null));
                    }else {
                        // The server has already credited this packet, so the game data is updated
                        // here and the cached config exists only to show the amount.
                        ServiceManager.getService(GameDataService.class).onReward(1004,redPacketGetResult.data.amount, redPacketGetResult.data.balance);
                        RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
                        float value = Utils.getFloatValue(redPacketGetResult.data.amount);
                        rewardConfig.source = 1004;
                        rewardConfig.value = value;
                        rewardConfig.type = 2;
                        rewardConfig.huanChongStatus = redPacketGetResult.data.huanChongStatus;
                        rewardConfigMap.put(rewardConfig.configId, rewardConfig);
                        callback.onRedPacketConfigGet(new RedPacketConfigResult(0,"",index, rewardConfig));
                    }
                }else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, redPacketGetResult.msg, index, null));
                }

            }

            @Override
            public void onAdError() {
                CHAING = false;
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "视频播放失败，请稍后重试", index, null));
            }

            @Override
            public void onAdCD() {
                CHAING = false;
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "", index, null));
            }
        });
    }

    /**
     * Requests the reward for an achievement task and caches it with source 1006 and the task id
     * as index, so the later claim posts to the task reward action with the same id.
     */
    public void getAchiveTaskRewardConfig(int index, RedPacketConfigCallback callback) {
        if(!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", index);
        postRequest("dfdr/redpack/task/show", params,new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String action, RedPacketValue result, String response) {
                if(result.data != null) {
                    RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
                    rewardConfig.source = 1006;
                    rewardConfig.value = Utils.getFloatValue(result.data.amount);
                    rewardConfig.type = 0;
                    rewardConfig.index = index;
                    rewardConfig.huanChongStatus = result.data.huanChongStatus;
                    rewardConfigMap.put(rewardConfig.configId, rewardConfig);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0,"",index, rewardConfig));
                }else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", index, null));
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String message) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", index, null));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, index,null));
            }
        });

    }

    /**
     * Reads a local per-index value without contacting the server. It returns 0 when the config is
     * not loaded, the array is missing or the index is out of range, e.g. index 3 with a
     * three-element array.
     */
    public float getAchiveTaskRewardValue(int index) {
        if(isConfigReady()) {
            if(config.data.achiveTaskReward != null  && index >= 0 && index < config.data.achiveTaskReward.length) {
                return config.data.achiveTaskReward[index];
            }
        }
        return 0;
    }

    /**
     * Calls checkDailyData first, so a count stored on an earlier day reads as 0.
     */
    public int getDailySUCCount() {
        checkDailyData();
        return DataCenter.getInt(KEY_DAILY_SUC_COUNT, 0);
    }

    /**
     * getDailySUCCount already resets a stale day. Then the count is incremented and today's date
     * is stored, so the next change of day resets it again.
     */
    public void addDailySUCCount() {
        checkDailyData();
        DataCenter.putInt(KEY_DAILY_SUC_COUNT, getDailySUCCount() +1);
        DataCenter.putString(KEY_DAILY_DATE, sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    public void setSUCCCount(int count) {
        DataCenter.putInt(KEY_SUC_COUNT, count);
    }

    public int getSUCCCOUNT() {
        return DataCenter.getInt(KEY_SUC_COUNT, 0);
    }

    /**
     * Clears the daily count when the stored day differs from the current TimeService day. This
     * includes the case where no date has been stored yet, because the date is written only by
     * addDailySUCCount.
     */
    private synchronized void checkDailyData() {
        String currDate = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));

        String lastDate = DataCenter.getString(KEY_DAILY_DATE, null);

        if(!currDate.equals(lastDate)) {
            DataCenter.remove(KEY_DAILY_SUC_COUNT);
        }
    }


    /**
     * Runs its side effects before checking the config: the level report, the total win count (set
     * to times), the daily count increment and the WithdrawServiceV4 expiry flag. They happen even
     * if the request is never sent.
     */
    public void getWinRewardConfig(int times, int index, RedPacketConfigCallback callback) {
        reportLevel(times);
        setSUCCCount(times);
        addDailySUCCount();
        WithdrawServiceV4.isExpired = true;
        if(!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("gateNumber", times);
        params.put("questionId", index);
        params.put("openTag", ServiceManager.getService(InitConfigService.class).isRTOpen() ? 1 : 0);
        postRequest("dfdr/gate/report", params,new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String action, RedPacketValue result, String response) {
                if(result.data != null) {
                    RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
                    rewardConfig.source = 1001;
                    rewardConfig.value = Utils.getFloatValue(result.data.amount);
                    rewardConfig.type = 0;
                    rewardConfig.antiMode = result.data.antiTag == 1;
                    // Whether this win gets a video-multiplied reward comes from the server flag
                    // when isQtsOpen is on, and otherwise from the local schedule in
                    // hasExtraReward, which also advances the stored step.
                    if(ServiceManager.getService(InitConfigService.class).isQtsOpen()) {
                        rewardConfig.hasExtraRewardv2 = result.data.videoMultipleTag == 1;
                    }else {
                        rewardConfig.hasExtraRewardv2 = hasExtraReward(times);
                    }
                    rewardConfig.times = times;
                    rewardConfig.index = index;
                    // Full-video mode is decided only for wins that get the extra reward;
                    // otherwise isFullVideo keeps its default.
                    if(rewardConfig.hasExtraRewardv2) {
                        rewardConfig.isFullVideo = isFullVideoMode(times);
                    }
                    rewardConfig.nextLevelTitleCount = result.data.nextLevelTitleCount;
                    rewardConfig.level = result.data.level;
                    rewardConfig.huanChongStatus = result.data.huanChongStatus;
                    rewardConfigMap.put(rewardConfig.configId, rewardConfig);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0,"",index, rewardConfig));
                }else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", 0, null));
                }
            }
            @Override
            public void onPostRequestFail(String action, int code, String message) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", 0, null));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, 0,null));
            }
        });
    }

    /**
     * Decides whether this win count gets a forced extra reward. Each ForceCfg gives a win range
     * [times[0], times[1]] (-1 means open) and a cycle of gaps in rate. The first matching range
     * that is due records its step in LAST_FORCE_INFO and returns true.
     */
    private boolean hasExtraReward(int winTimes) {
        List<ForceCfg> cfgList = config.data.reward5Cfg.forceCfgs;
        if(cfgList == null || cfgList.isEmpty()) {
            return false;
        }

        for(ForceCfg forceCfg : cfgList) {
            if((forceCfg.times[0] != -1 && winTimes < forceCfg.times[0]) || (forceCfg.times[1] != -1 && winTimes > forceCfg.times[1])) {
                continue;
            }

            int lastForceTimes = -1;
            int lastForceIndex = -1;
            int lastForceTarget = 0;
            // stored as "times_index_target"
            String lastForce = getLastForce();
            if(!TextUtils.isEmpty(lastForce)) {
                String[] params = lastForce.split("_");
                lastForceTimes = Utils.getIntValue(params[0]);
                lastForceIndex = Utils.getIntValue(params[1]);
                lastForceTarget = Utils.getIntValue(params[2]);
            }

            // The stored step belongs to this range, so move to the next gap, wrapping past the
            // end of rate. Example: times=[10,30], rate=[3,5], stored "10_0_12": index becomes 1,
            // and the next extra reward is due at 12+5=17. From "10_1_17" the index wraps to 0 and
            // the next is due at 17+3=20.
            if(lastForceTimes == forceCfg.times[0]) {
                lastForceIndex += 1;
                if(lastForceIndex > forceCfg.rate.length -1) {
                    lastForceIndex = 0;
                }
                if(winTimes >= lastForceTarget + forceCfg.rate[lastForceIndex]) {
                    saveLastForce(forceCfg.times[0], lastForceIndex, winTimes);
                    return true;
                }
            }else {
                if(winTimes >= forceCfg.times[0] + forceCfg.rate[0] - 1) {
                    saveLastForce(forceCfg.times[0], 0, winTimes);
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Stores the step as "times_index_target": the range start, the position in rate, and the win
     * count at which it fired. This is the format hasExtraReward splits on "_".
     */
    private void saveLastForce(int times, int index, int target) {
        DataCenter.putString(LAST_FORCE_INFO, times + "_" + index + "_" + target);
    }

    private String getLastForce() {
        return DataCenter.getString(LAST_FORCE_INFO, null);
    }

    /**
     * True for win counts up to the configured fullvideo threshold (100 by default after an
     * update). In that range the extra reward plays a full-screen video instead of a reward video.
     */
    private boolean isFullVideoMode(int winTimes) {
        if(!isConfigReady()) {
            return false;
        }
        return winTimes <= config.data.fullvideo;
    }


    /**
     * Configs waiting to be claimed, keyed by configId. Entries are added by the three get…Config
     * methods and removed only after a forced claim or a successful claim that returned amount and
     * balance.
     */
    private Map<String, RedPacketRewardConfig> rewardConfigMap = new HashMap<>();
    /**
     * ConfigIds whose claim is in progress; each exit path of a claim removes its id so the packet
     * can be retried.
     */
    private Set<String> rewardDoingMap = new HashSet<>();
    public void getRedPacketReward(String configId, boolean hasVideo, RewardCallback callback) {
        getRedPacketReward(configId, hasVideo, false, callback);
    }
    /**
     * The source-1004 check comes before the in-flight check because those packets were paid
     * during getChaiRedPacketConfig. They are reported with their cached value each time, without
     * a request, and stay in the map.
     */
    public void getRedPacketReward(String configId, boolean hasVideo, boolean force, RewardCallback callback) {
        RedPacketRewardConfig redPacketRewardConfig = rewardConfigMap.get(configId);
        if(redPacketRewardConfig == null) {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "未找到红包配置", configId,1, 0));
            return;
        }
        if(redPacketRewardConfig.source == 1004) {
            callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, redPacketRewardConfig.value));
            return;
        }
        if(rewardDoingMap.contains(configId)) {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "红包正在领取中", configId, 1, 0));
            return;
        }
        rewardDoingMap.add(configId);
        // With no video requested and no extra reward, there is no ad. A forced claim drops the
        // config and reports success with amount 0 without any request, possibly showing an
        // interstitial for level wins. An unforced claim posts a non-video claim.
        if(!hasVideo && !redPacketRewardConfig.hasExtraRewardv2) {
            if(force) {
                rewardDoingMap.remove(redPacketRewardConfig.configId);
                rewardConfigMap.remove(redPacketRewardConfig.configId);
                if(XSBusiSdk.isAnswerInsertion() && redPacketRewardConfig.source == 1001) {
                    if(ServiceManager.getService(InitConfigService.class).isInsertion() && (isPlayRewardAd || hasInsertionAd(redPacketRewardConfig.times) || UnityNative.getAdMeet())) {
                        isPlayRewardAd = false;
                        UnityNative.setAdMeet(false);
                        showInsertionAd(redPacketRewardConfig.times);
                    }
                }
                callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, 0));
            }else {
                getRedPacketReward(redPacketRewardConfig, callback, false);
            }
            return;
        }

        // The tip is shown only for extra rewards played as reward videos, i.e. for win counts
        // above the full-video threshold.
        if(redPacketRewardConfig.hasExtraRewardv2 && !redPacketRewardConfig.isFullVideo) {
            showRewardTip(redPacketRewardConfig.times);
        }

        AdData adData = new AdData();
        adData.setId(redPacketRewardConfig.source + "");
        adData.setSource(redPacketRewardConfig.source + "");
        // Full-screen videos ignore the ad cooldown, so onAdCD should not block the extra reward
        // in that mode.
        if(redPacketRewardConfig.isFullVideo) {
            adData.setType("full_video");
            adData.setCdIgnor(true);
        }else {
            adData.setType("reward_video");
        }
        adData.setRedPacket(true);

        XSAdSdk.showAd(adData, new XSAdSdk.VideoRewardCallback() {
            // Set in onAdPlay from elapsedRealtime, which is not affected by clock changes.
            // onAdOver subtracts it to measure how long the ad played.
            private long playTime = 0;
            @Override
            public void onAdPlay() {
                playTime = SystemClock.elapsedRealtime();
                if(redPacketRewardConfig.source == 1002) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("index", redPacketRewardConfig.index + "");
                        jsonObject.put("succ", redPacketRewardConfig.times + "");
                        UnityNative.OnEventString("ERewardStart", jsonObject.toJSONString());
                    }catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdOver() {
                if(redPacketRewardConfig.source == 1002) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("index", redPacketRewardConfig.index + "");
                        jsonObject.put("succ", redPacketRewardConfig.times + "");
                        jsonObject.put("time", (SystemClock.elapsedRealtime() - playTime) / 1000 + "");
                        UnityNative.OnEventString("ERewardEnd", jsonObject.toJSONString());
                    }catch (Exception e) {

                    }
                }
                // a full-screen video only counts as watched after the configured play time
                if(!redPacketRewardConfig.isFullVideo || SystemClock.elapsedRealtime() - playTime >= config.data.playTime * 1000) {
                    getRedPacketReward(redPacketRewardConfig, callback, true);
                }else {
                    getRedPacketReward(redPacketRewardConfig, callback, false);
                }
            }

            // Only the in-flight mark is cleared; the config stays cached, so the same configId
            // can be claimed again.
            @Override
            public void onAdError() {
                rewardDoingMap.remove(configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-2, "视频播放失败，请重试领取", configId,1, 0));
            }

            @Override
            public void onAdCD() {
                rewardDoingMap.remove(configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-3, "", configId, 1, 0));
            }
        });
    }

    /**
     * Shows a toast while the number of tips shown so far is below the remote tip count. Each
     * showing raises the stored count. The number shown is fullvideo + count*5 + 5 - winTimes,
     * e.g. 100+2*5+5-90=25, and falls back to 5 when that is zero or negative.
     */
    private void showRewardTip(int winTimes) {
        int rewardTipCount = ServiceManager.getService(InitConfigService.class).getRewardTipCount();
        if(hasRewardTip(rewardTipCount)) {
            addRewardTipCount();
            int target = config.data.fullvideo + rewardTipCount *5 +5 - winTimes;
            if(target <= 0) {
                target = 5;
            }
            RewardToast.showRewardToast(target);
        }
    }

    private boolean hasRewardTip(int count) {
        return count > DataCenter.getInt(KEY_REWARD_TIP, 0);
    }

    private void addRewardTipCount() {
        DataCenter.putInt(KEY_REWARD_TIP, DataCenter.getInt(KEY_REWARD_TIP, 0) + 1);
    }

    /**
     * Posts the claim for the packet's source: level wins (1001) send gate number, question and
     * openTag, and tasks (1006) send the task id. Any other source is rejected after clearing its
     * in-flight mark. rewardType is 1 for a video claim and 0 otherwise.
     */
    private void getRedPacketReward(RedPacketRewardConfig redPacketRewardConfig, RewardCallback callback, boolean isVideo) {
        Map<String, Object> params = new HashMap<>();
        String action;
        if(redPacketRewardConfig.source == 1001) {
            params.put("gateNumber", redPacketRewardConfig.times);
            params.put("questionId", redPacketRewardConfig.index);
            params.put("openTag", ServiceManager.getService(InitConfigService.class).isRTOpen() ? 1 : 0);
            action = "dfdr/gate/reward";
        }else if (redPacketRewardConfig.source == 1006) {
            params.put("taskId", redPacketRewardConfig.index);
            action = "dfdr/redpack/task/reward";
        }else {
            rewardDoingMap.remove(redPacketRewardConfig.configId);
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "不支持的红包类型", redPacketRewardConfig.configId, 1, 0));
            return;
        }
        params.put("rewardType", isVideo ? 1 : 0);
        postRequest(action, params,new RequestHandler<RedPacketGetResult>() {
            @Override
            public void onPostRequestSuccess(String action, RedPacketGetResult result, String response) {
                rewardDoingMap.remove(redPacketRewardConfig.configId);
                // Interstitial pacing for level wins. A video claim on a level scheduled by
                // hasInsertionAd only sets the pending flags, so the interstitial does not follow
                // a reward video. The next qualifying claim, with a pending flag or on a scheduled
                // level, clears the flags and shows it.
                if(XSBusiSdk.isAnswerInsertion() && redPacketRewardConfig.source == 1001) {
                    boolean open = ServiceManager.getService(InitConfigService.class).isInsertion();
                    if(open && isVideo && hasInsertionAd(redPacketRewardConfig.times)) {
                        isPlayRewardAd = true;
                        UnityNative.setAdMeet(true);
                    }else if( open && (isPlayRewardAd || hasInsertionAd(redPacketRewardConfig.times) || UnityNative.getAdMeet())){
                        isPlayRewardAd = false;
                        UnityNative.setAdMeet(false);
                        showInsertionAd(redPacketRewardConfig.times);
                    }
                }
                // A success response without data, amount or balance counts as a failure. The
                // config stays in rewardConfigMap, so the caller can retry with the same configId.
                if(result.data == null || TextUtils.isEmpty(result.data.amount) || TextUtils.isEmpty(result.data.balance)) {
                    UnityNative.OnEvent("REDPACKET_SERVER_ERROR_" +redPacketRewardConfig.source);
                    callback.onRedPacketReward(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", redPacketRewardConfig.configId,1, 0));
                }else {
                    rewardConfigMap.remove(redPacketRewardConfig.configId);
                    ServiceManager.getService(GameDataService.class).onReward(redPacketRewardConfig.source, result.data.amount, result.data.balance);

                    if(redPacketRewardConfig.source == 1001) {
                        // Each level-win claim refreshes the local red task from the response; a
                        // missing task object clears the stored one.
                        updateRedTaskConfig(result.data.rewardTaskVO);
                    }

                    callback.onRedPacketReward(new RedPacketRewardResult(0, "", redPacketRewardConfig.configId,1, Utils.getFloatValue(result.data.amount)));
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String message) {
                rewardDoingMap.remove(redPacketRewardConfig.configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", redPacketRewardConfig.configId, 1, 0));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                rewardDoingMap.remove(redPacketRewardConfig.configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-1, msg, redPacketRewardConfig.configId, 1, 0));
            }
        });
    }

    /**
     * Pending-interstitial flag, set after a video claim on a scheduled level and cleared when the
     * interstitial is shown. It is kept alongside UnityNative's ad-meet flag, and either one
     * triggers the next interstitial.
     */
    private boolean isPlayRewardAd;

    /**
     * The config is comma-separated "max_order" segments, checked in order. A win count in the
     * first segment qualifies when it is a multiple of order; in a later segment, the offset past
     * the previous max must be a multiple. Example "20_2,50_3": 14 → 14%2==0 true, 26 →
     * (26-20)%3==0 true, 60 → false. A config with no comma yields false.
     */
    private boolean hasInsertionAd(int winTimes) {
        String insertionConfig = ServiceManager.getService(InitConfigService.class).getInsertionConfig();
        if(insertionConfig.length() <= 0 || !insertionConfig.contains(",")) {
            return false;
        }
        String[] params = insertionConfig.split(",");

        for(int i =0; i < params.length; i++) {
            String[] param = params[i].split("_");
            int max = Integer.parseInt(param[0]);
            int order = Integer.parseInt(param[1]);
            if(winTimes <= max) {
                if(i == 0) {
                    return winTimes % order == 0;
                }else {
                    String[] prevParam = params[i-1].split("_");
                    int prevMax = Integer.parseInt(prevParam[0]);
                    return (winTimes - prevMax) % order == 0;
                }
            }
        }

        return false;
    }

    /**
     * The placement name includes the win count; ad outcomes are not used.
     */
    private void showInsertionAd(int times) {
        XSAdSdk.showInterVideo("answer_insertion_1001_" + times, new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdPlay() {

            }

            @Override
            public void onAdOver() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdCD() {

            }
        });
    }

    /**
     * Rebuilds the stored task from the server's task object. The target is the current total win
     * count plus the remaining answers, e.g. 40 + (10-3) = 47. For the same task id the stored
     * object is updated in place, so its shown flags survive; a new task id starts a fresh object
     * with the flags unset.
     */
    private void updateRedTaskConfig(RedTaskConfig redTaskConfig) {
        if(redTaskConfig == null) {
            clearLocalRedTask();
            return;
        }
        LocalRedTask localRedTask = getLocalRedTask();
        if(localRedTask != null && redTaskConfig.taskId.equals(localRedTask.sid)) {
            localRedTask.sid = redTaskConfig.taskId;
            localRedTask.status = redTaskConfig.taskStatus;
            localRedTask.taskTarget = getSUCCCOUNT() + (redTaskConfig.answerTarget - redTaskConfig.answerNum);
            localRedTask.taskCount = redTaskConfig.answerTarget;
            localRedTask.amount = redTaskConfig.amount;
            localRedTask.expiredTime = redTaskConfig.etime;
        }else {
            localRedTask = new LocalRedTask();
            localRedTask.id = redTaskConfig.taskNum;
            localRedTask.sid = redTaskConfig.taskId;
            localRedTask.status = redTaskConfig.taskStatus;
            localRedTask.taskTarget = getSUCCCOUNT() + (redTaskConfig.answerTarget - redTaskConfig.answerNum);
            localRedTask.taskCount = redTaskConfig.answerTarget;
            localRedTask.amount =  redTaskConfig.amount;
            localRedTask.expiredTime = redTaskConfig.etime;
        }
        restoreLocalRedTask(localRedTask);
    }

    /**
     * Sources of a pop request: DT is the internal default, while LD and CL are public and each
     * gated by its own remote switch.
     */
    private static final int REDTASK_POP_FROM_DT = 1;
    public static final int REDTASK_POP_FROM_LD = 2;
    public static final int REDTASK_POP_FROM_CL = 3;
    public void checkRedTaskPop(RedTaskPopCallback callback, int from) {
        if(from == REDTASK_POP_FROM_LD) {
            if(!ServiceManager.getService(InitConfigService.class).isRTLDOpen()) {
                callback.onRedTaskPop(null);
                return;
            }
        }
        else if(from == REDTASK_POP_FROM_CL) {
            if(!ServiceManager.getService(InitConfigService.class).isRTCLOpen()) {
                callback.onRedTaskPop(null);
                return;
            }
        }
        else if(from != REDTASK_POP_FROM_DT){
            return;
        }
        // From here on, a missing or expired stored task always means no pop.
        LocalRedTask localRedTask = getLocalRedTask();
        if(localRedTask == null) {
            callback.onRedTaskPop(null);
            return;
        }

        // For the DT source, a task waiting for withdrawal pops once until onRedTaskShow marks it
        // shown, whatever the DT pop switch says. Other states need that switch.
        if(from == REDTASK_POP_FROM_DT) {
            if(localRedTask.status == REDTASK_STATUS_TOWITHDRAW) {
                if(!localRedTask.hasWithdrawShow) {
                    callback.onRedTaskPop(localRedTask);
                }else {
                    callback.onRedTaskPop(null);
                }
                return;
            }

            if(!ServiceManager.getService(InitConfigService.class).isRTDTPop()) {
                callback.onRedTaskPop(null);
                return;
            }
        }
        if(localRedTask.status == REDTASK_STATUS_TOGET) {
            if(from == REDTASK_POP_FROM_CL) {
                callback.onRedTaskPop(localRedTask);
            }else {
                redTaskReport(localRedTask, new RedTaskReportCallback() {
                    @Override
                    public void onRedTaskReportResult(LocalRedTask redTaskReportResult) {
                        callback.onRedTaskPop(redTaskReportResult);
                    }
                });
            }
        }else if(localRedTask.status == REDTASK_STATUS_TODO) {
            if(!localRedTask.hasTODOShow) {
                callback.onRedTaskPop(localRedTask);
            }else {
                callback.onRedTaskPop(null);
            }
        }else {
            callback.onRedTaskPop(null);
        }
    }

    public void redTaskReport(LocalRedTask localRedTask, RedTaskReportCallback callback) {
        redTaskReport(localRedTask, callback, false);
    }

    /**
     * Passes the result only when the code is "0" and data is present; any other outcome,
     * including network errors, yields null.
     */
    public void getAnswerReward40(int winTimes, AnswerReward40Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gateNumber", winTimes);
        postRequest("dfdr/dtIncomeforecast", params, new RequestHandler<AnswerReward40Result>() {
            @Override
            public void onPostRequestSuccess(String action, AnswerReward40Result result, String response) {
                if(result.code.equals("0") && result.getData() != null) {
                    callback.getAnswerReward(result);
                } else {
                    callback.getAnswerReward(null);
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String message) {
                callback.getAnswerReward(null);
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.getAnswerReward(null);
            }
        });
    }

    public void redTaskReport(final LocalRedTask localRedTask, RedTaskReportCallback callback, final boolean targetShowed) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", localRedTask.sid);
        postRequest("dfdr/startRewardRedPackTask", params,new RequestHandler<RedTaskReportResult>() {
            @Override
            public void onPostRequestSuccess(String action, RedTaskReportResult result, String response) {
                if(result.data != null) {
                    localRedTask.expiredTime = result.data.etime;
                    localRedTask.status = REDTASK_STATUS_TODO;
                    localRedTask.hasTODOShow = targetShowed;
                    restoreLocalRedTask(localRedTask);
                    callback.onRedTaskReportResult(localRedTask);
                }else {
                    callback.onRedTaskReportResult(null);
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String message) {
                callback.onRedTaskReportResult(null);
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.onRedTaskReportResult(null);
            }
        });
    }

    /**
     * Matches on the local id (the server's taskNum), not on the server task id. It records the
     * pop as shown for the current state, so checkRedTaskPop and getWithdrawRedTask see it.
     */
    public void onRedTaskShow(int id) {
        LocalRedTask currLocalRedTask = getLocalRedTask();
        if(currLocalRedTask != null && currLocalRedTask.id == id) {
            if(currLocalRedTask.status == REDTASK_STATUS_TODO) {
                currLocalRedTask.hasTODOShow = true;
            }else if(currLocalRedTask.status == REDTASK_STATUS_TOWITHDRAW) {
                currLocalRedTask.hasWithdrawShow = true;
            }
            restoreLocalRedTask(currLocalRedTask);
        }
    }

    private static final int REDTASK_STATUS_TOGET = 0;
    private static final int REDTASK_STATUS_TODO = 1;
    private static final int REDTASK_STATUS_TOWITHDRAW = 2;

    private static final String KEY_LOCAL_REDTASK = "local_red_task";
    /**
     * Every call parses a fresh copy from DataCenter, so changes to a returned task last only if
     * passed to restoreLocalRedTask. Parse errors are swallowed and treated as no task. A task
     * whose expiry time has been reached is deleted and reported as null.
     */
    public LocalRedTask getLocalRedTask() {
        LocalRedTask localRedTask = null;
        try {
            localRedTask = JSON.parseObject(DataCenter.getString(KEY_LOCAL_REDTASK, ""), LocalRedTask.class);
        }catch (Exception e){

        }
        if(localRedTask == null) {
            return null;
        }

        if(ServiceManager.getService(TimeService.class).getCurrentTime() >= localRedTask.expiredTime) {
            clearLocalRedTask();
            return null;
        }

        return localRedTask;
    }

    private void restoreLocalRedTask(LocalRedTask redTask) {
        DataCenter.putString(KEY_LOCAL_REDTASK, JSON.toJSONString(redTask));
    }

    private void clearLocalRedTask() {
        DataCenter.remove(KEY_LOCAL_REDTASK);
    }

    /**
     * Integer.MAX_VALUE unless a started task exists, so no int win count can reach the target.
     */
    public int getRedTaskTarget() {
        LocalRedTask localRedTask = getLocalRedTask();
        if(localRedTask != null && localRedTask.status == REDTASK_STATUS_TODO) {
            return localRedTask.taskTarget;
        }
        return Integer.MAX_VALUE;
    }

    public LocalRedTask getWithdrawRedTask() {
        LocalRedTask localRedTask = getLocalRedTask();
        if(localRedTask != null && localRedTask.status == REDTASK_STATUS_TODO &&
            localRedTask.hasTODOShow) {
            return localRedTask;
        }else if(localRedTask != null && localRedTask.status == REDTASK_STATUS_TOWITHDRAW &&
            localRedTask.hasWithdrawShow) {
            return localRedTask;
        }

        return null;
    }

    public LocalRedTask getDoingRedTask() {
        LocalRedTask localRedTask = getLocalRedTask();
        if(localRedTask != null && localRedTask.status == REDTASK_STATUS_TODO &&
                localRedTask.hasTODOShow) {
            return localRedTask;
        }

        return null;
    }

    /**
     * Runs the pop check with the CL source, where an unstarted task is returned without being
     * reported as started.
     */
    public void hookAppExit(final RedTaskPopCallback callback) {
        checkRedTaskPop(new RedTaskPopCallback() {
            @Override
            public void onRedTaskPop(LocalRedTask localRedTask) {
                callback.onRedTaskPop(localRedTask);
            }
        }, REDTASK_POP_FROM_CL);
    }

    /**
     * Withdrawal ends the task, so the next level-win claim can store a new one.
     */
    public void onRedTaskWithdraw() {
        clearLocalRedTask();
    }
    public boolean isConfigReady() {
        return config != null && config.data != null;
    }


    /**
     * Calls callback.finish() right away when the feature is off or the dialog call returns 0.
     * Otherwise finish waits for a button click with which == 2; results and clicks are logged as
     * events either way.
     */
    public void checkGDTPop(final GDTPopCallback callback) {
        if(ServiceManager.getService(InitConfigService.class).isGDTPopOpen()) {
            int result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                @Override
                public void onButtonClick(int which) {
                    UnityNative.OnEvent("GDTCLICK_" + which);
                    if(which == 2) {
                        callback.finish();
                    }
                }
            });
            UnityNative.OnEvent("GDTPOP_" + result);
            if(result == 0) {
                callback.finish();
            }
        }else {
            callback.finish();
        }
    }
}
