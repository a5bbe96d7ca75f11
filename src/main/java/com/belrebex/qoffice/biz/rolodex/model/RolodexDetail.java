/*
 * Holds a parsed card: a name, a remark and six lists of key/value items, one per ITEM_ section
 * number. getItemsByType and setItemsByType route a section number to its list, and getTypeName
 * gives that section's JSON key. toJson combines them to write each section as an array. A number
 * outside 1 to 6 reads as null and stores nothing.
 */
package com.belrebex.qoffice.biz.rolodex.model;

import com.belrebex.framework.vo.rolodex.RolodexItemVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RolodexDetail {

    private String name;
    private String remark;
    private List<RolodexItemVo> phoneList;
    private List<RolodexItemVo> addressList;
    private List<RolodexItemVo> emailList;
    private List<RolodexItemVo> socialList;
    private List<RolodexItemVo> companyList;
    private List<RolodexItemVo> urlList;


    /**
     * Returns the section's list, or null for an unknown number or an unset list.
     */
    public List<RolodexItemVo> getItemsByType(int type) {
        List<RolodexItemVo> items = null;
        switch (type) {
            case RolodexConstants.ITEM_ADDRESS:
                items = addressList;
                break;
            case RolodexConstants.ITEM_COMPANY:
                items = companyList;
                break;
            case RolodexConstants.ITEM_EMAIL:
                items = emailList;
                break;
            case RolodexConstants.ITEM_PHONE:
                items = phoneList;
                break;
            case RolodexConstants.ITEM_SOCIAL:
                items = socialList;
                break;
            case RolodexConstants.ITEM_URL:
                items = urlList;
                break;
        }
        return items;
    }

    /**
     * Stores the list under its section; the return value is always null.
     */
    public List<RolodexItemVo> setItemsByType(int type, List<RolodexItemVo> items) {
        switch (type) {
            case RolodexConstants.ITEM_ADDRESS:
                addressList = items;
                break;
            case RolodexConstants.ITEM_COMPANY:
                companyList = items;
                break;
            case RolodexConstants.ITEM_EMAIL:
                emailList = items;
                break;
            case RolodexConstants.ITEM_PHONE:
                phoneList = items;
                break;
            case RolodexConstants.ITEM_SOCIAL:
                socialList = items;
                break;
            case RolodexConstants.ITEM_URL:
                urlList = items;
                break;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<RolodexItemVo> getPhoneList() {
        return phoneList;
    }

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


    /**
     * Returns the JSON key of a section, for example 4 gives "address"; an unknown number gives
     * null.
     */
    public String getTypeName(int type) {
        String typeName = null;
        switch (type) {
            case RolodexConstants.ITEM_ADDRESS:
                typeName = "address";
                break;
            case RolodexConstants.ITEM_COMPANY:
                typeName = "company";
                break;
            case RolodexConstants.ITEM_EMAIL:
                typeName = "email";
                break;
            case RolodexConstants.ITEM_PHONE:
                typeName = "phone";
                break;
            case RolodexConstants.ITEM_SOCIAL:
                typeName = "social";
                break;
            case RolodexConstants.ITEM_URL:
                typeName = "url";
                break;
        }
        return typeName;
    }

    /**
     * 将对象转换为 json字符串
     */
    public String toJson() {
        // A null name or remark leaves that key out, because org.json's put removes a key when
        // given null.
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("remark", remark);
            // Loops over sections 1 to 6, so every section key is written, as an empty array when
            // its list is null or empty. One phone item gives "phone":[item] and "email":[] and so
            // on.
            for (int i = 1; i < 7; i++) {
                JSONArray array = new JSONArray();
                List<RolodexItemVo> items = getItemsByType(i);
                if (items != null && items.size() > 0) {
                    for (RolodexItemVo vo : items) {
                        array.put(vo.toJson());
                    }
                }
                obj.put(getTypeName(i), array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
