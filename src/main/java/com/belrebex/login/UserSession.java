/*
 * Holds a user's strings and a list of Long ids and packs them for the aace packer. write emits a
 * count byte of 4, then a type byte and value per field, with the id list written as an element
 * type byte, an int count and the longs. read mirrors that order, enforcing the minimum count, a
 * limit on the list length and each type byte; size predicts what write emits, including the
 * one-byte form of a null list.
 */
package com.belrebex.login;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class UserSession implements Packable {

    public UserSession() {
    }

    protected String userId;
    protected ArrayList<Long> orgIds;
    protected String userName;
    protected String businessToken;

    /**
     * fill array list with field names
     */
    public static ArrayList<String> fieldNames()
    {
        ArrayList<String> fields = new ArrayList<String>(4);
        do {
            fields.add("userId");
            fields.add("orgIds");
            fields.add("userName");
            fields.add("businessToken");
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


    public ArrayList<Long> getOrgIds()
    {
        return orgIds;
    }

    public void setOrgIds(ArrayList<Long> __arg)
    {
        orgIds = __arg;
    }


    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String __arg)
    {
        userName = __arg;
    }


    public String getBusinessToken()
    {
        return businessToken;
    }

    public void setBusinessToken(String __arg)
    {
        businessToken = __arg;
    }


    /**
     * get instance size
     */
    @Override
    public int size()
    {
        // 6 is the count byte, four field type bytes and the vector's element type byte; userId's
        // length is added from sizeOfString.
        int size = 6 + PackBuffer.sizeOfString(userId);
        // A null list is written as a single zero byte, so it costs 1 here instead of a count plus
        // elements.
        if (orgIds == null)
        {
            size += 1;
        } else {
            // Example: two ids cost sizeOfInt(2) plus sizeOfLong for each of the two ids.
            size += PackBuffer.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++)
            {
                size += PackBuffer.sizeOfLong(orgIds.get(i));
            }
        }
        size += PackBuffer.sizeOfString(userName) + PackBuffer.sizeOfString(businessToken);
        return size;
    }

    /**
     * marshal instance data into byte buffer
     */
    @Override
    public void write(PackBuffer b1)
    {
        b1.writeByte((byte) 4);
        b1.writeByte((byte) 3);
        b1.writeString(userId);
        // vector type followed by its element type
        b1.writeByte((byte) 4);
        b1.writeByte((byte) 2);
        // size() counts this null branch as 1 byte and the other as count plus elements, so the
        // two methods must stay in step.
        if (orgIds == null)
        {
            b1.writeByte((byte) 0);
        } else {
            b1.writeInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++)
            {
                b1.writeLong(orgIds.get(i));
            }
        }
        b1.writeByte((byte) 3);
        b1.writeString(userName);
        b1.writeByte((byte) 3);
        b1.writeString(businessToken);
    }

    /**
     * read instance data from byte buffer
     */
    @Override
    public void read(PackBuffer b1) throws PackException
    {
        byte __len = b1.readLength();
        if (__len < 4)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            userId = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 4))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int l2 = b1.readInt();
            // Lengths are limited to 0 through 10*1024*1024 (10485760) elements before any list is
            // allocated, so an out-of-range count fails with PACK_LENGTH_ERROR instead of
            // reserving a huge ArrayList.
            if (l2 > 10 * 1024 * 1024 || l2 < 0)
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A length of 0 allocates nothing and leaves orgIds as it was, which on a new instance
            // is null.
            if (l2 > 0)
            {
                orgIds = new ArrayList<Long>(l2);
            }
            for (int i = 0; i < l2; i++)
            {
                // Each long is boxed and appended in wire order, so list positions match the
                // sender's.
                Long e2 = new Long(b1.readLong());
                orgIds.add(e2);
            }
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            userName = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            businessToken = b1.readString();
        } while (false);
        // Fields past the fourth are skipped, so a record with extra trailing fields still reads.
        for (int i = 4; i < __len; i++)
        {
            b1.skipField();
        }
    }

}
