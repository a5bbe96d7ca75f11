/*
 * Client singleton for the PublicEmail service with getValue and setValue. As in the back client,
 * static build methods pack arguments into exactly sized arrays, and static parse methods turn a
 * CallResult into a status and output values. Each operation has blocking overloads that parse at
 * once and callback overloads that send through callAsync. getValue returns its string and boolean
 * through caller-supplied holders, and setValue's request carries only a key and a value.
 */
package com.belrebex.publicemail;

public class PublicEmailClient extends com.belrebex.aace.dispatch.CallInvoker
{
    /**
     * Guards lazy creation of the single instance in getInstance.
     */
    private static java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();
    private static PublicEmailClient instance = null;

    /**
     * Unlocked check first, then a recheck under the lock, so racing first callers create only one
     * instance.
     */
    public static PublicEmailClient getInstance()
    {
        if (instance != null) {
            return instance;
        }

        lock.lock();
        if (instance != null) {
            lock.unlock();
            return instance;
        }
        instance = new PublicEmailClient();
        lock.unlock();

        return instance;
    }

    /**
     * One-field request: count byte 1, tag 3 and the key, so the array is stringSize(key)+2 bytes.
     */
    public static byte[] buildGetValueRequest(final String paramKey)
    {
        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        byte[] item = new byte[com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramKey)+2];

        packBuffer.setWriteBuffer(item);
        packBuffer.putByte((byte) 1);

        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramKey);

        return item;
    }

    /**
     * Returns getCode when it is nonzero; otherwise reads the status int, then a count byte of at
     * least 2, a string tagged 3 into value and a boolean tagged 1 into user.
     */
    public static int parseGetValueResponse(com.belrebex.aace.dispatch.CallResult callResult, com.belrebex.aace.StringHolder value, com.belrebex.aace.BooleanHolder user)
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
            // No readable status int: -90006 is returned and neither holder is touched.
            return statuscode;
        }

        try {
            if (packBuffer.getByte() < 2)
                throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(packBuffer.readFieldHeader().type, (byte) 3))
                throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
            // value is set before the boolean's tag is checked, so a failure there leaves value
            // filled and user untouched.
            value.setValue(packBuffer.getString());
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(packBuffer.readFieldHeader().type, (byte) 1))
                throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
            user.setValue(packBuffer.getBoolean());
        }
        catch (com.belrebex.aace.itfpacker.PackException ex) {

            // A nonzero service status survives an unreadable body; only a status of 0 becomes
            // -90006.
            if (statuscode != 0) return statuscode;
            // a successful call whose body cannot be read counts as bad data
            return -90006;
        }

        return statuscode;
    }

    /**
     * Blocking overload with timeout 10000 and ssl true; the results arrive through the holders
     * and the status through the return value.
     */
    public int getValue(final String paramKey, com.belrebex.aace.StringHolder value, com.belrebex.aace.BooleanHolder user)
    {
        return getValue(paramKey, value, user, 10000, true);
    }

    public int getValue(final String paramKey, com.belrebex.aace.StringHolder value, com.belrebex.aace.BooleanHolder user, int timeout, boolean ssl)
    {
        byte[] callData = buildGetValueRequest(paramKey);
        com.belrebex.aace.dispatch.CallResult callResult = callSync("PublicEmail", "getValue", callData, timeout, ssl);
        return parseGetValueResponse(callResult, value, user);
    }

    /**
     * Non-blocking overload; GetValueCallback receives the parsed status and values when the
     * response arrives.
     */
    public boolean getValue(final String paramKey, com.belrebex.publicemail.GetValueCallback callback)
    {
        return getValue(paramKey, callback, 10000, true);
    }

    public boolean getValue(final String paramKey, com.belrebex.publicemail.GetValueCallback callback, int timeout, boolean ssl)
    {
        byte[] callData = buildGetValueRequest(paramKey);
        return callAsync("PublicEmail", "getValue", callData, callback, timeout, ssl);
    }

    /**
     * Count 2 followed by two tagged strings; the 3 extra bytes are the count byte and the two
     * tags. Unlike the back client's setValue, no operator or user flag is sent.
     */
    public static byte[] buildSetValueRequest(final String paramKey, final String paramValue)
    {
        com.belrebex.aace.itfpacker.PackBuffer packBuffer = new com.belrebex.aace.itfpacker.PackBuffer();
        byte[] item = new byte[com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramKey)+com.belrebex.aace.itfpacker.PackBuffer.stringSize(paramValue)+3];

        packBuffer.setWriteBuffer(item);
        packBuffer.putByte((byte) 2);

        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramKey);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(paramValue);

        return item;
    }

    /**
     * Same status rules as the other parsers: transport code, then the body int, or -90006 when
     * that int is missing.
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

    public int setValue(final String paramKey, final String paramValue)
    {
        return setValue(paramKey, paramValue, 10000, true);
    }

    public int setValue(final String paramKey, final String paramValue, int timeout, boolean ssl)
    {
        byte[] callData = buildSetValueRequest(paramKey, paramValue);
        com.belrebex.aace.dispatch.CallResult callResult = callSync("PublicEmail", "setValue", callData, timeout, ssl);
        return parseSetValueResponse(callResult);
    }

    /**
     * Results reach SetValueCallback, which parses with
     * PublicEmailBackClient.parseSetValueResponse, whose logic is the same as this class's parser.
     */
    public boolean setValue(final String paramKey, final String paramValue, com.belrebex.publicemail.SetValueCallback callback)
    {
        return setValue(paramKey, paramValue, callback, 10000, true);
    }

    public boolean setValue(final String paramKey, final String paramValue, com.belrebex.publicemail.SetValueCallback callback, int timeout, boolean ssl)
    {
        byte[] callData = buildSetValueRequest(paramKey, paramValue);
        return callAsync("PublicEmail", "setValue", callData, callback, timeout, ssl);
    }
}
