/*
 * Stores the frequent-user list in a local table, converting between FrequentUserVo objects and
 * Frequent rows. Writes are posted to the handler given to the constructor and run later in its
 * queue order, while query reads at once on the calling thread. A query made right after a refresh
 * may therefore not see it yet. Each operation is skipped when the database manager has no
 * session.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Frequent;
import com.belrebex.framework.database.generator.FrequentDao;
import com.belrebex.framework.vo.contacts.FrequentUserVo;

import java.util.ArrayList;
import java.util.List;

public class DbFrequentManager {
	private Handler mHandler;

	public DbFrequentManager(Handler handler) {
		mHandler = handler;
	}

	public void refresh(final FrequentUserVo vo) {
		mHandler.post(new Runnable() {
			public void run() {
				DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
				if (mSession != null) {
					mSession.getFrequentDao().insertOrReplace(vo.getGroupFromDb());
				}
			}
		});

	}

	/**
	 * Deletes the stored row whose key is uid.
	 */
	public void delete(final String uid) {
		mHandler.post(new Runnable() {
			public void run() {
				DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
				if (mSession != null) {
					mSession.getFrequentDao().deleteByKey(uid);
				}
			}
		});

	}

	/**
	 * A null list returns at once and leaves stored entries untouched; an empty list clears them.
	 */
	public void refresh(List<FrequentUserVo> list) {
		if (list == null) {
			return;
		}
		// Rows are converted on the caller's thread before posting, so later changes to the passed
		// list do not change what is stored.
		final List<Frequent> list1 = new ArrayList<Frequent>();
		for (FrequentUserVo vo : list) {
			list1.add(vo.getGroupFromDb());
		}
		// replace all stored entries with the given list
		mHandler.post(new Runnable() {
			public void run() {
				DaoSession mSession = DatabaseManager.getInstance().getDaoSession();
				if (mSession != null) {
					// Clearing first drops users missing from the new list; the clear and the
					// insert are separate steps, not one transaction.
					mSession.getFrequentDao().deleteAll();
					mSession.getFrequentDao().insertOrReplaceInTx(list1);
				}
			}
		});
	}

	/**
	 * Returns rows in load order without sorting, or null when the table is empty or no session
	 * exists.
	 */
	public List<FrequentUserVo> query() {
		List<FrequentUserVo> bl = null;
		DaoSession daos = DatabaseManager.getInstance().getDaoSession();
		if (daos != null) {
			FrequentDao mFrequentDao = daos.getFrequentDao();
			List<Frequent> list = mFrequentDao.loadAll();
			if (list != null && list.size() > 0) {
				bl = new ArrayList<FrequentUserVo>();
				for (Frequent ft : list) {
					FrequentUserVo vo = new FrequentUserVo();
					vo.setGroupFromDb(ft);
					bl.add(vo);
				}
			}
		}
		return bl;
	}

}
