/*
 * Holds quiz-related values in one lazily created singleton. It reads the balance, switches and
 * time from the SDK, caches the withdraw config fetched through XSBusiSdk, formats amounts, maps
 * correct-answer counts to levels and builds the answer task list. setmNextLevel and
 * setmNextLevelAnswer let the server override the topics needed for one level, which
 * getLevelNeedTopics and therefore getUserLevel consult. setTaskFinish stores task completion in
 * SharedPreferences, and getTaskList reads it back under the same key.
 */
package com.android.xstone.whoisthis.utils;

import com.android.xstone.whoisthis.model.bean.TaskBean;
import com.android.xstone.whoisthis.presenter.RewardAnswerTaskPresenter;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.TimeService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 答题相关的数值：余额、提现配置、业务开关、时间、金额格式、等级和答题任务
 */
public class QuizValueUtil {
    /**
     * 升到各等级需要的累计答对题数，下标即等级
     */
    private static final int[] LEVEL_NEED_TOPICS = {0, 1, 2, 4, 6, 9, 14, 19, 24, 29, 34,
            40, 50, 60, 80, 100, 120, 150, 180, 210, 240,
            280, 320, 360, 400, 450, 500, 560, 620, 700, 800};

    private static QuizValueUtil mInstance;

    private WithdrawConfigBean mWithdrawConfig;
    private int mNextLevel;
    private int mNextLevelAnswer;
    private float mLastAnswerNum;

    /**
     * Locks only while the instance is still null; later calls return the same object.
     */
    public static QuizValueUtil getInstance() {
        if (mInstance == null) {
            synchronized (QuizValueUtil.class) {
                if (mInstance == null) {
                    mInstance = new QuizValueUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * SDK 的当前时间（毫秒）
     */
    public static long getSystemTime() {
        return ServiceManager.getService(TimeService.class).getCurrentTime();
    }

    /**
     * 业务开关（SDK 的初始化配置）：关闭时只答题，不发红包
     */
    public boolean getBuisOpen() {
        return ServiceManager.getService(InitConfigService.class).isBuisOpen();
    }

    /**
     * 提现档位模式（SDK 的初始化配置）：0 为少档位（0.3、100、150、200、300元），其他为多档位
     */
    public int getSdkWithdrawMode() {
        return ServiceManager.getService(InitConfigService.class).getWithdrawMode();
    }

    /**
     * 金额、百分比显示：最多两位小数，去掉末尾的 0，如 0.3、12.35、300
     */
    public String getFormatValue(float value) {
        // String.valueOf gives the float's short decimal form, so 12.345f rounds HALF_UP as 12.345
        // to 12.35. 300f becomes 300.00, then 3E+2 after stripping, and toPlainString gives 300.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public float getAccountBalance() {
        // Any failure, including an unparseable or null amount string, yields 0.
        try {
            return Float.parseFloat(XSBusiSdk.getUserAmount());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * 缓存的提现配置；refresh 为 true 时再向服务器拉取一次，拉到后更新缓存
     */
    public WithdrawConfigBean getWithdrawConfig(boolean refresh) {
        if (refresh) {
            // The method returns whatever is cached when this line runs; a config fetched by the
            // refresh reaches later calls through the cache.
            getWithdrawConfig(config -> {
            });
        }
        return mWithdrawConfig;
    }

    public void getWithdrawConfig(WithdrawConfigCallback callback) {
        XSBusiSdk.getNewWithdrawConfig(config -> {
            // A null result leaves the previous cache in place, but the callback still receives
            // null; the callback itself must not be null.
            if (config != null) {
                mWithdrawConfig = config;
            }
            callback.onWithdrawConfigGet(config);
        });
    }

    public void setWithdrawConfig(WithdrawConfigBean bean) {
        mWithdrawConfig = bean;
    }

    /**
     * 累计答对 totalTrueNum 题时的等级
     */
    public int getUserLevel(int totalTrueNum) {
        int level = 0;
        // For example, without a server override, 5 correct answers pass levels 1, 2 and 3
        // (needing 1, 2 and 4). The loop stops at level 4, which needs 6, so the result is 3.
        while (getLevelNeedTopics(level + 1) <= totalTrueNum) {
            level++;
        }
        return level;
    }

    /**
     * 升到 level 级需要的累计答对题数；服务器告知的下一级以服务器为准
     */
    public int getLevelNeedTopics(int level) {
        // mNextLevel and mNextLevelAnswer both start at 0, so the table decides until a positive
        // answer count is set.
        if (level == mNextLevel && mNextLevelAnswer > 0) {
            return mNextLevelAnswer;
        }
        int last = LEVEL_NEED_TOPICS.length - 1;
        if (level <= last) {
            // Negative levels map to index 0 and need 0 topics.
            return LEVEL_NEED_TOPICS[Math.max(level, 0)];
        }
        // Past the table's end (level 30, needing 800), each level adds 100, so level 32 needs
        // 1000.
        return LEVEL_NEED_TOPICS[last] + (level - last) * 100;
    }

    public void setmNextLevel(int level) {
        mNextLevel = level;
    }

    public void setmNextLevelAnswer(int count) {
        mNextLevelAnswer = count;
    }

    public void setLastAnswerNum(float value) {
        mLastAnswerNum = value;
    }

    /**
     * 答题任务（目标题数为 taskNum）的奖励已领取
     */
    public void setTaskFinish(int taskNum) {
        // The key is ANSWER_TASK plus the target count, the same key that getTaskList builds from
        // getTotalProgress.
        SharedPreferencesUtil.getInstance().putBoolean(SharedPreferencesUtil.ANSWER_TASK + taskNum, true);
    }

    /**
     * 答题任务列表：按存下的累计答对题数生成，任务依次编号（taskId 即奖励配置的下标），
     * 已领取的任务不再列出
     */
    public List<TaskBean> getTaskList() {
        List<TaskBean> list = new ArrayList<>();
        RewardAnswerTaskPresenter presenter = new RewardAnswerTaskPresenter();
        // Tasks are collected through the view callback, and the list is read right after
        // getTaskList returns, so only tasks delivered before that point are included.
        presenter.attachView(list::addAll);
        presenter.getTaskList();
        presenter.detachView();

        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance();
        int taskId = 0;
        Iterator<TaskBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            TaskBean bean = iterator.next();
            // Only type-2 tasks are numbered or filtered; other types stay in the list and keep
            // whatever id they had.
            if (bean.getTaskType() != 2) {
                continue;
            }
            // The id is assigned before the removal check, so ids follow the order of all type-2
            // tasks. For example, with targets 10, 20 and 30 and 20 already claimed, the list
            // keeps ids 0 and 2.
            bean.setTaskId(taskId++);
            if (spUtil.getBoolean(SharedPreferencesUtil.ANSWER_TASK + bean.getTotalProgress(), false)) {
                iterator.remove();
            }
        }
        return list;
    }
}
