/*
 * Shows a buffer-failed dialog that reports the account balance against a total of 300, both on a
 * progress view and as a formatted amount in a tips text, and pulses a single close image.
 * processLogic logs a Show event chosen by the enter type, fills both views from QuizValueUtil and
 * starts the pulse. Clicking the image logs a Click event, calls OnDirectClose and dismisses. The
 * enter type and listener must be set before processLogic and the click run, since both read them.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.widget.PkgBufferProgressView;
import com.valrera.android.xsbusi.XSSdk;

/**
 * Des: 红包答题拆红包缓冲失败界面
 */
public class PkgBufferFailDialog extends BaseDialog {

    /**
     * Unlike PkgBufferDialog, every other value here still logs: anything but 1 or 2, including
     * the default 0, uses the Buffer_Fail_Chai key.
     */
    private int mEnterType = 0; // 1答题进入，2任务进入，其余为拆红包进入


    private OnListener mListener;


    public interface OnListener{
        // 直接关闭
        void OnDirectClose();
    }

    public void setEnterType(int type){
        mEnterType = type;
    }

    public void setOnListener(OnListener listener) {
        this.mListener = listener;
    }

    @BindView(R.id.quiz_buffer_tips)
    TextView mTipsTv;

    @BindView(R.id.quiz_buffer_pb)
    PkgBufferProgressView mPb;

    @BindView(R.id.quiz_cancle_btn)
    ImageView mCancleBtn;

    private QuizValueUtil mQuizUtil;
    private AnimatorSet mRewardBtnAnim;

    public PkgBufferFailDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_buffer_fail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The shared instance is fetched here so that processLogic can read the balance and format
        // it.
        mQuizUtil = QuizValueUtil.getInstance();
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        // The close image's scale steps 1.0, 1.05, 0.95, 1.1, 0.9 and back to 1.0 across 2000 ms
        // and repeats forever, with both axes kept in step.
        mRewardBtnAnim = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCancleBtn, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(2000);


        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCancleBtn, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setDuration(2000);

        mRewardBtnAnim.playTogether(scaleX,scaleY);
    }

    @Override
    protected void initClick() {
        super.initClick();

        mCancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that FastClickUtil flags as fast is dropped with no event, callback or
                // dismiss.
                if (FastClickUtil.isFastClick()){
                    return;
                }
                if (mEnterType == 1){
                    XSSdk.onEvent("Buffer","{\"Buffer_Fail_Quiz\":\"Click\"}");
                }else if (mEnterType == 2) {
                    XSSdk.onEvent("Buffer","{\"Buffer_Fail_Task\":\"Click\"}");
                }else {
                    XSSdk.onEvent("Buffer","{\"Buffer_Fail_Chai\":\"Click\"}");
                }
                if (mListener != null){
                    mListener.OnDirectClose();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        if (mEnterType == 1) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Fail_Quiz\":\"Show\"}");
        }else if (mEnterType == 2) {
            XSSdk.onEvent("Buffer","{\"Buffer_Fail_Task\":\"Show\"}");
        }else {
            XSSdk.onEvent("Buffer","{\"Buffer_Fail_Chai\":\"Show\"}");
        }


        // The bar gets the balance cast to int, so any fractional part is truncated, for example
        // 12.8 becomes 12 of 300, while the tips text formats the uncast value.
        mPb.setTotalAndCurrentCount(300, (int)mQuizUtil.getAccountBalance());

        mTipsTv.setText("已获得" + mQuizUtil.getFormatValue(mQuizUtil.getAccountBalance()) + "元");

        mRewardBtnAnim.start();
    }

    /**
     * Pauses the pulse; the null check covers a dismiss before initWidget has built the animator
     * set.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (mRewardBtnAnim != null){
            mRewardBtnAnim.pause();
        }
    }
}
