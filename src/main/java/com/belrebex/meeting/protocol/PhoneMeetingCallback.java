/*
 * Receives server-initiated PhoneMeeting requests: registerHandler maps three request names to the
 * public __ methods here, and each of those decodes its PackBuffer payload and, on success, calls
 * the matching abstract notification. A payload that fails to decode returns 6 without calling the
 * subclass; a decoded one returns -90005 after the callback runs. Subclasses such as
 * PhoneMeetingAdapter supply the three notifications.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.dispatch.RequestHandler;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public abstract class PhoneMeetingCallback extends RequestHandler {
    protected abstract void businessCallHangUpCallback(String businessCallId);

    protected abstract void notifyUserStatus(ArrayList<MemberStatusInfo> list,int totalMemberAmount,String meetingid);
    
    protected abstract void notifyUserUpdateRecord(String meetingid,long versionights);

    @Override
    protected boolean registerHandler() {
        // The && chain stops at the first registration that returns false, so later ones are not
        // attempted and false is returned; each fourth argument is the name of a public method
        // below.
        return this.aaceMgr_.addRequestHandler("PhoneMeeting", "businessCallHangUpCallback", this, "__businessCallHangUpCallback", 0) && this.aaceMgr_.addRequestHandler("PhoneMeeting", "notifyUserStatus", this, "__notifyUserStatus", 0) && this.aaceMgr_.addRequestHandler("PhoneMeeting", "notifyUserUpdateRecord", this, "__notifyUserUpdateRecord", 0);
    }

    /**
     * Expects at least one field, the first being a string business call id; any fields after it
     * are left unread.
     */
    public int __businessCallHangUpCallback(byte[] payload) {
        PackBuffer pkbuf = new PackBuffer();
        pkbuf.setInput(payload);
        String businessCallId;
        try {
            byte next = pkbuf.getByte();
            if (next < (byte) 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            PackBuffer.FieldDesc _tdesc_peek_;
            _tdesc_peek_ = pkbuf.peekField();
            if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 3)) {
                businessCallId = pkbuf.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        } catch (PackException e) {
            // Decoding errors become a status return instead of propagating, and the subclass is
            // not notified.
            return 6;
        }
        businessCallHangUpCallback(businessCallId);
        return -90005;
    }

    /**
     * Expects a member list (tag 4, then an int count and that many MemberStatusInfo records), an
     * int total and a string meeting id, in that order.
     */
    public int __notifyUserStatus(byte[] payload) {
        PackBuffer pkbuf = new PackBuffer();
        pkbuf.setInput(payload);
        ArrayList<MemberStatusInfo> list = null;
        int totalMemberAmount = 0;
        String meetingid;
        try {
            byte next = pkbuf.getByte();
            if (next < (byte) 3) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            PackBuffer.FieldDesc _tdesc_peek_;
            _tdesc_peek_ = pkbuf.peekField();
            if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 4)) {
                int listSize = pkbuf.getInt();
                // Bounds the count to 0..10485760 before any list is allocated, so a corrupt size
                // cannot request a huge ArrayList.
                if (listSize > 10485760 || listSize < 0) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // With a count of zero no list is created, so notifyUserStatus receives null
                // rather than an empty list.
                if (listSize > 0) {
                    list = new ArrayList(listSize);
                }
                for (int index = 0; index < listSize; index++) {
                    MemberStatusInfo theInfo = null;
                    if (0 == 0) {
                        theInfo = new MemberStatusInfo();
                    }
                    // One bad member record throws PackException and fails the whole message with
                    // 6; no partial list is delivered.
                    theInfo.unpackData(pkbuf);
                    list.add(theInfo);
                }
                _tdesc_peek_ = pkbuf.peekField();
                if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 2)) {
                    totalMemberAmount = pkbuf.getInt();
                    _tdesc_peek_ = pkbuf.peekField();
                    if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 3)) {
                        meetingid = pkbuf.getString();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        } catch (PackException e) {
            return 6;
        }
        notifyUserStatus(list, totalMemberAmount, meetingid);
        return -90005;
    }
    
    /**
     * Expects a string meeting id followed by a tag-2 field read as a long, the same tag that
     * precedes the int total in __notifyUserStatus.
     */
    public int __notifyUserUpdateRecord(byte[] payload) {
    	 PackBuffer pkbuf = new PackBuffer();
         pkbuf.setInput(payload);
         long versionights = 0;
         String meetingid;
         try {
             byte next = pkbuf.getByte();
             if (next < (byte) 2) {
                 throw new PackException(3, "PACK_LENGTH_ERROR");
             }
             PackBuffer.FieldDesc _tdesc_peek_;
             
             _tdesc_peek_ = pkbuf.peekField();
             if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 3)) {
            	 meetingid = pkbuf.getString();
            	 _tdesc_peek_ = pkbuf.peekField();
                 if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 2)) {
                     versionights = pkbuf.getLong();
                 } else {
                     throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                 }
             } else {
                 throw new PackException(5, "PACK_TYPEMATCH_ERROR");
             }
         } catch (PackException e) {
             return 6;
         }
         notifyUserUpdateRecord(meetingid, versionights);
         return -90005;
    }
}
