/*
 * Holds the init config response, with every switch in the nested Data object: mostly booleans,
 * plus a comma-separated insertion config, a tip count and a withdraw mode. A new Data starts with
 * every boolean false, both ints at zero and insertionConfig as an empty string rather than null.
 */
package com.valrera.android.xsbusi.module;

public class InitConfig {
    public Data data;

    public InitConfig() {
    }

    /**
     * 服务器下发的各项开关
     */
    public static class Data {
        public boolean luckDrawNewCfg;
        public boolean rtOpen;
        public boolean qtsOpen;
        public boolean rtldOpen;
        public boolean rtclOpen;
        public boolean rtdtPop;
        public boolean gdtPopOpen;
        public boolean insertion;
        /** 插屏配置 "max_order,max_order,..." */
        public String insertionConfig = "";
        public int rewardTipCount;
        public boolean drawInsertion;
        public boolean taskInsertion;
        public boolean answerInsertion;
        public boolean dtInterval;
        public boolean buffer;
        public boolean desensitization;
        public boolean anonnOpen;
        public boolean buisOpen;
        public int withdrawMode;

        public Data() {
        }
    }
}
