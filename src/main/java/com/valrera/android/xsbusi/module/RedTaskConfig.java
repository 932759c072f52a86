/*
 * Flat holder for one task: string id and amount, integer status and counts, and a long etime.
 */
package com.valrera.android.xsbusi.module;

public class RedTaskConfig {
    public String taskId;
    public int taskStatus;
    public int answerTarget;
    public int answerNum;
    public String amount;
    public long etime;
    public int taskNum;

    public RedTaskConfig() {
    }
}
