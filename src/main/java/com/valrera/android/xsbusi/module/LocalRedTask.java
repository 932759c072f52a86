/*
 * A public-field red task record: ids, status, a target and a current count, an amount string, a
 * long expiry time and two shown flags.
 */
package com.valrera.android.xsbusi.module;

public class LocalRedTask {
    public int id;
    public String sid;
    public int status;
    public int taskTarget;
    public int taskCount;
    public String amount;
    public long expiredTime;
    public boolean hasTODOShow;
    public boolean hasWithdrawShow;

    public LocalRedTask() {
    }
}
