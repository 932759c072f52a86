/*
 * Dialog that shows a predicted reward amount and, on confirm, dismisses itself and then calls
 * onFinish. Callers chain setData and setOnListener; both only store the value. processLogic
 * copies the amount into the text view only when data is non-null, and otherwise the layout's own
 * text stays.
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
import com.valrera.android.xsbusi.module.AnswerReward40Result;

/**
 * 收益占卜：显示服务器预测的收益金额，确认后关闭并通知监听者
 */
public class DivinationDialog extends BaseDialog {

    @BindView(R.id.divination_value_tv)
    TextView mValueTv;
    @BindView(R.id.divination_confirm_btn)
    ImageView mConfirmBtn;

    private AnswerReward40Result.Data mData;
    private OnListener mListener;

    public DivinationDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_divination;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Outside touches no longer close it; this call does not affect the back key.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            // Taps that FastClickUtil reports as too quick are ignored, so onFinish is not fired
            // twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Dismissed before onFinish, so the listener runs after the dialog is gone; with a
            // null listener the dialog just closes.
            dismiss();
            if (mListener != null) {
                mListener.onFinish();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (mData != null) {
            mValueTv.setText(mData.amount);
        }
    }

    /**
     * Returns this for chaining.
     */
    public DivinationDialog setData(AnswerReward40Result.Data data) {
        mData = data;
        return this;
    }

    public DivinationDialog setOnListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnListener {
        void onFinish();
    }
}
