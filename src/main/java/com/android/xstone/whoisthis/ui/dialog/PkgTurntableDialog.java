/*
 * Shows a full-screen prize wheel dialog. processLogic fills the wheel's slots from the list given
 * to setLuckDrawList, asks XSBusiSdk for a draw keyed by the total correct-answer count, then
 * spins the wheel to a slot picked from that result. When the wheel stops, the stored result goes
 * to a lazily created LuckDrawRewardDialog and this dialog closes; that dialog's events are
 * relayed to the listener set through setListener. processLogic also marks today's 100- or
 * 200-answer reward as taken, chosen by the enter number, so setEnterNum and setLuckDrawList only
 * count if called before processLogic runs.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.TimeUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.android.xstone.whoisthis.widget.turntableview.LuckyPlateView;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PkgTurntableDialog extends BaseDialog{

    /**
     * Picks which daily threshold processLogic marks: 1 marks the 100-answer state, 2 marks the
     * 200-answer state, and any other value marks neither.
     */
    private int mEnterNum = 1;
    /**
     * Passed to XSBusiSdk.luckDraw as the draw's answer count; stays 1 unless setEnterNum changes
     * it.
     */
    private int mTotalAnswerTrue = 1;
    private int mTodayAnswerTrue = 1;
    /**
     * Created on the first getRewardDialog call and reused after that.
     */
    private LuckDrawRewardDialog mRewardDialog;

    @BindView(R.id.pkg_turntable_view)
    LuckyPlateView mTurntableView;

    /**
     * One wheel slot per entry; while null, initReward leaves the wheel's items unset.
     */
    private List<LuckDrawReward> mLuckDrawList;
    private Handler mHandler;
    private LocalRedTask mRedTask;
    /**
     * Result of the last draw, read by the stop listener; null until the draw callback has run.
     */
    private LuckDrawResult mReward;
    private OnClickListener mListener;

    public PkgTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_turntable;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        // Bound to the thread that runs initData, so SDK results posted through it reach the wheel
        // on that thread; dismiss clears its queue.
        mHandler = new Handler();
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The slot index reported on stop is ignored: the reward dialog always shows mReward with
        // a next number of -1, then this dialog closes.
        mTurntableView.setOnRotatingStopListener(new LuckyPlateView.OnRotatingStopListener() {
            @Override
            public void onStop(int result) {
                getRewardDialog().setLuckDrawReward(mReward).setNextNum(-1).show();
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // Runs before the draw so the slots exist before any spin can start.
        initReward();

        try {
            XSBusiSdk.luckDraw(mTotalAnswerTrue, new LuckDrawCallback() {
                @Override
                public void onLuckDrawComplete(LuckDrawResult luckDrawResult) {
                    // The result is posted rather than handled in the callback, so the wheel is
                    // touched only on mHandler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Three outcomes: a red task spins to slot 6; code 0 spins to a random
                            // slot for the reward type; anything else only shows the SDK message
                            // and the wheel never spins, so the dialog stays open.
                            if (luckDrawResult.redTask != null) {
                                mRedTask = luckDrawResult.redTask;
                                mReward = luckDrawResult;
                                mTurntableView.startRotating(6);
                            } else if (luckDrawResult.code == 0) {
                                //获得红包或现金
                                int reward;
                                // nextInt(10) yields 0 to 9, so each of the two slots comes up
                                // half the time: for type 1, an even draw such as 4 gives slot 1
                                // and an odd one gives slot 6; other types give slot 4 or 5.
                                if(luckDrawResult.rewardType == 1)
                                    reward = new Random().nextInt(10)%2 == 0 ? 1 : 6;
                                else
                                    reward = new Random().nextInt(10)%2 == 0 ? 4 : 5;

                                mTurntableView.startRotating(reward);
                                mReward = luckDrawResult;
                            }
                            else {
                                ToastUtil.showShort(luckDrawResult.msg);
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            // Only an exception thrown while starting the draw lands here; the daily record below
            // is still updated after the dialog closes.
            ToastUtil.showShort("红包正在路上，请继续答题");
            dismiss();
        }

        // Today's record is keyed by the date string formatted from QuizValueUtil's system time; a
        // fresh bean stands in when none is stored.
        DailyTaskRecordBean recordBean = DBManager.getInstance().getDailyTaskRecord(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        if(recordBean == null)
            recordBean = new DailyTaskRecordBean();
        // Example: with 150 answers today, enter number 1 sets the 100 state, while enter number 2
        // needs at least 200. The bean is saved either way, so a new empty record is stored even
        // when nothing changed.
        if(recordBean.getTodayAnswerNum() >= 100 && mEnterNum == 1)
            recordBean.setReweard100State(1);
        if(recordBean.getTodayAnswerNum() >= 200 && mEnterNum == 2)
            recordBean.setReweard200State(1);
        DBManager.getInstance().saveDailyTaskRecord(recordBean);
    }

    /**
     * Builds parallel label and image lists, one pair per entry: type 1 gets the cash label and
     * the style1 image, any other type gets the withdrawal label and style2. A bitmap is decoded
     * for every entry.
     */
    private void initReward(){
        if(mLuckDrawList == null)
            return;
        List<String> rewardStrList = new ArrayList<>();
        List<Bitmap> rewardBmpList = new ArrayList<>();
        for(int index = 0; index < mLuckDrawList.size(); index++){
            if(mLuckDrawList.get(index).rewardType == 1) {
                rewardStrList.add("现金奖励");
                rewardBmpList.add(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.quiz_img_pkg_style1));
            }
            else {
                rewardStrList.add("提现资格");
                rewardBmpList.add(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.quiz_img_pkg_style2));
            }
        }
        mTurntableView.setItemTextStrList(rewardStrList);
        mTurntableView.setItemBitmapList(rewardBmpList);
    }

    public void setEnterNum(int enterNum,int totalAnswerTrue){
        mEnterNum = enterNum;
        mTotalAnswerTrue = totalAnswerTrue;
    }

    public void setTodayAnswerTrue(int todayAnswerTrue){
        mTodayAnswerTrue = todayAnswerTrue;
    }

    public void setLuckDrawList(List<LuckDrawReward> list){
        mLuckDrawList = list;
    }

    /**
     * The relay checks mListener on each event, so a listener set after the reward dialog exists
     * still gets the calls.
     */
    private LuckDrawRewardDialog getRewardDialog() {
        if (mRewardDialog == null) {
            mRewardDialog = new LuckDrawRewardDialog(getContext());
            mRewardDialog.setOnListener(new LuckDrawRewardDialog.OnListener() {
                @Override
                public void ToMinePage() {
                    if(mListener != null)
                        mListener.ToMinePage();
                }

                @Override
                public void OnStartRewardAnim() {
                    if(mListener != null)
                        mListener.OnStartRewardAnim();
                }
            });
        }
        return mRewardDialog;
    }

    @Override
    public void dismiss() {
        // Dropping queued posts keeps a draw result that is still pending from spinning the wheel
        // after close, and the wheel's animation listener is removed so a stop cannot reopen the
        // reward dialog.
        if(mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        if(mTurntableView != null)
            mTurntableView.removeAnimationListener();
        super.dismiss();
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Events relayed from the reward dialog.
     */
    public interface OnClickListener{
        void ToMinePage();
        void OnStartRewardAnim();
    }
}
