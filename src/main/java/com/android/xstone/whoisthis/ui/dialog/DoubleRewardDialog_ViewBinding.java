/*
 * Connects DoubleRewardDialog's reward text and confirm button to their layout views and nulls
 * them on unbind. By default the views are looked up under the dialog window's decor view.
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

public class DoubleRewardDialog_ViewBinding implements Unbinder {
  private DoubleRewardDialog target;

  @UiThread
  public DoubleRewardDialog_ViewBinding(DoubleRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleRewardDialog_ViewBinding(DoubleRewardDialog target, View source) {
    this.target = target;

    // Throws with the field name if either id is absent or has another view type, so a layout
    // change surfaces at bind time.
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.double_reward_value_tv, "field 'mValueTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.double_reward_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleRewardDialog target = this.target;
    // unbind may run only once; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValueTv = null;
    target.mConfirmBtn = null;
  }
}
