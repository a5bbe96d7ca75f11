/*
 * Holds one row of the FREQUENT table as a plain Serializable object. Its five boxed fields mirror
 * the table's columns, so any field can be null and map to SQL NULL. FrequentDao fills instances
 * through the full constructor or the setters, and reads them back through the getters when it
 * binds statements.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "FREQUENT".
 */
public class Frequent implements java.io.Serializable {

    /**
     * Primary key of the row. FrequentDao uses it as the entity's key, and a row cannot be
     * inserted while it is null because the UID column is declared NOT NULL.
     */
    private String uid;
    private String name;
    private String title;
    private String mobile;
    private Long modifytime;

    public Frequent() {
    }

    public Frequent(String uid) {
        this.uid = uid;
    }

    /**
     * The argument order matches the table's column order, which FrequentDao.readEntity relies on
     * when it builds an entity from a cursor row.
     */
    public Frequent(String uid, String name, String title, String mobile, Long modifytime) {
        this.uid = uid;
        this.name = name;
        this.title = title;
        this.mobile = mobile;
        this.modifytime = modifytime;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getModifytime() {
        return modifytime;
    }

    public void setModifytime(Long modifytime) {
        this.modifytime = modifytime;
    }
}
