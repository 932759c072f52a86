/*
 * Data holder for one video question: an int id, a question id string, a description, a content
 * type, a play URL, the right answer and a wrong answer. Values come from the seven-argument
 * constructor or from setters. Every String getter returns "" instead of null, so views can bind
 * the fields without null checks.
 */
package com.android.xstone.whoisthis.model.bean;

public class QuestionVideoBean {
    private int id;
    private String questionId;
    private String desc;
    private String contentType;
    private String playUrl;
    private String answer;
    private String errorAnswer;
    /**
     * Parameters follow the field order, with id first and errorAnswer last.
     */
    public QuestionVideoBean(int id,
                             String questionId,
                             String desc,
                             String contentType,
                             String playUrl,
                             String answer,
                             String errorAnswer){
        this.id = id;
        this.questionId = questionId;
        this.desc = desc;
        this.contentType = contentType;
        this.playUrl = playUrl;
        this.answer = answer;
        this.errorAnswer = errorAnswer;
    }

    /**
     * Leaves id at 0 and every string at null, which the getters report as "".
     */
    public QuestionVideoBean(){}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestionId() {
        return null == questionId ? "" : questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getDesc() {
        return null == desc ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContentType() {
        return null == contentType ? "" : contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPlayUrl() {
        return null == playUrl ? "" : playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getAnswer() {
        return null == answer ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getErrorAnswer() {
        return null == errorAnswer ? "" : errorAnswer;
    }

    public void setErrorAnswer(String errorAnswer) {
        this.errorAnswer = errorAnswer;
    }
}
