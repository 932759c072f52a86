/*
 * Hosts the three main pages (quiz, tasks, mine) in a ViewPager under a bottom tab row, and keeps
 * the title bar in step with the user's balance. Balance changes arrive as UserAmountMsg events on
 * RxBus, from the pages and from this class itself. Each event becomes title text, a
 * gap-to-withdrawal tip, a reward animation or a page switch. The quiz page reports back through
 * the MainQuizFragment.OnClickListener callbacks, and MainActivityPresenter supplies the task
 * badge count, notification text and sound. The daily withdrawal and turntable dialogs are built
 * lazily once and reused.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseActivity;
import com.android.xstone.whoisthis.event.RxBus;
import com.android.xstone.whoisthis.event.UserAmountMsg;
import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.presenter.MainActivityPresenter;
import com.android.xstone.whoisthis.presenter.contract.MainActivityContract;
import com.android.xstone.whoisthis.ui.dialog.LoginPolicyDialog;
import com.android.xstone.whoisthis.ui.dialog.PkgTurntableDialog;
import com.android.xstone.whoisthis.ui.dialog.WithdrawDailyDialog;
import com.android.xstone.whoisthis.ui.fragment.MainMineFragment;
import com.android.xstone.whoisthis.ui.fragment.MainQuizFragment;
import com.android.xstone.whoisthis.ui.fragment.MainTaskFragment;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.ScreenUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.utils.SystemBarUtil;
import com.android.xstone.whoisthis.utils.TimeUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 主页：答题、任务、我的三个页面
 */
public class MainActivity extends BaseActivity implements MainActivityContract.View, MainQuizFragment.OnClickListener {
    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.quiz_top_tips_rl)
    LinearLayout mTopTipsRl;
    @BindView(R.id.main_top_tips_price1_tv)
    TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    TextView mTopTipsPrice2Tv;
    @BindView(R.id.main_withdraw_tips_iv)
    ImageView mTitleWithdrawTipsIv;
    @BindView(R.id.quiz_notifi_layout)
    LinearLayout mNotifiLayout;
    @BindView(R.id.quiz_notifi_content)
    TextView mNotifiContent;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.quiz_total_price_iv)
    ImageView mTotalPriceIv;
    @BindView(R.id.main_to_mine_layout)
    LinearLayout mToMineLayout;
    @BindView(R.id.quiz_total_price_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.quiz_daily_withdraw_tv)
    TextView mDailyWithdrawTv;
    @BindView(R.id.title_bar_green)
    RelativeLayout mTitleBarGreen;
    @BindView(R.id.main_geen_feedback)
    ImageView mFeedbackBtn;
    @BindView(R.id.main_vp)
    ViewPager mVp;
    @BindView(R.id.main_tab_layout)
    RelativeLayout mTabLayout;
    @BindView(R.id.main_tab)
    MagicIndicator mTab;
    @BindView(R.id.main_task_dot)
    TextView mTaskDot;
    @BindView(R.id.main_mine_dot)
    TextView mMineDot;
    @BindView(R.id.quiz_reward_pkg_anim)
    LottieAnimationView mRewardPkgAnim;

    // 下一个抽奖点（答对题数）
    public static int mNextLuckDrawNum;
    // 当前抽奖进度（答对题数）
    public static int mProgressAnswerNum;
    // 抽奖是否可领取
    public static boolean isAvailable;

    /**
     * These are parallel lists: index i of mTitles labels page i of mFragments, and both the tab
     * row and the pager rely on that.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    MainActivityPresenter mPresenter;
    private QuizValueUtil mValueUtil;
    /**
     * Used only to hide the notification after a delay; cleared in onDestroy.
     */
    private Handler mHandler;
    /**
     * Subscription to balance events; it is disposed in onDestroy so that no event reaches the
     * views after the screen is gone.
     */
    private Disposable mAmountDisposable;
    private WithdrawDailyDialog mDailyDialog;
    private PkgTurntableDialog mTurntableDialog;
    /**
     * Set in onAttachFragment, so it points at the quiz page the FragmentManager actually
     * attached, and it stays null until then.
     */
    private MainQuizFragment mQuizFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler();
        // Attached here and detached in onDestroy; its results come back through showNotifi and
        // updateChaiPkgNum.
        mPresenter = new MainActivityPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mFragments.add(new MainQuizFragment());
        mTitles.add("答题");
        mFragments.add(new MainTaskFragment());
        mTitles.add("任务");
        mFragments.add(new MainMineFragment());
        mTitles.add("我的");
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none is
        // destroyed when switching tabs.
        mVp.setOffscreenPageLimit(2);
        mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Forwards page changes to the indicator, so the highlighted tab follows swipes as
                // well as taps.
                mTab.onPageSelected(position);
            }
        });
        initTab();

        mRewardPkgAnim.setAnimation("reward_pkg_anim.json");
        mRewardPkgAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the overlay once the animation ends, so it does not cover the page
                // afterwards.
                mRewardPkgAnim.setVisibility(View.GONE);
            }
        });

        // Shows the balance the SDK reports right now, before any balance event has arrived.
        showUserAmount(XSBusiSdk.getUserAmount());
        // 各页面发来的余额消息：1 带新余额，3 领到奖励（余额从 SDK 读），2 去答题页领抽奖红包，5 抽奖进度（是否提示可提现）
        mAmountDisposable = RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    // observeOn moves handling to the main thread, since every branch touches
                    // views. Types not listed here are ignored.
                    switch (msg.getType()) {
                        case 1:
                            showUserAmount(msg.getAmount());
                            break;
                        case 2:
                            scollToHome();
                            break;
                        case 3:
                            // startRewardAnim posts a type 1 event with a freshly read balance, so
                            // this subscription then refreshes the title as well.
                            startRewardAnim();
                            break;
                        case 5:
                            // The same flag drives both the title-bar withdrawal hint and the red
                            // dot on the mine tab.
                            mTitleWithdrawTipsIv.setVisibility(msg.isShowTips() ? View.VISIBLE : View.GONE);
                            mMineDot.setVisibility(msg.isShowTips() ? View.VISIBLE : View.GONE);
                            break;
                    }
                });
        // 第一次启动：用户协议和隐私政策（同意即绑定微信）
        if (!SharedPreferencesUtil.getInstance().getBoolean(SharedPreferencesUtil.CONFIG_LOOK_CLAUSE, false)) {
            // The flag is written before the dialog shows, so the dialog appears once even if it
            // is dismissed without agreeing. The login flag is set only from the agree callback.
            SharedPreferencesUtil.getInstance().putBoolean(SharedPreferencesUtil.CONFIG_LOOK_CLAUSE, true);
            LoginPolicyDialog policyDialog = new LoginPolicyDialog(this);
            policyDialog.setOnListener(() -> SharedPreferencesUtil.getInstance().putBoolean(SharedPreferencesUtil.USER_IS_LOGIN, true));
            policyDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the task badge each time the screen returns to the foreground; the count comes
        // back through updateChaiPkgNum.
        mPresenter.checkChaiPkgNum();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy. Otherwise the subscription and a pending hide
        // runnable could touch views of a destroyed screen, and the presenter could still call
        // back into it.
        mAmountDisposable.dispose();
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * 答题页（新建的或恢复的）挂上来时接上它的回调
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MainQuizFragment) {
            mQuizFragment = (MainQuizFragment) fragment;
            mQuizFragment.setOnClickListener(this);
        }
    }

    /**
     * 换了一题：新余额发给标题栏和我的页面
     */
    @Override
    public void OnUpdateQuestion() {
        // Posting a type 1 event, rather than calling showUserAmount directly, gives every
        // subscriber, this screen included, the same value.
        RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
    }

    @Override
    public void OnToMinePageBtn() {
        toMinePage();
    }

    /**
     * 红包领到了：余额、红包动画，然后出下一题
     */
    @Override
    public void OnStarRewardAnim(int trueAnswerNum) {
        startRewardAnim();
        // Skipped when no quiz page has been attached yet.
        if (mQuizFragment != null) {
            mQuizFragment.OnLoadQuestionView();
        }
    }

    /**
     * 答对 trueAnswerNum 题时的站内提现通知
     */
    @Override
    public void OnShowNotifiView(int trueAnswerNum) {
        // The presenter builds the text and answers through showNotifi.
        mPresenter.prepareNotifi(trueAnswerNum);
    }

    /**
     * 标题栏余额（并存下来给我的页面先显示），不到 300 元时顶部提示还差多少可提现
     */
    private void showUserAmount(String amount) {
        float value;
        try {
            // A null or non-numeric amount makes parseFloat throw and counts as 0, so the tip then
            // asks for the full 300. The raw string is still stored below.
            value = Float.parseFloat(amount);
        } catch (Exception e) {
            value = 0f;
        }
        mTotalPriceTv.setText(mValueUtil.getFormatValue(value) + "元");
        SharedPreferencesUtil.getInstance().putString(SharedPreferencesUtil.USER_AMOUNT_COUNT, amount);
        // For example, an amount of "120.5" gives 300 - 120.5 = 179.5 still to earn, formatted
        // through getFormatValue. At 300 or more, the tip row is hidden.
        if (value < 300) {
            mTopTipsPrice1Tv.setText(Html.fromHtml("<font color='#243853'>再赚 </font><font color='#D46251'>"
                    + mValueUtil.getFormatValue(300 - value) + "</font><font color='#243853'> 元</font>"));
            mTopTipsPrice2Tv.setText(Html.fromHtml("<font color='#243853'>可提现 </font><font color='#D46251'>300</font><font color='#243853'> 元</font>"));
            mTopTipsRl.setVisibility(View.VISIBLE);
        } else {
            mTopTipsRl.setVisibility(View.GONE);
        }
    }

    /**
     * 领到奖励：新余额（发给标题栏和我的页面）、红包动画和音效
     */
    private void startRewardAnim() {
        RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
        mRewardPkgAnim.setVisibility(View.VISIBLE);
        mRewardPkgAnim.playAnimation();
        mPresenter.playRawFile(this, R.raw.quiz_boom_bg);
    }

    /**
     * 站内提现通知，显示一会儿后收起
     */
    @Override
    public void showNotifi(Spanned content) {
        mNotifiContent.setText(content);
        mNotifiLayout.setVisibility(View.VISIBLE);
        // Cancelling first restarts the 5-second timer, so an older pending hide cannot close a
        // newer notification early.
        mHandler.removeCallbacks(mHideNotifiRunnable);
        mHandler.postDelayed(mHideNotifiRunnable, 5000);
    }

    /**
     * Kept as one instance in a field, so showNotifi can remove exactly this runnable before
     * reposting it.
     */
    private final Runnable mHideNotifiRunnable = () -> mNotifiLayout.setVisibility(View.GONE);

    /**
     * 任务页可拆的红包个数
     */
    @Override
    public void updateChaiPkgNum(String num) {
        mTaskDot.setText(num);
        // Only the exact string "0" hides the badge; any other string is shown as the badge text.
        mTaskDot.setVisibility("0".equals(num) ? View.GONE : View.VISIBLE);
    }

    /**
     * 底部导航：每个页面一个标题
     */
    private void initTab() {
        LinearLayout tabs = new LinearLayout(this);
        // One text tab per title. Width 0 with weight 1 splits the row evenly, a third each for
        // the three pages.
        for (int i = 0; i < mTitles.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(mTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            final int index = i;
            // The lambda captures the final copy index, so each tab keeps its own page number
            // instead of the loop variable.
            tab.setOnClickListener(v -> mVp.setCurrentItem(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mTab.removeAllViews();
        mTab.addView(tabs);
        // Marks the pager's current page as selected, so the tab row starts in step with it.
        mTab.onPageSelected(mVp.getCurrentItem());
    }

    @OnClick({R.id.main_geen_feedback, R.id.main_to_mine_layout, R.id.quiz_daily_withdraw_tv, R.id.quiz_total_price_iv})
    public void OnClick(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.main_geen_feedback:
                CommonProblemActivity.intentTo(this);
                break;
            case R.id.main_to_mine_layout:
            case R.id.quiz_total_price_iv:
                toMinePage();
                break;
            case R.id.quiz_daily_withdraw_tv:
                // Today's answer count is set before every opening, so the dialog shows a fresh
                // figure each time.
                getDailyDialog().setTodayAnswerNum(getTodayRecord().getTodayAnswerNum());
                getDailyDialog().show();
                break;
        }
    }

    private DailyTaskRecordBean getTodayRecord() {
        // The day key is the formatted date of QuizValueUtil.getSystemTime(). When no row is
        // stored, a new bean stands in, so callers need no null check.
        String today = TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
        DailyTaskRecordBean recordBean = DBManager.getInstance().getDailyTaskRecord(today);
        return recordBean == null ? new DailyTaskRecordBean() : recordBean;
    }

    /**
     * 每日提现：答满 100 / 200 题可转一次转盘
     */
    private WithdrawDailyDialog getDailyDialog() {
        // Built on first use and then reused, so its listener is attached only once, at creation.
        if (mDailyDialog == null) {
            mDailyDialog = new WithdrawDailyDialog(this);
            mDailyDialog.setOnListener(value -> {
                QuizRecordBean quizRecord = DBManager.getInstance().getQuizRecord();
                // The value from the daily dialog and the lifetime count of correct answers set
                // the turntable's entry; the count is 0 when no quiz record exists. Today's count
                // and the draw config are read fresh on each opening.
                getTurntableDialog().setEnterNum(value, quizRecord == null ? 0 : quizRecord.getTotalTrueAnswer());
                getTurntableDialog().setTodayAnswerTrue(getTodayRecord().getTodayAnswerNum());
                getTurntableDialog().setLuckDrawList(XSBusiSdk.getLuckDrawConfig());
                getTurntableDialog().show();
            });
        }
        return mDailyDialog;
    }

    private PkgTurntableDialog getTurntableDialog() {
        // Created lazily like the daily dialog; its callbacks reuse this screen's page switch and
        // reward animation.
        if (mTurntableDialog == null) {
            mTurntableDialog = new PkgTurntableDialog(this);
            mTurntableDialog.setListener(new PkgTurntableDialog.OnClickListener() {
                @Override
                public void ToMinePage() {
                    toMinePage();
                }

                @Override
                public void OnStartRewardAnim() {
                    startRewardAnim();
                }
            });
        }
        return mTurntableDialog;
    }

    /**
     * 去我的页面（底部依次是答题、任务、我的）
     */
    private void toMinePage() {
        mVp.setCurrentItem(2);
    }

    /**
     * 回到答题页
     */
    public void scollToHome() {
        mVp.setCurrentItem(0);
    }
}
