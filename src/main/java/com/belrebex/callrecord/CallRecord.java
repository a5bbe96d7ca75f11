/*
 * Holds one call record and converts it to and from the tagged binary layout used by the record
 * service. The layout is a field-count byte, then for each of the eight fields a type tag followed
 * by its value, with the user list written as a count and nested UserInfo structs. size() must
 * give exactly the number of bytes packData writes, because callers allocate an output array of
 * that length before packing. unpackData reads the fields in the same order, rejects a count below
 * eight, and skips any extra trailing fields.
 */
package com.belrebex.callrecord;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;
import com.belrebex.meeting.protocol.UserInfo;

import java.util.ArrayList;

public class CallRecord implements PackStruct {
    /**
     * 通话时长
     */
    protected int duration;
    /**
     * 会议类型
     */
    protected int callType;
    /**
     * 企业id
     */
    protected long orgId;
    protected long startTime;
    protected long seqId;
    protected String meetingId;
    protected String promoterUid;
    /**
     * May be null. packData then writes a count of zero. unpackData leaves this field untouched
     * when it reads a zero count, so a freshly created record decodes an empty list as null.
     */
    protected ArrayList<UserInfo> meetingUser;

    /**
     * Lists the field names in the same order that packData writes them and unpackData reads them.
     */
    public static ArrayList<String> getFieldNames() {
        ArrayList<String> names = new ArrayList<String>(8);
        names.add("duration");
        names.add("callType");
        names.add("orgId");
        names.add("startTime");
        names.add("seqId");
        names.add("meetingId");
        names.add("promoterUid");
        names.add("meetingUser");
        return names;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getPromoterUid() {
        return promoterUid;
    }

    public void setPromoterUid(String promoterUid) {
        this.promoterUid = promoterUid;
    }

    public ArrayList<UserInfo> getMeetingUser() {
        return meetingUser;
    }

    public void setMeetingUser(ArrayList<UserInfo> meetingUser) {
        this.meetingUser = meetingUser;
    }

    @Override
    public int size() {
        // The fixed 10 bytes are the field-count byte, the eight type tags and the extra byte 6
        // written after the list's tag. The lines below add each value's encoded size.
        int ret = 10;
        ret += PackBuffer.getIntSize(this.duration);
        ret += PackBuffer.getIntSize(this.callType);
        ret += PackBuffer.getLongSize(this.orgId);
        ret += PackBuffer.getLongSize(this.startTime);
        ret += PackBuffer.getLongSize(this.seqId);
        ret += PackBuffer.getStringSize(this.meetingId);
        ret += PackBuffer.getStringSize(this.promoterUid);
        // A null list costs one byte, which matches the single zero byte packData writes for it.
        if (this.meetingUser == null) {
            ret += 1;
        } else {
            ret += PackBuffer.getIntSize(this.meetingUser.size());
            for (int i = 0; i < this.meetingUser.size(); i++) {
                ret += this.meetingUser.get(i).size();
            }
        }
        return ret;
    }

    @Override
    public void packData(PackBuffer buf) {
        // number of fields
        buf.packByte((byte) 8);
        // The TYPE_INT tag also precedes the three long fields, so int and long share one tag on
        // the wire.
        buf.packByte((byte) PackTypes.TYPE_INT);
        buf.packInt(this.duration);
        buf.packByte((byte) PackTypes.TYPE_INT);
        buf.packInt(this.callType);
        buf.packByte((byte) PackTypes.TYPE_INT);
        buf.packLong(this.orgId);
        buf.packByte((byte) PackTypes.TYPE_INT);
        buf.packLong(this.startTime);
        buf.packByte((byte) PackTypes.TYPE_INT);
        buf.packLong(this.seqId);
        buf.packByte((byte) PackTypes.TYPE_STRING);
        buf.packString(this.meetingId);
        buf.packByte((byte) PackTypes.TYPE_STRING);
        buf.packString(this.promoterUid);
        // The list field is tagged 4 and followed by a 6, then by the element count and each
        // UserInfo packed in turn. These two bytes are part of the fixed 10 counted in size().
        buf.packByte((byte) 4);
        buf.packByte((byte) 6);
        if (this.meetingUser == null) {
            buf.packByte((byte) 0);
        } else {
            buf.packInt(this.meetingUser.size());
            for (int i = 0; i < this.meetingUser.size(); i++) {
                this.meetingUser.get(i).packData(buf);
            }
        }
    }

    @Override
    public void unpackData(PackBuffer buf) throws PackException {
        int main_length = buf.unpackByte();

        // With fewer than eight fields the struct lacks values this class reads, so decoding fails
        // before any field is touched.
        if (main_length < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // Each field's tag is checked before its value is read. On a mismatch decoding stops, and
        // the fields decoded so far keep their new values.
        if (PackBuffer.matchType(buf.unpackFieldType().baseType, (byte) PackTypes.TYPE_INT) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.duration = buf.unpackInt();

        if (PackBuffer.matchType(buf.unpackFieldType().baseType, (byte) PackTypes.TYPE_INT) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.callType = buf.unpackInt();

        if (PackBuffer.matchType(buf.unpackFieldType().baseType, (byte) PackTypes.TYPE_INT) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.orgId = buf.unpackLong();

        if (PackBuffer.matchType(buf.unpackFieldType().baseType, (byte) PackTypes.TYPE_INT) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.startTime = buf.unpackLong();

        if (PackBuffer.matchType(buf.unpackFieldType().baseType, (byte) PackTypes.TYPE_INT) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.seqId = buf.unpackLong();

        if (PackBuffer.matchType(buf.unpackFieldType().baseType, (byte) PackTypes.TYPE_STRING) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.meetingId = buf.unpackString();

        if (PackBuffer.matchType(buf.unpackFieldType().baseType, (byte) PackTypes.TYPE_STRING) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.promoterUid = buf.unpackString();

        if (PackBuffer.matchType(buf.unpackFieldType().baseType, (byte) 4) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // The element count must lie between 0 and 10485760; any value outside that range fails
        // before a list is allocated.
        int meetingUserIdx = buf.unpackInt();
        if (meetingUserIdx > 10485760 || meetingUserIdx < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A zero count allocates nothing, so meetingUser keeps whatever value it had before.
        if (meetingUserIdx > 0) {
            this.meetingUser = new ArrayList<UserInfo>(meetingUserIdx);
        }
        for (int i = 0; i < meetingUserIdx; i++) {
            UserInfo temp = null;
            if (temp == null) {
                temp = new UserInfo();
            }
            temp.unpackData(buf);
            this.meetingUser.add(temp);
        }
        // skip fields added by newer protocol versions
        for (int i = 8; i < main_length; i++) {
            // For example, a main_length of 10 skips two trailing fields. This leaves the buffer
            // positioned just after this struct for whatever is read next.
            buf.skipField();
        }
    }

}
