/*
 * Response holder for the answer reward: code and msg are strings, and the amount sits one level
 * down in the nested data object.
 */
package com.valrera.android.xsbusi.module;

public class AnswerReward40Result {
    public String code;
    public String msg;
    public Data data;

    public AnswerReward40Result() {
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /** 预测的收益金额 */
        public String amount;

        public Data() {
        }
    }
}
