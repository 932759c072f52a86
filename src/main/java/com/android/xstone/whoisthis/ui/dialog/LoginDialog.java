/*
 * Lets the user start a bind through XSBusiSdk.wxBind from the login button once the confirm
 * checkbox is ticked, and opens the user agreement or privacy policy page in BrowserActivity from
 * two text links. On a successful bind it shows a toast, calls OnSuccess and dismisses; on an
 * error it shows the returned message and stays open. Tapping login with the box unticked calls
 * OnShowPolicy and closes the dialog instead. All click handlers are set in initClick and drop
 * taps that FastClickUtil reports as too fast.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.ui.activity.BrowserActivity;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

public class LoginDialog extends BaseDialog {

    @BindView(R.id.login_confirm_cb)
    CheckBox mConfirmCb;
    @BindView(R.id.login_btn)
    ImageView mLoginBtn;
    @BindView(R.id.login_user_agreement)
    TextView mUserAgreement;
    @BindView(R.id.login_privacy_policy)
    TextView mPrivacypolicy;

    /**
     * Set by setOnListener; every use is null-checked.
     */
    OnListener mListener;

    public LoginDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoginBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (mConfirmCb.isChecked()) {
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        //事件上报
                        XSSdk.onEvent("WX_BIND");
                        // Posts the success steps to a Handler built on the Looper of the thread
                        // running onWxBindSuccess, so they run after the callback returns.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong("绑定成功");
                                if (mListener != null) {
                                    mListener.OnSuccess();
                                }
                                // Dismisses only when an owner activity is set and not finishing;
                                // if getOwnerActivity() returns null the dialog stays open after a
                                // successful bind.
                                if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
                                    dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onWxBindError(String msg) {
                        // On failure the dialog stays open, so the user can tap login again.
                        ToastUtil.showLong(msg);
                    }
                });

            } else {
                // With the checkbox unticked no bind is attempted; the listener is told to show
                // the policy and this dialog closes.
                if (mListener != null) {
                    mListener.OnShowPolicy();
                }
                dismiss();
            }
        });
        //用户协议
        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Each link passes a page title and address to BrowserActivity.intentTo with the
                // dialog's context.
                BrowserActivity.intentTo(getContext(), "用户协议",
                        "http://cdn.channel.example/game/website/app-promo/service.html");
            }
        });
        //隐私政策
        mPrivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                BrowserActivity.intentTo(getContext(), "隐私政策",
                        "http://cdn.channel.example/game/website/app-promo/privacy.html");
            }
        });
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * OnShowPolicy is called when login is tapped with the box unticked, and OnSuccess after a
     * successful bind.
     */
    public interface OnListener {
        void OnShowPolicy();

        void OnSuccess();
    }
}
