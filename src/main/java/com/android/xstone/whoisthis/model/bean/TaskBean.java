/*
 * Data holder for one task entry, with a type, id, name, description, reward amount, current and
 * total progress counts and a tips count. It is filled only through setters, since no constructor
 * is declared apart from the default one. getTaskName and getTaskDesc return "" in place of null,
 * while the numeric getters return the stored values.
 */
package com.android.xstone.whoisthis.model.bean;

public class TaskBean {
    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
    private int taskType;//任务类型
    private int taskId;
    private String taskName;
    private String taskDesc;
    /**
     * The reward is a float, so it can hold fractional amounts; it reads 0 until it is set.
     */
    private float taskReward;
    /**
     * This current count and totalProgress below are independent ints, and no setter enforces that
     * one stays within the other.
     */
    private int curretnProgress;
    private int totalProgress;
    private int tipsNum;

    public String getTaskName() {
        return null == taskName ? "" : taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public float getTaskReward() {
        return taskReward;
    }

    public void setTaskReward(float taskReward) {
        this.taskReward = taskReward;
    }

    public int getCurretnProgress() {
        return curretnProgress;
    }

    public void setCurretnProgress(int curretnProgress) {
        this.curretnProgress = curretnProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public int getTipsNum() {
        return tipsNum;
    }

    public void setTipsNum(int tipsNum) {
        this.tipsNum = tipsNum;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskDesc() {
        return null == taskDesc ? "" : taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }
}
