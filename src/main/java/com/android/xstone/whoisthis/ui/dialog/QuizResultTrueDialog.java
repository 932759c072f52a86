/*
 * Full-screen dialog shown after a correct quiz answer. It shows the balance, the reward for this
 * question, a streak bonus, progress toward a 300 yuan balance, level progress and a hint banner,
 * then reports through OnListener which of its two buttons closed it. Callers set the reward
 * config and the answer counters through the setters, and must do so before processLogic runs,
 * because it reads those fields once to fill every view. A main-looper Handler runs a three-second
 * countdown on the cancel button when XSBusiSdk reports an interval, and dismiss() removes its
 * pending callbacks.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.FontManager;
import com.android.xstone.whoisthis.utils.LogUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import java.util.Random;

public class QuizResultTrueDialog extends BaseDialog {
    @BindView(R.id.quiz_total_price_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.quiz_level_tips)
    TextView mLevelTips;
    @BindView(R.id.quiz_level_pb)
    ProgressBar mLevelPb;
    @BindView(R.id.quiz_level_desc)
    TextView mLevelDesc;
    @BindView(R.id.quiz_answer_tips_layout)
    LinearLayout mTipsLayout;
    @BindView(R.id.quiz_top_tips_rl)
    LinearLayout mTopTipsRl;
    @BindView(R.id.main_top_tips_price1_tv)
    TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    TextView mTopTipsPrice2Tv;
    @BindView(R.id.quiz_level_rl)
    RelativeLayout mLevelRl;
    @BindView(R.id.quiz_last_level)
    TextView mLastLevel;
    @BindView(R.id.quiz_current_level)
    TextView mCurrentLevel;
    @BindView(R.id.quiz_300_layout)
    RelativeLayout m300Layout;
    @BindView(R.id.quiz_300_tv)
    TextView m300Tv;
    @BindView(R.id.quiz_300_pb)
    ProgressBar m300Pb;
    @BindView(R.id.quiz_reward_tv)
    TextView mRewardTv;
    @BindView(R.id.main_withdraw_tips_iv)
    ImageView mTitleWithdrawTipsIv;
    @BindView(R.id.quiz_answer_tips1_tv)
    TextView mTips1Tv;
    @BindView(R.id.quiz_answer_tips2_tv)
    TextView mTips2Tv;
    @BindView(R.id.quiz_answer_tips3_tv)
    TextView mTips3Tv;
    @BindView(R.id.quiz_reward_btn)
    ImageView mRewardBtn;
    @BindView(R.id.quiz_cancle_btn)
    TextView mCancleBtn;
    private QuizValueUtil mValueUtil;

    private Handler mHandler;
    private Runnable mRunnable;
    private RedPacketRewardConfig mPkgConfig;
    /**
     * Seconds left on the cancel-button countdown. The runnable counts it down and resets it to 3
     * when it finishes, so a later countdown starts again from 3.
     */
    private int mTimes = 3;
    /**
     * Total correct answers. It is compared with level thresholds and with
     * MainActivity.mNextLuckDrawNum. mTodayTrueNum is compared with the daily threshold of 80, and
     * mTrueNum is the current streak that picks the bonus tier.
     */
    private int mTotalTrueNum = 0;
    private int mTodayTrueNum = 0;
    private int mTrueNum = 0;

    private OnListener mListener;
    private AnimatorSet mWithdrawTipsAnim;

    public QuizResultTrueDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * OnRewardClose fires from the reward button. OnDirectClose fires from the cancel button and
     * also passes the config's two extra-reward flags.
     */
    public interface OnListener {
        void OnRewardClose(String configId);

        void OnDirectClose(String configId, boolean hasExtraReward, boolean hasExtraRewardv2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_result_true;
    }

    /**
     * The empty override keeps the back key from closing the dialog, so it can only be left
     * through the two buttons.
     */
    @Override
    public void onBackPressed() {
        // 不做任何处理
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stretches the window to MATCH_PARENT in both directions so the dialog covers the screen.
     */
    private void setWindowLocation() {
        Window window = getWindow();
        // 全屏显示
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        FontManager.bindSerifMedium(mRewardTv);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Clicks inside FastClickUtil's window are dropped so the listener is not called twice.
        // The dialog is dismissed even when no listener is set.
        mRewardBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (mListener != null) {
                mListener.OnRewardClose(mPkgConfig.configId);
            }
            dismiss();
        });

        mCancleBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (mListener != null) {
                mListener.OnDirectClose(mPkgConfig.configId, mPkgConfig.hasExtraReward, mPkgConfig.hasExtraRewardv2);
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mTotalPriceTv.setText(mValueUtil.getFormatValue(mValueUtil.getAccountBalance()) + "元");
        if (mPkgConfig != null) {
            mRewardTv.setText("+" + mValueUtil.getFormatValue(mPkgConfig.value) + "元");
            if (mPkgConfig.antiMode) {
                mTips1Tv.setVisibility(View.VISIBLE);
            } else {
                mTips1Tv.setVisibility(View.GONE);
            }
            // Streak bonus tiers: a streak of 5–14 gives 10%, 15–29 gives 20%, 30–49 gives 30%,
            // and 50 or more gives 50% of the reward. For example, a value of 2.0 with a streak of
            // 20 shows 20% and 0.4 as formatted by getFormatValue. Below 5 the layout is
            // INVISIBLE, so it keeps its space.
            if (mTrueNum >= 5) {
                mTipsLayout.setVisibility(View.VISIBLE);
                mTips2Tv.setText("x" + mTrueNum);
                if (mTrueNum < 15) {
                    mTips3Tv.setText("10%（" + mValueUtil.getFormatValue(mPkgConfig.value * 0.1f) + "元）");
                } else if (mTrueNum < 30) {
                    mTips3Tv.setText("20%（" + mValueUtil.getFormatValue(mPkgConfig.value * 0.2f) + "元）");
                } else if (mTrueNum < 50) {
                    mTips3Tv.setText("30%（" + mValueUtil.getFormatValue(mPkgConfig.value * 0.3f) + "元）");
                } else {
                    mTips3Tv.setText("50%（" + mValueUtil.getFormatValue(mPkgConfig.value * 0.5f) + "元）");
                }
            } else {
                mTipsLayout.setVisibility(View.INVISIBLE);
            }
            // 300元提醒
            if (mValueUtil.getAccountBalance() <= 300) {
                m300Layout.setVisibility(View.VISIBLE);
                m300Pb.setMax(300);
                m300Pb.setProgress((int) mValueUtil.getAccountBalance());
                String moneyPercentTxt = mValueUtil.getFormatValue(mValueUtil.getAccountBalance() * 100 / 300) + "%";
                m300Tv.setText(moneyPercentTxt);
            } else {
                m300Layout.setVisibility(View.INVISIBLE);
            }
            // level rl
            mLevelRl.setVisibility(View.INVISIBLE);
            // Levels of 29 and above leave the level row hidden. For levels up to 10, the row
            // appears only when the total equals that level's exact threshold, that is, at the
            // moment the level is reached. It then shows Lv(level-1) to Lv(level) with a full bar.
            if (mPkgConfig.level < 29) {
                if (mPkgConfig.level <= 10) {
                    // 0-10级使用当前等级判断
                    LogUtil.e("111 NeedTopic=" + mValueUtil.getLevelNeedTopics(mPkgConfig.level)
                            + "\tmTotalTrueNum=" + mTotalTrueNum);
                    if (mTotalTrueNum == mValueUtil.getLevelNeedTopics(mPkgConfig.level)) {
                        mLevelRl.setVisibility(View.VISIBLE);
                        mLevelTips.setVisibility(View.VISIBLE);
                        mLastLevel.setText("Lv" + (mPkgConfig.level - 1));
                        mCurrentLevel.setText("Lv" + mPkgConfig.level);
                        mLevelPb.setMax(1);
                        mLevelPb.setProgress(1);
                        // nextInt(9) returns 0–8, so the text shows a percentage between 90 and
                        // 98.
                        mLevelTips.setText("超过" + (90 + new Random().nextInt(9)) + "%的人");
                        Spanned spanned = Html.fromHtml("<font color='#FFFFFF'>恭喜您的用户等级达到</font><font color='#ECC83E'> "
                                + mPkgConfig.level + " </font><font color='#FFFFFF'>级</font>");
                        mLevelDesc.setText(spanned);
                    }
                } else {
                    // Above level 10 the bar tracks progress toward nextLevelTitleCount. The
                    // remaining count is held at a minimum of 1. For example, a target of 200 with
                    // 185 correct shows 15, and with 210 correct shows 1.
                    mLevelRl.setVisibility(View.VISIBLE);
                    mLevelTips.setVisibility(View.GONE);
                    mLastLevel.setText("Lv" + mPkgConfig.level);
                    mCurrentLevel.setText("Lv" + (mPkgConfig.level + 1));
                    mLevelPb.setMax(mPkgConfig.nextLevelTitleCount);
                    mLevelPb.setProgress(mTotalTrueNum);
                    int needAnswer = mPkgConfig.nextLevelTitleCount - mTotalTrueNum;
                    Spanned spanned = Html.fromHtml("<font color='#FFFFFF'>还需答对</font>" +
                            "<font color='#ECC83E'> " + (needAnswer <= 0 ? 1 : needAnswer) + " </font>" +
                            "<font color='#FFFFFF'>道题升到</font>" +
                            "<font color='#ECC83E'> " + (mPkgConfig.level + 1) +
                            " </font><font color='#FFFFFF'>级</font");
                    mLevelDesc.setText(spanned);
                }
            }

            // advice rl
            mTopTipsRl.setVisibility(View.GONE);
            // Below 300 the banner shows how much is still needed to reach 300. For example, a
            // balance of 120.5 shows 179.5.
            if (mValueUtil.getAccountBalance() < 300) {
                Spanned spanned = Html.fromHtml("<font color='#243853'>再赚 </font>" +
                        "<font color='#D46251'>" + mValueUtil.getFormatValue(300 - mValueUtil.getAccountBalance()) + "</font>" +
                        "<font color='#243853'> 元</font>");
                mTopTipsPrice1Tv.setText(spanned);
                spanned = Html.fromHtml("<font color='#243853'>可提现 </font>" +
                        "<font color='#D46251'>" + 300 + "</font><font color='#243853'> 元</font>");
                mTopTipsPrice2Tv.setText(spanned);
                mTopTipsRl.setVisibility(View.VISIBLE);
            } else {
                // At 300 or more, the banner is filled in asynchronously in the withdraw-config
                // callback, and only from items whose balance is "300". Login days come from the
                // item when serverLogin is set, otherwise from the bean.
                mValueUtil.getWithdrawConfig(withdrawConfigBean -> {
                    if (withdrawConfigBean != null && withdrawConfigBean.withdrawConfigs != null && withdrawConfigBean.withdrawConfigs.size() > 0) {
                        for (WithdrawItemV3 item : withdrawConfigBean.withdrawConfigs) {
                            if (item != null && !TextUtils.isEmpty(item.balance)
                                    && item.balance.equals("300")) {
                                int daysLogin = 0;
                                if (withdrawConfigBean.serverLogin) {
                                    daysLogin = item.daysLogin;
                                } else {
                                    daysLogin = withdrawConfigBean.daysLogin;
                                }
                                if (daysLogin < item.totalDdays) {
                                    // When the required login days are not yet met and today's
                                    // count is under 80, the banner asks for 80 - today + 1 more
                                    // answers; with 50 today it shows 31. The continue statement
                                    // skips the level hint below.
                                    if (mTodayTrueNum < 80) {
                                        int diff = ((80 - mTodayTrueNum) + 1);
                                        Spanned spanned = Html.fromHtml("<font color='#243853'>今日再答</font>" +
                                                "<font color='#D46251'>" + (diff > 0 ? diff : 1) + "</font>" +
                                                "<font color='#243853'> 题</font>");
                                        mTopTipsPrice1Tv.setText(spanned);
                                        spanned = Html.fromHtml("<font color='#243853'>可提现</font>");
                                        mTopTipsPrice2Tv.setText(spanned);
                                        mTopTipsRl.setVisibility(View.VISIBLE);
                                        continue;
                                    } else {
                                        // With 80 or more answers today, today is counted as a
                                        // login day. If that reaches totalDdays, the config is
                                        // fetched again. No banner is shown in this case.
                                        daysLogin++;
                                        if (daysLogin >= item.totalDdays) {
                                            // 重新拉取
                                            mValueUtil.getWithdrawConfig(true);
                                        }
                                        continue;
                                    }
                                }
                                if (mPkgConfig.level < 29) {
                                    // Once the login days are met, the hint counts answers to the
                                    // next level's threshold: that threshold minus the total plus
                                    // 1, and never below 1.
                                    int diff = ((mValueUtil.getLevelNeedTopics(mPkgConfig.level + 1) - mTotalTrueNum) + 1);
                                    Spanned spanned = Html.fromHtml("<font color='#243853'>今日再答</font>" +
                                            "<font color='#D46251'>" + (diff > 0 ? diff : 1) + "</font>" +
                                            "<font color='#243853'> 题</font>");
                                    mTopTipsPrice1Tv.setText(spanned);
                                    spanned = Html.fromHtml("<font color='#243853'>可升级 </font>" +
                                            "<font color='#D46251'>" + (mPkgConfig.level + 1) + "</font>" +
                                            "<font color='#243853'> 级</font>");
                                    mTopTipsPrice2Tv.setText(spanned);
                                    mTopTipsRl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }

            // Stores the next level and its required count in the shared QuizValueUtil instance
            // for later reads.
            mValueUtil.setmNextLevel(mPkgConfig.level + 1);
            mValueUtil.setmNextLevelAnswer(mPkgConfig.nextLevelTitleCount);

            // 奖励答对数
            if (mValueUtil.getAccountBalance() >= 280
                    && mValueUtil.getAccountBalance() < 300) {
                mValueUtil.setLastAnswerNum(mPkgConfig.value);
            }
        }

        // 处理领奖按钮文本
        if (!XSBusiSdk.hasDTInterval()) {
            mCancleBtn.setText("领奖，开始下一题");
        } else {
            mCancleBtn.setText("3s");
            mCancleBtn.setClickable(false);
            mHandler.post(getPlayerRaunnable());
        }
        // 是否显示提现图标
        if (mTotalTrueNum >= MainActivity.mNextLuckDrawNum) {
            mTitleWithdrawTipsIv.setVisibility(View.VISIBLE);
            initAnim();
            mWithdrawTipsAnim.start();
        } else {
            mTitleWithdrawTipsIv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the animator set only once. X and Y scale together through 1, 0.85, 1, 0.9 and 1 over
     * 2 seconds, with 15 repeats, which gives 16 runs in all.
     */
    private void initAnim() {
        if (mWithdrawTipsAnim == null) {
            mWithdrawTipsAnim = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTitleWithdrawTipsIv, "scaleX",
                    1, 0.85f, 1, 0.9f, 1);
            animator1.setRepeatCount(15);
            animator1.setDuration(2000);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mTitleWithdrawTipsIv, "scaleY",
                    1, 0.85f, 1, 0.9f, 1);
            animator2.setRepeatCount(15);
            animator2.setDuration(2000);
            mWithdrawTipsAnim.playTogether(animator1, animator2);
        }
    }

    /**
     * The setters below only store values. processLogic reads them, so they must be called before
     * it runs.
     */
    public void setPkgConfig(RedPacketRewardConfig config) {
        mPkgConfig = config;
    }

    public void setTotalTrueNum(int totalTrueNum) {
        mTotalTrueNum = totalTrueNum;
    }

    public void setTodayTrueNum(int trueNum) {
        mTodayTrueNum = trueNum;
    }

    public void setContinuTrueNum(int num) {
        mTrueNum = num;
    }

    /**
     * Returns one reused runnable. Trace from mTimes 3: the first run shows "3s", then "2s" after
     * 1 second, then "1s", and at the third second mTimes is 0, which re-enables the button,
     * restores the label and resets the count.
     */
    protected Runnable getPlayerRaunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mTimes == 0) {
                        mCancleBtn.setClickable(true);
                        mCancleBtn.setText("领奖，开始下一题");
                        mTimes = 3;
                    } else {
                        mCancleBtn.setText(mTimes + "s");
                        mTimes--;
                        mHandler.postDelayed(getPlayerRaunnable(), 1000);
                    }
                }
            };
        }
        return mRunnable;
    }

    @Override
    public void dismiss() {
        // Removes every pending callback so the countdown cannot touch views after dismissal. The
        // null check covers a dismiss that happens before initData has created the handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
}
