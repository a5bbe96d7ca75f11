/*
 * Carries one contact card between the RolodexInfo database entity and the RolodexDetail network
 * object. setFromDb first passes the entity and its content through CardUtils.fillRolodexInfo,
 * copies the scalar fields from the returned record, then parses the content into six typed item
 * lists. The type codes 1 to 6 used for that parsing are the same codes that getListByType maps
 * back to lists, and getFirstNumber and getFirstEmail read through it. RolodexInfoFromDb hands the
 * whole object to CardUtils.toInfo, while getRolodexForNet sends only the name, the remarks and
 * the lists.
 */
package com.belrebex.framework.vo.rolodex;

import com.belnevio.freeza.BaseApplication;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexDetail;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;

import java.io.Serializable;
import java.util.List;

public class RolodexInfoVo implements Serializable {
    public RolodexInfoVo() {
    }

    private Long id; //主键
    private String userId; //用户ID user_id
    private String name; //姓名
    private String org; //公司
    private Long managerPerson;
    private String ecid;
    private String content; //内容
    private String cardId; //卡片ID
    private String phoneNum; //电话号码
    private String address; //地址
    private Integer type; //类型
    private String account;
    private String headAddress;//头像路径
    private String createDate; //创建时间
    private String updateDate; //更新时间
    private String remarks;//备注
    private Boolean isEffective; //是否有效
    private String headImagePath; //头像地址

    /**
     * The item lists are null until setFromDb or their setters fill them. setFromDb and
     * getListByType use these codes: phone 1, email 2, company 3, address 4, url 5 and social 6.
     */
    private List<RolodexItemVo> phoneList;
    private List<RolodexItemVo> addressList;
    private List<RolodexItemVo> emailList;
    private List<RolodexItemVo> socialList;
    private List<RolodexItemVo> companyList;
    private List<RolodexItemVo> urlList;

    /**
     * Delegates to setFromDb so the content is parsed into lists at construction. rolodexInfo must
     * not be null, because its content is read first.
     */
    public RolodexInfoVo(RolodexInfo rolodexInfo) {
        setFromDb(rolodexInfo);
    }

    /**
     * Only the id is set, and every list stays null, so getFirstNumber and getFirstEmail return ""
     * on such an object.
     */
    public RolodexInfoVo(Long id) {
        this.id = id;
    }

    /**
     * Fills only the scalar fields. The item lists stay null until setFromDb or the list setters
     * are called.
     */
    public RolodexInfoVo(Long id, String userId, String name,
                         String org, Long managerPerson, String ecid, String content,
                         String cardId, String phoneNum, String address, Integer type,
                         String account, String headAddress, String createDate,
                         String updateDate, String remarks, Boolean isEffective,
                         String headImagePath) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.org = org;
        this.managerPerson = managerPerson;
        this.ecid = ecid;
        this.content = content;
        this.cardId = cardId;
        this.phoneNum = phoneNum;
        this.address = address;
        this.type = type;
        this.account = account;
        this.headAddress = headAddress;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.remarks = remarks;
        this.isEffective = isEffective;
        this.headImagePath = headImagePath;
    }

    public void setFromDb(RolodexInfo rolodexInfo) {
        // Every value copied below comes from the record returned by fillRolodexInfo, not from the
        // argument itself.
        RolodexInfo rolodexInfo1 = CardUtils.fillRolodexInfo(rolodexInfo.getContent(), rolodexInfo);
        this.id = rolodexInfo1.getId();
        this.userId = rolodexInfo1.getUserId(); //用户ID user_id
        this.name = rolodexInfo1.getName(); //姓名
        this.org = rolodexInfo1.getOrg(); //公司
        this.managerPerson = rolodexInfo1.getManagerPerson();
        this.ecid = rolodexInfo1.getEcid();
        this.content = rolodexInfo1.getContent(); //内容
        this.cardId = rolodexInfo1.getCardId(); //卡片ID
        this.phoneNum = rolodexInfo1.getPhoneNum(); //电话号码
        this.address = rolodexInfo1.getAddress(); //地址
        this.type = rolodexInfo1.getType(); //类型
        this.account = rolodexInfo1.getAccount();
        this.headAddress = rolodexInfo1.getHeadAddress();//头像路径
        this.createDate = rolodexInfo1.getCreateDate(); //创建时间
        this.updateDate = rolodexInfo1.getUpdateDate(); //更新时间
        this.remarks = rolodexInfo1.getRemarks();//备注
        this.isEffective = rolodexInfo1.getIsEffective(); //是否有效
        this.headImagePath = rolodexInfo1.getHeadImagePath(); //头像地址
        // Parses the content field that was assigned from the filled record a few lines above.
        // Moving these calls above that assignment would parse the previous content instead. Each
        // call passes the application instance and one type code.
        this.phoneList = CardUtils.parseItems(BaseApplication.getInstance(), 1, content);
        this.emailList = CardUtils.parseItems(BaseApplication.getInstance(), 2, content);
        this.companyList = CardUtils.parseItems(BaseApplication.getInstance(), 3, content);
        this.addressList = CardUtils.parseItems(BaseApplication.getInstance(), 4, content);
        this.urlList = CardUtils.parseItems(BaseApplication.getInstance(), 5, content);
        this.socialList = CardUtils.parseItems(BaseApplication.getInstance(), 6, content);
    }

    /**
     * Returns the value of the first phone item. When the list is null or empty, for example
     * before setFromDb has run, it returns "" instead.
     */
    public String getFirstNumber() {
        List<RolodexItemVo> phoneList = getListByType(1);
        return (phoneList != null && phoneList.size() > 0) ? phoneList.get(0).getValue() : "";
    }

    /**
     * Same as getFirstNumber, but reads the email list (code 2).
     */
    public String getFirstEmail() {
        List<RolodexItemVo> emailList = getListByType(2);
        return (emailList != null && emailList.size() > 0) ? emailList.get(0).getValue() : "";
    }


    /**
     * Unknown codes, such as 0 or 7, fall to the default branch and return null. For a known code,
     * the field's own list object is returned rather than a copy, so changes made to it change
     * this card.
     */
    public List<RolodexItemVo> getListByType(int type) {
        List<RolodexItemVo> list = null;

        switch (type) {
            case 1:
                list = phoneList;
                break;
            case 2:
                list = emailList;
                break;
            case 3:
                list = companyList;
                break;
            case 4:
                list = addressList;
                break;
            case 5:
                list = urlList;
                break;
            case 6:
                list = socialList;
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Builds the database entity from this object through CardUtils.toInfo instead of copying the
     * fields here.
     */
    public RolodexInfo RolodexInfoFromDb() {
        return CardUtils.toInfo(this);
    }

    /**
     * Only the name, the remarks and the six lists are carried, and the lists are passed as the
     * same references. Fields such as id, userId and content are not set on the result.
     */
    public RolodexDetail getRolodexForNet() {
        RolodexDetail rolodexDetail = new RolodexDetail();
        rolodexDetail.setName(name);
        rolodexDetail.setRemark(remarks);
        rolodexDetail.setPhoneList(phoneList);
        rolodexDetail.setAddressList(addressList);
        rolodexDetail.setCompanyList(companyList);
        rolodexDetail.setEmailList(emailList);
        rolodexDetail.setSocialList(socialList);
        rolodexDetail.setUrlList(urlList);
        return rolodexDetail;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public Long getManagerPerson() {
        return managerPerson;
    }

    public void setManagerPerson(Long managerPerson) {
        this.managerPerson = managerPerson;
    }

    public String getEcid() {
        return ecid;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public String getContent() {
        return content;
    }

    /**
     * Changes only the raw content. The item lists keep their earlier parse until setFromDb runs
     * again.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Boolean getIsEffective() {
        return isEffective;
    }

    /**
     * Boxed Boolean, so it may hold null as well as true or false.
     */
    public void setIsEffective(Boolean isEffective) {
        this.isEffective = isEffective;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }

    public List<RolodexItemVo> getPhoneList() {
        return phoneList;
    }

    /**
     * The list setters replace only their own list, and content is left unchanged. A later
     * setFromDb re-parses content and overwrites every list.
     */
    public void setPhoneList(List<RolodexItemVo> phoneList) {
        this.phoneList = phoneList;
    }

    public List<RolodexItemVo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<RolodexItemVo> addressList) {
        this.addressList = addressList;
    }

    public List<RolodexItemVo> getEmailList() {
        return emailList;
    }

    public void setEmailList(List<RolodexItemVo> emailList) {
        this.emailList = emailList;
    }

    public List<RolodexItemVo> getSocialList() {
        return socialList;
    }

    public void setSocialList(List<RolodexItemVo> socialList) {
        this.socialList = socialList;
    }

    public List<RolodexItemVo> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<RolodexItemVo> companyList) {
        this.companyList = companyList;
    }

    public List<RolodexItemVo> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<RolodexItemVo> urlList) {
        this.urlList = urlList;
    }
}
