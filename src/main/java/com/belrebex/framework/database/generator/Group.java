/*
 * Holds one row of the "GROUP" table as a Serializable object whose thirteen fields are all
 * nullable boxed types, so each can represent SQL NULL. The key is a Long, groupId, which may stay
 * null before insertion; GroupDao then copies the row ID SQLite assigns back through setGroupId.
 * GroupDao stores the Boolean fields as 0 or 1 integers. The thirteen-argument constructor
 * receives the row's columns in table order when GroupDao builds a Group from a cursor.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "GROUP".
 */
public class Group implements java.io.Serializable {

    /**
     * Primary key. Leaving it null before insert lets SQLite choose the value, which GroupDao
     * writes back here afterwards.
     */
    private Long groupId;
    private String name;
    private String pinyin;
    private String createId;
    /**
     * memberCount and memberVersion both map to SQLite INTEGER columns. The DAO reads memberCount
     * with getInt and memberVersion with getLong.
     */
    private Integer memberCount;
    private Long memberVersion;
    /**
     * The Boolean flags isTop, isNotification and isSecurit are stored as 1 or 0. A null flag is
     * stored as NULL and reads back as null, not false.
     */
    private Boolean isTop;
    private Boolean isNotification;
    /**
     * chatBackgroud, groupToken and urlList are each a single TEXT column; urlList is kept as one
     * string and not split by this class.
     */
    private String chatBackgroud;
    private String groupToken;
    private String urlList;
    private Boolean isSecurit;
    /**
     * Stored in an INTEGER column and read back with Cursor.getInt.
     */
    private Integer type;

    public Group() {
    }

    public Group(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Parameter order equals the column order of the table; GroupDao.readEntity passes all
     * thirteen columns to it by position.
     */
    public Group(Long groupId, String name, String pinyin, String createId, Integer memberCount, Long memberVersion, Boolean isTop, Boolean isNotification, String chatBackgroud, String groupToken, String urlList, Boolean isSecurit, Integer type) {
        this.groupId = groupId;
        this.name = name;
        this.pinyin = pinyin;
        this.createId = createId;
        this.memberCount = memberCount;
        this.memberVersion = memberVersion;
        this.isTop = isTop;
        this.isNotification = isNotification;
        this.chatBackgroud = chatBackgroud;
        this.groupToken = groupToken;
        this.urlList = urlList;
        this.isSecurit = isSecurit;
        this.type = type;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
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

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Long getMemberVersion() {
        return memberVersion;
    }

    public void setMemberVersion(Long memberVersion) {
        this.memberVersion = memberVersion;
    }

    public Boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(Boolean isTop) {
        this.isTop = isTop;
    }

    public Boolean getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(Boolean isNotification) {
        this.isNotification = isNotification;
    }

    public String getChatBackgroud() {
        return chatBackgroud;
    }

    public void setChatBackgroud(String chatBackgroud) {
        this.chatBackgroud = chatBackgroud;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public String getUrlList() {
        return urlList;
    }

    public void setUrlList(String urlList) {
        this.urlList = urlList;
    }

    public Boolean getIsSecurit() {
        return isSecurit;
    }

    public void setIsSecurit(Boolean isSecurit) {
        this.isSecurit = isSecurit;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
