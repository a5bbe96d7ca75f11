/*
 * Converts a service contact of three strings to and from the PackBuffer wire form, using the same
 * scheme as ServiceAccount but without an id. packData writes a max-index byte of 3, then a string
 * type byte and value for service, subService and phone. unpackData reads them in that order with
 * type checks, and size counts the bytes of that layout.
 */
package com.belrebex.publicservice;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

/**
 * @brief 公共帐号联系方式
 */
public class ServiceContact implements PackStruct
{
    protected String service;
    protected String subService;
    protected String phone;

    /**
     * Names are in wire order, matching packData and unpackData.
     */
    public static ArrayList<String> getFieldNames() {
        ArrayList<String> fields = new ArrayList<String>(3);
        fields.add("service");
        fields.add("sub_service");
        fields.add("phone");
        return fields;
    }
    
    public String getService() {
        return this.service;
    }

    public void setService(String value) {
        this.service = value;
    }

    public String getSubService() {
        return this.subService;
    }

    public void setSubService(String value) {
        this.subService = value;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    @Override
    public int size()
    {
        // Counts two leading bytes for the struct marker and length byte, then one tag byte per
        // string plus its encoded size.
        int __size = 0;
        __size += 1; // struct 			size = 1
        __size += 1; // 长度字段
        __size += 1; // 下标字段
        __size += PackBuffer.sizeOfString(this.service); // string
        __size += 1; // 下标字段
        __size += PackBuffer.sizeOfString(this.subService); // string
        __size += 1; // 下标字段
        __size += PackBuffer.sizeOfString(this.phone); // string
        return __size;
    }

    @Override
    public void packData(PackBuffer __buf)
    {
        __buf.writeByte((byte)3); // 最大下标
        __buf.writeByte((byte)3); // second = 3, string
        __buf.writeString(this.service);
        __buf.writeByte((byte)3); // second = 3, string
        __buf.writeString(this.subService);
        __buf.writeByte((byte)3); // second = 3, string
        __buf.writeString(this.phone);
    }

    @Override
    public void unpackData(PackBuffer pbuf) throws PackException
    {
        int __limit = 0;
        int __i = 0;
        // Fewer than 3 fields from the sender means a required string is missing, so the read is
        // rejected.
        byte b_max_offset = pbuf.readByte();
        if (b_max_offset < 3)
        	throw new PackException(3, "PACK_LENGTH_ERROR");
        
        // Unpack service member field...
        if (PackBuffer.matchType(pbuf.readFieldHeader().type, ((byte)3)) == false)
        	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        // Each field is stored as soon as it is read, so a mismatch further on leaves earlier
        // fields already set.
        this.service = pbuf.readString();
        // Unpack subService member field...
        if (PackBuffer.matchType(pbuf.readFieldHeader().type, ((byte)3)) == false)
        	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.subService = pbuf.readString();
        // Unpack phone member field...
        if (PackBuffer.matchType(pbuf.readFieldHeader().type, ((byte)3)) == false)
        	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.phone = pbuf.readString();
        __limit = 3;

        // Fields past the three known ones are skipped. A max index of 5 gives two skipField
        // calls, for indexes 3 and 4.
        for (__i = __limit; __i < b_max_offset; ++__i) {
            pbuf.skipField(); // skip extra data...
        }
    }
};
