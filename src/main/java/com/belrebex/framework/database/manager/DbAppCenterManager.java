/*
 * Caches app-center entries by turning each AppInfo into an AppCenter entity for storage and
 * rebuilding AppInfo objects from those rows on read. Inserts, replacements and deletions are
 * posted to the shared Handler, so they run in order on its thread. The two query methods read
 * synchronously on the caller's thread and return null when nothing matches or no session exists.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.AppCenter;
import com.belrebex.framework.database.generator.AppCenterDao;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.vo.appcenter.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class DbAppCenterManager {
	
	/**
	 * Package-private handler whose thread runs every posted write and delete.
	 */
	Handler mHandler;

	public DbAppCenterManager(Handler handler) {
		super();
		this.mHandler = handler;
	}
	
	/**
	 * Upserts one entry by key, replacing a stored row with the same key.
	 */
	public void refresh(final AppInfo info) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
                DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
                if (dbSession != null) {
                	dbSession.getAppCenterDao().insertOrReplace(info.getFromDb());
                }
			}
		});
	}

	/**
	 * With isDelete true the table is cleared before the insert, so afterwards it holds exactly
	 * the given entries; with false they are merged in by key. Entities are built from the list on
	 * the caller's thread before posting.
	 */
	public void refresh(final List<AppInfo> list, final boolean isDelete) {
		final List<AppCenter> dblist = new ArrayList<AppCenter>();
		for(AppInfo info:list){
			dblist.add(info.getFromDb());
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				// The write runs directly within this task, so it keeps its place in the handler
				// queue relative to later tasks.
				new Runnable() {
					@Override
					public void run() {
						DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
						if (dbSession != null) {
							AppCenterDao appCenterDao = dbSession.getAppCenterDao();
							if(isDelete)
								appCenterDao.deleteAll();
							appCenterDao.insertOrReplaceInTx(dblist);
						}
					}
				}.run();
			}
		});
	}
	
	public void delete(final AppInfo info) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
                DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
                if (dbSession != null) {
                	AppCenterDao appCenterDao = dbSession.getAppCenterDao();
                	// The entity passed to deleteInTx is matched by its key, so only the row with
                	// that key is removed.
                	if(appCenterDao != null)
                		appCenterDao.deleteInTx(info.getFromDb());
                }
			}
		});
	}
	
	/**
	 * Results are ordered by Sequence descending, so an entry with sequence 9 comes before one
	 * with sequence 2.
	 */
	public List<AppInfo> query() {
		DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
		if (dbSession != null) {

            List<AppCenter> list = dbSession.getAppCenterDao()
                    .queryBuilder().orderDesc(AppCenterDao.Properties.Sequence).build().list();
            if (list != null && list.size() > 0) {
                List<AppInfo> apps = new ArrayList<AppInfo>();
                for (AppCenter appCenterDb : list) {
                    AppInfo app = new AppInfo(appCenterDb);
                    apps.add(app);
                }
                return apps;
            }

		}
		return null;
	}
	
	public AppInfo query(String appId) {
		DaoSession dbSession = DatabaseManager.getInstance().getDaoSession();
		if (dbSession != null) {
            // If several rows share the appId, only the one with the largest Sequence is returned.
            List<AppCenter> list = dbSession.getAppCenterDao()
                    .queryBuilder().where(AppCenterDao.Properties.AppId.eq(appId)).orderDesc(AppCenterDao.Properties.Sequence).build().list();
            if (list != null && list.size() > 0) {
                AppCenter appCenter = list.get(0);
                AppInfo appInfo = new AppInfo(appCenter);
                return appInfo;
            }

		}
		return null;
	}
}
