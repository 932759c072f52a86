/*
 * Shows time-limited rewards on the mine page and counts them down live. A self-rescheduling
 * runnable on the main looper ticks once a second while the list is in a window. Each tick drops
 * expired rows, redraws the rest and tells the listener when anything expired. A tap opens a draw,
 * starts a withdrawal or shows a hint, depending on the record type and task status. Cash rewards
 * are withdrawn through the page presenter, which must be set before such a row is tapped, while
 * red tasks are withdrawn here through XSBusiSdk.
 */
package com.android.xstone.whoisthis.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseRecyclerAdapter;
import com.android.xstone.whoisthis.base.IViewHolder;
import com.android.xstone.whoisthis.base.ViewHolderImp;
import com.android.xstone.whoisthis.event.RxBus;
import com.android.xstone.whoisthis.event.UserAmountMsg;
import com.android.xstone.whoisthis.model.bean.LuckDrawRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.presenter.contract.MainMineContract;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.util.Iterator;

/**
 * 我的页面的限时奖励列表，每行一条 LuckDrawRecordBean：
 * 1 待抽奖的机会（点击打开抽奖）、2 抽到的限时现金、3 红包任务（2、3 完成后可提现）。
 * 每秒刷新倒计时，到期的行移除（1 同时删掉数据库记录）并通知页面重新加载。
 */
public class MineWithdrawLimitAdapter extends BaseRecyclerAdapter<LuckDrawRecordBean> {
    /**
     * 抽奖机会与限时现金的有效期
     */
    private static final int LIMIT_EXPIRE = 10 * 60 * 1000;
    /**
     * Red-task status meaning ready to withdraw; any other status shows the remaining answer count
     * instead.
     */
    private static final int REDTASK_STATUS_TOWITHDRAW = 2;

    /**
     * Bound to the main looper, so the countdown ticks and the withdrawal result both run on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnListener mListener;
    private MainMineContract.Presenter mPresenter;

    private final Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            boolean hasExpired = false;
            // The explicit iterator allows removing rows while walking mList, without a
            // ConcurrentModificationException.
            Iterator<LuckDrawRecordBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                LuckDrawRecordBean bean = iterator.next();
                if (getCountDown(bean) <= 0) {
                    if (bean.getRecordType() == 1) {
                        // Draw chances (type 1) also lose their database row, found by record
                        // time; other types are only dropped from the list.
                        DBManager.getInstance().delLuckDraw(bean.getRecordTime());
                    }
                    iterator.remove();
                    hasExpired = true;
                }
            }
            // The list is redrawn on every tick, whether or not anything expired, so each visible
            // countdown moves by one second.
            notifyDataSetChanged();
            if (hasExpired && mListener != null) {
                mListener.OnRefreshLuckDraw();
            }
            // Reschedules itself; the chain stops only when a removeCallbacks call cancels it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * 我的页面的 Presenter：限时现金由它提现，结果回到页面的 OnWithdrawResult
     */
    public void setPresenter(MainMineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 倒计时只在列表显示在窗口上时走（页面关闭后不再走）
     */
    private final View.OnAttachStateChangeListener mWindowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            // Removing first keeps a single tick chain, even if attach is reported twice.
            mHandler.removeCallbacks(mCountDownRunnable);
            mHandler.postDelayed(mCountDownRunnable, 1000);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            mHandler.removeCallbacks(mCountDownRunnable);
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(mWindowListener);
        // A list that is already in a window will not fire the attach callback again, so the
        // countdown is started by hand here.
        if (recyclerView.isAttachedToWindow()) {
            mWindowListener.onViewAttachedToWindow(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(mWindowListener);
        // Stops ticking once the adapter leaves the list, because the window listener has just
        // been removed and cannot stop it anymore.
        mHandler.removeCallbacks(mCountDownRunnable);
    }

    /**
     * 剩余毫秒数；红包任务按它自己的过期时间
     */
    private long getCountDown(LuckDrawRecordBean bean) {
        long endTime;
        if (bean.getRecordType() == 3) {
            // A red task with no task object counts as already expired, since an end time of 0
            // lies in the past.
            endTime = bean.getRedTask() == null ? 0 : bean.getRedTask().expiredTime;
        } else {
            // Other types end rewardExpire ms after recordTime, or 10 minutes after it when
            // rewardExpire is not positive. For example, recordTime 1,000,000 and now 1,300,000
            // give 1,600,000 - 1,300,000 = 300,000 ms left.
            endTime = bean.getRecordTime() + (bean.getRewardExpire() > 0 ? bean.getRewardExpire() : LIMIT_EXPIRE);
        }
        return endTime - QuizValueUtil.getSystemTime();
    }

    private static String formatCountDown(long time) {
        // Negative remainders clamp to 0, so an overdue row reads 00:00 until the next tick
        // removes it.
        long second = Math.max(0, time / 1000);
        // Hours are shown from one hour up: 3,725,000 ms is 3725 s and reads 1:02:05, while
        // 125,000 ms reads 02:05.
        if (second >= 3600) {
            return String.format("%d:%02d:%02d后过期", second / 3600, second / 60 % 60, second % 60);
        }
        return String.format("%02d:%02d后过期", second / 60, second % 60);
    }

    /**
     * 限时现金交给页面的 Presenter（它先查微信绑定）；红包任务在这里提现：未绑定微信先登录，结果提示后刷新余额和列表
     */
    private void withdraw(LuckDrawRecordBean bean) {
        if (bean.getRecordType() == 2) {
            LuckDrawReward reward = new LuckDrawReward();
            reward.rewardId = bean.getRewardId();
            reward.rewardType = bean.getRewardType();
            reward.rewardValue = bean.getRewardValue();
            // Handed off to the presenter, which reports back to the page, so this branch shows no
            // loading itself.
            mPresenter.ClickLuckWithdraw(reward);
            return;
        }
        // An unbound account is sent to login instead, and nothing is requested.
        if (!XSBusiSdk.isWXBind()) {
            if (mListener != null) {
                mListener.OnShowLoginDialog();
            }
            return;
        }
        if (mListener != null) {
            mListener.OnShowLoading();
        }
        // The SDK result is posted to the main looper before handling, so the toast and the
        // listener calls run on the UI thread.
        XSBusiSdk.withdraw(bean.getRedTask(), result -> mHandler.post(() -> onWithdrawResult(result)));
    }

    private void onWithdrawResult(WithdrawResult result) {
        if (mListener != null) {
            mListener.OnDismissLoading();
        }
        // Code 0 means success; otherwise the SDK's message is shown as it is.
        ToastUtil.showShort(result.code == 0 ? "提现成功" : result.msg);
        // The balance and the list are refreshed after a failure as well as after a success.
        RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
        if (mListener != null) {
            mListener.OnRefreshLuckDraw();
        }
    }

    class LimitHolder extends ViewHolderImp<LuckDrawRecordBean> {
        TextView mValueTv;
        TextView mTimeTv;
        TextView mBtn;

        @Override
        public void initView() {
            mValueTv = getItemView().findViewById(R.id.item_limit_value_tv);
            mTimeTv = getItemView().findViewById(R.id.item_limit_time_tv);
            mBtn = getItemView().findViewById(R.id.item_limit_btn);
        }

        @Override
        public void onBind(LuckDrawRecordBean bean, int pos) {
            long countDown = getCountDown(bean);
            mTimeTv.setText(formatCountDown(countDown));
            if (bean.getRecordType() == 1) {
                mValueTv.setText("现金抽奖机会");
                mBtn.setText("去抽奖");
            } else if (bean.getRecordType() == 2) {
                mValueTv.setText(bean.getRewardValue() + "元");
                mBtn.setText("提现");
            } else {
                LocalRedTask redTask = bean.getRedTask();
                mValueTv.setText(redTask.amount + "元");
                mBtn.setText(redTask.status == REDTASK_STATUS_TOWITHDRAW ? "提现" : "答对" + redTask.taskCount + "题可提现");
            }
            mBtn.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick() || mListener == null) {
                    return;
                }
                if (bean.getRecordType() == 1) {
                    // Passes the remaining milliseconds, narrowed to int, together with the
                    // record.
                    mListener.OnShowLuckDraw((int) getCountDown(bean), bean);
                } else if (bean.getRecordType() == 2 || bean.getRedTask().status == REDTASK_STATUS_TOWITHDRAW) {
                    withdraw(bean);
                } else {
                    ToastUtil.showShort("继续答题完成任务即可提现");
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_mine_withdraw_limit;
        }
    }

    @Override
    protected IViewHolder<LuckDrawRecordBean> createViewHolder(int viewType) {
        return new LimitHolder();
    }

    public interface OnListener {
        void OnRefreshLuckDraw();

        void OnShowLoginDialog();

        void OnShowLuckDraw(int countDown, LuckDrawRecordBean bean);

        void OnShowLoading();

        void OnDismissLoading();
    }
}
