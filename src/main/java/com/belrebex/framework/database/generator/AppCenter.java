/*
 * Holds one APP_CENTER row as a serializable object of thirteen nullable fields, with the String
 * appId as its key. Unlike the numeric-keyed entities, nothing fills appId on insert, so it has to
 * be set before the object is stored.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "APP_CENTER".
 */
public class AppCenter implements java.io.Serializable {

    /**
     * Primary key; the table declares it NOT NULL, so SQLite rejects an entity with a null appId
     * on insert.
     */
    private String appId;
    private String appCode;
    private String name;
    private String icon;
    /**
     * Maps to the DESC column; the CREATE TABLE text quotes each column name, so DESC, an SQL
     * keyword, is accepted there as a column name.
     */
    private String desc;
    /**
     * type, sequence and appSrc are boxed Integers stored in INTEGER columns, and null means the
     * column is NULL.
     */
    private Integer type;
    private Integer sequence;
    private String packageName;
    private String ecid;
    private String backgroundColor;
    private String target;
    private String downloadUrl;
    private Integer appSrc;

    /**
     * Empty instance for code that fills the fields with setters afterwards.
     */
    public AppCenter() {
    }

    /**
     * Sets only the key; all other columns would be stored as NULL.
     */
    public AppCenter(String appId) {
        this.appId = appId;
    }

    /**
     * Argument order is the table's column order: AppCenterDao.readEntity passes cursor columns 0
     * to 12 in exactly this order, so moving a parameter misassigns fields on load.
     */
    public AppCenter(String appId, String appCode, String name, String icon, String desc, Integer type, Integer sequence, String packageName, String ecid, String backgroundColor, String target, String downloadUrl, Integer appSrc) {
        this.appId = appId;
        this.appCode = appCode;
        this.name = name;
        this.icon = icon;
        this.desc = desc;
        this.type = type;
        this.sequence = sequence;
        this.packageName = packageName;
        this.ecid = ecid;
        this.backgroundColor = backgroundColor;
        this.target = target;
        this.downloadUrl = downloadUrl;
        this.appSrc = appSrc;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getEcid() {
        return ecid;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Integer getAppSrc() {
        return appSrc;
    }

    public void setAppSrc(Integer appSrc) {
        this.appSrc = appSrc;
    }
}
