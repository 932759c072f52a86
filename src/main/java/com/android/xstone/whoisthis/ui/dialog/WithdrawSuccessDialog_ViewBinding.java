/*
 * Binds the success dialog's amount text view and continue button by id and class, and releases
 * both on unbind. The one-argument form searches the dialog window's decor view. unbind works only
 * once, since a second call throws.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class WithdrawSuccessDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which is how a repeat unbind is detected.
     */
    private WithdrawSuccessDialog target;

    @UiThread
    public WithdrawSuccessDialog_ViewBinding(WithdrawSuccessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawSuccessDialog_ViewBinding(WithdrawSuccessDialog target, View source) {
        this.target = target;

        // Both views must be TextViews in the layout, or the lookup throws.
        target.mWithdrawValueTv = Utils.findRequiredViewAsType(source, R.id.withdraw_value_tv, "field 'mWithdrawValueTv'", TextView.class);
        target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_continue_btn, "field 'mContinueBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy allows this.target to be cleared first; null here means unbind already
        // ran.
        WithdrawSuccessDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the same two fields the constructor set, so the dialog stops holding its views.
        target.mWithdrawValueTv = null;
        target.mContinueBtn = null;
    }
}
