/*
 * Binds the 26 views of the lucky-draw dialog layout to the dialog's fields and releases them
 * again through unbind. The constructor looks up each id in the given source view and assigns it
 * straight to the dialog's package-visible field. unbind must be called at most once, after which
 * the dialog no longer holds any of these views.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class LuckDrawDialog_ViewBinding implements Unbinder {
  private LuckDrawDialog target;

  /**
   * With no source given, the lookup runs against the dialog window's decor view, so the dialog's
   * content must already be set or every required lookup fails.
   */
  @UiThread
  public LuckDrawDialog_ViewBinding(LuckDrawDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckDrawDialog_ViewBinding(LuckDrawDialog target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class. The field name string only appears in that error message.
    target.mBg1Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg1_iv, "field 'mBg1Iv'", LinearLayout.class);
    target.mReward1Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward1_iv, "field 'mReward1Iv'", TextView.class);
    target.mReward1Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward1_tv, "field 'mReward1Tv'", TextView.class);
    // The eight slots repeat one pattern of three: a LinearLayout bg field, then a TextView reward
    // field, then a TextView reward text field. Despite the suffixes, the layout must declare
    // those exact types under these ids.
    target.mBg2Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg2_iv, "field 'mBg2Iv'", LinearLayout.class);
    target.mReward2Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward2_iv, "field 'mReward2Iv'", TextView.class);
    target.mReward2Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward2_tv, "field 'mReward2Tv'", TextView.class);
    target.mBg3Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg3_iv, "field 'mBg3Iv'", LinearLayout.class);
    target.mReward3Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward3_iv, "field 'mReward3Iv'", TextView.class);
    target.mReward3Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward3_tv, "field 'mReward3Tv'", TextView.class);
    target.mBg4Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg4_iv, "field 'mBg4Iv'", LinearLayout.class);
    target.mReward4Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward4_iv, "field 'mReward4Iv'", TextView.class);
    target.mReward4Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward4_tv, "field 'mReward4Tv'", TextView.class);
    target.mBg5Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg5_iv, "field 'mBg5Iv'", LinearLayout.class);
    target.mReward5Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward5_iv, "field 'mReward5Iv'", TextView.class);
    target.mReward5Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward5_tv, "field 'mReward5Tv'", TextView.class);
    target.mBg6Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg6_iv, "field 'mBg6Iv'", LinearLayout.class);
    target.mReward6Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward6_iv, "field 'mReward6Iv'", TextView.class);
    target.mReward6Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward6_tv, "field 'mReward6Tv'", TextView.class);
    target.mBg7Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg7_iv, "field 'mBg7Iv'", LinearLayout.class);
    target.mReward7Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward7_iv, "field 'mReward7Iv'", TextView.class);
    target.mReward7Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward7_tv, "field 'mReward7Tv'", TextView.class);
    target.mBg8Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg8_iv, "field 'mBg8Iv'", LinearLayout.class);
    target.mReward8Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward8_iv, "field 'mReward8Iv'", TextView.class);
    target.mReward8Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward8_tv, "field 'mReward8Tv'", TextView.class);
    // The start button is bound as an ImageView and the countdown as a TextView. A layout change
    // to either type breaks binding at construction time.
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.luck_draw_start_btn, "field 'mStartBtn'", ImageView.class);
    target.mCoutDownTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_cout_down_tv, "field 'mCoutDownTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second unbind fails fast instead of
    // running twice.
    LuckDrawDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the dialog's references to its views. Any dialog code that
    // touches these fields after unbind will get null.
    target.mBg1Iv = null;
    target.mReward1Iv = null;
    target.mReward1Tv = null;
    target.mBg2Iv = null;
    target.mReward2Iv = null;
    target.mReward2Tv = null;
    target.mBg3Iv = null;
    target.mReward3Iv = null;
    target.mReward3Tv = null;
    target.mBg4Iv = null;
    target.mReward4Iv = null;
    target.mReward4Tv = null;
    target.mBg5Iv = null;
    target.mReward5Iv = null;
    target.mReward5Tv = null;
    target.mBg6Iv = null;
    target.mReward6Iv = null;
    target.mReward6Tv = null;
    target.mBg7Iv = null;
    target.mReward7Iv = null;
    target.mReward7Tv = null;
    target.mBg8Iv = null;
    target.mReward8Iv = null;
    target.mReward8Tv = null;
    target.mStartBtn = null;
    target.mCoutDownTv = null;
  }
}
