/*
 * Reply holder: its nested Data carries the amount as a string, one boolean flag and four integer
 * counters, level included.
 */
package com.valrera.android.xsbusi.module;

public class RedPacketValue {
    public Data data;

    public RedPacketValue() {
    }

    public static class Data {
        public String amount;
        public boolean huanChongStatus;
        public int antiTag;
        public int videoMultipleTag;
        public int nextLevelTitleCount;
        public int level;

        public Data() {
        }
    }
}
