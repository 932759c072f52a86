/*
 * Fills thirty view fields of MainMineFragment from a given root view and clears the same thirty
 * fields on unbind. Unlike the dialog bindings, there is only a constructor that takes the source
 * view, so the caller passes the fragment's inflated layout. Each lookup checks both the id and
 * the expected class and throws if either does not match. A layout change that drops or retypes
 * one of these views therefore fails when the binding is made, not later.
 */
package com.android.xstone.whoisthis.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.widget.MyStateLayout;

public class MainMineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind nulls it so that a second call is detected and
     * rejected.
     */
    private MainMineFragment target;

    @UiThread
    public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
        this.target = target;
        // The third argument only labels the field in the error raised when a view is missing or
        // of another class; it does not affect the lookup.
        target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.mine_setting_btn, "field 'mSettingBtn'", ImageView.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mine_state_layout, "field 'mStateLayout'", MyStateLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mine_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mBgIv = Utils.findRequiredViewAsType(source, R.id.mine_main_bg, "field 'mBgIv'", ImageView.class);
        // Header views follow: the head image and level text, then the total price text and the
        // quiz distance text with its ProgressBar.
        target.mUserImg = Utils.findRequiredViewAsType(source, R.id.mine_user_head, "field 'mUserImg'", ImageView.class);
        target.mUserLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_user_level, "field 'mUserLevelTv'", TextView.class);
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.mine_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
        target.mQuizDistanceTv = Utils.findRequiredViewAsType(source, R.id.mine_quiz_distance_tv, "field 'mQuizDistanceTv'", TextView.class);
        target.mQuizPb = Utils.findRequiredViewAsType(source, R.id.mine_quiz_pb, "field 'mQuizPb'", ProgressBar.class);
        // The two RecyclerViews are bound as plain views; this class sets no adapter or layout
        // manager on them.
        target.mWithdrawalBtn1 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn1, "field 'mWithdrawalBtn1'", ImageView.class);
        target.mLimitRv = Utils.findRequiredViewAsType(source, R.id.mine_luck_draw_rv, "field 'mLimitRv'", RecyclerView.class);
        target.mWithdrawRecordBtn = Utils.findRequiredViewAsType(source, R.id.main_withdraw_record_btn, "field 'mWithdrawRecordBtn'", TextView.class);
        target.mWithdrawalRv = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_rv, "field 'mWithdrawalRv'", RecyclerView.class);
        // Binding does not change visibility, so the two guide images keep whatever state the
        // layout gives them.
        target.m03GuideIv = Utils.findRequiredViewAsType(source, R.id.mine_03_guide, "field 'm03GuideIv'", ImageView.class);
        target.mWithdrawGuideIv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_guide, "field 'mWithdrawGuideIv'", ImageView.class);
        target.mWithdrawalBtn3 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn3, "field 'mWithdrawalBtn3'", ImageView.class);
        target.mWithdrawTitleTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_title_tv, "field 'mWithdrawTitleTv'", TextView.class);
        // The stage group has two stage images, the LinearLayout holding the stage bars, and three
        // separate ProgressBar fields, so all three bars must exist in the layout.
        target.mStage1Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage1_iv, "field 'mStage1Iv'", ImageView.class);
        target.mStage2Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage2_iv, "field 'mStage2Iv'", ImageView.class);
        target.mWithdrawStagePbLayout = Utils.findRequiredViewAsType(source, R.id.mine_stage_pb_layout, "field 'mWithdrawStagePbLayout'", LinearLayout.class);
        target.mWithdrawStage1Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage1_pb, "field 'mWithdrawStage1Pb'", ProgressBar.class);
        target.mWithdrawStage2Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage2_pb, "field 'mWithdrawStage2Pb'", ProgressBar.class);
        target.mWithdrawStage3Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage3_pb, "field 'mWithdrawStage3Pb'", ProgressBar.class);
        // The mine_withdraw_30 group has a LinearLayout with its own ProgressBar and TextView,
        // bound as separate fields.
        target.mWithdraw30Layout = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_layout, "field 'mWithdraw30Layout'", LinearLayout.class);
        target.mWithdraw30LevelPb = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_pb, "field 'mWithdraw30LevelPb'", ProgressBar.class);
        target.mWithdraw30LevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_tv, "field 'mWithdraw30LevelTv'", TextView.class);
        target.mWithdrawLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_level_tv, "field 'mWithdrawLevelTv'", TextView.class);
        target.mWithdrawStageProgressTv = Utils.findRequiredViewAsType(source, R.id.mine_stage_progress_tv, "field 'mWithdrawStageProgressTv'", TextView.class);
        target.mWithdrawInfoTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_info_tv, "field 'mWithdrawInfoTv'", TextView.class);
        // The lookup checks the class, not the id's name, so the view with R.id.mine_shuoming_iv
        // must be a TextView.
        target.mShuomingTv = Utils.findRequiredViewAsType(source, R.id.mine_shuoming_iv, "field 'mShuomingTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared before the fields; null here means unbind
        // already ran and an exception follows.
        MainMineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears exactly the fields the constructor set, in the same order. A field added there
        // needs a matching line here, or the fragment keeps that view after unbind.
        target.mSettingBtn = null;
        target.mStateLayout = null;
        target.mMainLayout =null;
        target.mBgIv = null;
        target.mUserImg = null;
        target.mUserLevelTv = null;
        target.mTotalPriceTv = null;
        target.mQuizDistanceTv = null;
        target.mQuizPb = null;
        target.mWithdrawalBtn1 = null;
        target.mLimitRv = null;
        target.mWithdrawRecordBtn = null;
        target.mWithdrawalRv = null;
        target.m03GuideIv = null;
        target.mWithdrawGuideIv = null;
        target.mWithdrawalBtn3 = null;
        target.mWithdrawTitleTv = null;
        target.mStage1Iv = null;
        target.mStage2Iv = null;
        target.mWithdrawStagePbLayout = null;
        target.mWithdrawStage1Pb = null;
        target.mWithdrawStage2Pb = null;
        target.mWithdrawStage3Pb = null;
        target.mWithdraw30Layout = null;
        target.mWithdraw30LevelPb = null;
        target.mWithdraw30LevelTv = null;
        target.mWithdrawLevelTv = null;
        target.mWithdrawStageProgressTv = null;
        target.mWithdrawInfoTv = null;
        target.mShuomingTv = null;
    }
}
