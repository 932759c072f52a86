/*
 * Shows a full-screen buffer dialog before a red packet reward is claimed, with a spinning
 * background and a pulsing reward image. The caller sets the config, task count, enter type and
 * listener, and must do so before processLogic runs and before any click, since both read them.
 * The BaseDialog hooks size the window, build the animations, wire the clicks and, in
 * processLogic, log a Show event and start the animations. Both reward images report OnRewardClose
 * with the config id and task count, the cancel text reports OnDirectClose with the whole config,
 * and each accepted click then dismisses.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * Des: 红包答题拆红包缓冲界面
 */
public class PkgBufferDialog extends BaseDialog {

    @BindView(R.id.quiz_reward_bg)
    ImageView mAnimBg;

    @BindView(R.id.quiz_reward_btn1)
    ImageView mRewardBtn1;

    @BindView(R.id.quiz_reward_btn2)
    ImageView mRewardBtn2;

    @BindView(R.id.quiz_cancle_btn)
    TextView mCancleBtn;

    private Animation mRotateAnim;
    private AnimatorSet mRewardBtnAnim;

    /**
     * Passed to OnRewardClose and read by processLogic to decide whether the cancel text shows;
     * dismiss resets it to 0, so a reused dialog needs it set again before each show.
     */
    private int mTaskNum = 0;
    /**
     * Any value other than 1 or 2, including the default 0, logs no analytics event anywhere in
     * this dialog.
     */
    private int mEnterType = 0; // 0答题可直接获取， 1答题获取，2任务获取
    /**
     * Read by all three click handlers; the two reward handlers read its configId whenever a
     * listener is set.
     */
    private RedPacketRewardConfig mPkgConfig;
    private OnListener mListener;


    /**
     * Each click handler calls at most one of these methods, only when a listener is set, and
     * always before dismissing.
     */
    public interface OnListener{
        // 领取奖励
        void OnRewardClose(String configId, int taskNum);
        // 直接关闭
        void OnDirectClose(RedPacketRewardConfig config);
    }


    /**
     * Set this before showing, because processLogic uses it to choose the cancel text's
     * visibility.
     */
    public void setTaskNumOrBean(int taskNum) {
        mTaskNum = taskNum;
    }

    public void setPkgConfig(RedPacketRewardConfig config){
        mPkgConfig = config;
    }

    public void setOnListener(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Pauses the pulse and clears the task count; the null check covers a dismiss before
     * initWidget has created the animator set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mRewardBtnAnim != null){
            mRewardBtnAnim.pause();
        }

        mTaskNum = 0;
    }

    public PkgBufferDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_buffer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The window matches the parent in both directions, and touches outside it cannot cancel
        // it, so the dialog's own controls decide how it closes.
        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    public void setEnterType(int type){
        mEnterType = type;
    }


    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The rotation's timing comes from the anim resource; the linear interpolator keeps its
        // speed constant through each turn.
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnim.setInterpolator(lin);

        // Pulse for the second reward image: its scale steps 1.0, 1.05, 0.95, 1.1, 0.9 and back to
        // 1.0 across 2000 ms and repeats forever, with both axes in step so it grows evenly.
        mRewardBtnAnim = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRewardBtn2, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(2000);


        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRewardBtn2, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setDuration(2000);

        mRewardBtnAnim.playTogether(scaleX,scaleY);
    }

    @Override
    protected void initClick() {
        super.initClick();

        mRewardBtn1.setOnClickListener(v->{
            // When FastClickUtil reports a fast click, the tap is dropped entirely, with no event,
            // callback or dismiss.
            if (FastClickUtil.isFastClick()){
                return;
            }
            if (mEnterType == 1){
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Pkg\":\"Click\"}");
            }else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Click\"}");
            }
            // The listener gets mTaskNum as an argument before dismiss runs, so it still receives
            // the value that dismiss then resets to 0.
            if (mListener != null){
                mListener.OnRewardClose(mPkgConfig.configId,mTaskNum);
            }
            dismiss();
        });

        // Same path as the first reward image, except that the logged value is Chai instead of
        // Click.
        mRewardBtn2.setOnClickListener(v->{
            if (FastClickUtil.isFastClick()){
                return;
            }
            if (mEnterType == 1) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Chai\"}");
            }else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Chai\"}");
            }

            if (mListener != null){
                mListener.OnRewardClose(mPkgConfig.configId,mTaskNum);
            }
            dismiss();
        });

        // Cancel hands the whole config to OnDirectClose, not just its id.
        mCancleBtn.setOnClickListener(v->{
            if (FastClickUtil.isFastClick()){
                return;
            }
            if (mEnterType == 1) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Next\"}");
            }else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Next\"}");
            }

            if (mListener != null){
                mListener.OnDirectClose(mPkgConfig);
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // Logged on every processLogic call, under Buffer_Quiz_Pkg for type 1 and Buffer_Quiz_Task
        // for type 2.
        if (mEnterType == 1) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Show\"}");
        }else if (mEnterType == 2) {
            XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Show\"}");
        }

        mAnimBg.startAnimation(mRotateAnim);
        mRewardBtnAnim.start();
        // A positive task count hides the cancel text: 3 gives GONE, while 0 or a negative count
        // leaves it visible.
        mCancleBtn.setVisibility(mTaskNum > 0?View.GONE:View.VISIBLE);
    }

}
