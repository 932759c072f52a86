/*
 * Binds TaskRewardDialog's price text, double-reward button and cancel button, searching the
 * dialog window's decor view by id. A lookup throws if its view is absent or of another class.
 * unbind nulls the three fields once and throws on a second call.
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

public class TaskRewardDialog_ViewBinding implements Unbinder {
  private TaskRewardDialog target;

  @UiThread
  public TaskRewardDialog_ViewBinding(TaskRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRewardDialog_ViewBinding(TaskRewardDialog target, View source) {
    this.target = target;

    // TaskRewardDialog's click handlers and animator use these fields, so they are null before
    // binding and after unbind.
    target.mRewardPriceTv = Utils.findRequiredViewAsType(source, R.id.task_reward_tv, "field 'mRewardPriceTv'", TextView.class);
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.task_reward_btn, "field 'mRewardBtn'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.task_cancle_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardPriceTv = null;
    target.mRewardBtn = null;
    target.mCancleBtn = null;
  }
}
