/*
 * One withdraw record: an int status, with amount, date and info as strings.
 */
package com.valrera.android.xsbusi.module;

public class WithdrawRecord {
    public int status;
    public String amount;
    public String date;
    public String info;

    public WithdrawRecord() {
    }
}
