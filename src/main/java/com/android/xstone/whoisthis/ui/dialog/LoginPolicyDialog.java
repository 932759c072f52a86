/*
 * Shows a terms dialog with agree and disagree buttons and two text links that open the user
 * agreement and privacy policy in BrowserActivity. Agree starts a bind through XSBusiSdk.wxBind;
 * on success it shows a toast, calls OnSuccess and dismisses, and on error it shows the returned
 * message and stays open. Disagree only dismisses, without notifying the listener. Every handler
 * is set in initClick and ignores taps that FastClickUtil reports as too fast.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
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

public class LoginPolicyDialog extends BaseDialog {

    @BindView(R.id.login_user_agreement)
    TextView mUserAgreement;
    @BindView(R.id.login_privacy_policy)
    TextView mPrivacypolicy;
    @BindView(R.id.login_unagree)
    ImageView mUnagree;
    @BindView(R.id.login_agree)
    ImageView mAgree;

    /**
     * Set by setOnListener and checked for null before OnSuccess is called; the disagree path
     * never uses it.
     */
    OnListener mListener;

    public LoginPolicyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_policy;
    }

    @Override
    protected void initClick() {
        super.initClick();
        //用户协议
        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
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
        mUnagree.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
        mAgree.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // There is no checkbox here: tapping agree starts the bind directly.
            XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    //事件上报
                    XSSdk.onEvent("WX_BIND");

                    // Posts the success steps to a Handler on the Looper of the thread running
                    // onWxBindSuccess.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLong("绑定成功");
                            if (mListener != null) {
                                mListener.OnSuccess();
                            }
                            // Dismisses without checking the owner activity, unlike the success
                            // path in LoginDialog.
                            dismiss();
                        }
                    });
                }

                @Override
                public void onWxBindError(String msg) {
                    ToastUtil.showLong(msg);
                }
            });

        });
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * OnSuccess is called once per successful bind, before the dialog dismisses.
     */
    public interface OnListener {
        void OnSuccess();
    }

}
