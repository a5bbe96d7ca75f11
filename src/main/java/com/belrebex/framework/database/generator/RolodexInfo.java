/*
 * Holds one row of the ROLODEX_INFO table as a mutable, Serializable object that RolodexInfoDao
 * fills and reads. Every field is a boxed type so that null can stand for an SQL NULL column. The
 * DAO skips such fields when binding and sets them to null when a column is NULL. The full
 * constructor takes the columns in table order, and the DAO's readEntity passes cursor values in
 * that same order. Reordering parameters here without matching the DAO would put values into the
 * wrong fields.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "ROLODEX_INFO".
 */
public class RolodexInfo implements java.io.Serializable {

    /**
     * Null until the row is inserted; the DAO then writes SQLite's rowid back here through setId,
     * and a null id at insert lets the database choose one.
     */
    private Long id;
    private String userId;
    private String name;
    private String org;
    /**
     * Kept in an INTEGER column and read back with getLong.
     */
    private Long managerPerson;
    private String ecid;
    private String content;
    private String cardId;
    private String phoneNum;
    private String address;
    private Integer type;
    private String account;
    private String headAddress;
    /**
     * createDate and updateDate are kept as text exactly as given; neither this class nor the DAO
     * parses or compares them as dates.
     */
    private String createDate;
    private String updateDate;
    private String remarks;
    /**
     * Stored as INTEGER 1 or 0; on reading, any non-zero column value becomes true and a NULL
     * column becomes null, so the field has three possible states.
     */
    private Boolean isEffective;
    private String headImagePath;

    /**
     * Leaves every field null, so inserting such an object stores an all-NULL row apart from the
     * id the database assigns.
     */
    public RolodexInfo() {
    }

    /**
     * Sets only the key; every other column stays null.
     */
    public RolodexInfo(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches column ordinals 0 to 17 of RolodexInfoDao.Properties.
     */
    public RolodexInfo(Long id, String userId, String name, String org, Long managerPerson, String ecid, String content, String cardId, String phoneNum, String address, Integer type, String account, String headAddress, String createDate, String updateDate, String remarks, Boolean isEffective, String headImagePath) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.org = org;
        this.managerPerson = managerPerson;
        this.ecid = ecid;
        this.content = content;
        this.cardId = cardId;
        this.phoneNum = phoneNum;
        this.address = address;
        this.type = type;
        this.account = account;
        this.headAddress = headAddress;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.remarks = remarks;
        this.isEffective = isEffective;
        this.headImagePath = headImagePath;
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing the id of an entity already stored makes later updates and deletes address a
     * different row, because the DAO takes the key from getId.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public Long getManagerPerson() {
        return managerPerson;
    }

    public void setManagerPerson(Long managerPerson) {
        this.managerPerson = managerPerson;
    }

    public String getEcid() {
        return ecid;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Boolean getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(Boolean isEffective) {
        this.isEffective = isEffective;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }
}
