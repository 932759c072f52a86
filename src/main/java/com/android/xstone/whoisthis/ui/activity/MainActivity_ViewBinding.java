/*
 * Binds MainActivity to its window's views. The constructor resolves twenty views by id into the
 * activity's fields. Four of them also forward clicks to the activity's single OnClick handler:
 * the total price image, the to-mine layout, the daily withdraw text and the feedback image. Those
 * four views are held in fields of this class so that unbind can remove their listeners after
 * nulling every activity field. The binding is single-use: unbind releases the target, and a
 * second call throws.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.xstone.whoisthis.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can clear the click listener; the same object is also in
   * target.mTotalPriceIv, but unbind nulls that field before it reaches this one.
   */
  private View view7f0800cd;

  private View view7f0800cf;

  private View view7f0800d7;

  private View view7f08021b;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so it must run after the activity has set its content view or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
    target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
    target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
    target.mTitleWithdrawTipsIv = Utils.findRequiredViewAsType(source, R.id.main_withdraw_tips_iv, "field 'mTitleWithdrawTipsIv'", ImageView.class);
    target.mNotifiLayout = Utils.findRequiredViewAsType(source, R.id.quiz_notifi_layout, "field 'mNotifiLayout'", LinearLayout.class);
    target.mNotifiContent = Utils.findRequiredViewAsType(source, R.id.quiz_notifi_content, "field 'mNotifiContent'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    // Clickable views are found once and then cast, so the same instance is both stored on the
    // activity and given the listener; the quoted text names both field and method for the error
    // raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.quiz_total_price_iv, "field 'mTotalPriceIv' and method 'OnClick'");
    target.mTotalPriceIv = Utils.castView(view, R.id.quiz_total_price_iv, "field 'mTotalPriceIv'", ImageView.class);
    view7f0800cd = view;
    // The debouncing listener drops a further click that arrives before the main thread runs its
    // re-enable step, so a double tap does not call OnClick twice; OnClick gets the tapped view
    // and tells the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_to_mine_layout, "field 'mToMineLayout' and method 'OnClick'");
    target.mToMineLayout = Utils.castView(view, R.id.main_to_mine_layout, "field 'mToMineLayout'", LinearLayout.class);
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quiz_daily_withdraw_tv, "field 'mDailyWithdrawTv' and method 'OnClick'");
    target.mDailyWithdrawTv = Utils.castView(view, R.id.quiz_daily_withdraw_tv, "field 'mDailyWithdrawTv'", TextView.class);
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTitleBarGreen = Utils.findRequiredViewAsType(source, R.id.title_bar_green, "field 'mTitleBarGreen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.main_geen_feedback, "field 'mFeedbackBtn' and method 'OnClick'");
    target.mFeedbackBtn = Utils.castView(view, R.id.main_geen_feedback, "field 'mFeedbackBtn'", ImageView.class);
    view7f08021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mVp'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mTabLayout'", RelativeLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTab'", MagicIndicator.class);
    target.mTaskDot = Utils.findRequiredViewAsType(source, R.id.main_task_dot, "field 'mTaskDot'", TextView.class);
    target.mMineDot = Utils.findRequiredViewAsType(source, R.id.main_mine_dot, "field 'mMineDot'", TextView.class);
    target.mRewardPkgAnim = Utils.findRequiredViewAsType(source, R.id.quiz_reward_pkg_anim, "field 'mRewardPkgAnim'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so the check above fails on any later call, even if
    // something below throws.
    this.target = null;

    target.mSystemBar = null;
    target.mTopTipsRl = null;
    target.mTopTipsPrice1Tv = null;
    target.mTopTipsPrice2Tv = null;
    target.mTitleWithdrawTipsIv = null;
    target.mNotifiLayout = null;
    target.mNotifiContent = null;
    target.mTitleBar = null;
    target.mTotalPriceIv = null;
    target.mToMineLayout = null;
    target.mTotalPriceTv = null;
    target.mDailyWithdrawTv = null;
    target.mTitleBarGreen = null;
    target.mFeedbackBtn = null;
    target.mVp = null;
    target.mTabLayout = null;
    target.mTab = null;
    target.mTaskDot = null;
    target.mMineDot = null;
    target.mRewardPkgAnim = null;

    // Removing listeners drops the anonymous classes that capture the activity, so these views no
    // longer keep it reachable.
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
  }
}
