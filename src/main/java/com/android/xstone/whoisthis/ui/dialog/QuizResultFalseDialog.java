/*
 * Full-screen dialog showing the balance, the answers left until the next draw, a reward-video
 * button and a continue button. When XSBusiSdk.hasDTInterval is true, the continue button stays
 * locked behind a 3-second countdown run by a self-reposting runnable on mHandler. A top tip shows
 * how far the balance is from 300; at 300 or more, it shows answers left today or to the next
 * level, taken from the withdraw config. Back presses and outside touches are ignored, so only the
 * two buttons close it, and each reports to OnListener.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public class QuizResultFalseDialog extends BaseDialog {

    @BindView(R.id.quiz_cancle_btn)
    TextView mCancleBtn;
    @BindView(R.id.quiz_reward_btn)
    ImageView mRewardBtn;
    @BindView(R.id.quiz_answer_tips2_tv)
    TextView mTips2TV;
    @BindView(R.id.quiz_total_price_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.quiz_top_tips_rl)
    LinearLayout mTopTipsRl;
    @BindView(R.id.main_top_tips_price1_tv)
    TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    TextView mTopTipsPrice2Tv;
    /**
     * Total correct answers, used for the level math in the tip.
     */
    private int mTotalTrueNum = 0;
    /**
     * Today's correct answers, compared against 80 in the tip.
     */
    private int mTodayTrueNum = 0;

    OnListener mListener;
    Handler mHandler;
    /**
     * The single countdown runnable, reused so each tick reposts the same instance.
     */
    private Runnable mRunnable;
    private QuizValueUtil mValueUtil;
    /**
     * Seconds left in the countdown; reset to 3 once it reaches 0.
     */
    private int mTimes = 3;

    public QuizResultFalseDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_result_false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler();
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
    @Override
    protected void initClick() {
        super.initClick();
        mRewardBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            // The listener hears about the tap before the video starts. Only onAdOver does
            // anything, so an ad error or cooldown leaves the dialog open.
            if(mListener != null)
                mListener.OnClickSeeVideo();
            XSAdSdk.showRewardVideo(2, new XSAdSdk.VideoRewardCallback() {
                @Override
                public void onAdPlay() {
                }

                @Override
                public void onAdOver() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null)
                                mListener.OnSeeVideo();

                            // The dialog closes after the video only if an owner activity is set,
                            // is not finishing, and the dialog is still showing; with no owner
                            // activity it stays open.
                            if (getOwnerActivity() != null
                                    && !getOwnerActivity().isFinishing()
                                    && isShowing()) {
                                dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onAdError() {
                }

                @Override
                public void onAdCD() {
                }
            });
        });

        // Stays unclickable while the countdown runs, since processLogic sets clickable false.
        mCancleBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if(mListener != null)
                mListener.OnClose();
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // A blank record stands in when none is stored, so the count below uses the bean's default
        // total.
        QuizRecordBean recordBean = DBManager.getInstance().getQuizRecord();
        if(recordBean == null)
            recordBean = new QuizRecordBean();

        mTotalPriceTv.setText(mValueUtil.getFormatValue(mValueUtil.getAccountBalance()) + "元");
        // Example: with the next draw at 50 and 42 total correct answers, the text reads 8.
        mTips2TV.setText("" + (MainActivity.mNextLuckDrawNum - recordBean.getTotalTrueAnswer()));


        if(!XSBusiSdk.hasDTInterval()) {
            mCancleBtn.setText("下一题,继续赚钱");
        }else{
            mCancleBtn.setText("3s");
            // The first tick runs at once. With mTimes at 3, the text shows 3s, 2s and 1s one
            // second apart, and the run at 0 enables the button and resets the counter.
            mHandler.post(getPlayerRaunnable());
            mCancleBtn.setClickable(false);
        }

        // The tip stays hidden unless one of the branches below fills it.
        mTopTipsRl.setVisibility(View.GONE);
        if(mValueUtil.getAccountBalance() < 300){
            // Example: a balance of 120 shows 180 more to earn before 300 can be withdrawn,
            // formatted by getFormatValue.
            Spanned firstLine = Html.fromHtml("<font color='#243853'>再赚 </font><font color='#D46251'>"+mValueUtil.getFormatValue(300- mValueUtil.getAccountBalance())+"</font><font color='#243853'> 元</font>");
            mTopTipsPrice1Tv.setText(firstLine);
            Spanned secondLine = Html.fromHtml("<font color='#243853'>可提现 </font><font color='#D46251'>300</font><font color='#243853'> 元</font>");
            mTopTipsPrice2Tv.setText(secondLine);
            mTopTipsRl.setVisibility(View.VISIBLE);
        }else{
            // The tip is filled only from the config's items whose balance is the string 300; an
            // empty config leaves it hidden. If several items match, the last one's text wins.
            mValueUtil.getWithdrawConfig((WithdrawConfigBean configBean) -> {
                    if(configBean == null || configBean.withdrawConfigs == null || configBean.withdrawConfigs.size() <= 0)
                        return;

                    for(WithdrawItemV3 item : configBean.withdrawConfigs){
                        if(item != null && !TextUtils.isEmpty(item.balance) && item.balance.equals("300")){
                            // Users below the item's required login days see how many answers are
                            // left to reach 80 today (65 shows 15); at 80 or more, no tip appears.
                            if(configBean.daysLogin < item.totalDdays){
                                if(mTodayTrueNum < 80) {
                                    Spanned firstLine = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + (80 - mTodayTrueNum) +"</font>" +
                                            "<font color='#243853'> 题</font>");
                                    mTopTipsPrice1Tv.setText(firstLine);
                                    Spanned secondLine = Html.fromHtml("<font color='#243853'>可提现</font>");
                                    mTopTipsPrice2Tv.setText(secondLine);
                                    mTopTipsRl.setVisibility(View.VISIBLE);
                                }
                            }else{
                                // Users who meet the login days see how many answers are left to
                                // the next level, getLevelNeedTopics(level + 1) minus the total.
                                // At level 29 or higher, the tip stays hidden.
                                if(mValueUtil.getUserLevel(mTotalTrueNum) < 29){
                                    Spanned firstLine = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + (mValueUtil.getLevelNeedTopics(mValueUtil.getUserLevel(mTotalTrueNum)+1) - mTotalTrueNum) +"</font>" +
                                            "<font color='#243853'> 题</font>");
                                    mTopTipsPrice1Tv.setText(firstLine);
                                    Spanned secondLine = Html.fromHtml("<font color='#243853'>可升级 </font><font color='#D46251'>"+(mValueUtil.getUserLevel(mTotalTrueNum)+1)+"</font>" +
                                            "<font color='#243853'> 级</font>");
                                    mTopTipsPrice2Tv.setText(secondLine);
                                    mTopTipsRl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
            });
        }
    }

    protected Runnable getPlayerRaunnable(){
        // Created once, so dismiss's removeCallbacksAndMessages can drop every pending tick, since
        // each tick reposts this same instance.
        if(mRunnable == null){
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if(mTimes == 0) {
                        mCancleBtn.setClickable(true);
                        mCancleBtn.setText("下一题,继续赚钱");
                        mTimes = 3;
                    }
                    else {
                        mCancleBtn.setText(mTimes+"s");
                        mTimes--;
                        mHandler.postDelayed(getPlayerRaunnable(), 1000);
                    }
                }
            };
        }
        return mRunnable;
    }

    public void setTotalTrueNum(int trueNum) {
        mTotalTrueNum = trueNum;
    }

    public void setTodayTrueNum(int trueNum) {
        mTodayTrueNum = trueNum;
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    public void setOnListener(OnListener listener) {
        this.mListener = listener;
    }

    @Override
    public void dismiss() {
        // Clears pending countdown ticks and any queued video-completion post before closing, so
        // neither runs against a closed dialog.
        if(mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }


    /**
     * Events for a tap on the video button, a finished video, and a tap on continue.
     */
    public interface OnListener{
        void OnClickSeeVideo();
        void OnSeeVideo();
        void OnClose();
    }
}
