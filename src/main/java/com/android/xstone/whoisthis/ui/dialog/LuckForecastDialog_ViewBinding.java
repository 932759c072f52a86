/*
 * Binds the six views of the forecast dialog layout to its fields and clears them on unbind. These
 * include the rotating background image, the avatar, the percentage and count labels, the confirm
 * image and the VerticalScrollLayout strip.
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

public class LuckForecastDialog_ViewBinding implements Unbinder {
  private LuckForecastDialog target;

  @UiThread
  public LuckForecastDialog_ViewBinding(LuckForecastDialog target) {
    // With no source, the lookups search the dialog window's decor view, which needs the dialog
    // content to have been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckForecastDialog_ViewBinding(LuckForecastDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has another class. The quoted field name
    // is used only in that error text.
    target.mBgAnimIv = Utils.findRequiredViewAsType(source, R.id.forecast_bg_anim_iv, "field 'mBgAnimIv'", ImageView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.forecast_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.forecast_percent_tv, "field 'mPercentTv'", TextView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.forecast_next_num, "field 'mNextNumTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    // The scroll strip must be a VerticalScrollLayout in the layout. The dialog calls setAdapter
    // on it, which a plain view would not support.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.forecast_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckForecastDialog target = this.target;
    // Setting the target to null first guarantees a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the dialog's animation, text updates and click handling can no longer
    // reach the views.
    target.mBgAnimIv = null;
    target.mUserHeadIv = null;
    target.mPercentTv = null;
    target.mNextNumTv = null;
    target.mConfirmBtn = null;
    target.mScrollLayout = null;
  }
}
