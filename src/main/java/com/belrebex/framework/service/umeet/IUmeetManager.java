package com.belrebex.framework.service.umeet;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;

import java.util.ArrayList;
import java.util.List;

public interface IUmeetManager {


	public void closeMeet();
	
	/**
	 * 呼叫未接通的联系人
	 * @param seqId
	 * @param conferenceId
	 * @param tag
	 * @param promoterName
	 * @param callback
	 */
	public void asyBusinessCall(long seqId, String conferenceId, String tag, String promoterName, ApiCallback<String> callback);

	public void asyCreateUmeet(ArrayList<PhoneMemberVo> attenderList, ApiCallback<String> callback);
	/**
	 * 企业Id
	 * @param orgId
	 * @param attenderList
	 */
	public void asyUmeetAddPsn(long orgId, String meetingId, ArrayList<PhoneMemberVo> attenderList, boolean isIphone, ApiCallback<Void> callback);

	/**
	 * 企业Id
	 * @param meetingId
	 */

	public void asyCloseUmeet(long orgId, String meetingId, ApiCallback<Void> callback);
	/**
	 * 企业Id
	 * @param orgId
	 * @param meetingId
	 * @param callback
	 */
	 public void asyCancelBussinessCall(long orgId, String meetingId, ApiCallback callback);

	 /**
	  * 企业Id
	  * @param orgId
	  * @param meetingId
	  * @param uid
	  * @param callback
	  */
	 public void asyUmeetDecrPsn(long orgId, String meetingId, String uid, ApiCallback<Void> callback);
	 
	 /**
	  * 获取当前电话会议状态
	  * @param conferenceId
	  * @param callback
	  */
	 public void asyGetMeeetingStatus(String conferenceId, final ApiCallback<Integer> callback);
	 
	 /**
	  * 设置管理员和取消管理员
	  * @param orgId
	  * @param meetingId
	  * @param uids
	  * @param staus
	  * @param callback
	  */
	 public void asySetUserRole(long orgId, String meetingId, String uids,int staus, ApiCallback<Void> callback);
	 
	 
	 /**
	  * 禁言
	  * @param orgId
	  * @param meetingId
	  * @param uids
	  * @param callback
	  */
	 public void asyUmeetPsnMute(long orgId, String meetingId, ArrayList<String> uids, ApiCallback<ArrayList<String>> callback);
	 
	 /**
	  * 去掉禁言操作
	  * @param orgId
	  * @param meetingId
	  * @param whiteUids
	  * @param callback
	  */
	 public void asyUmeetPsnUnMute(long orgId, String meetingId, ArrayList<String> whiteUids, ApiCallback<ArrayList<String>> callback);


	public List<PhoneMemberVo> getAttenderList();
}
