/*
 * Receives callbacks from the phone meeting protocol layer. A member status change is wrapped in a
 * UserStatusEvent and posted on the default EventBus for any subscriber, and then each member's
 * state is logged. A call-record update notice starts a phone record sync. A business call hang-up
 * is accepted and left unhandled.
 */
package com.belrebex.qoffice.biz.umeeting.push;

import com.belnevio.freeza.util.Logger;
import com.belrebex.framework.event.UserStatusEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.meeting.protocol.MemberStatusInfo;
import com.belrebex.meeting.protocol.PhoneMeetingCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 会议内推送消息处理类，
 */

public class UmeetPushMessage extends PhoneMeetingCallback {


    @Override
    protected void notifyUserStatus(ArrayList<MemberStatusInfo> arrayLists, int status,String meetingId) {
        UserStatusEvent userSDKStatusInfoEvent =new UserStatusEvent(arrayLists,status,meetingId);
        EventBus.getDefault().post(userSDKStatusInfoEvent);
        showStatusLog(arrayLists,status);
    }


    /**
     * Does nothing; a hang-up needs no work here.
     */
    @Override
    protected void businessCallHangUpCallback(String meetingId) {
    }

    @Override
    protected void notifyUserUpdateRecord(String sessionId, long updateTime) {
        //需要同步通话记录
        ServiceManager.getInstance().getPhoneRecordManager().syncRecord();
    }

    private  void showStatusLog(ArrayList<MemberStatusInfo> arrayLists,int metingStatus){
        // Writes one log line per member, each with the same meeting status.
        for(int i=0;i<arrayLists.size();i++){
            Logger.log("UmeetPushMessage",arrayLists.get(i).getMobile()+" " + arrayLists.get(i).getRole()+" " + arrayLists.get(i).isForbidden()+" connectStatus "  + arrayLists.get(i).getConnectStatus() +" meetingstatus " + metingStatus);
        }
    }
}
