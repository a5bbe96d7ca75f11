/*
 * Holds one public service account record and converts it to and from the PackBuffer wire form.
 * packData writes a max-index byte of 4, then a type byte and value for id, service, subService
 * and phone in that order. unpackData reads them back in the same order with type checks, and size
 * gives the byte count for that layout.
 */
package com.belrebex.publicservice;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ServiceAccount implements PackStruct
{
    protected int id;
    protected String service;
    protected String subService;
    protected String phone;

    /**
     * Names are listed in wire order, matching the order that packData and unpackData use.
     */
    public static ArrayList<String> getFieldNames() {
        ArrayList<String> fields = new ArrayList<String>(4);
        fields.add("id");
        fields.add("service");
        fields.add("sub_service");
        fields.add("phone");
        return fields;
    }
    
    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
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
        // Counts one byte for the struct marker and one for the length byte. Each field then costs
        // one tag byte plus its value size.
        int __size = 0;
        __size += 1; // struct 			size = 1
        __size += 1; // 长度字段
        __size += 1; // 下标字段
        __size += PackBuffer.sizeOfInt(this.id); // int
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
        __buf.writeByte((byte)4); // 最大下标
        __buf.writeByte((byte)2); // second = 2, int
        __buf.writeInt(this.id);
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
        // The max index tells how many fields the sender wrote; fewer than 4 means a required
        // field is missing.
        byte b_max_offset = pbuf.readByte();
        if (b_max_offset < 4)
        	throw new PackException(3, "PACK_LENGTH_ERROR");
        
        // Unpack id member field...
        if (PackBuffer.matchType(pbuf.readFieldHeader().type, ((byte)2)) == false)
        	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        // Fields are set as they are read, so a later type mismatch leaves this object partly
        // filled.
        this.id = pbuf.readInt();
        // Unpack service member field...
        if (PackBuffer.matchType(pbuf.readFieldHeader().type, ((byte)3)) == false)
        	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.service = pbuf.readString();
        // Unpack subService member field...
        if (PackBuffer.matchType(pbuf.readFieldHeader().type, ((byte)3)) == false)
        	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.subService = pbuf.readString();
        // Unpack phone member field...
        if (PackBuffer.matchType(pbuf.readFieldHeader().type, ((byte)3)) == false)
        	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.phone = pbuf.readString();
        __limit = 4;

        // Skips fields a sender added beyond the four known ones. For a max index of 6, the loop
        // runs for 4 and 5, skipping two fields.
        for (__i = __limit; __i < b_max_offset; ++__i) {
            pbuf.skipField(); // skip extra data...
        }
    }
};
