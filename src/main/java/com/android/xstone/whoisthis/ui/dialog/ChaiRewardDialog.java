/*
 * Shows a red-packet reward amount and lets the user claim it by tapping a pulsing button.
 * setPkgConfig must be called before the dialog is shown: processLogic prints the config's value
 * and starts the pulse, and the click sends the config's id to XSBusiSdk.getRedPacketReward. Only
 * result code 0 closes the dialog; any other code shows the result message and leaves the dialog
 * open for another try. onStop cancels the pulse, and the next processLogic restarts it.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

public class ChaiRewardDialog extends BaseDialog {

    @BindView(R.id.task_cancle_btn)
    ImageView mCancleBtn;
    @BindView(R.id.task_reward_tv)
    TextView mRewardPriceTv;
    /**
     * Built once in initWidget and reused across showings; it must exist before processLogic
     * starts it.
     */
    private AnimatorSet mRewardBtnAnim;
    /**
     * Supplies both the displayed value and the configId sent when claiming.
     */
    private RedPacketRewardConfig mPkgConfig;

    public ChaiRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chai_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Tapping outside closes the dialog without claiming.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRewardBtnAnim = new AnimatorSet();

        // The six keyframes 1, 1.05, 0.95, 1.10, 0.90, 1 are spread evenly over 2000 ms, so each
        // of the five steps takes 400 ms and the wobble widens before settling back at full size.
        ObjectAnimator scaleXAnim = ObjectAnimator.
                ofFloat(mCancleBtn, "scaleX", 1F, 1.05F, 0.95F, 1.10F, 0.90F, 1F);
        // Each axis repeats on its own without end; playTogether starts both at once, and with the
        // same duration and keyframes they stay in step.
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnim.setDuration(2000);
        ObjectAnimator scaleYAnim = ObjectAnimator.
                ofFloat(mCancleBtn, "scaleY", 1F, 1.05F, 0.95F, 1.10F, 0.90F, 1F);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setDuration(2000);

        mRewardBtnAnim.playTogether(
                scaleXAnim,
                scaleYAnim);

    }

    @Override
    protected void initClick() {
        super.initClick();
        mCancleBtn.setOnClickListener(v -> {

            if (FastClickUtil.isFastClick()) {
                return;
            }

            XSBusiSdk.getRedPacketReward(mPkgConfig.configId, false, new RewardCallback() {
                @Override
                public void onRedPacketReward(RedPacketRewardResult redPacketRewardResult) {
                    // On a non-zero code the message is toasted and the button stays active, so
                    // the user can tap again.
                    if (redPacketRewardResult.code == 0) {
                        dismiss();
                    } else {
                        ToastUtil.showShort(redPacketRewardResult.msg);
                    }
                }
            });

        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // With no config the price text keeps its layout default, but the pulse still starts.
        if (mPkgConfig != null) {
            mRewardPriceTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value) + "元");
        }
        mRewardBtnAnim.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Started again by processLogic at the next showing.
        mRewardBtnAnim.cancel();
    }

    public void setPkgConfig(RedPacketRewardConfig pkgConfig) {
        this.mPkgConfig = pkgConfig;
    }
}
