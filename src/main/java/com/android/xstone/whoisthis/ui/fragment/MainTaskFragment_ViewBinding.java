/*
 * Connects a fragment to its layout: the constructor finds the RecyclerView by id and stores it in
 * the fragment's field, and unbind clears that field and this binder's reference, so each binding
 * can be unbound only once.
 */
package com.android.xstone.whoisthis.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class MainTaskFragment_ViewBinding implements Unbinder {
  private MainTaskFragment target;

  @UiThread
  public MainTaskFragment_ViewBinding(MainTaskFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or that view is not a
    // RecyclerView.
    target.mTaskRv = Utils.findRequiredViewAsType(source, R.id.main_task_rv, "field 'mTaskRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskRv = null;
  }
}
