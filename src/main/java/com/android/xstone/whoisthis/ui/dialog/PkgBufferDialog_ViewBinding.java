/*
 * Fills the dialog's four annotated view fields by looking up each id under a root view and
 * casting the result to the field's type, and clears them again in unbind. The one-argument
 * constructor uses the dialog window's decor view as the root, so the layout must already be set
 * there, or the required lookups throw.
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

public class PkgBufferDialog_ViewBinding implements Unbinder {
  private PkgBufferDialog target;

  @UiThread
  public PkgBufferDialog_ViewBinding(PkgBufferDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgBufferDialog_ViewBinding(PkgBufferDialog target, View source) {
    this.target = target;

    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.quiz_reward_bg, "field 'mAnimBg'", ImageView.class);
    target.mRewardBtn1 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn1, "field 'mRewardBtn1'", ImageView.class);
    target.mRewardBtn2 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn2, "field 'mRewardBtn2'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgBufferDialog target = this.target;
    // unbind works only once: the first call clears target, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimBg = null;
    target.mRewardBtn1 = null;
    target.mRewardBtn2 = null;
    target.mCancleBtn = null;
  }
}
