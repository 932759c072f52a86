/*
 * Binds the views of QuizResultTrueDialog's layout into that dialog's fields, and later releases
 * them. The one-argument constructor uses the dialog window's decor view as the search root and
 * hands off to the two-argument constructor. That constructor looks up each id with Butter Knife's
 * Utils.findRequiredViewAsType, which throws when an id is absent or the view is of another class;
 * the quoted field text appears in that error. unbind is valid exactly once after binding: it
 * drops the dialog reference and nulls every field the constructor set.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class QuizResultTrueDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being filled; unbind sets it to null, which makes it the marker of whether the
   * binding is still live.
   */
  private QuizResultTrueDialog target;

  @UiThread
  public QuizResultTrueDialog_ViewBinding(QuizResultTrueDialog target) {
    // The whole decor view of the dialog's window is searched, so the layout must already be on
    // the window, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizResultTrueDialog_ViewBinding(QuizResultTrueDialog target, View source) {
    this.target = target;

    // Each class argument must match the view declared in the layout, e.g. mTopTipsRl is bound as
    // a LinearLayout and mRewardBtn as an ImageView; changing a layout tag means changing this
    // call and the field type together.
    target.mTitleWithdrawTipsIv = Utils.findRequiredViewAsType(source, R.id.main_withdraw_tips_iv, "field 'mTitleWithdrawTipsIv'", ImageView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
    target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
    target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
    target.m300Layout = Utils.findRequiredViewAsType(source, R.id.quiz_300_layout, "field 'm300Layout'", RelativeLayout.class);
    target.m300Pb = Utils.findRequiredViewAsType(source, R.id.quiz_300_pb, "field 'm300Pb'", ProgressBar.class);
    target.m300Tv = Utils.findRequiredViewAsType(source, R.id.quiz_300_tv, "field 'm300Tv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.quiz_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mTips1Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips1_tv, "field 'mTips1Tv'", TextView.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips_layout, "field 'mTipsLayout'", LinearLayout.class);
    target.mTips2Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips2_tv, "field 'mTips2Tv'", TextView.class);
    target.mTips3Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips3_tv, "field 'mTips3Tv'", TextView.class);
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn, "field 'mRewardBtn'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
    target.mLevelRl = Utils.findRequiredViewAsType(source, R.id.quiz_level_rl, "field 'mLevelRl'", RelativeLayout.class);
    target.mLevelTips = Utils.findRequiredViewAsType(source, R.id.quiz_level_tips, "field 'mLevelTips'", TextView.class);
    target.mLevelPb = Utils.findRequiredViewAsType(source, R.id.quiz_level_pb, "field 'mLevelPb'", ProgressBar.class);
    target.mLastLevel = Utils.findRequiredViewAsType(source, R.id.quiz_last_level, "field 'mLastLevel'", TextView.class);
    target.mCurrentLevel = Utils.findRequiredViewAsType(source, R.id.quiz_current_level, "field 'mCurrentLevel'", TextView.class);
    target.mLevelDesc = Utils.findRequiredViewAsType(source, R.id.quiz_level_desc, "field 'mLevelDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizResultTrueDialog target = this.target;
    // A second unbind finds target already null and throws, so callers must keep one unbind per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so any later unbind fails fast, whatever happens while
    // the fields below are nulled.
    this.target = null;

    // Nulling the fields lets the dialog object stop holding its views; every field assigned in
    // the constructor needs a matching line here, or that view stays referenced.
    target.mTitleWithdrawTipsIv = null;
    target.mTotalPriceTv = null;
    target.mTopTipsRl = null;
    target.mTopTipsPrice1Tv = null;
    target.mTopTipsPrice2Tv = null;
    target.m300Layout = null;
    target.m300Pb = null;
    target.m300Tv = null;
    target.mRewardTv = null;
    target.mTips1Tv = null;
    target.mTipsLayout = null;
    target.mTips2Tv = null;
    target.mTips3Tv = null;
    target.mRewardBtn = null;
    target.mCancleBtn = null;
    target.mLevelRl = null;
    target.mLevelTips = null;
    target.mLevelPb = null;
    target.mLastLevel = null;
    target.mCurrentLevel = null;
    target.mLevelDesc = null;
  }
}
