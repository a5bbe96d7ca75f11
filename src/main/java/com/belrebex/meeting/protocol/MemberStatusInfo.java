/*
 * Holds one meeting member's mobile, role, connection status and forbidden flag, and converts them
 * to and from the PackBuffer wire form. That form is a field-count byte followed by each field as
 * a type tag byte and its value, in a fixed order. packedSize, packData and unpackData must agree
 * on that order and on the tags: 3 before a string, 2 before an int, 1 before a boolean.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class MemberStatusInfo implements Packable {
    /**
     * Field names in wire order; a new list is built on every call.
     */
    public static ArrayList<String> fieldNames() {
        ArrayList<String> names = new ArrayList(4);
        names.add("mobile");
        names.add("role");
        names.add("connectStatus");
        names.add("isForbidden");
        return names;
    }

    protected String mobile;
    protected int role;
    protected int connectStatus;
    protected boolean isForbidden;

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRole() {
        return this.role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getConnectStatus() {
        return this.connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public boolean isForbidden() {
        return this.isForbidden;
    }
    
    public void setForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    @Override
    public int packedSize() {
        // isForbidden has no size call of its own, so it is covered only by the constant 6, of
        // which the count byte and four tag bytes take 5.
        return (((0 + 6) + PackBuffer.stringSize(this.mobile)) + PackBuffer.intSize(this.role)) + PackBuffer.intSize(this.connectStatus);
    }

    @Override
    public void packData(PackBuffer _pkbuf) {
        _pkbuf.putByte((byte) 4);
        _pkbuf.putByte((byte) 3);
        _pkbuf.putString(this.mobile);
        _pkbuf.putByte((byte) 2);
        _pkbuf.putInt(this.role);
        _pkbuf.putByte((byte) 2);
        _pkbuf.putInt(this.connectStatus);
        _pkbuf.putByte((byte) 1);
        _pkbuf.putBoolean(this.isForbidden);
    }

    @Override
    public void unpackData(PackBuffer _pkbuf) throws PackException {
    	 byte next = _pkbuf.getByte();
         // The count is a signed byte, so a sender's count of 200 reads as -56 and fails here just
         // like a count below 4.
         if (next < (byte) 4) {
             throw new PackException(3, "PACK_LENGTH_ERROR");
         }
         // Each field's tag is peeked before reading it; a wrong tag aborts with code 5, but
         // fields already read stay assigned on this object.
         PackBuffer.FieldDesc _tdesc_peek_ = _pkbuf.peekField();
         if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 3)) {
             this.mobile = _pkbuf.getString();
             _tdesc_peek_ = _pkbuf.peekField();
             if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 2)) {
                 this.role = _pkbuf.getInt();
                 _tdesc_peek_ = _pkbuf.peekField();
                 if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 2)) {
                     this.connectStatus = _pkbuf.getInt();
                     _tdesc_peek_ = _pkbuf.peekField();
                     if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 1)) {
                         this.isForbidden = _pkbuf.getBoolean();                          
             		 }
                 	else {
                         throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                     }
                 } else {
                     throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                 }
             } else {
                 throw new PackException(5, "PACK_TYPEMATCH_ERROR");
             }
             // Skip any trailing fields
             for (int i = 4; i < next; i++) {
                 // With a count of 6 the loop runs for i = 4 and 5, consuming two unknown fields
                 // so the buffer is left at the next value.
                 _pkbuf.skipField();
             }
         } else {
             throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
    }
}
