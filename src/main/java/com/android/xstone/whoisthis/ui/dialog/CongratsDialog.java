/*
 * Shows a congratulation with a title, a description and an amount, and one button that reports
 * the title to an optional listener and then closes. Callers set the title, description and price
 * before showing, because processLogic copies them into the views. The back key and outside taps
 * are ignored, so the button is the only way out.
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
import com.valrera.android.xsbusi.XSBusiSdk;

public class CongratsDialog extends BaseDialog {

    @BindView(R.id.congrats_title_tv)
    TextView mTitleTv;
    @BindView(R.id.congrats_desc1_tv)
    TextView mDescTv;
    @BindView(R.id.congrats_price_tv)
    TextView mPriceTv;
    @BindView(R.id.congrats_withdrawal_btn)
    ImageView mWithdrawalBtn;
    /**
     * Defaults used when the caller sets nothing; the default mDesc also selects the balance
     * branch in processLogic.
     */
    private String mTitle = "获得新手提现机会";
    private String mDesc = "当前账户余额：";
    private String mPice = "";
    private OnClickListener mListener;

    public CongratsDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_congrats;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    // The back key does not close this dialog.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initClick() {
        super.initClick();
        mWithdrawalBtn.setOnClickListener(v -> {

            if (FastClickUtil.isFastClick()) {
                return;
            }

            if (mListener != null) {
                // The listener receives the current title, so a shared callback can tell which
                // congratulation was shown; it runs before dismiss.
                mListener.OnConfirmBtn(mTitle);
            }

            dismiss();

        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mTitleTv.setText(mTitle);
        mDescTv.setText(mDesc);
        // While the description equals the default balance label, the amount comes from
        // XSBusiSdk.getUserAmount, parsed as a float and formatted. Any other description shows
        // mPice as given, so passing the default label to setDesc ignores its price.
        if (mDesc.equals("当前账户余额：")) {
            mPriceTv.setText(QuizValueUtil.getInstance().getFormatValue(Float.valueOf(XSBusiSdk.getUserAmount())));
        } else {
            mPriceTv.setText(mPice);
        }

    }

    /**
     * Returns this so calls can be chained with setListener; setDesc does not chain.
     */
    public CongratsDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public void setDesc(String desc, String price) {
        this.mDesc = desc;
        this.mPice = price;
    }

    public CongratsDialog setListener(OnClickListener mlistener) {
        this.mListener = mlistener;
        return this;
    }

    public interface OnClickListener {
        void OnConfirmBtn(String title);
    }
}
