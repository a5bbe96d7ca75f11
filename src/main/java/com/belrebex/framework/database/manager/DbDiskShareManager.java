/*
 * Keeps a local table of cloud-disk shares in step with share models, using the DAO from the
 * database manager's session. The single-share refresh, the list delete, the delete by id and
 * deleteAll are posted to the handler given to the constructor, so they run later in that
 * handler's queue order. The list refresh, the model delete and both queries run at once on the
 * calling thread. Each method does nothing, or returns null, when no session exists, and queries
 * turn stored rows back into share models.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.DiskShare;
import com.belrebex.framework.database.generator.DiskShareDao;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;

import java.util.ArrayList;
import java.util.List;

public class DbDiskShareManager {
	/**
	 * Handler whose thread runs the posted writes; posts run in queue order, so a refresh posted
	 * before a delete is applied first.
	 */
	private Handler mHandler;

	public DbDiskShareManager(Handler handler) {
		mHandler = handler;
	}

	public void refresh(final DiskUserShareModel model) {

		mHandler.post(new Runnable() {
			public void run() {
				DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
				if (mSession != null) {
					mSession.getDiskShareDao().insertOrReplace(model.getDbModel());
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread: first removes stored rows whose state is 0, then saves each
	 * incoming model for which isOrdDir is false. Each of these models takes the state of a
	 * remaining stored row with the same share id, and an empty stored state becomes 0. Example:
	 * stored share X with state "2" plus incoming X saves X with state 2.
	 */
	public void refresh(final List<DiskUserShareModel> list, final ApiCallback<List<DiskUserShareModel>> callback) {
		DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
		if (mSession != null) {
			DiskShareDao mDaoShare = mSession.getDiskShareDao();
			// delete entries whose state is 0
			mDaoShare.queryBuilder().where(DiskShareDao.Properties.State.eq(0)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			// insert new data, keeping the stored state of existing shares

			List<DiskShare> shareList = mDaoShare.queryBuilder().orderDesc(DiskShareDao.Properties.SharedTime).build()
					.list();
			List<DiskShare> inserlist = new ArrayList<DiskShare>();
			// An empty incoming list writes nothing, but the state-0 rows have already been
			// deleted.
			if (list.size() > 0) {
				for (DiskUserShareModel model : list) {

					if (!model.isOrdDir()) {
						// Linear scan over every stored row; if several rows share the id, the
						// last match sets the state.
						for (int i = 0; i < shareList.size(); i++) {
							if (shareList.get(i).getShareId().equals(model.getShareId())) {
								// A stored state that is not numeric makes Integer.valueOf throw,
								// which stops the refresh before anything is inserted.
								model.setState(TextUtils.isEmpty(shareList.get(i).getState()) ? 0 : Integer
										.valueOf(shareList.get(i).getState()));
							}
						}
						inserlist.add(model.getDbModel());
					}
				}
				mDaoShare.insertOrReplaceInTx(inserlist);
			}

			if (callback != null) {
				// The callback runs on the main handler and calls query there, so it sees the
				// saved rows and gets null if the table is empty.
				AppRuntime.getInstance().getMainHandler().post(new Runnable() {

					@Override
					public void run() {
						callback.onDataReceived(query());
					}
				});
			}

		}
	}

	public void deleteAll() {
		mHandler.post(new Runnable() {
			public void run() {
				DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
				if (mSession != null) {
					mSession.getDiskShareDao().deleteAll();
				}
			}
		});
	}

	/**
	 * Sorted by object type ascending, then newest shared time first; returns null rather than an
	 * empty list when nothing is stored or no session exists.
	 */
	public List<DiskUserShareModel> query() {
		DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
		List<DiskUserShareModel> bl = null;
		if (mSession != null) {

			List<DiskShare> list = mSession.getDiskShareDao().queryBuilder()
					.orderAsc(DiskShareDao.Properties.ObjectType).orderDesc(DiskShareDao.Properties.SharedTime).build()
					.list();
			if (list != null && list.size() > 0) {
				bl = new ArrayList<DiskUserShareModel>();
				for (DiskShare db : list) {
					bl.add(new DiskUserShareModel().setFromdb(db));
				}
			}
		}
		return bl;
	}

	public void delete(final List<DiskUserShareModel> list) {
		mHandler.post(new Runnable() {
			public void run() {
				DaoSession mSession = DatabaseManager.getInstance().getDaoSession();

				if (mSession != null) {
					DiskShareDao mDaoShare = mSession.getDiskShareDao();

					List<DiskShare> inserlist = new ArrayList<DiskShare>();

					for (DiskUserShareModel model : list) {
						inserlist.add(model.getDbModel());
					}
					mDaoShare.deleteInTx(inserlist);
				}
			}
		});
	}

	/**
	 * Unlike the other deletes, this runs at once on the caller's thread and deletes by the
	 * model's share id as key.
	 */
	public void delete(final DiskUserShareModel model) {
		DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
		if (mSession != null) {
			DiskShareDao mDaoShare = mSession.getDiskShareDao();
			mDaoShare.deleteByKeyInTx(new String[] { model.getShareId() });
		}
	}

	public void delete(final String shareId) {
		mHandler.post(new Runnable() {
			public void run() {
				DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
				if (mSession != null) {
					mSession.getDiskShareDao().deleteByKeyInTx(new String[] { shareId });
				}
			}
		});
	}

	/**
	 * Matches shares whose object name contains key anywhere, newest first. The key goes into the
	 * LIKE pattern as it is, so % or _ in it act as wildcards. Returns null when nothing matches.
	 */
	public List<DiskUserShareModel> queryByKey(String key) {
		DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
		List<DiskUserShareModel> bl = null;
		if (mSession != null) {

			List<DiskShare> list = mSession.getDiskShareDao().queryBuilder()
					.where(DiskShareDao.Properties.ObjectName.like("%" + key + "%"))
					.orderDesc(DiskShareDao.Properties.SharedTime).build().list();
			if (list != null && list.size() > 0) {
				bl = new ArrayList<DiskUserShareModel>();
				for (DiskShare db : list) {
					bl.add(new DiskUserShareModel().setFromdb(db));
				}
			}
		}
		return bl;
	}
}
