/*
 * Builds the reward-task list from the stored quiz record and passes it to the view. The list
 * holds a header (type 1), one 1000-answer goal, and milestones of cumulative correct answers. The
 * milestones are 10–100 by 10, 120–200 by 20, 300, 420 and 540, then 720, 850, 990, 1120, 1300,
 * 1600 and 2000, for 27 items in all. Each milestone's progress is the total correct answers
 * capped at its target.
 */
package com.android.xstone.whoisthis.presenter;

import com.android.xstone.whoisthis.base.BasePresenter;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.bean.TaskBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.presenter.contract.RewardAnswerTaskContract;

import java.util.ArrayList;
import java.util.List;

public class RewardAnswerTaskPresenter extends BasePresenter<RewardAnswerTaskContract.View> implements RewardAnswerTaskContract.Presenter {
    private DBManager mDBManager;

    @Override
    public void getTaskList() {
        mDBManager = DBManager.getInstance();
        List<TaskBean> listTask = new ArrayList<>();
        QuizRecordBean recordBean = mDBManager.getQuizRecord();
        // Without a stored record, a fresh QuizRecordBean stands in, so the getters below are
        // never called on null.
        if (recordBean == null) {
            recordBean = new QuizRecordBean();
        }
        // task type 1 is the list header, 2 is a regular task item
        TaskBean taskHeadBean = new TaskBean();
        taskHeadBean.setTaskType(1);
        listTask.add(taskHeadBean);

        TaskBean taskBigBean = new TaskBean();
        taskBigBean.setTaskType(2);
        taskBigBean.setTaskName("答题瓜分100万现金");
        taskBigBean.setTaskDesc("累计答对1000道题参与瓜分");
        // Unlike the milestones below, this progress is the raw total and is not capped at 1000.
        taskBigBean.setCurretnProgress(recordBean.getTotalTrueAnswer());
        taskBigBean.setTotalProgress(1000);
        listTask.add(taskBigBean);

        // Names append "0" to i, so i=7 reads 70, matching target 70. With 35 correct answers, i=3
        // shows 30/30 and i=4 shows 35/40.
        for (int i = 1; i <= 10; i++) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对" + i + "0道题");
            taskBean.setCurretnProgress(recordBean.getTotalTrueAnswer() >= (i * 10)
                    ? (i * 10) : recordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            listTask.add(taskBean);
        }

        // i takes 12, 14, 16, 18, 20, which gives targets 120 through 200 in steps of 20.
        for (int i = 12; i <= 20; i += 2) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对" + i + "0道题");
            taskBean.setCurretnProgress(recordBean.getTotalTrueAnswer() >= (i * 10)
                    ? (i * 10) : recordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            listTask.add(taskBean);
        }

        // i takes 30, 42, 54 and stops at 66, which exceeds 60. That gives targets 300, 420 and
        // 540, and the "0" suffix keeps each name matching its target.
        for (int i = 30; i <= 60; i += 12) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对" + i + "0道题");
            taskBean.setCurretnProgress(recordBean.getTotalTrueAnswer() >= (i * 10)
                    ? (i * 10) : recordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            listTask.add(taskBean);
        }
        // The remaining milestones are written out one by one with the same cap. Each variable
        // suffix is the target divided by ten.
        TaskBean taskBean72 = new TaskBean();
        taskBean72.setTaskType(2);
        taskBean72.setTaskName("累计答对720道题");
        taskBean72.setCurretnProgress(recordBean.getTotalTrueAnswer() >= 720
                ? 720 : recordBean.getTotalTrueAnswer());
        taskBean72.setTotalProgress(720);
        listTask.add(taskBean72);

        TaskBean taskBean85 = new TaskBean();
        taskBean85.setTaskType(2);
        taskBean85.setTaskName("累计答对850道题");
        taskBean85.setCurretnProgress(recordBean.getTotalTrueAnswer() >= 850
                ? 850 : recordBean.getTotalTrueAnswer());
        taskBean85.setTotalProgress(850);
        listTask.add(taskBean85);

        TaskBean taskBean99 = new TaskBean();
        taskBean99.setTaskType(2);
        taskBean99.setTaskName("累计答对990道题");
        taskBean99.setCurretnProgress(recordBean.getTotalTrueAnswer() >= 990
                ? 990 : recordBean.getTotalTrueAnswer());
        taskBean99.setTotalProgress(990);
        listTask.add(taskBean99);

        TaskBean taskBean112 = new TaskBean();
        taskBean112.setTaskType(2);
        taskBean112.setTaskName("累计答对1120道题");
        taskBean112.setCurretnProgress(recordBean.getTotalTrueAnswer() >= 1120
                ? 1120 : recordBean.getTotalTrueAnswer());
        taskBean112.setTotalProgress(1120);
        listTask.add(taskBean112);

        TaskBean taskBean130 = new TaskBean();
        taskBean130.setTaskType(2);
        taskBean130.setTaskName("累计答对1300道题");
        taskBean130.setCurretnProgress(recordBean.getTotalTrueAnswer() >= 1300
                ? 1300 : recordBean.getTotalTrueAnswer());
        taskBean130.setTotalProgress(1300);
        listTask.add(taskBean130);

        TaskBean taskBean160 = new TaskBean();
        taskBean160.setTaskType(2);
        taskBean160.setTaskName("累计答对1600道题");
        taskBean160.setCurretnProgress(recordBean.getTotalTrueAnswer() >= 1600
                ? 1600 : recordBean.getTotalTrueAnswer());
        taskBean160.setTotalProgress(1600);
        listTask.add(taskBean160);

        TaskBean taskBean200 = new TaskBean();
        taskBean200.setTaskType(2);
        taskBean200.setTaskName("累计答对2000道题");
        taskBean200.setCurretnProgress(recordBean.getTotalTrueAnswer() >= 2000
                ? 2000 : recordBean.getTotalTrueAnswer());
        taskBean200.setTotalProgress(2000);
        listTask.add(taskBean200);

        // The list is delivered only while a view is attached; otherwise it is dropped.
        if (mView != null) {
            mView.OnTaskList(listTask);
        }
    }
}
