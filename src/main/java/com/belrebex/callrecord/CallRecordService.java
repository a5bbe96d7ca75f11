/*
 * Client for the remote UserCallRecord service. For each operation it provides a static pack
 * method that sizes and writes the request body, and a static parse method that turns the
 * CallResult into a status code and fills any output holders. It also provides sync and async
 * wrappers that send the body through callSync or callAsync. The async forms hand the reply to a
 * callback class whose __process runs the same parse method. Each parse method returns the
 * transport code when that code is non-zero, otherwise the first int in the body, and -90006 when
 * that int cannot be read. One shared instance is created lazily under a lock.
 */
package com.belrebex.callrecord;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.meeting.protocol.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class CallRecordService extends CallInvoker {

    /**
     * Guards only the creation of instance in getInstance; the fast path that finds an instance
     * already set does not take it.
     */
    private static ReentrantLock instanceLock = new ReentrantLock();
    private static CallRecordService instance = null;

    /**
     * Double-checked lazy init; the lock is released on every path that takes it.
     */
    public static CallRecordService getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instanceLock.lock();
            // Rechecked under the lock so that two threads which both saw null create only one
            // instance.
            if (instance != null) {
                instanceLock.unlock();
                return instance;
            } else {
                instance = new CallRecordService();
                instanceLock.unlock();
                return instance;
            }
        }
    }

    // 添加会议记录
    public static byte[] packAddCallRecord(String uid, int orgId, CallRecord record) {
        PackBuffer pack = new PackBuffer();

        int packFixLength = 0;
        // The 4 covers the field-count byte and the three field tags. record.size() already
        // includes the record's own count byte and tags.
        packFixLength += 4;
        packFixLength += PackBuffer.getStringSize(uid);
        packFixLength += PackBuffer.getIntSize(orgId);
        packFixLength += record.size();
        // The array is sized exactly, so the bytes written below must add up to the length
        // computed above.
        byte[] packData = new byte[packFixLength];
        pack.setOutBuffer(packData);

        // number of fields
        pack.packByte((byte) 3);
        pack.packByte((byte) PackTypes.TYPE_STRING);
        pack.packString(uid);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(orgId);
        // The record is tagged 6 and then writes its own field count and fields.
        pack.packByte((byte) 6);
        record.packData(pack);
        return packData;
    }

    public static int parseAddCallRecord(CallResult result) {
        // A non-zero transport code is passed through unchanged, and the body is read only when
        // the code is zero. -90006 is returned when that body holds no readable status int, so
        // callers see a single int space for all outcomes.
        int ret = -90006;
        byte[] unpackData;
        if (result.getCode() == 0) {
            PackBuffer pack = new PackBuffer();
            unpackData = result.getData();
            pack.setInBuffer(unpackData);
            try {
                // unpackBuffer
                ret = pack.unpackInt();
            } catch (PackException e) {
                ret = -90006;
            }
        } else {
            ret = result.getCode();
        }
        return ret;
    }

    public int addCallRecord(String uid, int orgId, CallRecord record) {
        // The short overloads of every operation use a timeout of 10000 and enable compression.
        return addCallRecord(uid, orgId, record, 10000, true);
    }

    public int addCallRecord(String uid, int orgId, CallRecord record, int timeout, boolean compression) {
        // Blocks in callSync and then decodes the returned CallResult here, so the status code
        // becomes the method's result.
        CallResult result = callSync("UserCallRecord", "addCallRecord",
                packAddCallRecord(uid, orgId, record), timeout, compression);
        return parseAddCallRecord(result);
    }

    public boolean addCallRecordAsync(String uid, int orgId, CallRecord record, AddRecordCallback ctx) {
        return addCallRecordAsync(uid, orgId, record, ctx, 10000, true);
    }

    public boolean addCallRecordAsync(String uid, int orgId, CallRecord record, AddRecordCallback ctx, int timeout,
                                      boolean compression) {
        // Returns only what callAsync returns. The status code reaches ctx when its __process runs
        // parseAddCallRecord.
        return callAsync("UserCallRecord", "addCallRecord", packAddCallRecord(uid, orgId, record),
                ctx, timeout, compression);
    }

    // 获取会议记录数目
    public static byte[] packGetCallRecordCount(int orgId) {
        PackBuffer pack = new PackBuffer();

        int packFixLength = 0;
        // The 2 is the field-count byte plus the single tag written before orgId.
        packFixLength += 2;
        packFixLength += PackBuffer.getIntSize(orgId);
        byte[] packData = new byte[packFixLength];
        pack.setOutBuffer(packData);

        // number of fields
        pack.packByte((byte) 1);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(orgId);
        return packData;
    }

    public static int parseGetCallRecordCount(CallResult result, IntHolder count) {
        // Decodes the status int, then a struct of at least one field whose first value goes into
        // count. For example, status 0 with a truncated struct returns -90006 and leaves count
        // unset, while status 7 with a broken struct still returns 7.
        int ret = -90006;
        byte[] unpackData;
        if (result.getCode() == 0) {
            PackBuffer pack = new PackBuffer();
            unpackData = result.getData();
            pack.setInBuffer(unpackData);
            try {
                ret = pack.unpackInt();
            } catch (PackException e1) {
                ret = -90006;
                // Without a status int there is nothing to report, so the struct is not attempted.
                return ret;
            }

            int main_length = 0;
            // This loop runs only once and carries a label, so the catch can leave the decode
            // block with break; ret is then returned.
            ed: do {
                try {
                    main_length = pack.unpackByte();

                    if (main_length < 1) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }

                    if (PackBuffer.matchType(pack.unpackFieldType().baseType, (byte) PackTypes.TYPE_INT) == false) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    count.setValue(pack.unpackInt());
                } catch (PackException e) {
                    // a success code with a malformed body is reported as a server error
                    if (ret == 0) {
                        ret = -90006;
                    }
                    break ed; // break when pack exception
                }
            } while (false);
        } else {
            ret = result.getCode();
        }
        return ret;
    }

    public int getCallRecordCount(int orgId, IntHolder count) {
        return getCallRecordCount(orgId, count, 10000, true);
    }

    public int getCallRecordCount(int orgId, IntHolder count, int timeout, boolean compression) {
        CallResult result = callSync("UserCallRecord", "getCallRecordCount",
                packGetCallRecordCount(orgId), timeout, compression);
        return parseGetCallRecordCount(result, count);
    }

    public boolean getCallRecordCountAsync(int orgId, RecordCountCallback ctx) {
        return getCallRecordCountAsync(orgId, ctx, 10000, true);
    }

    public boolean getCallRecordCountAsync(int orgId, RecordCountCallback ctx, int timeout, boolean compression) {
        // The count reaches ctx when its __process decodes the reply with parseGetCallRecordCount.
        return callAsync("UserCallRecord", "getCallRecordCount", packGetCallRecordCount(orgId),
                ctx, timeout, compression);
    }

    // 获取会议记录列表
    public static byte[] packGetUserCallRecord(int orgId, int begin, int end) {
        PackBuffer pack = new PackBuffer();

        int packFixLength = 0;
        // The 4 is the field-count byte plus one tag for each of the three ints.
        packFixLength += 4;
        packFixLength += PackBuffer.getIntSize(orgId);
        packFixLength += PackBuffer.getIntSize(begin);
        packFixLength += PackBuffer.getIntSize(end);
        byte[] packData = new byte[packFixLength];
        pack.setOutBuffer(packData);

        // number of fields
        pack.packByte((byte) 3);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(orgId);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(begin);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(end);
        return packData;
    }

    public static int parseGetUserCallRecord(CallResult result, ArrayList<CallRecord> recordList, BooleanHolder more) {
        // Decodes the status, then a struct whose first field is a list of CallRecord and whose
        // second is a boolean stored in more. Records are appended to recordList without clearing
        // it first. If decoding fails partway, the records already decoded stay in the list.
        int ret = -90006;
        byte[] unpackData;
        if (result.getCode() == 0) {
            PackBuffer pack = new PackBuffer();
            unpackData = result.getData();
            pack.setInBuffer(unpackData);
            try {
                ret = pack.unpackInt();
            } catch (PackException e1) {
                ret = -90006;
                return ret;
            }

            int main_length = 0;
            ed: do {
                try {
                    main_length = pack.unpackByte();

                    if (main_length < 2) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }

                    // The list tag is 4. The count that follows must lie between 0 and 10485760
                    // before capacity is reserved.
                    if (PackBuffer.matchType(pack.unpackFieldType().baseType, (byte) 4) == false) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    int recordListIdx = pack.unpackInt();
                    if (recordListIdx > 10485760 || recordListIdx < 0) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }
                    recordList.ensureCapacity(recordListIdx);
                    for (int i = 0; i < recordListIdx; i++) {
                        CallRecord temp = null;
                        if (temp == null) {
                            temp = new CallRecord();
                        }
                        temp.unpackData(pack);
                        recordList.add(temp);
                    }

                    // A tag of 1 must precede the boolean that is read into more.
                    if (PackBuffer.matchType(pack.unpackFieldType().baseType, (byte) 1) == false) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    more.setValue(pack.unpackBoolean());
                } catch (PackException e) {
                    // a success code with a malformed body is reported as a server error
                    if (ret == 0) {
                        ret = -90006;
                    }
                    break ed; // break when pack exception
                }
            } while (false);
        } else {
            ret = result.getCode();
        }
        return ret;
    }

    public int getUserCallRecord(int orgId, int begin, int end, ArrayList<CallRecord> recordList, BooleanHolder more) {
        return getUserCallRecord(orgId, begin, end, recordList, more, 10000, true);
    }

    public int getUserCallRecord(int orgId, int begin, int end, ArrayList<CallRecord> recordList, BooleanHolder more,
                                 int timeout, boolean compression) {
        CallResult result = callSync("UserCallRecord", "getUserCallRecord",
                packGetUserCallRecord(orgId, begin, end), timeout, compression);
        return parseGetUserCallRecord(result, recordList, more);
    }

    public boolean getUserCallRecordAsync(int orgId, int begin, int end, UserRecordListCallback ctx) {
        return getUserCallRecordAsync(orgId, begin, end, ctx, 10000, true);
    }

    public boolean getUserCallRecordAsync(int orgId, int begin, int end, UserRecordListCallback ctx, int timeout,
                                          boolean compression) {
        return callAsync("UserCallRecord", "getUserCallRecord", packGetUserCallRecord(orgId, begin, end),
                ctx, timeout, compression);
    }

    // 删除会议记录
    public static byte[] packDelUserCallRecord(int orgId, ArrayList<Long> seqIds) {
        PackBuffer pack = new PackBuffer();

        int packFixLength = 0;
        // The 4 is the field-count byte, the tag for orgId, the list tag 4 and the element tag
        // TYPE_INT.
        packFixLength += 4;
        packFixLength += PackBuffer.getIntSize(orgId);
        // A null list is sent as a single zero byte, so it counts as 1. An empty list is counted
        // through getIntSize(0) instead.
        if (seqIds == null) {
            packFixLength += 1;
        } else {
            packFixLength += PackBuffer.getIntSize(seqIds.size());
            for (int i = 0; i < seqIds.size(); i++) {
                packFixLength += PackBuffer.getLongSize(seqIds.get(i));
            }
        }
        byte[] packData = new byte[packFixLength];
        pack.setOutBuffer(packData);

        // number of fields
        pack.packByte((byte) 2);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(orgId);
        pack.packByte((byte) 4);
        pack.packByte((byte) PackTypes.TYPE_INT);
        if (seqIds == null) {
            pack.packByte((byte) 0);
        } else {
            pack.packInt(seqIds.size());
            for (int i = 0; i < seqIds.size(); i++) {
                // Each id is written as a long with no tag of its own, because the element tag
                // written once above covers all of them.
                pack.packLong(seqIds.get(i));
            }
        }
        return packData;
    }

    public static int parseDelUserCallRecord(CallResult result) {
        // Uses the same status-only decoding as parseAddCallRecord.
        int ret = -90006;
        byte[] unpackData;
        if (result.getCode() == 0) {
            PackBuffer pack = new PackBuffer();
            unpackData = result.getData();
            pack.setInBuffer(unpackData);
            try {
                // unpackBuffer
                ret = pack.unpackInt();
            } catch (PackException e) {
                ret = -90006;
            }
        } else {
            ret = result.getCode();
        }
        return ret;
    }

    public int delUserCallRecord(int orgId, ArrayList<Long> seqIds) {
        return delUserCallRecord(orgId, seqIds, 10000, true);
    }

    public int delUserCallRecord(int orgId, ArrayList<Long> seqIds, int timeout, boolean compression) {
        CallResult result = callSync("UserCallRecord", "delUserCallRecord",
                packDelUserCallRecord(orgId, seqIds), timeout, compression);
        return parseDelUserCallRecord(result);
    }

    public boolean delUserCallRecordAsync(int orgId, ArrayList<Long> seqIds, DeleteRecordCallback ctx) {
        return delUserCallRecordAsync(orgId, seqIds, ctx, 10000, true);
    }

    public boolean delUserCallRecordAsync(int orgId, ArrayList<Long> seqIds, DeleteRecordCallback ctx, int timeout,
                                          boolean compression) {
        return callAsync("UserCallRecord", "delUserCallRecord", packDelUserCallRecord(orgId, seqIds),
                ctx, timeout, compression);
    }

    // 清除会议记录
    public static byte[] packClearUserCallRecord(int orgId, int type) {
        PackBuffer pack = new PackBuffer();

        int packFixLength = 0;
        // The 3 is the field-count byte plus the tags for orgId and type.
        packFixLength += 3;
        packFixLength += PackBuffer.getIntSize(orgId);
        packFixLength += PackBuffer.getIntSize(type);
        byte[] packData = new byte[packFixLength];
        pack.setOutBuffer(packData);

        // number of fields
        pack.packByte((byte) 2);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(orgId);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(type);
        return packData;
    }

    public static int parseClearUserCallRecord(CallResult result) {
        // Uses the same status-only decoding as parseAddCallRecord.
        int ret = -90006;
        byte[] unpackData;
        if (result.getCode() == 0) {
            PackBuffer pack = new PackBuffer();
            unpackData = result.getData();
            pack.setInBuffer(unpackData);
            try {
                // unpackBuffer
                ret = pack.unpackInt();
            } catch (PackException e) {
                ret = -90006;
            }
        } else {
            ret = result.getCode();
        }
        return ret;
    }

    public int clearUserCallRecord(int orgId, int type) {
        return clearUserCallRecord(orgId, type, 10000, true);
    }

    public int clearUserCallRecord(int orgId, int type, int timeout, boolean compression) {
        CallResult result = callSync("UserCallRecord", "clearUserCallRecord",
                packClearUserCallRecord(orgId, type), timeout, compression);
        return parseClearUserCallRecord(result);
    }

    public boolean clearUserCallRecordAsync(int orgId, int type, ClearRecordCallback ctx) {
        return clearUserCallRecordAsync(orgId, type, ctx, 10000, true);
    }

    public boolean clearUserCallRecordAsync(int orgId, int type, ClearRecordCallback ctx, int timeout,
                                            boolean compression) {
        return callAsync("UserCallRecord", "clearUserCallRecord", packClearUserCallRecord(orgId, type),
                ctx, timeout, compression);
    }

    // 获取最新的会议记录
    public static byte[] packGetLastestRecord(long seqId, int orgId, int count, boolean queryChild) {
        PackBuffer pack = new PackBuffer();

        int packFixLength = 0;
        // The 5 is the field-count byte plus four tags. The separate 1 added below counts the
        // single byte reserved for queryChild's value.
        packFixLength += 5;
        packFixLength += PackBuffer.getLongSize(seqId);
        packFixLength += PackBuffer.getIntSize(orgId);
        packFixLength += PackBuffer.getIntSize(count);
        packFixLength += 1;
        byte[] packData = new byte[packFixLength];
        pack.setOutBuffer(packData);

        // number of fields
        pack.packByte((byte) 4);
        pack.packByte((byte) PackTypes.TYPE_INT);
        // seqId is a long but carries the TYPE_INT tag, as the long fields of CallRecord do.
        pack.packLong(seqId);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(orgId);
        pack.packByte((byte) PackTypes.TYPE_INT);
        pack.packInt(count);
        pack.packByte((byte) 1);
        pack.packBoolean(queryChild);
        return packData;
    }

    public static int parseGetLastestRecord(CallResult result, ArrayList<CallRecord> recordList, BooleanHolder hasNext) {
        // Decodes the same reply layout as parseGetUserCallRecord and stores the trailing boolean
        // in hasNext. Records are likewise appended to the caller's list, and partial results
        // remain after a failure.
        int ret = -90006;
        byte[] unpackData;
        if (result.getCode() == 0) {
            PackBuffer pack = new PackBuffer();
            unpackData = result.getData();
            pack.setInBuffer(unpackData);
            try {
                ret = pack.unpackInt();
            } catch (PackException e1) {
                ret = -90006;
                return ret;
            }

            int main_length = 0;
            ed: do {
                try {
                    main_length = pack.unpackByte();

                    if (main_length < 2) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }

                    if (PackBuffer.matchType(pack.unpackFieldType().baseType, (byte) 4) == false) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    int recordListIdx = pack.unpackInt();
                    if (recordListIdx > 10485760 || recordListIdx < 0) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }
                    recordList.ensureCapacity(recordListIdx);
                    for (int i = 0; i < recordListIdx; i++) {
                        CallRecord temp = null;
                        if (temp == null) {
                            temp = new CallRecord();
                        }
                        temp.unpackData(pack);
                        recordList.add(temp);
                    }

                    if (PackBuffer.matchType(pack.unpackFieldType().baseType, (byte) 1) == false) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    hasNext.setValue(pack.unpackBoolean());
                } catch (PackException e) {
                    // a success code with a malformed body is reported as a server error
                    if (ret == 0) {
                        ret = -90006;
                    }
                    break ed; // break when pack exception
                }
            } while (false);
        } else {
            ret = result.getCode();
        }
        return ret;
    }

    public int getLastestRecord(long seqId, int orgId, int count, boolean queryChild,
                                ArrayList<CallRecord> recordList, BooleanHolder hasNext) {
        return getLastestRecord(seqId, orgId, count, queryChild, recordList, hasNext, 10000,
                true);
    }

    public int getLastestRecord(long seqId, int orgId, int count, boolean queryChild,
                                ArrayList<CallRecord> recordList, BooleanHolder hasNext, int timeout, boolean compression) {
        CallResult result = callSync("UserCallRecord", "getLastestRecord",
                packGetLastestRecord(seqId, orgId, count, queryChild), timeout, compression);
        return parseGetLastestRecord(result, recordList, hasNext);
    }

    public boolean getLastestRecordAsync(long seqId, int orgId, int count, boolean queryChild, LatestRecordCallback ctx) {
        return getLastestRecordAsync(seqId, orgId, count, queryChild, ctx, 10000, true);
    }

    public boolean getLastestRecordAsync(long seqId, int orgId, int count, boolean queryChild, LatestRecordCallback ctx,
                                         int timeout, boolean compression) {
        return callAsync("UserCallRecord", "getLastestRecord",
                packGetLastestRecord(seqId, orgId, count, queryChild), ctx, timeout, compression);
    }

    // 更新参会人员
    public static byte[] packUpdateMeetingUser(String meetingId, ArrayList<UserInfo> userList) {
        PackBuffer pack = new PackBuffer();

        int packFixLength = 0;
        // The 4 is the field-count byte, the tag for meetingId, the list tag 4 and the 6 written
        // after it. Each UserInfo contributes its own size().
        packFixLength += 4;
        packFixLength += PackBuffer.getStringSize(meetingId);
        if (userList == null) {
            packFixLength += 1;
        } else {
            packFixLength += PackBuffer.getIntSize(userList.size());
            for (int i = 0; i < userList.size(); i++) {
                packFixLength += userList.get(i).size();
            }
        }
        byte[] packData = new byte[packFixLength];
        pack.setOutBuffer(packData);

        // number of fields
        pack.packByte((byte) 2);
        pack.packByte((byte) PackTypes.TYPE_STRING);
        pack.packString(meetingId);
        pack.packByte((byte) 4);
        pack.packByte((byte) 6);
        if (userList == null) {
            pack.packByte((byte) 0);
        } else {
            pack.packInt(userList.size());
            for (int i = 0; i < userList.size(); i++) {
                userList.get(i).packData(pack);
            }
        }
        return packData;
    }

    public static int parseUpdateMeetingUser(CallResult result) {
        // Uses the same status-only decoding as parseAddCallRecord.
        int ret = -90006;
        byte[] unpackData;
        if (result.getCode() == 0) {
            PackBuffer pack = new PackBuffer();
            unpackData = result.getData();
            pack.setInBuffer(unpackData);
            try {
                // unpackBuffer
                ret = pack.unpackInt();
            } catch (PackException e) {
                ret = -90006;
            }
        } else {
            ret = result.getCode();
        }
        return ret;
    }

    public int updateMeetingUser(String meetingId, ArrayList<UserInfo> userList) {
        return updateMeetingUser(meetingId, userList, 10000, true);
    }

    public int updateMeetingUser(String meetingId, ArrayList<UserInfo> userList, int timeout, boolean compression) {
        CallResult result = callSync("UserCallRecord", "updateMeetingUser",
                packUpdateMeetingUser(meetingId, userList), timeout, compression);
        return parseUpdateMeetingUser(result);
    }

    public boolean updateMeetingUserAsync(String meetingId, ArrayList<UserInfo> userList, UpdateMeetingUserCallback ctx) {
        return updateMeetingUserAsync(meetingId, userList, ctx, 10000, true);
    }

    public boolean updateMeetingUserAsync(String meetingId, ArrayList<UserInfo> userList, UpdateMeetingUserCallback ctx,
                                          int timeout, boolean compression) {
        return callAsync("UserCallRecord", "updateMeetingUser",
                packUpdateMeetingUser(meetingId, userList), ctx, timeout, compression);
    }
}
