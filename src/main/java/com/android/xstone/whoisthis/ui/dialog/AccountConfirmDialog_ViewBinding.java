/*
 * Finds the four views of the account confirmation dialog in a given root view and assigns them to
 * the dialog's fields, and unbind nulls them. The one-argument constructor uses the dialog
 * window's decor view as the root, so the dialog's content must already be set when it runs.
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

public class AccountConfirmDialog_ViewBinding implements Unbinder {
  private AccountConfirmDialog target;

  @UiThread
  public AccountConfirmDialog_ViewBinding(AccountConfirmDialog target) {
    // The whole window tree is searched, so every id below must be present somewhere in the
    // dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountConfirmDialog_ViewBinding(AccountConfirmDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at bind time, naming the field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.account_title_tv, "field 'mTitleTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.account_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.account_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.account_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountConfirmDialog target = this.target;
    // Guards against a second unbind, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mConfirmBtn = null;
  }
}
