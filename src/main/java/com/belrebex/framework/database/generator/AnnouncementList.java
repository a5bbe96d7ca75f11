/*
 * Holds one ANNOUNCEMENT_LIST row as a serializable object of nullable boxed fields, so any column
 * may be absent. announcementId is the key that the DAO reads and writes back after an insert.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "ANNOUNCEMENT_LIST".
 */
public class AnnouncementList implements java.io.Serializable {

    /**
     * Primary key; it stays null before insert, and the DAO then sets it to the row id SQLite
     * assigns.
     */
    private Long announcementId;
    private Long orgId;
    private String title;
    private String content;
    private String contentIntro;
    private Integer type;
    private Long releaseTime;
    /**
     * Nullable flag that the table keeps as INTEGER 1 or 0; null stays null.
     */
    private Boolean hasRead;
    private Integer attachCount;

    public AnnouncementList() {
    }

    /**
     * Builds an entity holding only its key, with all other fields null.
     */
    public AnnouncementList(Long announcementId) {
        this.announcementId = announcementId;
    }

    /**
     * Arguments follow the table's column order, which is the order readEntity passes cursor
     * values in; reordering them here would swap fields on load.
     */
    public AnnouncementList(Long announcementId, Long orgId, String title, String content, String contentIntro, Integer type, Long releaseTime, Boolean hasRead, Integer attachCount) {
        this.announcementId = announcementId;
        this.orgId = orgId;
        this.title = title;
        this.content = content;
        this.contentIntro = contentIntro;
        this.type = type;
        this.releaseTime = releaseTime;
        this.hasRead = hasRead;
        this.attachCount = attachCount;
    }

    public Long getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(Long announcementId) {
        this.announcementId = announcementId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentIntro() {
        return contentIntro;
    }

    public void setContentIntro(String contentIntro) {
        this.contentIntro = contentIntro;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public Boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(Boolean hasRead) {
        this.hasRead = hasRead;
    }

    public Integer getAttachCount() {
        return attachCount;
    }

    public void setAttachCount(Integer attachCount) {
        this.attachCount = attachCount;
    }
}
