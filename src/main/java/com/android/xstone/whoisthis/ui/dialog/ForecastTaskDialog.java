/*
 * Shows a dialog with a rotating background and the user's avatar and name, and closes through its
 * confirm button. initWidget builds the constant-speed rotation. processLogic attaches the
 * rotation to mAnimBg and then fills the user views through initUser. When XSBusiSdk.isWXBind() is
 * true, the avatar and name come from the JSON returned by XSSdk.getUserInfo(); otherwise a
 * default head and the app name resource are shown.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastTaskDialog extends BaseDialog {

    @BindView(R.id.withdraw_anim_bg)
    ImageView mAnimBg;
    @BindView(R.id.withdraw_userimg)
    ImageView mUserImg;
    @BindView(R.id.withdraw_username)
    TextView mUserName;
    @BindView(R.id.withdraw_confirm_btn)
    ImageView mConfirmIv;
    private Animation mRotateAnim;

    public ForecastTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnim.setInterpolator(lin);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmIv.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The rotation appears only if initWidget has already created mRotateAnim.
        mAnimBg.setAnimation(mRotateAnim);
        initUser();
    }
    /**
     * On a JSONException the stack trace is printed and neither view is filled, so both keep their
     * layout content.
     */
    private void initUser() {
        if (XSBusiSdk.isWXBind()) {
            try {
                JSONObject json = new JSONObject(XSSdk.getUserInfo());
                Glide.with(getContext())
                        .load(json.optString("wx_uavatar"))
                        .apply(new RequestOptions()
                                .transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head)
                        .into(mUserImg);
                // optString returns an empty string for a missing wx_uname, so isEmpty covers both
                // a missing and an empty name and falls back to the app name.
                String name = json.optString("wx_uname");
                mUserName.setText(TextUtils.isEmpty(name)?getContext().getResources().getString(R.string.app_name_release):name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mUserImg.setImageResource(R.mipmap.setting_img_default_head);
            mUserName.setText(getContext().getResources().getString(R.string.app_name_release));
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_task;
    }
}
