/*
 * Binds WithdrawDailyDialog's close button and, for each of the two daily goals, its count text,
 * state text and claim button. The search root is the dialog window's decor view. Each lookup
 * throws if its id is absent or its view is of another class. unbind releases the dialog and nulls
 * the seven fields, and it may run only once.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class WithdrawDailyDialog_ViewBinding implements Unbinder {
  private WithdrawDailyDialog target;

  @UiThread
  public WithdrawDailyDialog_ViewBinding(WithdrawDailyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDailyDialog_ViewBinding(WithdrawDailyDialog target, View source) {
    this.target = target;

    // The class arguments must match the layout; the claim buttons are ImageViews because the
    // dialog swaps their images with setImageResource.
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'mCloseBtn'", ImageView.class);
    target.mDailyAnswer100Tv = Utils.findRequiredViewAsType(source, R.id.daily_answer100_tv, "field 'mDailyAnswer100Tv'", TextView.class);
    target.mDailyAnswer100StateTv = Utils.findRequiredViewAsType(source, R.id.daily_answer100_state_tv, "field 'mDailyAnswer100StateTv'", TextView.class);
    target.mDailyAnswer100Btn = Utils.findRequiredViewAsType(source, R.id.daily_answer100_btn, "field 'mDailyAnswer100Btn'", ImageView.class);
    target.mDailyAnswer200Tv = Utils.findRequiredViewAsType(source, R.id.daily_answer200_tv, "field 'mDailyAnswer200Tv'", TextView.class);
    target.mDailyAnswer200StateTv = Utils.findRequiredViewAsType(source, R.id.daily_answer200_state_tv, "field 'mDailyAnswer200StateTv'", TextView.class);
    target.mDailyAnswer200Btn = Utils.findRequiredViewAsType(source, R.id.daily_answer200_btn, "field 'mDailyAnswer200Btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDailyDialog target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so adding a binding means adding its
    // line in both places.
    target.mCloseBtn = null;
    target.mDailyAnswer100Tv = null;
    target.mDailyAnswer100StateTv = null;
    target.mDailyAnswer100Btn = null;
    target.mDailyAnswer200Tv = null;
    target.mDailyAnswer200StateTv = null;
    target.mDailyAnswer200Btn = null;
  }
}
