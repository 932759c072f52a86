/*
 * Binds FirstEnterDialog's confirm button from the dialog's decor view, unless another root is
 * passed, and clears it on unbind.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class FirstEnterDialog_ViewBinding implements Unbinder {
  private FirstEnterDialog target;

  @UiThread
  public FirstEnterDialog_ViewBinding(FirstEnterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstEnterDialog_ViewBinding(FirstEnterDialog target, View source) {
    this.target = target;

    // Throws naming mConfirmBtn if the id is missing or the view is not an ImageView.
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.first_enter_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstEnterDialog target = this.target;
    // Bindings clear only once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmBtn = null;
  }
}
