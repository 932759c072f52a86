/*
 * Reads switches and a few values from the base/init/config reply through BaseService. Every
 * getter goes through getData. When no config exists yet, or the reply had no data, getData falls
 * back to a shared default-constructed Data, so callers never see null.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.InitConfig;

/**
 * 服务器初始化配置中的开关；配置未到时全部关闭
 */
public class InitConfigService extends BaseService<InitConfig> {
    /**
     * One default instance serves all callers, so changing its fields would change every fallback.
     */
    private static final InitConfig.Data EMPTY = new InitConfig.Data();

    @Override
    protected String getRequestAction() {
        // BaseService appends this to the base server URL.
        return "base/init/config";
    }

    private InitConfig.Data getData() {
        return config != null && config.data != null ? config.data : EMPTY;
    }

    public boolean luckDrawNewCfg() {
        // Like every flag here, this reads the default Data's value until a reply with data
        // arrives.
        return getData().luckDrawNewCfg;
    }

    public boolean isRTOpen() {
        return getData().rtOpen;
    }

    public boolean isQtsOpen() {
        return getData().qtsOpen;
    }

    public boolean isRTLDOpen() {
        return getData().rtldOpen;
    }

    public boolean isRTCLOpen() {
        return getData().rtclOpen;
    }

    public boolean isRTDTPop() {
        return getData().rtdtPop;
    }

    public boolean isGDTPopOpen() {
        return getData().gdtPopOpen;
    }

    public boolean isInsertion() {
        return getData().insertion;
    }

    public String getInsertionConfig() {
        // A null insertionConfig comes back as empty text, so callers need no null check.
        return getData().insertionConfig != null ? getData().insertionConfig : "";
    }

    public int getRewardTipCount() {
        return getData().rewardTipCount;
    }

    public boolean isDrawInsertion() {
        return getData().drawInsertion;
    }

    public boolean isTaskInsertion() {
        return getData().taskInsertion;
    }

    public boolean isAnswerInsertion() {
        return getData().answerInsertion;
    }

    public boolean hasDTInterval() {
        return getData().dtInterval;
    }

    public boolean isBuffer() {
        return getData().buffer;
    }

    public boolean getDesensitization() {
        return getData().desensitization;
    }

    public boolean isAnonnOpen() {
        return getData().anonnOpen;
    }

    public boolean isBuisOpen() {
        return getData().buisOpen;
    }

    public int getWithdrawMode() {
        return getData().withdrawMode;
    }
}
