/*
 * Stores and reads announcements through the DAO session from DatabaseManager, converting between
 * AnnouncementVo and the AnnouncementList entity. Writes and deletes are posted to the injected
 * Handler and run later on its thread, in the order they were posted. The query methods run
 * synchronously on the caller's thread. When no session is available, each operation does nothing
 * or returns null.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.AnnouncementList;
import com.belrebex.framework.database.generator.AnnouncementListDao;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.vo.youban.AnnouncementVo;

import java.util.ArrayList;
import java.util.List;

public class DbAnnouncementManager {
	/**
	 * Thread that runs the posted writes and deletes; its queue sets their order relative to each
	 * other.
	 */
	private Handler mHandler;
	
	public DbAnnouncementManager(Handler handler) {
		this.mHandler = handler;
	}
	
	/**
	 * Upserts by the entity's key, so an announcement already stored is overwritten rather than
	 * duplicated.
	 */
	public void refresh(final AnnouncementVo vo) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
				if (dbSession != null) {
					dbSession.getAnnouncementListDao().insertOrReplace(vo.getDbEntity());
				}
			}
		});
	}
	
	/**
	 * Entities are built from the list on the caller's thread before posting; the posted task then
	 * writes them all in one transaction.
	 */
	public void refresh(final List<AnnouncementVo> list) {
		final List<AnnouncementList> dblist = new ArrayList<AnnouncementList>();
		for (AnnouncementVo vo : list) {
			dblist.add(vo.getDbEntity());
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
                DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
                if (dbSession != null) {
            		// An empty input list skips the write entirely.
            		if (list.size() > 0) {
						dbSession.getAnnouncementListDao().insertOrReplaceInTx(dblist);
					}
                }
			}
		});
	}
	
	/**
	 * Returns all announcements newest first by release time, or null rather than an empty list
	 * when the table is empty or no session exists.
	 */
	public List<AnnouncementVo> query() {
		DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
		if (dbSession != null) {
			List<AnnouncementList> list = dbSession.getAnnouncementListDao()
					.queryBuilder().orderDesc(AnnouncementListDao.Properties.ReleaseTime).build().list();
			if (list != null && list.size() > 0) {
				List<AnnouncementVo> voList = new ArrayList<AnnouncementVo>();
				for (AnnouncementList dbAnnouncement : list) {
					AnnouncementVo announcementVo = new AnnouncementVo();
					announcementVo.setFromDb(dbAnnouncement);
					voList.add(announcementVo);
				}
				return voList;
			}
		}
		return null;
	}
	
	/**
	 * Same as query() but capped at number rows, so with five stored and number 3 only the three
	 * latest are returned.
	 */
	public List<AnnouncementVo> query(int number) {
		DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
		if (dbSession != null) {
			List<AnnouncementList> list = dbSession.getAnnouncementListDao()
					.queryBuilder().orderDesc(AnnouncementListDao.Properties.ReleaseTime).limit(number).build().list();
			if (list != null && list.size() > 0) {
				List<AnnouncementVo> voList = new ArrayList<AnnouncementVo>();
				for (AnnouncementList dbAnnouncement : list) {
					AnnouncementVo announcementVo = new AnnouncementVo();
					announcementVo.setFromDb(dbAnnouncement);
					voList.add(announcementVo);
				}
				return voList;
			}
		}
		return null;
	}
	
	/**
	 * Loads by primary key and returns null when the id is not stored or no session exists.
	 */
	public AnnouncementVo query(long announcementId) {
		DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
		if (dbSession != null) {
			AnnouncementList announcement = dbSession.getAnnouncementListDao().load(announcementId);
			if (announcement != null) {
				AnnouncementVo vo = new AnnouncementVo();
				vo.setFromDb(announcement);
				return vo;
			}
		}
		return null;
	}
	
	/**
	 * Clears the table asynchronously, so a query made right after this call can still see old
	 * rows until the handler runs the task.
	 */
	public void deleteAll() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
				if (dbSession != null) {
					dbSession.getAnnouncementListDao().deleteAll();
				}
			}
		});
	}
	
	/**
	 * Posted like the other writes; deleting a key that is not stored removes nothing.
	 */
	public void delete(final long announcementId) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
                DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
                if (dbSession != null) {
                	dbSession.getAnnouncementListDao().deleteByKey(announcementId);
                }
			}
		});
	}
}
