/*
 * Shows a task's reward amount with a pulsing double-reward button and a cancel button that
 * appears only after a delay. The caller supplies the reward config, task number and listener
 * through the setters before the dialog is shown. processLogic relies on the handler created in
 * initData and the animator built in initWidget. Both buttons report the config id, whether
 * doubling was chosen and the current task number to the listener, then dismiss. dismiss cancels
 * the pending cancel-button reveal and pauses the animation.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.LogUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * 任务奖励
 */

public class TaskRewardDialog extends BaseDialog {

    @BindView(R.id.task_reward_tv)
    TextView mRewardPriceTv;
    @BindView(R.id.task_reward_btn)
    ImageView mRewardBtn;
    @BindView(R.id.task_cancle_btn)
    ImageView mCancleBtn;

    private DoubleRewardDialog mDoubleDialog;

    /**
     * Zero means no task is attached; the number is passed unchanged to OnClose at click time.
     */
    private int mTaskNum = 0; //任务id标识
    private boolean isCanShow = false;
    private AnimatorSet mRewardBtnAnim;
    /**
     * Bound to the main looper so the delayed reveal of the cancel button touches views on the UI
     * thread.
     */
    private Handler mTaskHandler;

    /**
     * isDouble is true only from the reward button and false from cancel; pkgId is the config's
     * configId.
     */
    public interface OnClickListener{
        void OnClose(String pkgId,boolean isDouble,int taskNum);
    }
    public TaskRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    private RedPacketRewardConfig mPkgConfig;
    private OnClickListener mListener;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Touching outside does not close the dialog, so the buttons remain the way to reach
        // OnClose.
        setCanceledOnTouchOutside(false);
        mTaskHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRewardBtnAnim = new AnimatorSet();
        // Keyframes run 1.0, 1.05, 0.95, 1.1, 0.9 and back to 1.0 over 2000 ms, so each cycle ends
        // at normal size and repeats without a jump.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mRewardBtn,"scaleX",1.0f,1.05f,0.95f,1.1f,0.9f,1.0f);
        // An infinite repeat count keeps the animation running until dismiss pauses it.
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnim.setDuration(2000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mRewardBtn,"scaleY",1.0f,1.05f,0.95f,1.1f,0.9f,1.0f);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setDuration(2000);
        // Playing X and Y together with identical values keeps the button's pulse uniform rather
        // than stretched.
        mRewardBtnAnim.playTogether(scaleXAnim,scaleYAnim);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCancleBtn.setOnClickListener(v->{
            // Rapid repeated taps are dropped so OnClose is not reported twice for one dialog.
            if (FastClickUtil.isFastClick())
                return;
            // With no config or no listener the dialog still closes but nothing is reported.
            if (mPkgConfig != null && mListener != null){
                mListener.OnClose(mPkgConfig.configId,false,mTaskNum);
            }
            dismiss();
        });
        mRewardBtn.setOnClickListener(v->{
            if (FastClickUtil.isFastClick())
                return;
            ToastUtil.showShort("观看视频获得翻倍奖励");
            if (mPkgConfig != null && mListener != null){
                mListener.OnClose(mPkgConfig.configId,true,mTaskNum);
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (mPkgConfig != null){
            LogUtil.e("task value="+mPkgConfig.value);
            float balance = QuizValueUtil.getInstance().getAccountBalance();
            // A balance in [280, 300) with XSBusiSdk.isBuffer() true shows a fixed "0.01元"; e.g.
            // 285 shows "0.01元", while 300 or a false buffer flag shows "+" plus the formatted
            // config value. Only the text changes here.
            if (balance >= 280.0f && balance < 300.0f && XSBusiSdk.isBuffer()){
                mRewardPriceTv.setText("0.01元");
            }else{
                mRewardPriceTv.setText("+"+QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value)+"元");
            }
        }
        mRewardBtnAnim.start();
        // Cancel stays hidden and unclickable for 1500 ms; if the dialog is dismissed sooner,
        // dismiss removes this runnable before it runs.
        mCancleBtn.setClickable(false);
        mCancleBtn.setVisibility(View.INVISIBLE);
        mTaskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCancleBtn.setClickable(true);
                mCancleBtn.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    private void saveRecord(){
        if(mTaskNum != 0){
            QuizValueUtil.getInstance().setTaskFinish(mTaskNum);
            mTaskNum = 0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_reward;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null checks cover a dismiss that arrives before initData or initWidget created these
        // objects; removing all callbacks stops the reveal from touching views after close.
        if (mTaskHandler != null){
            mTaskHandler.removeCallbacksAndMessages(null);
        }
        if (mRewardBtnAnim != null){
            mRewardBtnAnim.pause();
        }
    }

    /**
     * Read in processLogic and in both click handlers, so it must be set before the dialog is
     * shown.
     */
    public void setPkgConfig(RedPacketRewardConfig config){
        this.mPkgConfig = config;
    }

    /**
     * Read at click time, so changing it while the dialog is open changes what OnClose reports.
     */
    public void setTaskNumOrBean(int num){
        mTaskNum = num;
    }
    public void setOnClickListener(OnClickListener listener){
        this.mListener = listener;
    }
}
