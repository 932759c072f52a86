/*
 * Plain record of one day's task state: a record time string, two reward state ints and the number
 * of answers given that day. The record is filled either all at once by the four-argument
 * constructor, whose parameters follow the field order, or field by field after the no-argument
 * constructor.
 */
package com.android.xstone.whoisthis.model.bean;

public class DailyTaskRecordBean {
    private String recordTime;
    private int reweard100State;
    private int reweard200State;
    private int todayAnswerNum;

    public DailyTaskRecordBean(String recordTime,
                               int reweard100State,
                               int reweard200State,
                               int todayAnswerNum){
        this.recordTime = recordTime;
        this.reweard100State = reweard100State;
        this.reweard200State = reweard200State;
        this.todayAnswerNum = todayAnswerNum;
    }

    /**
     * Leaves the ints at 0 and recordTime null. getRecordTime reports a null recordTime as "".
     */
    public DailyTaskRecordBean(){}
    public void setRecordTime(String recordTime){
        this.recordTime = recordTime;
    }

    public String getRecordTime(){
        return null == recordTime ? "" : recordTime;
    }

    public int getReweard100State() {
        return reweard100State;
    }

    public void setReweard100State(int reweard100State) {
        this.reweard100State = reweard100State;
    }

    public int getReweard200State() {
        return reweard200State;
    }

    public void setReweard200State(int reweard200State) {
        this.reweard200State = reweard200State;
    }

    public int getTodayAnswerNum() {
        return todayAnswerNum;
    }

    public void setTodayAnswerNum(int todayAnswerNum) {
        this.todayAnswerNum = todayAnswerNum;
    }
}
