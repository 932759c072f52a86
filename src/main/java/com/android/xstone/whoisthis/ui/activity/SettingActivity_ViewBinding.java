/*
 * Binds SettingActivity to its views. Ten views are looked up by id into the activity's fields.
 * The six listed in the activity's OnClick annotation get listeners that call OnClick with the
 * tapped view: back, user id row, agreement, privacy, feedback and login. Each clickable view is
 * also held here so that unbind can remove its listener. unbind nulls all ten activity fields and
 * the target, so the binding can be used only once.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to reject a second call.
   */
  private SettingActivity target;

  private View view7f0800c2;

  private View view7f080195;

  private View view7f080196;

  private View view7f080198;

  private View view7f080193;

  private View view7f080194;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, so it must run after the activity has set its content view or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    view7f0800c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mHeadImgIv = Utils.findRequiredViewAsType(source, R.id.setting_head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.setting_nickname_tv, "field 'mNicknameTv'", TextView.class);
    // The whole row, not the id text view, carries the listener, so a tap anywhere on the row
    // reaches OnClick's setting_userid_rl case.
    view = Utils.findRequiredView(source, R.id.setting_userid_rl, "field 'mUserIdLayout' and method 'OnClick'");
    target.mUserIdLayout = Utils.castView(view, R.id.setting_userid_rl, "field 'mUserIdLayout'", RelativeLayout.class);
    view7f080195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.setting_userid_tv, "field 'mUserIdTv'", TextView.class);
    // Listener fields are assigned in a different order from their declarations; each field is
    // tied to its view only by this assignment, so the order has no effect.
    view = Utils.findRequiredView(source, R.id.setting_user_agreement, "field 'mUserAgreement' and method 'OnClick'");
    target.mUserAgreement = Utils.castView(view, R.id.setting_user_agreement, "field 'mUserAgreement'", RelativeLayout.class);
    view7f080198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_policy, "field 'mPrivacypolicy' and method 'OnClick'");
    target.mPrivacypolicy = Utils.castView(view, R.id.setting_privacy_policy, "field 'mPrivacypolicy'", RelativeLayout.class);
    view7f080196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback_btn, "field 'mFeedbackBtn' and method 'OnClick'");
    target.mFeedbackBtn = Utils.castView(view, R.id.setting_feedback_btn, "field 'mFeedbackBtn'", RelativeLayout.class);
    view7f080193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // When initWidget hides this button it keeps its listener; being GONE only stops taps from
    // reaching it.
    view = Utils.findRequiredView(source, R.id.setting_login_btn, "field 'mLoginBtn' and method 'OnClick'");
    target.mLoginBtn = Utils.castView(view, R.id.setting_login_btn, "field 'mLoginBtn'", ImageView.class);
    view7f080194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that even a failure later in unbind leaves the binding marked
    // released.
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mHeadImgIv = null;
    target.mNicknameTv = null;
    target.mUserIdLayout = null;
    target.mUserIdTv = null;
    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.mFeedbackBtn = null;
    target.mLoginBtn = null;

    // Detaching listeners lets the activity be collected even if a view outlives it, since each
    // listener captures the target.
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f080195.setOnClickListener(null);
    view7f080195 = null;
    view7f080198.setOnClickListener(null);
    view7f080198 = null;
    view7f080196.setOnClickListener(null);
    view7f080196 = null;
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
    view7f080194.setOnClickListener(null);
    view7f080194 = null;
  }
}
