/*
 * Connects a CommonProblemActivity to its inflated views. The constructor looks up six views under
 * the given root by id and stores each in the activity's matching field. Clicks on the back button
 * and on the contact-us layout are routed to the activity's OnClick. Those two clickable views are
 * also kept here so that unbind can detach their listeners after nulling every activity field,
 * after which the binding cannot be used again.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.widget.MyStateLayout;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released, which makes a second
   * unbind throw.
   */
  private CommonProblemActivity target;

  private View view7f0800c2;

  private View view7f0801f6;

  @UiThread
  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type, so a layout change shows up when binding rather than as
    // a later null.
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
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.problem_state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mNavRv = Utils.findRequiredViewAsType(source, R.id.problem_nav_rv, "field 'mNavRv'", RecyclerView.class);
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.problem_list_rv, "field 'mListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.problem_contact_us, "field 'mContactUsBtn' and method 'OnClick'");
    target.mContactUsBtn = Utils.castView(view, R.id.problem_contact_us, "field 'mContactUsBtn'", LinearLayout.class);
    view7f0801f6 = view;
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
    CommonProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mStateLayout = null;
    target.mNavRv = null;
    target.mListRv = null;
    target.mContactUsBtn = null;

    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f0801f6.setOnClickListener(null);
    view7f0801f6 = null;
  }
}
