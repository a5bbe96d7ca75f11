/*
 * Holds a user's id and name, a timestamp, two lists of organization ids, a group version, two
 * tokens with their changed flags, a mobile type and an area code, and converts them to and from
 * PackBuffer's packed form. The form is a field-count byte followed by each field as a type tag
 * and value, in the order fieldNames gives. size and packData both decide how many trailing fields
 * to write with the same rule, so size matches the bytes written. unpackData accepts 10 to 12
 * known fields and skips any beyond them.
 */
package com.belrebex.login;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class LoginSession implements PackStruct
{
  protected String userId;
  protected String userName;
  protected long timestamp;
  /**
   * Stays null after unpacking an empty list into a new object, because the list is created only
   * when the count is positive; packData writes a null list as a single zero byte.
   */
  protected ArrayList<Long> orgIds;
  protected long privateGroupVersion;
  protected boolean loginTokenChanged;
  protected String loginToken;
  protected boolean businessTokenChanged;
  protected String businessToken;
  protected ArrayList<Long> adminOrgs;
  /**
   * Default 1; together with an empty areaCode it lets packData omit this field.
   */
  protected int mobileType = 1;
  /**
   * An empty areaCode is what allows the trailing fields to be dropped when packing.
   */
  protected String areaCode = "";

  /**
   * Names follow the packing order; the two boolean flags are listed with an is prefix, unlike
   * their field names.
   */
  public static ArrayList<String> fieldNames()
  {
    ArrayList fNames = new ArrayList(12);
    fNames.add("userId");
    fNames.add("userName");
    fNames.add("timestamp");
    fNames.add("orgIds");
    fNames.add("privateGroupVersion");
    fNames.add("isLoginTokenChanged");
    fNames.add("loginToken");
    fNames.add("isBusinessTokenChanged");
    fNames.add("businessToken");
    fNames.add("adminOrgs");
    fNames.add("mobileType");
    fNames.add("areaCode");
    return fNames;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public ArrayList<Long> getOrgIds() {
    return this.orgIds;
  }

  public void setOrgIds(ArrayList<Long> orgIds) {
    this.orgIds = orgIds;
  }

  public long getPrivateGroupVersion() {
    return this.privateGroupVersion;
  }

  public void setPrivateGroupVersion(long privateGroupVersion) {
    this.privateGroupVersion = privateGroupVersion;
  }

  public boolean isLoginTokenChanged() {
    return this.loginTokenChanged;
  }

  public void setLoginTokenChanged(boolean loginTokenChanged) {
    this.loginTokenChanged = loginTokenChanged;
  }

  public String getLoginToken() {
    return this.loginToken;
  }

  public void setLoginToken(String loginToken) {
    this.loginToken = loginToken;
  }

  public boolean isBusinessTokenChanged() {
    return this.businessTokenChanged;
  }

  public void setBusinessTokenChanged(boolean businessTokenChanged) {
    this.businessTokenChanged = businessTokenChanged;
  }

  public String getBusinessToken() {
    return this.businessToken;
  }

  public void setBusinessToken(String businessToken) {
    this.businessToken = businessToken;
  }

  public ArrayList<Long> getAdminOrgs() {
    return this.adminOrgs;
  }

  public void setAdminOrgs(ArrayList<Long> adminOrgs) {
    this.adminOrgs = adminOrgs;
  }

  public int getMobileType() {
    return this.mobileType;
  }

  public void setMobileType(int mobileType) {
    this.mobileType = mobileType;
  }

  public String getAreaCode() {
    return this.areaCode;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  @Override
  public int size()
  {
    // One count byte plus the 12 type-tag bytes that are always written (each list carries a list
    // tag and an element tag); tags for the optional trailing fields are added below.
    int pSize = 13;
    // Trailing optional fields are left out while they hold their defaults
    byte _fNum = 12;
    // Must match packData's rule: an areaCode of "" drops field 12, and if mobileType is also 1,
    // field 11 goes too; e.g. mobileType 2 with areaCode "" gives 11 fields, so mobileType is
    // counted and areaCode is not.
    if ("".equals(this.areaCode))
    {
      _fNum = 11;
      if (this.mobileType == 1) {
        _fNum = (byte)(_fNum - 1);
      }
    }

    pSize += PackBuffer.stringSize(this.userId);

    pSize += PackBuffer.stringSize(this.userName);

    pSize += PackBuffer.longSize(this.timestamp);

    // A null list costs one byte, matching the zero byte packData writes for it; otherwise the
    // count's size plus each element's long size.
    if (this.orgIds == null) {
      pSize++;
    } else {
      pSize += PackBuffer.intSize(this.orgIds.size());
      for (int i = 0; i < this.orgIds.size(); i++)
        pSize += PackBuffer.longSize(this.orgIds.get(i).longValue());
    }
    pSize += PackBuffer.longSize(this.privateGroupVersion);

    // One byte for the loginTokenChanged value; its tag is already in the base of 13.
    pSize++;

    pSize += PackBuffer.stringSize(this.loginToken);

    // One byte for the businessTokenChanged value, likewise.
    pSize++;

    pSize += PackBuffer.stringSize(this.businessToken);

    if (this.adminOrgs == null) {
      pSize++;
    } else {
      pSize += PackBuffer.intSize(this.adminOrgs.size());
      for (int i = 0; i < this.adminOrgs.size(); i++) {
        pSize += PackBuffer.longSize(this.adminOrgs.get(i).longValue());
      }
    }
    // Each optional field present adds its tag byte plus its value size.
    if (_fNum != 10) {
      pSize++;
      pSize += PackBuffer.intSize(this.mobileType);
      if (_fNum != 11) {
        pSize++;
        pSize += PackBuffer.stringSize(this.areaCode);
      }
    }

    return pSize;
  }

  @Override
  public void packData(PackBuffer _os)
  {
    // Same field-count rule as size; the two must agree so that size reports the bytes this method
    // writes.
    byte _fNum = 12;
    if ("".equals(this.areaCode))
    {
      _fNum = 11;
      if (this.mobileType == 1) {
        _fNum = (byte)(_fNum - 1);
      }
    }

    // The count byte tells unpackData how many fields follow, so a reader can accept 10, 11 or 12.
    _os.packByte(_fNum);
    _os.packByte((byte)3);
    _os.packString(this.userId);

    _os.packByte((byte)3);
    _os.packString(this.userName);

    _os.packByte((byte)2);
    _os.packLong(this.timestamp);

    // A list is written as the list tag 4, the element tag 2, then the element count and the
    // longs.
    _os.packByte((byte)4);
    _os.packByte((byte)2);
    // A null list is written as a single 0 byte in place of the count.
    if (this.orgIds == null) {
      _os.packByte((byte)0);
    } else {
      _os.packInt(this.orgIds.size());
      for (int i = 0; i < this.orgIds.size(); i++)
        _os.packLong(this.orgIds.get(i).longValue());
    }
    _os.packByte((byte)2);
    _os.packLong(this.privateGroupVersion);

    _os.packByte((byte)1);
    _os.packBool(this.loginTokenChanged);

    _os.packByte((byte)3);
    _os.packString(this.loginToken);

    _os.packByte((byte)1);
    _os.packBool(this.businessTokenChanged);

    _os.packByte((byte)3);
    _os.packString(this.businessToken);

    _os.packByte((byte)4);
    _os.packByte((byte)2);
    if (this.adminOrgs == null) {
      _os.packByte((byte)0);
    } else {
      _os.packInt(this.adminOrgs.size());
      for (int i = 0; i < this.adminOrgs.size(); i++) {
        _os.packLong(this.adminOrgs.get(i).longValue());
      }
    }
    // mobileType is written whenever the count is 11 or 12, and areaCode only when it is 12,
    // keeping the layout in step with size.
    if (_fNum != 10) {
      _os.packByte((byte)2);
      _os.packInt(this.mobileType);
      if (_fNum != 11) {
        _os.packByte((byte)3);
        _os.packString(this.areaCode);
      }
    }
  }

  @Override
  public void unpackData(PackBuffer _is)
    throws PackException
  {
    // The sender must supply at least the 10 fields packData always writes; fewer fails with
    // PACK_LENGTH_ERROR.
    byte _mbCount = _is.unpackByte();
    if (_mbCount < 10) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // Each field's tag is checked before its value is read; a mismatch throws
    // PACK_TYPEMATCH_ERROR, leaving fields already read assigned.
    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)3))
      this.userId = _is.unpackString();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)3))
      this.userName = _is.unpackString();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)2))
      this.timestamp = _is.unpackLong();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)4))
    {
      int _size = 0;
      _size = _is.unpackInt();
      // Rejects a negative count or one above 10485760 before allocating the list.
      if ((_size > 10485760) || (_size < 0)) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      // An empty list is not allocated, so orgIds keeps its previous value, null on a new object.
      if (_size > 0) {
        this.orgIds = new ArrayList(_size);
      }
      for (int _i = 0; _i < _size; _i++) {
        Long _n = Long.valueOf(_is.unpackLong());
        this.orgIds.add(_n);
      }
    }
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)2))
      this.privateGroupVersion = _is.unpackLong();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)1))
      this.loginTokenChanged = _is.unpackBool();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)3))
      this.loginToken = _is.unpackString();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)1))
      this.businessTokenChanged = _is.unpackBool();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)3))
      this.businessToken = _is.unpackString();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)4))
    {
      int _size = 0;
      _size = _is.unpackInt();
      if ((_size > 10485760) || (_size < 0)) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      // As with orgIds, a zero count leaves adminOrgs unchanged.
      if (_size > 0) {
        this.adminOrgs = new ArrayList(_size);
      }
      for (int _i = 0; _i < _size; _i++) {
        Long _n = Long.valueOf(_is.unpackLong());
        this.adminOrgs.add(_n);
      }
    }
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // Field 11 is read only if the sender included it; otherwise mobileType keeps its current
    // value, 1 on a new object.
    if (_mbCount >= 11) {
      if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)2))
        this.mobileType = _is.unpackInt();
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      // areaCode is likewise read only when 12 or more fields were sent, and otherwise keeps its
      // current value, "" on a new object.
      if (_mbCount >= 12) {
        if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)3))
          this.areaCode = _is.unpackString();
        else {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

      }

    }

    // Skip fields added by newer protocol versions
    for (int _i = 12; _i < _mbCount; _i++)
      _is.skipField();
  }
}
