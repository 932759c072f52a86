/*
 * Screen that shows a page in a WebView under a title bar. intentTo packs a title and a URL into
 * the intent, and initWidget reads them back and configures the WebView through WebViewUtil. It
 * then loads the URL, or for a feedback URL posts nickname, avatar and uid to it as form data. The
 * back button closes the screen.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseActivity;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.utils.WebViewUtil;
import com.valrera.android.xsbusi.XSSdk;

/**
 * 内置浏览器：标题栏显示传入的标题，WebView 打开传入的地址
 */
@SuppressLint("NonConstantResourceId")
public class BrowserActivity extends BaseActivity {
    /**
     * Extra keys shared by intentTo and initWidget.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.browser_title_tv)
    TextView mTitleTv;
    @BindView(R.id.browser_web_view)
    WebView mWebView;

    public static void intentTo(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // 对话框和 WebViewUtil 传来的不一定是 Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty title leaves the bar blank until the page reports its own title.
        mTitleTv.setText(title);
        WebViewUtil.initWebViewSetting(mWebView, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so WebViewUtil
                // decides for each link.
                return WebViewUtil.onShouldOverrideUrlLoading(url);
            }
        }, new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // 没传标题（如本地协议页）时用网页自己的标题
                if (TextUtils.isEmpty(title)) {
                    mTitleTv.setText(pageTitle);
                }
            }
        });
        if (WebViewUtil.isFeedBackUrl(url)) {
            // 反馈页（兔小巢）按 POST 带上用户的昵称、头像和 id
            SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance();
            boolean isLogin = spUtil.getBoolean(SharedPreferencesUtil.USER_IS_LOGIN, false);
            // Example: when the user is not logged in, the body has nickname set to the encoded
            // guest text, an empty avatar, and openid set to the SDK uid. Only nickname and avatar
            // go through Uri.encode; the uid is appended as it is.
            String postData = "nickname=" + Uri.encode(isLogin ? spUtil.getString(SharedPreferencesUtil.USER_NIKENAME) : "游客")
                    + "&avatar=" + Uri.encode(isLogin ? spUtil.getString(SharedPreferencesUtil.USER_HEAD_IMG) : "")
                    + "&openid=" + XSSdk.getUid();
            // postUrl sends the bytes as an application/x-www-form-urlencoded body, so values must
            // already be encoded as above.
            mWebView.postUrl(url, postData.getBytes());
        } else {
            mWebView.loadUrl(url);
        }
    }

    @OnClick(R.id.back_btn)
    public void OnClick(View view) {
        // finish ends the activity directly rather than stepping back through the WebView's
        // history.
        finish();
    }
}
