/*
 * Holds one organization row as nullable boxed fields with plain getters and setters, so a null in
 * any field stands for a SQL NULL in the matching column. OrganizationDao builds instances through
 * the full constructor when it reads a cursor. It reads the getters when it binds statements, and
 * after an insert it writes the new row id back through setId. Implementing Serializable lets an
 * instance go through Java serialization, since every field type here is serializable.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "ORGANIZATION".
 */
public class Organization implements java.io.Serializable {

    /**
     * Primary key, stored in the _id column. It stays null before the first insert so the database
     * can assign it, and the DAO then fills it in.
     */
    private Long id;
    private String name;
    private String avatar;
    private String customerManager;
    private String customerManagerPhone;
    private Long userVersion;
    private Integer userType;
    private String customName;
    /**
     * Stored as an INTEGER 1 or 0. A null here means the column holds NULL, which is different
     * from false.
     */
    private Boolean isAuth;

    public Organization() {
    }

    /**
     * Every other field stays null.
     */
    public Organization(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order the DAO reads, index 0 for id through 8 for
     * isAuth. OrganizationDao.readEntity passes values by position, so reordering these parameters
     * breaks reads.
     */
    public Organization(Long id, String name, String avatar, String customerManager, String customerManagerPhone, Long userVersion, Integer userType, String customName, Boolean isAuth) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.customerManager = customerManager;
        this.customerManagerPhone = customerManagerPhone;
        this.userVersion = userVersion;
        this.userType = userType;
        this.customName = customName;
        this.isAuth = isAuth;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCustomerManager() {
        return customerManager;
    }

    public void setCustomerManager(String customerManager) {
        this.customerManager = customerManager;
    }

    public String getCustomerManagerPhone() {
        return customerManagerPhone;
    }

    public void setCustomerManagerPhone(String customerManagerPhone) {
        this.customerManagerPhone = customerManagerPhone;
    }

    public Long getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(Long userVersion) {
        this.userVersion = userVersion;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public Boolean getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Boolean isAuth) {
        this.isAuth = isAuth;
    }
}
