/*
 * Shows an eight-cell prize grid with a countdown, requests a draw from the business SDK when the
 * start button is pressed, animates a highlight around the cells and then opens a reward dialog.
 * Callers pass the countdown, position, answer count and prize list through the setters.
 * processLogic resets the button, the cells and the labels, and starts the countdown. The
 * countdown and the highlight are both runnables posted on one main-looper Handler, and dismiss
 * clears them. A successful draw deletes the stored draw record, picks a step count that decides
 * which cell the highlight stops on, and schedules the reward dialog for after the animation.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.StatisticalRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class LuckDrawDialog extends BaseDialog {

    @BindView(R.id.luck_draw_start_btn)
    ImageView mStartBtn;

    /**
     * Cell backgrounds; the highlight in getPlayerRaunnable visits them in the order 1, 2, 3, 5,
     * 8, 7, 6, 4.
     */
    @BindView(R.id.luck_draw_bg1_iv)
    LinearLayout mBg1Iv;
    @BindView(R.id.luck_draw_bg2_iv)
    LinearLayout mBg2Iv;
    @BindView(R.id.luck_draw_bg3_iv)
    LinearLayout mBg3Iv;
    @BindView(R.id.luck_draw_bg4_iv)
    LinearLayout mBg4Iv;
    @BindView(R.id.luck_draw_bg5_iv)
    LinearLayout mBg5Iv;
    @BindView(R.id.luck_draw_bg6_iv)
    LinearLayout mBg6Iv;
    @BindView(R.id.luck_draw_bg7_iv)
    LinearLayout mBg7Iv;
    @BindView(R.id.luck_draw_bg8_iv)
    LinearLayout mBg8Iv;

    /**
     * Prize labels; initReward fills label n from list entry n - 1.
     */
    @BindView(R.id.luck_draw_reward1_tv)
    TextView mReward1Tv;
    @BindView(R.id.luck_draw_reward2_tv)
    TextView mReward2Tv;
    @BindView(R.id.luck_draw_reward3_tv)
    TextView mReward3Tv;
    @BindView(R.id.luck_draw_reward4_tv)
    TextView mReward4Tv;
    @BindView(R.id.luck_draw_reward5_tv)
    TextView mReward5Tv;
    @BindView(R.id.luck_draw_reward6_tv)
    TextView mReward6Tv;
    @BindView(R.id.luck_draw_reward7_tv)
    TextView mReward7Tv;
    @BindView(R.id.luck_draw_reward8_tv)
    TextView mReward8Tv;

    /**
     * Each of these is hidden for a cash-pack entry (rewardType 1) and shown for other entries.
     */
    @BindView(R.id.luck_draw_reward1_iv)
    TextView mReward1Iv;
    @BindView(R.id.luck_draw_reward2_iv)
    TextView mReward2Iv;
    @BindView(R.id.luck_draw_reward3_iv)
    TextView mReward3Iv;
    @BindView(R.id.luck_draw_reward4_iv)
    TextView mReward4Iv;
    @BindView(R.id.luck_draw_reward5_iv)
    TextView mReward5Iv;
    @BindView(R.id.luck_draw_reward6_iv)
    TextView mReward6Iv;
    @BindView(R.id.luck_draw_reward7_iv)
    TextView mReward7Iv;
    @BindView(R.id.luck_draw_reward8_iv)
    TextView mReward8Iv;

    /**
     * Shows the remaining time as mm:ss; mCountDownRunnable updates it once per second.
     */
    @BindView(R.id.luck_draw_cout_down_tv)
    TextView mCoutDownTv;

    private LuckDrawRewardDialog mRewardDialog;

    /**
     * Cached so each step can repost the same instance and removeCallbacks can find it.
     */
    private Runnable mRunnable;
    private Runnable mCountDownRunnable;
    /**
     * Set once a draw starts, cleared if it fails; while true, the back key does not close the
     * dialog.
     */
    private boolean isStart = false;
    /**
     * Bound to the main looper, so SDK results and every posted runnable touch the views on the UI
     * thread.
     */
    Handler mHandler;
    /**
     * Key of the stored draw record; it is passed to delLuckDraw once a draw succeeds.
     */
    long mRecordTime = 0;

    /**
     * Turns the remaining milliseconds into minutes and seconds; GMT keeps the local offset out,
     * so 65000 ms shows as 01:05.
     */
    private SimpleDateFormat mSdf;

    /**
     * Prize entries for the grid; only the first eight are used.
     */
    private List<LuckDrawReward> mLuckDrawList;

    /**
     * Hooks for the host: OnStartBtn fires before the SDK request, OnStartBtnCallBack fires when
     * its result reaches the main thread on success and on failure, and OnStartRewardAnim is
     * forwarded from the reward dialog.
     */
    public interface OnClickListener {
        void OnStartBtn();
        void OnStartBtnCallBack();
        void OnStartRewardAnim();
    }

    OnClickListener mListener;

    /**
     * Fetched lazily in the success path.
     */
    DBManager mDBManager;

    public LuckDrawDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_luck_draw;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Touches outside do not cancel the dialog; closing goes through the back key, which
        // onBackPressed gates, or through dismiss.
        setCanceledOnTouchOutside(false);
        mHandler = new Handler(Looper.getMainLooper());
        mSdf = new SimpleDateFormat("mm:ss");
        mSdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mStartBtn.setOnClickListener(view -> {
            // Repeated taps inside FastClickUtil's window are ignored.
            if (FastClickUtil.isFastClick())return;
            isStart = true;
            if (mListener != null) {
                mListener.OnStartBtn();
            }
            // The button is disabled before the request so a second draw cannot start while one is
            // pending; the failure branch re-enables it.
            mStartBtn.setClickable(false);
            mStartBtn.setImageResource(R.mipmap.luck_ic_unstart_bg);
            XSSdk.onEvent("reward");
            // A countdown under one second counts as expired, and no draw is requested.
            if (mCountDownTime < 1000) {
                ToastUtil.showShort("任务已经过期");
                return;
            }

            // The statistics record for this lottery is keyed by position plus 100000. Its
            // luck-start flag lets only the first start on that record send the "_04" event.
            StatisticalRecordBean bean = DBManager.getInstance().getStatisticalRecord(mLuckPos+100000);
            if (bean!=null && !bean.getIsLuckStart()){
                XSSdk.onEvent("Lottery","{\"Quiz\":\"Lottery"+mLuckPos+"_04\"}");
                bean.setIsLuckStart(true);
                DBManager.getInstance().saveStatisticalRecord(bean);
            }
            // The draw request carries the answer count. The callback body is posted to mHandler
            // so the views are changed on the main thread.
            XSBusiSdk.luckDraw(mTotalAnser, new LuckDrawCallback() {
                @Override
                public void onLuckDrawComplete(LuckDrawResult result) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.OnStartBtnCallBack();
                            }

                            if (result.code == 0) {
                                if (mDBManager == null) {
                                    mDBManager = DBManager.getInstance();
                                }

                                mDBManager.delLuckDraw(mRecordTime);
                                // The draw is spent, so the countdown stops and cannot close the
                                // dialog before the reward shows.
                                mHandler.removeCallbacks(getCountDownRaunnable());

                                XSSdk.onEvent("Arrive", "{\"LuckDraw\":\"ShowTime="+ QuizValueUtil.getSystemTime() + "/Balance="+QuizValueUtil.getInstance().getAccountBalance() + "/TotalAnser="+mTotalAnser+"\"}");

                                // The step count decides where the highlight stops, since step n
                                // lights the cell for n % 8. Cash packs (rewardType 1) get 18 or
                                // 22 steps, which end on cells 2 and 7. Other rewards get 24 or 20
                                // steps, which end on cells 4 and 5, the two cells initReward
                                // labels with question marks.
                                if (result.rewardType == 1) {
                                    // nextInt(10) % 2 is even for 0, 2, 4, 6 and 8, so both step
                                    // counts are equally likely.
                                    if (new Random().nextInt(10) % 2 == 0) {
                                        mTotalTime = 18;
                                    } else {
                                        mTotalTime = 22;
                                    }
                                } else {
                                    if (new Random().nextInt(10) % 2 == 0) {
                                        mTotalTime = 24;
                                    } else {
                                        mTotalTime = 20;
                                    }
                                }
                                // Starts the highlight at once; it then steps every 200 ms from
                                // mCurrentTime, which processLogic reset to 1.
                                mHandler.post(getPlayerRaunnable());

                                // Waits for the animation plus a pause. With 18 steps the last
                                // highlight lands at 17 × 200 = 3400 ms, and this runs at 18 × 200
                                // + 1200 = 4800 ms.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Same once-per-record pattern as the start event, using
                                        // the result-shown flag for the "_05" event.
                                        StatisticalRecordBean bean = DBManager.getInstance().getStatisticalRecord(mLuckPos+100000);
                                        if (bean!=null && !bean.getIsResultShow()){
                                            XSSdk.onEvent("Lottery","{\"Quiz\":\"Lottery"+mLuckPos+"_05\"}");
                                            bean.setIsResultShow(true);
                                            DBManager.getInstance().saveStatisticalRecord(bean);
                                        }
                                        // The reward dialog gets the number of answers left before
                                        // the next draw, taken from MainActivity's static
                                        // counters.
                                        getRewardDialog().setLuckDrawReward(result)
                                                .setNextNum(MainActivity.mNextLuckDrawNum - MainActivity.mProgressAnswerNum)
                                                .show();
                                        // Closing this dialog also clears every callback still
                                        // pending on mHandler.
                                        dismiss();
                                    }
                                }, mTotalTime * 200 + 1200);

                            } else {
                                ToastUtil.showShort(result.msg);
                                // The draw can be tried again, or the dialog closed.
                                isStart = false;
                                mStartBtn.setClickable(true);
                                mStartBtn.setImageResource(R.mipmap.luck_ic_start_bg);
                            }
                        }
                    });
                }
            });
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Returns the button and the grid to the idle state, so a reused dialog starts clean.
        mStartBtn.setClickable(true);
        mStartBtn.setImageResource(R.mipmap.luck_ic_start_bg);

        // Removing before posting keeps a single countdown chain, even if processLogic runs again
        // while a tick is pending.
        mHandler.removeCallbacks(getCountDownRaunnable());
        mHandler.post(getCountDownRaunnable());

        isStart = false;
        mCurrentTime = 1;

        mBg1Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg2Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg3Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg4Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg5Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg6Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg7Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg8Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);

        initReward();
    }

    /**
     * Next animation step, counted from 1; processLogic resets it.
     */
    private int mCurrentTime = 1;
    /**
     * Last step to show; the draw callback sets it before the animation starts.
     */
    int mTotalTime = 1;

    /**
     * Each run lights one cell and reposts itself 200 ms later until mCurrentTime passes
     * mTotalTime. The chain ends by not reposting, so the last cell lit stays highlighted.
     */
    protected Runnable getPlayerRaunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mCurrentTime <= mTotalTime) {
                        // step the highlight clockwise around the eight cells
                        if (mCurrentTime % 8 == 1) {
                            initBg(1);
                        } else if (mCurrentTime % 8 == 2) {
                            initBg(2);
                        } else if (mCurrentTime % 8 == 3) {
                            initBg(3);
                        } else if (mCurrentTime % 8 == 4) {
                            initBg(5);
                        } else if (mCurrentTime % 8 == 5) {
                            initBg(8);
                        } else if (mCurrentTime % 8 == 6) {
                            initBg(7);
                        } else if (mCurrentTime % 8 == 7) {
                            initBg(6);
                        } else if (mCurrentTime % 8 == 0) {
                            // A remainder of 0 (steps 8, 16, 24) lights cell 4, which closes the
                            // loop before cell 1 comes round again.
                            initBg(4);
                        }
                        mCurrentTime++;
                        mHandler.postDelayed(getPlayerRaunnable(), 200);
                    }
                }
            };
        }
        return mRunnable;
    }

    /**
     * Ticks once per second while at least 900 ms remain, until a draw succeeds. Once the time
     * runs out, the dialog closes itself.
     */
    protected Runnable getCountDownRaunnable() {
        if (mCountDownRunnable == null) {
            mCountDownRunnable = new Runnable() {
                @Override
                public void run() {
                    // The 900 ms floor drives the dismissal. From 3500 ms the label shows 00:03,
                    // 00:02 and 00:01. Then 500 ms remain, which is below 900, so the dialog
                    // dismisses.
                    if (mCountDownTime >= 900) {
                        mCoutDownTv.setText(mSdf.format(new Date(mCountDownTime)));
                        mCountDownTime -= 1000;
                        mHandler.postDelayed(getCountDownRaunnable(), 1000);
                    } else {
                        dismiss();
                    }
                }
            };
        }
        return mCountDownRunnable;
    }

    /**
     * Clears all eight cells first so that only the requested one is highlighted; a number outside
     * 1..8 leaves every cell unselected.
     */
    private void initBg(int next) {
        mBg1Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg2Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg3Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg4Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg5Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg6Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg7Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        mBg8Iv.setBackgroundResource(R.mipmap.luck_ic_unselect_bg);
        switch (next) {
            case 1:
                mBg1Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg);
                break;
            case 2:
                mBg2Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg);
                break;
            case 3:
                mBg3Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg);
                break;
            case 4:
                mBg4Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg);
                break;
            case 5:
                mBg5Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg);
                break;
            case 6:
                mBg6Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg);
                break;
            case 7:
                mBg7Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg);
                break;
            case 8:
                mBg8Iv.setBackgroundResource(R.mipmap.luck_ic_select_bg);
                break;
        }
    }

    /**
     * Writes the first eight list entries into the cell labels; a null list leaves the labels as
     * they are, and extra entries are ignored. A cash pack (rewardType 1) gets a fixed two-line
     * label at size 14, and any other reward gets its value plus a currency suffix at size 18.
     */
    private void initReward() {
        if (mLuckDrawList == null) {
            return;
        }
        for (int i = 0; i < mLuckDrawList.size(); i++) {
            LuckDrawReward info = mLuckDrawList.get(i);
            if (i == 0) {
                mReward1Iv.setVisibility(info.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (info.rewardType == 1) {
                    mReward1Tv.setText("现金\n礼包");
                    mReward1Tv.setTextSize(14);
                } else {
                    mReward1Tv.setText(info.rewardValue + "元");
                    mReward1Tv.setTextSize(18);
                }
            } else if (i == 1) {
                mReward2Iv.setVisibility(info.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (info.rewardType == 1) {
                    mReward2Tv.setText("现金\n礼包");
                    mReward2Tv.setTextSize(14);
                } else {
                    mReward2Tv.setText(info.rewardValue + "元");
                    mReward2Tv.setTextSize(18);
                }
            } else if (i == 2) {
                mReward3Iv.setVisibility(info.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (info.rewardType == 1) {
                    mReward3Tv.setText("现金\n礼包");
                    mReward3Tv.setTextSize(14);
                } else {
                    mReward3Tv.setText(info.rewardValue + "元");
                    mReward3Tv.setTextSize(18);
                }
            } else if (i == 3) {
                // The fourth and fifth entries always show a question-mark amount whatever their
                // type; these are the cells that non-cash draws stop on.
                mReward4Iv.setVisibility(View.VISIBLE);
                mReward4Tv.setText("???元");
            } else if (i == 4) {
                mReward5Iv.setVisibility(View.VISIBLE);
                mReward5Tv.setText("???元");
            } else if (i == 5) {
                mReward6Iv.setVisibility(info.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (info.rewardType == 1) {
                    mReward6Tv.setText("现金\n礼包");
                    mReward6Tv.setTextSize(14);
                } else {
                    mReward6Tv.setText(info.rewardValue + "元");
                    mReward6Tv.setTextSize(18);
                }
            } else if (i == 6) {
                mReward7Iv.setVisibility(info.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (info.rewardType == 1) {
                    mReward7Tv.setText("现金\n礼包");
                    mReward7Tv.setTextSize(14);
                } else {
                    mReward7Tv.setText(info.rewardValue + "元");
                    mReward7Tv.setTextSize(18);
                }
            } else if (i == 7) {
                mReward8Iv.setVisibility(info.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (info.rewardType == 1) {
                    mReward8Tv.setText("现金\n礼包");
                    mReward8Tv.setTextSize(14);
                } else {
                    mReward8Tv.setText(info.rewardValue + "元");
                    mReward8Tv.setTextSize(18);
                }
            }
        }
    }

    /**
     * Created once and reused. Its OnStartRewardAnim is passed on to this dialog's listener, and
     * its ToMinePage does nothing here.
     */
    final LuckDrawRewardDialog getRewardDialog() {
        if (mRewardDialog == null) {
            mRewardDialog = new LuckDrawRewardDialog(getContext());
            mRewardDialog.setOnListener(new LuckDrawRewardDialog.OnListener() {
                @Override
                public void ToMinePage() {

                }

                @Override
                public void OnStartRewardAnim() {
                    if (mListener != null) {
                        mListener.OnStartRewardAnim();
                    }
                }
            });
        }
        return mRewardDialog;
    }

    private int mCountDownTime;
    int mLuckPos = 0;
    int mTotalAnser=0;
    /**
     * Takes the remaining time in milliseconds, the lottery position used for the statistics keys,
     * and the answer count sent with the draw.
     */
    public void setCoutDownTime(int countDown,int position,int totalAnser) {
        mCountDownTime = countDown;
        this.mLuckPos = position;
        this.mTotalAnser = totalAnser;
    }

    /**
     * The list feeds initReward; recordTime identifies the stored draw to delete after a success.
     */
    public void setLuckDrawList(List<LuckDrawReward> list, long recordTime) {
        mLuckDrawList = list;
        mRecordTime = recordTime;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * While a draw is in progress, the back key is swallowed.
     */
    @Override
    public void onBackPressed() {
        if (!isStart) {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before initData has created the handler. Clearing every
        // callback stops the countdown, the highlight and the pending reward step.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

}
