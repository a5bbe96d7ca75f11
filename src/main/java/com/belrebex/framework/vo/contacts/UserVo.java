/*
 * Holds one person's contact record and fills it from several sources: the User database entity,
 * the network OrgInfo/UserInfo pair, phone contacts, friends, match results and rolodex cards.
 * Each setFrom method overwrites only the fields its source provides and returns this, so an
 * instance built from a lighter source keeps uid 0 and null fields elsewhere. That matters for
 * equality, which compares uid when either side has a positive one and otherwise falls back to
 * mobile. Ordering is by pinyin with nulls first, and searchType marks rolodex entries as CARD.
 */
package com.belrebex.framework.vo.contacts;

import android.text.TextUtils;

import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.protocol.contacts.UserInfo;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.vo.rolodex.RolodexInfoVo;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;
import com.belrebex.qoffice.biz.rolodex.model.RolodexSortKey;
import com.belrebex.qoffice.util.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserVo implements Serializable, Comparable<UserVo> {
    public String customField;
    public String email;
    public String fax;
    public String homePhone;
    public boolean isAllowLogin;
    public String mobile;
    public String name;
    public long uid;
    public String personalCellPhone;
    public String pinyin;
    public String privilege;
    public String remark;
    public int sequence;
    public int sex;
    public String shortNum;
    public String shortNum2;
    public String shortPinyin;
    public String title;

    public String virtualCellPhone;
    public String virtualCode;
    public String workPhone;
    public String workPhone2;

    public long orgId;
    public long departmentId;
    public String orgName;
    public String departName;

    public boolean isLogin;

    public UserVo() {
    }

    /**
     * friend.getUid() must parse as a long or Long.parseLong throws NumberFormatException; pinyin
     * here takes the friend's short pinyin.
     */
    public UserVo(Friend friend) {
        this.uid = Long.parseLong(friend.getUid());
        this.name = friend.getName();
        this.mobile = friend.getMobile();
        this.pinyin = friend.getShortPinyin();
    }

    /**
     * departName and searchType are not read from the entity, so they keep whatever this object
     * already held.
     */
    public UserVo setFromDb(User user) {
        uid = user.getUid();
        name = user.getName();
        orgId = user.getOrgId();
        departmentId = user.getDepartmentId();

        customField = user.getCustomField();
        email = user.getEmail();
        fax = user.getFax();
        homePhone = user.getHomePhone();
        isAllowLogin = user.getIsAllowLogin();
        mobile = user.getMobile();
        personalCellPhone = user.getPersonalCellPhone();
        pinyin = user.getPinyin();
        privilege = user.getPrivilege();
        remark = user.getRemark();
        sequence = user.getSequence();
        sex = user.getSex();
        shortNum = user.getShortNum();
        shortNum2 = user.getShortNum2();
        shortPinyin = user.getShortPinyin();
        title = user.getTitle();

        virtualCellPhone = user.getVirtualCellPhone();
        virtualCode = user.getVirtualCode();
        workPhone = user.getWorkPhone();
        workPhone2 = user.getWorkPhone2();

        orgName = user.getOrgName();
        isLogin= user.getIsLogin();
        return this;
    }

    /**
     * Builds a new User from the stored fields; departName, searchType and the pinyin units are
     * not copied.
     */
    public User getFromDb() {
        User user = new User();
        user.setCustomField(customField);
        user.setEmail(email);
        user.setFax(fax);
        user.setHomePhone(homePhone);
        user.setIsAllowLogin(isAllowLogin);
        user.setMobile(mobile);
        user.setName(name);
        user.setPersonalCellPhone(personalCellPhone);
        user.setPinyin(pinyin);
        user.setPrivilege(privilege);
        user.setRemark(remark);
        user.setSequence(sequence);
        user.setSex(sex);
        user.setShortNum(shortNum);
        user.setShortNum2(shortNum2);
        user.setShortPinyin(shortPinyin);
        user.setTitle(title);
        user.setUid(uid);
        user.setOrgId(orgId);
        user.setDepartmentId(departmentId);

        user.setVirtualCellPhone(virtualCellPhone);
        user.setVirtualCode(virtualCode);
        user.setWorkPhone(workPhone);
        user.setWorkPhone2(workPhone2);

        user.setOrgName(orgName);
        user.setIsLogin(isLogin);
        return user;
    }

    /**
     * orgId and orgName come from the organization argument and every other field from the user,
     * so both must be non-null.
     */
    public UserVo setFromNet(OrgInfo org, UserInfo user) {
        customField = user.getCustomField();
        departmentId = user.getDepartmentId();
        email = user.getEmail();
        fax = user.getFax();
        homePhone = user.getHomePhone();
        isAllowLogin = user.getIsAllowLogin();
        mobile = user.getMobile();
        name = user.getName();
        personalCellPhone = user.getPersonalCellPhone();
        pinyin = user.getPinyin();
        privilege = user.getPrivilege();
        remark = user.getRemark();
        sequence = user.getSequence();
        sex = user.getSex();
        shortNum = user.getShortNum();
        shortNum2 = user.getShortNum2();
        shortPinyin = user.getShortPinyin();
        title = user.getTitle();
        uid = user.getUid();
        orgId = org.getId();
        orgName = org.getName();
        departmentId = user.getDepartmentId();

        virtualCellPhone = user.getVirtualCellPhone();
        virtualCode = user.getVirtualCode();
        workPhone = user.getWorkPhone();
        workPhone2 = user.getWorkPhone2();

        isLogin= user.getIsLogin();
        return this;
    }

    /**
     * Only name, mobile and email change; the contact's number passes through
     * AppHelper.normalizePhoneOrKeep before it becomes mobile, and the contact's label is stored
     * in email.
     */
    public UserVo setFromContacts(Contacts contact) {
        name = contact.getName();
        mobile = AppHelper.normalizePhoneOrKeep(contact.getNumber());
        email = contact.getLabel();
        return this;
    }

    public UserVo setFromFriend(Friend friend) {
        uid = Long.parseLong(friend.getUid());
        name = friend.getName();
        mobile = friend.getMobile();
        return this;
    }

    /**
     * Like setFromFriend, this needs a uid string that parses as a long.
     */
    public UserVo setFromMatch(ContactsMatchedVo matchedVo) {
        uid = Long.parseLong(matchedVo.getUid());
        name = matchedVo.getName();
        mobile = matchedVo.getMobile();
        return this;
    }

    /**
     * The card supplies no uid, so uid stays as it was (0 for a new object) and equality for such
     * entries rests on mobile; the card's first number and first email fill mobile and email, and
     * its head address goes into remark.
     */
    public UserVo setFromRolodex(RolodexSortKey rolodexSortKey) {
        RolodexInfo info = rolodexSortKey.getInfo();

        RolodexInfoVo infoVo = new RolodexInfoVo(info);
        name = rolodexSortKey.getName();
        mobile = infoVo.getFirstNumber();
        email = infoVo.getFirstEmail();
        orgName = rolodexSortKey.getOrg();
        remark = infoVo.getHeadAddress();
        searchType = SearchType.CARD;
        return this;
    }

    /**
     * Takes the same card data as setFromRolodex straight from a RolodexInfo, also tagging the
     * entry as CARD.
     */
    public UserVo setFromRolodexInfo(RolodexInfo infoVo){
       RolodexInfoVo rolodexInfo = new RolodexInfoVo(infoVo);
        name = infoVo.getName();
        mobile = rolodexInfo.getFirstNumber();
        orgName = infoVo.getOrg();
        remark = infoVo.getHeadAddress();
        email = rolodexInfo.getFirstEmail();
        searchType = SearchType.CARD;
        return this;
    }

    private List<PinyinUnit> namePinyinUnits;

    public void setNamePinyinUnits(List<PinyinUnit> namePinyinUnits) {
        this.namePinyinUnits = namePinyinUnits;
    }

    /**
     * Never returns null: an unset list is replaced by a stored empty one, so later calls see
     * units added through it.
     */
    public List<PinyinUnit> getNamePinyinUnits() {
        if (namePinyinUnits == null) {
            namePinyinUnits = new ArrayList<>();
        }
        return namePinyinUnits;
    }

    /**
     * uid 7 against uid 0 gives false without looking at mobile; uid 0 on both sides with mobile
     * "138" on both gives true; uid 0 with an empty or null mobile on either side gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof UserVo) {
            UserVo userVo = (UserVo) o;

            if (userVo.uid > 0 || uid > 0) {
                return userVo.uid == uid;
            }

            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(userVo.mobile)) {
                return mobile.equals(userVo.mobile);
            }
        }

        return false;
    }

    /**
     * Null pinyin sorts before any non-null pinyin: null against "b" gives -1, "b" against null
     * gives 1, null against null gives 0, and a null argument gives 1; otherwise String.compareTo
     * decides, so "an" precedes "bo".
     */
    @Override
    public int compareTo(UserVo another) {
        if (another == null || another.pinyin == null) {
            return (another != null && pinyin == null) ? 0 : 1;
        }

        if (pinyin == null) {
            return -1;
        }

        return pinyin.compareTo(another.pinyin);
    }

    private SearchType searchType;

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    /**
     * CARD is what both rolodex setters assign; none of the other setFrom methods touch
     * searchType, leaving it null for those sources.
     */
    public enum SearchType {
        User, Department, CARD
    }

}
