/*
 * Reply holder: a msg string and nested Data carrying the balance as a string.
 */
package com.valrera.android.xsbusi.module;

public class WithdrawBeanV3 {
    public String msg;
    public Data data;

    public WithdrawBeanV3() {
    }

    public static class Data {
        public String balance;

        public Data() {
        }
    }
}
