/*
 * Holds static WebView helpers: one applies a fixed set of settings and clients to a view, one
 * recognises a feedback page URL, and one decides how a navigation URL is handled. The navigation
 * helper lets http and https load in the page, hands payment schemes to outside apps through view
 * intents, and maps two civet hosts to bundled HTML pages opened in BrowserActivity.
 */
package com.android.xstone.whoisthis.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.xstone.whoisthis.AppApplication;
import com.android.xstone.whoisthis.ui.activity.BrowserActivity;

public class WebViewUtil {


    /**
     * Does nothing for a null view; otherwise the client and chrome client passed in are set as
     * given, replacing any set before.
     */
    public static void initWebViewSetting(WebView wb, WebViewClient wc, WebChromeClient cc) {


        if (wb == null) {
            return;
        }

        WebSettings settings = wb.getSettings();
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(true);
        //允许加载js
        settings.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Overrides the line above by version: from KITKAT on the flag stays true, and below
        // KITKAT it ends up false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        else
            settings.setJavaScriptCanOpenWindowsAutomatically(false);

        // The custom tag is appended with no separator, so a default agent ending in X becomes
        // XCivet/202.103/android.
        String ua = settings.getUserAgentString();
        //修改UA
        settings.setUserAgentString(ua + getWebCustomUserAgent());
        settings.setLoadWithOverviewMode(true);    //缩放至屏幕大小
        settings.setSupportZoom(true);             //支持缩放
        settings.setTextZoom(100);                 //文字缩放比例
        settings.setDisplayZoomControls(false);    //设置是否出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);       //开启DOM
        settings.setDatabaseEnabled(true);         //开启自带 Database
        settings.setBlockNetworkImage(false);      //禁止或允许 WebView 从网络上加载图片
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        // The app cache is stored in the app's private cache directory, taken from the view's own
        // context.
        String dir = wb.getContext().getCacheDir().getAbsolutePath();
        //设置缓存文件路径
        settings.setAppCachePath(dir);
        //允许访问文件
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");

        wb.setFocusable(true);
        wb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wb.setFocusableInTouchMode(true);
        //允许同时加载HTTPS和HTTP
        if (android.os.Build.VERSION.SDK_INT >= 21) settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Below KITKAT, images are not loaded automatically and long clicks are turned off on the
        // view.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            wb.setLongClickable(false);
            settings.setLoadsImagesAutomatically(false);
        }

        wb.setWebViewClient(wc);
        wb.setWebChromeClient(cc);
        wb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wb.setScrollbarFadingEnabled(true);
    }

    /**
     * True only for a non-empty URL whose scheme is exactly https and whose host is
     * support.qq.com; for example, http on that host or https on another host gives false.
     */
    public static boolean isFeedBackUrl(String url) {
        if (url != null && !url.equals("")) {
            Uri uri = Uri.parse(url);
            if (null != uri
                    && null != uri.getScheme()
                    && uri.getScheme().equals("https")
                    && uri.getHost().equals("support.qq.com")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false only for URLs beginning with http, which also covers https, so the page loads
     * them itself; null, empty and every other URL return true.
     */
    public static boolean onShouldOverrideUrlLoading(String url) {
        if (url == null || url.equals("")) {
            return true;
        }

        if (url.startsWith("http")) {
            return false;
        } else if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // Started from the application context, so in a new task; if no app handles the
                // scheme, the exception is caught and a toast asks the user to install WeChat.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppApplication.getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showShort("未检测到微信客户端，请安装后重试。");
            }
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppApplication.getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showShort("未检测到支付宝客户端，请安装后重试。");
            }
        } else if (url.startsWith("civet")) {

            Uri uri = Uri.parse(url);
            if (null != uri && null != uri.getScheme() && uri.getScheme().equals("civet")) {
                switch (uri.getHost()) {
                    case "user-agreement":
                        BrowserActivity.intentTo(ActivityUtil.currentActivity(),
                                "", "file:///android_asset/user_agreement.html");
                        break;
                    case "privacy-policy":
                        BrowserActivity.intentTo(ActivityUtil.currentActivity(),
                                "", "file:///android_asset/privacy_policy.html");
                        break;
                }
            }
        }

        return true;

    }

    /**
     * Appended to the WebView's default user agent in initWebViewSetting.
     */
    public static String getWebCustomUserAgent() {
        return "Civet/202.103/android";
    }
}
