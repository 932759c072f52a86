/*
 * Fills the fail dialog's tips text, progress view and close image by id under a root view,
 * casting each to its field type, and nulls them in unbind. Without an explicit root, the dialog
 * window's decor view is used.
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
import com.android.xstone.whoisthis.widget.PkgBufferProgressView;

public class PkgBufferFailDialog_ViewBinding implements Unbinder {
  private PkgBufferFailDialog target;

  @UiThread
  public PkgBufferFailDialog_ViewBinding(PkgBufferFailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgBufferFailDialog_ViewBinding(PkgBufferFailDialog target, View source) {
    this.target = target;

    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.quiz_buffer_tips, "field 'mTipsTv'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.quiz_buffer_pb, "field 'mPb'", PkgBufferProgressView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgBufferFailDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTv = null;
    target.mPb = null;
    target.mCancleBtn = null;
  }
}
