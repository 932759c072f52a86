/*
 * Per-question record of tracking flags, keyed by a boxed Long position. It covers whether the
 * question was shown and answered right or wrong, whether videos were watched, whether a
 * login-timeout dialog was shown, the lucky-draw steps, and the state of cash withdrawal. The
 * twelve-argument constructor sets everything at once. The setters mostly return void, except
 * setRecordSubjectPos and setShow, which return this for chaining.
 */
package com.android.xstone.whoisthis.model.bean;

public class StatisticalRecordBean {
    /**
     * This is a boxed Long that may be null. The getter returns it unchanged, so unboxing a null
     * into a long throws NullPointerException.
     */
    private Long recordSubjectPos;
    private boolean isShow;//题目是否被展示
    private boolean isTrue;//回答正确
    private boolean isDoubleVideo;//双倍奖励是否看了视频
    private boolean isFalse;//回答错误了
    private boolean isSeeVideo;//是能首次看视频
    private boolean isClick;//是否直接点了抽奖
    private boolean isDialogShow;//登录超时弹窗是否被显示
    private boolean isLuckStart;//抽奖是否开始
    private boolean isResultShow;//抽奖结果些否已经弹出
    private boolean isWithdrawClick;//现金提现是否被点击
    private boolean isWitdrawSuccess;//现金提现是否已经提现成功

    /**
     * The order is position, isShow, isTrue, isDoubleVideo, isFalse, isSeeVideo, isClick,
     * isDialogShow, isLuckStart, isResultShow, isWithdrawClick, isWitdrawSuccess. Here
     * isDoubleVideo comes before isFalse, which differs from the getter layout below.
     */
    public StatisticalRecordBean(Long recordSubjectPos,
                                 boolean isShow,
                                 boolean isTrue,
                                 boolean isDoubleVideo,
                                 boolean isFalse,
                                 boolean isSeeVideo,
                                 boolean isClick,
                                 boolean isDialogShow,
                                 boolean isLuckStart,
                                 boolean isResultShow,
                                 boolean isWithdrawClick,
                                 boolean isWitdrawSuccess){
        this.recordSubjectPos = recordSubjectPos;
        this.isShow = isShow;
        this.isTrue = isTrue;
        this.isDoubleVideo = isDoubleVideo;
        this.isFalse = isFalse;
        this.isSeeVideo = isSeeVideo;
        this.isClick = isClick;
        this.isDialogShow = isDialogShow;
        this.isLuckStart = isLuckStart;
        this.isResultShow = isResultShow;
        this.isWithdrawClick = isWithdrawClick;
        this.isWitdrawSuccess = isWitdrawSuccess;
    }

    /**
     * Leaves every flag false and recordSubjectPos null.
     */
    public StatisticalRecordBean(){
    }

    public Long getRecordSubjectPos() {
        return recordSubjectPos;
    }

    public StatisticalRecordBean setRecordSubjectPos(Long recordSubjectPos) {
        this.recordSubjectPos = recordSubjectPos;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * setShow and setIsShow write the same isShow field. setShow returns this, while setIsShow
     * returns nothing.
     */
    public StatisticalRecordBean setShow(boolean show) {
        isShow = show;
        return this;
    }

    /**
     * Reads the same field as isShow(), so the two getters always agree.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * From here on, each flag has only a getIs getter and a void setIs setter.
     */
    public boolean getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean getIsFalse() {
        return isFalse;
    }

    public void setIsFalse(boolean isFalse) {
        this.isFalse = isFalse;
    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean getIsDialogShow() {
        return isDialogShow;
    }

    public void setIsDialogShow(boolean isDialogShow) {
        this.isDialogShow = isDialogShow;
    }

    public boolean getIsLuckStart() {
        return isLuckStart;
    }

    public void setIsLuckStart(boolean isLuckStart) {
        this.isLuckStart = isLuckStart;
    }

    public boolean getIsResultShow() {
        return isResultShow;
    }

    public void setIsResultShow(boolean isResultShow) {
        this.isResultShow = isResultShow;
    }

    public boolean getIsDoubleVideo() {
        return isDoubleVideo;
    }

    public void setIsDoubleVideo(boolean isDoubleVideo) {
        this.isDoubleVideo = isDoubleVideo;
    }

    public boolean getIsSeeVideo() {
        return isSeeVideo;
    }

    public void setIsSeeVideo(boolean isSeeVideo) {
        this.isSeeVideo = isSeeVideo;
    }

    public boolean getIsWithdrawClick() {
        return isWithdrawClick;
    }

    public void setIsWithdrawClick(boolean isWithdrawClick) {
        this.isWithdrawClick = isWithdrawClick;
    }

    public boolean getIsWitdrawSuccess() {
        return isWitdrawSuccess;
    }

    public void setIsWitdrawSuccess(boolean isWitdrawSuccess) {
        this.isWitdrawSuccess = isWitdrawSuccess;
    }
}
