/*
 * Plain serializable record holding one row of the CONTACT_MATCHED table, with mobile as the
 * primary key. ContactMatchedDao builds it through the six-argument constructor when reading rows
 * and reads it back through the getters when binding writes.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "CONTACT_MATCHED".
 */
public class ContactMatched implements java.io.Serializable {

    private String mobile;
    private String md5Mobile;
    private String uid;
    private String name;
    private String pinyin;
    /**
     * Primitive int, so an unset type is 0 rather than null, which matches the NOT NULL TYPE
     * column.
     */
    private int type;

    public ContactMatched() {
    }

    /**
     * Key-only constructor: every other reference field stays null and type stays 0.
     */
    public ContactMatched(String mobile) {
        this.mobile = mobile;
    }

    public ContactMatched(String mobile, String md5Mobile, String uid, String name, String pinyin, int type) {
        this.mobile = mobile;
        this.md5Mobile = md5Mobile;
        this.uid = uid;
        this.name = name;
        this.pinyin = pinyin;
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMd5Mobile() {
        return md5Mobile;
    }

    public void setMd5Mobile(String md5Mobile) {
        this.md5Mobile = md5Mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
