/*
 * Checks the settings, help and login screens in Robolectric. Covered are the settings page's
 * guest state and WeChat bind, copying the user id, and the agreement row opening BrowserActivity
 * with its payment links. Also covered are the first-start policy dialog, the feedback page's
 * question list and LoginDialog's checkbox rule. Clicks go through a helper that waits past the
 * anti-double-click window and then idles the main looper. A started activity is built from the
 * intent the previous one fired.
 */
package com.android.xstone.whoisthis.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.ui.activity.BrowserActivity;
import com.android.xstone.whoisthis.ui.activity.CommonProblemActivity;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.ui.activity.SettingActivity;
import com.android.xstone.whoisthis.ui.dialog.LoginDialog;
import com.android.xstone.whoisthis.ui.dialog.LoginPolicyDialog;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowsTheGuestThenBindsWeChat() throws Exception {
        // With no bind yet, the page shows the guest nickname and a visible login button. After
        // the click, the same views must switch to the WeChat user and hide the button.
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        TextView nickname = activity.findViewById(R.id.setting_nickname_tv);
        View loginBtn = activity.findViewById(R.id.setting_login_btn);
        assertEquals("游客", nickname.getText().toString());
        assertEquals(View.VISIBLE, loginBtn.getVisibility());

        click(loginBtn);
        assertTrue(XSBusiSdk.isWXBind());
        assertEquals("微信用户", nickname.getText().toString());
        assertEquals(View.GONE, loginBtn.getVisibility());
    }

    @Test
    public void copyingTheUserIdPutsItOnTheClipboard() throws Exception {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // The id row shows XSSdk.getUid; clicking the row must put that same text on the clipboard
        // as its first item.
        assertEquals(XSSdk.getUid(), ((TextView) activity.findViewById(R.id.setting_userid_tv)).getText().toString());
        click(activity.findViewById(R.id.setting_userid_rl));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(XSSdk.getUid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void agreementRowOpensTheBrowserWithItsTitleAndUrl() throws Exception {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        click(activity.findViewById(R.id.setting_user_agreement));
        BrowserActivity browser = start(activity, BrowserActivity.class);
        assertEquals("用户协议", ((TextView) browser.findViewById(R.id.browser_title_tv)).getText().toString());
        WebView webView = browser.findViewById(R.id.browser_web_view);
        // The web view's shadow records the last URL passed to it, so the agreement page is
        // checked without any network.
        assertEquals("http://www.app-site.example/service.html", shadowOf(webView).getLastLoadedUrl());

        // a page's payment links open the payment apps
        for (String pay : new String[]{"weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?appId=1"}) {
            // Each link must be taken over by the page's WebViewClient, returning true, and turned
            // into a started activity whose data is the link itself.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pay));
            assertEquals(pay, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void firstStartShowsThePolicyAndFeedbackListsTheShippedQuestions() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // On a first start, the latest dialog is the policy dialog, and it is still showing when
        // the feedback button is clicked.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPolicyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(main.findViewById(R.id.main_geen_feedback));
        CommonProblemActivity help = start(main, CommonProblemActivity.class);
        RecyclerView nav = help.findViewById(R.id.problem_nav_rv);
        RecyclerView list = help.findViewById(R.id.problem_list_rv);
        // The help page lists 3 categories and 6 questions, and before any category is chosen the
        // first row is "怎么答题？".
        assertEquals(3, nav.getAdapter().getItemCount());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("怎么答题？", texts(list).get(0));
        assertEquals("提现", ((TextView) nav.getChildAt(2)).getText().toString());

        // 点“提现”分类，列表滚到它的问题
        click(nav.getChildAt(2));
        // texts reads only the rows currently bound as children, so after the scroll the first
        // category's question is no longer among them.
        assertTrue(nav.getChildAt(2).isSelected());
        assertTrue(texts(list).contains("怎么提现？"));
        assertFalse(texts(list).contains("怎么答题？"));
    }

    @Test
    public void loginDialogSignsInOnlyWithTheBoxChecked() throws Exception {
        // A plain Activity hosts the dialog, so only LoginDialog's own logic is exercised;
        // setOwnerActivity gives the dialog that activity.
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> calls = new ArrayList<>();
        LoginDialog dialog = new LoginDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setOnListener(new LoginDialog.OnListener() {
            @Override
            public void OnShowPolicy() {
                calls.add("policy");
            }

            @Override
            public void OnSuccess() {
                calls.add("success");
            }
        });
        dialog.show();
        // Unchecked: the click reports OnShowPolicy only, leaves the user unbound and still closes
        // the dialog.
        click(dialog.findViewById(R.id.login_btn));
        assertEquals("[policy]", calls.toString());
        assertFalse(XSBusiSdk.isWXBind());
        assertFalse(dialog.isShowing());

        // The same dialog is shown again; with the box checked, the click adds OnSuccess, binds
        // WeChat and closes it.
        dialog.show();
        ((CheckBox) dialog.findViewById(R.id.login_confirm_cb)).setChecked(true);
        click(dialog.findViewById(R.id.login_btn));
        assertEquals("[policy, success]", calls.toString());
        assertTrue(XSBusiSdk.isWXBind());
        assertFalse(dialog.isShowing());
    }

    /**
     * 点击：先等过 FastClickUtil 的 400 ms 防连点，点完处理主线程上的消息
     */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(450);
        // performClick returning true shows that a listener took the click.
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class of the fired intent is checked before the activity is built from it, so
        // a wrong screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * 列表中显示出来的问题
     */
    private static List<String> texts(RecyclerView list) {
        // Idling first lets pending layout and scroll work run, so the children read are the rows
        // now shown.
        shadowOf(getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.item_problem_question_tv)).getText().toString());
        }
        return texts;
    }
}
