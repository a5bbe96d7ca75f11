/*
 * Holds one row of the SINGLE table as a serializable object that SingleDao fills from and writes
 * to the database. cid is the primary key; the other fields are boxed so that null stands for SQL
 * NULL, and isTop and isNotification are stored as integer 1 or 0.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "SINGLE".
 */
public class Single implements java.io.Serializable {

    /**
     * Key field; its column is declared NOT NULL, so it must be set before the entity is inserted.
     */
    private String cid;
    private Boolean isTop;
    private Boolean isNotification;
    private String chatBackgroud;

    public Single() {
    }

    public Single(String cid) {
        this.cid = cid;
    }

    public Single(String cid, Boolean isTop, Boolean isNotification, String chatBackgroud) {
        this.cid = cid;
        this.isTop = isTop;
        this.isNotification = isNotification;
        this.chatBackgroud = chatBackgroud;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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
}
