package com.android.xstone.whoisthis.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 主页：答题、任务、我的三个页面
 */
public class MainActivity extends BaseActivity {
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

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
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
        mVp.setOffscreenPageLimit(2);
        mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTab.onPageSelected(position);
            }
        });
        initTab();
    }

    /**
     * 底部导航：每个页面一个标题
     */
    private void initTab() {
        LinearLayout tabs = new LinearLayout(this);
        for (int i = 0; i < mTitles.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(mTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            final int index = i;
            tab.setOnClickListener(v -> mVp.setCurrentItem(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mTab.removeAllViews();
        mTab.addView(tabs);
        mTab.onPageSelected(mVp.getCurrentItem());
    }

    @OnClick({R.id.main_geen_feedback, R.id.main_to_mine_layout, R.id.quiz_daily_withdraw_tv, R.id.quiz_total_price_iv})
    public void OnClick(View view) {
    }

    /**
     * 回到答题页
     */
    public void scollToHome() {
        mVp.setCurrentItem(0);
    }
}
