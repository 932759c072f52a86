/*
 * The red packet config response: Data carries two ints, a ChaiCfg with one cd value, a float
 * array achiveTaskReward and a Reward5Cfg that holds a list of ForceCfg entries.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

public class RedPacketConfigV2 {
    public Data data;

    public RedPacketConfigV2() {
    }

    public static class Data {
        public int fullvideo;
        public int playTime;
        public ChaiCfg chaiCfg;
        public float[] achiveTaskReward;
        public Reward5Cfg reward5Cfg;

        public Data() {
        }
    }

    public static class ChaiCfg {
        public int cd;

        public ChaiCfg() {
        }
    }

    public static class Reward5Cfg {
        public List<ForceCfg> forceCfgs;

        public Reward5Cfg() {
        }
    }
}
