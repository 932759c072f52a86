/*
 * Binds ForecastResultDialog's avatar, number text, confirm button and scroll layout to their ids
 * under a root view, and unbind() nulls them. Each lookup throws, naming its field, when the id is
 * missing or the view has another type, and this includes the VerticalScrollLayout.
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
import com.android.xstone.whoisthis.widget.VerticalScrollLayout;

public class ForecastResultDialog_ViewBinding implements Unbinder {
  private ForecastResultDialog target;

  /**
   * The default root is the decor view of the dialog's window.
   */
  @UiThread
  public ForecastResultDialog_ViewBinding(ForecastResultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastResultDialog_ViewBinding(ForecastResultDialog target, View source) {
    this.target = target;

    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.forecast_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.forecast_next_num, "field 'mNextNumTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.forecast_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastResultDialog target = this.target;
    // A repeated unbind() throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the dialog's references to its bound views.
    target.mUserHeadIv = null;
    target.mNextNumTv = null;
    target.mConfirmBtn = null;
    target.mScrollLayout = null;
  }
}
