/*
 * Serializable holder of an address string, a personal string and a Long modifytime. It offers a
 * no-argument constructor, an address-only constructor and a full constructor, plus a getter and
 * setter for each field.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "RECENT_MAIL_CONTACT".
 */
public class RecentMailContact implements java.io.Serializable {

    private String address;
    private String personal;
    /**
     * Boxed, so it can be null instead of 0.
     */
    private Long modifytime;

    public RecentMailContact() {
    }

    /**
     * Leaves personal and modifytime null.
     */
    public RecentMailContact(String address) {
        this.address = address;
    }

    public RecentMailContact(String address, String personal, Long modifytime) {
        this.address = address;
        this.personal = personal;
        this.modifytime = modifytime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonal() {
        return personal;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public Long getModifytime() {
        return modifytime;
    }

    public void setModifytime(Long modifytime) {
        this.modifytime = modifytime;
    }
}
