/*
 * Holds a user's mobile, username and optional uid and packs them behind a count byte as two or
 * three string fields, each after tag 3. packedSize and packData each decide on their own whether
 * uid is sent, so both tests must stay the same; unpackData accepts both forms.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class UserInfo implements Packable {
    public static ArrayList<String> fieldNames() {
        ArrayList<String> names = new ArrayList(3);
        names.add("mobile");
        names.add("username");
        names.add("uid");
        return names;
    }

    protected String mobile;
    protected String username;
    /**
     * Empty means absent on the wire; a null uid is not equal to "", so it counts as present and
     * is packed as a third field.
     */
    protected String uid = "";

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int packedSize() {
        int _t_sz = 0;
        int _f_sz = 0;
        byte _f_fieldcnt;
        // The optional uid field is left out when it is empty
        if ("".equals(this.uid)) {
            _f_fieldcnt = (byte) 2;
        } else {
            _f_fieldcnt = (byte) 3;
        }
        _f_sz = (0 + PackBuffer.stringSize(this.mobile)) + PackBuffer.stringSize(this.username);
        if (_f_fieldcnt != (byte) 2) {
            // The extra 1 is uid's tag byte; with uid "42" the total is 4 plus three string sizes,
            // with uid empty it is 3 plus two.
            _f_sz = (_f_sz + 1) + PackBuffer.stringSize(this.uid);
        }
        // The 3 covers the count byte and the tags of mobile and username.
        return (_t_sz + 3) + _f_sz;
    }

    @Override
    public void packData(PackBuffer _pkbuf) {
        byte _f_fieldcnt;
        if ("".equals(this.uid)) {
            _f_fieldcnt = (byte) 2;
        } else {
            _f_fieldcnt = (byte) 3;
        }
        _pkbuf.putByte(_f_fieldcnt);
        _pkbuf.putByte((byte) 3);
        _pkbuf.putString(this.mobile);
        _pkbuf.putByte((byte) 3);
        _pkbuf.putString(this.username);
        if (_f_fieldcnt != (byte) 2) {
            _pkbuf.putByte((byte) 3);
            _pkbuf.putString(this.uid);
        }
    }

    @Override
    public void unpackData(PackBuffer _pkbuf) throws PackException {
        byte next = _pkbuf.getByte();
        if (next < (byte) 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        PackBuffer.FieldDesc _tdesc_peek_ = _pkbuf.peekField();
        if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 3)) {
            this.mobile = _pkbuf.getString();
            _tdesc_peek_ = _pkbuf.peekField();
            if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 3)) {
                this.username = _pkbuf.getString();
                // The uid is read only when the count says three or more fields; otherwise uid
                // keeps whatever this object already held.
                if (next >= (byte) 3) {
                    PackBuffer.FieldDesc _tdesc_peek_2 = _pkbuf.peekField();
                    if (PackBuffer.matchType(_tdesc_peek_2.type, (byte) 3)) {
                        this.uid = _pkbuf.getString();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                }
                // Skip any trailing fields
                for (int i = 3; i < next; i++) {
                    // With a count of 2 or 3 this loop does not run; a count of 5 skips two
                    // fields.
                    _pkbuf.skipField();
                }
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
