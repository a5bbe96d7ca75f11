/*
 * Gives empty bodies to all three PhoneMeetingCallback notifications, so a subclass overrides only
 * those it needs and the rest are silently dropped.
 */
package com.belrebex.meeting.protocol;

import java.util.ArrayList;

public class PhoneMeetingAdapter extends PhoneMeetingCallback {

    @Override
    public void notifyUserStatus(ArrayList<MemberStatusInfo> list,int totalMemberAmount, String meetingid) {

    }

    @Override
    public void businessCallHangUpCallback(String businessCallId) {
		
		
    }
        
	@Override
	public void notifyUserUpdateRecord(String meetingid,long versionights){
		
	}
    
}
