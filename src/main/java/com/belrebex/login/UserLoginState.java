/*
 * Pairs a string with a boolean and packs them for the aace packer; write, read and size share one
 * fixed field order, with write emitting a count byte and a type byte before each value and read
 * checking both. Fields beyond the two known ones are skipped on read.
 */
package com.belrebex.login;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class UserLoginState implements Packable {

    public UserLoginState() {
    }

    protected String userId;
    protected boolean hasLogin;

    /**
     * fill array list with field names
     */
    public static ArrayList<String> fieldNames()
    {
        ArrayList<String> fields = new ArrayList<String>(2);
        do {
            fields.add("userId");
            fields.add("hasLogin");
        } while (false);
        return fields;
    }


    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String __arg)
    {
        userId = __arg;
    }


    public boolean getHasLogin()
    {
        return hasLogin;
    }

    public void setHasLogin(boolean __arg)
    {
        hasLogin = __arg;
    }


    /**
     * get instance size
     */
    @Override
    public int size()
    {
        // 4 covers the count byte, the two type bytes and one further byte; only userId is sized
        // by a PackBuffer call, so that byte is what is left for hasLogin.
        return 4 + PackBuffer.sizeOfString(userId);
    }

    /**
     * marshal instance data into byte buffer
     */
    @Override
    public void write(PackBuffer b1)
    {
        b1.writeByte((byte) 2);
        b1.writeByte((byte) 3);
        b1.writeString(userId);
        b1.writeByte((byte) 1);
        b1.writeBoolean(hasLogin);
    }

    /**
     * read instance data from byte buffer
     */
    @Override
    public void read(PackBuffer b1) throws PackException
    {
        byte __len = b1.readLength();
        if (__len < 2)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Fields are read strictly in write order, so userId must come first and a mismatched type
        // byte ends the read with PACK_TYPEMATCH_ERROR.
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            userId = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 1))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hasLogin = b1.readBoolean();
        } while (false);
        // Any count above 2 makes this loop call skipField once per extra field.
        for (int i = 2; i < __len; i++)
        {
            b1.skipField();
        }
    }

}
