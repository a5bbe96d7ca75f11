/*
 * Client singleton for the PublicEmailBackSrv service with four operations: setValue, delValue,
 * getAllValue and notifyChange. Each operation has a static build method that packs its arguments
 * into an exactly sized byte array, and a static parse method that turns a CallResult into a
 * status code and any output data. Sync and async overloads send through the inherited callSync or
 * callAsync. Sync calls parse inline, while async calls hand the response to the matching callback
 * class, which reuses the same static parser. Overloads without timeout and ssl pass 10000 and
 * true.
 */
package com.belrebex.publicemail;

import java.util.TreeMap;

public class PublicEmailBackClient extends com.belrebex.aace.dispatch.CallInvoker
{
    /**
     * Guards creation of the shared instance; volatile lets the unlocked first check in
     * getInstance see a fully built object.
     */
    private static java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();
    private static volatile PublicEmailBackClient instance = null;

    /**
     * Double-checked: the unlocked check covers the common case, and the recheck under the lock
     * keeps two racing first callers from each building an instance.
     */
    public static PublicEmailBackClient getInstance()
    {
        if (instance != null) {
            return instance;
        }

        lock.lock();
        if (instance != null) {
            lock.unlock();
            return instance;
        }
        instance = new PublicEmailBackClient();
        lock.unlock();

        return instance;
    }

    /**
     * Writes the same layout as KeyValueItem.packData: count 4, then tag 3 with each of key, value
     * and operator, then tag 1 with the boolean. The array size is the three string sizes plus 6,
     * for the count byte, four tags and one boolean byte.
     */
    public static byte[] buildSetValueRequest(final String paramKey, final String paramValue, final String paramOperator, boolean paramUser)
    {
        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        byte[] item = new byte[com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramKey)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramValue)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramOperator)+6];

        packBuffer.setWriteBuffer(item);
        packBuffer.putByte((byte) 4);

        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramKey);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramValue);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramOperator);
        packBuffer.putByte((byte) 1);
        packBuffer.putBoolean(paramUser);

        return item;
    }

    /**
     * A nonzero transport code from getCode is returned as is; otherwise the first int of the body
     * is the service status, and -90006 is returned when that int cannot be read.
     */
    public static int parseSetValueResponse(com.belrebex.aace.dispatch.CallResult callResult)
    {
        int statuscode = callResult.getCode();
        if (statuscode != 0) return statuscode;

        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        packBuffer.setReadBuffer(callResult.getData());
        statuscode = -90006;

        try {
            statuscode = packBuffer.getInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException ex) {
        }

        return statuscode;
    }

    /**
     * Blocking overload using timeout 10000 and ssl true.
     */
    public int setValue(final String paramKey, final String paramValue, final String paramOperator, boolean paramUser)
    {
        return setValue(paramKey, paramValue, paramOperator, paramUser, 10000, true);
    }

    public int setValue(final String paramKey, final String paramValue, final String paramOperator, boolean paramUser, int timeout, boolean ssl)
    {
        byte[] callData = buildSetValueRequest(paramKey, paramValue, paramOperator, paramUser);
        com.belrebex.aace.dispatch.CallResult callResult = callSync("PublicEmailBackSrv", "setValue", callData, timeout, ssl);
        return parseSetValueResponse(callResult);
    }

    /**
     * Non-blocking: returns callAsync's boolean at once, and the response later reaches callback
     * through SetValueCallback.__process.
     */
    public boolean setValue(final String paramKey, final String paramValue, final String paramOperator, boolean paramUser, com.belrebex.publicemail.SetValueCallback callback)
    {
        return setValue(paramKey, paramValue, paramOperator, paramUser, callback, 10000, true);
    }

    public boolean setValue(final String paramKey, final String paramValue, final String paramOperator, boolean paramUser, com.belrebex.publicemail.SetValueCallback callback, int timeout, boolean ssl)
    {
        byte[] callData = buildSetValueRequest(paramKey, paramValue, paramOperator, paramUser);
        return callAsync("PublicEmailBackSrv", "setValue", callData, callback, timeout, ssl);
    }

    /**
     * Two-field layout: count 2, then tag 3 plus a string for key and for operator; the 3 extra
     * bytes are the count byte and the two tags.
     */
    public static byte[] buildDelValueRequest(final String paramKey, final String paramOperator)
    {
        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        byte[] item = new byte[com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramKey)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramOperator)+3];

        packBuffer.setWriteBuffer(item);
        packBuffer.putByte((byte) 2);

        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramKey);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramOperator);

        return item;
    }

    /**
     * Same status rules as parseSetValueResponse: transport code first, then the body int, or
     * -90006 if that int is unreadable.
     */
    public static int parseDelValueResponse(com.belrebex.aace.dispatch.CallResult callResult)
    {
        int statuscode = callResult.getCode();
        if (statuscode != 0) return statuscode;

        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        packBuffer.setReadBuffer(callResult.getData());
        statuscode = -90006;

        try {
            statuscode = packBuffer.getInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException ex) {
        }

        return statuscode;
    }

    public int delValue(final String paramKey, final String paramOperator)
    {
        return delValue(paramKey, paramOperator, 10000, true);
    }

    public int delValue(final String paramKey, final String paramOperator, int timeout, boolean ssl)
    {
        byte[] callData = buildDelValueRequest(paramKey, paramOperator);
        com.belrebex.aace.dispatch.CallResult callResult = callSync("PublicEmailBackSrv", "delValue", callData, timeout, ssl);
        return parseDelValueResponse(callResult);
    }

    public boolean delValue(final String paramKey, final String paramOperator, com.belrebex.publicemail.DelValueCallback callback)
    {
        return delValue(paramKey, paramOperator, callback, 10000, true);
    }

    public boolean delValue(final String paramKey, final String paramOperator, com.belrebex.publicemail.DelValueCallback callback, int timeout, boolean ssl)
    {
        byte[] callData = buildDelValueRequest(paramKey, paramOperator);
        return callAsync("PublicEmailBackSrv", "delValue", callData, callback, timeout, ssl);
    }

    /**
     * One-field request: count byte 1, then the operator as a tagged string, so the array is
     * stringSize(operator)+2 bytes.
     */
    public static byte[] buildGetAllValueRequest(final String paramOperator)
    {
        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        byte[] item = new byte[com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramOperator)+2];

        packBuffer.setWriteBuffer(item);
        packBuffer.putByte((byte) 1);

        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramOperator);

        return item;
    }

    /**
     * kvs receives entries whenever the body continues past the status int, whatever that status
     * is.
     */
    public static int parseGetAllValueResponse(com.belrebex.aace.dispatch.CallResult callResult, TreeMap<String, String> kvs)
    {
        int statuscode = callResult.getCode();
        if (statuscode != 0) return statuscode;

        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        packBuffer.setReadBuffer(callResult.getData());
        statuscode = -90006;

        try {
            statuscode = packBuffer.getInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException ex) {
            // Without a readable status int there is nothing more to parse, so -90006 is returned
            // at once.
            return statuscode;
        }

        try {
            // Body after the status: a count byte of at least 1, a field tagged 5, an int entry
            // count, then that many key and value strings.
            if (packBuffer.getByte() < 1)
                throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(packBuffer.readFieldHeader().type, (byte) 5))
                throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
            int count = packBuffer.getInt();
            // Counts outside 0..10485760 (10*1024*1024) are rejected before the loop starts.
            if (count > 10*1024*1024 || count < 0) throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
            for (int i = 0; i < count; ++i) {
                String tmpKey, tmpValue;
                tmpKey = packBuffer.getString();
                tmpValue = packBuffer.getString();
                // A repeated key replaces the earlier value, so the last pair wins; entries put
                // before a failure stay in kvs.
                kvs.put(tmpKey, tmpValue);
            }
        }
        catch (com.belrebex.aace.itfpacker.PackException ex) {

            // A nonzero service status is kept even when the map after it is unreadable; only a
            // status of 0 is turned into -90006.
            if (statuscode != 0) return statuscode;
            // a successful call whose body cannot be read counts as bad data
            return -90006;
        }

        return statuscode;
    }

    /**
     * kvs is the caller's map and is added to, never cleared, so entries already in it stay unless
     * a reply key replaces them.
     */
    public int getAllValue(final String paramOperator, TreeMap<String, String> kvs)
    {
        return getAllValue(paramOperator, kvs, 10000, true);
    }

    public int getAllValue(final String paramOperator, TreeMap<String, String> kvs, int timeout, boolean ssl)
    {
        byte[] callData = buildGetAllValueRequest(paramOperator);
        com.belrebex.aace.dispatch.CallResult callResult = callSync("PublicEmailBackSrv", "getAllValue", callData, timeout, ssl);
        return parseGetAllValueResponse(callResult, kvs);
    }

    public boolean getAllValue(final String paramOperator, com.belrebex.publicemail.GetAllValueCallback callback)
    {
        return getAllValue(paramOperator, callback, 10000, true);
    }

    public boolean getAllValue(final String paramOperator, com.belrebex.publicemail.GetAllValueCallback callback, int timeout, boolean ssl)
    {
        byte[] callData = buildGetAllValueRequest(paramOperator);
        return callAsync("PublicEmailBackSrv", "getAllValue", callData, callback, timeout, ssl);
    }

    /**
     * An empty request: a single field-count byte of 0, matching the count byte that leads the
     * other requests.
     */
    public static byte[] buildNotifyChangeRequest()
    {
        return new byte[]{0};
    }

    public static int parseNotifyChangeResponse(com.belrebex.aace.dispatch.CallResult callResult)
    {
        int statuscode = callResult.getCode();
        if (statuscode != 0) return statuscode;

        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        packBuffer.setReadBuffer(callResult.getData());
        statuscode = -90006;

        try {
            statuscode = packBuffer.getInt();
        }
        catch (com.belrebex.aace.itfpacker.PackException ex) {
        }

        return statuscode;
    }

    public int notifyChange()
    {
        return notifyChange(10000, true);
    }

    public int notifyChange(int timeout, boolean ssl)
    {
        byte[] callData = buildNotifyChangeRequest();
        com.belrebex.aace.dispatch.CallResult callResult = callSync("PublicEmailBackSrv", "notifyChange", callData, timeout, ssl);
        return parseNotifyChangeResponse(callResult);
    }

    public boolean notifyChange(com.belrebex.publicemail.NotifyChangeCallback callback)
    {
        return notifyChange(callback, 10000, true);
    }

    public boolean notifyChange(com.belrebex.publicemail.NotifyChangeCallback callback, int timeout, boolean ssl)
    {
        byte[] callData = buildNotifyChangeRequest();
        return callAsync("PublicEmailBackSrv", "notifyChange", callData, callback, timeout, ssl);
    }
}
