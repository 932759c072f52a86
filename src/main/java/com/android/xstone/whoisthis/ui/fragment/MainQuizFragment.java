/*
 * Runs a two-choice video quiz: it restores progress from DBManager, shows a question with its
 * clip, checks the tapped answer and, when getBuisOpen is on, asks XSBusiSdk for a reward whose
 * result drives a chain of lazily built dialogs. Most of those paths end in OnLoadQuestionView,
 * which moves to the next question. Two JzvdCustom players take turns, with videoType naming the
 * active one, so that one can play while the other preloads the next clip. Progress toward the
 * next withdrawal point lives in static fields on MainActivity that this class reads and writes,
 * and saveRecordToDB stores position and counters after every checked answer. The host learns
 * about question changes, reward animations and page jumps through the OnClickListener set by
 * setOnClickListener.
 */
package com.android.xstone.whoisthis.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.jzvd.Jzvd;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseMVPFragment;
import com.android.xstone.whoisthis.event.RxBus;
import com.android.xstone.whoisthis.event.UserAmountMsg;
import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;
import com.android.xstone.whoisthis.model.bean.LuckDrawRecordBean;
import com.android.xstone.whoisthis.model.bean.QuestionVideoBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.bean.StatisticalRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.presenter.MainQuizPresenter;
import com.android.xstone.whoisthis.presenter.contract.MainQuizContract;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.ui.dialog.AccountConfirmDialog;
import com.android.xstone.whoisthis.ui.dialog.CongratsDialog;
import com.android.xstone.whoisthis.ui.dialog.DivinationDialog;
import com.android.xstone.whoisthis.ui.dialog.DoubleRewardDialog;
import com.android.xstone.whoisthis.ui.dialog.FirstEnterDialog;
import com.android.xstone.whoisthis.ui.dialog.ForecastReduceDialog;
import com.android.xstone.whoisthis.ui.dialog.ForecastResultDialog;
import com.android.xstone.whoisthis.ui.dialog.ForecastTaskDialog;
import com.android.xstone.whoisthis.ui.dialog.ForecastTurntableDialog;
import com.android.xstone.whoisthis.ui.dialog.LoadingDialog;
import com.android.xstone.whoisthis.ui.dialog.LuckForecastDialog;
import com.android.xstone.whoisthis.ui.dialog.PkgBufferDialog;
import com.android.xstone.whoisthis.ui.dialog.PkgBufferFailDialog;
import com.android.xstone.whoisthis.ui.dialog.PkgNewUserDialog;
import com.android.xstone.whoisthis.ui.dialog.QuizResultFalseDialog;
import com.android.xstone.whoisthis.ui.dialog.QuizResultTrueDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.LogUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.ScreenUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.utils.TimeUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.android.xstone.whoisthis.utils.UMengStatisticsUtil;
import com.android.xstone.whoisthis.widget.JzvdCustom;
import com.android.xstone.whoisthis.widget.text.SerifHeiMediumTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.AnswerReward40Callback;
import com.valrera.android.xsbusi.module.AnswerReward40Result;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * MVP view bound to MainQuizPresenter. The presenter builds the red-packet and answer-button
 * animations and hands them back through OnPkgIvAnmin and OnAnswerBtnAmin. updateQuestionView
 * calls mAnswerBtnAnim.start(), so those callbacks must have run before the first question loads;
 * initWidget asks for them before it loads anything.
 */
@SuppressLint("NonConstantResourceId")
public class MainQuizFragment extends BaseMVPFragment<MainQuizContract.Presenter>  implements MainQuizContract.View{

    /**
     * Builds a new fragment on every call with no arguments bundle; all state is loaded later in
     * initData and initLastData.
     */
    public static MainQuizFragment getInstance() {
        return new MainQuizFragment();
    }

    @BindView(R.id.quiz_title_tv)
    TextView mQuizTitleTv;
    /**
     * First of the two alternating players; it is the active one while videoType is 1, which is
     * also the field's starting value, so initLastData loads the current clip here.
     */
    @BindView(R.id.jz_video)
    JzvdCustom jzVideo;
    @BindView(R.id.quiz_number_tv)
    TextView mQizeNumberTv;
    @BindView(R.id.quiz_answer1_btn)
    SerifHeiMediumTextView mAnswer1Btn;
    @BindView(R.id.quiz_answer2_btn)
    SerifHeiMediumTextView mAnswer2Btn;
    @BindView(R.id.quiz_progress_bar)
    ProgressBar mQuizProgressBar;
    @BindView(R.id.quiz_current_true_num_tv)
    TextView mProgressCurrentNumTv;
    @BindView(R.id.quiz_progress_total_tv)
    TextView mProgressTotalNumTv;
    @BindView(R.id.quiz_total_true_answer_tv)
    TextView mTotalTureAnswerTv;

    @BindView(R.id.quiz_progress_pkg_iv)
    ImageView mPkgIv;

    @BindView(R.id.quiz_questions_left_tv)
    TextView mQuestionsLeftTv;

    @BindView(R.id.quiz_question_layout)
    RelativeLayout mQuestionLayout;
    @BindView(R.id.quiz_bullet_screent_iv1)
    ImageView mBulletScreentIv1;
    @BindView(R.id.quiz_bullet_screent_tv1)
    TextView mBulletScreenttv1;
    @BindView(R.id.quiz_bullet_screent_layout1)
    LinearLayout mBulletScreentLayout1;
    @BindView(R.id.quiz_bullet_screent_iv2)
    ImageView mBulletScreentIv2;
    @BindView(R.id.quiz_bullet_screent_tv2)
    TextView mBulletScreenttv2;
    @BindView(R.id.quiz_bullet_screent_layout2)
    LinearLayout mBulletScreentLayout2;
    /**
     * Second alternating player; initLastData sets it up with the question after the current one,
     * so it can start as soon as the first correct answer switches videoType to 2.
     */
    @BindView(R.id.jz_video2)
    JzvdCustom jzVideo2;
    /**
     * Shows the digit image for mContinuousTrueNum % 10; updateQuestionView loads it from the
     * number assets.
     */
    @BindView(R.id.liandui_gewei)
    ImageView mLianduiGewei;
    /**
     * Shows the digit image for mContinuousTrueNum / 10, and is hidden (GONE) while that value is
     * 0.
     */
    @BindView(R.id.liandui_shiwei)
    ImageView mLianduiShiwei;
    /**
     * Guide image animated after the first-launch dialog closes; checkAnswer hides it on the first
     * tap.
     */
    @BindView(R.id.quiz_first_guide)
    ImageView mFistGuideIv;
    @BindView(R.id.quiz_progress_pkg_btn)
    RelativeLayout mProgressPkgBtn;

    /**
     * Stays null if the fragment has no context during initData; updateQuestionView opens the
     * number images through it.
     */
    private AssetManager mAssetManager;
    private AnimatorSet mAnswerBtnAnim;
    private AnimatorSet mPkgAnim;
    private AnimatorSet mGuideAnim;
    private DBManager mDBManager;
    private QuestionVideoBean mCurrentQuestion;
    private PkgBufferDialog mBufferDialog;
    private QuizValueUtil mValueUtil;
    private QuizResultTrueDialog mTrueDialog;
    private QuizResultFalseDialog mFalseDialog;
    private Handler mHandler;
    /**
     * Set by initLastData once both players have a clip; onResume and setUserVisibleHint only
     * restart a paused player when it is true.
     */
    private boolean isStartAnswer;
    /**
     * Either 1 (jzVideo) or 2 (jzVideo2). checkAnswer flips it on a correct answer and OnSeeVideo
     * flips it as well; every play, pause and preload call picks its player from this value.
     */
    private int videoType = 1;
    /**
     * One-based position of the question on screen. It picks the list entry, keys
     * StatisticalRecordBean rows and builds the analytics event names such as "T7". It is stored
     * by saveRecordToDB.
     */
    private int mCurrentQuestionPos = 1;
    /**
     * Total correct answers over all days, restored from QuizRecordBean; it drives the reward
     * thresholds, the interval rewards and the desensitization dialogs.
     */
    private int mTotalTrueAnswerNum = 0;
    /**
     * Correct answers for the date in mTodayTimeStr, restored from DailyTaskRecordBean and written
     * back under the same date.
     */
    private int mTodayTrueAnswerNum = 0;
    /**
     * Current streak, not saved: a new instance starts at 0. Only a correct answer raises it, and
     * both wrong-answer paths reset it.
     */
    private int mContinuousTrueNum = 0;
    /**
     * Marks that the false-answer video was watched on question 1, so the next first-ever correct
     * answer also logs the New_02 event.
     */
    private boolean isFirstQuizSeeVideo = false;
    /**
     * Picks a 2000 ms rather than a 100 ms delay before the congrats dialog in initPkgRogress, and
     * is cleared right after that dialog is scheduled.
     */
    private boolean isDelyView = false;
    /**
     * Loaded once in initData. Every index into it uses modulo (size - 1), and each use checks for
     * an empty list first.
     */
    private List<QuestionVideoBean> mQuestionList;
    private PkgBufferFailDialog mBufferFailDialog;
    /**
     * Prebuilt "go and withdraw" message shared by initPkgRogress and checkPkgRewardProgress
     * whenever the bar shows a reward ready.
     */
    private SpannableStringBuilder mRewardText;
    /**
     * Both time fields are filled only in initLastData, so the date string that keys the daily
     * record stays the one captured when the fragment was set up.
     */
    private long mTodayTime = 0;
    private String mTodayTimeStr = "";
    private SharedPreferencesUtil mSpUtil;
    @BindView(R.id.quiz_pkg_tips)
    ImageView mPkgTips;
    @BindView(R.id.quiz_top_scoll_tips3)
    RelativeLayout mTopScollTips3;
    @BindView(R.id.quiz_top_scoll_user_img)
    ImageView mUserImg;
    @BindView(R.id.quiz_top_scoll_nickname)
    TextView mNickname;
    @BindView(R.id.quiz_tips_switch)
    CheckBox mTipsSwitchl;
    @BindView(R.id.interval_reward_ll)
    LinearLayout mIntervalRewardLl;
    @BindView(R.id.interval_reward_rl)
    RelativeLayout mIntervalRewardRl;
    @BindView(R.id.interval_reward_bg)
    ImageView mIntervalRewardBg;
    @BindView(R.id.interval_reward_name)
    TextView mIntervalRewardName;
    @BindView(R.id.interval_reward_price)
    TextView mIntervalRewardPrice;
    @BindView(R.id.interval_reward_head)
    ImageView mIntervalRewardHead;
    /**
     * Lazily built dialogs; each getter creates its dialog and listener once and reuses it
     * afterwards.
     */
    private DoubleRewardDialog mDoubleRewardDialog;
    private PkgNewUserDialog mPkgNewUserDialog;
    private AnimatorSet mIntervalAnim;

    /**
     * mDelayLoadingRunnable is kept as one instance because getDelayLoadingDismiss can only cancel
     * a pending show with removeCallbacks if it passes that same Runnable.
     */
    private LoadingDialog mLoadingDialog;
    private Runnable mDelayLoadingRunnable;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_quiz;
    }

    @Override
    protected MainQuizContract.Presenter bindPresenter() {
        return new MainQuizPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDBManager = DBManager.getInstance();
        mSpUtil = SharedPreferencesUtil.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        mQuestionList = mDBManager.getQuestionList();
        if (this.getContext() != null) {
            mAssetManager = this.getContext().getAssets();
        }
        // Bound to the main looper so SDK callbacks posted through mHandler run on the UI thread,
        // where they may touch views and dialogs.
        mHandler = new Handler(Looper.getMainLooper());
        mRewardText = new SpannableStringBuilder("恭喜获得提现机会，快去提现吧");
        // Colors characters 11 and 12 of the 14-character message red; the end index 13 is
        // exclusive.
        mRewardText.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.color_FFFF0000)), 11, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // 初始化红包动画
        mPresenter.initPkgAnim(mPkgIv);
        // 初始化点击动画
        mPresenter.initAnswerBtnAnim(mAnswer1Btn, mAnswer2Btn);

        initLastData();
        OnLoadQuestionView();
        if (mValueUtil.getBuisOpen()) {
            mProgressPkgBtn.setVisibility(View.VISIBLE);
            mQuestionsLeftTv.setVisibility(View.VISIBLE);
            mQuizProgressBar.setVisibility(View.VISIBLE);
            mTipsSwitchl.setVisibility(View.VISIBLE);
            // 滚动初始化
            mPresenter.initTopScollAnim(mBulletScreentLayout1, mBulletScreentIv1, mBulletScreenttv1, mBulletScreentLayout2, mBulletScreentIv2, mBulletScreenttv2);
            mTipsSwitchl.setChecked(mSpUtil.getBoolean("quiz_tips_switch", true));
            // One-shot first-launch flag. It is cleared before the dialog shows, and the stored
            // enter time is mTodayTime, which initLastData has just set.
            if (mSpUtil.getBoolean("first_time_enter", true)) {
                mSpUtil.putBoolean("first_time_enter", false);
                mSpUtil.putLong("first_time_enter_time", mTodayTime);
                FirstEnterDialog dialog = new FirstEnterDialog(getContext());
                // When the welcome dialog closes, the guide image rocks on two axes at once. Each
                // 1500 ms animator repeats 15 times, so it runs 16 cycles, about 24 seconds.
                dialog.setOnDismissListener(dialog1 -> {
                    mFistGuideIv.setVisibility(View.VISIBLE);
                    mGuideAnim = new AnimatorSet();
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(mFistGuideIv, "rotationX", 0, -25f, 0);
                    animator1.setRepeatCount(15);
                    animator1.setDuration(1500);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(mFistGuideIv, "rotation", 0, -15f, 0);
                    animator2.setRepeatCount(15);
                    animator2.setDuration(1500);
                    mGuideAnim.playTogether(animator1, animator2);
                    mGuideAnim.start();
                });
                dialog.show();
            }
        } else {
            mProgressPkgBtn.setVisibility(View.GONE);
            mQuestionsLeftTv.setVisibility(View.INVISIBLE);
            mQuizProgressBar.setVisibility(View.INVISIBLE);
            mTipsSwitchl.setVisibility(View.GONE);
            mTipsSwitchl.setChecked(false);
            mFistGuideIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Stores the choice under quiz_tips_switch, which initWidget reads back as the default on
        // the next launch, and turns the scrolling tips on or off at once.
        mTipsSwitchl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSpUtil.putBoolean("quiz_tips_switch", isChecked);
            mPresenter.setPlayScollAnim(isChecked);
        });

        // 选项点击
        mAnswer1Btn.setOnClickListener(v -> {
            // Drops taps that FastClickUtil treats as too quick after the last one, so one tap
            // cannot check the answer twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            String answer = mAnswer1Btn.getText().toString();
            // Passes the button's own text. checkAnswer compares it with the correct answer, so it
            // does not matter which button updateQuestionView put the correct answer on.
            checkAnswer(answer, 1);
        });
        mAnswer2Btn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            String answer = mAnswer2Btn.getText().toString();
            checkAnswer(answer, 2);
        });
        // 红包点击
        mProgressPkgBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Tapping the red-packet button goes to the same eligibility check as checkPkgReward.
            checkPkgReward();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainQuizFragment");
        if (getUserVisibleHint()) {
            if (videoType == 1 && isStartAnswer) {
                // Restarts only a player that was paused; an idle player or one that is already
                // playing is left alone.
                if (jzVideo != null && jzVideo.mediaInterface != null && jzVideo.state == Jzvd.STATE_PAUSE) {
                    jzVideo.mediaInterface.start();
                    jzVideo.onStatePlaying();
                }
            }
            if (videoType == 2 && isStartAnswer) {
                if (jzVideo2 != null && jzVideo2.mediaInterface != null && jzVideo2.state == Jzvd.STATE_PAUSE) {
                    jzVideo2.mediaInterface.start();
                    jzVideo2.onStatePlaying();
                }
            }
        } else {
            if (videoType == 1) {
                // When the page is not visible, any active player that has left STATE_IDLE is
                // paused.
                if (jzVideo != null && jzVideo.mediaInterface != null && jzVideo.state != Jzvd.STATE_IDLE) {
                    jzVideo.mediaInterface.pause();
                    jzVideo.onStatePause();
                }
            }
            if (videoType == 2) {
                if (jzVideo2 != null && jzVideo2.mediaInterface != null && jzVideo2.state != Jzvd.STATE_IDLE) {
                    jzVideo2.mediaInterface.pause();
                    jzVideo2.onStatePause();
                }
            }
        }

        if (mValueUtil.getBuisOpen()) {
            if (mTipsSwitchl != null) {
                mPresenter.setPlayScollAnim(mTipsSwitchl.isChecked());
            }
            // One-shot flag that this fragment only clears; it plays the sliding user tip once.
            if (mSpUtil.getBoolean("tips_03_show", false)) {
                mSpUtil.putBoolean("tips_03_show", false);
                showUserTips();
            }
            // 预测弹框
            if (mSpUtil != null && getUserVisibleHint() && mSpUtil.getBoolean("new_user_03_show_dialog", false)) {
                mSpUtil.putBoolean("new_user_03_show_dialog", false);
                new LuckForecastDialog(getContext()).show();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // When no reward is marked available and no type-1 luck-draw record is within its
            // 10-minute window, a red-packet tip still on screen is hidden and its animation
            // ended.
            if (!MainActivity.isAvailable && mPkgAnim != null && mPkgTips != null && mPkgTips.getVisibility() == View.VISIBLE) {
                if (!checkPkgCanJump()) {
                    mPkgTips.setVisibility(View.INVISIBLE);
                    mPkgAnim.end();
                }
            }
            // 预测弹框
            if (mSpUtil != null && mSpUtil.getBoolean("new_user_03_show_dialog", false)) {
                mSpUtil.putBoolean("new_user_03_show_dialog", false);
                new LuckForecastDialog(getContext()).show();
            }
            if (videoType == 1 && isStartAnswer) {
                if (jzVideo != null && jzVideo.mediaInterface != null && jzVideo.state == Jzvd.STATE_PAUSE) {
                    jzVideo.mediaInterface.start();
                    jzVideo.onStatePlaying();
                }
            }
            if (videoType == 2 && isStartAnswer) {
                if (jzVideo2 != null && jzVideo2.mediaInterface != null && jzVideo2.state == Jzvd.STATE_PAUSE) {
                    jzVideo2.mediaInterface.start();
                    jzVideo2.onStatePlaying();
                }
            }
        } else {
            if (videoType == 1) {
                if (jzVideo != null && jzVideo.mediaInterface != null && jzVideo.state != Jzvd.STATE_IDLE) {
                    jzVideo.mediaInterface.pause();
                    jzVideo.onStatePause();
                }
            }
            if (videoType == 2) {
                if (jzVideo2 != null && jzVideo2.mediaInterface != null && jzVideo2.state != Jzvd.STATE_IDLE) {
                    jzVideo2.mediaInterface.pause();
                    jzVideo2.onStatePause();
                }
            }
        }
    }

    /**
     * 加载问题View
     */
    @Override
    public void OnLoadQuestionView() {
        // This is called from SDK callbacks, delayed runnables and dialog listeners, so it stops
        // when the activity has gone away before touching views.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        updateQuestionView();
    }

    /**
     * 初始化上次答题进度
     */
    private void initLastData() {
        // Captures the current time once; the formatted date keys the daily task record for as
        // long as this fragment lives.
        mTodayTime = QuizValueUtil.getSystemTime();
        mTodayTimeStr = TimeUtil.getDateFormat().format(new Date(mTodayTime));
        QuizRecordBean bean = mDBManager.getQuizRecord();
        if (bean != null) {
            mTotalTrueAnswerNum = bean.getTotalTrueAnswer();
            mCurrentQuestionPos = bean.getAnswerProgress();
            // The reward progress is restored into MainActivity's static field, which
            // initPkgRogress and checkPkgReward read later.
            MainActivity.mProgressAnswerNum = bean.getCurrentRewardProgress();
        }
        MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum);

        // When both values are 5, the first withdrawal point has already been reached, so the next
        // point is asked for from position 6. With progress 5 this calls getNextDrawPoint(6)
        // instead of getting 5 again.
        if (MainActivity.mNextLuckDrawNum == 5 && MainActivity.mProgressAnswerNum == 5) {
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
        }

        DailyTaskRecordBean taskBean = mDBManager.getDailyTaskRecord(mTodayTimeStr);
        if (taskBean != null) {
            mTodayTrueAnswerNum = taskBean.getTodayAnswerNum();
        }
        // With no questions, the players are never set up and isStartAnswer stays false, so
        // onResume never tries to resume them.
        if (mQuestionList.size() == 0) {
            return;
        }
        // The list index wraps with modulo (size - 1). With 101 questions, position 1 maps to
        // index 0 and position 101 maps back to 0. The following question, at index pos % (size -
        // 1), is loaded into jzVideo2 ahead of time.
        mCurrentQuestion = mQuestionList.get((mCurrentQuestionPos - 1) % (mQuestionList.size() - 1));
        QuestionVideoBean preQuestion = mQuestionList.get(mCurrentQuestionPos % (mQuestionList.size() - 1));
        jzVideo.setUp("http://cdn.quizvideo.example/mp4/" + mCurrentQuestion.getQuestionId() + ".mp4", "");
        jzVideo2.setUp("http://cdn.quizvideo.example/mp4/" + preQuestion.getQuestionId() + ".mp4", "");
        if (!isStartAnswer) {
            isStartAnswer = true;
        }
    }

    /**
     * 加载问题View
     */
    private void updateQuestionView() {
        StatisticalRecordBean sRecord = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
        // The _01 show event is sent once per position. The saved StatisticalRecordBean is also
        // the row that checkAnswer and the dialog listeners update later with the _02 to _05
        // flags.
        if (sRecord == null || !sRecord.isShow()) {
            XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_01\"}");
            mDBManager.saveStatisticalRecord(new StatisticalRecordBean()
                    .setRecordSubjectPos((long) mCurrentQuestionPos)
                    .setShow(true));

            UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + mCurrentQuestionPos, "T" + mCurrentQuestionPos + "_01");
        }

        // Clears the true/fail background that checkAnswer left on the tapped button.
        mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg);
        mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg);
        // 加载题目内容
        mQizeNumberTv.setText("" + (mCurrentQuestionPos));
        mTotalTureAnswerTv.setText("" + mTotalTrueAnswerNum);
        if (mQuestionList.size() == 0) {
            return;
        }
        // 播放预加载的视频
        if (videoType == 1) {
            jzVideo.startVideoAfterPreloading();
        } else if (videoType == 2) {
            jzVideo2.startVideoAfterPreloading();
        }
        mCurrentQuestion = mQuestionList.get((mCurrentQuestionPos - 1) % (mQuestionList.size() - 1));
        mQuizTitleTv.setText(mCurrentQuestion.getDesc());
        // Question 1 always puts the correct answer on the first button. Later questions swap when
        // nextInt(10) is odd (1, 3, 5, 7 or 9), which is 5 of the 10 values.
        if (mCurrentQuestionPos != 1 && new Random().nextInt(10) % 2 != 0) {
            mAnswer1Btn.setText(mCurrentQuestion.getErrorAnswer());
            mAnswer2Btn.setText(mCurrentQuestion.getAnswer());
        } else {
            mAnswer1Btn.setText(mCurrentQuestion.getAnswer());
            mAnswer2Btn.setText(mCurrentQuestion.getErrorAnswer());
        }

        mAnswerBtnAnim.start();
        // Re-enables both buttons that checkAnswer disabled, so only a freshly drawn question
        // accepts a tap.
        mAnswer1Btn.setClickable(true);
        mAnswer2Btn.setClickable(true);

        // Splits the streak into two digit images. A streak of 23 gives shiwei 2 and gewei 3; a
        // streak of 7 gives 0 and 7, and the shiwei view is hidden.
        int shiwei = mContinuousTrueNum / 10;
        int gewei = mContinuousTrueNum % 10;
        mLianduiShiwei.setVisibility(shiwei == 0 ? View.GONE : View.VISIBLE);
        // try-with-resources closes both asset streams. If either open or decode fails, the
        // exception is only printed and the previous digit images stay.
        try (InputStream shiweiIn = mAssetManager.open("number/num_" + shiwei + ".png");
             InputStream geweiIn = mAssetManager.open("number/num_" + gewei + ".png")) {
            Bitmap shiweiBitmap = BitmapFactory.decodeStream(shiweiIn);
            mLianduiShiwei.setImageBitmap(shiweiBitmap);
            Bitmap geweiBitmap = BitmapFactory.decodeStream(geweiIn);
            mLianduiGewei.setImageBitmap(geweiBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mValueUtil.getBuisOpen()) {
            // 初始化进度数据
            initPkgRogress();

            // 脱敏模式下的预测弹框
            if (XSBusiSdk.getDesensitization()) {
                // Desensitization dialogs are keyed to exact totals (20, 25, 35) and to a daily
                // count of 41, each gated by its own preference flag.
                if (mTotalTrueAnswerNum == 20 && mSpUtil.getBoolean("tuomin_20ti", true)) {
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {

                        ForecastTurntableDialog dialog = new ForecastTurntableDialog(getActivity());
                        dialog.setOnListener(new ForecastTurntableDialog.OnListener() {
                            @Override
                            public void OnClose() {
                                XSSdk.onEvent("Forecast_Turntable_Reward");
                                new ForecastTaskDialog(getActivity()).show();
                            }
                        });
                        dialog.show();
                    }
                }
                // The 25 and 35 flags are cleared before the dialog shows, so each of those
                // dialogs appears once even if the view reloads at the same total.
                if (mTotalTrueAnswerNum == 25 && mSpUtil.getBoolean("tuomin_25ti", true)) {
                    mSpUtil.putBoolean("tuomin_25ti", false);
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        new ForecastReduceDialog(getActivity()).show();
                    }
                }
                if (mTotalTrueAnswerNum == 35 && mSpUtil.getBoolean("tuomin_35ti", true)) {
                    mSpUtil.putBoolean("tuomin_35ti", false);
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        new AccountConfirmDialog(getActivity()).show();
                    }
                }

                // This flag is cleared only in DivinationDialog.onFinish. A null or empty SDK
                // result therefore leaves it set, and the request runs again if the view reloads
                // while the daily count is still 41, for example after a wrong answer is closed.
                if (mTodayTrueAnswerNum == 41 && mSpUtil.getBoolean("tuomin_40ti", true)) {
                    getDelayLoadingShow();
                    XSBusiSdk.getAnswerReward(mTodayTrueAnswerNum, new AnswerReward40Callback() {
                        @Override
                        public void getAnswerReward(AnswerReward40Result result) {
                            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                return;
                            }
                            // The SDK callback is not assumed to arrive on the UI thread, so the
                            // loading dismissal and the dialog are moved there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDelayLoadingDismiss();
                                    if (result != null && result.getData() != null) {
                                        XSSdk.onEvent("Forecast_Divination_Show");
                                        new DivinationDialog(getActivity())
                                                .setData(result.getData())
                                                .setOnListener(new DivinationDialog.OnListener() {
                                                    @Override
                                                    public void onFinish() {
                                                        mSpUtil.putBoolean("tuomin_40ti", false);
                                                        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                                            return;
                                                        }
                                                        XSSdk.onEvent("Forecast_Divination_Ti");
                                                        new ForecastResultDialog(getActivity()).show();
                                                    }
                                                }).show();
                                    }
                                }
                            });
                        }
                    });
                }
            }

            // Interval rewards fire at totals 4, 9, 14, ..., 39. For 9, (9 - 4) % 5 = 0 matches;
            // for 10 the remainder is 1, so it does not.
            if (XSBusiSdk.isAnonnOpen()) {
                // 展示间隔奖励
                if (mTotalTrueAnswerNum > 0 && mTotalTrueAnswerNum < 40 && (mTotalTrueAnswerNum - 4) % 5 == 0) {
                    showIntervalReward();
                    // For totals 9, 14 and 19 the in-app notification waits 3000 ms, the length of
                    // the interval-reward animation. notifi_inside_show_pos stops a reload at the
                    // same total from notifying twice.
                    mHandler.postDelayed(() -> {
                        if (mTotalTrueAnswerNum == 9 || mTotalTrueAnswerNum == 14 || mTotalTrueAnswerNum == 19) {
                            int notifiPos = mSpUtil.getInt("notifi_inside_show_pos", 0);
                            if (notifiPos != mTotalTrueAnswerNum) {
                                mSpUtil.putInt("notifi_inside_show_pos", mTotalTrueAnswerNum);
                                if (mListener != null) {
                                    mListener.OnShowNotifiView(mTotalTrueAnswerNum);
                                }
                            }
                        }

                    }, 3000);
                    if (mListener != null) {
                        mListener.OnUpdateQuestion();
                    }
                    // Returns early so the general notification block below is skipped for
                    // interval totals. Totals 2 and 6 never match the interval rule, so they are
                    // handled only there.
                    return;
                }
            }


            // Notifies the host once per listed total; the stored position makes a repeat reload
            // at the same total do nothing.
            if (mTotalTrueAnswerNum == 2 || mTotalTrueAnswerNum == 6 || mTotalTrueAnswerNum == 9 || mTotalTrueAnswerNum == 14 || mTotalTrueAnswerNum == 19) {
                int notifiPos = mSpUtil.getInt("notifi_inside_show_pos", 0);
                if (notifiPos != mTotalTrueAnswerNum) {
                    mSpUtil.putInt("notifi_inside_show_pos", mTotalTrueAnswerNum);
                    if (mListener != null) {
                        mListener.OnShowNotifiView(mTotalTrueAnswerNum);
                    }
                }
            }
        }
        if (mListener != null) {
            mListener.OnUpdateQuestion();
        }
    }

    /**
     * When no reward is marked available, it syncs progress with the total, advances the
     * withdrawal point when it is reached and redraws the bar. When a reward is available, it only
     * recomputes a stale first point.
     */
    private void initPkgRogress() {
        if (!MainActivity.isAvailable) {
            // If a recent jump record exists and the bar already shows current equal to total, it
            // keeps that full bar: it may log one more reached point, then lets
            // checkPkgRewardProgress pin the bar and returns without the usual update.
            if (checkPkgCanJump() && mProgressCurrentNumTv.getText().toString().equals(mProgressTotalNumTv.getText().toString())) {
                if (mTotalTrueAnswerNum >= MainActivity.mNextLuckDrawNum && MainActivity.mProgressAnswerNum > 5) {
                    MainActivity.isAvailable = false;
                    long time = QuizValueUtil.getSystemTime();
                    LuckDrawRecordBean luckDrawRecordBean = new LuckDrawRecordBean();
                    luckDrawRecordBean.setRecordTime(time);
                    luckDrawRecordBean.setRecordType(1);
                    luckDrawRecordBean.setRewardPos(mTotalTrueAnswerNum);
                    mDBManager.saveLuckDrwaRecord(luckDrawRecordBean);
                    // A new LuckDrawRecordBean of type 1 is what checkPkgCanJump and
                    // checkPkgRewardProgress look for later; the next point is asked for from one
                    // past the current total.
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(mTotalTrueAnswerNum + 1);
                    UserAmountMsg msg = new UserAmountMsg()
                            .setType(5)
                            .setShowTips(true);
                    RxBus.getInstance().post(msg);
                }
                checkPkgRewardProgress();
                return;
            }
            MainActivity.mProgressAnswerNum = mTotalTrueAnswerNum;
            // Crossing the first point, 5, advances to the next point and schedules the congrats
            // dialog. This Handler is separate from mHandler, so onDestroy does not cancel it; the
            // getActivity check is what stops it once the fragment is detached.
            if (MainActivity.mProgressAnswerNum >= 5 && MainActivity.mNextLuckDrawNum == 5) {
                MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
                mSpUtil.putBoolean("new_user_03_show_btn", true);

                new Handler().postDelayed(() -> {
                    if (getActivity() == null) {
                        return;
                    }
                    // Accepting the congrats dialog sets the flag that onResume or
                    // setUserVisibleHint uses to show LuckForecastDialog, then asks the host to
                    // open the mine page.
                    new CongratsDialog(getActivity()).setListener(info -> {
                        mSpUtil.putBoolean("new_user_03_show_dialog", true);
                        if (mListener != null) {
                            mListener.OnToMinePageBtn();
                        }
                    }).show();
                }, isDelyView ? 2000 : 100);
                isDelyView = false;
            }
            mQuizProgressBar.setMax(MainActivity.mNextLuckDrawNum);
            mQuizProgressBar.setProgress(MainActivity.mProgressAnswerNum);
            // The current count is capped at the target, so the text never reads more than the
            // total, for example 12 of 10.
            mProgressCurrentNumTv.setText("" + Math.min(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum));
            mProgressTotalNumTv.setText("" + MainActivity.mNextLuckDrawNum);
            if (MainActivity.mProgressAnswerNum < MainActivity.mNextLuckDrawNum) {
                // With next 10 and progress 7, amout is "3". The spans color [4,5), the number,
                // and [10,12), the two characters five places after it. A two-digit amout such as
                // "12" shifts them to [4,6) and [11,13).
                String amout = "" + (MainActivity.mNextLuckDrawNum - MainActivity.mProgressAnswerNum);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("继续答对" + amout + "题，就可以提现啦");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.color_FFFF0000)), 4, 4 + amout.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.color_FFFF0000)), 4 + amout.length() + 5, 4 + amout.length() + 7,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mQuestionsLeftTv.setText(spannableStringBuilder);

                UserAmountMsg msg = new UserAmountMsg()
                        .setType(5)
                        .setShowTips(false);
                RxBus.getInstance().post(msg);
            } else {
                // Target reached: the ready message and animation are shown and isAvailable
                // becomes true, which checkPkgReward and setUserVisibleHint read.
                mQuestionsLeftTv.setText(mRewardText);
                MainActivity.isAvailable = true;
                mPkgAnim.start();
                mPkgTips.setVisibility(View.VISIBLE);
                // Past the first point, the reached point is logged as a type-1 record and
                // isAvailable is set back to false at once, while the tip and animation stay
                // visible. With progress 10 and next 10, a record at 10 is saved and the next
                // point comes from getNextDrawPoint(11).
                if (MainActivity.mProgressAnswerNum > 5) {
                    MainActivity.isAvailable = false;
                    long time = QuizValueUtil.getSystemTime();
                    LuckDrawRecordBean luckDrawRecordBean = new LuckDrawRecordBean();
                    luckDrawRecordBean.setRecordTime(time);
                    luckDrawRecordBean.setRecordType(1);
                    luckDrawRecordBean.setRewardPos(MainActivity.mNextLuckDrawNum);
                    mDBManager.saveLuckDrwaRecord(luckDrawRecordBean);
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
                    UserAmountMsg msg = new UserAmountMsg()
                            .setType(5)
                            .setShowTips(true);
                    RxBus.getInstance().post(msg);
                }
            }
            checkPkgRewardProgress();
        } else {
            // A stale first point of 5 with more than 5 correct today is replaced by a fresh
            // point. isAvailable is cleared so the recursive call takes the first branch and
            // cannot recurse again.
            if (MainActivity.mNextLuckDrawNum == 5 && mTodayTrueAnswerNum > 5) {
                MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(mTodayTrueAnswerNum);
                MainActivity.isAvailable = false;
                mPkgTips.setVisibility(View.INVISIBLE);
                mPkgAnim.end();
                initPkgRogress();
            }
        }
        // Runs on every path except the early return, so the restored or advanced MainActivity
        // values are stored.
        saveRecordToDB();
    }

    /**
     * Returns true when any type-1 luck-draw record is still inside a 10-minute window with more
     * than one second left. A record 9 minutes old leaves 600000 - 540000 = 60000 ms, so true; at
     * 9 min 59.5 s only 500 ms remain, so false.
     */
    private boolean checkPkgCanJump() {
        List<LuckDrawRecordBean> records = mDBManager.getLuckDrawRecord();
        boolean isJump = false;
        if (records != null && records.size() > 0) {
            for (LuckDrawRecordBean item : records) {
                if (item.getRecordType() == 1) {
                    long endTime = QuizValueUtil.getSystemTime();
                    long time = 10 * 60000 - (endTime - item.getRecordTime());
                    if (time > 1000) {
                        isJump = true;
                    }
                }
            }
        }
        return isJump;
    }

    /**
     * Finds the smallest rewardPos among type-1 records, using 1000000 as the "none found" value.
     * With records at 10 and 20, the bar is pinned full at 10/10 with the ready tip and message.
     */
    private void checkPkgRewardProgress() {
        // 检查是否有跳跃，是否有待发的红包
        List<LuckDrawRecordBean> records = mDBManager.getLuckDrawRecord();
        if (records != null && records.size() > 0) {
            int min = 1000000;
            for (LuckDrawRecordBean item : records) {
                if (min > item.getRewardPos() && item.getRecordType() == 1) {
                    min = item.getRewardPos();
                }
            }
            if (min != 1000000) {
                mQuizProgressBar.setMax(min);
                mQuizProgressBar.setProgress(min);
                mProgressCurrentNumTv.setText("" + min);
                mProgressTotalNumTv.setText("" + min);
                mPkgAnim.start();
                mPkgTips.setVisibility(View.VISIBLE);
                mQuestionsLeftTv.setText(mRewardText);
            }
        }
    }

    /**
     * 检测答案
     */
    private void checkAnswer(String answer, int position) {
        mFistGuideIv.setVisibility(View.GONE);
        // Both buttons stay disabled until updateQuestionView redraws or OnSeeVideo re-enables the
        // correct one, so taps cannot stack while dialogs or SDK calls are pending.
        mAnswer1Btn.setClickable(false);
        mAnswer2Btn.setClickable(false);

        // With no questions, it returns with the buttons still disabled and nothing saved.
        if (mQuestionList.size() == 0) {
            return;
        }
        // Worked out before the position is advanced, so this is the clip for the question after
        // the current one.
        QuestionVideoBean preBean = mQuestionList.get(mCurrentQuestionPos % (mQuestionList.size() - 1));
        // On a correct answer the other player becomes the visible one. The visibility of both is
        // set from the new videoType, so exactly one of them shows.
        if (answer.equals(mCurrentQuestion.getAnswer())) {
            videoType = videoType == 1 ? 2 : 1;
            jzVideo.setVisibility(videoType == 1 ? View.VISIBLE : View.GONE);
            jzVideo2.setVisibility(videoType == 2 ? View.VISIBLE : View.GONE);
        }
        // The active player is set up with the next clip and preloading starts; updateQuestionView
        // starts it once the position has moved on.
        if (videoType == 1) {
            jzVideo.setUp("http://cdn.quizvideo.example/mp4/" + preBean.getQuestionId() + ".mp4", "");
            jzVideo.startPreloading();
        } else if (videoType == 2) {
            jzVideo2.setUp("http://cdn.quizvideo.example/mp4/" + preBean.getQuestionId() + ".mp4", "");
            jzVideo2.startPreloading();
        }

        if (answer.equals(mCurrentQuestion.getAnswer())) {
            XSSdk.onEvent("level","{\"Level\":\"" + mCurrentQuestionPos + "\"}");
            StatisticalRecordBean sRecord = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
            // The _02 event is sent once per position. The row exists whenever updateQuestionView
            // has already shown this position.
            if (sRecord != null && !sRecord.getIsTrue()) {
                XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_02\"}");
                XSSdk.onEvent("Quiz","{\"Quiz\":\"1\"}");
                sRecord.setIsTrue(true);
                mDBManager.saveStatisticalRecord(sRecord);

                UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + mCurrentQuestionPos, "T" + mCurrentQuestionPos + "_02");
            }

            // The position is advanced here, so code that runs after this, such as getWinReward
            // and the true dialog's statistics, uses mCurrentQuestionPos - 1 for the question just
            // answered.
            mCurrentQuestionPos++;
            mTotalTrueAnswerNum++;
            mTodayTrueAnswerNum++;
            mContinuousTrueNum++;

            if (position == 1) {
                mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_true);
            } else {
                mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_true);
            }
            mPresenter.playRawFile(R.raw.quiz_answer_success, this.getContext());

            if (mValueUtil.getBuisOpen()) {
                try {
                    getDelayLoadingShow();
                    // The callback is posted to mHandler so all dialog work runs on the main
                    // thread. A null result, a non-zero code or a missing config gives a toast and
                    // moves on to the next question.
                    XSBusiSdk.getWinReward(mTotalTrueAnswerNum, mCurrentQuestionPos - 1, result -> mHandler.post(() -> {
                        getDelayLoadingDismiss();
                        if (result == null || result.code != 0 || result.config == null) {
                            // 领取失败
                            ToastUtil.showShort("红包正在路上，请继续答题");
                            OnLoadQuestionView();
                            return;
                        }

                        RedPacketRewardConfig config = result.config;

                        // 首次答对弹新用户红包
                        if (mSpUtil.getBoolean("first_time_right", true)) {
                            mSpUtil.putBoolean("first_time_right", false);
                            if (isFirstQuizSeeVideo) {
                                isFirstQuizSeeVideo = false;
                                XSSdk.onEvent("New", "{\"Quiz\":\"New_02\"}");
                            }
                            getPkgNewUserDialog().setPkgConfig(config);
                            getPkgNewUserDialog().show();
                        } else {
                            // huanChongStatus picks the buffer dialog. Otherwise the result dialog
                            // gets the three counters as they stand after this answer's
                            // increments.
                            if (config.huanChongStatus) {
                                getBufferDialog().setPkgConfig(config);
                                getBufferDialog().show();
                            } else {
                                getTrueDialog().setTotalTrueNum(mTotalTrueAnswerNum);
                                getTrueDialog().setTodayTrueNum(mTodayTrueAnswerNum);
                                getTrueDialog().setContinuTrueNum(mContinuousTrueNum);
                                getTrueDialog().setPkgConfig(config);
                                getTrueDialog().show();
                            }
                        }
                    }));
                } catch (Exception e) {
                    ToastUtil.showShort("红包正在路上，请继续答题");
                    // 加载问题
                    OnLoadQuestionView();
                }
            } else {
                OnLoadQuestionView();
            }
        } else {
            // 统计错误

            StatisticalRecordBean sRecord = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
            // The _04 wrong-answer event is sent once per position through the row's isFalse flag.
            if (sRecord != null && !sRecord.getIsFalse()) {
                XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_04\"}");
                XSSdk.onEvent("Quiz","{\"Quiz\":\"0\"}");
                sRecord.setIsFalse(true);
                mDBManager.saveStatisticalRecord(sRecord);

                UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + mCurrentQuestionPos, "T" + mCurrentQuestionPos + "_04");

            }
            // 选项回答错误
            if (position == 1) {
                mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_fail);
            } else {
                mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_fail);
            }
            // In business mode the position and streak stay unchanged until the false dialog's
            // OnClose advances them, so a watched video can still lead to a correct answer on the
            // same question.
            if (mValueUtil.getBuisOpen()) {
                mPresenter.playRawFile(R.raw.quiz_answer_fail, this.getContext());
                getFalseDialog().setTotalTrueNum(mTotalTrueAnswerNum);
                getFalseDialog().setTodayTrueNum(mTodayTrueAnswerNum);
                getFalseDialog().show();
            } else {
                // Without business mode a wrong answer resets the streak and moves straight to the
                // next question.
                mContinuousTrueNum = 0;
                mCurrentQuestionPos += 1;
                OnLoadQuestionView();
            }
        }
        saveRecordToDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainQuizFragment");
        if (videoType == 1) {
            if (jzVideo != null && jzVideo.state != Jzvd.STATE_IDLE) {
                jzVideo.mediaInterface.pause();
                jzVideo.onStatePause();
            }
        }
        if (videoType == 2) {
            if (jzVideo2 != null && jzVideo2.state != Jzvd.STATE_IDLE) {
                jzVideo2.mediaInterface.pause();
                jzVideo2.onStatePause();
            }
        }
    }

    /**
     * Built once with the activity current at that time. Both listeners post their SDK results to
     * mHandler, and the paths that give no reward end in OnLoadQuestionView.
     */
    private PkgBufferDialog getBufferDialog() {
        if (mBufferDialog == null) {
            mBufferDialog = new PkgBufferDialog(getActivity());
            mBufferDialog.setEnterType(1);
            mBufferDialog.setOnListener(new PkgBufferDialog.OnListener() {
                @Override
                public void OnRewardClose(String configId, int type) {
                    // 领取缓冲金
                    getDelayLoadingShow();
                    XSBusiSdk.getRedPacketReward(configId, true, result -> mHandler.post(() -> {
                        getDelayLoadingDismiss();

                        // A success code with amount <= 0 goes to the fail dialog, whose listener
                        // loads the next question; a positive amount shows the double-reward
                        // dialog and starts the host's reward animation.
                        if (result.code == 0) {
                            if (result.amount <= 0) {
                                getBufferFailDialog().show();
                            } else {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Reward\"}");
                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                    getDoubleRewardDialog().setPkgResult(result);
                                    getDoubleRewardDialog().show();
                                }
                                if (mListener != null) {
                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                }
                            }
                        } else {
                            ToastUtil.showShort(result.msg);
                            OnLoadQuestionView();
                        }
                    }));
                }

                @Override
                public void OnDirectClose(RedPacketRewardConfig config) {
                    // hasExtraRewardv2 is checked before hasExtraReward; both need a positive
                    // amount. If neither applies, the next question loads.
                    XSBusiSdk.getRedPacketReward(config.configId, false, true, result -> mHandler.post(() -> {
                        if (config.hasExtraRewardv2 && result.amount > 0) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getDoubleRewardDialog().setOwnerActivity(getActivity());
                                getDoubleRewardDialog().setPkgResult(result);
                                getDoubleRewardDialog().show();
                            }
                            if (mListener != null) {
                                mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                            }
                        } else if (config.hasExtraReward && result.amount > 0) {
                            // Any exception while fetching or using the extra config, including a
                            // null config, falls back to loading the next question.
                            try {
                                // 获取额外配置
                                RedPacketRewardConfig extraConfig = XSBusiSdk.getExtraRewardConfig(mTotalTrueAnswerNum, mCurrentQuestionPos);
                                // Only an extra config of type 1 leads to a second claim; any
                                // other type loads the next question.
                                if (extraConfig.type == 1) {
                                    ToastUtil.showShort("观看视频获得翻倍奖励");
                                    getDelayLoadingShow();
                                    XSBusiSdk.getRedPacketReward(extraConfig.configId, true, result2 -> mHandler.post(() -> {
                                        getDelayLoadingDismiss();
                                        if (result2.code == 0) {
                                            // 展示弹框
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getDoubleRewardDialog().setOwnerActivity(getActivity());
                                                getDoubleRewardDialog().setPkgResult(result2);
                                                getDoubleRewardDialog().show();
                                            }
                                        } else {
                                            ToastUtil.showShort(result2.msg);
                                        }
                                        if (mListener != null) {
                                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                        }
                                    }));
                                } else {
                                    OnLoadQuestionView();
                                }
                            } catch (Exception e) {
                                OnLoadQuestionView();
                            }
                        } else {
                            OnLoadQuestionView();
                        }
                    }));
                }
            });
        }
        return mBufferDialog;
    }

    /**
     * Built once; closing it always loads the next question.
     */
    private PkgBufferFailDialog getBufferFailDialog() {
        if (mBufferFailDialog == null) {
            mBufferFailDialog = new PkgBufferFailDialog(getActivity());
            mBufferFailDialog.setEnterType(1);
            mBufferFailDialog.setOnListener(() -> OnLoadQuestionView());
        }
        return mBufferFailDialog;
    }

    /**
     * Built once. Both listeners claim the reward through XSBusiSdk, show the double-reward dialog
     * on success, and load the next question on a null result or a non-zero code.
     */
    private QuizResultTrueDialog getTrueDialog() {
        if (mTrueDialog == null) {
            mTrueDialog = new QuizResultTrueDialog(getActivity());
            mTrueDialog.setOnListener(new QuizResultTrueDialog.OnListener() {
                @Override
                public void OnRewardClose(String configId) {
                    getDelayLoadingShow();
                    ToastUtil.showShort("观看视频获得翻倍奖励");
                    // Uses mCurrentQuestionPos - 1 because checkAnswer has already advanced the
                    // position; the _03 event is sent once per question through isDoubleVideo.
                    StatisticalRecordBean sRecord = mDBManager.getStatisticalRecord(mCurrentQuestionPos - 1);
                    if (sRecord != null && !sRecord.getIsDoubleVideo()) {
                        XSSdk.onEvent("T" + (mCurrentQuestionPos - 1), "{\"Quiz\":\"T" + (mCurrentQuestionPos - 1) + "_03\"}");
                        sRecord.setIsDoubleVideo(true);
                        mDBManager.saveStatisticalRecord(sRecord);

                        UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + (mCurrentQuestionPos - 1), "T" + (mCurrentQuestionPos - 1) + "_03");

                    }
                    XSBusiSdk.getRedPacketReward(configId, true, result -> mHandler.post(() -> {
                        getDelayLoadingDismiss();
                        if (result == null) {
                            // 加载问题
                            OnLoadQuestionView();
                        } else {
                            if (result.code == 0) {
                                // 展示弹框
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                    getDoubleRewardDialog().setPkgResult(result);
                                    getDoubleRewardDialog().show();
                                }
                                if (mListener != null) {
                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                }
                            } else {
                                ToastUtil.showShort(result.msg);
                                // 加载问题
                                OnLoadQuestionView();
                            }
                        }
                    }));
                }

                @Override
                public void OnDirectClose(String configId, boolean isShowVideo1, boolean isShowVideo2) {
                    LogUtil.e("Quiz", "答对直接关闭 - OnDirectClose isShowVideo1=" + isShowVideo1 + "\tisShowVideo2=" + isShowVideo2);
                    getDelayLoadingShow();
                    XSBusiSdk.getRedPacketReward(configId, false, result -> mHandler.post(() -> {
                        getDelayLoadingDismiss();

                        if (result == null) {
                            // 加载问题
                            OnLoadQuestionView();
                        } else {
                            if (result.code == 0) {
                                // isShowVideo2 wins over isShowVideo1. With neither, the claim
                                // still goes through and only the host's reward animation starts.
                                if (isShowVideo2) {
                                    // 展示弹框
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        getDoubleRewardDialog().setOwnerActivity(getActivity());
                                        getDoubleRewardDialog().setPkgResult(result);
                                        getDoubleRewardDialog().show();
                                    }
                                    if (mListener != null) {
                                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                    }
                                } else if (isShowVideo1) {
                                    try {
                                        // 获取额外配置
                                        RedPacketRewardConfig extraConfig = XSBusiSdk.getExtraRewardConfig(mTotalTrueAnswerNum, mCurrentQuestionPos);
                                        // Unlike the buffer dialog, a non-type-1 extra config or a
                                        // thrown exception here still starts the host's reward
                                        // animation instead of loading the next question.
                                        if (extraConfig.type == 1) {
                                            ToastUtil.showShort("观看视频获得翻倍奖励");
                                            getDelayLoadingShow();
                                            XSBusiSdk.getRedPacketReward(extraConfig.configId, true, result2 -> mHandler.post(() -> {
                                                getDelayLoadingDismiss();

                                                if (result2.code == 0) {
                                                    // 展示弹框
                                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                                        getDoubleRewardDialog().setOwnerActivity(getActivity());
                                                        getDoubleRewardDialog().setPkgResult(result2);
                                                        getDoubleRewardDialog().show();
                                                    }
                                                } else {
                                                    ToastUtil.showShort(result2.msg);

                                                }
                                                if (mListener != null) {
                                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                                }
                                            }));
                                        } else {
                                            if (mListener != null) {
                                                mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                            }
                                        }
                                    } catch (Exception e) {
                                        if (mListener != null) {
                                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                        }
                                    }
                                } else {
                                    if (mListener != null) {
                                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                    }
                                }
                            } else {
                                ToastUtil.showShort(result.msg);
                                // 加载问题
                                OnLoadQuestionView();
                            }
                        }
                    }));
                }
            });
        }
        return mTrueDialog;
    }

    /**
     * Built once. The three listeners match the dialog's choices: get ready to rewatch, watch, or
     * give up on the current question.
     */
    private QuizResultFalseDialog getFalseDialog() {
        if (mFalseDialog == null) {
            mFalseDialog = new QuizResultFalseDialog(getActivity());
            mFalseDialog.setOwnerActivity(getActivity());
            mFalseDialog.setOnListener(new QuizResultFalseDialog.OnListener() {
                @Override
                public void OnClickSeeVideo() {
                    // The position has not moved after a wrong answer, so the _05 event and its
                    // isSeeVideo flag belong to the question still on screen.
                    StatisticalRecordBean sRecord = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
                    if (sRecord != null && !sRecord.getIsSeeVideo()) {
                        XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_05\"}");
                        sRecord.setIsSeeVideo(true);
                        mDBManager.saveStatisticalRecord(sRecord);
                        UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + mCurrentQuestionPos, "T" + mCurrentQuestionPos + "_05");

                    }
                    // Index (pos - 1) % (size - 1) is the current question, so the active player
                    // is loaded again with the clip the user just got wrong.
                    QuestionVideoBean preBean = mQuestionList.get((mCurrentQuestionPos - 1) % (mQuestionList.size() - 1));
                    if (videoType == 1) {
                        jzVideo.setUp("http://cdn.quizvideo.example/mp4/" + preBean.getQuestionId() + ".mp4", "");
                        jzVideo.startPreloading();
                    } else if (videoType == 2) {
                        jzVideo2.setUp("http://cdn.quizvideo.example/mp4/" + preBean.getQuestionId() + ".mp4", "");
                        jzVideo2.startPreloading();
                    }

                }

                @Override
                public void OnSeeVideo() {
                    // Remembered so that the first-ever correct answer can log New_02 in
                    // checkAnswer.
                    if (mCurrentQuestionPos == 1) {
                        isFirstQuizSeeVideo = true;
                    }
                    // 只让正确答案可点击
                    if (mAnswer1Btn != null && mAnswer1Btn.getText() != null && mAnswer2Btn != null) {
                        if (mAnswer1Btn.getText().toString().equals(mCurrentQuestion.getAnswer())) {
                            mAnswer1Btn.setClickable(true);
                        } else {
                            mAnswer2Btn.setClickable(true);
                        }
                    }
                    // 播放预加载的视频
                    if (videoType == 1) {
                        videoType = 2;
                        jzVideo.startVideoAfterPreloading();
                    } else if (videoType == 2) {
                        videoType = 1;
                        jzVideo2.startVideoAfterPreloading();
                    }
                }

                @Override
                public void OnClose() {
                    // Giving up resets the streak and skips this question without counting it as
                    // correct.
                    mContinuousTrueNum = 0;
                    mCurrentQuestionPos += 1;
                    // 加载问题
                    OnLoadQuestionView();
                }
            });
        }
        return mFalseDialog;
    }

    /**
     * Public so other code can reuse the one instance. Its listener dismisses it only while the
     * fragment is still added and the activity is alive, and onDestroy removes that listener.
     */
    public DoubleRewardDialog getDoubleRewardDialog() {
        if (mDoubleRewardDialog == null) {
            mDoubleRewardDialog = new DoubleRewardDialog(getActivity());
            mDoubleRewardDialog.setOnListener(() -> {
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                if (mDoubleRewardDialog != null) {
                    mDoubleRewardDialog.dismiss();
                }
            });
        }
        return mDoubleRewardDialog;
    }

    /**
     * When a reward is available and progress equals the target, or when a type-1 jump record is
     * inside its window, it opens the mine page through the host. Otherwise it shows how many
     * answers are left: with target 10 and total 7 the toast says 3.
     */
    public void checkPkgReward() {
        if (MainActivity.isAvailable) {
            if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                if (mListener != null) {
                    mListener.OnToMinePageBtn();
                }
            }
        } else {
            if (checkPkgCanJump()) {
                if (mListener != null) {
                    mListener.OnToMinePageBtn();
                }
                return;
            }
            ToastUtil.showShort("继续答对" + (MainActivity.mNextLuckDrawNum - mTotalTrueAnswerNum) + "道题");

        }
    }

    /**
     * Built once. Opening the packet starts the host's reward animation; closing it without
     * opening loads the next question.
     */
    private PkgNewUserDialog getPkgNewUserDialog() {
        if (mPkgNewUserDialog == null) {
            mPkgNewUserDialog = new PkgNewUserDialog(getActivity());
            mPkgNewUserDialog.setOnListener(new PkgNewUserDialog.OnListener() {
                @Override
                public void onDismiss(boolean isOpen) {
                    if (isOpen) {
                        if (mListener != null) {
                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                        }
                    } else {
                        OnLoadQuestionView();
                    }
                }
            });
        }
        return mPkgNewUserDialog;
    }

    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    /**
     * The loading dialog appears only if the SDK result takes longer than 500 ms, so fast results
     * never flash it.
     */
    private void getDelayLoadingShow() {
        mHandler.postDelayed(getDelayLoadingRunnable(), 500);
    }

    /**
     * Removes every pending post of the shared runnable first, then dismisses the dialog only if
     * it is on screen and the activity is alive.
     */
    private void getDelayLoadingDismiss() {
        mHandler.removeCallbacks(getDelayLoadingRunnable());
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().dismiss();
            }
        }
    }

    /**
     * Lazily builds the one Runnable that both the show and the dismiss methods use, which is what
     * lets removeCallbacks cancel a show that has not yet run.
     */
    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().setOwnerActivity(getActivity());
                    getLoadingDialog().show();
                }
            };
        }
        return mDelayLoadingRunnable;
    }

    @Override
    public void OnPkgIvAnmin(AnimatorSet pkgImgAnim) {
        mPkgAnim = pkgImgAnim;
    }

    @Override
    public void OnAnswerBtnAmin(AnimatorSet answerBtnAnim) {
        mAnswerBtnAnim = answerBtnAnim;
    }

    /**
     * 保存进度到本地
     */
    private void saveRecordToDB() {
        QuizRecordBean bean = new QuizRecordBean();
        bean.setSaveTime(mTodayTimeStr);
        bean.setAnswerProgress(mCurrentQuestionPos);
        bean.setTotalTrueAnswer(mTotalTrueAnswerNum);
        bean.setNextRewardPos(MainActivity.mNextLuckDrawNum);
        bean.setCurrentRewardProgress(MainActivity.mProgressAnswerNum);
        mDBManager.saveQuizRecord(bean);
        DailyTaskRecordBean taskBean = mDBManager.getDailyTaskRecord(mTodayTimeStr);
        if (taskBean == null) {
            taskBean = new DailyTaskRecordBean();
        }
        taskBean.setRecordTime(mTodayTimeStr);
        taskBean.setTodayAnswerNum(mTodayTrueAnswerNum);
        mDBManager.saveDailyTaskRecord(taskBean);

        // Counts qualifying days once per date string. If the last stored date was yesterday and
        // days was 3, it becomes 4; a second call on the same date changes nothing, and a
        // first-ever qualifying day stores 1.
        if (mValueUtil.getAccountBalance() >= 300 && mTodayTrueAnswerNum >= 80) {
            String lastPushTime = mSpUtil.getString("continu_login_pushtime");
            if (lastPushTime != null) {
                if (!lastPushTime.equals(mTodayTimeStr)) {
                    mSpUtil.putString("continu_login_pushtime", mTodayTimeStr);
                    int days = mSpUtil.getInt("continu_login_days", 0);
                    mSpUtil.putInt("continu_login_days", days + 1);
                }
            } else {
                mSpUtil.putString("continu_login_pushtime", mTodayTimeStr);
                mSpUtil.putInt("continu_login_days", 1);
            }
        }
    }

    /**
     * Callbacks to the host: a question finished loading, open the mine page, start the reward
     * animation for a total, or show an in-app notification for a total.
     */
    public interface OnClickListener {
        void OnUpdateQuestion();

        void OnToMinePageBtn();

        void OnStarRewardAnim(int trueAnswerNum);

        void OnShowNotifiView(int trueAnswerNum);
    }

    /**
     * Can be null; every call site in this class checks it before use.
     */
    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * Slides the user tip from 0 to minus (screen width + 200 dp) over 18 s at a constant speed.
     * While it runs the bullet-screen scroll is paused, and it resumes only if the tips switch is
     * still checked. A new AnimatorSet is built on each call.
     */
    public void showUserTips() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTopScollTips3, "translationX", 0, -getScreenWidth() - ScreenUtil.dpToPx(200));
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(18000);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPresenter.setPlayScollAnim(false);
                if (mTopScollTips3 != null) {
                    mTopScollTips3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTopScollTips3 != null) {
                    mTopScollTips3.setVisibility(View.GONE);
                }
                if (mTipsSwitchl != null && mTipsSwitchl.isChecked()) {
                    mPresenter.setPlayScollAnim(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(objectAnimator);

        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            // Loads the stored head image cropped to a circle, but only while the activity is
            // alive, since Glide.with needs a live activity.
            Glide.with(getActivity()).load(mSpUtil.getString("user_head_img"))
                    .apply(new RequestOptions()
                            .transform(new CircleCrop()))
                    .into(mUserImg);
        }
        mNickname.setText("" + mSpUtil.getString("user_nike_name"));

        animatorSet.start();
    }

    /**
     * The animator set is built once. Each call picks one random index 0 to 9 and uses it for the
     * name, the price and the head image together, then replays the 3000 ms animation.
     */
    public void showIntervalReward() {
        if (mIntervalAnim == null) {
            mIntervalAnim = new AnimatorSet();
            // Nine keyframes over 3000 ms give eight 375 ms steps: the layout grows from 0 in the
            // first step, holds at full size, and shrinks back to 0 in the last step.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIntervalRewardLl, "scaleX", 0, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0);
            objectAnimator.setDuration(3000);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mIntervalRewardLl, "scaleY", 0, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0);
            objectAnimator2.setDuration(3000);
            mIntervalAnim.playTogether(objectAnimator, objectAnimator2);

            mIntervalAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mIntervalRewardRl != null) {
                        mIntervalRewardRl.setVisibility(View.VISIBLE);
                    }
                    // The sound, the visibility and the GIF start together with the scale
                    // animation, and the container is hidden again when the animation ends.
                    mPresenter.playRawFile(R.raw.quiz_boom_bg, getContext());
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        Glide.with(getActivity())
                                .asGif()
                                .load(R.drawable.quiz_img_interval_reward)
                                .into(mIntervalRewardBg);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mIntervalRewardRl != null) {
                        mIntervalRewardRl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        Random random = new Random();
        int index = random.nextInt(10);
        String[] prices = {"0.3", "100", "150", "200", "300", "320", "340", "360", "400", "420"};
        String[] nickNames = {"王", "杨", "马", "赵", "魏", "孙", "周", "吴", "曹", "蒋"};
        String name = nickNames[index] + "**";
        String price = prices[index] + "元";
        if (mIntervalRewardName != null) {
            mIntervalRewardName.setText(name);
        }
        if (mIntervalRewardPrice != null) {
            mIntervalRewardPrice.setText(price);
        }
        if (mIntervalRewardHead != null) {
            // Index 0 keeps the default head1; indexes 1 to 9 map to head2 to head10. Index 3, for
            // example, uses the fourth price, the fourth name and head4.
            int resId = R.mipmap.user_img_default_head1;
            switch (index) {
                case 1:
                    resId = R.mipmap.user_img_default_head2;
                    break;
                case 2:
                    resId = R.mipmap.user_img_default_head3;
                    break;
                case 3:
                    resId = R.mipmap.user_img_default_head4;
                    break;
                case 4:
                    resId = R.mipmap.user_img_default_head5;
                    break;
                case 5:
                    resId = R.mipmap.user_img_default_head6;
                    break;
                case 6:
                    resId = R.mipmap.user_img_default_head7;
                    break;
                case 7:
                    resId = R.mipmap.user_img_default_head8;
                    break;
                case 8:
                    resId = R.mipmap.user_img_default_head9;
                    break;
                case 9:
                    resId = R.mipmap.user_img_default_head10;
                    break;
            }
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                Glide.with(getActivity()).load(resId).into(mIntervalRewardHead);
            }
        }

        LogUtil.e("QuizLog", "showIntervalReward - Anim start");
        mIntervalAnim.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending mHandler post, including the delayed loading dialog and the 3000
        // ms notification, so none of them runs after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Clears the listener and drops the dialog so a later callback cannot call back into this
        // fragment.
        if (mDoubleRewardDialog != null) {
            mDoubleRewardDialog.setOnListener(null);
            mDoubleRewardDialog = null;
        }
    }
}
