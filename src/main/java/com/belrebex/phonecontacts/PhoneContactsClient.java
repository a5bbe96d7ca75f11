/*
 * Client for the PhoneContacts service, with calls to read, set, delete chosen and delete all of a
 * user's contact entries. Each call pairs a static pack method, which builds the request bytes,
 * with a static parse method, which turns the CallResult into a result code and, for reads, a list
 * of ContactEntry. Sync methods call callSync and parse directly; async methods hand over a
 * callback that runs the same parser. Defaults are a 10000 ms timeout and deflate set to true, and
 * the instance is created lazily in getInstance.
 */
package com.belrebex.phonecontacts;

import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PhoneContactsClient extends CallInvoker
{
    private static ReentrantLock lock = new ReentrantLock();
    private static PhoneContactsClient instance = null;
    
    /**
     * Same lazy singleton as OpenPhoneClient; the inner early return also releases the lock.
     */
    public static PhoneContactsClient getInstance()
    {
        if (instance != null)
            return instance;
        lock.lock();
        if (instance != null)
        {
            lock.unlock();
            return instance;
        }
        instance = new PhoneContactsClient();
        lock.unlock();
        return instance;
    }
    
    public static byte[] packEmptyRequest()
    {
        // Requests with no arguments are sent as a single zero byte.
        byte[] data = new byte[1];  //0x00
        return data;
    }
    
    /**
     * Reads the result int, a field-count byte of at least 1, then a typed list: a count in
     * 0..10485760 followed by that many ContactEntry records, each appended to data.
     */
    public static int parseGetUserPhoneDataResponse(CallResult r, ArrayList<ContactEntry> data)
    {
        int code = r.getCode();
        if (code == 0)
        {
            PackBuffer buf = new PackBuffer();
            buf.setInBuffer(r.getData());
            try
            {
                code = buf.unpackInt();
                if (buf.unpackByte() < 1)
                {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                
                if (!PackBuffer.matchType(buf.unpackFieldType().baseType, (byte)4))
                {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                
                int len = buf.unpackInt();
                if (len > 10485760 || len < 0)
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                data.ensureCapacity(len);
                for(int i=0;i<len;i++)
                {
                    ContactEntry ce = null;
                    // A new entry is made on every pass, so each list element is a separate
                    // object.
                    if ((ce)==null)
                    {
                        ce = new ContactEntry();
                    }
                    ce.unpackData(buf);
                    data.add(ce);
                }
            }
            catch (PackException e)
            {
                try
                {
                    // As in the OpenPhone parser, a zero or unread result code turns a body
                    // failure into -90006, while a nonzero service code is returned as is; data
                    // may keep the entries read before the failure.
                    if (code == 0)
                        throw e;
                }
                catch (PackException e1)
                {
                    code = -90006;
                }
            }
        }
        return code;
    }


    public int getUserPhoneData(ArrayList<ContactEntry> data)
    {
        return getUserPhoneData(data, 10000, true);
    }
    /**
     * deflate is passed through to callSync unchanged; data is appended to, never cleared.
     */
    public int getUserPhoneData(ArrayList<ContactEntry> data, int timeoutMs, boolean deflate)
    {
        CallResult r = callSync("PhoneContacts", "getUserPhoneData", packEmptyRequest(), timeoutMs, deflate);
        return parseGetUserPhoneDataResponse(r, data);
    }
    public boolean getUserPhoneDataAsync(GetUserPhoneDataCallback cb)
    {
        return getUserPhoneDataAsync(cb, 10000, true);
    }
    public boolean getUserPhoneDataAsync(GetUserPhoneDataCallback cb, int timeoutMs, boolean deflate)
    {
        return callAsync("PhoneContacts", "getUserPhoneData", packEmptyRequest(), cb, timeoutMs, deflate);
    }
    
    
    /**
     * The output array is sized before any write, so the length sum must match the packing below
     * byte for byte.
     */
    public static byte[] packSetUserPhoneDataRequest(ArrayList<ContactEntry> addData)
    {
        PackBuffer buf = new PackBuffer();
        int len =0;
        // A null list packs as four single bytes: the three header bytes and a zero byte in place
        // of the count.
        if(addData == null)
            len = 4;
        else
            len =  3+PackBuffer.intSize(addData.size());
        if(addData != null)
        {
            // Each entry adds its own size, which covers its field count, its type bytes, its
            // index and its data.
            for(int i=0;i<addData.size();i++)
            {
                len += addData.get(i).size();
            }
        }
        byte[] data = new byte[len];
        buf.setOutBuffer(data);
        // These three header bytes match the 3 in the length sum.
        buf.packByte((byte)1); 
        buf.packByte((byte)4);
        buf.packByte((byte)6); 
        if(addData == null)
            buf.packByte((byte)0);
        else
        {
            // The count is written before the entries, which ContactEntry.packData then writes one
            // after another.
            buf.packInt(addData.size());
            for(int i=0;i<addData.size();i++)
            {
                addData.get(i).packData(buf);
            }
        }
        return data;
    }
    
    /**
     * The set, delete and delete-all parsers share one rule: a nonzero code from the call is
     * returned as is; otherwise the body's leading int is the result, or -90006 if it cannot be
     * read.
     */
    public static int parseSetUserPhoneDataResponse(CallResult r)
    {
        int code = r.getCode();
        if (code == 0)
        {
            PackBuffer buf = new PackBuffer();
            buf.setInBuffer(r.getData());
            try
            {
                code = buf.unpackInt();
                return code;
            }
            catch (PackException e)
            {
                return -90006;
            }
        }
        else
        {
            return code;
        }
    }
    public int setUserPhoneData(ArrayList<ContactEntry> addData)
    {
        return setUserPhoneData(addData, 10000, true);
    }
    public int setUserPhoneData(ArrayList<ContactEntry> addData, int timeoutMs, boolean deflate)
    {
        CallResult r = callSync("PhoneContacts", "setUserPhoneData", packSetUserPhoneDataRequest(addData), timeoutMs, deflate);
        return parseSetUserPhoneDataResponse(r);
    }
    public boolean setUserPhoneDataAsync(ArrayList<ContactEntry> addData, SetUserPhoneDataCallback cb)
    {
        return setUserPhoneDataAsync(addData, cb, 10000, true);
    }
    public boolean setUserPhoneDataAsync(ArrayList<ContactEntry> addData, SetUserPhoneDataCallback cb, int timeoutMs, boolean deflate)
    {
        return callAsync("PhoneContacts", "setUserPhoneData", packSetUserPhoneDataRequest(addData), cb, timeoutMs, deflate);
    }
    
    
    
    public static byte[] packDelUserPhoneDataRequest(ArrayList<Long> index)
    {
        PackBuffer buf = new PackBuffer();
        int len =0;
        // Same layout as the set request, but the list holds longs; a null list again gives four
        // bytes.
        if(index == null)
            len = 4;
        else
        {
            len = 3+PackBuffer.intSize(index.size());
            for(int i=0;i<index.size();i++)
            {
                // Each index adds PackBuffer.longSize of that value.
                len += PackBuffer.longSize(index.get(i));
            }
        }
        byte[] data = new byte[len];
        buf.setOutBuffer(data);
        buf.packByte((byte)1);
        buf.packByte((byte)4);
        buf.packByte((byte)2); 
        if(index == null)
            buf.packByte((byte)0);
        else
        {
            buf.packInt(index.size());
            for(int i=0;i<index.size();i++)
                buf.packLong(index.get(i));
        }
        return data;
    }
    
    public static int parseDelUserPhoneDataResponse(CallResult r)
    {
        int code = r.getCode();
        if (code == 0)
        {
            PackBuffer buf = new PackBuffer();
            buf.setInBuffer(r.getData());
            try
            {
                code = buf.unpackInt();
                return code;
            }
            catch (PackException e)
            {
                return -90006;
            }
        }
        else
        {
            return code;
        }
    }
    public int delUserPhoneData(ArrayList<Long> index)
    {
        return delUserPhoneData(index, 10000, true);
    }
    public int delUserPhoneData(ArrayList<Long> index, int timeoutMs, boolean deflate)
    {
        // Blocks up to timeoutMs, then decodes with the same parser as DelUserPhoneDataCallback.
        CallResult r = callSync("PhoneContacts", "delUserPhoneData", packDelUserPhoneDataRequest(index), timeoutMs, deflate);
        return parseDelUserPhoneDataResponse(r);
    }
    public boolean delUserPhoneDataAsync(ArrayList<Long> index, DelUserPhoneDataCallback cb)
    {
        return delUserPhoneDataAsync(index, cb, 10000, true);
    }
    public boolean delUserPhoneDataAsync(ArrayList<Long> index, DelUserPhoneDataCallback cb, int timeoutMs, boolean deflate)
    {
        return callAsync("PhoneContacts", "delUserPhoneData", packDelUserPhoneDataRequest(index), cb, timeoutMs, deflate);
    }
    
    
    /**
     * The same single zero byte as packEmptyRequest.
     */
    public static byte[] packDelAllRequest()
    {
        byte[] data = new byte[1];  //0x00
        return data;
    }
    
    public static int parseDelUserAllPhoneDataResponse(CallResult r)
    {
        int code = r.getCode();
        if (code == 0)
        {
            PackBuffer buf = new PackBuffer();
            buf.setInBuffer(r.getData());
            try
            {
                code = buf.unpackInt();
                return code;
            }
            catch (PackException e)
            {
                return -90006;
            }
        }
        else
        {
            return code;
        }
    }
    public int delUserAllPhoneData()
    {
        return delUserAllPhoneData(10000, true);
    }
    /**
     * Uses the same request body and parser as the async form, so both report the same codes.
     */
    public int delUserAllPhoneData(int timeoutMs, boolean deflate)
    {
        CallResult r = callSync("PhoneContacts", "delUserAllPhoneData", packDelAllRequest(), timeoutMs, deflate);
        return parseDelUserAllPhoneDataResponse(r);
    }
    public boolean delUserAllPhoneDataAsync(DelAllUserPhoneDataCallback cb)
    {
        return delUserAllPhoneDataAsync(cb, 10000, true);
    }
    public boolean delUserAllPhoneDataAsync(DelAllUserPhoneDataCallback cb, int timeoutMs, boolean deflate)
    {
        return callAsync("PhoneContacts", "delUserAllPhoneData", packDelAllRequest(), cb, timeoutMs, deflate);
    }
    
    
    
}
