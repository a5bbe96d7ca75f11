/*
 * Request record of shareMail holding an email key, a subject, the sender name and address, the
 * body text and a list of MailAttachment images, packed into and read from PackBuffer in a fixed
 * tagged order. packMail sizes its output buffer from size(), so size() must count exactly the
 * bytes packData writes. Any field added to one of size, packData and unpackData must be added to
 * the other two in the same position. unpackData needs at least six fields and fails with a
 * PackException on a short count or a wrong tag.
 */
package com.belrebex.email;

public class MailContent implements com.belrebex.aace.itfpacker.Packable {

  public static java.util.ArrayList< String > getFieldNames() {
    java.util.ArrayList< String > fields = new java.util.ArrayList< String >(6);
    fields.add("emailKey");
    fields.add("subject");
    fields.add("fromName");
    fields.add("fromAddress");
    fields.add("body");
    fields.add("images");
    return fields;
  }

  //邮箱账号
  protected  String emailKey;
  //邮件主题
  protected  String subject;
  //发件人姓名
  protected  String fromName;
  //发件人地址
  protected  String fromAddress;
  //邮件内容
  protected  String body;
  //内嵌图片
  protected  java.util.ArrayList< MailAttachment > images;

  //邮箱账号
  public String getEmailKey() { return emailKey; }
  public void setEmailKey(String a) { emailKey = a; }

  //邮件主题
  public String getSubject() { return subject; }
  public void setSubject(String a) { subject = a; }

  //发件人姓名
  public String getFromName() { return fromName; }
  public void setFromName(String a) { fromName = a; }

  //发件人地址
  public String getFromAddress() { return fromAddress; }
  public void setFromAddress(String a) { fromAddress = a; }

  //邮件内容
  public String getBody() { return body; }
  public void setBody(String a) { body = a; }

  //内嵌图片
  public java.util.ArrayList< MailAttachment > getImages() { return images; }
  public void setImages(java.util.ArrayList< MailAttachment > a) { images = a; }

  @Override
  public int size() {
    // There are 8 fixed bytes: one field count, five string tags and the list's 4 and 6 tags. For
    // example, five strings of stringSize 3 each and a null images list give 8 + 15 + 1 = 24.
    int len = 8 + com.belrebex.aace.itfpacker.PackBuffer.stringSize(emailKey) +
      com.belrebex.aace.itfpacker.PackBuffer.stringSize(subject) +
      com.belrebex.aace.itfpacker.PackBuffer.stringSize(fromName) +
      com.belrebex.aace.itfpacker.PackBuffer.stringSize(fromAddress) +
      com.belrebex.aace.itfpacker.PackBuffer.stringSize(body);
    if (images == null) {
      len ++;
    } else {
      // A non-null list costs its encoded count plus each attachment's own size().
      len += com.belrebex.aace.itfpacker.PackBuffer.intSize(images.size());
      for (int i = 0; i < images.size(); i ++) {
        len += images.get(i).size();
      }
    }
    return len;
  }

  @Override
  public void packData(com.belrebex.aace.itfpacker.PackBuffer pb) {
    // The field count comes first; unpackData checks it against 6 and skips any surplus fields.
    pb.putByte((byte)6);

    pb.putByte((byte)3);
    pb.putString(emailKey);

    pb.putByte((byte)3);
    pb.putString(subject);

    pb.putByte((byte)3);
    pb.putString(fromName);

    pb.putByte((byte)3);
    pb.putString(fromAddress);

    pb.putByte((byte)3);
    pb.putString(body);

    // List tag 4 followed by element tag 6, each element being a packed MailAttachment.
    pb.putByte((byte)4);
    pb.putByte((byte)6);
    if (images == null) {
      // A null list is written as one 0 byte in place of a count, matching the len++ in size().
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
    // A count below 6 means a required field is absent, and the whole struct is rejected.
    byte fs = pb.getByte();
    if (fs < 6) {
      throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
    }

    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      emailKey = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      subject = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      fromName = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      fromAddress = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)3)) {
      body = pb.getString();
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte)4)) {
      int len = pb.getInt();
      // The element count must lie between 0 and 10485760, and the check comes before the
      // ArrayList is allocated with that capacity.
      if ((len > 10485760) || (len < 0)) {
        throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
      }
      // With a zero count images is not assigned, so it keeps its earlier value, which is null for
      // a new object.
      if (len > 0) {
        images = new java.util.ArrayList< MailAttachment >(len);
      }
      for (int i = 0; i < len; i ++) {
        MailAttachment item = null;
        if (item == null) {
          item = new MailAttachment();
        }
        // Each attachment reads its own fields from the same buffer, so the elements must appear
        // in the order packData wrote them.
        item.unpackData(pb);
        images.add(item);
      }
    } else {
      throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // skip fields added by newer versions
    for (int i = 6; i < fs; i ++) {
      pb.skipField();
    }
  }

}
