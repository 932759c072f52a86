/*
 * Dialog that shows a doubled red-packet reward as +amount元. setPkgResult stores the result, and
 * processLogic formats it through QuizValueUtil.getFormatValue. Confirm hands closing to the
 * listener's OnClose and falls back to dismiss when no listener is set.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

/**
 * 翻倍奖励到账：显示领到的金额，点确认交给监听者关闭
 */
public class DoubleRewardDialog extends BaseDialog {

    @BindView(R.id.double_reward_value_tv)
    TextView mValueTv;
    @BindView(R.id.double_reward_confirm_btn)
    ImageView mConfirmBtn;

    /**
     * Never cleared by this class, so a later processLogic without a new setPkgResult shows the
     * previous amount.
     */
    private RedPacketRewardResult mPkgResult;
    private OnListener mListener;

    public DoubleRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_double_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Outside touches do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            // Quick repeated taps are dropped so OnClose is not called twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // 调用方在 OnClose 里关闭弹窗；监听已被清掉时自己关闭
            if (mListener != null) {
                mListener.OnClose();
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // With no result set, the layout's default text stays.
        if (mPkgResult != null) {
            // For example, an amount of 12.345 becomes +12.35元, and 300 becomes +300元.
            mValueTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mPkgResult.amount) + "元");
        }
    }

    /**
     * 每次 show 之前设置，processLogic 在显示时读取
     */
    public void setPkgResult(RedPacketRewardResult result) {
        mPkgResult = result;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnClose();
    }
}
