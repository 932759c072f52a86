package com.android.xstone.whoisthis.presenter;

import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.bean.TaskBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.utils.QuizValueUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RewardAnswerTaskPresenterTest {

    /**
     * The task list that the Task tab gets from QuizValueUtil is the presenter's, built from the
     * stored count of right answers; a claimed task drops out and the others keep their ids.
     */
    @Test
    public void taskListFollowsStoredRightAnswersAndLeavesOutClaimedTasks() {
        // Only the stored total of right answers, 45, feeds the task list.
        QuizRecordBean record = new QuizRecordBean();
        record.setSaveTime("1");
        record.setTotalTrueAnswer(45);
        DBManager.getInstance().saveQuizRecord(record);

        List<TaskBean> list = QuizValueUtil.getInstance().getTaskList();
        // header, the 1000 answers task, then 10..100, 120..200, 300..540 and the seven fixed ones
        assertEquals(1 + 1 + 10 + 5 + 3 + 7, list.size());
        assertEquals(1, list.get(0).getTaskType());
        assertEquals(45, list.get(1).getCurretnProgress());
        assertEquals(1000, list.get(1).getTotalProgress());
        // Progress is capped at each task's total: 30 for the 30 task, 45 for the 50 and 2000
        // tasks.
        assertEquals(30, find(list, 30).getCurretnProgress());
        assertEquals(45, find(list, 50).getCurretnProgress());
        assertEquals(45, find(list, 2000).getCurretnProgress());
        int id50 = find(list, 50).getTaskId();
        // Ids follow position among 10, 20, 30…, so the 50 task is the fifth.
        assertEquals(5, id50);

        // setTaskFinish takes the task's total, not its id. The 10..100 group drops to nine.
        QuizValueUtil.getInstance().setTaskFinish(30);
        list = QuizValueUtil.getInstance().getTaskList();
        assertEquals(1 + 1 + 9 + 5 + 3 + 7, list.size());
        assertNull(find(list, 30));
        assertEquals(id50, find(list, 50).getTaskId());
    }

    private static TaskBean find(List<TaskBean> list, int total) {
        for (TaskBean bean : list) {
            // Type 2 is an answer-count task, and type 1 is the header.
            if (bean.getTaskType() == 2 && bean.getTotalProgress() == total) {
                return bean;
            }
        }
        return null;
    }
}
