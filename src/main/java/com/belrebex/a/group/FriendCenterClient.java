/*
 * Client-side stubs for the remote FriendCenter service, shared through one lazily created
 * instance. Each remote call has a static pack method that writes its arguments into an exactly
 * sized byte array: a field-count byte, then a type tag and value for each field. Calls that get a
 * reply also have a static parse method that turns the CallResult into a status code and fills
 * holders or lists supplied by the caller. The blocking methods chain pack, callSync and parse,
 * and the Async variants pass the packed bytes and a callback to callAsync. notifyModify goes
 * through callOneWay with no reply, and overloads without timeout and canAbort use 10000 and true.
 */
package com.belrebex.a.group;

public class FriendCenterClient extends com.belrebex.aace.dispatch.CallInvoker
{
    /**
     * Guards creation of the shared client; the fast path in getInstance reads instance without
     * taking it.
     */
    private static java.util.concurrent.locks.ReentrantLock instanceLock = new java.util.concurrent.locks.ReentrantLock();
    /**
     * Assigned only once under instanceLock and never reset, so every later getInstance call
     * returns the same object.
     */
    private static volatile FriendCenterClient instance = null;
    
    public static FriendCenterClient getInstance()
    {
        // Fast path without the lock; instance is volatile, so a non-null read sees a fully
        // constructed client.
        if (null != instance)
            return instance;
        else
        {
            // Threads that found instance null queue here; only the first to hold the lock
            // constructs the client.
            instanceLock.lock();
            // Re-checked under the lock because another thread may have created the client between
            // the unlocked read and lock(); without this check two clients could be built.
            if (null != instance)
            {
                // Each branch unlocks explicitly before returning, since no other path releases
                // the lock.
                instanceLock.unlock();
                return instance;
            }
            else
            {
                // Written before unlock, so the volatile write is visible to threads that later
                // take the fast path.
                instance = new FriendCenterClient();
                instanceLock.unlock();
                return instance;
            }
        }
    }

    // Layout: field count, then a type tag and the value for each field.
    public static byte[] packIsMobileRegister(String mobile)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        // Size is one field-count byte plus one type-tag byte plus the encoded string; for
        // example, if stringSize(mobile) is 12 the array is 14 bytes, filled exactly by the three
        // pack calls below.
        byte packArray[] = new byte[ (2+com.belrebex.aace.itfpacker.PackBuffer.stringSize(mobile))];
        buf.setOutBuffer(packArray);
        // Field count 1, followed by tag 3 for the single string argument.
        buf.packByte((byte)1);
        buf.packByte((byte)3);
        buf.packString(mobile);
    	return packArray;
    }
    
    // Returns -90006 when the reply data cannot be parsed.
    public static int parseIsMobileRegister(com.belrebex.aace.dispatch.CallResult result, com.belrebex.aace.BooleanHolder isRegister)
    {
        // A non-zero code from the call layer is returned as is, and isRegister is left untouched.
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        buf.setInBuffer(result.getRetData());
        int ret = -90006;
        try
        {
            // The reply starts with the server's own result code; if even that cannot be read,
            // nothing after it is used and -90006 is returned.
            ret = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e1)
        {
            return -90006;
        }
        try
        {
            // At least one field is required; fields beyond the first are not read.
            if (buf.unpackByte() < 1)
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            // The first field must carry tag 1, the tag the parse methods here check before every
            // unpackBool.
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte)1))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            isRegister.set(buf.unpackBool());

        }
        catch (com.belrebex.aace.itfpacker.PackException e)
        {
            // A broken body only overrides a success code. Server code 0 with a zero field count
            // becomes -90006, while a non-zero server code such as 3 is returned unchanged and
            // isRegister may stay unset.
            if (0 == ret)
                return -90006;
            
            
        }
        return ret;
    }

    public int isMobileRegister(String mobile, com.belrebex.aace.BooleanHolder isRegister)
    {
        // Uses the default timeout of 10000 and lets the call be aborted.
        return isMobileRegister(mobile, isRegister, 10000, true);
    }

    
    public int isMobileRegister(String mobile, com.belrebex.aace.BooleanHolder isRegister, 
    			final int timeout, final boolean canAbort)
    {
       // Blocks in callSync, then decodes the reply; the int is the call-layer code, the server
       // code, or -90006.
       return parseIsMobileRegister(callSync("FriendCenter", "isMobileRegister",
           packIsMobileRegister(mobile), timeout, canAbort), isRegister);
    }

    public boolean isMobileRegisterAsync(String mobile,
        final GroupFlagCallback callback)
    {
        return isMobileRegisterAsync(mobile, callback, 10000, true);
    }

    public boolean isMobileRegisterAsync(String mobile,
        final GroupFlagCallback callback, 
        final int timeout, final boolean canAbort)
    {
        // The reply goes to callback rather than through parseIsMobileRegister; the boolean is
        // callAsync's own result.
        return callAsync("FriendCenter", "isMobileRegister",
            packIsMobileRegister(mobile), callback, timeout, canAbort);
    }
    
    public static byte[] packGetUserName(String uid)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        // Same single-string layout as packIsMobileRegister, here carrying uid.
        byte[] packArray = new byte[2 + com.belrebex.aace.itfpacker.PackBuffer.stringSize(uid)];
        buf.setOutBuffer(packArray);
        buf.packByte((byte) 1);
        buf.packByte((byte)3);
        buf.packString(uid);
        return packArray;
    }

    @SuppressWarnings("unused")
    public static int parseGetUserName(com.belrebex.aace.dispatch.CallResult result,
        com.belrebex.aace.StringHolder userName)
    {
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        buf.setInBuffer(result.getRetData());
        com.belrebex.aace.itfpacker.PackException packException;
        int ret = -90006;
        try
        {
            ret = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e2)
        {
            return -90006;
        }
        try
        {
            if (buf.unpackByte() < 1)
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            // The name must arrive under tag 3; any other tag leaves userName unset.
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte)3))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            userName.set(buf.unpackString());
        }
        catch (com.belrebex.aace.itfpacker.PackException e2)
        {
            packException = e2;
            if (0 == ret)
                return -90006;
        }
        // A non-zero server code is returned even after a parse failure, so userName may still
        // hold its earlier value.
        return ret;
    }

    public int getUserName(String uid, com.belrebex.aace.StringHolder userName)
    {
        return getUserName(uid, userName, 10000, true);
    }

    public int getUserName(String uid, com.belrebex.aace.StringHolder userName,
        final int timeout, final boolean canAbort)
    {
        // userName is set only when the reply holds a string field first.
        return parseGetUserName(callSync("FriendCenter", "getUserName",
            packGetUserName(uid), timeout, canAbort), userName);
    }

    public boolean getUserNameAsync(String uid, final GroupNameCallback callback)
    {
        return getUserNameAsync(uid, callback, 10000, true);
    }

    public boolean getUserNameAsync(String uid,
        final GroupNameCallback callback, final int timeout, 
        final boolean canAbort)
    {
        return callAsync("FriendCenter", "getUserName",
            packGetUserName(uid), callback, timeout, canAbort);
    }
    
    public static byte[] packSearchMobile(String mobile)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        byte packArray[] = new byte[2 + com.belrebex.aace.itfpacker.PackBuffer.stringSize(mobile)];
        buf.setOutBuffer(packArray);
        buf.packByte((byte)1);
        buf.packByte((byte)3);
        buf.packString(mobile);
        return packArray;
    }

    @SuppressWarnings("unused")
    public static int parseSearchMobile(com.belrebex.aace.dispatch.CallResult result,
        com.belrebex.aace.StringHolder uid, 
        com.belrebex.aace.StringHolder userName)
    {
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        buf.setInBuffer(result.getRetData());
        com.belrebex.aace.itfpacker.PackException packException;
        int ret = -90006;
        try
        {
            ret = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e3)
        {
            return -90006;
        }
        try
        {
            // Two fields are required: uid first, then userName.
            if (buf.unpackByte() < 2)
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte)3))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            uid.set(buf.unpackString());
            // If this second tag check fails, uid has already been set while userName keeps its
            // previous value.
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte)3))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            userName.set(buf.unpackString());
        }
        catch (com.belrebex.aace.itfpacker.PackException e3)
        {
            packException = e3;
            if (0 == ret)
                return -90006;
        }
        return ret;
    }

    public int searchMobile(String mobile, 
    		com.belrebex.aace.StringHolder uid, 
        com.belrebex.aace.StringHolder userName)
    {
        return searchMobile(mobile, uid, userName, 10000, true);
    }

    public int searchMobile(String mobile, 
    		com.belrebex.aace.StringHolder uid, 
        com.belrebex.aace.StringHolder userName,
        final int timeout, final boolean canAbort)
    {
        // Both holders are filled from one reply, in the order uid, userName.
        return parseSearchMobile(callSync("FriendCenter", "searchMobile",
            packSearchMobile(mobile), timeout, canAbort), uid, userName);
    }

    public boolean searchMobileAsync(String mobile,
        final GroupTwoNamesCallback callback)
    {
        return searchMobileAsync(mobile, callback, 10000, true);
    }

    public boolean searchMobileAsync(String mobile,
        final GroupTwoNamesCallback callback, 
        final int timeout, final boolean canAbort)
    {
        return callAsync("FriendCenter", "searchMobile",
            packSearchMobile(mobile), callback, timeout, canAbort);
    }
    
    public static byte[] packFriendData(long timestamp)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        // Tag 2 precedes the long timestamp; the size is the count byte, the tag byte and
        // longSize(timestamp).
        byte packArray[] = new byte[2 + com.belrebex.aace.itfpacker.PackBuffer.longSize(timestamp)];
        buf.setOutBuffer(packArray);
        buf.packByte((byte) 1);
        buf.packByte((byte) 2);
        buf.packLong(timestamp);
        return packArray;
    }

    @SuppressWarnings("unused")
    public static int parseFriendData(com.belrebex.aace.dispatch.CallResult result,
    		java.util.ArrayList<FriendInfo> friends, 
    		java.util.ArrayList<GroupAdmin> laFriends,
        com.belrebex.aace.LongHolder needOptimizeAt, 
        com.belrebex.aace.BooleanHolder removeSelf)
    {
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        buf.setInBuffer(result.getRetData());
        com.belrebex.aace.itfpacker.PackException packException;
        int ret = -90006;
        try
        {
            ret = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e4)
        {
            return -90006;
        }
        try
        {
            // Four fields in fixed order: a FriendInfo list, a GroupAdmin list, the needOptimizeAt
            // long and the removeSelf flag.
            if (buf.unpackByte() < 4)
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            // Tag 4 marks a list: an int element count follows, then the elements with no tag
            // before each one.
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte) 4))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");

            int n = buf.unpackInt();
            // Counts above 10 * 1024 * 1024 (10485760) or below zero are rejected before
            // ensureCapacity, so a corrupt count never drives a large preallocation.
            if ((n > 10 * 1024 * 1024) || (n < 0))
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            friends.ensureCapacity(n);
            for (int i = 0; i < n; i++)
            {
                // Each element is a new FriendInfo whose unpackData reads its own bytes from buf,
                // leaving the buffer at the next element.
                com.belrebex.a.group.FriendInfo ref = null;
                if (null == ref)
                    ref = new com.belrebex.a.group.FriendInfo();
                ref.unpackData(buf);

                // Entries are appended after any existing contents; if a later element fails, the
                // ones already added stay in the list.
                friends.add(ref);
            }

            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte) 4))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");

            int n3 = buf.unpackInt();
            if ((n3 > 10 * 1024 * 1024) || (n3 < 0))
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            // The second list follows the same bound and append rule.
            laFriends.ensureCapacity(n3);
            for (int i = 0; i < n3; i++)
            {
            	GroupAdmin ref = null;
                if (null == ref)
                    ref = new GroupAdmin();
                ref.unpackData(buf);

                laFriends.add(ref);
            }

            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type,
                (byte) 2))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            // Read only after both lists, so a failure in either list leaves needOptimizeAt and
            // removeSelf untouched.
            needOptimizeAt.set(buf.unpackLong());

            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type,
                (byte) 1))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            removeSelf.set(buf.unpackBool());
        }
        catch (com.belrebex.aace.itfpacker.PackException e4)
        {
            packException = e4;
            if (0 == ret)
                return -90006;
        }
        // After a parse failure with a non-zero server code, that code is returned with the
        // outputs possibly half filled.
        return ret;
    }

    public int getFriendData(long timestamp, 
    		java.util.ArrayList<FriendInfo> friends, 
    		java.util.ArrayList<GroupAdmin> laFriends,
        com.belrebex.aace.LongHolder needOptimizeAt, 
        com.belrebex.aace.BooleanHolder removeSelf)
    {
        return getFriendData(timestamp, friends, laFriends, needOptimizeAt,
            removeSelf, 10000, true);
    }

    public int getFriendData(long timestamp, 
    		java.util.ArrayList<FriendInfo> friends, 
    		java.util.ArrayList<GroupAdmin> laFriends,
        com.belrebex.aace.LongHolder needOptimizeAt, 
        com.belrebex.aace.BooleanHolder removeSelf, final int timeout,
        final boolean canAbort)
    {
        // The caller's lists are filled in place, so passing empty lists yields only this reply's
        // entries.
        return parseFriendData(callSync("FriendCenter",
            "getFriendData", packFriendData(timestamp), timeout, canAbort),
            friends, laFriends, needOptimizeAt, removeSelf);
    }

    public boolean getFriendDataAsync(long timestamp,
        final GroupMembersCallback callback)
    {
        return getFriendDataAsync(timestamp, callback, 10000, true);
    }

    public boolean getFriendDataAsync(long timestamp,
        final GroupMembersCallback callback, 
        final int timeout, final boolean canAbort)
    {
        return callAsync("FriendCenter", "getFriendData",
            packFriendData(timestamp), callback, timeout, canAbort);
    }
    
    // A zero timestamp is sent as an empty field list.
    public static byte[] packRequestData(long timestamp)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        byte packType = (0 == timestamp) ? (byte) 0 : (byte) 1;
        // A zero timestamp gives a 1-byte array holding only the count 0. Any other value gives
        // count 1, tag 2 and the long, sized 2 + longSize(timestamp).
        byte packArray[] = new byte[((0 != packType) ? (2 + com.belrebex.aace.itfpacker.PackBuffer.longSize(timestamp)) : 1)];
        buf.setOutBuffer(packArray);
        buf.packByte(packType);
        // Only the one-field form writes a tag and value, matching the size chosen above.
        if (0 != packType)
        {
            buf.packByte((byte) 2);
            buf.packLong(timestamp);
        }
        return packArray;
    }

    @SuppressWarnings("unused")
    public static int parseRequestData(com.belrebex.aace.dispatch.CallResult result,
    		java.util.ArrayList<GroupMessage2> requests, 
    		java.util.ArrayList<String> optimized,
        com.belrebex.aace.LongHolder needOptimizeAt, 
        com.belrebex.aace.BooleanHolder removeSelf)
    {
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        buf.setInBuffer(result.getRetData());
        com.belrebex.aace.itfpacker.PackException packException;
        int ret = -90006;
        try
        {
            ret = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e5)
        {
            return -90006;
        }
        try
        {
            // Same four-field shape as parseFriendData, but the lists hold GroupMessage2 objects
            // and plain strings.
            if (buf.unpackByte() < 4)
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte) 4))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");

            int n = buf.unpackInt();
            if ((n > 10 * 1024 * 1024) || (n < 0))
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            requests.ensureCapacity(n);
            for (int i = 0; i < n; i++)
            {
            	GroupMessage2 ref = null;
                if (null == ref)
                    ref = new GroupMessage2();
                ref.unpackData(buf);

                requests.add(ref);
            }

            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte) 4))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");

            int n3 = buf.unpackInt();
            if ((n3 > 10 * 1024 * 1024) || (n3 < 0))
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            optimized.ensureCapacity(n3);
            for (int i = 0; i < n3; i++)
            {
                // The string elements are read back to back, with no tag before each.
                String ref = buf.unpackString();
                optimized.add(ref);
            }

            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type,
                (byte) 2))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            // needOptimizeAt and removeSelf follow the two lists, as in parseFriendData.
            needOptimizeAt.set(buf.unpackLong());

            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type,
                (byte) 1))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            removeSelf.set(buf.unpackBool());
        }
        catch (com.belrebex.aace.itfpacker.PackException e5)
        {
            packException = e5;
            if (0 == ret)
                return -90006;
        }
        return ret;
    }

    public int getRequestData(long timestamp, 
    		java.util.ArrayList<GroupMessage2> requests, 
    		java.util.ArrayList<String> optimized,
        com.belrebex.aace.LongHolder needOptimizeAt, 
        com.belrebex.aace.BooleanHolder removeSelf)
    {
        return getRequestData(timestamp, requests, optimized, needOptimizeAt,
            removeSelf, 10000, true);
    }

    public int getRequestData(long timestamp, 
    		java.util.ArrayList<GroupMessage2> requests, 
    		java.util.ArrayList<String> optimized,
        com.belrebex.aace.LongHolder needOptimizeAt, 
        com.belrebex.aace.BooleanHolder removeSelf, final int timeout,
        final boolean canAbort)
    {
        return parseRequestData(callSync("FriendCenter",
            "getRequestData", packRequestData(timestamp), timeout, canAbort),
            requests, optimized, needOptimizeAt, removeSelf);
    }

    public boolean getRequestDataAsync(long timestamp,
        final GroupMessagesCallback callback)
    {
        return getRequestDataAsync(timestamp, callback, 10000, true);
    }

    public boolean getRequestDataAsync(long timestamp,
        final GroupMessagesCallback callback, 
        final int timeout, final boolean canAbort)
    {
        return callAsync("FriendCenter", "getRequestData",
            packRequestData(timestamp), callback, timeout, canAbort);
    }
    
    // mid is only sent when it is not empty.
    public static byte[] packAddFriend(String uid, 
    		String mobile, 
    		String name, 
        String searchKey, 
        String postscript,
        String mid)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        byte packType = (byte) 5;
        // A null mid does not equal the empty string, so it also takes the six-field path.
        if (!"".equals(mid))
            packType = 6;
        // Base size 6 is the count byte plus five tag bytes, and the six-field form adds one more
        // tag byte and stringSize(mid). For example, if every stringSize were 1, the arrays would
        // be 11 and 13 bytes.
        byte packArray[] = new byte[ (packType == 5 ? (6+com.belrebex.aace.itfpacker.PackBuffer.stringSize(uid)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(mobile)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(name)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(searchKey)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(postscript)) : (6+com.belrebex.aace.itfpacker.PackBuffer.stringSize(uid)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(mobile)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(name)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(searchKey)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(postscript)+1+com.belrebex.aace.itfpacker.PackBuffer.stringSize(mid)))];
        buf.setOutBuffer(packArray);
        // The field count doubles as the switch: 5 without mid, 6 with it.
        buf.packByte(packType);
        buf.packByte((byte)3);
        buf.packString(uid);
        buf.packByte((byte)3);
        buf.packString(mobile);
        buf.packByte((byte)3);
        buf.packString(name);
        buf.packByte((byte)3);
        buf.packString(searchKey);
        buf.packByte((byte)3);
        buf.packString(postscript);
        if (5 != packType)
        {
            buf.packByte((byte)3);
            buf.packString(mid);
        }
        return packArray;
    }

    /**
     * Reads only the leading server code; any fields after it are ignored.
     */
    public static int parseAddFriendStatus(com.belrebex.aace.dispatch.CallResult result)
    {
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        int ret = -90006;
        buf.setInBuffer(result.getRetData());
        try
        {
            ret = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e6)
        {
            // ret still holds -90006 here, so an unreadable reply yields -90006, as in the other
            // parse methods.
            return ret;
        }
        return ret;
    }
    
    public int addFriend(String uid, 
    		String mobile, 
    		String name, 
        String searchKey, 
        String postscript, 
        String mid)
    {
        return addFriend(uid, mobile, name, searchKey,
            postscript, mid, 10000, true);
    }

    public int addFriend(String uid, 
    		String mobile, 
    		String name, 
        String searchKey, 
        String postscript, 
        String mid, 
        final int timeout, final boolean canAbort)
    {
        return parseAddFriendStatus(callSync("FriendCenter",
            "addFriend", packAddFriend(uid, mobile, name, searchKey,
                postscript, mid), timeout, canAbort));
    }

    public boolean addFriendAsync(String uid, 
    		String mobile, 
    		String name, 
        String searchKey, 
        String postscript, 
        String mid,
        final ResultCodeCallback callback)
    {
        return addFriendAsync(uid, mobile, name, searchKey, postscript,
            mid, callback, 10000, true);
    }

    public boolean addFriendAsync(String uid, 
    		String mobile, 
    		String name, 
        String searchKey, 
        String postscript, 
        String mid,
        final ResultCodeCallback callback, 
        final int timeout, final boolean canAbort)
    {
        return callAsync("FriendCenter", "addFriend", packAddFriend(uid, mobile, name,
            searchKey, postscript, mid), callback, timeout, canAbort);
    }
    

    public static byte[] packAcceptFriend(String uid, String name, String searchKey)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        // Size 4 is the count byte plus three tag bytes, one per string.
        byte packArray[] = new byte[4 + com.belrebex.aace.itfpacker.PackBuffer.stringSize(uid) + com.belrebex.aace.itfpacker.PackBuffer.stringSize(name) + com.belrebex.aace.itfpacker.PackBuffer.stringSize(searchKey)];
        buf.setOutBuffer(packArray);
        // This first byte is the field count 3, not a tag; tag 3 is written before each string
        // below.
        buf.packByte((byte)3);
        buf.packByte((byte)3);
        buf.packString(uid);
        buf.packByte((byte)3);
        buf.packString(name);
        buf.packByte((byte)3);
        buf.packString(searchKey);
        return packArray;
    }

    public static int parseAcceptFriend(com.belrebex.aace.dispatch.CallResult result,
        com.belrebex.aace.LongHolder acceptResult)
    {
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        buf.setInBuffer(result.getRetData());
        int ret = -90006;
        try
        {
            ret = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e1)
        {
            return -90006;
        }
        try
        {
            if (buf.unpackByte() < 1)
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            // The accept result arrives as a long under tag 2.
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte)2))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            acceptResult.set(buf.unpackLong());
        }
        catch (com.belrebex.aace.itfpacker.PackException e)
        {
            if (0 == ret)
                return -90006;
        }
        return ret;
    }

    public int acceptFriend(String uid, String name, String searchKey,
        com.belrebex.aace.LongHolder acceptResult)
    {
        return acceptFriend(uid, name, searchKey,
            acceptResult, 10000, true);
    }
    
    public int acceptFriend(String uid, String name, String searchKey,
        com.belrebex.aace.LongHolder acceptResult, final int timeout, final boolean canAbort)
    {
        // acceptResult is set only when the reply's first field is a tag-2 long.
        return parseAcceptFriend(callSync("FriendCenter", "acceptFriend",
            packAcceptFriend(uid, name, searchKey), timeout, canAbort),
            acceptResult);
    }

    public boolean acceptFriendAsync(String uid, String name, String searchKey,
        final LongResultCallback callback)
    {
        return acceptFriendAsync(uid, name, searchKey, callback, 10000, true);
    }

    public boolean acceptFriendAsync(String uid, String name, String searchKey,
        final LongResultCallback callback, 
        final int timeout, final boolean canAbort)
    {
        return callAsync("FriendCenter", "acceptFriend",
            packAcceptFriend(uid, name, searchKey), callback, timeout, canAbort);
    }
    
    public static byte[] packRemoveFriend(String uid)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        byte packArray[] = new byte[2 + com.belrebex.aace.itfpacker.PackBuffer.stringSize(uid)];
        buf.setOutBuffer(packArray);
        buf.packByte((byte)1);
        buf.packByte((byte)3);
        buf.packString(uid);
        return packArray;
    }

    /**
     * Here ret is the caller's LongHolder, so the status code is kept in ret1.
     */
    public static int parseRemoveFriend(com.belrebex.aace.dispatch.CallResult result, com.belrebex.aace.LongHolder ret)
    {
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        buf.setInBuffer(result.getRetData());
        int ret1 = -90006;
        try
        {
        	ret1 = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e1)
        {
            return -90006;
        }
        
        try
        {
            if (buf.unpackByte() < 1)
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte)2))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            ret.set(buf.unpackLong());
        }
        catch (com.belrebex.aace.itfpacker.PackException e)
        {
            // As in the other parsers, only a success code is turned into -90006 when the body
            // cannot be read.
            if (0 == ret1)
            	return -90006;
        }
        return ret1;
    }

    public int removeFriend(String uid,
        com.belrebex.aace.LongHolder ret)
    {
        return removeFriend(uid, ret, 10000, true);
    }

    public int removeFriend(String uid,
        com.belrebex.aace.LongHolder ret, final int timeout, 
        final boolean canAbort)
    {
        return parseRemoveFriend(callSync("FriendCenter", "removeFriend",
            packRemoveFriend(uid), timeout, canAbort), ret);
    }

    public boolean removeFriendAsync(String uid,
        final GroupTimeCallback callback)
    {
        return removeFriendAsync(uid, callback, 10000, true);
    }

    public boolean removeFriendAsync(String uid,
        final GroupTimeCallback callback, 
        final int timeout, final boolean canAbort)
    {
        return callAsync("FriendCenter", "removeFriend",
            packRemoveFriend(uid), callback, timeout, canAbort);
    }
    
    
    public static byte[] packDelRequestData(String uid)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        byte[] packArray = new byte[2 + com.belrebex.aace.itfpacker.PackBuffer.stringSize(uid)];
        buf.setOutBuffer(packArray);
        buf.packByte((byte) 1);
        buf.packByte((byte)3);
        buf.packString(uid);
        return packArray;
    }

    public static int parseDelRequestDataStatus(com.belrebex.aace.dispatch.CallResult result)
    {
        if (0 != result.getRetCode())
            return result.getRetCode();
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        int ret = -90006;
        buf.setInBuffer(result.getRetData());
        try
        {
            ret = buf.unpackInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException e3)
        {
            // ret is unchanged at this point, so an unreadable leading code yields -90006.
            return ret;
        }
        return ret;
    }
    
    public int delRequestData(String uid)
    {
        return delRequestData(uid, 10000, true);
    }

    public int delRequestData(String uid, 
    		final int timeout, final boolean canAbort)
    {
        // Status-only call: the server's leading code is the whole result.
        return parseDelRequestDataStatus(callSync("FriendCenter",
            "delRequestData", packDelRequestData(uid), timeout, canAbort));
    }

    public boolean delRequestDataAsync(String uid,
        final ErrorCodeCallback callback)
    {
        return delRequestDataAsync(uid, callback, 10000, true);
    }

    public boolean delRequestDataAsync(String uid,
        final ErrorCodeCallback callback, 
        final int timeout, 
        final boolean canAbort)
    {
        return callAsync("FriendCenter", "delRequestData",
            packDelRequestData(uid), callback, timeout, canAbort);
    }
    
    public static byte[] packNotifyModify(int type, String id)
    {
        com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        // Size 3 is the count byte plus two tag bytes, plus intSize(type) and stringSize(id).
        byte[] packArray = new byte[3 + com.belrebex.aace.itfpacker.PackBuffer.intSize(type) + com.belrebex.aace.itfpacker.PackBuffer.stringSize(id)];
        buf.setOutBuffer(packArray);
        // Count 2, then tag 2 with the int and tag 3 with the string;
        // FriendNotifyHandler.__notifyModify reads exactly this layout.
        buf.packByte((byte)2);
        buf.packByte((byte)2);
        buf.packInt(type);
        buf.packByte((byte)3);
        buf.packString(id);
        return packArray;
    }

    public boolean notifyModify(int type, String id)
    {
        // Always lets the call be aborted; sendNotifyModify lets the caller choose.
        return sendNotifyModify(type, id, true);
    }

	public boolean sendNotifyModify(int type, String id, boolean canAbort) {
		// One-way: no reply is parsed, and the boolean is callOneWay's result.
		return callOneWay("FriendCenter", "notifyModify",
                packNotifyModify(type, id), canAbort);
	}

}
