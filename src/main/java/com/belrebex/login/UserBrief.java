/*
 * Holds two strings and packs them for the aace packer: write emits a count byte and then a type
 * byte and value per field, read verifies the count and each type byte in that order, and size
 * sums the bytes write emits. A count above 2 is tolerated by skipping the extra fields.
 */
package com.belrebex.login;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class UserBrief implements Packable {

    public UserBrief() {
    }

    protected String name;
    protected String uid;

    /**
     * fill array list with field names
     */
    public static ArrayList<String> fieldNames()
    {
        ArrayList<String> fields = new ArrayList<String>(2);
        do {
            fields.add("name");
            fields.add("uid");
        } while (false);
        return fields;
    }


    public String getName()
    {
        return name;
    }

    public void setName(String __arg)
    {
        name = __arg;
    }


    public String getUid()
    {
        return uid;
    }

    public void setUid(String __arg)
    {
        uid = __arg;
    }


    /**
     * get instance size
     */
    @Override
    public int size()
    {
        // 3 is one count byte plus one type byte for each of the two strings; the string lengths
        // come from sizeOfString.
        return 3 + PackBuffer.sizeOfString(name) + PackBuffer.sizeOfString(uid);
    }

    /**
     * marshal instance data into byte buffer
     */
    @Override
    public void write(PackBuffer b1)
    {
        b1.writeByte((byte) 2);
        b1.writeByte((byte) 3);
        b1.writeString(name);
        b1.writeByte((byte) 3);
        b1.writeString(uid);
    }

    /**
     * read instance data from byte buffer
     */
    @Override
    public void read(PackBuffer b1) throws PackException
    {
        byte __len = b1.readLength();
        // Fewer than two fields cannot fill both strings, so reading fails with PACK_LENGTH_ERROR
        // before name is touched.
        if (__len < 2)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            name = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            uid = b1.readString();
        } while (false);
        // A count of 4, for example, skips two trailing fields this class does not read.
        for (int i = 2; i < __len; i++)
        {
            b1.skipField();
        }
    }

}
