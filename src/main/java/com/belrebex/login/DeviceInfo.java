/*
 * Holds a device identifier, model and last login time and converts them to and from PackBuffer's
 * packed form. The form is a field-count byte, then each field as a type-tag byte followed by its
 * value. packData and unpackData use the same field order, and size must predict exactly the bytes
 * packData writes.
 */
package com.belrebex.login;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class DeviceInfo implements PackStruct
{
  protected String imei;
  protected String model;
  protected long lastLoginTime;

  public static ArrayList<String> fieldNames()
  {
    ArrayList fNames = new ArrayList(3);
    fNames.add("imei");
    fNames.add("model");
    fNames.add("lastLoginTime");
    return fNames;
  }

  public String getImei()
  {
    return this.imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getModel() {
    return this.model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public int getLastLoginTime() {
    return (int)this.lastLoginTime;
  }

  public void setLastLoginTime(int lastLoginTime) {
    this.lastLoginTime = (lastLoginTime & 0xFFFFFFFF);
  }

  @Override
  public int size()
  {
    // One byte for the field count plus one type-tag byte for each of the three fields; the value
    // sizes are added below.
    int pSize = 4;

    pSize += PackBuffer.stringSize(this.imei);

    pSize += PackBuffer.stringSize(this.model);

    pSize += PackBuffer.longSize(this.lastLoginTime);

    return pSize;
  }

  @Override
  public void packData(PackBuffer _os)
  {
    // The first byte is the field count, 3; after it, each value is preceded by its tag: 3 before
    // a string, 2 before a long.
    _os.packByte((byte)3);
    _os.packByte((byte)3);
    _os.packString(this.imei);

    _os.packByte((byte)3);
    _os.packString(this.model);

    _os.packByte((byte)2);
    _os.packLong(this.lastLoginTime);
  }

  @Override
  public void unpackData(PackBuffer _is)
    throws PackException
  {
    // Fewer than three fields fails; more are allowed, and the extra ones are skipped after the
    // known fields are read.
    byte _mbCount = _is.unpackByte();
    if (_mbCount < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // Each tag is checked before its value is read, so a type mismatch aborts with
    // PACK_TYPEMATCH_ERROR rather than misreading the stream.
    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)3))
      this.imei = _is.unpackString();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)3))
      this.model = _is.unpackString();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)2))
      this.lastLoginTime = _is.unpackLong();
    else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // Skip fields added by newer protocol versions
    for (int _i = 3; _i < _mbCount; _i++)
      _is.skipField();
  }
}
