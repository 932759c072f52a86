/*
 * Binds ForecastTaskDialog's rotating background, avatar, name text and confirm button to their
 * ids under a root view, and unbind() nulls them. A missing or mistyped view throws at binding
 * time, naming the field.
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

public class ForecastTaskDialog_ViewBinding implements Unbinder {
  private ForecastTaskDialog target;

  /**
   * Without an explicit root, views are searched from the decor view of the dialog's window.
   */
  @UiThread
  public ForecastTaskDialog_ViewBinding(ForecastTaskDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastTaskDialog_ViewBinding(ForecastTaskDialog target, View source) {
    this.target = target;

    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.withdraw_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.withdraw_userimg, "field 'mUserImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.withdraw_username, "field 'mUserName'", TextView.class);
    target.mConfirmIv = Utils.findRequiredViewAsType(source, R.id.withdraw_confirm_btn, "field 'mConfirmIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastTaskDialog target = this.target;
    // Only the first unbind() succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the dialog's references to its views.
    target.mAnimBg = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mConfirmIv = null;
  }
}
