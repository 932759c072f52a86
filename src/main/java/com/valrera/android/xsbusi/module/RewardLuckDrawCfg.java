/*
 * Lucky-draw settings: first and rate integers plus a list of NCfg tiers, each an int array times
 * with its own rate.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

public class RewardLuckDrawCfg {
    public int first;
    public int rate;
    public List<NCfg> ncfg;

    public RewardLuckDrawCfg() {
    }

    public static class NCfg {
        /** times[1] == -1 表示最后一档不限次数 */
        public int[] times;
        public int rate;

        public NCfg() {
        }
    }
}
