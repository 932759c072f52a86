/*
 * Response holder for a red packet claim: a string code and msg, and Data with amount, balance, a
 * huanChongStatus flag and a RedTaskConfig.
 */
package com.valrera.android.xsbusi.module;

public class RedPacketGetResult {
    public String code;
    public String msg;
    public Data data;

    public RedPacketGetResult() {
    }

    public static class Data {
        public String amount;
        public String balance;
        public boolean huanChongStatus;
        public RedTaskConfig rewardTaskVO;

        public Data() {
        }
    }
}
