/*
 * Client for the OpenPhone service's addPhoneNum and getPhoneNum calls, built on CallInvoker. Each
 * call pairs a static pack method, which builds the request bytes, with a static parse method,
 * which turns the CallResult into a result code plus output values. The sync methods run callSync
 * and parse the reply at once. The async methods pass a callback whose __process runs the same
 * parser later. The shared instance is created lazily in getInstance, and overloads without a
 * timeout use 10000 ms.
 */
package com.belrebex.openphone;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class OpenPhoneClient extends CallInvoker
{
    /**
     * Taken only while the shared instance is being created.
     */
    private static ReentrantLock lock = new ReentrantLock();
    private static OpenPhoneClient instance = null;
    
    public static OpenPhoneClient getInstance()
    {
        // Fast path: once the instance exists, no lock is taken.
        if (instance != null)
            return instance;
        lock.lock();
        // If another thread built the instance first, this releases the lock and returns it.
        if (instance != null)
        {
            lock.unlock();
            return instance;
        }
        instance = new OpenPhoneClient();
        lock.unlock();
        return instance;
    }
    
    public static byte[] packPhoneNumRequest(String phoneNum)
    {
        PackBuffer buf = new PackBuffer();
        // The array is sized exactly for the two leading bytes plus the packed string, so the
        // writes below must stay in step with this size.
        byte[] data = new byte[2+PackBuffer.stringSize(phoneNum)];  
        buf.setOutBuffer(data);
        buf.packByte((byte)1); 
        buf.packByte((byte)3);
        buf.packString(phoneNum);
        return data;
    }
    
    public static int parseResultCode(CallResult r)
    {
        // A nonzero code from the call itself is returned unchanged; only a zero code means the
        // body holds the service's own int result.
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
                // A body whose result int cannot be unpacked yields -90006.
                return -90006;
            }
        }
        else
        {
            return code;
        }
    }

    /**
     * Uses the default 10000 ms timeout.
     */
    public int addPhoneNum(String phoneNum)
    {
        return addPhoneNum(phoneNum, 10000);
    }
    
    public int addPhoneNum(String phoneNum, int timeoutMs)
    {
        // Blocks up to timeoutMs for the reply, then decodes it with the same parser the async
        // callback uses.
        CallResult r = callSync("OpenPhone", "addPhoneNum", packPhoneNumRequest(phoneNum), timeoutMs);
        return parseResultCode(r);
    }
    
    public boolean addPhoneNumAsync(String phoneNum, AddPhoneNumCallback cb)
    {
        return addPhoneNumAsync(phoneNum, cb, 10000);
    }
    
    public boolean addPhoneNumAsync(String phoneNum, AddPhoneNumCallback cb, int timeoutMs)
    {
        // The boolean comes straight from callAsync; the decoded result reaches cb later.
        return callAsync("OpenPhone", "addPhoneNum", packPhoneNumRequest(phoneNum), cb, timeoutMs);
    }
    
    
    
    
    
    
    public static byte[] packGetPhoneNumRequest(int iconType)
    {
        PackBuffer buf = new PackBuffer();
        // Sized for two leading bytes plus the packed int, in the same way as packPhoneNumRequest.
        byte[] data = new byte[2+PackBuffer.intSize(iconType)];
        buf.setOutBuffer(data);
        buf.packByte((byte)1); 
        buf.packByte((byte)2); 
        buf.packInt(iconType);
        return data;
    }
    
    /**
     * The body is read in order: the result int, a field-count byte that must be at least 2, a
     * typed int stored in allNum, then a typed list whose length prefix is followed by that many
     * strings appended to phone.
     */
    public static int parseGetPhoneNumResponse(CallResult r, IntHolder allNum, ArrayList<String> phone)
    {
        int code = r.getCode();
        if (code == 0)
        {
            PackBuffer buf = new PackBuffer();
            buf.setInBuffer(r.getData());
            try
            {
                code = buf.unpackInt();
                if (buf.unpackByte() < 2)
                {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (!PackBuffer.matchType(buf.unpackFieldType().baseType, (byte)2))
                {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                allNum.setValue(buf.unpackInt());
                if (!PackBuffer.matchType(buf.unpackFieldType().baseType, (byte)4))
                {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                
                int len = buf.unpackInt();
                // A length outside 0..10485760 is rejected before ensureCapacity, so a bad prefix
                // cannot request a huge allocation.
                if (len > 10485760 || len < 0)
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                phone.ensureCapacity(len);
                for(int i=0;i<len;i++)
                {
                    phone.add(buf.unpackString());
                }
            }
            catch (PackException e)
            {
                try
                {
                    // If the leading result code was zero, or could not be read so code is still
                    // zero, the failure becomes -90006; a nonzero service code is kept even when
                    // the rest of the body fails. In both cases allNum and phone may already hold
                    // partly read values.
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
    
    
    /**
     * Fills the caller's allNum and phone; the list is appended to, not cleared.
     */
    public int getPhoneNum(int iconType, IntHolder allNum, ArrayList<String> phone)
    {
        return getPhoneNum(iconType, allNum, phone, 10000);
    }
    public int getPhoneNum(int iconType, IntHolder allNum, ArrayList<String> phone, int timeoutMs)
    {
        CallResult r = callSync("OpenPhone", "getPhoneNum", packGetPhoneNumRequest(iconType), timeoutMs);
        return parseGetPhoneNumResponse(r, allNum, phone);
    }
    public boolean getPhoneNumAsync(int iconType, GetPhoneNumCallback cb)
    {
        return getPhoneNumAsync(iconType, cb, 10000);
    }
    public boolean getPhoneNumAsync(int iconType, GetPhoneNumCallback cb, int timeoutMs)
    {
        return callAsync("OpenPhone", "getPhoneNum", packGetPhoneNumRequest(iconType), cb, timeoutMs);
    }
    
}
