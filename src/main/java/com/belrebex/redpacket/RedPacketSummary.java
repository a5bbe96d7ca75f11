/*
 * Carries seven summary values, three float amounts, two int counts and two long times, and
 * converts them to and from the pack wire format. packData writes a count byte and then a tag and
 * value per field, size totals those same items, and unpackData reads them back in the same order,
 * checking each field's tag before reading it. getFieldNames returns the wire names in that same
 * order, so the field sequence, the names, size, packData and unpackData must all change together.
 */
package com.belrebex.redpacket;

import java.util.ArrayList;

public class  RedPacketSummary implements com.belrebex.aace.itfpacker.Packable
{
  /**
   * Fields are declared in wire order; packData, unpackData, size and getFieldNames all follow
   * this sequence.
   */
  protected float sumAmount;
  protected float sendAmount;
  protected int sendCount;
  protected float fetchedAmount;
  protected int fetchedCount;
  protected long effectiveTime;
  protected long expireTime;

  /**
   * Builds a fresh list with capacity 7 on every call, one name per field.
   */
  public static ArrayList<java.lang.String> getFieldNames()
  {
    ArrayList<java.lang.String> l_fieldNames = new ArrayList<java.lang.String>(7);
    l_fieldNames.add("sum_amount");
    l_fieldNames.add("send_amount");
    l_fieldNames.add("send_count");
    l_fieldNames.add("fetched_amount");
    l_fieldNames.add("fetched_count");
    l_fieldNames.add("effective_time");
    l_fieldNames.add("expire_time");
    return l_fieldNames;
  }
  
  public float getSumAmount()
  {
    return this.sumAmount;
  }

  public void setSumAmount(float p_sumAmount)
  {
    this.sumAmount = p_sumAmount;
  }

  public float getSendAmount()
  {
    return this.sendAmount;
  }

  public void setSendAmount(float p_sendAmount)
  {
    this.sendAmount = p_sendAmount;
  }

  public int getSendCount()
  {
    return this.sendCount;
  }

  public void setSendCount(int p_sendCount)
  {
    this.sendCount = p_sendCount;
  }

  public float getFetchedAmount()
  {
    return this.fetchedAmount;
  }

  public void setFetchedAmount(float p_fetchedAmount)
  {
    this.fetchedAmount = p_fetchedAmount;
  }

  public int getFetchedCount()
  {
    return this.fetchedCount;
  }

  public void setFetchedCount(int p_fetchedCount)
  {
    this.fetchedCount = p_fetchedCount;
  }

  public long getEffectiveTime()
  {
    return this.effectiveTime;
  }

  public void setEffectiveTime(long p_effectiveTime)
  {
    this.effectiveTime = p_effectiveTime;
  }

  public long getExpireTime()
  {
    return this.expireTime;
  }

  public void setExpireTime(long p_expireTime)
  {
    this.expireTime = p_expireTime;
  }
  
  public RedPacketSummary()
  {

  }
  
  /**
   * Each sizeOf call is given the field's current value, so the total describes the object as it
   * stands when size is called.
   */
  @Override
  public int size()
  {
    int l_length = 0;

    int l_itemLength = 0;
    l_itemLength = com.belrebex.aace.itfpacker.PackBuffer.sizeOfFloat(sumAmount);
    l_length += l_itemLength;

    l_itemLength = 0;
    l_itemLength = com.belrebex.aace.itfpacker.PackBuffer.sizeOfFloat(sendAmount);
    l_length += l_itemLength;

    l_itemLength = 0;
    l_itemLength = com.belrebex.aace.itfpacker.PackBuffer.sizeOfInt(sendCount);
    l_length += l_itemLength;

    l_itemLength = 0;
    l_itemLength = com.belrebex.aace.itfpacker.PackBuffer.sizeOfFloat(fetchedAmount);
    l_length += l_itemLength;

    l_itemLength = 0;
    l_itemLength = com.belrebex.aace.itfpacker.PackBuffer.sizeOfInt(fetchedCount);
    l_length += l_itemLength;

    l_itemLength = 0;
    l_itemLength = com.belrebex.aace.itfpacker.PackBuffer.sizeOfLong(effectiveTime);
    l_length += l_itemLength;

    l_itemLength = 0;
    l_itemLength = com.belrebex.aace.itfpacker.PackBuffer.sizeOfLong(expireTime);
    l_length += l_itemLength;

    // field count byte plus one type tag per field
    return l_length + 8;
  }
  
  /**
   * Writes count 7, then each field: the amounts with tag 7 and putFloat, sendCount and
   * fetchedCount with tag 2 and putInt, and the two times with tag 2 and putLong.
   */
  @Override
  public void packData(com.belrebex.aace.itfpacker.PackBuffer p_buffer)
  {
    p_buffer.putByte((byte)7);
    p_buffer.putByte((byte)7);
    p_buffer.putFloat(sumAmount);
    p_buffer.putByte((byte)7);
    p_buffer.putFloat(sendAmount);
    p_buffer.putByte((byte)2);
    p_buffer.putInt(sendCount);
    p_buffer.putByte((byte)7);
    p_buffer.putFloat(fetchedAmount);
    p_buffer.putByte((byte)2);
    p_buffer.putInt(fetchedCount);
    p_buffer.putByte((byte)2);
    p_buffer.putLong(effectiveTime);
    p_buffer.putByte((byte)2);
    p_buffer.putLong(expireTime);
  }
  
  @Override
  public void unpackData(com.belrebex.aace.itfpacker.PackBuffer p_buffer)
    throws com.belrebex.aace.itfpacker.PackException
  {
    int l_fieldCount = 0;
    // The count byte must be at least 7 or code 3 is thrown; being a signed byte it cannot exceed
    // 127.
    byte l_packLength = p_buffer.getByte();
    if (l_packLength < 7) {
      throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
    }
    // Every field is tag-checked before it is read; the first mismatch throws code 5 with earlier
    // fields already assigned, so a caught failure can leave the object partly updated.
    if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(p_buffer.getFieldType().baseType, (byte)7)) {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.sumAmount = p_buffer.getFloat();
    l_fieldCount += 1;
    if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(p_buffer.getFieldType().baseType, (byte)7)) {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.sendAmount = p_buffer.getFloat();
    l_fieldCount += 1;
    // Tag 2 is accepted here and the value read with getInt, matching how packData writes the
    // counts.
    if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(p_buffer.getFieldType().baseType, (byte)2)) {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.sendCount = p_buffer.getInt();
    l_fieldCount += 1;
    if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(p_buffer.getFieldType().baseType, (byte)7)) {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.fetchedAmount = p_buffer.getFloat();
    l_fieldCount += 1;
    if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(p_buffer.getFieldType().baseType, (byte)2)) {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.fetchedCount = p_buffer.getInt();
    l_fieldCount += 1;
    // Ints and longs are both written with tag 2, so the reader relies on field position to choose
    // getLong here rather than getInt.
    if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(p_buffer.getFieldType().baseType, (byte)2)) {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.effectiveTime = p_buffer.getLong();
    l_fieldCount += 1;
    if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(p_buffer.getFieldType().baseType, (byte)2)) {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.expireTime = p_buffer.getLong();
    l_fieldCount += 1;
    // skip any remaining fields
    while (l_fieldCount < l_packLength) {
      // Fields beyond the seven known ones are skipped one at a time until the count from the
      // header is reached.
      p_buffer.skipField();
      l_fieldCount += 1;
    }
  }
}
