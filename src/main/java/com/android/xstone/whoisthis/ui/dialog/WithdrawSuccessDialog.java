/*
 * Shows a withdrawal success dialog with an amount text and a continue button, and neither an
 * outside tap nor the back key closes it. The amount defaults to "0.3" and is copied into the text
 * view in processLogic, so setWithdrawValue must be called before that step for its value to
 * appear. A continue tap notifies the optional listener, then dismisses.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;

public class WithdrawSuccessDialog extends BaseDialog {


    @BindView(R.id.withdraw_value_tv)
    TextView mWithdrawValueTv;
    @BindView(R.id.withdraw_continue_btn)
    TextView mContinueBtn;
    /**
     * Read once in processLogic; later changes do not update the text already shown.
     */
    private String mValueStr = "0.3";
    private OnClickListener mListener;

    public WithdrawSuccessDialog(Context context) {
        super(context, R.style.NormalDialog);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Together with the empty onBackPressed, this leaves the continue button as the dialog's
        // own way to close.
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initClick() {
        super.initClick();
        mContinueBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The listener runs before dismiss. With no listener set, the tap only closes the
            // dialog.
            if (mListener != null) {
                mListener.onContinue();
            }
            this.dismiss();
        });
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        mWithdrawValueTv.setText(mValueStr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_success;
    }


    public void setWithdrawValue(String value) {
        mValueStr = value;
    }

    /**
     * Replaces any earlier listener; passing null makes continue only dismiss.
     */
    public void setOnClicLstener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onContinue();
    }
}
