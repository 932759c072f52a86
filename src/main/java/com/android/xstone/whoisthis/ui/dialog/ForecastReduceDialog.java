/*
 * Shows a dialog with a rotating background image and a ten-minute countdown, and closes when its
 * button is tapped. initWidget prepares the mm:ss formatter and the rotation. processLogic reports
 * a show event, attaches the rotation and starts the timer. Each tick writes the remaining time
 * into mTimeTv, and the finish hides both texts. dismiss() stops the timer before closing, so no
 * later tick touches the views.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSSdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ForecastReduceDialog extends BaseDialog {

    @BindView(R.id.forecast_time_tv)
    TextView mTimeTv;
    @BindView(R.id.forecast_tips_tv)
    TextView mTipsTv;
    @BindView(R.id.forecast_anim_bg)
    ImageView mAnimBg;
    @BindView(R.id.forecast_confirm_btn)
    ImageView mCancleBtn;
    private Animation mRotateAnim;
    private SimpleDateFormat mSdf;

    public ForecastReduceDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mSdf = new SimpleDateFormat("mm:ss");
        // GMT makes the remaining milliseconds read as a plain duration, so 125000 ms formats as
        // 02:05. A local zone with a half-hour offset would shift the minutes.
        mSdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        // Keeps the rotation at constant speed instead of easing in and out.
        mRotateAnim.setInterpolator(lin);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCancleBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        XSSdk.onEvent("Forecast_Reduce_Show");
        mAnimBg.setAnimation(mRotateAnim);
        countDownTimer.start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_reduce;
    }

    @Override
    public void dismiss() {
        countDownTimer.cancel();
        super.dismiss();
    }

    /**
     * Runs 600000 ms with one-second ticks, so the text starts near 10:00 and counts down toward
     * zero. onTick needs mSdf, which initWidget sets.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTimeTv.setText(mSdf.format(new Date(millisUntilFinished))+"后过期,");
        }

        @Override
        public void onFinish() {
            // Only the two texts are hidden; the button stays, so the dialog can still be closed.
            mTimeTv.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.GONE);
        }
    };
}
