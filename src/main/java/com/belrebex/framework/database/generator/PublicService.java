/*
 * Holds one public service row, a Long id plus three nullable strings, with getters and setters
 * that PublicServiceDao uses to bind and read the PUBLIC_SERVICE columns.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "PUBLIC_SERVICE".
 */
public class PublicService implements java.io.Serializable {

    /**
     * Null until the first insert, after which PublicServiceDao copies the SQLite row id into it.
     */
    private Long id;
    private String service;
    private String subService;
    private String phone;

    public PublicService() {
    }

    public PublicService(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches column positions 0 to 3, which PublicServiceDao reads by
     * position.
     */
    public PublicService(Long id, String service, String subService, String phone) {
        this.id = id;
        this.service = service;
        this.subService = subService;
        this.phone = phone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSubService() {
        return subService;
    }

    public void setSubService(String subService) {
        this.subService = subService;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
