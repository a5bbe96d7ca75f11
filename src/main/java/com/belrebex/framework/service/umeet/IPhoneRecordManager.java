/*
 * Declares the phone call history operations: asynchronous reads that hand grouped or filtered
 * PhoneRecordVo lists to an ApiCallback, deletes by contact tag, time or type, and a sync step
 * that pulls new history from the server.
 */
package com.belrebex.framework.service.umeet;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;

import java.util.List;

public interface IPhoneRecordManager {
	/*获取所有电话记录*/
	void getAllRecord(final ApiCallback<List<PhoneRecordVo>> callback);

	/*获取所有未接电话记录*/
	void getUnreceiverRecord(final ApiCallback<List<PhoneRecordVo>> callback);

	/*获取多人电话记录*/
	void getMultiAllRecord(final ApiCallback<List<PhoneRecordVo>> callback);

	/*获取当前联系人电话记录*/
	void getRecord(final String md5tag, final String date, final int type, final ApiCallback<List<PhoneRecordVo>> callback);
	
	/*获取单方当前联系人电话未接记录*/
	void getMissedRecord(final String md5tag, final String date, final int type, final ApiCallback<List<PhoneRecordVo>> callback);

	/*获取单方当前联系人电话已接记录*/
	void getReceivedRecord(final String md5tag, final String date, final int type, final ApiCallback<List<PhoneRecordVo>> callback);

	/*根据md5tag和type删除电话信息*/
	void delRecordByTag(String md5tag, int type);

	/*根据md5tag和type及日期删除电话信息*/
	void delRecordByTagAndTime(String md5tag, String beginTime, int timeLong, boolean isMissed);
	
	/*删除所有多方电话记录*/
	void delAllMulti();
	
	/**
	 * Removes every call record of every type, not only the multi-party ones that delAllMulti
	 * removes.
	 */
	void delAll();
	
	/*同步新历史*/
	void syncRecord();
}
