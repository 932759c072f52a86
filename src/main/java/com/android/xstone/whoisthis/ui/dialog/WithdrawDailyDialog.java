/*
 * Shows progress toward two daily answer goals, 100 and 200, each with a count, a state label and
 * a claim button. The caller sets today's answer count before showing. processLogic loads today's
 * DailyTaskRecordBean from DBManager, keyed by QuizValueUtil.getSystemTime() formatted with
 * TimeUtil's date format, and paints both rows. A goal the record marks as claimed only shows a
 * toast. A reached goal calls OnShowTurntableView with 1 or 2 and dismisses. Otherwise a toast
 * states how many answers are still needed.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.TimeUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;

import java.util.Date;

/**
 * 每日提现
 */

public class WithdrawDailyDialog extends BaseDialog {
    @BindView(R.id.dialog_close)
    ImageView mCloseBtn;
    @BindView(R.id.daily_answer100_tv)
    TextView mDailyAnswer100Tv;
    @BindView(R.id.daily_answer100_state_tv)
    TextView mDailyAnswer100StateTv;
    @BindView(R.id.daily_answer100_btn)
    ImageView mDailyAnswer100Btn;
    @BindView(R.id.daily_answer200_tv)
    TextView mDailyAnswer200Tv;
    @BindView(R.id.daily_answer200_state_tv)
    TextView mDailyAnswer200StateTv;
    @BindView(R.id.daily_answer200_btn)
    ImageView mDailyAnswer200Btn;

    private DBManager mDBManager;
    /**
     * Today's date string used as the database key for the daily record.
     */
    private String mTodayStr;
    /**
     * Supplied by setTodayAnswerNum; left at 0, both goals show as unfinished.
     */
    private int mTodayAnswerNum = 0;
    /**
     * Null when no record exists for today, which both the buttons and processLogic treat as not
     * yet claimed.
     */
    private DailyTaskRecordBean mRecrodBean;

    public interface OnListener{
        /**
         * Receives 1 for the 100-answer goal and 2 for the 200-answer goal.
         */
        void OnShowTurntableView(int value);
    }
    private OnListener mListener;
    public WithdrawDailyDialog(Context context) {
        super(context, R.style.NormalDialog);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDBManager = DBManager.getInstance();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCloseBtn.setOnClickListener(v->{
            if (FastClickUtil.isFastClick())
                return;
            dismiss();
        });
        mDailyAnswer100Btn.setOnClickListener(v->{
            if (FastClickUtil.isFastClick())
                return;
            // State 1 means claimed and is checked before the count, so a claimed goal never
            // reopens the turntable.
            if (mRecrodBean != null && mRecrodBean.getReweard100State() == 1){
                ToastUtil.showShort("已经领取过了");
            }else{
                if (mTodayAnswerNum >= 100){
                    //打开转动界面
                    if (mListener != null)
                        mListener.OnShowTurntableView(1);
                    dismiss();
                }else{
                    // E.g. 73 answers gives "继续答对27题即可提现"; exactly 100 takes the branch above
                    // instead.
                    ToastUtil.showShort("继续答对"+(100 - mTodayAnswerNum)+"题即可提现");
                }
            }
        });
        mDailyAnswer200Btn.setOnClickListener(v->{
            if (FastClickUtil.isFastClick())
                return;
            if (mRecrodBean != null && mRecrodBean.getReweard200State() == 1){
                ToastUtil.showShort("已经领取过了");
            }else{
                if (mTodayAnswerNum >= 200){
                    //打开转动界面
                    if (mListener != null)
                        mListener.OnShowTurntableView(2);
                    dismiss();
                }else{
                    // E.g. 150 answers gives "继续答对50题即可提现".
                    ToastUtil.showShort("继续答对"+(200 - mTodayAnswerNum)+"题即可提现");
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The record is reloaded each time processLogic runs, and the click handlers use this
        // cached copy.
        mTodayStr = TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
        mRecrodBean = mDBManager.getDailyTaskRecord(mTodayStr);
        // Counts are capped for display: 150 shows "100" in the first row and "150" in the second,
        // and 250 shows "100" and "200".
        mDailyAnswer100Tv.setText(mTodayAnswerNum > 100 ? "100" : ""+mTodayAnswerNum);
        mDailyAnswer200Tv.setText(mTodayAnswerNum > 200 ? "200" : ""+mTodayAnswerNum);
        // Below 100 the button image is left as it was, so only reached goals switch between the
        // focus and unfocus images.
        if (mTodayAnswerNum >= 100){
            mDailyAnswer100StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FFCE3B31));
            mDailyAnswer100StateTv.setText("已完成");
            if(mRecrodBean != null && mRecrodBean.getReweard100State() == 1){
                mDailyAnswer100Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_unfocus_btn);
            }else{
                mDailyAnswer100Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_focus_btn);
            }
        }else{
            mDailyAnswer100StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FF666666));
            mDailyAnswer100StateTv.setText("未完成");
        }

        // Same rule for the 200 goal, with its own claim state from the record.
        if (mTodayAnswerNum >= 200){
            mDailyAnswer200StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FFCE3B31));
            mDailyAnswer200StateTv.setText("已完成");
            if(mRecrodBean != null && mRecrodBean.getReweard200State() == 1){
                mDailyAnswer200Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_unfocus_btn);
            }else{
                mDailyAnswer200Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_focus_btn);
            }
        }else{
            mDailyAnswer200StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FF666666));
            mDailyAnswer200StateTv.setText("未完成");
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_daily;
    }

    /**
     * Must be called before showing, since processLogic and both claim buttons read this value.
     */
    public void setTodayAnswerNum(int answerNum){
        mTodayAnswerNum = answerNum;
    }

    public void setOnListener(OnListener listener){
        mListener = listener;
    }
}
