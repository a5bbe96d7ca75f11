/*
 * Holds one row of the USER table as a serializable object with 27 fields, which UserDao reads and
 * writes column by column. id is the local key and is assigned by SQLite on insert when left null.
 * The unique index UserDao creates means uid together with orgId must not repeat across rows.
 * Every field is boxed so that null stands for SQL NULL, and the two Boolean fields are stored as
 * integer 1 or 0.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "USER".
 */
public class User implements java.io.Serializable {

    /**
     * Local row key mapped to the _id column; it is separate from uid, which is an ordinary
     * column.
     */
    private Long id;
    /**
     * uid and orgId together form a unique pair. Two rows with the same non-null pair cannot both
     * be stored, while a NULL in either column does not conflict, because SQLite treats NULLs as
     * distinct in unique indexes.
     */
    private Long uid;
    private Long orgId;
    /**
     * orgId with departmentId is indexed, so lookups by orgId, or by orgId and departmentId
     * together, can use that index.
     */
    private Long departmentId;
    private String name;
    private String pinyin;
    private String shortPinyin;
    private Integer sex;
    private String title;
    private String mobile;
    /**
     * Has its own non-unique index, so several users may share a value and lookups by email can
     * still use the index.
     */
    private String email;
    private String fax;
    private String homePhone;
    private String workPhone;
    private String workPhone2;
    private String personalCellPhone;
    private String shortNum;
    private String shortNum2;
    private String virtualCellPhone;
    private String virtualCode;
    private String customField;
    private String privilege;
    private String remark;
    private Integer sequence;
    /**
     * isAllowLogin and isLogin travel as integer 1 or 0. Any nonzero stored value reads back as
     * true, and NULL reads back as null.
     */
    private Boolean isAllowLogin;
    private String orgName;
    private Boolean isLogin;

    public User() {
    }

    /**
     * Leaves every other field null, so binding it writes NULL into the other 26 columns.
     */
    public User(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow column order 0 to 26, the order in which UserDao.readEntity passes them.
     * Many neighbours share a type, such as the four Long ids and the run of String phone fields,
     * so a swapped argument would compile silently and store data in the wrong column.
     */
    public User(Long id, Long uid, Long orgId, Long departmentId, String name, String pinyin, String shortPinyin, Integer sex, String title, String mobile, String email, String fax, String homePhone, String workPhone, String workPhone2, String personalCellPhone, String shortNum, String shortNum2, String virtualCellPhone, String virtualCode, String customField, String privilege, String remark, Integer sequence, Boolean isAllowLogin, String orgName, Boolean isLogin) {
        this.id = id;
        this.uid = uid;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.name = name;
        this.pinyin = pinyin;
        this.shortPinyin = shortPinyin;
        this.sex = sex;
        this.title = title;
        this.mobile = mobile;
        this.email = email;
        this.fax = fax;
        this.homePhone = homePhone;
        this.workPhone = workPhone;
        this.workPhone2 = workPhone2;
        this.personalCellPhone = personalCellPhone;
        this.shortNum = shortNum;
        this.shortNum2 = shortNum2;
        this.virtualCellPhone = virtualCellPhone;
        this.virtualCode = virtualCode;
        this.customField = customField;
        this.privilege = privilege;
        this.remark = remark;
        this.sequence = sequence;
        this.isAllowLogin = isAllowLogin;
        this.orgName = orgName;
        this.isLogin = isLogin;
    }

    /**
     * Null until the entity is inserted or loaded, unless the caller set it.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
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

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getWorkPhone2() {
        return workPhone2;
    }

    public void setWorkPhone2(String workPhone2) {
        this.workPhone2 = workPhone2;
    }

    public String getPersonalCellPhone() {
        return personalCellPhone;
    }

    public void setPersonalCellPhone(String personalCellPhone) {
        this.personalCellPhone = personalCellPhone;
    }

    public String getShortNum() {
        return shortNum;
    }

    public void setShortNum(String shortNum) {
        this.shortNum = shortNum;
    }

    public String getShortNum2() {
        return shortNum2;
    }

    public void setShortNum2(String shortNum2) {
        this.shortNum2 = shortNum2;
    }

    public String getVirtualCellPhone() {
        return virtualCellPhone;
    }

    public void setVirtualCellPhone(String virtualCellPhone) {
        this.virtualCellPhone = virtualCellPhone;
    }

    public String getVirtualCode() {
        return virtualCode;
    }

    public void setVirtualCode(String virtualCode) {
        this.virtualCode = virtualCode;
    }

    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Boolean getIsAllowLogin() {
        return isAllowLogin;
    }

    public void setIsAllowLogin(Boolean isAllowLogin) {
        this.isAllowLogin = isAllowLogin;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }
}
