/*
 * Result record of shareMail holding an email key, a URL and a list of MailAttachment images, in
 * the tagged binary layout that PackBuffer reads and writes. size() counts the bytes packData
 * writes, and unpackData reads the same field order back, rejecting a short field count or a wrong
 * tag with a PackException.
 */
package com.belrebex.email;

public class LinkContent implements com.belrebex.aace.itfpacker.Packable {

  public static java.util.ArrayList< String > getFieldNames() {
    java.util.ArrayList< String > fields = new java.util.ArrayList< String >(3);
    fields.add("emailKey");
    fields.add("url");
    fields.add("images");
    return fields;
  }

  //邮箱账号
  protected  String emailKey;
  //分享的URL
  protected  String url;
  //图片
  protected  java.util.ArrayList< MailAttachment > images;

  //邮箱账号
  public String getEmailKey() { return emailKey; }
  public void setEmailKey(String a) { emailKey = a; }

  //分享的URL
  public String getUrl() { return url; }
  public void setUrl(String a) { url = a; }

  //图片
  public java.util.ArrayList< MailAttachment > getImages() { return images; }
  public void setImages(java.util.ArrayList< MailAttachment > a) { images = a; }

  @Override
  public int size() {
    // There are 5 fixed bytes: the field count, two string tags and the list's 4 and 6 tags. A
    // null list adds the single 0 byte that packData writes in place of a count.
    int len = 5 + com.belrebex.aace.itfpacker.PackBuffer.stringSize(emailKey) +
      com.belrebex.aace.itfpacker.PackBuffer.stringSize(url);
    if (images == null) {
      len ++;
    } else {
      len += com.belrebex.aace.itfpacker.PackBuffer.intSize(images.size());
      for (int i = 0; i < images.size(); i ++) {
        len += images.get(i).size();
      }
    }
    return len;
  }

  @Override
  public void packData(com.belrebex.aace.itfpacker.PackBuffer pb) {
    pb.putByte((byte)3);

    pb.putByte((byte)3);
    pb.putString(emailKey);

    pb.putByte((byte)3);
    pb.putString(url);

    // A null list is written as one 0 byte instead of a count.
    pb.putByte((byte)4);
    pb.putByte((byte)6);
    if (images == null) {
      pb.putByte((byte)0);
    } else {
      pb.putInt(images.size());
      for (int i = 0; i < images.size(); i ++) {
        images.get(i).packData(pb);
      }
    }
  }

  @Override
  public void unpackData(com.belrebex.aace.itfpacker.PackBuffer pb) throws com.belrebex.aace.itfpacker.PackException {
    // fs is the field count the writer sent; fewer than three means a required field is missing.
    byte fs = pb.getByte();
    if (fs < 3) {
      throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
    }

    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      emailKey = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      url = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)4)) {
      int len = pb.getInt();
      // Counts outside 0 to 10485760 are rejected before any list is allocated, so a corrupt count
      // cannot size the ArrayList. A zero count leaves images as it was, which is null on a new
      // object.
      if ((len > 10485760) || (len < 0)) {
        throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
      }
      if (len > 0) {
        images = new java.util.ArrayList< MailAttachment >(len);
      }
      for (int i = 0; i < len; i ++) {
        MailAttachment item = null;
        if (item == null) {
          item = new MailAttachment();
        }
        item.unpackData(pb);
        images.add(item);
      }
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // skip fields added by newer versions
    for (int i = 3; i < fs; i ++) {
      pb.skipField();
    }
  }

}
