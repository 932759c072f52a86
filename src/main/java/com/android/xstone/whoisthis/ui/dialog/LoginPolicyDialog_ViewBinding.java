/*
 * Fills LoginPolicyDialog's two text links and two image buttons by looking each one up by id in
 * the layout and casting it, and unbind sets all four back to null. Click listeners are not
 * attached here, since LoginPolicyDialog sets them in initClick. A second unbind throws
 * IllegalStateException.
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

public class LoginPolicyDialog_ViewBinding implements Unbinder {
  private LoginPolicyDialog target;

  @UiThread
  public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target) {
    // Uses the dialog window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target, View source) {
    this.target = target;

    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mUserAgreement'", TextView.class);
    target.mPrivacypolicy = Utils.findRequiredViewAsType(source, R.id.login_privacy_policy, "field 'mPrivacypolicy'", TextView.class);
    target.mUnagree = Utils.findRequiredViewAsType(source, R.id.login_unagree, "field 'mUnagree'", ImageView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.login_agree, "field 'mAgree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPolicyDialog target = this.target;
    // Guards against unbinding twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.mUnagree = null;
    target.mAgree = null;
  }
}
