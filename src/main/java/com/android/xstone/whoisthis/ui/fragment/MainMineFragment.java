/*
 * Builds the "mine" tab: it shows the account balance, a list of luck-draw and reward records, a
 * three-column grid of withdrawal options, and a progress panel for the selected option.
 * OnRefreshView drives the screen. It fetches the withdraw config asynchronously, posts back to
 * the main thread, stores the config in QuizValueUtil, and then rebuilds the records, quiz
 * progress, option grid and panel in that order. The luck-draw gate lives in static MainActivity
 * fields (isAvailable, mProgressAnswerNum, mNextLuckDrawNum), which this fragment reads and
 * advances. Balance changes arrive as type-1 UserAmountMsg events on RxBus. A withdrawal must pass
 * the bind check and getWithdrawalJudgment before it goes to the presenter, and its outcome
 * returns through OnWithdrawResult, which republishes the balance and refreshes.
 */
package com.android.xstone.whoisthis.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseMVPFragment;
import com.android.xstone.whoisthis.event.RxBus;
import com.android.xstone.whoisthis.event.UserAmountMsg;
import com.android.xstone.whoisthis.model.bean.LuckDrawRecordBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.bean.StatisticalRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.presenter.MainMinePresenter;
import com.android.xstone.whoisthis.presenter.contract.MainMineContract;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.ui.activity.SettingActivity;
import com.android.xstone.whoisthis.ui.activity.WithdrawRecordActivity;
import com.android.xstone.whoisthis.ui.adapter.MineWithdrawLimitAdapter;
import com.android.xstone.whoisthis.ui.adapter.MineWithdrawalAdapter;
import com.android.xstone.whoisthis.ui.dialog.LoadingDialog;
import com.android.xstone.whoisthis.ui.dialog.LoginDialog;
import com.android.xstone.whoisthis.ui.dialog.LoginPolicyDialog;
import com.android.xstone.whoisthis.ui.dialog.LuckDrawDialog;
import com.android.xstone.whoisthis.ui.dialog.WithdrawSuccessDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.LogUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.android.xstone.whoisthis.widget.MyStateLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMineFragment extends BaseMVPFragment<MainMineContract.Presenter> implements MainMineContract.View {

    @BindView(R.id.mine_luck_draw_rv) RecyclerView mLimitRv;                        // 提现中奖记录
    @BindView(R.id.mine_quiz_distance_tv) TextView mQuizDistanceTv;             // 答题距离
    @BindView(R.id.mine_quiz_pb) ProgressBar mQuizPb;                               // 答题进度条
    @BindView(R.id.mine_withdraw_title_tv) TextView mWithdrawTitleTv;           // 提现说明
    @BindView(R.id.mine_withdraw_info_tv) TextView mWithdrawInfoTv;
    @BindView(R.id.mine_withdrawal_rv) RecyclerView mWithdrawalRv;                  // 提现rv
    @BindView(R.id.mine_withdrawal_btn3) ImageView mWithdrawalBtn3;
    @BindView(R.id.mine_withdrawal_btn1) ImageView mWithdrawalBtn1;
    @BindView(R.id.mine_state_layout) MyStateLayout mStateLayout;
    @BindView(R.id.mine_main_bg) ImageView mBgIv;
    @BindView(R.id.mine_main_layout) RelativeLayout mMainLayout;
    @BindView(R.id.mine_setting_btn) ImageView mSettingBtn;                         // 设置按钮
    @BindView(R.id.mine_stage_progress_tv) TextView mWithdrawStageProgressTv;   // 阶段进度百分比
    @BindView(R.id.mine_stage_pb_layout) LinearLayout mWithdrawStagePbLayout;   // 阶段进度条父层
    @BindView(R.id.mine_stage1_iv) ImageView mStage1Iv;                             // 阶段图标1
    @BindView(R.id.mine_stage1_pb) ProgressBar mWithdrawStage1Pb;
    @BindView(R.id.mine_stage2_iv) ImageView mStage2Iv;                             // 阶段图标2
    @BindView(R.id.mine_stage2_pb) ProgressBar mWithdrawStage2Pb;
    @BindView(R.id.mine_stage3_pb) ProgressBar mWithdrawStage3Pb;
    @BindView(R.id.mine_total_price_tv) TextView mTotalPriceTv;                 // 金额
    @BindView(R.id.mine_withdraw_30_layout) LinearLayout mWithdraw30Layout; // 30级提现总层
    @BindView(R.id.mine_withdraw_30_pb) ProgressBar mWithdraw30LevelPb;        // 30级提现进度条
    @BindView(R.id.mine_withdraw_30_tv) TextView mWithdraw30LevelTv;
    @BindView(R.id.mine_withdraw_guide) ImageView mWithdrawGuideIv;            // 提现指引箭头
    @BindView(R.id.mine_withdraw_level_tv) TextView mWithdrawLevelTv;           // 等级信息
    @BindView(R.id.main_withdraw_record_btn) TextView mWithdrawRecordBtn;
    @BindView(R.id.mine_03_guide) ImageView m03GuideIv;                         // 03提示箭头
    @BindView(R.id.mine_shuoming_iv) TextView mShuomingTv;                          // 提现规则说明
    @BindView(R.id.mine_user_head) ImageView mUserImg;
    @BindView(R.id.mine_user_level) TextView mUserLevelTv;

    /**
     * Copied from the config level in initWithdraw and used as stage-three progress and in the
     * level texts.
     */
    private int mUserLevel = 0;                 // 用户等级
    /**
     * Balance in yuan. It is seeded from preferences, replaced by type-1 bus messages, and read
     * from the account balance when still zero; every withdrawal check compares item prices
     * against it.
     */
    private float mTotalPrice = 0f;
    /**
     * Rebuilt from the config on every initWithdrawList call, then handed to the option adapter.
     */
    private List<WithdrawItemV3> mWithdrawList;
    /**
     * Pair of endless guide animations. They start in initWidget and are cancelled in
     * onDestroyView; showing or hiding the arrow views is what turns the guides on and off.
     */
    private AnimatorSet mGuideAnim;
    private AnimatorSet mGuideAnim1;
    private MineWithdrawalAdapter mWithdrawalAdapter;
    private MineWithdrawLimitAdapter mLimitAdapter;
    /**
     * Null until initQuizData or the luck-draw button loads it from the database; afterwards a
     * missing record is replaced by an empty bean.
     */
    private QuizRecordBean mQuizRecordBean;
    /**
     * Dialogs are created lazily by their getters, so each listener is attached only once.
     */
    private WithdrawSuccessDialog mWithdrawSuceessDialog;
    private LoadingDialog mLoadingDialog;
    private LoginDialog mLoginDialog;
    private LoginPolicyDialog mPolicyDialog;
    private LuckDrawDialog mLuckDrawDialog;

    // 工具类
    private QuizValueUtil mValueUtil;
    private SharedPreferencesUtil mSpUtil;
    private DBManager mDBManager;

    // handler
    private Handler mHandler;
    /**
     * Cached so that removeCallbacks receives the same instance that postDelayed queued.
     */
    private Runnable mDelayLoadingRunnable;
    /**
     * Last visibility passed to setUserVisibleHint, used to detect a hidden-to-visible change.
     */
    private boolean mVisible;


    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    public static MainMineFragment getInstance() {
        return new MainMineFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_mine;
    }

    /**
     * Creates the presenter for this view, which the rest of the class reaches through mPresenter.
     */
    @Override
    protected MainMineContract.Presenter bindPresenter() {
        return new MainMinePresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        // Sets up the singletons and the handler. initWidget reads mValueUtil, and
        // initWithdrawList clears mWithdrawList, so both must exist by then.
        super.initData(bundle);

        mSpUtil = SharedPreferencesUtil.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
        mDBManager = DBManager.getInstance();
        mWithdrawList = new ArrayList<>();
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        // Shows the cached amount before any network refresh. A null or empty value leaves the
        // balance at 0 and the text untouched, and a non-numeric value makes parseFloat throw.
        String amount = SharedPreferencesUtil.getInstance().getString("user_amount_count");
        if (amount != null && !amount.equals("")) {
            mTotalPrice = Float.parseFloat(amount);
            String value = mValueUtil.getFormatValue(mTotalPrice) + "元";
            mTotalPriceTv.setText(value);
        }
        // 记录适配器
        mLimitAdapter = new MineWithdrawLimitAdapter();
        // The record adapter gets the presenter so its rows can start actions themselves.
        mLimitAdapter.setPresenter(mPresenter);
        mLimitRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mLimitRv.setAdapter(mLimitAdapter);

        // 提现选项适配器
        mWithdrawalAdapter = new MineWithdrawalAdapter();
        mWithdrawalRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mWithdrawalRv.setAdapter(mWithdrawalAdapter);

        // 启动引导动画
        initGuideAnim();

        // Sizes the background image to the main layout's measured height, which is known only
        // after a layout pass.
        mMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before measurement the height is 0, so the listener stays registered and tries
                // again on the next pass.
                if (mMainLayout.getHeight() <= 0) {
                    return;
                }

                int hight = mMainLayout.getHeight();
                LogUtil.e("111 hight="+hight);
                ViewGroup.LayoutParams layoutParams = mBgIv.getLayoutParams();
                // The background takes the full width and the measured height of the main layout.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = hight;

                mBgIv.setLayoutParams(layoutParams);

                // Removing the listener makes the resize happen once, on the first pass with a
                // positive height.
                mMainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();

        mSettingBtn.setOnClickListener(v -> {
            // FastClickUtil drops repeated taps so the screen opens only once.
            if (FastClickUtil.isFastClick()) {
                return;
            }

            SettingActivity.intentTo(getActivity());
        });

        mLimitAdapter.setOnListener(new MineWithdrawLimitAdapter.OnListener() {
            @Override
            public void OnRefreshLuckDraw() {
                if (mLimitRv == null) {
                    return;
                }

                // RecyclerView rejects adapter changes made while it computes a layout, so the
                // refresh is posted until that pass ends.
                if (mLimitRv.isComputingLayout()) {
                    mLimitRv.post(() -> OnRefreshView());
                } else {
                    OnRefreshView();
                }
            }

            @Override
            public void OnShowLoginDialog() {
                OnShowLogin();
            }

            @Override
            public void OnShowLuckDraw(int countDown, LuckDrawRecordBean bean) {
                // The reward position plus 100000 is the key of this reward's statistics record.
                // The "_03" event is sent only while its dialog flag is unset, and then the flag
                // is saved, so it fires once per reward. If no record exists, no event is sent.
                StatisticalRecordBean statisticalRecordBean = mDBManager.getStatisticalRecord(bean.getRewardPos() + 100000);
                if (statisticalRecordBean != null && !statisticalRecordBean.getIsDialogShow()) {
                    XSSdk.onEvent("Lottery","{\"Quiz\":\"Lottery"+bean.getRewardPos()+"_03\"}");
                    statisticalRecordBean.setIsDialogShow(true);
                    mDBManager.saveStatisticalRecord(statisticalRecordBean);
                }

                // The dialog opens only when the SDK has a non-empty draw config; otherwise a
                // toast asks the user to keep answering. The dialog also reads mQuizRecordBean for
                // the number of correct answers.
                List<LuckDrawReward> rewardList = XSBusiSdk.getLuckDrawConfig();
                if (rewardList != null && rewardList.size() > 0) {
                    getLuckDrawDialog().setCoutDownTime(countDown, bean.getRewardPos(), mQuizRecordBean.getTotalTrueAnswer());
                    getLuckDrawDialog().setLuckDrawList(rewardList, bean.getRecordTime());
                    getLuckDrawDialog().show();
                } else {
                    ToastUtil.showShort("红包正在路上，请继续答题");
                }
            }

            @Override
            public void OnShowLoading() {
                // Loading events from the rows go through the delayed show and cancelling dismiss
                // below.
                getDelayLoadingShow();
            }

            @Override
            public void OnDismissLoading() {
                getDelayLoadingDismiss();
            }
        });

        mWithdrawalBtn1.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }

            // While a draw is available, an unbound user gets the login dialog. A bound user whose
            // progress equals the next draw point uses the draw. When progress differs, the tap
            // does nothing.
            if (MainActivity.isAvailable) {
                if (!XSBusiSdk.isWXBind()) {
                    OnShowLogin();

                } else if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                    // Using the draw closes the gate and moves the next draw point past the
                    // current progress. For example, progress 10 with next point 10 becomes
                    // getNextDrawPoint(11).
                    MainActivity.isAvailable = false;
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum+1);

                    // Saves a type-1 record stamped with the current time, so the refresh below
                    // lists it in the record rows.
                    LuckDrawRecordBean recordBean = new LuckDrawRecordBean();
                    recordBean.setRecordTime(QuizValueUtil.getSystemTime());
                    recordBean.setRecordType(1);
                    DBManager.getInstance().saveLuckDrwaRecord(recordBean);

                    OnRefreshView();
                }
            } else {
                mQuizRecordBean = mDBManager.getQuizRecord();
                if (mQuizRecordBean == null) {
                    mQuizRecordBean = new QuizRecordBean();
                }

                // With no draw available, the toast shows how many correct answers remain. For
                // example, next point 20 with 14 correct answers shows 6.
                int totalLocalDistance = MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer();

                ToastUtil.showShort("还差"+ totalLocalDistance +"道题即可提现");
            }
        });

        mWithdrawRecordBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }

            // The record screen requires a bound account; otherwise the login dialog opens.
            if (!XSBusiSdk.isWXBind()) {
                OnShowLogin();
                return;
            }
            WithdrawRecordActivity.intentTo(getActivity());
        });

        mWithdrawalAdapter.setOnItemClickListener((view, position) -> {
            // Selects the tapped option and redraws the panel for it; parseFloat throws if the
            // balance text is not numeric.
            mWithdrawalAdapter.setSelectItem(position);
            WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
            float value = Float.parseFloat(item.balance);
            initWithdraw(item);

            // Until the "new_user_03_guide" flag is set, the arrows lead the user: picking the 0.3
            // item moves the arrow to the withdraw button, and picking any other item moves it
            // back to the 0.3 item.
            if (!mSpUtil.getBoolean("new_user_03_guide", false)) {
                if (value == 0.3f) {
                    m03GuideIv.setVisibility(View.GONE);
                    mWithdrawGuideIv.setVisibility(View.VISIBLE);
                } else {
                    m03GuideIv.setVisibility(View.VISIBLE);
                    mWithdrawGuideIv.setVisibility(View.GONE);
                }
            }
        });

        mWithdrawalBtn3.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }

            if (!XSBusiSdk.isWXBind()) {
                OnShowLogin();
                return;
            }

            // The request reaches the presenter only after every local condition passes, and each
            // failing check shows its own toast.
            if (getWithdrawalJudgment()) {
                mPresenter.ClickWithdrawBtn(mWithdrawalAdapter.getSelectItem());
            }
        });

        mStateLayout.setOnReloadingListener(new MyStateLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Tapping reload in the error state runs a full refresh again.
                OnRefreshView();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // Only type-1 messages update the balance. The subscription observes on the main thread
        // because it sets text, and it is registered through addDisposable.
        addDisposable(RxBus.getInstance().toObservable(UserAmountMsg.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(msg -> {
                            if (msg.getType() == 1) {
                                mTotalPrice = Float.parseFloat(msg.getAmount());
                                String userAmount = mValueUtil.getFormatValue(mTotalPrice) + "元";
                                mTotalPriceTv.setText(userAmount);
                            }
                        })
        );
    }

    /**
     * Both guide sets are built the same way: the arrow tilts to -25 degrees around X and rotates
     * to -15 degrees, then returns, in 1.5-second cycles that repeat forever.
     */
    private void initGuideAnim() {
        // 0.3元 小手引导
        mGuideAnim = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(m03GuideIv, "rotationX", 0.0f, -25f, 0.0f);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.setDuration(1500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(m03GuideIv, "rotation", 0.0f, -15f, 0.0f);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setDuration(1500);
        mGuideAnim.playTogether(animator1, animator2);
        mGuideAnim.start();

        // 提现小手引导
        mGuideAnim1 = new AnimatorSet();
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mWithdrawGuideIv, "rotationX", 0.0f, -25f, 0.0f);
        animator3.setRepeatCount(ObjectAnimator.INFINITE);
        animator3.setDuration(1500);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(mWithdrawGuideIv, "rotation", 0.0f, -15f, 0.0f);
        animator4.setRepeatCount(ObjectAnimator.INFINITE);
        animator4.setDuration(1500);
        mGuideAnim1.playTogether(animator3, animator4);
        mGuideAnim1.start();
    }

    /**
     * Runs the checks in order and stops at the first failure: empty grid, balance, then either
     * the 0.3 rules or the day and level rules. Each failure shows one toast and returns false.
     */
    private boolean getWithdrawalJudgment() {                   // 提现条件判断
        if (mWithdrawalAdapter.getItemCount() == 0) {
            return false;
        }
        WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
        float price = Float.parseFloat(item.balance);
        // A price above the balance always fails. Before that, an unlock hint can appear; when
        // desensitization is on and fewer than 40 answers are correct, the 40-answer hint replaces
        // the balance toast. For example, a balance of 0.25 with the 0.3 item shows only "账户余额不足".
        if (price > mTotalPrice) {
            if(price != 0.3f){
                // This hint does not return, so the checks that follow still run.
                if(mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < 20){
                    ToastUtil.showShort("累计答对20题即可解锁");
                }
            }
            if(price != 0.3f){
                if(mValueUtil != null && XSBusiSdk.getDesensitization()){
                    if (mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < 40) {
                        ToastUtil.showShort("累计答对40题即可解锁");
                        return false;
                    }
                }
            }
            ToastUtil.showShort("账户余额不足");
            return false;
        }
        // The first withdraw tap on the 0.3 item sends the "Withdraw_01" event once. The flag is
        // stored in the statistics record keyed 200001, which is created when missing.
        if (price == 0.3f) {// 0.3元提现
            StatisticalRecordBean recordBean = mDBManager.getStatisticalRecord(200001L);
            if (recordBean == null || !recordBean.getIsWithdrawClick()) {
                XSSdk.onEvent("Withdraw","{\"Withdraw\":\"Withdraw_01\"}");
                if (recordBean == null) {
                    recordBean = new StatisticalRecordBean();
                    recordBean.setRecordSubjectPos(200001L);
                }
                recordBean.setIsWithdrawClick(true);
                mDBManager.saveStatisticalRecord(recordBean);
            }

            // The 0.3 item needs at least 5 correct answers and a residue that is not zero; zero
            // means it was already used.
            if (mQuizRecordBean.getTotalTrueAnswer() < 5) {
                ToastUtil.showShort("答对5题才可提现哦");
                return false;
            }

            if (item.residue == 0) {
                ToastUtil.showShort("已经提现过了");
                return false;
            }
        } else {
            WithdrawConfigBean withdrawConfig = mValueUtil.getWithdrawConfig(false);
            // serverLogin decides whether login days come from the item or from the global config.
            // The day check is skipped for the 2000 item, while the level check applies to every
            // non-0.3 item.
            int daysLogin = withdrawConfig.serverLogin ? item.daysLogin : withdrawConfig.daysLogin;
            if (daysLogin < item.totalDdays && price !=2000f) {
                ToastUtil.showShort("累计登录天数不足");
                return false;
            }

            if (withdrawConfig.level < item.totalLevel) {
                ToastUtil.showShort("等级不足");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the analytics page time covers only the resumed span.
        MobclickAgent.onPageStart("MainMineFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refreshes only when the fragment goes from hidden to visible, so repeated true calls do
        // not fetch again.
        if (isVisibleToUser && !mVisible) {
            OnRefreshView();
        }
        mVisible = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainMineFragment");
    }

    @Override
    public void onDestroyView() {
        // The guide hands repeat forever, so they stop with the view.
        mGuideAnim.cancel();
        mGuideAnim1.cancel();
        super.onDestroyView();
    }

    /**
     * 刷新UI
     */
    public void OnRefreshView() {
        // Shows the loading state, then asks the SDK for the withdraw config. The catch covers
        // only exceptions thrown while the request starts, not exceptions inside the posted
        // callback.
        try {
            if (mStateLayout != null) {
                mStateLayout.showLoading();
            }

            XSBusiSdk.getNewWithdrawConfig(bean -> {
                // The callback is posted to the main looper because it updates views. The activity
                // check skips the work once the host is finishing or destroyed.
                new Handler(Looper.getMainLooper()).post(() -> {
                    LogUtil.e("Quiz", "MainMineFragment - OnRefreshView");
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        if (bean != null) {
                            // The config must be stored first, because initWithdrawList and
                            // initWithdraw read it back through getWithdrawConfig(false).
                            mValueUtil.setWithdrawConfig(bean);// 保存提现配置

                            // 倒数 检查
                            checkReward();

                            // 设置主页内容
                            initLimit();
                            initQuizData();
                            initWithdrawList();
                            // The panel is drawn only when the grid has items, because
                            // getSelectItem needs a selection to return.
                            if (mWithdrawalAdapter != null && mWithdrawalAdapter.getItemCount() > 0) {
                                initWithdraw(mWithdrawalAdapter.getSelectItem());
                            }
                            if (mStateLayout != null) {
                                mStateLayout.showFinish();
                            }
                        } else {
                            // A null config shows the error state, from which the reload listener
                            // can retry.
                            if (mStateLayout != null) {
                                mStateLayout.showError();
                            }
                        }
                    }
                });
            });
        } catch (Exception e) {
            if (mStateLayout != null) {
                mStateLayout.showError();
            }
        }

    }

    /*
     * 检查倒数奖励
     * */
    private void checkReward() {
        // Uses an available draw without a tap when progress is exactly 5: it closes the gate and
        // moves the next draw point the same way the button does.
        if (MainActivity.isAvailable && (MainActivity.mProgressAnswerNum == 5)) {
            MainActivity.isAvailable = false;
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum+1);
        }
    }

    /**
     * Builds the record list in three layers: database records, then countdown rewards inserted at
     * the front, then the red-packet task at position 0.
     */
    private void initLimit() {
        List<LuckDrawRecordBean> listBeans = mDBManager.getLuckDrawRecord();
        if (listBeans == null) {
            listBeans = new ArrayList<>();
        }
        // 添加倒计时奖励记录
        List<LuckDrawReward> luckDrawRewards = XSBusiSdk.getLuckyDrawRewards();
        if (luckDrawRewards != null && luckDrawRewards.size() > 0) {
            for (int i = 0; i < luckDrawRewards.size(); i++) {
                LuckDrawReward reward = luckDrawRewards.get(i);
                LuckDrawRecordBean listBean = new LuckDrawRecordBean();
                // Each countdown reward is shown as starting 10 minutes, or 600000 ms, before it
                // expires. An expiry at time T gives a record time of T minus 600000, with a
                // 600000 ms window.
                listBean.setRecordTime(reward.expireTimeStamp - 10 * 60 * 1000);
                listBean.setRecordType(2);
                listBean.setRewardId(reward.rewardId);
                listBean.setRewardType(reward.rewardType);
                listBean.setRewardValue(reward.rewardValue);
                listBean.setRewardExpire(10 * 60 * 1000);
                // Inserting at index i keeps the SDK order while placing all countdown rewards
                // ahead of the database records.
                listBeans.add(i, listBean);
            }
        }

        // 添加提现红包任务
        LocalRedTask redTask = XSBusiSdk.getWithdrawRedTask();
        if (redTask != null) {
            LogUtil.e("ReadTask", "获取红包任务数据 != null");
            LuckDrawRecordBean listBean = new LuckDrawRecordBean();
            listBean.setRecordType(3);
            listBean.setRedTask(redTask);

            // Position 0 puts the task ahead of every other row.
            listBeans.add(0, listBean);
        }

        // Countdown records are skipped. Every other record sends its "_01" event only until its
        // statistics record, keyed by reward position plus 100000, is saved with the shown flag.
        for (LuckDrawRecordBean bean : listBeans) {
            if (bean.getRecordType() == 2) {
                continue;
            }
            StatisticalRecordBean recordBean = mDBManager.getStatisticalRecord(bean.getRewardPos() + 100000);
            if (recordBean == null || !recordBean.isShow()) {
                XSSdk.onEvent("Lottery","{\"Quiz\":\"Lottery"+bean.getRewardPos()+"_01\"}");
                mDBManager.saveStatisticalRecord(new StatisticalRecordBean()
                        .setRecordSubjectPos(bean.getRewardPos() + 100000L)
                        .setShow(true));
            }
        }
        mLimitAdapter.addItems(listBeans);
    }

    private void initQuizData() {
        // Stores the record in the field, where the luck-draw dialog and the judgment code read
        // the correct-answer count.
        mQuizRecordBean = mDBManager.getQuizRecord();

        if (mQuizRecordBean == null) {
            mQuizRecordBean = new QuizRecordBean();
        }

        if (mQuizDistanceTv != null) {
            // The distance is the next draw point minus the total correct answers. For example, 20
            // and 14 show 6.
            mQuizDistanceTv.setText("" + (MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()));
        }

        if (mQuizPb != null) {
            // The bar's maximum is the next draw point and its progress is the current draw
            // progress, both read from MainActivity.
            mQuizPb.setMax(MainActivity.mNextLuckDrawNum);
        }

        if (mQuizPb != null) {
            mQuizPb.setProgress(MainActivity.mProgressAnswerNum);
        }
    }

    /**
     * Redraws the header and the panel for one option. It resets the stage icons, loads the level
     * and avatar, and then picks a layout from the item price and the balance.
     */
    private void initWithdraw(WithdrawItemV3 withdrawItem) {
        WithdrawConfigBean withdrawConfig = mValueUtil.getWithdrawConfig(false);

        int loginDays;
        int level;
        QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();

        if (quizRecordBean == null) {
            quizRecordBean = new QuizRecordBean();
        }

        float value = Float.parseFloat(withdrawItem.balance);
        // The cast truncates for the whole-yuan title and the stage-one maximum. For example, 2.5
        // becomes 2.
        int yuan = (int) value;

        if (mStage1Iv != null) {
            mStage1Iv.setVisibility(View.INVISIBLE);
        }

        if (mStage2Iv != null) {
            mStage2Iv.setVisibility(View.INVISIBLE);
        }

        // A zero balance, including a real zero, makes it read the account balance from
        // QuizValueUtil.
        if (mTotalPrice == 0f) {
            mTotalPrice = mValueUtil.getAccountBalance();
        }
        level = withdrawConfig.level;
        mUserLevel = level;

        if (mUserLevelTv != null) {
            mUserLevelTv.setText("LV" + level);
        }

        if (mSpUtil.getBoolean("user_is_login", false)) {
            String headUrl = mSpUtil.getString("user_head_img");
            // When no avatar is stored, the name and avatar are taken from the SDK user-info JSON
            // and saved. On a JSON error, headUrl keeps its previous value.
            if (headUrl == null || headUrl.equals("")) {
                try {
                    JSONObject json = new JSONObject(XSSdk.getUserInfo());
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", json.optString("wx_uname"));
                    headUrl = json.optString("wx_uavatar");
                    mSpUtil.putString("user_head_img", headUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Glide cannot start a load for a destroyed activity, so the load runs only while the
            // host is alive. It uses a circle crop and the default head as placeholder.
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                Glide.with(getActivity()).load(headUrl).apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head).into(mUserImg);
            }
        } else {
            mUserImg.setImageResource(R.mipmap.setting_img_default_head);
        }

        // 初始化UI
        mWithdraw30Layout.setVisibility(View.INVISIBLE);
        mWithdrawLevelTv.setVisibility(View.GONE);
        // The 0.3 item shows only its own tip text, with no stage bars.
        if (value == 0.3f) {
            mWithdrawTitleTv.setText("0.3元提现说明：");
            mWithdrawTitleTv.setVisibility(View.VISIBLE);
            mWithdrawStagePbLayout.setVisibility(View.GONE);
            mWithdrawInfoTv.setVisibility(View.VISIBLE);
            mWithdrawInfoTv.setText(withdrawItem.tipBar1);
        } else {
            // Under 300 yuan, the amount stays hidden as "???" until 20 correct answers. When
            // desensitization is on, it also stays hidden until 40; after that the item's own tip
            // is shown.
            if (mTotalPrice < 300f) {
                mWithdrawTitleTv.setVisibility(View.VISIBLE);
                mWithdrawStagePbLayout.setVisibility(View.GONE);
                mWithdrawInfoTv.setVisibility(View.VISIBLE);
                String stageStr;
                String titleStr;
                if(mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < 20){
                    titleStr = "???元提现说明：";
                    stageStr = "累计答对20道题即可解锁\n 【当前已答对题目】: "+quizRecordBean.getTotalTrueAnswer()+"题";
                }else{
                    if(mValueUtil != null && XSBusiSdk.getDesensitization()) {
                        if (mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < 40) {
                            titleStr = "???元提现说明：";
                            stageStr = "累计答对40道题即可解锁\n 【当前已答对题目】: "+quizRecordBean.getTotalTrueAnswer()+"题";
                        }else{
                            titleStr = yuan + "元提现说明：";
                            stageStr = withdrawItem.tipBar1;
                        }
                    }else{
                        titleStr = yuan + "元提现说明：";
                        stageStr = withdrawItem.tipBar1;
                    }

                }

                mWithdrawTitleTv.setText(titleStr);
                mWithdrawInfoTv.setText(stageStr);
            } else {
                mWithdrawTitleTv.setVisibility(View.VISIBLE);
                // At 300 yuan or more the stage bars appear for every item except 2000, which
                // shows only its tip text.
                mWithdrawStagePbLayout.setVisibility(value != 2000f ? View.VISIBLE : View.GONE);
                mWithdrawInfoTv.setVisibility(View.VISIBLE);
                mWithdrawTitleTv.setText(yuan + "元提现说明：");
                if (value != 2000f) {
                    mWithdrawStage1Pb.setMax(yuan);
                    mWithdrawStage1Pb.setProgress((int) mTotalPrice);
                    loginDays = withdrawConfig.serverLogin ? withdrawItem.daysLogin : withdrawConfig.daysLogin;
                    LogUtil.e("Quiz", "MainMineFragment - initWithdraw mLoginDays" + loginDays);
                    mWithdrawStage2Pb.setMax(withdrawItem.totalDdays);
                    mWithdrawStage3Pb.setMax(withdrawItem.totalLevel);
                    mWithdrawStage3Pb.setProgress(0);

                    // Stage one, the balance, is drawn while the balance is below the price; stage
                    // two, the login days, while the days are short. Otherwise the level stage is
                    // drawn.
                    if (mTotalPrice < value || loginDays < withdrawItem.totalDdays) {
                        mStage1Iv.setVisibility(mTotalPrice < value ? View.INVISIBLE : View.VISIBLE);
                        if (mTotalPrice < value) {
                            mWithdrawStage2Pb.setProgress(0);
                            // Stage one fills up to 80 percent in proportion to the balance. For
                            // example, 400 of a 500 item gives 64 percent.
                            mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue(mTotalPrice / value * 80) + "%");
                            String infoStr = withdrawItem.tipBar1;
                            mWithdrawInfoTv.setText(infoStr);
                        } else {
                            mWithdrawStage2Pb.setProgress(loginDays);
                            // Stage two adds one point per login day to 80. For example, 5 days
                            // gives 85 percent, shown with the day count and today's correct
                            // answers.
                            mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue(80 + loginDays) + "%");
                            String infoStr = withdrawItem.tipBar1 + "\n【已累计登陆天数】：" + loginDays + "天"
                                    + "\n【今日答对数】：" + withdrawConfig.dayCount + "题";
                            mWithdrawInfoTv.setText(infoStr);
                        }
                    } else {
                        mStage2Iv.setVisibility(View.VISIBLE);
                        mWithdrawLevelTv.setVisibility(View.VISIBLE);
                        mWithdrawStage2Pb.setProgress(10);
                        mWithdrawStage3Pb.setProgress(mUserLevel);
                        // Stage three adds the level's share of totalLevel times 10 to 90, capped
                        // at 100. For example, level 15 of 30 gives 95 percent.
                        float value3 = (90 + 10 * (float) mUserLevel / withdrawItem.totalLevel);
                        mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue(Math.min(value3, 100f)) + "%");

                        // From level 29 the level-30 panel appears. Its bar and percentage are the
                        // correct answers against nextLevelTitleCount; for example, 450 of 500
                        // gives 90 percent.
                        if (level >= 29) {
                            String infoStr = "<font color='#806051'>恭喜您达成天数进度，等级达到 </font><font color='#ed4d33'> 30级 </font><font color='#806051'>立即提现</font>";
                            Spanned spanned = Html.fromHtml(infoStr);
                            mWithdrawInfoTv.setText(spanned);

                            mWithdraw30Layout.setVisibility(View.VISIBLE);
                            mWithdraw30LevelPb.setMax(withdrawConfig.nextLevelTitleCount);
                            mWithdraw30LevelPb.setProgress(mQuizRecordBean.getTotalTrueAnswer());
                            infoStr = mValueUtil.getFormatValue(100f * mQuizRecordBean.getTotalTrueAnswer() / withdrawConfig.nextLevelTitleCount) + "%";
                            mWithdraw30LevelTv.setText(infoStr);
                            infoStr = "<font color='#806051'>当前等级：</font><font color='#ed4d33'>"+mUserLevel+"</font>";
                            mWithdrawLevelTv.setText(Html.fromHtml(infoStr));
                        } else {
                            String infoStr = withdrawItem.tipBar1 +
                                    "\n【当前用户等级】：" + mUserLevel;
                            mWithdrawInfoTv.setText(infoStr);

                            mWithdraw30Layout.setVisibility(View.INVISIBLE);
                            // Below level 29 it shows the next level, the current level plus 1,
                            // and the answers still needed: nextLevelTitleCount minus the correct
                            // answers.
                            String numberQuiz = "<font color='#806051'>距离</font><font color='#ed4d33'> Lv."+(1+mUserLevel)+"</font><font color='#806051'>级还差</font><font color='#ed4d33'> "+(withdrawConfig.nextLevelTitleCount - mQuizRecordBean.getTotalTrueAnswer())+" </font><font color='#806051'>题</font>";
                            Spanned spanned = Html.fromHtml(numberQuiz);
                            mWithdrawLevelTv.setText(spanned);
                        }
                    }
                } else {
                    mWithdrawInfoTv.setText(withdrawItem.tipBar1);
                }
            }
        }
    }

    private void initWithdrawList() {
        // Clearing first means each refresh rebuilds the list from the current config instead of
        // appending to it.
        mWithdrawList.clear();

        if (mValueUtil.getWithdrawConfig(false) != null && mShuomingTv != null) {
            WithdrawConfigBean data = mValueUtil.getWithdrawConfig(false);

            StringBuilder builder = new StringBuilder();
            // Each tip line is followed by a newline to form the rules text.
            for (String msg : data.tipBarList) {
                builder.append(msg);
                builder.append("\n");
            }
            mShuomingTv.setText(builder.toString());

            List<WithdrawItemV3> items = data.withdrawConfigs;
            // The 0.3 arrow is hidden first. A used 0.3 item (residue 0) also marks the new-user
            // guide as done and hides the withdraw arrow.
            m03GuideIv.setVisibility(View.GONE);
            for (WithdrawItemV3 item : items) {
                mWithdrawList.add(item);

                if (item.residue == 0 && item.balance.equals("0.3")) {
                    mSpUtil.putBoolean("new_user_03_guide", true);
                    mWithdrawGuideIv.setVisibility(View.GONE);
                }
            }

            if (mWithdrawList != null && mWithdrawList.size() > 0 && mWithdrawalAdapter != null) {
                mWithdrawalAdapter.addItems(mWithdrawList);

                // When the list is shorter than before, the selection falls back to the first item
                // so getSelectItem stays within range.
                if (mWithdrawalAdapter.getCurrentSelectItem() >= mWithdrawList.size()) {
                    mWithdrawalAdapter.setSelectItem(0);
                }
            }
        } else {
            // Without a config or the rules view, both guide arrows are hidden.
            if (m03GuideIv != null) {
                m03GuideIv.setVisibility(View.GONE);
            }

            if (mWithdrawGuideIv != null) {
                mWithdrawGuideIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built once with its listeners. Closing it publishes the SDK's current balance and refreshes,
     * so the rows and the panel reflect a finished draw.
     */
    private LuckDrawDialog getLuckDrawDialog() {
        if (mLuckDrawDialog == null) {
            mLuckDrawDialog = new LuckDrawDialog(getContext());
            mLuckDrawDialog.setOnClickListener(new LuckDrawDialog.OnClickListener() {
                @Override
                public void OnStartBtn() {
                    getDelayLoadingShow();
                }

                @Override
                public void OnStartBtnCallBack() {
                    getDelayLoadingDismiss();
                }

                @Override
                public void OnStartRewardAnim() {

                }
            });

            mLuckDrawDialog.setOnDismissListener(dialogInterface -> {
                UserAmountMsg msg = new UserAmountMsg()
                        .setType(1)
                        .setAmount(XSBusiSdk.getUserAmount());

                RxBus.getInstance().post(msg);
                OnRefreshView();
            });
        }
        return mLuckDrawDialog;
    }

    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    /**
     * The dialog appears only if the operation lasts longer than 500 ms, so quick calls finish
     * without a flash.
     */
    private void getDelayLoadingShow() {
        if (mHandler != null) {
            mHandler.postDelayed(getDelayLoadingRunnable(), 500);
        }
    }

    /**
     * Cancels a show that has not run yet and closes the dialog, but only while the host is still
     * alive.
     */
    private void getDelayLoadingDismiss() {
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            if (mHandler != null) {
                mHandler.removeCallbacks(getDelayLoadingRunnable());
            }

            getLoadingDialog().dismiss();
        }
    }

    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = () -> {
                // The owner activity is set when the runnable runs, so the dialog uses the
                // activity current at that moment.
                getLoadingDialog().setOwnerActivity(getActivity());
                getLoadingDialog().show();
            };
        }
        return mDelayLoadingRunnable;
    }

    private WithdrawSuccessDialog getWithdrawSucessDialog() {
        if (mWithdrawSuceessDialog == null) {
            mWithdrawSuceessDialog = new WithdrawSuccessDialog(getActivity());
            // Its button casts the host to MainActivity and scrolls back to the home page.
            mWithdrawSuceessDialog.setOnClicLstener(() -> {
                if (getActivity()!=null) {
                    ((MainActivity) getActivity()).scollToHome();
                }
            });
        }
        return mWithdrawSuceessDialog;
    }

    @Override
    public void OnWithdrawResult(WithdrawResult result, boolean isLuckDraw, String dialogInfo) {
        if (result != null) {
            LogUtil.e("OnWithdrawResult code=" + result.code+"\tisLuckDraw="+isLuckDraw);
            if (result.code == 0) {
                XSSdk.onEvent("cashPopInBtnSucCli");

                if (isLuckDraw) {
                    // A luck-draw payout gets only a toast; a normal withdrawal opens the success
                    // dialog with the amount.
                    ToastUtil.showShort("提现成功");
                } else {
                    getWithdrawSucessDialog().setWithdrawValue(dialogInfo);
                    getWithdrawSucessDialog().show();
                }

                if (!isLuckDraw) {
                    // A successful 0.3 withdrawal sets both guide flags and hides both arrows, so
                    // the new-user guide does not return.
                    if (dialogInfo.equals("0.3")) {
                        mSpUtil.putBoolean("new_user_03_guide", true);
                        mSpUtil.putBoolean("tips_03_show", true);

                        m03GuideIv.setVisibility(View.GONE);
                        mWithdrawGuideIv.setVisibility(View.GONE);
                    }
                }

                // The first successful withdrawal sends "Withdraw_02" once, tracked by the
                // statistics record keyed 200002.
                StatisticalRecordBean recordBean = mDBManager.getStatisticalRecord(200002L);
                if (recordBean == null || !recordBean.getIsWitdrawSuccess()) {
                    XSSdk.onEvent("Withdraw","{\"Withdraw\":\"Withdraw_02\"}");
                    if (recordBean == null) {
                        recordBean = new StatisticalRecordBean();
                        recordBean.setRecordSubjectPos(200002L);
                    }
                    recordBean.setIsWitdrawSuccess(true);
                    mDBManager.saveStatisticalRecord(recordBean);
                }
            } else {
                XSSdk.onEvent("cashPopInBtnFailCli");
                ToastUtil.showShort(result.msg);
            }
        }

        // This part runs even when the result is null: it publishes the balance, removes the
        // luck-draw record, applies the same automatic draw use as checkReward, and rebuilds the
        // screen.
        UserAmountMsg msg = new UserAmountMsg()
                .setType(1)
                .setAmount(XSBusiSdk.getUserAmount());

        RxBus.getInstance().post(msg);

        if (isLuckDraw) {
            mDBManager.delLuckDraw(Integer.parseInt(dialogInfo));
        }

        if (MainActivity.isAvailable && (MainActivity.mProgressAnswerNum == 5)) {
            MainActivity.isAvailable = false;
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum+1);
        }

        initWithdrawList();
        OnRefreshView();
    }

    @Override
    public void OnShowLogin() {
        // The login dialog opens only while the host activity is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getLoginDialog().setOwnerActivity(getActivity());
            getLoginDialog().show();
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    private LoginDialog getLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog(getActivity());
            mLoginDialog.setOnListener(new LoginDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    // A successful login stores the user name and avatar from the SDK user-info
                    // JSON and refreshes. If the JSON fails to parse, nothing is stored and no
                    // refresh runs.
                    try {
                        JSONObject json = new JSONObject(XSSdk.getUserInfo());
                        mSpUtil.putBoolean("user_is_login", true);
                        mSpUtil.putString("user_nike_name", json.optString("wx_uname"));
                        mSpUtil.putString("user_head_img", json.optString("wx_uavatar"));

                        OnRefreshView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnShowPolicy() {
                    // The policy dialog is created once and shown on top of the login dialog.
                    getPolicyDialog().show();
                }
            });
        }
        return mLoginDialog;
    }

    private LoginPolicyDialog getPolicyDialog() {
        if (mPolicyDialog == null) {
            mPolicyDialog = new LoginPolicyDialog(getContext());
        }
        return mPolicyDialog;
    }
}
