/*
 * Holds three strings and packs them for the aace packer. write emits a field-count byte, then a
 * type byte and a string per field; read checks the count and each type byte in that order; size
 * predicts what write emits. Because read needs at least three fields and skips any past the
 * third, a longer record still reads, but a dropped or reordered field does not.
 */
package com.belrebex.login;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class OrgInfo implements Packable {

    public OrgInfo() {
    }

    protected String orgName;
    protected String adminName;
    protected String adminMobile;

    /**
     * fill array list with field names
     */
    public static ArrayList<String> fieldNames()
    {
        // Capacity 3 matches the names added, and the do-while(false) body runs exactly once.
        ArrayList<String> fields = new ArrayList<String>(3);
        do {
            fields.add("orgName");
            fields.add("adminName");
            fields.add("adminMobile");
        } while (false);
        return fields;
    }


    public String getOrgName()
    {
        return orgName;
    }

    public void setOrgName(String __arg)
    {
        orgName = __arg;
    }


    public String getAdminName()
    {
        return adminName;
    }

    public void setAdminName(String __arg)
    {
        adminName = __arg;
    }


    public String getAdminMobile()
    {
        return adminMobile;
    }

    public void setAdminMobile(String __arg)
    {
        adminMobile = __arg;
    }


    /**
     * get instance size
     */
    @Override
    public int size()
    {
        // 4 is the count byte plus one type byte per string; each string's length comes from
        // sizeOfString, so any change to write needs a matching change here.
        return 4 + PackBuffer.sizeOfString(orgName) + PackBuffer.sizeOfString(adminName) + PackBuffer.sizeOfString(adminMobile);
    }

    /**
     * marshal instance data into byte buffer
     */
    @Override
    public void write(PackBuffer b1)
    {
        b1.writeByte((byte) 3);
        b1.writeByte((byte) 3);
        b1.writeString(orgName);
        b1.writeByte((byte) 3);
        b1.writeString(adminName);
        b1.writeByte((byte) 3);
        b1.writeString(adminMobile);
    }

    /**
     * read instance data from byte buffer
     */
    @Override
    public void read(PackBuffer b1) throws PackException
    {
        byte __len = b1.readLength();
        // A count under 3 means a string is missing, so the read fails with PACK_LENGTH_ERROR
        // before any field is assigned.
        if (__len < 3)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            orgName = b1.readString();
        } while (false);
        do {
            // A type mismatch here throws after orgName is already overwritten, so a failed read
            // can leave the object partly filled.
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            adminName = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            adminMobile = b1.readString();
        } while (false);
        for (int i = 3; i < __len; i++)
        {
            b1.skipField();
        }
    }

}
