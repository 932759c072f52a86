/*
 * Shows a dialog with a spinning wheel, an animated hand guide and a vertically scrolling row of
 * ten local avatar images, and spins the wheel either when a start button is tapped or after a
 * three-step countdown. processLogic posts the countdown runnable, which relabels the second start
 * button once per second and calls startAnim when the count reaches zero; OnClick instead cancels
 * the pending countdown and calls startAnim directly. The isStart flag lets only one spin begin,
 * and the end of the spin schedules the OnClose callback and dismiss 800 ms later. dismiss clears
 * all pending handler messages, drops the handler and listener, and cancels the guide animation.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.UserBean;
import com.android.xstone.whoisthis.ui.adapter.TurntableScroollAdapter;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.widget.VerticalScrollLayout;
import com.valrera.android.xsbusi.XSSdk;

import java.util.ArrayList;
import java.util.List;

public class ForecastTurntableDialog extends BaseDialog {

    @BindView(R.id.forecast_turntable_iv)
    ImageView mTurntable;
    @BindView(R.id.forecast_start_btn_1)
    ImageView mStartBtn1;
    @BindView(R.id.forecast_start_btn_2)
    TextView mStartBtn2;
    @BindView(R.id.forecast_guide_iv)
    ImageView mGuideIv;
    private AnimatorSet mGuideAnim;
    @BindView(R.id.pkg_scroll_layout)
    VerticalScrollLayout mScrollLayout;
    /**
     * Set once a spin begins and never reset, so after the first spin both start buttons ignore
     * taps.
     */
    private boolean isStart = false;
    /**
     * Seconds left in the countdown; each runnable step shows it and then decrements it, and the
     * spin starts on the step that finds it already at 0.
     */
    private int mTimes = 3;
    /**
     * Created in initData; processLogic and OnClick use it without a null check, so they rely on
     * initData having run. dismiss sets it to null, which the spin-end listener checks.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    private OnListener mListener;

    public ForecastTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_turntable;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mHandler = new Handler();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mGuideAnim = new AnimatorSet();
        // Both guide animators run 1500 ms and repeat forever, so mGuideAnim never ends by
        // itself; dismiss cancels it.
        ObjectAnimator rotateX = ObjectAnimator.ofFloat(mGuideIv, "rotationX", 0f, -25f, 0f);
        rotateX.setRepeatCount(ObjectAnimator.INFINITE);
        rotateX.setDuration(1500);

        ObjectAnimator rotate = ObjectAnimator.ofFloat(mGuideIv, "rotation", 0f, -15f, 0f);
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setDuration(1500);

        mGuideAnim.playTogether(rotateX, rotate);
        mGuideAnim.start();

        TurntableScroollAdapter adapter = new TurntableScroollAdapter();
        mScrollLayout.setAdapter(adapter);
        // Each of the ten entries carries only a local head image resource for the scrolling
        // layout.
        List<UserBean> list = new ArrayList<>();
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10));
        adapter.setList(list);
    }

    @OnClick(value = {R.id.forecast_start_btn_1, R.id.forecast_start_btn_2})
    public void OnClick() {
        // Ignores taps once a spin has started, whether it was started by a tap or by the
        // countdown, and taps that FastClickUtil reports as too quick.
        if (isStart || FastClickUtil.isFastClick()) {
            return;
        }
        XSSdk.onEvent("Forecast_Turntable_Click");
        //手动点击先清掉自动回调
        mHandler.removeCallbacksAndMessages(null);
        // Set before startAnim so a second tap during the 3000 ms spin returns early.
        isStart = true;
        startAnim();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Runs the first countdown step at once: with mTimes at 3 the label shows 3, 2 and 1 at 0,
        // 1 and 2 seconds, and the spin starts at about 3 seconds.
        mHandler.post(getPlayerRaunnable());
        XSSdk.onEvent("Forecast_Turntable_Show");
    }

    /**
     * Creates the countdown runnable on the first call and returns the same instance afterwards,
     * so each step reposts one shared object.
     */
    protected Runnable getPlayerRaunnable() {
        if (null == mRunnable) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    //倒计时结束后自动开始转盘
                    if (mTimes == 0) {
                        // Resets the count to 3 before spinning; since isStart is now true,
                        // OnClick ignores any later taps.
                        mTimes = 3;
                        isStart = true;
                        XSSdk.onEvent("Forecast_Turntable_Auto");
                        startAnim();
                    } else {
                        mStartBtn2.setText("立即抽提现(" + mTimes + "s)");
                        mTimes--;
                        mHandler.postDelayed(getPlayerRaunnable(), 1000);
                    }
                }
            };
        }
        return mRunnable;
    }


    private void startAnim() {

        SharedPreferencesUtil.getInstance().putBoolean("tuomin_20ti", false);
        mStartBtn2.setText("立即抽提现");
        //隐藏手势
        mGuideIv.setVisibility(View.INVISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // One 3000 ms turn from 0 to 1060 degrees, which is 20 degrees short of three full turns
        // (3 × 360 = 1080).
        ObjectAnimator rotateImg = ObjectAnimator.ofFloat(mTurntable, "rotation", 0f, 1060f);
        rotateImg.setDuration(3000);
        animatorSet.playTogether(rotateImg);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // If dismiss already ran, mHandler is null and nothing is scheduled, so a dialog
                // closed mid-spin does not call OnClose.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // OnClose runs before dismiss because dismiss sets mListener to null.
                            if (mListener != null) {
                                mListener.OnClose();
                            }
                            dismiss();
                        }
                    }, 800);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        // Removes the pending countdown step and any pending close runnable before the handler
        // reference is dropped; without this a queued step could still run after the dialog is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler = null;
        }
        if (mListener != null) {
            mListener = null;
        }
        if (mGuideAnim != null) {
            mGuideAnim.cancel();
        }
        super.dismiss();
    }

    /**
     * Only one listener is kept; a later call replaces it, and dismiss clears it.
     */
    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * Receives OnClose after the spin has ended and the 800 ms delay has passed, just before the
     * dialog dismisses itself.
     */
    public interface OnListener {
        void OnClose();
    }
}
