/*
 * Reports the member list of a phone meeting together with a status code and the id of the meeting
 * it belongs to.
 */
package com.belrebex.framework.event;

import com.belrebex.meeting.protocol.MemberStatusInfo;

import java.util.ArrayList;

/**
 * The member states of a phone meeting changed.
 */
public class UserStatusEvent {
    /**
     * Holds the caller's list itself, not a copy.
     */
    public ArrayList<MemberStatusInfo> members;
    public int status;
    public String meetId;

    public UserStatusEvent(ArrayList<MemberStatusInfo> members, int status, String meetId) {
        this.members = members;
        this.status = status;
        this.meetId = meetId;
    }
}
