/*
 * Shows the loading layout in a dialog with the NoBgDialog style, and a touch outside the dialog
 * does not close it.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;

/**
 * loading dialog
 */
public class LoadingDialog extends BaseDialog{

    public LoadingDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setCanceledOnTouchOutside(false);
    }
}
