/*
 * The static facade the app calls. Each method gets its service from ServiceManager, which creates
 * each service once on first use, and passes the arguments and callback through unchanged. The one
 * exception is getExtraRewardConfig, which builds a default config itself. init must run first
 * because it stores the application Context, which DataCenter reads and WeChat login receives,
 * before the three config checks.
 */
package com.valrera.android.xsbusi;

import android.content.Context;

import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.bridge.android.AnswerReward40Callback;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.LuckDrawServiceV2;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;
import com.valrera.android.xsbusi.service.WithdrawServiceV4;

import java.util.List;

/**
 * 应用调用的 SDK 入口，每个方法交给做这件事的服务
 */
public class XSBusiSdk {

    /**
     * 在 Application.onCreate 调用：记下 Context，向服务器请求初始化、红包和抽奖配置
     */
    public static void init(Context context) {
        // The application context is stored rather than the one passed in, because it lives in a
        // static field for the whole process and would otherwise keep an Activity alive.
        XSBusi.context = context.getApplicationContext();
        // These getService calls also create the three services, so init is where their instances
        // are first built.
        ServiceManager.getService(InitConfigService.class).checkConfigUpdate();
        ServiceManager.getService(RedPacketServiceV2.class).checkConfigUpdate();
        ServiceManager.getService(LuckDrawServiceV2.class).checkConfigUpdate();
    }

    /**
     * True once a non-empty WeChat openId is stored in DataCenter, so it stays true after
     * restarts.
     */
    public static boolean isWXBind() {
        return WxHandler.isBind();
    }

    /**
     * This uses the Context stored by init, so init must have run; the result arrives only through
     * the callback.
     */
    public static void wxBind(WxHandler.WXLoginResultCallback callback) {
        WxHandler.login(XSBusi.context, callback);
    }

    public static String getUserAmount() {
        return ServiceManager.getService(GameDataService.class).getAmountString();
    }

    /**
     * The three withdraw overloads take an id, a luck draw reward or a red task, and all reach the
     * same WithdrawServiceV4 instance and report through WithdrawCallback.
     */
    public static void withdraw(int id, WithdrawCallback callback) {
        ServiceManager.getService(WithdrawServiceV4.class).withdraw(id, callback);
    }

    public static void withdraw(LuckDrawReward reward, WithdrawCallback callback) {
        ServiceManager.getService(WithdrawServiceV4.class).withdraw(reward, callback);
    }

    public static void withdraw(LocalRedTask task, WithdrawCallback callback) {
        ServiceManager.getService(WithdrawServiceV4.class).withdraw(task, callback);
    }

    /**
     * maxId is passed unchanged to the record query; the list arrives through the callback.
     */
    public static void getWithdrawRecord(int maxId, WithdrawRecordCallback callback) {
        ServiceManager.getService(WithdrawServiceV4.class).getWithdrawRecord(maxId, callback);
    }

    /**
     * This goes to WithdrawServiceV4.getGameConfig, whatever the method's own name suggests.
     */
    public static void getNewWithdrawConfig(WithdrawConfigCallback callback) {
        ServiceManager.getService(WithdrawServiceV4.class).getGameConfig(callback);
    }

    public static int getChaiCD() {
        return ServiceManager.getService(RedPacketServiceV2.class).getChaiRedPacketCD();
    }

    /**
     * Both getRedPacketReward overloads reach RedPacketServiceV2; this one passes no force flag,
     * and the next passes force through as given.
     */
    public static void getRedPacketReward(String configId, boolean hasVideo, RewardCallback callback) {
        ServiceManager.getService(RedPacketServiceV2.class).getRedPacketReward(configId, hasVideo, callback);
    }

    public static void getRedPacketReward(String configId, boolean hasVideo, boolean force, RewardCallback callback) {
        ServiceManager.getService(RedPacketServiceV2.class).getRedPacketReward(configId, hasVideo, force, callback);
    }

    /**
     * This goes to getWinRewardConfig, with times and index passed as given.
     */
    public static void getWinReward(int times, int index, RedPacketConfigCallback callback) {
        ServiceManager.getService(RedPacketServiceV2.class).getWinRewardConfig(times, index, callback);
    }

    /**
     * 服务没有额外奖励配置：返回的配置 type 为 0，不提供视频翻倍
     */
    public static RedPacketRewardConfig getExtraRewardConfig(int times, int index) {
        // A new object is built on each call, so each returned config carries a fresh random
        // configId.
        return new RedPacketRewardConfig();
    }

    /**
     * This goes to getAchiveTaskRewardConfig; the config arrives through RedPacketConfigCallback.
     */
    public static void getAchiveTaskRewardConfig(int taskId, RedPacketConfigCallback callback) {
        ServiceManager.getService(RedPacketServiceV2.class).getAchiveTaskRewardConfig(taskId, callback);
    }

    /**
     * This goes to getAnswerReward40; the result holds the amount as a string in data.amount.
     */
    public static void getAnswerReward(int winTimes, AnswerReward40Callback callback) {
        ServiceManager.getService(RedPacketServiceV2.class).getAnswerReward40(winTimes, callback);
    }

    /**
     * This returns synchronously whatever task RedPacketServiceV2 gives back.
     */
    public static LocalRedTask getWithdrawRedTask() {
        return ServiceManager.getService(RedPacketServiceV2.class).getWithdrawRedTask();
    }

    /**
     * The draw result arrives asynchronously through LuckDrawCallback.
     */
    public static void luckDraw(int drawId, LuckDrawCallback callback) {
        ServiceManager.getService(LuckDrawServiceV2.class).luckDraw(drawId, callback);
    }

    public static int getNextDrawPoint(int points) {
        return ServiceManager.getService(LuckDrawServiceV2.class).getNextDrawPoint(points);
    }

    /**
     * getLuckDrawConfig and getLuckyDrawRewards call two different service methods,
     * getLuckDrawConfig and getLuckDrawRewardList.
     */
    public static List<LuckDrawReward> getLuckDrawConfig() {
        return ServiceManager.getService(LuckDrawServiceV2.class).getLuckDrawConfig();
    }

    public static List<LuckDrawReward> getLuckyDrawRewards() {
        return ServiceManager.getService(LuckDrawServiceV2.class).getLuckDrawRewardList();
    }

    /**
     * This and the following flag getters each return synchronously whatever InitConfigService
     * currently reports.
     */
    public static boolean isDrawInsertion() {
        return ServiceManager.getService(InitConfigService.class).isDrawInsertion();
    }

    public static boolean isTaskInsertion() {
        return ServiceManager.getService(InitConfigService.class).isTaskInsertion();
    }

    public static boolean isAnswerInsertion() {
        return ServiceManager.getService(InitConfigService.class).isAnswerInsertion();
    }

    public static boolean hasDTInterval() {
        return ServiceManager.getService(InitConfigService.class).hasDTInterval();
    }

    public static boolean isBuffer() {
        return ServiceManager.getService(InitConfigService.class).isBuffer();
    }

    public static boolean getDesensitization() {
        return ServiceManager.getService(InitConfigService.class).getDesensitization();
    }

    public static boolean isAnonnOpen() {
        return ServiceManager.getService(InitConfigService.class).isAnonnOpen();
    }
}
