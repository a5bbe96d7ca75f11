/*
 * Client stubs for a remote service addressed as "PhoneMeeting". Each operation has a static pack
 * method that turns its arguments into a byte array, a static parse method that turns a CallResult
 * into an int status code plus optional out values, and instance methods that join the two through
 * the inherited callSync, callAsync or callOneWay. Every pack method writes a leading byte equal
 * to the number of fields that follow, then for each field a type tag byte and the value, into an
 * array whose length is summed beforehand from PackBuffer.sizeOf* and element size() calls. Most
 * operations come as a blocking call returning a status code and an async call returning
 * callAsync's boolean; hang-up, notifyUserStatus and notifyUserUpdateRecord go out one-way.
 * Callers reach the class through the lazily built shared instance from getInstance; the static
 * pack and parse helpers keep no state.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends CallInvoker, whose callSync, callAsync and callOneWay carry every request made here;
 * this class supplies the encoding, the decoding and one shared instance.
 */
public class PhoneMeetingClient extends CallInvoker {

    /**
     * Static so that every thread calling getInstance locks the same object while the shared
     * client is being created.
     */
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * Stays null until the first getInstance call builds the client; after that every call returns
     * this same object.
     */
    private static PhoneMeetingClient instance = null;

    /**
     * Returns the shared client and creates it on first use: the unlocked check returns quickly
     * once the instance exists, and the check repeated under the lock stops two threads that both
     * saw null from each constructing one.
     */
    public static PhoneMeetingClient getInstance() {
        if (instance != null) return instance;
        lock.lock();
        try {
            // A second thread that was waiting on the lock finds the instance already built here
            // and returns it instead of replacing it.
            if (instance != null) return instance;
            instance = new PhoneMeetingClient();
        } finally {
            lock.unlock();
        }
        // Reached by the thread that created the instance, and also after the unlock by any thread
        // that read null before the lock but found nothing to do.
        return instance;
    }

    //*****************
    // createMeeting
    //*****************
    public static byte[] packCreateMeeting(long uid, UserInfo creator, ArrayList<UserInfo> members,
                                           int flag) {
        // Fields are uid, creator and members, plus flag when it is nonzero. The array is
        // allocated from packLength before any write, so the length sum below has to count every
        // byte the writes produce.
        PackBuffer p = new PackBuffer();
        byte protocol = 3;
        if (flag != 0) protocol = 4;       //flag为0时不打包该参数，字段数为3，否则为4
        // The 5 counts the one-byte writes for the three fixed fields: the field count, the tag
        // before uid, the tag before creator, and the list tag and element tag before members.
        // Example: flag 0 and an empty list give 5 + sizeOfLong(uid) + creator.size() +
        // sizeOfInt(0).
        int packLength = 5 + PackBuffer.sizeOfLong(uid) + creator.size();

        //计算members打包需要空间
        if (members == null) packLength++;
        else {
            // A non-null list adds its size prefix, and each UserInfo adds its own size(), which
            // has to match what its packData writes for the buffer to come out full.
            packLength += PackBuffer.sizeOfInt(members.size());
            for (int i = 0; i < members.size(); i++) {
                packLength += members.get(i).size();
            }
        }

        //判断参数是否打包
        if (protocol != 3) packLength += 1 + PackBuffer.sizeOfInt(flag);

        // A null list takes one extra byte, counted by the increment above, because a single 0
        // byte is written in its place.
        byte[] packInternal = new byte[packLength];
        p.setOutBuffer(packInternal);
        // The field count is written first and decides whether the trailing flag field is present,
        // 3 or 4 as set above.
        p.writeByte((byte) protocol);
        // Tag 2 goes before integer values, uid here; the parse methods require the same tag
        // before readInt.
        p.writeByte((byte) 2);
        p.writeLong(uid);
        // Tag 6 goes before a UserInfo, whose own packData then writes its contents into the same
        // buffer.
        p.writeByte((byte) 6);
        creator.packData(p);
        // A list is written as tag 4, then the element tag (6 for UserInfo), then the size and the
        // elements in list order.
        p.writeByte((byte) 4);
        p.writeByte((byte) 6);
        // In place of a size and elements a null list is written as a single 0 byte, which is the
        // extra byte counted for the null case.
        if (members == null) p.writeByte((byte) 0);
        else {
            p.writeInt(members.size());
            for (int i = 0; i < members.size(); i++) {
                members.get(i).packData(p);
            }
        }

        //判断参数是否打包
        if (protocol != 3) {
            // The optional int field is written only when the count byte said 4, so both this test
            // and the count depend on the same flag check.
            p.writeByte((byte) 2);
            p.writeInt(flag);
        }
        // Returned only once every field is written; the buffer is the array allocated above.
        return packInternal;
    }

    /**
     * Decodes a createMeeting reply into a status code and a string. A nonzero code from
     * callResult itself is returned untouched; otherwise the first int in the data is the service
     * status, followed by one string field copied into holder.
     */
    public static int parseCreateMeetingResult(CallResult callResult, StringHolder holder) {
        int code = callResult.getCode();
        if (code != 0) return code;

        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        // Preset so that, if the status int itself cannot be read, the return below yields -90006.
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
            return code;
        }
        // The string is read even when the service status is nonzero, so holder can be set while
        // an error code is returned.
        try {
            // Both checks throw into the catch below, so a missing field or a wrong tag is handled
            // like truncated data.
            if (p.fieldCount() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            // Tag 3 is the one every pack method in this class writes before a string.
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            holder.setValue(p.readString());
        } catch (PackException ex) {
            // A decode failure only replaces a success status. Example: status 0 with no string
            // field returns -90006, while status 7 with no string field returns 7 and leaves
            // holder untouched.
            if (code == 0) code = -90006;
        }
        return code;
    }

    /**
     * Blocking call with the default timeout of 10000 and retries allowed.
     */
    public int createMeeting(long uid, UserInfo creator, ArrayList<UserInfo> members,
                             int flag, StringHolder result) {
        return createMeeting(uid, creator, members, flag, result, 10000, true);
    }

    /**
     * Packs the arguments, sends them with callSync and decodes the reply; result receives the
     * returned string, and the return value is parseCreateMeetingResult's code.
     */
    public int createMeeting(long uid, UserInfo creator, ArrayList<UserInfo> members,
                             int flag, StringHolder result, int timeout, boolean allowRetry) {
        byte[] packInternal = PhoneMeetingClient.packCreateMeeting(uid, creator, members, flag);
        CallResult cr = callSync("PhoneMeeting", "createMeeting", packInternal, timeout, allowRetry);
        return parseCreateMeetingResult(cr, result);
    }

    /**
     * Non-blocking form with the same defaults as the blocking one.
     */
    public boolean createMeetingAsync(long uid, UserInfo creator, ArrayList<UserInfo> members,
                                      int flag, CreateMeetingCallback handler) {
        return createMeetingAsync(uid, creator, members, flag, handler, 10000, true);
    }

    /**
     * Encodes exactly as the blocking form, but the reply goes to handler through callAsync and is
     * not decoded here; the boolean is whatever callAsync returns.
     */
    public boolean createMeetingAsync(long uid, UserInfo creator, ArrayList<UserInfo> members, int flag,
                                      CreateMeetingCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal = PhoneMeetingClient.packCreateMeeting(uid, creator, members, flag);
        return callAsync("PhoneMeeting", "createMeeting", packInternal, handler, timeout, allowRetry);
    }

    //**********************
    // getMeetingStatus
    //**********************
    public static byte[] packGetMeetingStatus(String meetingId) {
        // One string field: the 2 covers the field count byte and the tag 3 before meetingId.
        PackBuffer p = new PackBuffer();
        byte[] packInternal = new byte[2 + PackBuffer.sizeOfString(meetingId)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 1);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        return packInternal;
    }

    /**
     * Same steps as the other parsers: transport code, then service status, then one int field
     * with tag 2 whose value goes into holder.
     */
    public static int parseGetMeetingStatusResult(CallResult callResult, IntHolder holder) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
            return code;
        }
        try {
            if (p.fieldCount() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // Only reached after both checks pass, so holder is not changed when the field is
            // missing or mistyped.
            int value = p.readInt();
            holder.setValue(value);
        } catch (PackException ex) {
            // As in every parser here, a nonzero service status survives a failed value read; only
            // a success turns into -90006.
            if (code == 0) code = -90006;
        }
        return code;
    }

    /**
     * Blocking call with the default timeout of 10000 and retries allowed.
     */
    public int getMeetingStatus(String meetingId, IntHolder result) {
        return getMeetingStatus(meetingId, result, 10000, true);
    }

    /**
     * The remote method name passed here is the same string used by getMeetingStatusAsync, so both
     * forms reach the same service method.
     */
    public int getMeetingStatus(String meetingId, IntHolder result, int timeout, boolean allowRetry) {
        byte[] packInternal = PhoneMeetingClient.packGetMeetingStatus(meetingId);
        CallResult cr = callSync("PhoneMeeting", "getMeeetingStatus", packInternal, timeout, allowRetry);
        return parseGetMeetingStatusResult(cr, result);
    }

    /**
     * Non-blocking form with the same defaults as the blocking one.
     */
    public boolean getMeetingStatusAsync(String meetingId, GetMeetingStatusCallback handler) {
        return getMeetingStatusAsync(meetingId, handler, 10000, true);
    }

    /**
     * The reply is handed to handler through callAsync and is not decoded by this method.
     */
    public boolean getMeetingStatusAsync(String meetingId,
                                         GetMeetingStatusCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal = PhoneMeetingClient.packGetMeetingStatus(meetingId);
        return callAsync("PhoneMeeting", "getMeeetingStatus", packInternal, handler, timeout, allowRetry);
    }

    //*****************
    // closeMeeting
    //*****************
    public static byte[] packCloseMeeting(long uid, String meetingId) {
        // Two fields, uid then meetingId; 3 covers the field count byte and the two tags.
        PackBuffer p = new PackBuffer();
        byte[] packInternal = new byte[3 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(meetingId)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 2);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        return packInternal;
    }

    /**
     * This reply carries only a status int; any data after it is not read.
     */
    public static int parseCloseMeetingResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        // The empty catch relies on the preset: unreadable data yields -90006, a readable status
        // is returned as is.
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    /**
     * Blocking call with the default timeout of 10000 and retries allowed.
     */
    public int closeMeeting(long uid, String meetingId) {
        return closeMeeting(uid, meetingId, 10000, true);
    }

    /**
     * Returns the code from parseCloseMeetingResult, which is the transport code when that is
     * nonzero.
     */
    public int closeMeeting(long uid, String meetingId, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packCloseMeeting(uid, meetingId);
        CallResult cr = callSync("PhoneMeeting", "closeMeeting", packInternal, timeout, allowRetry);
        return parseCloseMeetingResult(cr);
    }

    /**
     * Non-blocking form with the same defaults as the blocking one.
     */
    public boolean closeMeetingAsync(long uid, String meetingId, CloseMeetingCallback handler) {
        return closeMeetingAsync(uid, meetingId, handler, 10000, true);
    }

    /**
     * Same bytes as the blocking form; the reply goes to handler through callAsync.
     */
    public boolean closeMeetingAsync(long uid, String meetingId,
                                     CloseMeetingCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packCloseMeeting(uid, meetingId);
        return callAsync("PhoneMeeting", "closeMeeting", packInternal, handler, timeout, allowRetry);
    }

    //****************
    // addPeople
    //****************
    public static byte[] packAddPeople(long uid, String meetingId,
                                       ArrayList<UserInfo> members) {
        // The 5 counts the field count byte, the tags before uid and meetingId, and the list and
        // element tags; a null list adds one more byte for the 0 written in place of the size.
        PackBuffer p = new PackBuffer();
        int packLength = 5 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(meetingId);

        //计算members打包所需空间
        if (members == null) packLength++;
        else {
            // A non-null list adds its size prefix plus each UserInfo's size(), which has to match
            // what its packData writes.
            packLength += PackBuffer.sizeOfInt(members.size());
            for (int i = 0; i < members.size(); i++) {
                packLength += members.get(i).size();
            }
        }
        byte[] packInternal = new byte[packLength];
        p.setOutBuffer(packInternal);
        // Three fields: uid, meetingId, then the member list.
        p.writeByte((byte) 3);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        // The UserInfo list uses the same tag 4 then tag 6 header as in packCreateMeeting.
        p.writeByte((byte) 4);
        p.writeByte((byte) 6);
        // A null list becomes a single 0 byte, the extra byte counted for the null case above.
        if (members == null) p.writeByte((byte) 0);
        else {
            p.writeInt(members.size());
            for (int i = 0; i < members.size(); i++) {
                members.get(i).packData(p);
            }
        }
        return packInternal;
    }

    /**
     * Status-only reply: the transport code if nonzero, otherwise the service status, or -90006
     * when that cannot be read.
     */
    public static int parseAddPeopleResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int addPeople(long uid, String meetingId,
                         ArrayList<UserInfo> members) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return addPeople(uid, meetingId, members, 10000, true);
    }

    /**
     * Packs with packAddPeople, sends with callSync and returns parseAddPeopleResult's code.
     */
    public int addPeople(long uid, String meetingId,
                         ArrayList<UserInfo> members, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packAddPeople(uid, meetingId, members);
        CallResult cr = callSync("PhoneMeeting", "addPeople", packInternal, timeout, allowRetry);
        return parseAddPeopleResult(cr);
    }

    public boolean addPeopleAsync(long uid, String meetingId,
                                  ArrayList<UserInfo> members, AddPeopleCallback handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return addPeopleAsync(uid, meetingId, members, handler, 10000, true);
    }

    /**
     * The reply is passed to handler through callAsync rather than decoded here.
     */
    public boolean addPeopleAsync(long uid, String meetingId,
                                  ArrayList<UserInfo> members, AddPeopleCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packAddPeople(uid, meetingId, members);
        return callAsync("PhoneMeeting", "addPeople", packInternal, handler, timeout, allowRetry);
    }

    //*****************
    // delPeople
    //*****************
    public static byte[] packDelPeople(long uid, String meetingId, String member) {
        // Three scalar fields; 4 covers the field count byte and three tags. Example: one long and
        // two strings give 4 + sizeOfLong(uid) + sizeOfString(meetingId) + sizeOfString(member).
        PackBuffer p = new PackBuffer();
        byte[] packInternal =
                new byte[4 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(meetingId) + PackBuffer.sizeOfString(member)];
        p.setOutBuffer(packInternal);
        // Field order is uid, meetingId, member; the receiver reads by position, so reordering
        // these writes changes the request.
        p.writeByte((byte) 3);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        p.writeByte((byte) 3);
        p.writeString(member);
        return packInternal;
    }

    /**
     * Status-only reply, decoded the same way as parseCloseMeetingResult.
     */
    public static int parseDelPeopleResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int delPeople(long uid, String meetingId, String member) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return delPeople(uid, meetingId, member, 10000, true);
    }

    /**
     * Returns parseDelPeopleResult's code for the synchronous reply.
     */
    public int delPeople(long uid, String meetingId, String member,
                         int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packDelPeople(uid, meetingId, member);
        CallResult cr = callSync("PhoneMeeting", "delPeople", packInternal, timeout, allowRetry);
        return parseDelPeopleResult(cr);
    }

    public boolean delPeopleAsync(long uid, String meetingId,
                                  String member, DelPeopleCallback handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return delPeopleAsync(uid, meetingId, member, handler, 10000, true);
    }

    /**
     * Same encoding as the blocking form; handler receives the reply through callAsync.
     */
    public boolean delPeopleAsync(long uid, String meetingId,
                                  String member, DelPeopleCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packDelPeople(uid, meetingId, member);
        return callAsync("PhoneMeeting", "delPeople", packInternal, handler, timeout, allowRetry);
    }

    //******************
    // setUserRole
    //******************
    public static byte[] packSetUserRole(long uid, String meetingId,
                                         String member, int role) {
        // Four fields, so 5 single bytes: the field count and one tag per field.
        PackBuffer p = new PackBuffer();
        byte[] packInternal =
                new byte[5 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(meetingId) + PackBuffer.sizeOfString(member) + PackBuffer.sizeOfInt(role)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 4);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        p.writeByte((byte) 3);
        p.writeString(member);
        // Tag 2 before the role int, the same tag used before uid.
        p.writeByte((byte) 2);
        p.writeInt(role);
        return packInternal;
    }

    /**
     * Status-only reply: transport code, else service status, else -90006.
     */
    public static int parseSetUserRoleResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int setUserRole(long uid, String meetingId,
                           String member, int role) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return setUserRole(uid, meetingId, member, role, 10000, true);
    }

    /**
     * Packs with packSetUserRole and returns parseSetUserRoleResult's code for the callSync reply.
     */
    public int setUserRole(long uid, String meetingId,
                           String member, int role, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packSetUserRole(uid, meetingId, member, role);
        CallResult cr = callSync("PhoneMeeting", "setUserRole", packInternal, timeout, allowRetry);
        return parseSetUserRoleResult(cr);
    }

    public boolean setUserRoleAsync(long uid, String meetingId,
                                    String member, int role, SetUserRoleCallback handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return setUserRoleAsync(uid, meetingId, member, role, handler, 10000, true);
    }

    /**
     * The reply goes to handler through callAsync and is not decoded here.
     */
    public boolean setUserRoleAsync(long uid, String meetingId,
                                    String member, int role, SetUserRoleCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packSetUserRole(uid, meetingId, member, role);
        return callAsync("PhoneMeeting", "setUserRole", packInternal, handler, timeout, allowRetry);
    }

    //*****************
    // mute
    //*****************
    public static byte[] packMute(long uid, String meetingId,
                                  ArrayList<String> members) {
        // Same layout as packAddPeople except that members are plain strings, so each element is
        // sized with sizeOfString and the element tag is 3 instead of 6.
        PackBuffer p = new PackBuffer();
        int packLength = 5 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(meetingId);

        //计算members打包需要的空间
        if (members == null) packLength++;
        else {
            // Size prefix plus each string's encoded size; a null list instead took the single
            // extra byte added above.
            packLength += PackBuffer.sizeOfInt(members.size());
            for (int i = 0; i < members.size(); i++) {
                packLength += PackBuffer.sizeOfString(members.get(i));
            }
        }
        byte[] packInternal = new byte[packLength];
        p.setOutBuffer(packInternal);
        // Three fields: uid, meetingId and the string list.
        p.writeByte((byte) 3);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        p.writeByte((byte) 4);
        // Element tag 3, matching the tag used for a single string field.
        p.writeByte((byte) 3);
        // A null list is written as one 0 byte, which the size calculation counted.
        if (members == null) p.writeByte((byte) 0);
        else {
            p.writeInt(members.size());
            for (int i = 0; i < members.size(); i++) {
                p.writeString(members.get(i));
            }
        }
        return packInternal;
    }

    /**
     * Decodes the reply's string list and appends it to list; list is not cleared first, so
     * entries already in it are kept ahead of the new ones.
     */
    public static int parseMuteResult(CallResult callResult,
                                      ArrayList<String> list) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
            return code;
        }
        try {
            if (p.fieldCount() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // The element count sent ahead of the strings.
            int value_length = p.readInt();
            // A negative count or one above 10485760 is treated as a length error before
            // ensureCapacity, so a corrupt count does not lead to a huge allocation; it ends like
            // any other decode failure.
            if (value_length > 10485760 || value_length < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            list.ensureCapacity(value_length);
            // If a read fails partway, the strings read so far stay in list while the code becomes
            // -90006, or stays as the nonzero service status.
            for (int i = 0; i < value_length; i++) {
                String item = p.readString();
                list.add(item);
            }
        } catch (PackException ex) {
            if (code == 0) code = -90006;
        }
        return code;
    }

    /**
     * Blocking call with the default timeout of 10000 and retries allowed; result_list receives
     * the strings from the reply.
     */
    public int mute(long uid, String meetingId,
                    ArrayList<String> members, ArrayList<String> result_list) {
        return mute(uid, meetingId, members, result_list, 10000, true);
    }

    /**
     * Packs with packMute, sends with callSync and lets parseMuteResult fill result_list and give
     * the code.
     */
    public int mute(long uid, String meetingId,
                    ArrayList<String> members, ArrayList<String> result_list, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packMute(uid, meetingId, members);
        CallResult cr = callSync("PhoneMeeting", "mute", packInternal, timeout, allowRetry);
        return parseMuteResult(cr, result_list);
    }

    public boolean muteAsync(long uid, String meetingId,
                             ArrayList<String> members, MuteCallback handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return muteAsync(uid, meetingId, members, handler, 10000, true);
    }

    /**
     * The reply goes to handler through callAsync; no list is filled here.
     */
    public boolean muteAsync(long uid, String meetingId,
                             ArrayList<String> members, MuteCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packMute(uid, meetingId, members);
        return callAsync("PhoneMeeting", "mute", packInternal, handler, timeout, allowRetry);
    }

    //****************
    // cancelMute
    //****************
    public static byte[] packCancelMute(long uid, String meetingId,
                                        ArrayList<String> members) {
        // Writes the same bytes as packMute for the same arguments; the two operations differ only
        // in the remote method name used by the callers.
        PackBuffer p = new PackBuffer();
        int packLength = 5 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(meetingId);

        //计算members打包需要的空间
        if (members == null) packLength++;
        else {
            packLength += PackBuffer.sizeOfInt(members.size());
            for (int i = 0; i < members.size(); i++) {
                packLength += PackBuffer.sizeOfString(members.get(i));
            }
        }

        // Allocated from the sum above, which includes the extra byte for a null list.
        byte[] packInternal = new byte[packLength];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 3);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        p.writeByte((byte) 4);
        p.writeByte((byte) 3);
        // A null list becomes one 0 byte, as in packMute.
        if (members == null) p.writeByte((byte) 0);
        else {
            p.writeInt(members.size());
            for (int i = 0; i < members.size(); i++) {
                p.writeString(members.get(i));
            }
        }
        return packInternal;
    }

    /**
     * Same decoding as parseMuteResult: appends to list without clearing it, caps the count at
     * 10485760, and keeps partial results on failure.
     */
    public static int parseCancelMuteResult(CallResult callResult,
                                            ArrayList<String> list) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
            return code;
        }
        try {
            if (p.fieldCount() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // Element count read after the tag 4 check.
            int value_length = p.readInt();
            // Negative or oversized counts are turned into a length error before any capacity is
            // reserved.
            if (value_length > 10485760 || value_length < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            list.ensureCapacity(value_length);
            for (int i = 0; i < value_length; i++) {
                String item = p.readString();
                list.add(item);
            }
        } catch (PackException ex) {
            // Only a success status is replaced on a decode failure.
            if (code == 0) code = -90006;
        }
        return code;
    }

    public int cancelMute(long uid, String meetingId,
                          ArrayList<String> members, ArrayList<String> result_list) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return cancelMute(uid, meetingId, members, result_list, 10000, true);
    }

    /**
     * Fills result_list through parseCancelMuteResult and returns its code.
     */
    public int cancelMute(long uid, String meetingId,
                          ArrayList<String> members, ArrayList<String> result_list,
                          int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packCancelMute(uid, meetingId, members);
        CallResult cr = callSync("PhoneMeeting", "cancelMute", packInternal, timeout, allowRetry);
        return parseCancelMuteResult(cr, result_list);
    }

    public boolean cancelMuteAsync(long uid, String meetingId,
                                   ArrayList<String> members, CancelMuteCallback handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return cancelMuteAsync(uid, meetingId, members, handler, 10000, true);
    }

    /**
     * Same encoding as the blocking form; the reply goes to handler through callAsync.
     */
    public boolean cancelMuteAsync(long uid, String meetingId,
                                   ArrayList<String> members, CancelMuteCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packCancelMute(uid, meetingId, members);
        return callAsync("PhoneMeeting", "cancelMute", packInternal, handler, timeout, allowRetry);
    }

    //*******************
    // getMeetingDuration
    //*******************
    public static byte[] packGetMeetingDuration(long uid, String meetingId) {
        // Same two-field layout as packCloseMeeting: uid with tag 2, meetingId with tag 3.
        PackBuffer p = new PackBuffer();
        byte[] packInternal = new byte[3 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(meetingId)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 2);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        return packInternal;
    }

    /**
     * Decodes one int field with tag 2 into meeting_duration after the usual transport and status
     * checks.
     */
    public static int parseGetMeetingDurationResult(CallResult callResult,
                                                    IntHolder meeting_duration) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
            return code;
        }
        try {
            if (p.fieldCount() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // Only written when both checks pass, so on a missing field the holder keeps its
            // previous value.
            meeting_duration.setValue(p.readInt());
        } catch (PackException ex) {
            // A nonzero service status is kept; a status of 0 becomes -90006.
            if (code == 0) code = -90006;
        }
        return code;
    }

    public int getMeetingDuration(long uid, String meetingId, IntHolder meeting_duration) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return getMeetingDuration(uid, meetingId, meeting_duration, 10000, true);
    }

    /**
     * Returns parseGetMeetingDurationResult's code; meeting_duration receives the value when one
     * is decoded.
     */
    public int getMeetingDuration(long uid, String meetingId,
                                  IntHolder meeting_duration, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packGetMeetingDuration(uid, meetingId);
        CallResult cr = callSync("PhoneMeeting", "getMeetingDuration", packInternal, timeout, allowRetry);
        return parseGetMeetingDurationResult(cr, meeting_duration);
    }

    public boolean getMeetingDurationAsync(long uid, String meetingId,
                                           IntPairValueHandler handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return getMeetingDurationAsync(uid, meetingId, handler, 10000, true);
    }

    /**
     * The reply is handed to an IntPairValueHandler through callAsync and is not decoded here.
     */
    public boolean getMeetingDurationAsync(long uid, String meetingId,
                                           IntPairValueHandler handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packGetMeetingDuration(uid, meetingId);
        return callAsync("PhoneMeeting", "getMeetingDuration", packInternal, handler, timeout, allowRetry);
    }

    //****************
    // getUserStatus
    //****************
    public static byte[] packGetUserStatus(long uid, String meetingId) {
        // Two fields, uid then meetingId, sized and written like packCloseMeeting.
        PackBuffer p = new PackBuffer();
        byte[] packInternal =
                new byte[3 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(meetingId)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 2);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        return packInternal;
    }

    /**
     * Decodes a list of MemberStatusInfo entries and appends them to list, which is not cleared
     * first.
     */
    public static int parseGetUserStatusResult(CallResult callResult,
                                               ArrayList<MemberStatusInfo> list) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
            return code;
        }
        int value_length = 0;
        try {
            if (p.fieldCount() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            value_length = p.readInt();
            // Counts below 0 or above 10485760 are rejected as length errors before
            // ensureCapacity.
            if (value_length > 10485760 || value_length < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            list.ensureCapacity(value_length);
            // Each entry gets a fresh MemberStatusInfo filled by its unpackData, which reads that
            // entry from the shared buffer so the next iteration starts at the following entry.
            for (int i = 0; i < value_length; i++) {
                MemberStatusInfo item = null;
                if (item == null) item = new MemberStatusInfo();
                item.unpackData(p);
                list.add(item);
            }
        } catch (PackException ex) {
            // Entries decoded before a failure stay in list; the code becomes -90006 only if the
            // status was 0.
            if (code == 0) code = -90006;
        }
        return code;
    }

    public int getUserStatus(long uid, String meetingId,
                             ArrayList<MemberStatusInfo> list) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return getUserStatus(uid, meetingId, list, 10000, true);
    }

    /**
     * Packs with packGetUserStatus and lets parseGetUserStatusResult fill list and supply the
     * code.
     */
    public int getUserStatus(long uid, String meetingId,
                             ArrayList<MemberStatusInfo> list, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packGetUserStatus(uid, meetingId);
        CallResult cr = callSync("PhoneMeeting", "getUserStatus", packInternal, timeout, allowRetry);
        return parseGetUserStatusResult(cr, list);
    }

    public boolean getUserStatusAsync(long uid, String meetingId, ObjectListHandler handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return getUserStatusAsync(uid, meetingId, handler, 10000, true);
    }

    /**
     * The reply goes to an ObjectListHandler through callAsync; list filling happens only on the
     * blocking path here.
     */
    public boolean getUserStatusAsync(long uid, String meetingId,
                                      ObjectListHandler handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packGetUserStatus(uid, meetingId);
        return callAsync("PhoneMeeting", "getUserStatus", packInternal, handler, timeout, allowRetry);
    }

    //*******************
    // businessCall
    //******************
    public static byte[] packBusinessCall(long uid, String caller, String callee,
                                          int type) {
        // Four fields: uid, caller, callee and type; the 5 covers the field count byte and four
        // tags.
        PackBuffer p = new PackBuffer();
        byte[] packInternal =
                new byte[5 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(caller) + PackBuffer.sizeOfString(callee) + PackBuffer
                        .sizeOfInt(type)];
        p.setOutBuffer(packInternal);
        // Field count 4, then each field's tag and value in the order the size was summed.
        p.writeByte((byte) 4);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(caller);
        p.writeByte((byte) 3);
        p.writeString(callee);
        p.writeByte((byte) 2);
        p.writeInt(type);
        return packInternal;
    }

    /**
     * Decodes one string field with tag 3 into token_holder after the transport and status checks.
     */
    public static int parseBusinessCallResult(CallResult callResult,
                                              StringHolder token_holder) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
            return code;
        }
        try {
            if (p.fieldCount() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // Set only after both checks pass; the string is read even when the service status is
            // nonzero.
            token_holder.setValue(p.readString());
        } catch (PackException ex) {
            // A failure replaces only a success status with -90006.
            if (code == 0) code = -90006;
        }
        return code;
    }

    public int businessCall(long uid, String caller, String callee,
                            int type, StringHolder token_holder) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return businessCall(uid, caller, callee, type, token_holder, 10000, true);
    }

    /**
     * Returns parseBusinessCallResult's code, and token_holder receives the returned string when
     * one is decoded.
     */
    public int businessCall(long uid, String caller, String callee,
                            int type, StringHolder token_holder,
                            int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packBusinessCall(uid, caller, callee, type);
        CallResult cr = callSync("PhoneMeeting", "businessCall", packInternal, timeout, allowRetry);
        return parseBusinessCallResult(cr, token_holder);
    }

    public boolean businessCallAsync(long uid, String caller, String callee,
                                     int type, BusinessCallCallback handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return businessCallAsync(uid, caller, callee, type, handler, 10000, true);
    }

    /**
     * Same encoding as the blocking form; the reply goes to handler through callAsync.
     */
    public boolean businessCallAsync(long uid, String caller, String callee,
                                     int type, BusinessCallCallback handler,
                                     int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packBusinessCall(uid, caller, callee, type);
        return callAsync("PhoneMeeting", "businessCall", packInternal, handler, timeout, allowRetry);
    }

    //***************
    // finishBusinessCall
    //***************
    public static byte[] packFinishBusinessCall(long uid, String token,
                                                int status) {
        // Three fields: uid, token, status; 4 covers the field count byte and three tags.
        PackBuffer p = new PackBuffer();
        byte[] packInternal = new byte[4 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(token) + PackBuffer
                .sizeOfInt(status)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 3);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(token);
        p.writeByte((byte) 2);
        p.writeInt(status);
        return packInternal;
    }

    /**
     * Status-only reply: transport code, else service status, else -90006.
     */
    public static int parseFinishBusinessCallResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int finishBusinessCall(long uid, String token,
                                  int status) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return finishBusinessCall(uid, token, status, 10000, true);
    }

    /**
     * Packs with packFinishBusinessCall, sends with callSync and returns
     * parseFinishBusinessCallResult's code.
     */
    public int finishBusinessCall(long uid, String token, int status,
                                  int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packFinishBusinessCall(uid, token, status);
        CallResult cr = callSync("PhoneMeeting", "finishBusinessCall", packInternal, timeout, allowRetry);
        return parseFinishBusinessCallResult(cr);
    }

    public boolean finishBusinessCallAsync(long uid, String token,
                                           int status, FinishBusinessCallCallback handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return finishBusinessCallAsync(uid, token, status, handler, 10000, true);
    }

    /**
     * The reply is passed to handler through callAsync rather than decoded here.
     */
    public boolean finishBusinessCallAsync(long uid, String token,
                                           int status, FinishBusinessCallCallback handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packFinishBusinessCall(uid, token, status);
        return callAsync("PhoneMeeting", "finishBusinessCall", packInternal, handler, timeout, allowRetry);
    }

    //***************
    // businessCallHangUp
    //***************
    public static byte[] packBusinessCallHangUp(String token) {
        // One string field, laid out like packGetMeetingStatus: field count 1, tag 3, then the
        // token.
        PackBuffer p = new PackBuffer();
        byte[] packInternal = new byte[2 + PackBuffer.sizeOfString(token)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 1);
        p.writeByte((byte) 3);
        p.writeString(token);
        return packInternal;
    }

    /**
     * Sends the hang-up one-way with retries allowed; there is no timeout and no reply to parse.
     */
    public boolean businessCallHangUp(String token) {
        return sendBusinessCallHangUp(token, true);
    }

    /**
     * The Java name differs from the remote name "businessCallHangUpCallback" passed below; the
     * boolean comes from callOneWay.
     */
    public boolean sendBusinessCallHangUp(String token, boolean allowRetry) {
        byte[] packInternal = PhoneMeetingClient.packBusinessCallHangUp(token);
        return callOneWay("PhoneMeeting", "businessCallHangUpCallback", packInternal, allowRetry);
    }

    //***************
    // setBusinessCallTime
    //***************
    public static byte[] packSetBusinessCallTime(long uid, String token,
                                                 String startTime, String endTime, int duration) {
        // Five fields: uid, token, start time, end time and duration, so 6 single bytes for the
        // field count and five tags.
        PackBuffer p = new PackBuffer();
        byte[] packInternal =
                new byte[6 + PackBuffer.sizeOfLong(uid)
                        + PackBuffer.sizeOfString(token)
                        + PackBuffer.sizeOfString(startTime)
                        + PackBuffer.sizeOfString(endTime)
                        + PackBuffer.sizeOfInt(duration)];
        p.setOutBuffer(packInternal);
        // Field count 5; the two time values are sent as strings with tag 3, the duration as an
        // int with tag 2.
        p.writeByte((byte) 5);
        p.writeByte((byte) 2);
        p.writeLong(uid);
        p.writeByte((byte) 3);
        p.writeString(token);
        p.writeByte((byte) 3);
        p.writeString(startTime);
        p.writeByte((byte) 3);
        p.writeString(endTime);
        p.writeByte((byte) 2);
        p.writeInt(duration);
        return packInternal;
    }

    /**
     * Status-only reply: transport code, else service status, else -90006.
     */
    public static int parseSetBusinessCallTimeResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int setBusinessCallTime(long uid, String token,
                                   String startTime, String endTime, int duration) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return setBusinessCallTime(uid, token, startTime, endTime, duration, 10000, true);
    }

    /**
     * Returns parseSetBusinessCallTimeResult's code for the callSync reply.
     */
    public int setBusinessCallTime(long uid, String token,
                                   String startTime, String endTime, int duration,
                                   int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packSetBusinessCallTime(uid, token, startTime, endTime, duration);
        CallResult cr = callSync("PhoneMeeting", "setBusinessCallTime", packInternal, timeout, allowRetry);
        return parseSetBusinessCallTimeResult(cr);
    }

    public boolean setBusinessCallTimeAsync(long uid, String token,
                                            String startTime, String endTime, int duration, LevelHandler handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return setBusinessCallTimeAsync(uid, token, startTime, endTime, duration, handler, 10000, true);
    }

    /**
     * The reply goes to a LevelHandler through callAsync and is not decoded here.
     */
    public boolean setBusinessCallTimeAsync(long uid, String token,
                                            String startTime, String endTime, int duration,
                                            LevelHandler handler, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packSetBusinessCallTime(uid, token, startTime, endTime, duration);
        return callAsync("PhoneMeeting", "setBusinessCallTime", packInternal, handler, timeout, allowRetry);
    }

    //****************
    // notifyUserStatus
    //****************
    public static byte[] packNotifyUserStatus(ArrayList<MemberStatusInfo> statusList,
                                              int type, String meetingId) {
        // Field order is list, type, meetingId, with the list first rather than last as in the
        // other list methods, so the size sum splits its single bytes differently.
        PackBuffer p = new PackBuffer();
        // The 3 covers the field count byte and the tags before type and meetingId. Example: a
        // null list adds 3 (tag 4, tag 6 and the 0 byte), giving 6 + sizeOfInt(type) +
        // sizeOfString(meetingId).
        int packLength = 3 + PackBuffer.sizeOfInt(type) + PackBuffer.sizeOfString(meetingId);

        //计算statusList打包需要的空间
        if (statusList == null) packLength += 3;
        else {
            // 2 for the list and element tags, plus the size prefix; each MemberStatusInfo then
            // adds its own size().
            packLength += 2 + PackBuffer.sizeOfInt(statusList.size());
            for (int i = 0; i < statusList.size(); i++) {
                packLength += statusList.get(i).size();
            }
        }

        byte[] packInternal = new byte[packLength];
        p.setOutBuffer(packInternal);
        // Three fields, starting with the MemberStatusInfo list under tags 4 and 6.
        p.writeByte((byte) 3);
        p.writeByte((byte) 4);
        p.writeByte((byte) 6);
        // A null list is one 0 byte here, part of the 3 added for the null case.
        if (statusList == null) p.writeByte((byte) 0);
        else {
            p.writeInt(statusList.size());
            for (int i = 0; i < statusList.size(); i++) {
                statusList.get(i).packData(p);
            }
        }
        // The int and string fields follow the list, in the order the receiver reads them.
        p.writeByte((byte) 2);
        p.writeInt(type);

        p.writeByte((byte) 3);
        p.writeString(meetingId);
        return packInternal;
    }

    /**
     * One-way notification with retries allowed.
     */
    public boolean notifyUserStatus(ArrayList<MemberStatusInfo> statusList, int type, String meetingId) {
        return notifyUserStatus(statusList, type, meetingId, true);
    }

    /**
     * Sends with callOneWay and returns its boolean; no reply is parsed.
     */
    public boolean notifyUserStatus(ArrayList<MemberStatusInfo> statusList, int type, String meetingId, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packNotifyUserStatus(statusList, type, meetingId);
        return callOneWay("PhoneMeeting", "notifyUserStatus", packInternal, allowRetry);
    }

    //********************
    // notifyUserUpdateRecord
    //*******************
    public static byte[] packNotifyUserUpdateRecord(String meetingId, long recordId) {
        // Two fields, meetingId then recordId; 3 covers the field count byte and both tags.
        PackBuffer p = new PackBuffer();
        byte[] packInternal = new byte[3 + PackBuffer.sizeOfString(meetingId) + PackBuffer.sizeOfLong(recordId)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 2);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        // recordId is a long but gets tag 2, the same tag used before uid in the other methods.
        p.writeByte((byte) 2);
        p.writeLong(recordId);
        return packInternal;
    }

    /**
     * One-way notification with retries allowed.
     */
    public boolean notifyUserUpdateRecord(String meetingId, long recordId) {
        return notifyUserUpdateRecord(meetingId, recordId, true);
    }

    /**
     * Returns callOneWay's boolean; nothing comes back to decode.
     */
    public boolean notifyUserUpdateRecord(String meetingId, long recordId, boolean allowRetry) {
        byte[] packInternal = PhoneMeetingClient.packNotifyUserUpdateRecord(meetingId, recordId);
        return callOneWay("PhoneMeeting", "notifyUserUpdateRecord", packInternal, allowRetry);
    }

    //************************
    // joinCallback
    //***********************
    public static byte[] packJoinCallback(String meetingId, String phone, String status) {
        // Three string fields, so 4 single bytes for the field count and three tag 3 bytes.
        PackBuffer p = new PackBuffer();
        byte[] packInternal =
                new byte[4 + PackBuffer.sizeOfString(meetingId) + PackBuffer.sizeOfString(phone) + PackBuffer.sizeOfString(status)];
        p.setOutBuffer(packInternal);
        // Field order is meetingId, phone, status.
        p.writeByte((byte) 3);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        p.writeByte((byte) 3);
        p.writeString(phone);
        p.writeByte((byte) 3);
        p.writeString(status);
        return packInternal;
    }

    /**
     * Status-only reply: transport code, else service status, else -90006.
     */
    public static int parseJoinCallbackResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int joinCallback(String meetingId, String phone, String status) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return joinCallback(meetingId, phone, status, 10000, true);
    }

    /**
     * Returns parseJoinCallbackResult's code for the callSync reply.
     */
    public int joinCallback(String meetingId, String phone, String status,
                            int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packJoinCallback(meetingId, phone, status);
        CallResult cr = callSync("PhoneMeeting", "joinCallback", packInternal, timeout, allowRetry);
        return parseJoinCallbackResult(cr);
    }

    public boolean joinCallbackAsync(String meetingId, String phone, String status,
                                     ResultHandler handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return joinCallbackAsync(meetingId, phone, status, handler, 10000, true);
    }

    /**
     * The reply goes to a ResultHandler through callAsync and is not decoded here.
     */
    public boolean joinCallbackAsync(String meetingId, String phone, String status, ResultHandler handler,
                                     int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packJoinCallback(meetingId, phone, status);
        return callAsync("PhoneMeeting", "joinCallback", packInternal, handler, timeout, allowRetry);
    }

    //***********************
    // quitCallback
    //***********************
    public static byte[] packQuitCallback(String meetingId, String phone) {
        // Two string fields; 3 covers the field count byte and two tags.
        PackBuffer p = new PackBuffer();
        byte[] packInternal = new byte[3 + PackBuffer.sizeOfString(meetingId) + PackBuffer.sizeOfString(phone)];
        p.setOutBuffer(packInternal);
        p.writeByte((byte) 2);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        p.writeByte((byte) 3);
        p.writeString(phone);
        return packInternal;
    }

    /**
     * Status-only reply, decoded the same way as the other status-only parsers.
     */
    public static int parseQuitCallbackResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int quitCallback(String meetingId, String phone) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return quitCallback(meetingId, phone, 10000, true);
    }

    /**
     * Returns parseQuitCallbackResult's code for the callSync reply.
     */
    public int quitCallback(String meetingId, String phone,
                            int timeout, boolean allowRetry) {
        byte[] packInternal = PhoneMeetingClient.packQuitCallback(meetingId, phone);
        CallResult cr = callSync("PhoneMeeting", "quitCallback", packInternal, timeout, allowRetry);
        return parseQuitCallbackResult(cr);
    }

    public boolean quitCallbackAsync(String meetingId, String phone, ResultCodeHandler handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return quitCallbackAsync(meetingId, phone, handler, 10000, true);
    }

    /**
     * The reply goes to a ResultCodeHandler through callAsync.
     */
    public boolean quitCallbackAsync(String meetingId, String phone,
                                     ResultCodeHandler handler, int timeout,
                                     boolean allowRetry) {
        byte[] packInternal = PhoneMeetingClient.packQuitCallback(meetingId, phone);
        return callAsync("PhoneMeeting", "quitCallback", packInternal, handler, timeout, allowRetry);
    }

    //****************
    // inviteCallback
    //***************
    public static byte[] packInviteCallback(String meetingId, String phone,
                                            String status, String reason) {
        // Four string fields; 5 covers the field count byte and four tag 3 bytes.
        PackBuffer p = new PackBuffer();
        byte[] packInternal = new byte[5 + PackBuffer.sizeOfString(meetingId) + PackBuffer.sizeOfString(phone) + PackBuffer
                .sizeOfString(status) + PackBuffer.sizeOfString(reason)];
        p.setOutBuffer(packInternal);
        // Field order is meetingId, phone, status, reason.
        p.writeByte((byte) 4);
        p.writeByte((byte) 3);
        p.writeString(meetingId);
        p.writeByte((byte) 3);
        p.writeString(phone);
        p.writeByte((byte) 3);
        p.writeString(status);
        p.writeByte((byte) 3);
        p.writeString(reason);
        return packInternal;
    }

    /**
     * Status-only reply: transport code, else service status, else -90006.
     */
    public static int parseInviteCallbackResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int inviteCallback(String meetingId, String phone,
                              String status, String reason) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return inviteCallback(meetingId, phone, status, reason, 10000, true);
    }

    /**
     * Returns parseInviteCallbackResult's code for the callSync reply.
     */
    public int inviteCallback(String meetingId, String phone,
                              String status, String reason,
                              int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packInviteCallback(meetingId, phone, status, reason);
        CallResult cr = callSync("PhoneMeeting", "inviteCallback", packInternal, timeout, allowRetry);
        return parseInviteCallbackResult(cr);
    }

    public boolean inviteCallbackAsync(String meetingId, String phone,
                                       String status, String reason, StatusHandler handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return inviteCallbackAsync(meetingId, phone, status, reason, handler, 10000, true);
    }

    /**
     * The reply goes to a StatusHandler through callAsync and is not decoded here.
     */
    public boolean inviteCallbackAsync(String meetingId, String phone,
                                       String status, String reason, StatusHandler handler,
                                       int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packInviteCallback(meetingId, phone, status, reason);
        return callAsync("PhoneMeeting", "inviteCallback", packInternal, handler, timeout, allowRetry);
    }

    //*******************
    // businessCallback
    //*******************
    public static byte[] packBusinessCallback(String token, String caller,
                                              String callee, String startTime,
                                              String endTime, String status) {
        // Six string fields, so 7 single bytes for the field count and six tag 3 bytes.
        PackBuffer p = new PackBuffer();
        byte[] packInternal =
                new byte[7 + PackBuffer.sizeOfString(token)
                        + PackBuffer.sizeOfString(caller)
                        + PackBuffer.sizeOfString(callee)
                        + PackBuffer.sizeOfString(startTime)
                        + PackBuffer.sizeOfString(endTime)
                        + PackBuffer.sizeOfString(status)];
        p.setOutBuffer(packInternal);
        // Field count 6, then token, caller, callee, start time, end time and status, each
        // preceded by tag 3.
        p.writeByte((byte) 6);
        p.writeByte((byte) 3);
        p.writeString(token);
        p.writeByte((byte) 3);
        p.writeString(caller);
        p.writeByte((byte) 3);
        p.writeString(callee);
        p.writeByte((byte) 3);
        p.writeString(startTime);
        p.writeByte((byte) 3);
        p.writeString(endTime);
        p.writeByte((byte) 3);
        p.writeString(status);
        return packInternal;
    }

    /**
     * Status-only reply: transport code, else service status, else -90006.
     */
    public static int parseBusinessCallbackResult(CallResult callResult) {
        int code = callResult.getCode();
        if (code != 0) return code;
        PackBuffer p = new PackBuffer();
        p.setInBuffer(callResult.getData());
        code = -90006;
        try {
            code = p.readInt();
        } catch (PackException ex) {
        }
        return code;
    }

    public int businessCallback(String token, String caller,
                                String callee, String startTime, String endTime,
                                String status) {
        // Blocking call with the default timeout of 10000 and retries allowed.
        return businessCallback(token, caller, callee, startTime, endTime, status, 10000, true);
    }

    /**
     * Packs with packBusinessCallback and returns parseBusinessCallbackResult's code.
     */
    public int businessCallback(String token, String caller,
                                String callee, String startTime, String endTime,
                                String status, int timeout, boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packBusinessCallback(token, caller, callee, startTime, endTime, status);
        CallResult cr = callSync("PhoneMeeting", "businessCallback", packInternal, timeout, allowRetry);
        return parseBusinessCallbackResult(cr);
    }

    public boolean businessCallbackAsync(String token, String caller,
                                         String callee, String startTime, String endTime,
                                         String status, IntValueHandler handler) {
        // Non-blocking form with the same defaults as the blocking one.
        return businessCallbackAsync(token, caller, callee, startTime, endTime, status, handler, 10000, true);
    }

    /**
     * Same encoding as the blocking form; an IntValueHandler receives the reply through callAsync.
     */
    public boolean businessCallbackAsync(String token, String caller,
                                         String callee, String startTime, String endTime,
                                         String status, IntValueHandler handler, int timeout,
                                         boolean allowRetry) {
        byte[] packInternal =
                PhoneMeetingClient.packBusinessCallback(token, caller, callee, startTime, endTime, status);
        return callAsync("PhoneMeeting", "businessCallback", packInternal, handler, timeout, allowRetry);
    }
}
