/*
 * Connects a FlipCardDialog to the views of its layout. The constructor looks up thirteen views by
 * resource id under a root view and stores each one, cast to its type, in the dialog's
 * package-visible fields. unbind() later sets those same fields back to null. A lookup fails at
 * once with an exception naming the field when an id is absent or the view has another type, so
 * the layout and the fields must change together. The binder holds the dialog until unbind() runs,
 * and unbind() can run only once.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;

public class FlipCardDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. It is non-null from construction until unbind(), which uses null to mark
   * the bindings as cleared.
   */
  private FlipCardDialog target;

  /**
   * With no root given, the search starts at the decor view of the dialog's window, so every id
   * must already be present in the content that window shows.
   */
  @UiThread
  public FlipCardDialog_ViewBinding(FlipCardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlipCardDialog_ViewBinding(FlipCardDialog target, View source) {
    this.target = target;

    // These nine lookups form three numbered sets of container, front face and back face. The four
    // lookups after them are standalone views.
    target.mMainContainer1 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_1, "field 'mMainContainer1'", RelativeLayout.class);
    target.mCardFront1 = Utils.findRequiredViewAsType(source, R.id.flip_card_front1, "field 'mCardFront1'", RelativeLayout.class);
    target.mCardBack1 = Utils.findRequiredViewAsType(source, R.id.flip_card_back1, "field 'mCardBack1'", RelativeLayout.class);
    target.mMainContainer2 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_2, "field 'mMainContainer2'", RelativeLayout.class);
    target.mCardFront2 = Utils.findRequiredViewAsType(source, R.id.flip_card_front2, "field 'mCardFront2'", RelativeLayout.class);
    target.mCardBack2 = Utils.findRequiredViewAsType(source, R.id.flip_card_back2, "field 'mCardBack2'", RelativeLayout.class);
    target.mMainContainer3 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_3, "field 'mMainContainer3'", RelativeLayout.class);
    target.mCardFront3 = Utils.findRequiredViewAsType(source, R.id.flip_card_front3, "field 'mCardFront3'", RelativeLayout.class);
    target.mCardBack3 = Utils.findRequiredViewAsType(source, R.id.flip_card_back3, "field 'mCardBack3'", RelativeLayout.class);
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.flip_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mEndView = Utils.findRequiredViewAsType(source, R.id.flip_end_view, "field 'mEndView'", RelativeLayout.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.flip_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.flip_tips_layout, "field 'mTipsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlipCardDialog target = this.target;
    // A second unbind() lands here and throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer1 = null;
    target.mCardFront1 = null;
    target.mCardBack1 = null;
    target.mMainContainer2 = null;
    target.mCardFront2 = null;
    target.mCardBack2 = null;
    target.mMainContainer3 = null;
    target.mCardFront3 = null;
    target.mCardBack3 = null;
    target.mAnimBg = null;
    target.mEndView = null;
    target.mConfirmBtn = null;
    target.mTipsLayout = null;
  }
}
