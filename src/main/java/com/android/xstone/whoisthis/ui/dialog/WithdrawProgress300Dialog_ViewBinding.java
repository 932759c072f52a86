/*
 * Looks up each of the dialog's five annotated view fields in a view tree and assigns it, then
 * clears them all on unbind. The one-argument constructor searches the dialog window's decor view,
 * so the layout must already be in the window. Each lookup checks both the id and the expected
 * class and throws if either does not match.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.widget.VerticalScrollLayout;

public class WithdrawProgress300Dialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind sets it to null, which marks this binding as used up.
     */
    private WithdrawProgress300Dialog target;

    @UiThread
    public WithdrawProgress300Dialog_ViewBinding(WithdrawProgress300Dialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawProgress300Dialog_ViewBinding(WithdrawProgress300Dialog target, View source) {
        this.target = target;
        // Ids and classes here must match the @BindView fields in the dialog. The string only
        // names the field in the error message.
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_content_layout, "field 'mContentLayout'", RelativeLayout.class);
        target.mValueTv = Utils.findRequiredViewAsType(source, R.id.withdraw_value_tv, "field 'mValueTv'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.withdraw_quiz_pb, "field 'mProgressBar'", ProgressBar.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared before the views are released; a second unbind
        // finds null and throws.
        WithdrawProgress300Dialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments the dialog no longer holds references to its views.
        target.mContentLayout = null;
        target.mValueTv = null;
        target.mProgressBar = null;
        target.mConfirmBtn = null;
        target.mScrollLayout = null;
    }
}
