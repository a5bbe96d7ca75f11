/*
 * A key/value record with an operator string and a user flag that is written to and read from a
 * PackBuffer in a fixed order. packData writes a field-count byte, then a type tag and a value for
 * each field, and size() returns the byte length of that layout. unpackData reads the same layout
 * back and accepts longer records by skipping any fields past the fourth. The layout matches what
 * PublicEmailBackClient.buildSetValueRequest writes for setValue.
 */
package com.belrebex.publicemail;

public class KeyValueItem implements com.belrebex.aace.itfpacker.PackData
{

    public KeyValueItem()
    {
    }

    /**
     * Returns a new list on each call; the names follow the order in which packData writes the
     * fields and unpackData reads them.
     */
    public static java.util.ArrayList<String> getFieldNames()
    {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>(4);
        names.add("str_key");
        names.add("str_value");
        names.add("str_operator");
        names.add("is_user");
        return names;
    }

    public String getKey() { return key; }

    public void setKey(final String paramKey) { key = paramKey; }

    public String getValue() { return value; }

    public void setValue(final String paramValue) { value = paramValue; }

    public String getOperator() { return operator; }

    public void setOperator(final String paramOperator) { operator = paramOperator; }

    public boolean isUser() { return user; }

    public void setUser(boolean paramUser) { user = paramUser; }

    protected String key;
    protected String value;
    protected String operator;
    protected boolean user;

    /**
     * Example: if stringSize gives 5, 7 and 3 for the three strings, the total is 6+5+7+3 = 21
     * bytes, which is the number of bytes packData emits.
     */
    @Override
    public int size()
    {
        // field count, three string type tags, bool type tag and bool value
        return 6
                +com.belrebex.aace.itfpacker.PackBuffer.stringSize(key)//str_key
                +com.belrebex.aace.itfpacker.PackBuffer.stringSize(value)//str_value
                +com.belrebex.aace.itfpacker.PackBuffer.stringSize(operator);//str_operator
    }

    @Override
    public void packData(com.belrebex.aace.itfpacker.PackBuffer buf)
    {

        // Leading byte is the field count, 4 here; unpackData reads it to know how many fields
        // follow.
        buf.putByte((byte) 4);

        buf.putByte((byte) 3);//str_key
        buf.putString(key);

        buf.putByte((byte) 3);//str_value
        buf.putString(value);

        buf.putByte((byte) 3);//str_operator
        buf.putString(operator);

        buf.putByte((byte) 1);//is_user
        buf.putBoolean(user);
    }

    @Override
    public void unpackData(com.belrebex.aace.itfpacker.PackBuffer buf) throws com.belrebex.aace.itfpacker.PackException
    {

        // The count must cover the four known fields; a smaller count throws a length error before
        // any field is read.
        byte curLength = buf.getByte();
        if (curLength < 4) throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");

        if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.readFieldHeader().type, (byte) 3))
        throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
        key = buf.getString();

        if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.readFieldHeader().type, (byte) 3))
        throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
        value = buf.getString();

        if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.readFieldHeader().type, (byte) 3))
        throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
        operator = buf.getString();

        if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.readFieldHeader().type, (byte) 1))
        throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
        user = buf.getBoolean();

        // skip fields added by newer versions of the structure
        byte trailLength = curLength;
        // Example: a count of 6 skips two fields after is_user, so the buffer ends up past the
        // whole record even when it is longer than this layout.
        for (int i = 4; i < trailLength; ++i)
        buf.skipField();
    }

}
