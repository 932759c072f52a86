/*
 * Contract for the answer-task list: the presenter exposes getTaskList, and the view accepts the
 * TaskBean list through OnTaskList without extending BaseView.
 */
package com.android.xstone.whoisthis.presenter.contract;

import com.android.xstone.whoisthis.base.BaseContract;
import com.android.xstone.whoisthis.model.bean.TaskBean;

import java.util.List;

/**
 * 答题任务列表
 */
public interface RewardAnswerTaskContract {

    interface View {
        void OnTaskList(List<TaskBean> list);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getTaskList();
    }
}
