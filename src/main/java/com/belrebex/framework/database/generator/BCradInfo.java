/*
 * Holds one row of the BCRAD_INFO table as nine nullable fields with plain getters and setters,
 * which BCradInfoDao copies to and from the database. Eight fields are Strings stored as TEXT, and
 * hasReaded is a Boolean stored as an INTEGER column. The class is Serializable, so an instance
 * can be passed through Java serialization.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "BCRAD_INFO".
 */
public class BCradInfo implements java.io.Serializable {

    /**
     * Primary key, kept in the UU_ID column that is declared NOT NULL, so it must be set before
     * the entity is inserted.
     */
    private String uuId;
    private String userId;
    private String ecid;
    private String account;
    private String picPath;
    private String address;
    private String status;
    private String date;
    /**
     * This field can be null, true or false: null is stored as a NULL column, and true and false
     * are stored as 1 and 0.
     */
    private Boolean hasReaded;

    public BCradInfo() {
    }

    /**
     * Sets only the key and leaves every other field null; the DAO writes those nulls as NULL
     * columns.
     */
    public BCradInfo(String uuId) {
        this.uuId = uuId;
    }

    /**
     * Parameters follow the table's column order, so the DAO's readEntity can pass cursor values
     * straight in.
     */
    public BCradInfo(String uuId, String userId, String ecid, String account, String picPath, String address, String status, String date, Boolean hasReaded) {
        this.uuId = uuId;
        this.userId = userId;
        this.ecid = ecid;
        this.account = account;
        this.picPath = picPath;
        this.address = address;
        this.status = status;
        this.date = date;
        this.hasReaded = hasReaded;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEcid() {
        return ecid;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns null when the column held NULL, so unboxing the result without a check can throw.
     */
    public Boolean getHasReaded() {
        return hasReaded;
    }

    public void setHasReaded(Boolean hasReaded) {
        this.hasReaded = hasReaded;
    }
}
