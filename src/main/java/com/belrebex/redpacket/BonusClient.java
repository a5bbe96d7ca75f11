/*
 * Client-side stubs for the remote "Bonus" service. Each operation has a static build*Request
 * method that packs its arguments into a byte array and a static parse* method that turns a
 * CallResult into a status code plus filled output holders or lists. Sync and async instance
 * methods join the two through the inherited callSync and callAsync. Every request starts with a
 * byte holding its field count, and each argument follows its own type tag: 2 before longs, 3
 * before strings, 1 before single bytes and booleans, 6 before structs. Parsers read a leading int
 * status from the payload before any result fields. One instance is created lazily behind a static
 * lock and shared.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.ByteHolder;
import com.belrebex.aace.FloatHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every operation method passes the service name "Bonus" and its own operation name as strings to
 * callSync or callAsync, which come from CallInvoker.
 */
public class BonusClient extends CallInvoker {
    /**
     * Guards only the creation of the shared instance, not the calls made through it.
     */
    private static ReentrantLock lock = new ReentrantLock();
    private static BonusClient instance = null;

    /**
     * Returns the stored instance without locking once it exists. The second check under the lock
     * makes a thread that lost the creation race return the winner's instance instead of
     * constructing another.
     */
    public static BonusClient getInstance() {
        if(null != instance) {
            return instance;
        }

        lock.lock();
        if(null != instance) {
            lock.unlock();
            return instance;
        }

        instance = new BonusClient();
        lock.unlock();

        return instance;
    }

    public static byte[] buildAccountInfoRequest(long uid, String user_token) {
        PackBuffer _ibuf = new PackBuffer();
        // The constant 3 is the count byte plus one tag byte for each of the two fields. The array
        // holds exactly what the writes below fill, so adding a field means changing both this
        // constant and the count byte.
        byte[] obuf = new byte[PackBuffer.sizeOfLong(uid) + 3 + PackBuffer.sizeOfString(user_token)];
        _ibuf.setBuffer(obuf);
        // The field count is 2: uid goes under tag 2 and user_token under tag 3.
        _ibuf.writeByte((byte) 2);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(uid);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(user_token);
        return obuf;
    }

    /**
     * A nonzero transport code from getCode() is returned as is, and the data is never read.
     * Otherwise the payload's first int is the service status. The summary is still parsed after
     * it, even when that status is nonzero.
     */
    public static int parseAccountInfo(CallResult result, RedPacketSummary red_packet_summary) {
        int code = result.getCode();
        if(0 == code) {
            PackBuffer _object = new PackBuffer();
            _object.setData(result.getData());
            // Preset so that a payload too short to hold the status int yields -90006.
            code = -90006;
            try {
                code = _object.readInt();
            } catch (PackException e) {
                return code;
            }
            try {
                // At least one field must follow the status, and it must carry the struct tag 6
                // before RedPacketSummary.read consumes it.
                if(1 > _object.fieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(_object.peekType().type, (byte)6)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                // A null argument is replaced by a local object. The payload is still read and
                // checked, but the caller never sees the parsed values.
                if(null == red_packet_summary) {
                    red_packet_summary = new RedPacketSummary();
                }
                red_packet_summary.read(_object);
            } catch(PackException e) {
                // A read error keeps a nonzero service status, and only a status of 0 with a bad
                // body becomes -90006. For example, status 0 with no fields returns -90006, while
                // status 3 with no fields returns 3.
                if(0 != code) {
                    return code;
                }
                return -90006;
            }
        }
        return code;
    }

    /**
     * 获取用户当前的奖金账户信息
     */
    public int getAccountInfo(long uid, String user_token, RedPacketSummary red_packet_summary) {
        // Uses a 10000 ms timeout and keep_order true. red_packet_summary must be non-null for the
        // caller to receive the data.
        return getAccountInfo(uid, user_token, red_packet_summary, 10000, true);
    }

    public int getAccountInfo(long uid, String user_token, RedPacketSummary red_packet_summary, int timeout_ms, boolean keep_order) {
        // Blocks in callSync, then decodes the result in place into the caller's summary and
        // returns the status from parseAccountInfo.
        return parseAccountInfo(callSync("Bonus", "getAccountInfo", buildAccountInfoRequest(uid, user_token), timeout_ms, keep_order), red_packet_summary);
    }

    public boolean getAccountInfoAsync(long uid, String user_token, SummaryHandler handler) {
        return getAccountInfoAsync(uid, user_token, handler, 10000, true);
    }

    public boolean getAccountInfoAsync(long uid, String user_token, SummaryHandler handler, int timeout_ms, boolean keep_order) {
        // Sends the same bytes as the sync form. The SummaryHandler receives the result, and only
        // callAsync's boolean comes back here.
        return callAsync("Bonus", "getAccountInfo", buildAccountInfoRequest(uid, user_token), handler, timeout_ms, keep_order);
    }

    /**
     * The four fields are uid, user_token, the direction byte under tag 1, and bonus_id, which the
     * public methods call cursor_id.
     */
    public static byte[] buildBonusRecordsRequest(long uid, String user_token, byte direction, long bonus_id) {
        PackBuffer _ibuf = new PackBuffer();
        // The constant 6 is the count byte, four tag bytes and the one-byte direction value.
        byte[] obuf = new byte[6 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(user_token) + PackBuffer.sizeOfLong(bonus_id)];
        _ibuf.setBuffer(obuf);
        _ibuf.writeByte((byte) 4);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(uid);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(user_token);
        _ibuf.writeByte((byte) 1);
        _ibuf.writeByte(direction);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(bonus_id);
        return obuf;
    }

    /**
     * The response holds a direction byte under tag 1, then a list under tag 4 whose int count
     * precedes that many RedPacket structs. Both direction and red_packets must be non-null,
     * because only PackException is caught.
     */
    public static int parseBonusRecords(CallResult result, ByteHolder direction, ArrayList<RedPacket> red_packets) {
        int code = result.getCode();
        if(0 == code) {
            PackBuffer _object = new PackBuffer();
            _object.setData(result.getData());
            code = -90006;
            try {
                code = _object.readInt();
            } catch (PackException e) {
                return code;
            }
            try {
                // Two fields must follow the status: the direction byte and the list.
                if(2 > _object.fieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(_object.peekType().type, (byte)1)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                // The value stored in direction is read from the field itself.
                direction.setValue(_object.readByte());
                if(!PackBuffer.matchType(_object.peekType().type, (byte)4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int i = _object.readInt();
                // A count below 0 or above 10485760 is rejected before ensureCapacity, so a
                // corrupt length cannot ask for a huge allocation.
                if ((i > 10 * 1024 * 1024) || (i < 0)) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                red_packets.ensureCapacity(i);
                // Items are appended to whatever the list already holds. If a read fails, the
                // items parsed so far stay in the list.
                for (int elem = 0; elem < i; ++elem) {
                    RedPacket ele = null;
                    if(null == ele) {
                        ele = new RedPacket();
                    }
                    // Each element is read into a fresh RedPacket, so no entries share state.
                    ele.read(_object);
                    red_packets.add(ele);
                }
            } catch(PackException e) {
                if(0 != code) {
                    return code;
                }
                return -90006;
            }
        }
        return code;
    }

    /**
     * 按照给定的游标位置获取红包记录
     */
    public int getBonusRecords(long uid, String user_token, byte direction, long cursor_id, ByteHolder direction_out, ArrayList<RedPacket> red_packets) {
        // direction is the value sent to the server. direction_out receives the direction byte
        // carried in the response.
        return getBonusRecords(uid, user_token, direction, cursor_id, direction_out, red_packets, 10000, true);
    }

    public int getBonusRecords(long uid, String user_token, byte direction, long cursor_id, ByteHolder direction_out, ArrayList<RedPacket> red_packets, int timeout_ms, boolean keep_order) {
        // Blocks, then appends the decoded records to red_packets and stores the response
        // direction in direction_out.
        return parseBonusRecords(callSync("Bonus", "getBonusRecords", buildBonusRecordsRequest(uid, user_token, direction, cursor_id), timeout_ms, keep_order), direction_out, red_packets);
    }

    public boolean getBonusRecordsAsync(long uid, String user_token, byte direction, long cursor_id, DetailListHandler handler) {
        return getBonusRecordsAsync(uid, user_token, direction, cursor_id, handler, 10000, true);
    }

    public boolean getBonusRecordsAsync(long uid, String user_token, byte direction, long cursor_id, DetailListHandler handler, int timeout_ms, boolean keep_order) {
        // The DetailListHandler receives the raw result. The return value only reports what
        // callAsync returned.
        return callAsync("Bonus", "getBonusRecords", buildBonusRecordsRequest(uid, user_token, direction, cursor_id), handler, timeout_ms, keep_order);
    }

    /**
     * The fields, in order, are uid, user_token, red_packet_id under tag 2, and is_oversea under
     * tag 1.
     */
    public static byte[] buildBonusInfoRequest(long uid, String user_token, long red_packet_id, boolean is_oversea) {
        PackBuffer _ibuf = new PackBuffer();
        // Of the constant 6, five bytes are the count byte and four tags, and the last byte is the
        // boolean value.
        byte[] obuf = new byte[6 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(user_token) + PackBuffer.sizeOfLong(red_packet_id)];
        _ibuf.setBuffer(obuf);
        _ibuf.writeByte((byte) 4);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(uid);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(user_token);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(red_packet_id);
        _ibuf.writeByte((byte) 1);
        _ibuf.writeBoolean(is_oversea);
        return obuf;
    }

    /**
     * Same checks and error codes as parseAccountInfo, but it reads one RedPacket struct. Passing
     * null parses into an object the caller never sees.
     */
    public static int parseBonusInfo(CallResult result, RedPacket red_packet_detail) {
        int code = result.getCode();
        if(0 == code) {
            PackBuffer _object = new PackBuffer();
            _object.setData(result.getData());
            code = -90006;
            try {
                code = _object.readInt();
            } catch (PackException e) {
                return code;
            }
            try {
                if(1 > _object.fieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(_object.peekType().type, (byte)6)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if(null == red_packet_detail) {
                    red_packet_detail = new RedPacket();
                }
                red_packet_detail.read(_object);
            } catch(PackException e) {
                if(0 != code) {
                    return code;
                }
                return -90006;
            }
        }
        return code;
    }

    /**
     * 获取单个红包的信息
     */
    public int getBonusInfo(long uid, String user_token, long red_packet_id, boolean is_oversea, RedPacket red_packet_detail) {
        return getBonusInfo(uid, user_token, red_packet_id, is_oversea, red_packet_detail, 10000, true);
    }

    public int getBonusInfo(long uid, String user_token, long red_packet_id, boolean is_oversea, RedPacket red_packet_detail, int timeout_ms, boolean keep_order) {
        // Blocks, then fills red_packet_detail in place and returns the service status or the
        // error code.
        return parseBonusInfo(callSync("Bonus", "getBonusInfo", buildBonusInfoRequest(uid, user_token, red_packet_id, is_oversea), timeout_ms, keep_order), red_packet_detail);
    }

    public boolean getBonusInfoAsync(long uid, String user_token, long red_packet_id, boolean is_oversea, DetailHandler handler) {
        return getBonusInfoAsync(uid, user_token, red_packet_id, is_oversea, handler, 10000, true);
    }

    public boolean getBonusInfoAsync(long uid, String user_token, long red_packet_id, boolean is_oversea, DetailHandler handler, int timeout_ms, boolean keep_order) {
        // The DetailHandler receives the result of the same getBonusInfo request.
        return callAsync("Bonus", "getBonusInfo", buildBonusInfoRequest(uid, user_token, red_packet_id, is_oversea), handler, timeout_ms, keep_order);
    }

    /**
     * The red packet is embedded as a struct under tag 6. Its size() sizes the array and its
     * write() fills it, so the two must agree for the array to be filled exactly. red_packet must
     * be non-null.
     */
    public static byte[] buildSendRequest(long uid, String user_token, String send_secret, RedPacket red_packet) {
        PackBuffer _ibuf = new PackBuffer();
        // The constant 5 is the count byte plus four tag bytes; the red packet's own bytes come
        // from size().
        byte[] obuf = new byte[5 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(user_token) + PackBuffer.sizeOfString(send_secret) + red_packet.size()];
        _ibuf.setBuffer(obuf);
        _ibuf.writeByte((byte) 4);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(uid);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(user_token);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(send_secret);
        _ibuf.writeByte((byte) 6);
        red_packet.write(_ibuf);
        return obuf;
    }

    /**
     * On success, the new packet's id comes back as a long under tag 2 and is stored in
     * red_packet_id, which must be non-null.
     */
    public static int parseSendResponse(CallResult result, LongHolder red_packet_id) {
        int code = result.getCode();
        if(0 == code) {
            PackBuffer _object = new PackBuffer();
            _object.setData(result.getData());
            code = -90006;
            try {
                code = _object.readInt();
            } catch (PackException e) {
                return code;
            }
            try {
                if(1 > _object.fieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(_object.peekType().type, (byte)2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                red_packet_id.setValue(_object.readLong());
            } catch(PackException e) {
                if(0 != code) {
                    return code;
                }
                return -90006;
            }
        }
        return code;
    }

    /**
     * 用户发出一个红包
     */
    public int send(long uid, String user_token, String send_secret, RedPacket red_packet, LongHolder red_packet_id) {
        return send(uid, user_token, send_secret, red_packet, red_packet_id, 10000, true);
    }

    public int send(long uid, String user_token, String send_secret, RedPacket red_packet, LongHolder red_packet_id, int timeout_ms, boolean keep_order) {
        // Blocks, then returns the status and stores the id in red_packet_id when the body carries
        // one.
        return parseSendResponse(callSync("Bonus", "send", buildSendRequest(uid, user_token, send_secret, red_packet), timeout_ms, keep_order), red_packet_id);
    }

    public boolean sendAsync(long uid, String user_token, String send_secret, RedPacket red_packet, LongResultHandler handler) {
        return sendAsync(uid, user_token, send_secret, red_packet, handler, 10000, true);
    }

    public boolean sendAsync(long uid, String user_token, String send_secret, RedPacket red_packet, LongResultHandler handler, int timeout_ms, boolean keep_order) {
        // The LongResultHandler receives the result of the same send request.
        return callAsync("Bonus", "send", buildSendRequest(uid, user_token, send_secret, red_packet), handler, timeout_ms, keep_order);
    }

    /**
     * Five fields: uid, user_token, fetch_secret, red_packet_id and sender_uid, each behind its
     * tag.
     */
    public static byte[] buildFetchRequest(long uid, String user_token, String fetch_secret, long red_packet_id, long sender_uid) {
        PackBuffer _ibuf = new PackBuffer();
        // The constant 6 is the count byte plus five tag bytes, one for each field.
        byte[] obuf = new byte[6 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(user_token) + PackBuffer.sizeOfString(fetch_secret) + PackBuffer.sizeOfLong(red_packet_id) + PackBuffer.sizeOfLong(sender_uid)];
        _ibuf.setBuffer(obuf);
        _ibuf.writeByte((byte) 5);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(uid);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(user_token);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(fetch_secret);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(red_packet_id);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(sender_uid);
        return obuf;
    }

    /**
     * Reads the fetched amount as a float under tag 7 into amount, which must be non-null.
     * FloatResultCallback reuses this method for async fetches.
     */
    public static int parseFetchResponse(CallResult result, FloatHolder amount) {
        int code = result.getCode();
        if(0 == code) {
            PackBuffer _object = new PackBuffer();
            _object.setData(result.getData());
            code = -90006;
            try {
                code = _object.readInt();
            } catch (PackException e) {
                return code;
            }
            try {
                if(1 > _object.fieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(_object.peekType().type, (byte)7)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                amount.setValue(_object.readFloat());
            } catch(PackException e) {
                if(0 != code) {
                    return code;
                }
                return -90006;
            }
        }
        return code;
    }

    /**
     * 拆包
     */
    public int fetch(long uid, String user_token, String fetch_secret, long red_packet_id, long sender_uid, FloatHolder amount) {
        return fetch(uid, user_token, fetch_secret, red_packet_id, sender_uid, amount, 10000, true);
    }

    public int fetch(long uid, String user_token, String fetch_secret, long red_packet_id, long sender_uid, FloatHolder amount, int timeout_ms, boolean keep_order) {
        // Blocks, then returns the status and the amount through the FloatHolder.
        return parseFetchResponse(callSync("Bonus", "fetch", buildFetchRequest(uid, user_token, fetch_secret, red_packet_id, sender_uid), timeout_ms, keep_order), amount);
    }

    public boolean fetchAsync(long uid, String user_token, String fetch_secret, long red_packet_id, long sender_uid, FloatResultCallback callback) {
        return fetchAsync(uid, user_token, fetch_secret, red_packet_id, sender_uid, callback, 10000, true);
    }

    public boolean fetchAsync(long uid, String user_token, String fetch_secret, long red_packet_id, long sender_uid, FloatResultCallback callback, int timeout_ms, boolean keep_order) {
        // The FloatResultCallback decodes the result with parseFetchResponse when it arrives.
        return callAsync("Bonus", "fetch", buildFetchRequest(uid, user_token, fetch_secret, red_packet_id, sender_uid), callback, timeout_ms, keep_order);
    }

    public static byte[] buildFlowTradeRequest(long uid, String user_token, int trade_count) {
        PackBuffer _ibuf = new PackBuffer();
        // The constant 4 is the count byte plus three tag bytes; trade_count goes under tag 2.
        byte[] obuf = new byte[4 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(user_token) + PackBuffer.sizeOfInt(trade_count)];
        _ibuf.setBuffer(obuf);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(uid);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(user_token);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeInt(trade_count);
        return obuf;
    }

    /**
     * For operations that return only a status. There is no field-count or tag check. A failed
     * status read leaves -90006, because the exception is ignored.
     */
    public static int parseResultCode(CallResult result) {
        int code = result.getCode();
        if(0 == code) {
            PackBuffer _object = new PackBuffer();
            _object.setData(result.getData());
            code = -90006;
            try {
                code = _object.readInt();
            } catch (PackException e) {}
        }
        return code;
    }

    /**
     * 流水查询
     */
    public int flowTrade(long uid, String user_token, int trade_count) {
        return flowTrade(uid, user_token, trade_count, 10000, true);
    }

    public int flowTrade(long uid, String user_token, int trade_count, int timeout_ms, boolean keep_order) {
        // Only the status comes back; nothing else from the response is kept.
        return parseResultCode(callSync("Bonus", "flowTrade", buildFlowTradeRequest(uid, user_token, trade_count), timeout_ms, keep_order));
    }

    public boolean flowTradeAsync(long uid, String user_token, int trade_count, IntResultHandler handler) {
        return flowTradeAsync(uid, user_token, trade_count, handler, 10000, true);
    }

    public boolean flowTradeAsync(long uid, String user_token, int trade_count, IntResultHandler handler, int timeout_ms, boolean keep_order) {
        // The IntResultHandler receives the result of the flowTrade request.
        return callAsync("Bonus", "flowTrade", buildFlowTradeRequest(uid, user_token, trade_count), handler, timeout_ms, keep_order);
    }

    public static byte[] buildTradeRecordsRequest(long uid, String user_token, long cursor) {
        PackBuffer _ibuf = new PackBuffer();
        // The constant 4 is the count byte plus three tags; cursor goes under tag 2 as a long.
        byte[] obuf = new byte[4 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(user_token) + PackBuffer.sizeOfLong(cursor)];
        _ibuf.setBuffer(obuf);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(uid);
        _ibuf.writeByte((byte) 3);
        _ibuf.writeString(user_token);
        _ibuf.writeByte((byte) 2);
        _ibuf.writeLong(cursor);
        return obuf;
    }

    /**
     * Same layout and checks as parseBonusRecords: a byte under tag 1, then a tag 4 list of
     * RedPacketRecord structs. have_more and trade_records must be non-null.
     */
    public static int parseTradeRecords(CallResult result, ByteHolder have_more, ArrayList<RedPacketRecord> trade_records) {
        int code = result.getCode();
        if(0 == code) {
            PackBuffer _object = new PackBuffer();
            _object.setData(result.getData());
            code = -90006;
            try {
                code = _object.readInt();
            } catch (PackException e) {
                return code;
            }
            try {
                if(2 > _object.fieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(_object.peekType().type, (byte)1)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                // As in parseBonusRecords, have_more is filled from the field's own byte.
                have_more.setValue(_object.readByte());
                if(!PackBuffer.matchType(_object.peekType().type, (byte)4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int i = _object.readInt();
                // The same bound of 0 to 10485760 items applies here before ensureCapacity.
                if ((i > 10 * 1024 * 1024) || (i < 0)) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                trade_records.ensureCapacity(i);
                // New records are appended to the caller's list. Entries read before a failure
                // stay in it.
                for (int elem = 0; elem < i; ++elem) {
                    RedPacketRecord ele = null;
                    if(null == ele) {
                        ele = new RedPacketRecord();
                    }
                    ele.read(_object);
                    trade_records.add(ele);
                }
            } catch(PackException e) {
                if(0 != code) {
                    return code;
                }
                return -90006;
            }
        }
        return code;
    }

    /**
     * 流水记录分页查询
     */
    public int getTradeRecords(long uid, String user_token, long cursor, ByteHolder have_more, ArrayList<RedPacketRecord> trade_records) {
        return getTradeRecords(uid, user_token, cursor, have_more, trade_records, 10000, true);
    }

    public int getTradeRecords(long uid, String user_token, long cursor, ByteHolder have_more, ArrayList<RedPacketRecord> trade_records, int timeout_ms, boolean keep_order) {
        // Blocks, then appends the page to trade_records and stores the response's have_more byte.
        return parseTradeRecords(callSync("Bonus", "getTradeRecords", buildTradeRecordsRequest(uid, user_token, cursor), timeout_ms, keep_order), have_more, trade_records);
    }

    public boolean getTradeRecordsAsync(long uid, String user_token, long cursor, RecordListHandler handler) {
        return getTradeRecordsAsync(uid, user_token, cursor, handler, 10000, true);
    }

    public boolean getTradeRecordsAsync(long uid, String user_token, long cursor, RecordListHandler handler, int timeout_ms, boolean keep_order) {
        // The RecordListHandler receives the result of the same getTradeRecords request.
        return callAsync("Bonus", "getTradeRecords", buildTradeRecordsRequest(uid, user_token, cursor), handler, timeout_ms, keep_order);
    }

}
