/*
 * Shows a reward dialog whose background image spins without end while a guide image bobs
 * diagonally; the confirm button closes it. initWidget builds both animations, processLogic starts
 * them, and dismiss pauses the guide set. The bound views must exist before initWidget, since the
 * animators target mGuideIv directly.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.ScreenUtil;

public class QuizProgressRewardDialog extends BaseDialog {

    @BindView(R.id.reward_bg_anim_iv)
    ImageView mBgAnimIv;
    @BindView(R.id.reward_confirm_btn)
    ImageView mConfirmBtn;
    @BindView(R.id.reward_guide_iv)
    ImageView mGuideIv;

    private Animation mRotateAnim;
    private AnimatorSet mGuideAnim;

    public QuizProgressRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_progress_reward;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A linear interpolator keeps the spin at an even speed, with no slowdown where the
        // rotation loops.
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator interpolator = new LinearInterpolator();
        mRotateAnim.setInterpolator(interpolator);

        mGuideAnim = new AnimatorSet();
        // Each animator moves 0 to -15dp and back over 500 ms, repeating forever; running the X
        // and Y ones together moves the image up-left and back along a diagonal.
        ObjectAnimator guideTrAnim1 = ObjectAnimator.ofFloat(mGuideIv,"translationX",0,ScreenUtil.dpToPx(-15),0);
        guideTrAnim1.setRepeatCount(ObjectAnimator.INFINITE);
        guideTrAnim1.setDuration(500);
        ObjectAnimator guideTrAnim2 = ObjectAnimator.ofFloat(mGuideIv,"translationY",0,ScreenUtil.dpToPx(-15),0);
        guideTrAnim2.setRepeatCount(ObjectAnimator.INFINITE);
        guideTrAnim2.setDuration(500);
        mGuideAnim.playTogether(guideTrAnim1,guideTrAnim2);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            // Taps that come too close together are ignored, so only one dismiss runs.
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mBgAnimIv.startAnimation(mRotateAnim);
        mGuideAnim.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null check covers a dismiss that happens before initWidget has built the set.
        if(mGuideAnim != null)
            mGuideAnim.pause();
    }
}
