/*
 * Shows a full-screen new-user red packet: a pulsing open button over a cover, then, after a
 * successful reward claim, a content panel that scales in and a scrolling strip of ten default
 * avatars. Tapping open fills in the config's formatted value, disables the button and asks
 * XSBusiSdk for the reward. The reply is handled on the main thread, where a failure shows the
 * message in a toast and a success hides the cover and records that the reward was got. The
 * confirm button dismisses, and dismiss passes that flag to the listener.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.UserBean;
import com.android.xstone.whoisthis.ui.adapter.UserVerticalScroollAdapter;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.android.xstone.whoisthis.widget.VerticalScrollLayout;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.ArrayList;
import java.util.List;

public class PkgNewUserDialog extends BaseDialog {

    @BindView(R.id.envelopes_cover_layout)
    RelativeLayout mCoverLyout;

    @BindView(R.id.envelopes_open_btn)
    ImageView mOpenBtn;

    @BindView(R.id.envelopes_content_layout)
    RelativeLayout mContentLayout;

    @BindView(R.id.pkg_value_tv)
    TextView mPkgValueTv;

    @BindView(R.id.pkg_confirm_btn)
    ImageView mPkgConfirmBtn;

    @BindView(R.id.pkg_scroll_layout)
    VerticalScrollLayout mScrollLayout;

    private RedPacketRewardConfig mPkgConfig;
    private AnimatorSet mOpenBtnAnim;

    private AnimatorSet mContentAnim;

    private OnListener mListener;

    /**
     * Set only on a successful claim and never reset, so any later dismiss reports true, while
     * closing before a claim reports false.
     */
    private boolean isGetReward = false;

    public interface OnListener{
        void onDismiss(boolean isGetReward);
    }


    public PkgNewUserDialog(Context context) {
        super(context, R.style.NormalDialog);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_new_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // Centered and matched to the parent in both directions, so the dialog fills the screen.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mOpenBtnAnim = new AnimatorSet();

        // The open button's scale steps 1.0, 1.05, 0.95, 1.1, 0.9 and back to 1.0 across 1600 ms,
        // faster than the buffer dialogs' 2000 ms, and repeats forever.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mOpenBtn, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(1600);


        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mOpenBtn, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setDuration(1600);

        mOpenBtnAnim.playTogether(scaleX,scaleY);

        mContentAnim = new AnimatorSet();

        // One-shot pop for the content panel: its scale rises from 0.2 to 1.2 and settles at 1.0
        // within 500 ms, and it starts only after a successful claim.
        ObjectAnimator scaleXC = ObjectAnimator.ofFloat(mContentLayout, "scaleX",0.2f,1.2f,1.0f);
        scaleXC.setDuration(500);

        ObjectAnimator scaleYC = ObjectAnimator.ofFloat(mContentLayout, "scaleY", 0.2f,1.2f,1.0f);
        scaleYC.setDuration(500);

        mContentAnim.playTogether(scaleXC,scaleYC);


        // Ten UserBeans each carry one local avatar image; INVISIBLE hides the strip but keeps its
        // layout space until a claim succeeds.
        UserVerticalScroollAdapter adapter = new UserVerticalScroollAdapter();
        mScrollLayout.setAdapter(adapter);

        List<UserBean> userBeanList = new ArrayList<>();
        UserBean bean = new UserBean();
        bean.setLocalimg(R.mipmap.user_img_default_head1);
        userBeanList.add(bean);

        UserBean bean2 = new UserBean();
        bean2.setLocalimg(R.mipmap.user_img_default_head2);
        userBeanList.add(bean2);

        UserBean bean3 = new UserBean();
        bean3.setLocalimg(R.mipmap.user_img_default_head3);
        userBeanList.add(bean3);

        UserBean bean4 = new UserBean();
        bean4.setLocalimg(R.mipmap.user_img_default_head4);
        userBeanList.add(bean4);

        UserBean bean5 = new UserBean();
        bean5.setLocalimg(R.mipmap.user_img_default_head5);
        userBeanList.add(bean5);

        UserBean bean6 = new UserBean();
        bean6.setLocalimg(R.mipmap.user_img_default_head6);
        userBeanList.add(bean6);

        UserBean bean7 = new UserBean();
        bean7.setLocalimg(R.mipmap.user_img_default_head7);
        userBeanList.add(bean7);


        UserBean bean8 = new UserBean();
        bean8.setLocalimg(R.mipmap.user_img_default_head8);
        userBeanList.add(bean8);


        UserBean bean9 = new UserBean();
        bean9.setLocalimg(R.mipmap.user_img_default_head9);
        userBeanList.add(bean9);


        UserBean bean10 = new UserBean();
        bean10.setLocalimg(R.mipmap.user_img_default_head10);
        userBeanList.add(bean10);

        adapter.setList(userBeanList);


        mScrollLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initClick() {
        super.initClick();

        // The event is logged on each accepted tap even when no config is set; without a config,
        // nothing else happens.
        mOpenBtn.setOnClickListener(v->{
            if (FastClickUtil.isFastClick()){
                return;
            }
            XSSdk.onEvent("Old","{\"Quiz\":\"Old_01\"}");
            if (mPkgConfig != null){
                // Disabling blocks repeat taps until the reply arrives, and the value text is
                // filled in before the request is sent.
                mOpenBtn.setEnabled(false);
                mPkgValueTv.setText(QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value));

                XSBusiSdk.getRedPacketReward(mPkgConfig.configId,false,result->{
                    // The reply is posted to the main looper before any view is touched, so the
                    // views are updated on the UI thread whichever thread runs the callback.
                    new Handler(Looper.getMainLooper()).post(()->{
                        // Re-enabled on both outcomes, so a failed claim can be retried with
                        // another tap.
                        mOpenBtn.setEnabled(true);
                        if (result.code != 0){
                            ToastUtil.showShort(result.msg);
                        }else {
                            if (mOpenBtnAnim != null) {
                                mOpenBtnAnim.pause();
                            }
                            mContentAnim.start();

                            mOpenBtn.setVisibility(View.GONE);
                            mCoverLyout.setVisibility(View.GONE);

                            mScrollLayout.setVisibility(View.VISIBLE);

                            isGetReward = true;
                        }
                    });
                });
            }
        });

        mPkgConfirmBtn.setOnClickListener(v->{
            if (FastClickUtil.isFastClick()){
                return;
            }
            // Confirm only dismisses; the claim outcome reaches the caller through the listener
            // call in dismiss.
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // New_01 is logged each time processLogic runs, while tapping open logs Old_01 under a
        // different event name.
        XSSdk.onEvent("New","{\"Quiz\":\"New_01\"}");

        mOpenBtnAnim.start();
    }

    public void setPkgConfig(RedPacketRewardConfig config){
        mPkgConfig = config;
    }

    @Override
    public void onBackPressed() {
        // While a claim is in flight, back waits for its reply, so the listener hears its result.
        if (mOpenBtn.isEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // Every close that goes through dismiss, confirm and back included, reports the reward
        // flag to the listener after the window is dismissed.
        super.dismiss();

        mOpenBtnAnim.pause();
        if (mListener != null){
            mListener.onDismiss(isGetReward);
        }
    }

    /**
     * Returns this, so setting the listener can be chained onto construction.
     */
    public PkgNewUserDialog setOnListener(OnListener listener) {
        this.mListener = listener;
        return this;
    }
}
