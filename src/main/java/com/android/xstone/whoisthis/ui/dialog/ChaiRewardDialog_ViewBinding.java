/*
 * Assigns the reward dialog's amount text and claim button from a root view and clears them on
 * unbind. The single-argument constructor takes the root from the dialog window's decor view, so
 * the content must be set first.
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

public class ChaiRewardDialog_ViewBinding implements Unbinder {
  private ChaiRewardDialog target;

  @UiThread
  public ChaiRewardDialog_ViewBinding(ChaiRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaiRewardDialog_ViewBinding(ChaiRewardDialog target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.mRewardPriceTv = Utils.findRequiredViewAsType(source, R.id.task_reward_tv, "field 'mRewardPriceTv'", TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.task_cancle_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaiRewardDialog target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardPriceTv = null;
    target.mCancleBtn = null;
  }
}
