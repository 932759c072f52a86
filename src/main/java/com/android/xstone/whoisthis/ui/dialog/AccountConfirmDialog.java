/*
 * Shows which WeChat account withdrawals go to and, if none is bound, offers a WeChat login from
 * the same button. processLogic logs a show event and fills the views through initUser, which
 * branches on the bind state to set the title, avatar, name and button look. The click handler
 * checks the bind state again at click time. A successful bind and a failed bind both close the
 * dialog after a toast.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountConfirmDialog extends BaseDialog {

    @BindView(R.id.account_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.account_title_tv)
    TextView mTitleTv;
    @BindView(R.id.account_user_head_iv)
    ImageView mUserHeadIv;
    @BindView(R.id.account_user_name_tv)
    TextView mUserNameTv;

    public AccountConfirmDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_account_confirm;
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {

            // Drops clicks that FastClickUtil judges too close to the previous one, so a double
            // tap cannot start two bind requests.
            if (FastClickUtil.isFastClick()) {
                return;
            }

            // The bind state is read at click time, not reused from initUser, so an account bound
            // in the meantime makes the button just close the dialog.
            if (!XSBusiSdk.isWXBind()) {
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        ToastUtil.showShort("登陆成功");
                        dismiss();
                    }

                    @Override
                    public void onWxBindError(String msg) {
                        // The SDK's error text is shown unchanged before closing; the user must
                        // reopen the dialog to try again.
                        ToastUtil.showShort(msg);
                        dismiss();
                    }
                });
            } else {
                dismiss();
            }

        });

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        XSSdk.onEvent("Forecast_Account_Show");
        initUser();
    }

    private void initUser() {
        if (XSBusiSdk.isWXBind()) {
            mTitleTv.setText("当前提现微信号为");
            try {
                // The user info is parsed as a JSON string, and optString yields an empty string
                // for a missing key instead of throwing. Invalid JSON skips both the avatar and
                // the name and leaves their layout defaults, but the button is still restyled
                // below.
                JSONObject object = new JSONObject(XSSdk.getUserInfo());
                // CircleCrop crops the avatar to a circle, and the default head image shows until
                // the download finishes.
                Glide.with(this.getContext())
                        .load(object.optString("wx_uavatar"))
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head)
                        .into(mUserHeadIv);
                mUserNameTv.setText("" + object.optString("wx_uname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mConfirmBtn.setBackgroundResource(R.drawable.bg_account_confirm_btn);
            mConfirmBtn.setText("确认提现账号");
        } else {
            // With no bound account the app icon and app name stand in for the user, the button
            // switches to the WeChat style, and a separate event is logged.
            mTitleTv.setText("未检测到提现账号");
            mUserHeadIv.setImageResource(R.mipmap.ic_launcher);
            mUserNameTv.setText(this.getContext().getResources().getString(R.string.app_name_release));
            mConfirmBtn.setBackgroundResource(R.drawable.bg_account_wechat_btn);
            mConfirmBtn.setText("微信登陆");
            XSSdk.onEvent("Forecast_Account_NoChat");
        }

    }

}
