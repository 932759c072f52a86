/*
 * Record of one lucky-draw result: a long timestamp, record and reward type codes, reward id, text
 * and value, an expiry int, the position of the reward, and an optional LocalRedTask. Values come
 * either from the eight-argument constructor or from setters after the empty constructor. Only
 * rewardInfo and rewardValue have null-to-"" getters.
 */
package com.android.xstone.whoisthis.model.bean;

import com.valrera.android.xsbusi.module.LocalRedTask;

public class LuckDrawRecordBean {
    private int recordType;
    private long recordTime;
    private int rewardId;
    private String rewardInfo;
    private int rewardType;
    private String rewardValue;
    private int rewardExpire;
    private int rewardPos;//第几个题库奖励

    /**
     * The constructor takes recordTime before recordType, the reverse of the field order above.
     * Positional callers must follow this signature, or two values land in the wrong fields.
     */
    public LuckDrawRecordBean(long recordTime,
                              int recordType,
                              int rewardId,
                              String rewardInfo,
                              int rewardType,
                              String rewardValue,
                              int rewardExpire,
                              int rewardPos){
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.rewardId = rewardId;
        this.rewardInfo = rewardInfo;
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
        this.rewardExpire = rewardExpire;
        this.rewardPos = rewardPos;
    }

    /**
     * Leaves the numbers at 0 and the strings and redTask at null.
     */
    public LuckDrawRecordBean(){
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public String getRewardInfo() {
        return null == rewardInfo ? "" : rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardValue() {
        return null == rewardValue ? "" : rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getRewardExpire() {
        return rewardExpire;
    }

    public void setRewardExpire(int rewardExpire) {
        this.rewardExpire = rewardExpire;
    }

    public int getRewardPos() {
        return rewardPos;
    }

    public void setRewardPos(int rewardPos) {
        this.rewardPos = rewardPos;
    }

    /**
     * Neither constructor sets this field. It stays null until setRedTask is called, and
     * getRedTask returns null as it is.
     */
    private LocalRedTask redTask;

    public LocalRedTask getRedTask() {
        return redTask;
    }

    public void setRedTask(LocalRedTask redTask) {
        this.redTask = redTask;
    }
}
