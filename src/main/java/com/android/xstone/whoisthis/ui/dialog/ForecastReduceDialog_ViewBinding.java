/*
 * Binds a ForecastReduceDialog's four fields to its layout views by id under a root view, and
 * unbind() nulls them again. A missing or mistyped id throws at binding time, naming the field.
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

public class ForecastReduceDialog_ViewBinding implements Unbinder {
  private ForecastReduceDialog target;

  /**
   * With no root given, the lookup starts at the decor view of the dialog's window.
   */
  @UiThread
  public ForecastReduceDialog_ViewBinding(ForecastReduceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastReduceDialog_ViewBinding(ForecastReduceDialog target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.forecast_time_tv, "field 'mTimeTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.forecast_tips_tv, "field 'mTipsTv'", TextView.class);
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.forecast_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastReduceDialog target = this.target;
    // Calling unbind() a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target ends the binder's hold on the dialog, and the lines below drop the dialog's
    // references to its views.
    this.target = null;

    target.mTimeTv = null;
    target.mTipsTv = null;
    target.mAnimBg = null;
    target.mCancleBtn = null;
  }
}
