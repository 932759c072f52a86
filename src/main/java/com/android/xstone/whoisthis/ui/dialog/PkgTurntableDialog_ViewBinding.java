/*
 * Butter Knife binding that finds the wheel view by id in the dialog's decor view and stores it in
 * mTurntableView. unbind clears the field and works only once.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.widget.turntableview.LuckyPlateView;

public class PkgTurntableDialog_ViewBinding implements Unbinder {
  private PkgTurntableDialog target;

  @UiThread
  public PkgTurntableDialog_ViewBinding(PkgTurntableDialog target) {
    // Looks up views in the window's decor view, so the dialog's layout must already be set; a
    // missing view id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgTurntableDialog_ViewBinding(PkgTurntableDialog target, View source) {
    this.target = target;

    target.mTurntableView = Utils.findRequiredViewAsType(source, R.id.pkg_turntable_view, "field 'mTurntableView'", LuckyPlateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgTurntableDialog target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTurntableView = null;
  }
}
