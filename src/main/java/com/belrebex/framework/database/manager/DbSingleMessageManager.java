/*
 * Keeps one-to-one chat messages in the database, converting between MessageVo objects and
 * SingleMessage entities. Writes and deletes are posted to the Handler given at construction and
 * run later, in order. Queries run at once on the calling thread and build each result with
 * MessageVo.getMessageVo from the row's type. The refresh methods also add type 1 messages to the
 * CacheManager single-message store at once on the calling thread, so the store can hold a message
 * before its database write has run.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.framework.database.generator.SingleMessageDao;
import com.belrebex.framework.vo.im.MessageVo;

import java.util.ArrayList;
import java.util.List;

public class DbSingleMessageManager {

	private Handler mHandler;

	public DbSingleMessageManager(Handler handler) {
		this.mHandler = handler;
	}

	// 刷新消息
	public void refresh(final MessageVo message) {
		// The entity is built now on the calling thread, so changes to message after this call are
		// not saved; only the write is deferred.
		final SingleMessage singleMessage = message.getSingleFromDb();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession != null) {
					mDaoSession.getSingleMessageDao().insertOrReplace(
							singleMessage);
				}
			}
		});

		// Only status 0 messages reach the cache here, and addSingleMessageEntry keeps just type
		// 1. A status 0, type 1 message is cached, while a status 0, type 2 message is not.
		if (message.status == 0) {
			addSingleMessageEntry(singleMessage);
		}
	}

	// 刷新消息
	public void refresh(final long localId, final MessageVo message) {
		// Moves a message from its temporary key localId to the key of its entity, built now from
		// message.
		final SingleMessage singleMessage = message.getSingleFromDb();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession != null) {
					SingleMessageDao singleMessagedao = mDaoSession
							.getSingleMessageDao();
					// Inserts under the new key first and then deletes the row under localId.
					// localId must differ from the entity's key, or the delete removes the row
					// just written.
					singleMessagedao.insertOrReplace(singleMessage);
					singleMessagedao.deleteByKey(localId);
				}
			}
		});

		// Unlike the single-message refresh, this caches without checking status.
		addSingleMessageEntry(singleMessage);
	}

	public void refresh(List<MessageVo> list) {
		// Every entity is built now on the calling thread. An empty list posts a runnable that
		// writes nothing.
		final List<SingleMessage> dbList = new ArrayList<SingleMessage>();
		for (MessageVo message : list) {
			dbList.add(message.getSingleFromDb());
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession != null && dbList.size() > 0) {
					mDaoSession.getSingleMessageDao().insertOrReplaceInTx(
							dbList);
				}
			}
		});

		// Caches each type 1 entry at once, before the transaction has run.
		for (SingleMessage singleMessage : dbList) {
			addSingleMessageEntry(singleMessage);
		}

	}

	// 从数据库中查出某个cid最新的limit条消息
	public List<MessageVo> queryByCid(String cid, int limit) {
		// Rows come newest first. The result is null rather than an empty list when nothing
		// matches or there is no session.
		List<MessageVo> mailList = null;
		DaoSession mDaoSession = DatabaseManager.getInstance().getDaoSession();
		if (mDaoSession != null) {
			List<SingleMessage> list = mDaoSession.getSingleMessageDao().queryBuilder()
					.where(SingleMessageDao.Properties.Cid.eq(cid))
					.orderDesc(SingleMessageDao.Properties.Time).limit(limit)
					.build().list();

			if (list != null && list.size() > 0) {
				mailList = new ArrayList<MessageVo>();
				for (SingleMessage dbMessage : list) {
					MessageVo message = MessageVo.getMessageVo(dbMessage.getType());
					message.setSingleFromDb(dbMessage);
					mailList.add(message);
				}
			}
		}
		return mailList;
	}

	/**
	 * 查询消息，之前time之前的消息
	 */
	public List<MessageVo> queryByCid(String cid, long time) {
		// Pages backward: at most 20 rows strictly older than time, newest first. If the previous
		// page's oldest row has time 1000, passing 1000 returns up to 20 rows with time below
		// 1000.
		List<MessageVo> mailList = null;
		DaoSession mDaoSession = DatabaseManager.getInstance().getDaoSession();
		if (mDaoSession != null) {
			List<SingleMessage> list = mDaoSession.getSingleMessageDao().queryBuilder()
					.where(SingleMessageDao.Properties.Cid.eq(cid), SingleMessageDao.Properties.Time.lt(time))
					.orderDesc(SingleMessageDao.Properties.Time).limit(20)
					.build().list();

			if (list != null && list.size() > 0) {
				mailList = new ArrayList<MessageVo>();
				for (SingleMessage dbMessage : list) {
					MessageVo message = MessageVo.getMessageVo(dbMessage.getType());
					message.setSingleFromDb(dbMessage);
					mailList.add(message);
				}
			}
		}
		return mailList;
	}
	
	/**
	 * 根据cid和type查询消息
	 */
	public List<MessageVo> queryByCidAndType(String cid, int type) {
		// No limit: every matching row is returned, newest first, or null if there are none.
		List<MessageVo> mailList = null;
		DaoSession mDaoSession = DatabaseManager.getInstance().getDaoSession();
		if (mDaoSession != null) {
			List<SingleMessage> list = mDaoSession.getSingleMessageDao().queryBuilder()
					.where(SingleMessageDao.Properties.Cid.eq(cid), SingleMessageDao.Properties.Type.eq(type))
					.orderDesc(SingleMessageDao.Properties.Time)
					.build().list();

			if (list != null && list.size() > 0) {
				mailList = new ArrayList<MessageVo>();
				for (SingleMessage dbMessage : list) {
					MessageVo message = MessageVo.getMessageVo(dbMessage.getType());
					message.setSingleFromDb(dbMessage);
					mailList.add(message);
				}
			}
		}
		return mailList;
	}

	/**
	 * 根据mid查找消息
	 */
	public MessageVo query(long mid) {
		// Null when there is no session or no row has this mid.
		DaoSession mDaoSession = DatabaseManager.getInstance().getDaoSession();
		if (null != mDaoSession) {
			SingleMessage dbEntry = mDaoSession.getSingleMessageDao().load(mid);
			if (dbEntry != null) {
				MessageVo message = MessageVo.getMessageVo(dbEntry.getType());

				message.setSingleFromDb(dbEntry);
				return message;
			}

		}
		return null;
	}

	/**
	 * 删除某个cid的单聊
	 */
	public void deleteFromCid(final String cid) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession != null) {
					// Deletes straight in the database without detaching cached entities, and
					// unlike DbScheduleManager.deleteByTime it does not clear the session
					// afterwards.
					mDaoSession.getSingleMessageDao().queryBuilder()
							.where(SingleMessageDao.Properties.Cid.eq(cid))
							.buildDelete()
							.executeDeleteWithoutDetachingEntities();
				}

			}
		});

	}

	// 删除一条消息 message删除
	public void delete(final MessageVo message) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession != null) {
					// message is converted on the handler thread, and the row is matched by the
					// key of that entity.
					mDaoSession.getSingleMessageDao().delete(
							message.getSingleFromDb());
				}
			}
		});
	}

	/**
	 * 根据mid删除
	 */
	public void delete(final long mid) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession != null) {
					mDaoSession.getSingleMessageDao().deleteByKey(mid);
				}
			}
		});
	}

	public void deleteAll() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DaoSession mDaoSession = DatabaseManager.getInstance()
						.getDaoSession();
				if (mDaoSession != null) {
					// Clears the table only; entries already added to the CacheManager store stay
					// there.
					mDaoSession.getSingleMessageDao().deleteAll();
				}
			}
		});
	}

	/**
	 * Ignores null and any type other than 1, and stores the content keyed by mid.
	 */
	private void addSingleMessageEntry(SingleMessage message) {
		if (message != null && message.getType() == 1) {
			CacheManager.instance.getSingleMessageStore().add(message.getMid(),  message.getContent(), false);
		}
	}
}
