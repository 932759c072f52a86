/*
 * Turns task beans into rows of two kinds: a fixed header row for any bean whose taskType is 1,
 * and a progress row for every other bean. The view type picks the holder kind, so each holder is
 * set up once for a single kind. A progress row's button is enabled only when progress has reached
 * the target, and a tap passes the target count and the task id to the listener.
 */
package com.android.xstone.whoisthis.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseRecyclerAdapter;
import com.android.xstone.whoisthis.base.IViewHolder;
import com.android.xstone.whoisthis.base.ViewHolderImp;
import com.android.xstone.whoisthis.model.bean.TaskBean;
import com.android.xstone.whoisthis.utils.FastClickUtil;

/**
 * 任务页列表：taskType 1 是任务列表的标题行，2 是答题任务行；
 * 达到目标的任务可以领取，点击回调 OnClick(目标题数, 任务下标)
 */
public class MainTaskAdapter extends BaseRecyclerAdapter<TaskBean> {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_TASK = 2;

    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getViewType(int pos) {
        // Any taskType other than 1 falls through to the task row, so unknown types still render
        // as tasks.
        return mList.get(pos).getTaskType() == TYPE_TITLE ? TYPE_TITLE : TYPE_TASK;
    }

    class TaskHolder extends ViewHolderImp<TaskBean> {
        private final boolean isTitle;
        TextView mTitleTv;
        TextView mDescTv;
        ProgressBar mTaskPb;
        TextView mTaskBtn;

        TaskHolder(boolean isTitle) {
            this.isTitle = isTitle;
        }

        @Override
        public void initView() {
            mTitleTv = getItemView().findViewById(R.id.item_task_title_tv);
            mDescTv = getItemView().findViewById(R.id.item_task_desc_tv);
            mTaskPb = getItemView().findViewById(R.id.item_task_pb);
            mTaskBtn = getItemView().findViewById(R.id.item_task_btn);
            // Header holders are bound only to header rows, so their extra views can be hidden
            // once here instead of on every bind.
            if (isTitle) {
                mTitleTv.setText("答题任务");
                mDescTv.setVisibility(View.GONE);
                mTaskPb.setVisibility(View.GONE);
                mTaskBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBind(TaskBean bean, int pos) {
            if (isTitle) {
                return;
            }
            mTitleTv.setText(bean.getTaskName());
            // With no description, the row shows raw progress, for example 30/100 when 30 of 100
            // answers are done.
            mDescTv.setText(bean.getTaskDesc().isEmpty()
                    ? bean.getCurretnProgress() + "/" + bean.getTotalProgress() : bean.getTaskDesc());
            mTaskPb.setMax(bean.getTotalProgress());
            mTaskPb.setProgress(bean.getCurretnProgress());
            // Reward is allowed at or above the target, so 100/100 and 120/100 both enable the
            // button. Below the target, the button is disabled and drawn at half opacity.
            boolean canReward = bean.getCurretnProgress() >= bean.getTotalProgress();
            mTaskBtn.setText(canReward ? "领取" : "未完成");
            mTaskBtn.setEnabled(canReward);
            mTaskBtn.setAlpha(canReward ? 1f : 0.5f);
            mTaskBtn.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (mListener != null) {
                    mListener.OnClick(bean.getTotalProgress(), bean.getTaskId());
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_main_task;
        }
    }

    @Override
    protected IViewHolder<TaskBean> createViewHolder(int viewType) {
        return new TaskHolder(viewType == TYPE_TITLE);
    }

    public interface OnClickListener {
        void OnClick(int num, int taskid);
    }
}
