/*
 * Connects the view fields of QuizResultFalseDialog to views in its layout and later clears them.
 * The one-argument constructor searches under the dialog window's decor view. The two-argument
 * constructor does the lookups, and each one fails when its id is missing or the view has another
 * type. unbind() may run only once: it drops the target, sets each bound field to null, and throws
 * if it is called a second time.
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

public class QuizResultFalseDialog_ViewBinding implements Unbinder {
    private QuizResultFalseDialog target;

    @UiThread
    public QuizResultFalseDialog_ViewBinding(QuizResultFalseDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuizResultFalseDialog_ViewBinding(QuizResultFalseDialog target, View source) {
        this.target = target;

        // The description string in each lookup is used in the error raised when that view is
        // absent or of the wrong type.
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
        target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
        target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
        target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
        target.mTips2TV = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips2_tv, "field 'mTips2TV'", TextView.class);
        target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn, "field 'mRewardBtn'", ImageView.class);
        target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuizResultFalseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled is what makes a repeated unbind() hit the
        // exception above.
        this.target = null;

        target.mTotalPriceTv = null;
        target.mTopTipsRl = null;
        target.mTopTipsPrice1Tv = null;
        target.mTopTipsPrice2Tv = null;
        target.mTips2TV = null;
        target.mRewardBtn = null;
        target.mCancleBtn = null;
    }
}
