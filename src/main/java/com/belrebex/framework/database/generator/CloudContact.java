/*
 * Holds one contact's values for the CLOUD_CONTACT table as nullable fields with plain getters and
 * setters, which CloudContactDao copies to and from table rows. It is Serializable, so an instance
 * can be passed through Java serialization.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "CLOUD_CONTACT".
 */
public class CloudContact implements java.io.Serializable {

    /**
     * Primary key. When it is null on insert, SQLite assigns a row id and the DAO writes that id
     * back into this field.
     */
    private Long contactId;
    private String name;
    private String sortKey;
    private String number;
    private String email;
    private String location;
    private String company;
    private String job;

    public CloudContact() {
    }

    /**
     * Sets only the key and leaves all other fields null, which the DAO stores as NULL columns.
     */
    public CloudContact(Long contactId) {
        this.contactId = contactId;
    }

    /**
     * Parameters follow the table's column order, which lets the DAO's readEntity pass cursor
     * values straight in.
     */
    public CloudContact(Long contactId, String name, String sortKey, String number, String email, String location, String company, String job) {
        this.contactId = contactId;
        this.name = name;
        this.sortKey = sortKey;
        this.number = number;
        this.email = email;
        this.location = location;
        this.company = company;
        this.job = job;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
