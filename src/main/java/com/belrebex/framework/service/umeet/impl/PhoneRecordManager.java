/*
 * Serves call history from the local database and keeps it in step with the remote call record
 * service. Each read runs its query on BackgroundTaskRunner and posts the result to the AppRuntime
 * handler, so callbacks never run on the worker thread. getAllRecord and getUnreceiverRecord share
 * handleRecord, which folds matching rows into one entry with a count and fills in missing
 * departments. Deletes ask the server to delete without waiting for an answer, delete locally at
 * once, then point the conversation list at the newest record left. syncRecord uses a stored
 * sequence id as a watermark for fetching newer records.
 */
package com.belrebex.framework.service.umeet.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.callrecord.CallRecord;
import com.belrebex.callrecord.CallRecordService;
import com.belrebex.callrecord.ClearRecordCallback;
import com.belrebex.callrecord.DeleteRecordCallback;
import com.belrebex.callrecord.LatestRecordCallback;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.umeet.IPhoneRecordManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.biz.umeeting.bean.UmeetHistoryTagEvent;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhoneRecordManager implements IPhoneRecordManager {
	@Override
	public void getAllRecord(final ApiCallback<List<PhoneRecordVo>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				List<PhoneRecordVo> data = DatabaseManager.getInstance().getPhoneRecordManager().queryAll();
				handleRecord(data, callback);
			}
		});
	}

	@Override
	public void getUnreceiverRecord(final ApiCallback<List<PhoneRecordVo>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				List<PhoneRecordVo> data = DatabaseManager.getInstance().getPhoneRecordManager().queryUnreceiver();
				handleRecord(data, callback);
			}
		});
	}

	/**
	 * Folds rows into the first row seen with the same MD5Tag, date, type and unread state,
	 * raising that row's count. For example, rows A(unread), A(unread), A(read) for one tag and
	 * date give two entries with counts 2 and 1, when counts start at 0. The merged entries are
	 * the original row objects, mutated in place.
	 */
	final void handleRecord(List<PhoneRecordVo> data, final ApiCallback<List<PhoneRecordVo>> callback) {
		final List<PhoneRecordVo> result = new ArrayList<PhoneRecordVo>();
		List<PhoneRecordVo> updateData = new ArrayList<PhoneRecordVo>();
		if (data != null && data.size() > 0) {
			for (PhoneRecordVo phoneRecordVo : data) {
				boolean flag = false;
				// A linear scan over the entries built so far, so the cost grows with the number
				// of rows times the number of distinct groups.
				for (PhoneRecordVo vo : result) {
					final boolean voIsUnReceiver = phoneRecordVo.isUnread();
					final boolean resultIsUnReceiver = vo.isUnread();
					final boolean voIsSingleMeeting = phoneRecordVo.MD5Tag.equals(vo.MD5Tag) && phoneRecordVo.date.equals(vo.date) && phoneRecordVo.type==vo.type;
					if (voIsSingleMeeting && voIsUnReceiver==resultIsUnReceiver) {
						vo.count++;
						flag = true;
						break;
					}
				}
				if (!flag) {
					// Only a zero count becomes 1; a stored nonzero count is kept and later
					// matches add to it.
					if (phoneRecordVo.count == 0) {
						phoneRecordVo.count = 1;
					}
					// Rows with no department get one filled in: the contact's organisation name,
					// or the "my friends" string if the user is only a friend.
					if(phoneRecordVo.isSingleMeeting() && TextUtils.isEmpty(phoneRecordVo.department)){
						if(phoneRecordVo.umeetMembers!=null&&phoneRecordVo.umeetMembers.size()>0){
							PhoneMemberVo m = phoneRecordVo.getP2pMember();
							if(m!=null){
								long uid =0;
								// A user id that does not parse leaves uid at 0, which skips both
								// lookups below.
								try {
									uid=Long.valueOf(m.getUserId());
								} catch (Exception e) {
								}
								if(uid>0){
									UserVo userVo = DatabaseManager.getInstance().getContactManager().getUserByUid(uid);
									if(userVo!=null){
										phoneRecordVo.department = userVo.orgName;
										updateData.add(phoneRecordVo);
									}else if(ServiceManager.getInstance().getFriendManager().getFriend(uid+"")!=null){
										phoneRecordVo.department = BaseApplication.getInstance().getString(R.string.my_friends);
										updateData.add(phoneRecordVo);
									}
								}
							}
						}
					}
					result.add(phoneRecordVo);
				}
			}
			// Enriched rows go back to the database manager's refresh with false; syncRecord
			// passes true only on the first sync.
			if(updateData.size()>0){
				DatabaseManager.getInstance().getPhoneRecordManager().refresh(updateData, false);
			}
		}
		// Posted even when there is no data, so the callback still runs, with an empty list.
		AppRuntime.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onDataReceived(result);
				}
			}
		});
	}

	@Override
	public void getMultiAllRecord(final ApiCallback<List<PhoneRecordVo>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				// Only type 2 rows are read and grouped by MD5Tag alone, so one entry covers all
				// dates and both unread states for that tag.
				List<PhoneRecordVo> data = DatabaseManager.getInstance().getPhoneRecordManager().queryByType(2);
				final List<PhoneRecordVo> result = new ArrayList<PhoneRecordVo>();
				if (data != null && data.size() > 0) {
					for (PhoneRecordVo phoneRecordVo : data) {
						boolean flag = false;
						for (PhoneRecordVo vo : result) {
							if (phoneRecordVo.MD5Tag.equals(vo.MD5Tag)) {
								vo.count++;
								flag = true;
								break;
							}
						}
						if (!flag) {
							if (phoneRecordVo.count == 0) {
								phoneRecordVo.count = 1;
							}
							result.add(phoneRecordVo);
						}
					}
				}
				AppRuntime.getInstance().getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onDataReceived(result);
						}
					}
				});
			}
		});
	}

	@Override
	public void getRecord(final String md5tag, final String date, final int type, final ApiCallback<List<PhoneRecordVo>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				// The query result goes to the callback as returned, with no grouping.
				final List<PhoneRecordVo> result = DatabaseManager.getInstance().getPhoneRecordManager().query(md5tag, date, type);
				AppRuntime.getInstance().getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onDataReceived(result);
						}
					}
				});
			}
		});
	}

	@Override
	public void getMissedRecord(final String md5tag, final String date, final int type, final ApiCallback<List<PhoneRecordVo>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				final List<PhoneRecordVo> result = DatabaseManager.getInstance().getPhoneRecordManager().queryMissed(md5tag, date, type);
				AppRuntime.getInstance().getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onDataReceived(result);
						}
					}
				});
			}
		});
	}

	@Override
	public void getReceivedRecord(final String md5tag,final String date,final int type,final ApiCallback<List<PhoneRecordVo>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				final List<PhoneRecordVo> result = DatabaseManager.getInstance().getPhoneRecordManager().queryReceived(md5tag, date, type);
				AppRuntime.getInstance().getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onDataReceived(result);
						}
					}
				});
			}
		});
	}

	@Override
	public void delRecordByTag(String md5tag, int type) {
		// Unlike the reads, runs on the caller's thread; the empty date is passed as query's date
		// argument.
		List<PhoneRecordVo> list = DatabaseManager.getInstance().getPhoneRecordManager().query(md5tag, "", type);
		if (list.size() > 0) {
			ArrayList<Long> seqIds = new ArrayList<Long>();
			for (PhoneRecordVo phoneRecordVo : list) {
				seqIds.add(phoneRecordVo.seqId);
			}
			// The server delete is fired asynchronously and its result code is ignored; the local
			// delete below happens whatever the server answers.
			CallRecordService.getInstance().delUserCallRecordAsync(UrlConfig.APP_SOURCE, seqIds, new DeleteRecordCallback() {
				@Override
				protected void process(int code) {
				}
			});
			DatabaseManager.getInstance().getPhoneRecordManager().delete(list);
			// The conversation list is pointed at the newest record that is left, from
			// getLastHistory.
			ServiceManager.getInstance().getConversationManager().refreshPhoneRecord(getLastHistory());
			// The event has a null payload and tells listeners that the history changed.
			EventBus.getDefault().post(new UmeetHistoryTagEvent(null));
		}
	}

	@Override
	public void delRecordByTagAndTime(String md5tag, String beginTime, int timeLong, boolean isMissed) {
		List<PhoneRecordVo> list = null;
		if (isMissed) {
			list = DatabaseManager.getInstance().getPhoneRecordManager().queryMissed(md5tag, beginTime, timeLong);
		} else {
			list = DatabaseManager.getInstance().getPhoneRecordManager().query(md5tag, beginTime, timeLong);
		}
		if (list != null && list.size() > 0) {
			ArrayList<Long> seqIds = new ArrayList<Long>();
			for (PhoneRecordVo phoneRecordVo : list) {
				seqIds.add(phoneRecordVo.seqId);
			}
			CallRecordService.getInstance().delUserCallRecordAsync(UrlConfig.APP_SOURCE, seqIds, new DeleteRecordCallback() {
				@Override
				protected void process(int code) {
				}
			});
			DatabaseManager.getInstance().getPhoneRecordManager().delete(list);
			ServiceManager.getInstance().getConversationManager().refreshPhoneRecord(getLastHistory());
			EventBus.getDefault().post(new UmeetHistoryTagEvent(null));
		}
	}

	@Override
	public void delAllMulti() {
		// Type 2 is the same value getMultiAllRecord queries, so this clears exactly what that
		// list shows; no history event is posted here.
		CallRecordService.getInstance().clearUserCallRecordAsync(UrlConfig.APP_SOURCE, 2, new ClearRecordCallback() {
			@Override
			protected void process(int code) {
			}
		});
		DatabaseManager.getInstance().getPhoneRecordManager().deleteRecordByType(2);
		ServiceManager.getInstance().getConversationManager().refreshPhoneRecord(getLastHistory());
	}

	@Override
	public void delAll(){
		CallRecordService.getInstance().clearUserCallRecordAsync(UrlConfig.APP_SOURCE, -1, new ClearRecordCallback() {
			@Override
			protected void process(int code) {
			}
		});
		DatabaseManager.getInstance().getPhoneRecordManager().deleteAll();
		// Nothing is left after deleteAll, so the conversation entry is refreshed with null and
		// not with a query result.
		ServiceManager.getInstance().getConversationManager().refreshPhoneRecord(null);
	}

	@Override
	public void syncRecord() {
		// The watermark is the seqId of the newest record stored by a previous sync; 0 means no
		// sync has stored one yet.
		final long seqId = PreferenceStore.getInstance().getLong("phone_record_new", 0L);
		CallRecordService.getInstance().getLastestRecordAsync(seqId, UrlConfig.APP_SOURCE, 50, false, new LatestRecordCallback() {
			@Override
			protected void process(int code, final ArrayList<CallRecord> items, boolean flag) {
				// Any nonzero code is dropped silently and the watermark stays, so the next call
				// asks again from the same point.
				if (code == 0) {
					// The database write and the watermark update run on the handler's thread.
					AppRuntime.getInstance().getHandler().post(new Runnable() {
						@Override
						public void run() {
							ArrayList<PhoneRecordVo> list = new ArrayList<PhoneRecordVo>();
							for (CallRecord callRecord : items) {
								//判断是否为非法的记录。若没有主叫,则是非法记录，丢掉
								if (!TextUtils.isEmpty(callRecord.getPromoterUid())) {
									list.add(new PhoneRecordVo(callRecord));
								}
							}
							// True is passed only when the sync started from watermark 0.
							DatabaseManager.getInstance().getPhoneRecordManager().refresh(list, seqId == 0);
							// Element 0 is taken as the newest record, so both the watermark and
							// the conversation entry come from it; if every item was dropped as
							// having no promoter, the watermark does not move.
							if (list.size() > 0) {
								PreferenceStore.getInstance().putLong("phone_record_new", list.get(0).seqId);
								PhoneRecordVo record = list.get(0);
								ServiceManager.getInstance().getConversationManager().refreshPhoneRecord(record);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Returns whatever queryFirst gives, which may be null when no records remain.
	 */
	private PhoneRecordVo getLastHistory() {
		PhoneRecordVo newPhoneRecord = DatabaseManager.getInstance().getPhoneRecordManager().queryFirst();
		return newPhoneRecord;
	}
}
