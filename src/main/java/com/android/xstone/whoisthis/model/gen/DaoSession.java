/*
 * Holds one DAO per entity type for a single unit of work against the database. The constructor
 * copies each shared DaoConfig from the map DaoMaster built and gives the copy its own identity
 * scope. It then builds the DAO on that copy and registers the DAO under its entity class, so
 * entity-based session calls find the right table. clear empties all five identity caches at once.
 */
package com.android.xstone.whoisthis.model.gen;

import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;
import com.android.xstone.whoisthis.model.bean.LuckDrawRecordBean;
import com.android.xstone.whoisthis.model.bean.QuestionVideoBean;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.bean.StatisticalRecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; their identity scopes are what clear empties.
     */
    private final DaoConfig dailyTaskRecordBeanDaoConfig;
    private final DaoConfig luckDrawRecordBeanDaoConfig;
    private final DaoConfig questionVideoBeanDaoConfig;
    private final DaoConfig quizRecordBeanDaoConfig;
    private final DaoConfig statisticalRecordBeanDaoConfig;

    private final DailyTaskRecordBeanDao dailyTaskRecordBeanDao;
    private final LuckDrawRecordBeanDao luckDrawRecordBeanDao;
    private final QuestionVideoBeanDao questionVideoBeanDao;
    private final QuizRecordBeanDao quizRecordBeanDao;
    private final StatisticalRecordBeanDao statisticalRecordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map; a missing map entry throws here.
        dailyTaskRecordBeanDaoConfig = daoConfigMap.get(DailyTaskRecordBeanDao.class).clone();
        // With IdentityScopeType.Session this sets up a key-to-entity cache; with None no cache is
        // kept.
        dailyTaskRecordBeanDaoConfig.initIdentityScope(type);

        luckDrawRecordBeanDaoConfig = daoConfigMap.get(LuckDrawRecordBeanDao.class).clone();
        luckDrawRecordBeanDaoConfig.initIdentityScope(type);

        questionVideoBeanDaoConfig = daoConfigMap.get(QuestionVideoBeanDao.class).clone();
        questionVideoBeanDaoConfig.initIdentityScope(type);

        quizRecordBeanDaoConfig = daoConfigMap.get(QuizRecordBeanDao.class).clone();
        quizRecordBeanDaoConfig.initIdentityScope(type);

        statisticalRecordBeanDaoConfig = daoConfigMap.get(StatisticalRecordBeanDao.class).clone();
        statisticalRecordBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are scoped, so each DAO starts with its session's
        // cache.
        dailyTaskRecordBeanDao = new DailyTaskRecordBeanDao(dailyTaskRecordBeanDaoConfig, this);
        luckDrawRecordBeanDao = new LuckDrawRecordBeanDao(luckDrawRecordBeanDaoConfig, this);
        questionVideoBeanDao = new QuestionVideoBeanDao(questionVideoBeanDaoConfig, this);
        quizRecordBeanDao = new QuizRecordBeanDao(quizRecordBeanDaoConfig, this);
        statisticalRecordBeanDao = new StatisticalRecordBeanDao(statisticalRecordBeanDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession methods that take an entity can
        // dispatch to the right table.
        registerDao(DailyTaskRecordBean.class, dailyTaskRecordBeanDao);
        registerDao(LuckDrawRecordBean.class, luckDrawRecordBeanDao);
        registerDao(QuestionVideoBean.class, questionVideoBeanDao);
        registerDao(QuizRecordBean.class, quizRecordBeanDao);
        registerDao(StatisticalRecordBean.class, statisticalRecordBeanDao);
    }
    
    /**
     * Drops cached entities so that later loads read fresh rows; objects already handed out are
     * not changed.
     */
    public void clear() {
        dailyTaskRecordBeanDaoConfig.clearIdentityScope();
        luckDrawRecordBeanDaoConfig.clearIdentityScope();
        questionVideoBeanDaoConfig.clearIdentityScope();
        quizRecordBeanDaoConfig.clearIdentityScope();
        statisticalRecordBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on every call for the session's lifetime.
     */
    public DailyTaskRecordBeanDao getDailyTaskRecordBeanDao() {
        return dailyTaskRecordBeanDao;
    }

    public LuckDrawRecordBeanDao getLuckDrawRecordBeanDao() {
        return luckDrawRecordBeanDao;
    }

    public QuestionVideoBeanDao getQuestionVideoBeanDao() {
        return questionVideoBeanDao;
    }

    public QuizRecordBeanDao getQuizRecordBeanDao() {
        return quizRecordBeanDao;
    }

    public StatisticalRecordBeanDao getStatisticalRecordBeanDao() {
        return statisticalRecordBeanDao;
    }

}
