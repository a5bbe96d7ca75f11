/*
 * Serializable holder for one row of the CONVERSATION table, keyed by the cid string, with one
 * field per column. Every field other than cid uses a boxed type (Integer, Long, Boolean), so a
 * NULL column can stay null. ConversationDao fills it through the sixteen-argument constructor or
 * the setters and reads it back through the getters when binding.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "CONVERSATION".
 */
public class Conversation implements java.io.Serializable {

    /**
     * Primary key that ConversationDao returns as the entity key. The CID column is declared NOT
     * NULL, so this needs a value before an insert.
     */
    private String cid;
    private String name;
    /**
     * Null here means the column is NULL, which is distinct from a type of 0.
     */
    private Integer conversationType;
    private String lastMessage;
    private Long lastModifyTime;
    private Integer unreadCount;
    private String draft;
    /**
     * These Boolean flags are stored as 1 or 0 in INTEGER columns and read back as true for any
     * non-zero value. Null stays null.
     */
    private Boolean isTop;
    private Boolean isNotification;
    private Boolean isAt;
    private String chatBackgroud;
    private String groupToken;
    private Long memberVersion;
    private String urlList;
    private Boolean isSecurit;
    private Boolean isOpenState;

    public Conversation() {
    }

    /**
     * Only the key is set here; all other fields start as null.
     */
    public Conversation(String cid) {
        this.cid = cid;
    }

    /**
     * The argument order follows column ordinals 0 to 15 in ConversationDao.Properties, and
     * readEntity relies on that order when it calls this constructor positionally.
     */
    public Conversation(String cid, String name, Integer conversationType, String lastMessage, Long lastModifyTime, Integer unreadCount, String draft, Boolean isTop, Boolean isNotification, Boolean isAt, String chatBackgroud, String groupToken, Long memberVersion, String urlList, Boolean isSecurit, Boolean isOpenState) {
        this.cid = cid;
        this.name = name;
        this.conversationType = conversationType;
        this.lastMessage = lastMessage;
        this.lastModifyTime = lastModifyTime;
        this.unreadCount = unreadCount;
        this.draft = draft;
        this.isTop = isTop;
        this.isNotification = isNotification;
        this.isAt = isAt;
        this.chatBackgroud = chatBackgroud;
        this.groupToken = groupToken;
        this.memberVersion = memberVersion;
        this.urlList = urlList;
        this.isSecurit = isSecurit;
        this.isOpenState = isOpenState;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getConversationType() {
        return conversationType;
    }

    public void setConversationType(Integer conversationType) {
        this.conversationType = conversationType;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * Returns the boxed value, so unboxing it directly in a condition throws NullPointerException
     * when the column was NULL.
     */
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

    public Boolean getIsAt() {
        return isAt;
    }

    public void setIsAt(Boolean isAt) {
        this.isAt = isAt;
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

    public Long getMemberVersion() {
        return memberVersion;
    }

    public void setMemberVersion(Long memberVersion) {
        this.memberVersion = memberVersion;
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

    public Boolean getIsOpenState() {
        return isOpenState;
    }

    public void setIsOpenState(Boolean isOpenState) {
        this.isOpenState = isOpenState;
    }
}
