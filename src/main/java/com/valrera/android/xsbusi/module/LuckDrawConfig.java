/*
 * A config holder whose nested Data carries the reward list and one RewardLuckDrawCfg object.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

public class LuckDrawConfig {
    public Data data;

    public LuckDrawConfig() {
    }

    public static class Data {
        public List<LuckDrawReward> rewards;
        public RewardLuckDrawCfg rewardLuckDrawCfg;

        public Data() {
        }
    }
}
