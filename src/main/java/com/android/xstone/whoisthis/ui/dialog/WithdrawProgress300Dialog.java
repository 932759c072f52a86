/*
 * Shows a dialog that reports the user's quiz progress toward a fixed goal of 20 correct answers.
 * initData fetches the DBManager instance. initWidget builds a scale-in animation for the content
 * panel and fills the vertical scroll layout with ten entries that carry only local head images.
 * processLogic starts that animation and reads the quiz record to fill the remaining-count text
 * and the progress bar, so it depends on objects the two earlier steps create. The confirm button
 * just dismisses the dialog.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.bean.UserBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.adapter.UserVerticalScroollAdapter;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.widget.VerticalScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class WithdrawProgress300Dialog extends BaseDialog {
    @BindView(R.id.withdraw_content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.withdraw_value_tv)
    TextView mValueTv;
    @BindView(R.id.withdraw_quiz_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.withdraw_confirm_btn)
    ImageView mConfirmBtn;
    @BindView(R.id.withdraw_scroll_layout)
    VerticalScrollLayout mScrollLayout;
    /**
     * Built in initWidget and started in processLogic; it stays null until initWidget has run.
     */
    private AnimatorSet mContentAnim;
    /**
     * Assigned in initData and used in processLogic to read the quiz record.
     */
    private DBManager mDBManager;

    public WithdrawProgress300Dialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDBManager = DBManager.getInstance();

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContentAnim = new AnimatorSet();
        // Both axes grow from 0.2 to full size over 300 ms together, so the panel scales up about
        // its default pivot, the view's centre.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mContentLayout, "scaleX", 0.2f, 1);
        scaleXAnim.setDuration(300);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mContentLayout, "scaleY", 0.2f, 1);
        scaleYAnim.setDuration(300);
        mContentAnim.playTogether(scaleXAnim, scaleYAnim);

        // The ten entries below, one per default head image, are the whole list handed to the
        // adapter; no stored user data is read here.
        UserVerticalScroollAdapter adapter = new UserVerticalScroollAdapter();
        mScrollLayout.setAdapter(adapter);
        List<UserBean> userList = new ArrayList<>();
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10));
        adapter.setList(userList);
        mScrollLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v->{
            // A tap that FastClickUtil reports as a fast click is ignored.
            if(FastClickUtil.isFastClick()){
                return;
            }
            this.dismiss();
        });
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        mContentAnim.start();
        // The record is used without a null check, so getQuizRecord must return one here.
        QuizRecordBean record = mDBManager.getQuizRecord();
        // Subtraction runs before the string concatenation, so a record with 7 correct answers
        // shows "13", not "20-7".
        mValueTv.setText(20-record.getTotalTrueAnswer()+"");
        // Setting the max first means the progress below is checked against 20, not the bar's
        // earlier max; with 7 correct answers the bar is 7/20 full.
        mProgressBar.setMax(20);
        mProgressBar.setProgress(record.getTotalTrueAnswer());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_progress_300;
    }


}
