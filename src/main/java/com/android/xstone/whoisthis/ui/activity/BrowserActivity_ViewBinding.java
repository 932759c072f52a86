/*
 * Looks up the views of a BrowserActivity, assigns them to its fields and wires the back button to
 * OnClick; unbind undoes all of it. The single-argument constructor searches the window's decor
 * view.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

/**
 * Binds the views of BrowserActivity and routes the back button's clicks to its OnClick method.
 */
public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  private View viewBackBtn;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    // Kept so unbind can remove the click listener.
    viewBackBtn = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.browser_title_tv, "field 'mTitleTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.browser_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mWebView = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
