/*
 * Welcome dialog with a single confirm button that dismisses it; any follow-up is left to whatever
 * listens for the dismissal.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;

/**
 * 首次进入答题页的欢迎弹窗；关闭后由调用方的 OnDismissListener 接着展示引导
 */
public class FirstEnterDialog extends BaseDialog {

    @BindView(R.id.first_enter_confirm_btn)
    ImageView mConfirmBtn;

    public FirstEnterDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_first_enter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Outside touches are ignored, so the confirm button is the way to close it from inside
        // the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            // FastClickUtil's check ignores repeated quick taps.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
    }
}
