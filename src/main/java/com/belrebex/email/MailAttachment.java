/*
 * Holds one attachment record as four string fields and converts it to and from the Packable wire
 * format. packData writes a field count, then a type tag and a value for each field. size reports
 * how many bytes that write takes, and unpackData reads the same layout back in the same fixed
 * order. On input, fields after the fourth are skipped, so a longer record from a peer still
 * reads.
 */
package com.belrebex.email;

/**
 * One image or file entry: name, fileMd5, filePath and url, each a string, always in that order.
 */
public class MailAttachment implements com.belrebex.aace.itfpacker.Packable {

  /**
   * Builds a new list on every call, in the same order packData writes the fields, so a caller may
   * change the list without affecting later calls.
   */
  public static java.util.ArrayList< String > getFieldNames() {
    java.util.ArrayList< String > fields = new java.util.ArrayList< String >(4);
    fields.add("name");
    fields.add("fileMd5");
    fields.add("filePath");
    fields.add("url");
    return fields;
  }

  protected  String name;
  //文件的md5
  protected  String fileMd5;
  //本地附件文件路径
  protected  String filePath;
  //URL
  protected  String url;

  public String getName() { return name; }
  public void setName(String a) { name = a; }

  //文件的md5
  public String getFileMd5() { return fileMd5; }
  public void setFileMd5(String a) { fileMd5 = a; }

  //本地附件文件路径
  public String getFilePath() { return filePath; }
  public void setFilePath(String a) { filePath = a; }

  //URL
  public String getUrl() { return url; }
  public void setUrl(String a) { url = a; }

  /**
   * Must equal the bytes packData writes: 5 is the count byte plus four string tags.
   */
  @Override
  public int size() {
    int len = 5 + com.belrebex.aace.itfpacker.PackBuffer.stringSize(name) +
      com.belrebex.aace.itfpacker.PackBuffer.stringSize(fileMd5) +
      com.belrebex.aace.itfpacker.PackBuffer.stringSize(filePath) +
      com.belrebex.aace.itfpacker.PackBuffer.stringSize(url);
    return len;
  }

  @Override
  public void packData(com.belrebex.aace.itfpacker.PackBuffer pb) {
    // Field count; a reader needs at least four and skips any extra.
    pb.putByte((byte)4);

    // Tag 3 comes before each string value; unpackData checks for that same tag through matchType
    // before each read.
    pb.putByte((byte)3);
    pb.putString(name);

    pb.putByte((byte)3);
    pb.putString(fileMd5);

    pb.putByte((byte)3);
    pb.putString(filePath);

    pb.putByte((byte)3);
    pb.putString(url);
  }

  @Override
  public void unpackData(com.belrebex.aace.itfpacker.PackBuffer pb) throws com.belrebex.aace.itfpacker.PackException {
    // fs is a signed byte, so a count above 127 reads as negative and fails the check below.
    byte fs = pb.getByte();
    // Fewer than four fields is a length error; no field gets a default.
    if (fs < 4) {
      throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
    }

    // Each field's type is peeked before it is read, so a mismatch throws code 5 without consuming
    // the field. Fields already read before the mismatch stay set on this object.
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      name = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      fileMd5 = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      filePath = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      url = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // skip fields added by newer versions
    for (int i = 4; i < fs; i ++) {
      // For example, a count of 6 skips two trailing fields and leaves the buffer at whatever
      // follows this record.
      pb.skipField();
    }
  }

}
