/*
 * Packs and unpacks a three-field record of uid, taskId and scheduleTime as a field count followed
 * by tag-prefixed values, with all three always sent. There is no constructor, so the strings
 * start null and taskId starts at 0.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public class ScheduleTimeInfo
  implements com.belrebex.aace.itfpacker.Packable
{
  protected String uid;
  protected long taskId;
  protected String scheduleTime;

  public static ArrayList<String> getFieldNames()
  {
    ArrayList<String> fieldNames = new ArrayList<String>(3);
    fieldNames.add("uid");
    fieldNames.add("task_id");
    fieldNames.add("schedule_time");
    return fieldNames;
  }

  public String getUid()
  {
    return this.uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public long getTaskId()
  {
    return this.taskId;
  }

  public void setTaskId(long taskId) {
    this.taskId = taskId;
  }

  public String getScheduleTime()
  {
    return this.scheduleTime;
  }

  public void setScheduleTime(String scheduleTime) {
    this.scheduleTime = scheduleTime;
  }

  @Override
  public int size()
  {
    // 4 is the count byte plus three type tags; the rest is the size of each value.
    return 4 + PackBuffer.sizeOfString(this.uid) + PackBuffer.sizeOfLong(this.taskId) + PackBuffer.sizeOfString(this.scheduleTime);
  }

  @Override
  public void packData(PackBuffer buffer)
  {
    // The fixed count of 3 has to agree with the three tagged fields written below.
    buffer.putByte((byte)3);

    buffer.putByte((byte)3);
    buffer.putString(this.uid);

    buffer.putByte((byte)2);
    buffer.putLong(this.taskId);

    buffer.putByte((byte)3);
    buffer.putString(this.scheduleTime);
  }

  @Override
  public void unpackData(PackBuffer buffer)
    throws PackException
  {
    // Input has to declare at least three fields. Any beyond three are skipped by the loop at the
    // end after the known fields are read, so records with extra fields still unpack.
    byte index = 3;

    byte fieldCount = buffer.readByte();
    if (fieldCount < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // Tags are checked in wire order; a mismatch throws, with the fields before it already
    // assigned.
    if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.uid = buffer.readString();
    if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte)2))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.taskId = buffer.readLong();
    if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.scheduleTime = buffer.readString();

    // skip unknown trailing fields
    for (; index < fieldCount; index++)
      buffer.skipField();
  }
}
