/*
 * Stores daily step counts through greenDAO, keyed by date. Writes are posted to the Handler given
 * at construction and run on that Handler's thread. Both getSteps overloads query at once on the
 * caller's thread, so a read issued right after insert may not see the new row yet.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Steps;
import com.belrebex.framework.database.generator.StepsDao;

import java.util.List;

/**
 * 计步数据
 */
public class DbStepsManager {
    private Handler mHandler;

    public DbStepsManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * 插入或替换步数记录
     *
     * @param date 日期
     * @param step 步数
     */
    public void insert(final long date, final int step, final int goal) {
        // If no DaoSession exists when the task runs, the record is dropped without notice.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    Steps steps = new Steps();
                    steps.setDate(date);
                    steps.setSteps(step);
                    steps.setGoal(goal);
                    // A second insert for the same date replaces the earlier row.
                    daoSession.getStepsDao().insertOrReplace(steps);
                }
            }
        });
    }

    /**
     * 获取一天步数
     *
     * @param date 日期
     */
    public Steps getSteps(long date) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // load looks the row up by primary key, so date must match the stored key exactly; no
            // match or no session returns null.
            Steps s = daoSession.getStepsDao().load(date);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /**
     * 获取多天步数
     *
     * @param endTime   结束日期
     * @param startTime 开始日期
     */
    public int getSteps(long startTime, long endTime) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        int step = 0;
        if (daoSession != null) {
            // between includes both ends, so rows dated exactly startTime or endTime are counted.
            // With two rows of 3000 and 4500 steps the result is 7500; no rows, or no session,
            // gives 0.
            List<Steps> list = daoSession.getStepsDao().queryBuilder().where(StepsDao.Properties.Date.between(startTime, endTime)).build().list();
            if (list != null && list.size() > 0) {
                for (Steps steps : list) {
                    step = step + steps.getSteps().intValue();
                }
            }
        }
        return step;
    }

}
