/*
 * Saved snapshot of quiz progress: the answer progress, the number of correct answers, the next
 * reward position, the current reward progress and the date the snapshot was saved as a string.
 * Values come from the five-argument constructor or from setters, and only getSaveTime guards
 * against null.
 */
package com.android.xstone.whoisthis.model.bean;

public class QuizRecordBean {
    private int answerProgress;
    private int totalTrueAnswer;//答对题目个数
    private int nextRewardPos;
    private String saveTime;//保存日期
    private int currentRewardProgress;//下一个奖励进度

    /**
     * saveTime comes first here although it is declared fourth among the fields, so positional
     * callers must follow this signature.
     */
    public QuizRecordBean(String saveTime,
                          int answerProgress,
                          int totalTrueAnswer,
                          int nextRewardPos,
                          int currentRewardProgress){
        this.saveTime = saveTime;
        this.answerProgress = answerProgress;
        this.totalTrueAnswer = totalTrueAnswer;
        this.nextRewardPos = nextRewardPos;
        this.currentRewardProgress = currentRewardProgress;
    }

    /**
     * Leaves every counter at 0 and saveTime null, which getSaveTime returns as "".
     */
    public QuizRecordBean(){}

    public int getAnswerProgress() {
        return answerProgress;
    }

    public void setAnswerProgress(int answerProgress) {
        this.answerProgress = answerProgress;
    }

    public int getTotalTrueAnswer() {
        return totalTrueAnswer;
    }

    public void setTotalTrueAnswer(int totalTrueAnswer) {
        this.totalTrueAnswer = totalTrueAnswer;
    }

    public int getNextRewardPos() {
        return nextRewardPos;
    }

    public void setNextRewardPos(int nextRewardPos) {
        this.nextRewardPos = nextRewardPos;
    }

    public String getSaveTime() {
        return null == saveTime ? "" : saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public int getCurrentRewardProgress() {
        return currentRewardProgress;
    }

    public void setCurrentRewardProgress(int currentRewardProgress) {
        this.currentRewardProgress = currentRewardProgress;
    }
}
