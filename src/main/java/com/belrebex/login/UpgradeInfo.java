/*
 * Holds four ints and three strings and packs them for the aace packer in one fixed order shared
 * by fieldNames, write and read. write puts a count byte of 7 and then a type byte before each
 * value; read checks the count and each type byte in the same order; size must agree with what
 * write emits. A count above 7 is accepted by skipping the extra fields, while a count below 7
 * fails, so fields may only be appended.
 */
package com.belrebex.login;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class UpgradeInfo implements Packable {

    public UpgradeInfo() {
    }

    protected int status;
    protected String updateToVersion;
    protected String appUrl;
    protected String descript;
    protected int startUpdate;
    protected int endUpdate;
    protected int appSize;

    /**
     * fill array list with field names
     */
    public static ArrayList<String> fieldNames()
    {
        // fieldNames reports "app_size" for appSize while the other names match their Java fields,
        // so anything keyed by these strings must use that spelling.
        ArrayList<String> fields = new ArrayList<String>(7);
        do {
            fields.add("status");
            fields.add("updateToVersion");
            fields.add("appUrl");
            fields.add("descript");
            fields.add("startUpdate");
            fields.add("endUpdate");
            fields.add("app_size");
        } while (false);
        return fields;
    }


    public int getStatus()
    {
        return status;
    }

    public void setStatus(int __arg)
    {
        status = __arg;
    }


    public String getUpdateToVersion()
    {
        return updateToVersion;
    }

    public void setUpdateToVersion(String __arg)
    {
        updateToVersion = __arg;
    }


    public String getAppUrl()
    {
        return appUrl;
    }

    public void setAppUrl(String __arg)
    {
        appUrl = __arg;
    }


    public String getDescript()
    {
        return descript;
    }

    public void setDescript(String __arg)
    {
        descript = __arg;
    }


    public int getStartUpdate()
    {
        return startUpdate;
    }

    public void setStartUpdate(int __arg)
    {
        startUpdate = __arg;
    }


    public int getEndUpdate()
    {
        return endUpdate;
    }

    public void setEndUpdate(int __arg)
    {
        endUpdate = __arg;
    }


    public int getAppSize()
    {
        return appSize;
    }

    public void setAppSize(int __arg)
    {
        appSize = __arg;
    }


    /**
     * get instance size
     */
    @Override
    public int size()
    {
        // 8 is one count byte plus seven type bytes; each value's own length is taken from
        // sizeOfInt or sizeOfString called with that value, so this sum must track every change to
        // write.
        return 8 + PackBuffer.sizeOfInt(status) + PackBuffer.sizeOfString(updateToVersion) + PackBuffer.sizeOfString(appUrl) +
                PackBuffer.sizeOfString(descript) + PackBuffer.sizeOfInt(startUpdate) + PackBuffer.sizeOfInt(endUpdate) + PackBuffer.sizeOfInt(appSize);
    }

    /**
     * marshal instance data into byte buffer
     */
    @Override
    public void write(PackBuffer b1)
    {
        // The first byte is the field count; the type byte before each value must equal the one
        // read checks for that field, or readers throw PACK_TYPEMATCH_ERROR.
        b1.writeByte((byte) 7);
        b1.writeByte((byte) 2);
        b1.writeInt(status);
        b1.writeByte((byte) 3);
        b1.writeString(updateToVersion);
        b1.writeByte((byte) 3);
        b1.writeString(appUrl);
        b1.writeByte((byte) 3);
        b1.writeString(descript);
        b1.writeByte((byte) 2);
        b1.writeInt(startUpdate);
        b1.writeByte((byte) 2);
        b1.writeInt(endUpdate);
        b1.writeByte((byte) 2);
        b1.writeInt(appSize);
    }

    /**
     * read instance data from byte buffer
     */
    @Override
    public void read(PackBuffer b1) throws PackException
    {
        byte __len = b1.readLength();
        // A count below 7 means a required field is absent, so reading stops with
        // PACK_LENGTH_ERROR before any field is assigned.
        if (__len < 7)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        do {
            // Each block checks the current field's type byte before consuming its value; on a
            // mismatch, fields read earlier stay overwritten and later ones keep their old values.
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            status = b1.readInt();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            updateToVersion = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            appUrl = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            descript = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            startUpdate = b1.readInt();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            endUpdate = b1.readInt();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            appSize = b1.readInt();
        } while (false);
        // Fields past the seventh are skipped one by one, so a count of 9 calls skipField twice,
        // once per field this class does not know.
        for (int i = 7; i < __len; i++)
        {
            b1.skipField();
        }
    }

}
