/*
 * One withdraw option: int id and type, the balance as a string, integer counters and a tip text.
 */
package com.valrera.android.xsbusi.module;

public class WithdrawItemV3 {
    public int id;
    public String balance;
    public int residue;
    public int daysUp;
    public int redBeans;
    public int type;
    public int daysLogin;
    public int totalDdays;
    public int totalLevel;
    public String tipBar1;

    public WithdrawItemV3() {
    }
}
