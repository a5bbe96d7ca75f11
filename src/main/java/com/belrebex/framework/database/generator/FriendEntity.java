/*
 * Carries one row of the FRIEND_ENTITY table as a Serializable object with seven nullable fields,
 * which FriendEntityDao reads and writes in column order. It has no logic beyond getters and
 * setters. The no-argument and uid-only constructors leave the other fields null, while the
 * seven-argument constructor is the one FriendEntityDao.readEntity calls with a whole row.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "FRIEND_ENTITY".
 */
public class FriendEntity implements java.io.Serializable {

    /**
     * Primary key of the row. It must be non-null before insert, since the UID column is TEXT
     * PRIMARY KEY NOT NULL.
     */
    private String uid;
    private String name;
    private String mobile;
    /**
     * pinyin and shortPinyin are each stored as a plain TEXT column; nothing in this class derives
     * either one from name or from the other.
     */
    private String pinyin;
    private String shortPinyin;
    private String remark;
    private Long modifyTime;

    public FriendEntity() {
    }

    public FriendEntity(String uid) {
        this.uid = uid;
    }

    /**
     * Parameter order equals the column order in FRIEND_ENTITY; FriendEntityDao passes a row's
     * columns to it by position.
     */
    public FriendEntity(String uid, String name, String mobile, String pinyin, String shortPinyin, String remark, Long modifyTime) {
        this.uid = uid;
        this.name = name;
        this.mobile = mobile;
        this.pinyin = pinyin;
        this.shortPinyin = shortPinyin;
        this.remark = remark;
        this.modifyTime = modifyTime;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
