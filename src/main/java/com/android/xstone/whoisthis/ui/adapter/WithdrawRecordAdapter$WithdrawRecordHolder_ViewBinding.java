/*
 * Looks up the five views of one withdrawal-record row inside the given row view, stores them in
 * the holder's fields, and clears them again on unbind. The constructor must run before the
 * holder's onBind touches any field, and unbind may run only once per binding.
 */
package com.android.xstone.whoisthis.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a second unbind can be detected.
   */
  private WithdrawRecordAdapter.WithdrawRecordHolder target;

  @UiThread
  public WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding(
      WithdrawRecordAdapter.WithdrawRecordHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up here rather than as a null later.
    target.mWithdrawBg = Utils.findRequiredViewAsType(source, R.id.withdraw_record_bg, "field 'mWithdrawBg'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_withdraw_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.item_withdraw_price_tv, "field 'mPriceTv'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.item_withdraw_tips_tv, "field 'mTips'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_withdrawtime_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordAdapter.WithdrawRecordHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithdrawBg = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mTips = null;
    target.mTimeTv = null;
  }
}
