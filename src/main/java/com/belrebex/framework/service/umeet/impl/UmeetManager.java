/*
 * Wraps the asynchronous phone-meeting client for creating and closing meetings, adding, removing
 * and muting members, business calls, status and roles. Each method builds the request, starts the
 * async call, and posts the client's reply to the AppRuntime handler. There
 * `ApiErrorHandler.checkMeetingError` screens the return code, and the optional `ApiCallback`
 * hears only of success. Meeting creation stores the attendee list in a field and saves the
 * meeting id and start time through `UmeetDAO`. `closeMeet` clears the saved id and the
 * last-in-meeting flag that creation reads when its reply arrives.
 */
package com.belrebex.framework.service.umeet.impl;

import android.content.Context;
import android.text.TextUtils;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.Md5Util;
import com.belrebex.meeting.protocol.AddPeopleCallback;
import com.belrebex.meeting.protocol.BusinessCallCallback;
import com.belrebex.meeting.protocol.CancelMuteCallback;
import com.belrebex.meeting.protocol.CloseMeetingCallback;
import com.belrebex.meeting.protocol.CreateMeetingCallback;
import com.belrebex.meeting.protocol.DelPeopleCallback;
import com.belrebex.meeting.protocol.FinishBusinessCallCallback;
import com.belrebex.meeting.protocol.GetMeetingStatusCallback;
import com.belrebex.meeting.protocol.MuteCallback;
import com.belrebex.meeting.protocol.SetUserRoleCallback;
import com.belrebex.meeting.protocol.PhoneMeetingClient;
import com.belrebex.meeting.protocol.UserInfo;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.umeet.IUmeetManager;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeeting.UmeetDAO;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class UmeetManager implements IUmeetManager {

		public static final int TIPS_MUTE=1;
		public static final int TIPS_UNMUTE=2;

		/**
		 * Application context taken at construction; used only for the `UmeetDAO` preference reads
		 * and writes.
		 */
		Context mContext;
    	/**
    	 * Replaced wholesale by `asyCreateUmeet` and returned as-is by `getAttenderList`.
    	 */
    	public List<PhoneMemberVo> attenderList = new ArrayList<PhoneMemberVo>();
       
        public UmeetManager(){
            mContext =  BaseApplication.getInstance().getApplicationContext();
        }
       
    @Override
    public void asyCreateUmeet(final ArrayList<PhoneMemberVo> attenderList, final ApiCallback<String> callback) {
    	// Keeps a reference to the caller's list, not a copy, so later changes the caller makes to
    	// it show through `getAttenderList`.
    	this.attenderList = attenderList;
    	final long selectOrgId=UmeetDAO.getSelectOrgId(BaseApplication.getInstance());
    	
        String myName=AccountManager.getInstance().getName();
        String mypNum=AccountManager.getInstance().getPhone();
        
        UserInfo creatorInfo=new UserInfo();
        creatorInfo.setUsername(myName);
        creatorInfo.setMobile(mypNum);
        creatorInfo.setUid(AccountManager.getInstance().getUserId());
        ArrayList<UserInfo> taUserInfoList=new ArrayList<UserInfo>();
        // Builds the invitee list from every attendee except the current user, whose entry is
        // matched by comparing phone strings as stored, before any normalization.
        for(int i=0;i<attenderList.size();i++){
        	if(attenderList.get(i).getPhone().equals(mypNum)){
        		continue;
        	}
        	
        	 String phone = attenderList.get(i).getPhone();
             // Normalizes the number: a leading "+86" is cut, then dashes and spaces are removed,
             // e.g. "+86 139-1234-5678" becomes " 139-1234-5678" and then "13912345678".
             if(phone.startsWith("+86")){
                 phone = phone.substring(3,phone.length());
             }
             phone = phone.replace("-","");
             phone = phone.replace(" ", "");
             UserInfo info=new UserInfo();
             info.setMobile(phone);
             info.setUsername(attenderList.get(i).getName());
         	// The uid is set only when the attendee has a non-empty user id; other invitees go by
         	// mobile and name alone.
         	if(!TextUtils.isEmpty(attenderList.get(i).getUserId())){
         		info.setUid(attenderList.get(i).getUserId());
         	}
             taUserInfoList.add(info);
        }
        int appId = UrlConfig.APP_SOURCE;
        final boolean  isXiaoWo = AccountManager.getInstance().isXiaoWo();
        // Accounts flagged by `isXiaoWo` get twice the request timeout, 20000 instead of 10000.
        int timeout = isXiaoWo?20000:10000;
        PhoneMeetingClient.getInstance().createMeetingAsync(selectOrgId, 
        		creatorInfo, taUserInfoList, appId,new CreateMeetingCallback() {
	    
					@Override
					protected void process(final int retCode, final String meetId) {
						AppRuntime.getInstance().getHandler().post(new Runnable() {
							@Override
							public void run() {
						// Only a successful code reaches this block; the meeting id and a start
						// time, the current epoch millis as a string, are saved before the flag
						// check.
						if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
							UmeetDAO.putMeetIdToSharedpreference(mContext, meetId);
							UmeetDAO.putStartTime(BaseApplication.getInstance(),meetId,System.currentTimeMillis()+"");
										// If `closeMeet` ran while the request was pending, the
										// last-in-meeting flag is false, so the new meeting is
										// closed at once and the caller's callback never receives
										// its id.
										if(!UmeetDAO.getLastInUmeeting(mContext)){
											asyCloseUmeet(selectOrgId,meetId,null);
										}else{
											if(callback!=null){
												callback.onDataReceived(meetId);
											}
										}
						}
							}
						});
					}			        
		},timeout, true);
    }

	@Override
	public void asyCloseUmeet(final long orgId, String meetId, final ApiCallback<Void> callback) {
		//关闭会议
		PhoneMeetingClient.getInstance().closeMeetingAsync(orgId, meetId,new CloseMeetingCallback() {
			@Override
			protected void process(final int retCode) {
					AppRuntime.getInstance().getHandler().post(new Runnable() {
							
							@Override
							public void run() {
								if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
									if(callback!=null){
										callback.onDataReceived(null);
									}
								}
							}
					});
				}
		});
	}

	/**
	 * Invitees go through `transToCallUserList`, so unlike creation their numbers are sent without
	 * normalization and without a uid.
	 */
	@Override
	public void asyUmeetAddPsn(final long orgId, String meetId, ArrayList<PhoneMemberVo> attenderList, boolean isAdd, final ApiCallback<Void> callback) {
		//添加号码
		ArrayList<UserInfo> taUserList = transToCallUserList(attenderList);
        PhoneMeetingClient.getInstance().addPeopleAsync(orgId, meetId, taUserList, new AddPeopleCallback() {
				@Override
				protected void process(final int retCode) {
						AppRuntime.getInstance().getHandler().post(new Runnable() {
								
								@Override
								public void run() {
									if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
										if(callback!=null){
											callback.onDataReceived(null);
										}
									}
								}
						});
				}
			});
	}

	@Override
	public void asyUmeetDecrPsn(final long orgId, String meetId, String pNum, final ApiCallback<Void> callback) {
		//删除号码
		PhoneMeetingClient.getInstance().delPeopleAsync(orgId, meetId, pNum, new DelPeopleCallback() {

					@Override
					protected void process(final int retCode) {
						AppRuntime.getInstance().getHandler().post(new Runnable() {
								
								@Override
								public void run() {
									// Same reply pattern as the other calls: success on the
									// handler thread, then `onDataReceived(null)` only if a
									// callback was given.
									if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
										if(callback!=null){
											callback.onDataReceived(null);
										}
									}
								}
						});
					}   	 
				 });
	}

	/**
	 * The callback receives the user list returned by the client, not the `pNumList` that was
	 * sent.
	 */
	@Override
	public void asyUmeetPsnMute(final long orgId, String meetId, ArrayList<String> pNumList, final ApiCallback<ArrayList<String>> callback) {
		//静音
		PhoneMeetingClient.getInstance().muteAsync(orgId, meetId, pNumList,new MuteCallback() {
				
				@Override
				protected void process(final int retCode, final ArrayList<String> users) {
					AppRuntime.getInstance().getHandler().post(new Runnable() {
							
							@Override
							public void run() {
								if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
									if(callback!=null){
										callback.onDataReceived(users);
									}
								}
							}
					});
				}
			});
	}

	/**
	 * Mirrors `asyUmeetPsnMute`, passing the client's returned user list to the callback.
	 */
	@Override
	public void asyUmeetPsnUnMute(final long orgId, String meetId,ArrayList<String> pNumList, final ApiCallback<ArrayList<String>> callback) {
		//取消静音
		PhoneMeetingClient.getInstance().cancelMuteAsync(orgId, meetId, pNumList, new CancelMuteCallback() {

						@Override
						protected void process(final int retCode, final ArrayList<String> users) {
							AppRuntime.getInstance().getHandler().post(new Runnable() {
									
									@Override
									public void run() {
										if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
											if(callback!=null){
												callback.onDataReceived(users);
											}
										}
									}
							});
						}
	   	 });
	}

	/**
	 * The calling side is always the logged-in account's phone. The callee is `to`, normalized
	 * like meeting invitees: "+86" prefix cut, dashes and spaces removed.
	 */
	@Override
	public void asyBusinessCall(final long orgId,String accessNumber, String from, String to, final ApiCallback<String> callback) {
		
        String selfPhoneNum = AccountManager.getInstance().getPhone();
        String taPhoneNum= to;
        if(taPhoneNum.startsWith("+86")){
            taPhoneNum = taPhoneNum.substring(3,taPhoneNum.length());
        }
        taPhoneNum = taPhoneNum.replace("-","");
        taPhoneNum = taPhoneNum.replace(" ", "");
        
		PhoneMeetingClient.getInstance().businessCallAsync(orgId, selfPhoneNum ,
        		taPhoneNum, UrlConfig.APP_SOURCE, new BusinessCallCallback() {
			@Override
			protected void process(final int retCode, final String callId) {
				AppRuntime.getInstance().getHandler().post(new Runnable() {
						
						@Override
						public void run() {
							if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
								if(callback!=null){
									// The call id from the reply is what `asyCancelBussinessCall`
									// later needs to end the call.
									callback.onDataReceived(callId);
								}
							}
						}
				});
			}
		});
	}

	@Override
	public void asyCancelBussinessCall(final long orgId, String callId, final ApiCallback callback) {
		
		// The organization's `userType` is sent with the finish request. If no organization is
		// found for `orgId`, nothing is sent and the callback is never called.
		OrganizationVo org = DatabaseManager.getInstance().getContactManager().getOrgById(orgId);
		if(org!=null){
			final int userType=org.userType;
					PhoneMeetingClient.getInstance().finishBusinessCallAsync(orgId, callId, userType, new FinishBusinessCallCallback() {
								
								@Override
								protected void process(final int retCode) {
									AppRuntime.getInstance().getHandler().post(new Runnable() {
										
										@Override
										public void run() {
											if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
												if(callback!=null){
													callback.onDataReceived(null);
												}
											}
										}
									});
										
								}
								
							});
		}
	}

	/**
	 * Queried by meeting id only; the integer status is handed to the callback unchanged.
	 */
	@Override
	public void asyGetMeeetingStatus(String meetingId, final ApiCallback<Integer> callback) {
        
    	PhoneMeetingClient.getInstance().getMeetingStatusAsync(meetingId, new GetMeetingStatusCallback() {
				@Override
				protected void process(final int retCode,final int status) {
					AppRuntime.getInstance().getHandler().post(new Runnable() {
							
							@Override
							public void run() {
								if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
									if(callback!=null){
										callback.onDataReceived(status);
									}
								}
							}
					});
				}
			});

	}
	
	@Override
	public void asySetUserRole(final long orgId, String meetingId, String account,int role, final ApiCallback<Void> callback) {
        
    	PhoneMeetingClient.getInstance().setUserRoleAsync(orgId, meetingId,account,role,new SetUserRoleCallback() {
				@Override
				protected void process(final int retCode) {
					AppRuntime.getInstance().getHandler().post(new Runnable() {
							
							@Override
							public void run() {
								if (ApiErrorHandler.checkMeetingError(retCode, callback)) {
									if(callback!=null){
										callback.onDataReceived( null );
									}
								}
							}
					});
				}
			});
	}
	
    /**
     * Changes only local state: it sends no close request to the server. The cleared flag is what
     * makes a still-pending `asyCreateUmeet` close its new meeting.
     */
    @Override
    public void closeMeet(){
    	UmeetDAO.putLastInUmeeting(mContext, false);
		// The stored meeting id is reset to an empty string rather than removed.
		UmeetDAO.putMeetIdToSharedpreference(mContext, "");
	}
    
    //获取将号码排序后md5的串
    public String getMemberPhoneMD5(ArrayList<PhoneMemberVo> attenderList){
    	
    	long[] a = sortMemberByPhone(attenderList);
    	StringBuffer sBuf=new StringBuffer();
    	for(long str:a){
    		sBuf.append(str);
    	}
    	return Md5Util.md5(sBuf.toString());
    }
    
    private long[] sortMemberByPhone(ArrayList<PhoneMemberVo> attenderList){
        
        // A null list yields null rather than an empty array.
        if(attenderList==null){
            return null;
        }
        
        long[] pnArr=new long[attenderList.size()];
        for(int i=0;i<attenderList.size();i++){
            // Dashes and spaces are removed first; Long.parseLong still throws NumberFormatException
            // on any phone holding letters or other symbols.
            pnArr[i]=Long.parseLong(attenderList.get(i).getPhone().replace("-","").replace(" ", ""));
        }
        
        return  bubbleSort(pnArr);
    }
    
    /**
     * Sorts the array in place in ascending order and returns the same array. Each outer pass
     * moves the largest remaining value to the end, so the inner bound shrinks by one. For example
     * [3,1,2] becomes [1,3,2], then [1,2,3] in the first pass, and the second pass makes no swap.
     * An empty or one-element array skips the loops.
     */
    private long[] bubbleSort(long[] numbers) {
          for (int i = 0; i < numbers.length-1; i++) {
              for (int j = 0; j < numbers.length -1 - i; j++) {
                  if (numbers[j] > numbers[j+1]) {
                      long temp = numbers[j];
                      numbers[j] = numbers[j+1];
                      numbers[j+1] = temp;
                  }
              }
          
          }
          return numbers;
    }
    
    /**
     * Copies only mobile and name, as stored, into fresh `UserInfo` objects in the same order as
     * the input.
     */
    private ArrayList<UserInfo> transToCallUserList(ArrayList<PhoneMemberVo> attenderList){
    	ArrayList<UserInfo> callList=new ArrayList<UserInfo>();
    	for(int i=0;i<attenderList.size();i++){
    		UserInfo user=new UserInfo();
    		user.setMobile(attenderList.get(i).getPhone());
    		user.setUsername(attenderList.get(i).getName());
    		callList.add(user);
    	}
    	return callList;
    }

	/**
	 * Returns the live field, so callers see the list last passed to `asyCreateUmeet`, or an empty
	 * list before any creation.
	 */
	@Override
	public List<PhoneMemberVo> getAttenderList() {
		return attenderList;
	}
}
