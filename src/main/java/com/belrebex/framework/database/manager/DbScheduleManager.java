/*
 * Reads and writes schedule rows through the session held by the DatabaseManager singleton,
 * converting between Schedule entities and ScheduleVo objects. Lookups run at once on the calling
 * thread. Every write and delete is wrapped in a Runnable posted to the Handler given at
 * construction, so the call returns before the work happens and the posted jobs run in order on
 * that handler's thread. Each step fetches the session again and does nothing, or returns null,
 * when it is missing. A read made right after a write call may not see that write yet.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Schedule;
import com.belrebex.framework.database.generator.ScheduleDao;
import com.belrebex.framework.database.generator.ScheduleDao.Properties;
import com.belrebex.framework.vo.calendar.ScheduleVo;

import java.util.ArrayList;
import java.util.List;

public class DbScheduleManager {
	/**
	 * Its thread runs every write of this class, and the writes queue in the order they were
	 * posted.
	 */
	private Handler mHandler;

	public DbScheduleManager(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * Loads by primary key and returns null both when there is no session and when no row has this
	 * sid, so callers cannot tell the two cases apart.
	 */
	public ScheduleVo queryBySid(long sid) {
		DaoSession mDaoSession = DatabaseManager.getInstance().getDaoSession();
		if (mDaoSession == null)
			return null;
		Schedule dbEntry = mDaoSession.getScheduleDao().load(sid);
		ScheduleVo vo = new ScheduleVo();
		if (dbEntry != null)
			vo.getFromDb(dbEntry);
		else
			vo = null;
		return vo;
	}

	/**
	 * Keeps rows whose ScheduleTime lies between start and end with both ends included, as SQL
	 * BETWEEN does, sorted earliest first; start=100, end=200 keeps rows at 100 and at 200. With
	 * no session it returns null, not an empty list.
	 */
	public List<ScheduleVo> queryByTime(long start, long end) {
		List<ScheduleVo> list = new ArrayList<ScheduleVo>();
		DaoSession mDaoSession = DatabaseManager.getInstance().getDaoSession();
		if (mDaoSession == null)
			return null;

		List<Schedule> dbList = mDaoSession.getScheduleDao().queryBuilder()
				.where(Properties.ScheduleTime.between(start, end))
				.orderAsc(Properties.ScheduleTime).build().list();
		if (dbList != null && dbList.size() >= 0) {
			for (Schedule dbEntry : dbList) {
				ScheduleVo vo = new ScheduleVo();
				vo.getFromDb(dbEntry);
				list.add(vo);
			}
		}
		return list;
	}

	public String getMediaFilePath(long sid) {
		ScheduleVo vo = this.queryBySid(sid);
		// Null when the session or the row is missing, or when the stored path is itself null.
		return vo == null ? null : vo.mediaLocalPath;
	}

	/**
	 * Replaces any row with the same key. vo is converted only when the runnable runs, so changes
	 * made to it after this call but before then are saved as well.
	 */
	public void refresh(final ScheduleVo vo) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession == null)
					return;
				Schedule dbEntry = vo.convertToDb();
				mDaoSession.getScheduleDao().insertOrReplace(dbEntry);

			}
		});
	}

	/**
	 * The row is read and saved on the handler thread, so a write posted before this call is
	 * already in the copy being changed. A missing sid is skipped.
	 */
	public void refresh(final long sid, final int priority) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession == null)
					return;
				// The lookup runs here on the handler thread, so the read, the change and the save
				// form one queued step.
				final ScheduleVo vo = DbScheduleManager.this.queryBySid(sid);
				if (vo == null)
					return;
				vo.priority = priority;
				Schedule dbEntry = vo.convertToDb();
				mDaoSession.getScheduleDao().insertOrReplace(dbEntry);

			}
		});
	}

	/**
	 * Same timing as the priority overload: the path is set on a copy read and saved on the
	 * handler thread. A missing sid is skipped.
	 */
	public void refresh(final long sid, final String mediaLocalPath) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession == null)
					return;
				final ScheduleVo vo = DbScheduleManager.this.queryBySid(sid);
				if (vo == null)
					return;
				vo.mediaLocalPath = mediaLocalPath;
				Schedule dbEntry = vo.convertToDb();
				mDaoSession.getScheduleDao().insertOrReplace(dbEntry);

			}
		});
	}

	/**
	 * The whole batch is written in one transaction. An empty list still posts a runnable, which
	 * then writes nothing. The list is read only when the runnable runs.
	 */
	public void refresh(final List<ScheduleVo> list) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession == null)
					return;
				if (list.size() > 0) {
					List<Schedule> dbList = new ArrayList<Schedule>();
					for (ScheduleVo vo : list) {
						Schedule dbEntry = vo.convertToDb();
						dbList.add(dbEntry);
					}
					mDaoSession.getScheduleDao().insertOrReplaceInTx(dbList);
				}
			}
		});
	}

	/**
	 * A key with no row deletes nothing.
	 */
	public void deleteBySid(final long scheduleId) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession == null)
					return;
				mDaoSession.getScheduleDao().deleteByKey(scheduleId);
			}
		});
	}
	
	public void deleteByTime(final String startTime,final String endTime){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession == null)
					return;
				// Deletes straight in the database, then clears the session cache so objects
				// already loaded for these rows are not returned by the session.
				mDaoSession.getScheduleDao().queryBuilder().where(Properties.ScheduleTime.between(startTime, endTime)).buildDelete().executeDeleteWithoutDetachingEntities();
				mDaoSession.clear();
			}
		});
	}

	public void deleteMailInfo(final String attachId) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession == null)
					return;

				ScheduleDao dao = mDaoSession.getScheduleDao();
				// Blanks the MailInfo column of every schedule whose MailInfo equals attachId and
				// keeps the rows. attachId is bound as a parameter, not pasted into the SQL.
				// Unlike deleteByTime, the session is not cleared afterwards.
				dao.getDatabase().execSQL("update " + dao.getTablename() + " set " + Properties.MailInfo.columnName + "=''" + "where " + Properties.MailInfo.columnName + "=?", new Object[] { attachId });

			}
		});
	}

	/**
	 * Removes every schedule row, queued behind any writes posted earlier.
	 */
	public void deleteAll() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession == null)
					return;
				mDaoSession.getScheduleDao().deleteAll();
			}
		});
	}
}
