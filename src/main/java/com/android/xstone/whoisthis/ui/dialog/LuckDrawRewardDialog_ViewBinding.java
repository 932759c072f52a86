/*
 * Binds the five views of the draw-reward dialog layout to its fields and nulls them again when
 * unbind is called.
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

public class LuckDrawRewardDialog_ViewBinding implements Unbinder {
  private LuckDrawRewardDialog target;

  @UiThread
  public LuckDrawRewardDialog_ViewBinding(LuckDrawRewardDialog target) {
    // The one-argument form searches the dialog window's decor view, so the content view must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckDrawRewardDialog_ViewBinding(LuckDrawRewardDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the stated class. That makes
    // layout mismatches surface when the binding is created.
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.luck_draw_close, "field 'mCloseBtn'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_title, "field 'mTitleTv'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_value_tv, "field 'mValueTv'", TextView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_next_tv, "field 'mNextNumTv'", TextView.class);
    target.mBtnIv = Utils.findRequiredViewAsType(source, R.id.luck_draw_btn_tv, "field 'mBtnIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckDrawRewardDialog target = this.target;
    // Clearing the target first makes any repeated unbind throw rather than silently null the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's click listeners and processLogic can no longer reach these views.
    target.mCloseBtn = null;
    target.mTitleTv = null;
    target.mValueTv = null;
    target.mNextNumTv = null;
    target.mBtnIv = null;
  }
}
