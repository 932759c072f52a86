/*
 * Shows the settings screen: the user's avatar, nickname and id, links to the agreement and
 * privacy pages, the help screen, and a button that starts XSBusiSdk.wxBind. initData sizes the
 * status bar spacer and obtains the shared-preference helper that initWidget, initUser and the
 * bind callback all read, so it must run first. initWidget hides the bind button when an account
 * is already bound and fills the user fields. On a successful bind, the profile read from the
 * SDK's user-info JSON is stored in shared preferences and initUser redraws the screen.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseActivity;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.ScreenUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.utils.SystemBarUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity {
    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.setting_head_img_iv)
    ImageView mHeadImgIv;
    @BindView(R.id.setting_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.setting_userid_rl)
    RelativeLayout mUserIdLayout;
    @BindView(R.id.setting_userid_tv)
    TextView mUserIdTv;
    @BindView(R.id.setting_user_agreement)
    RelativeLayout mUserAgreement;
    @BindView(R.id.setting_privacy_policy)
    RelativeLayout mPrivacypolicy;
    @BindView(R.id.setting_feedback_btn)
    RelativeLayout mFeedbackBtn;
    @BindView(R.id.setting_login_btn)
    ImageView mLoginBtn;
    /**
     * Set in initData; initUser and the bind callback read it, so both depend on initData having
     * run.
     */
    private SharedPreferencesUtil mSpUtil;


    public static void intentTo(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        // NEW_TASK lets callers pass a non-activity context without startActivity rejecting the
        // call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // Changes the existing LayoutParams in place so the spacer is as tall as the status bar
        // and content starts below the transparent bar.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();

        mSpUtil = SharedPreferencesUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Offers the bind button only to unbound users; initUser then draws the profile from
        // stored values.
        mLoginBtn.setVisibility(XSBusiSdk.isWXBind() ? View.GONE : View.VISIBLE);
        initUser();
    }

    @OnClick({R.id.back_btn, R.id.setting_userid_rl, R.id.setting_user_agreement, R.id.setting_privacy_policy, R.id.setting_feedback_btn, R.id.setting_login_btn})
    public void OnClick(View view) {
        // Returns early on rapid repeat taps, on top of the binding's own debouncing, so a quick
        // double tap cannot open two screens.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.setting_userid_rl:
                // Appending an empty string turns the uid into text, whatever its type, before it
                // goes to the clipboard.
                copyContentToClipboard(XSSdk.getUid() + "");
                ToastUtil.showShort("已复制到剪贴板");
                break;
            case R.id.setting_user_agreement:
                BrowserActivity.intentTo(this, "用户协议", "http://www.app-site.example/service.html");
                break;
            case R.id.setting_privacy_policy:
                BrowserActivity.intentTo(this, "隐私政策", "http://www.app-site.example/privacy.html");
                break;
            case R.id.setting_feedback_btn:
                CommonProblemActivity.intentTo(this);
                break;
            case R.id.setting_login_btn:
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        XSSdk.onEvent("WX_BIND");
                        // Hides the button at once, since initWidget will not run again while this
                        // screen stays open.
                        mLoginBtn.setVisibility(View.GONE);
                        ToastUtil.showLong("绑定成功");
                        try {

                            // optString returns an empty string for a missing key, so a missing
                            // avatar is stored empty and initUser tries to refill it.
                            JSONObject jsonObject = new JSONObject(XSSdk.getUserInfo());
                            mSpUtil.putBoolean("user_is_login", true);
                            mSpUtil.putString("user_nike_name", jsonObject.optString("wx_uname"));
                            mSpUtil.putString("user_head_img", jsonObject.optString("wx_uavatar"));
                            initUser();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onWxBindError(String error) {
                        ToastUtil.showLong(error);
                    }
                });
                break;
        }

    }

    /**
     * @Description : 初始化用户信息
     */
    private void initUser() {
        // Only the stored login flag decides between profile and guest views; a bound account
        // without the stored flag still shows as a guest.
        if (mSpUtil.getBoolean("user_is_login", false)) {
            String headImg = mSpUtil.getString("user_head_img");
            // An empty stored avatar is refilled from the SDK's user info, which also rewrites the
            // stored nickname, so the nickname read below gets the fresh value.
            if (headImg == null || "".equals(headImg)) {
                try {

                    JSONObject jsonObject = new JSONObject(XSSdk.getUserInfo());
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", jsonObject.optString("wx_uname"));
                    mSpUtil.putString("user_head_img", jsonObject.optString("wx_uavatar"));
                    headImg = jsonObject.optString("wx_uavatar");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Loads the avatar with a circular crop, showing the default head image until the load
            // finishes.
            Glide.with(this)
                    .load(headImg)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop()))
                    .placeholder(R.mipmap.setting_img_default_head)
                    .into(mHeadImgIv);
            mNicknameTv.setText(mSpUtil.getString("user_nike_name"));
        } else {
            mHeadImgIv.setImageResource(R.mipmap.setting_img_default_head);
            mNicknameTv.setText("游客");
        }
        if (mUserIdTv != null) {
            mUserIdTv.setText(XSSdk.getUid());
        }
    }

    /**
     * 复制内容到剪切板
     */
    public void copyContentToClipboard(String copyStr) {
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); // 获取剪贴板管理器
        ClipData clipData = ClipData.newPlainText("Label", copyStr);  //创建一个新的文本clip对象
        clip.setPrimaryClip(clipData);    // 把数据集设置（复制）到剪贴板
    }

}
