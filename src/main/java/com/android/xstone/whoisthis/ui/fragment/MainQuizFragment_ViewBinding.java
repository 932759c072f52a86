/*
 * Wires a MainQuizFragment to the views of its inflated layout, then later releases them. The
 * constructor looks up each view in the source view by resource id, checks its class and stores it
 * straight into the fragment's package-visible fields. unbind clears those same fields and the
 * stored fragment reference. The two calls form a pair: construct once when the view exists, then
 * unbind once, because a second unbind throws.
 */
package com.android.xstone.whoisthis.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.widget.JzvdCustom;
import com.android.xstone.whoisthis.widget.text.SerifHeiMediumTextView;

/**
 * Implements the ButterKnife Unbinder contract, so the owner can drop every view reference through
 * one call when its view is torn down.
 */
public class MainQuizFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and a null value is what
   * marks the bindings as already cleared.
   */
  private MainQuizFragment target;

  /**
   * Must run on the UI thread. Each lookup throws an exception naming the quoted field if the id
   * is absent from source or the view is not of the requested class. So a layout change that drops
   * or retypes one of these ids fails at binding time rather than later.
   */
  @UiThread
  public MainQuizFragment_ViewBinding(MainQuizFragment target, View source) {
    this.target = target;

    // Every field assigned here needs a matching null assignment in unbind, or the fragment keeps
    // a reference to a dead view.
    target.mBulletScreentLayout1 = Utils.findRequiredViewAsType(source, R.id.quiz_bullet_screent_layout1, "field 'mBulletScreentLayout1'", LinearLayout.class);
    target.mBulletScreentIv1 = Utils.findRequiredViewAsType(source, R.id.quiz_bullet_screent_iv1, "field 'mBulletScreentIv1'", ImageView.class);
    target.mBulletScreenttv1 = Utils.findRequiredViewAsType(source, R.id.quiz_bullet_screent_tv1, "field 'mBulletScreenttv1'", TextView.class);
    target.mBulletScreentLayout2 = Utils.findRequiredViewAsType(source, R.id.quiz_bullet_screent_layout2, "field 'mBulletScreentLayout2'", LinearLayout.class);
    target.mBulletScreentIv2 = Utils.findRequiredViewAsType(source, R.id.quiz_bullet_screent_iv2, "field 'mBulletScreentIv2'", ImageView.class);
    target.mBulletScreenttv2 = Utils.findRequiredViewAsType(source, R.id.quiz_bullet_screent_tv2, "field 'mBulletScreenttv2'", TextView.class);
    target.mTopScollTips3 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips3, "field 'mTopScollTips3'", RelativeLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_user_img, "field 'mUserImg'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_nickname, "field 'mNickname'", TextView.class);
    target.mQuestionLayout = Utils.findRequiredViewAsType(source, R.id.quiz_question_layout, "field 'mQuestionLayout'", RelativeLayout.class);
    target.mQizeNumberTv = Utils.findRequiredViewAsType(source, R.id.quiz_number_tv, "field 'mQizeNumberTv'", TextView.class);
    target.mTotalTureAnswerTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_true_answer_tv, "field 'mTotalTureAnswerTv'", TextView.class);
    target.mQuizTitleTv = Utils.findRequiredViewAsType(source, R.id.quiz_title_tv, "field 'mQuizTitleTv'", TextView.class);
    target.mTipsSwitchl = Utils.findRequiredViewAsType(source, R.id.quiz_tips_switch, "field 'mTipsSwitchl'", CheckBox.class);
    target.mLianduiShiwei = Utils.findRequiredViewAsType(source, R.id.liandui_shiwei, "field 'mLianduiShiwei'", ImageView.class);
    target.mLianduiGewei = Utils.findRequiredViewAsType(source, R.id.liandui_gewei, "field 'mLianduiGewei'", ImageView.class);
    target.mQuestionsLeftTv = Utils.findRequiredViewAsType(source, R.id.quiz_questions_left_tv, "field 'mQuestionsLeftTv'", TextView.class);
    target.mQuizProgressBar = Utils.findRequiredViewAsType(source, R.id.quiz_progress_bar, "field 'mQuizProgressBar'", ProgressBar.class);
    target.mProgressPkgBtn = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_btn, "field 'mProgressPkgBtn'", RelativeLayout.class);
    target.mPkgTips = Utils.findRequiredViewAsType(source, R.id.quiz_pkg_tips, "field 'mPkgTips'", ImageView.class);
    target.mPkgIv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_iv, "field 'mPkgIv'", ImageView.class);
    target.mProgressCurrentNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_current_true_num_tv, "field 'mProgressCurrentNumTv'", TextView.class);
    target.mProgressTotalNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_total_tv, "field 'mProgressTotalNumTv'", TextView.class);
    target.mAnswer1Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer1_btn, "field 'mAnswer1Btn'", SerifHeiMediumTextView.class);
    target.mAnswer2Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer2_btn, "field 'mAnswer2Btn'", SerifHeiMediumTextView.class);
    target.mFistGuideIv = Utils.findRequiredViewAsType(source, R.id.quiz_first_guide, "field 'mFistGuideIv'", ImageView.class);
    target.mIntervalRewardRl = Utils.findRequiredViewAsType(source, R.id.interval_reward_rl, "field 'mIntervalRewardRl'", RelativeLayout.class);
    target.mIntervalRewardBg = Utils.findRequiredViewAsType(source, R.id.interval_reward_bg, "field 'mIntervalRewardBg'", ImageView.class);
    target.mIntervalRewardLl = Utils.findRequiredViewAsType(source, R.id.interval_reward_ll, "field 'mIntervalRewardLl'", LinearLayout.class);
    target.mIntervalRewardHead = Utils.findRequiredViewAsType(source, R.id.interval_reward_head, "field 'mIntervalRewardHead'", ImageView.class);
    target.mIntervalRewardName = Utils.findRequiredViewAsType(source, R.id.interval_reward_name, "field 'mIntervalRewardName'", TextView.class);
    target.mIntervalRewardPrice = Utils.findRequiredViewAsType(source, R.id.interval_reward_price, "field 'mIntervalRewardPrice'", TextView.class);
    // Both video players are checked against the custom JzvdCustom class, so the layout must
    // declare them with that class for the type check to pass.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdCustom.class);
    target.jzVideo2 = Utils.findRequiredViewAsType(source, R.id.jz_video2, "field 'jzVideo2'", JzvdCustom.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version, so the fields
   * below still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before clearing makes a repeated call fail at the
    // check below instead of silently doing nothing.
    MainQuizFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound view lets the view hierarchy be collected while the fragment instance
    // lives on. The fragment must not read these fields after unbind until a new binding is made.
    target.mBulletScreentLayout1 = null;
    target.mBulletScreentIv1 = null;
    target.mBulletScreenttv1 = null;
    target.mBulletScreentLayout2 = null;
    target.mBulletScreentIv2 = null;
    target.mBulletScreenttv2 = null;
    target.mTopScollTips3 = null;
    target.mUserImg = null;
    target.mNickname = null;
    target.mQuestionLayout = null;
    target.mQizeNumberTv = null;
    target.mTotalTureAnswerTv = null;
    target.mQuizTitleTv = null;
    target.mTipsSwitchl = null;
    target.mLianduiShiwei = null;
    target.mLianduiGewei = null;
    target.mQuestionsLeftTv = null;
    target.mQuizProgressBar = null;
    target.mProgressPkgBtn = null;
    target.mPkgTips = null;
    target.mPkgIv = null;
    target.mProgressCurrentNumTv = null;
    target.mProgressTotalNumTv = null;
    target.mAnswer1Btn = null;
    target.mAnswer2Btn = null;
    target.mFistGuideIv = null;
    target.mIntervalRewardRl = null;
    target.mIntervalRewardBg = null;
    target.mIntervalRewardLl = null;
    target.mIntervalRewardHead = null;
    target.mIntervalRewardName = null;
    target.mIntervalRewardPrice = null;
    target.jzVideo = null;
    target.jzVideo2 = null;
  }
}
