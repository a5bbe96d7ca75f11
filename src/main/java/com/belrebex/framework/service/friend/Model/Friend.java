/*
 * Represents one friend: uid, name, mobile, remark, full and short pinyin, and a modify time. It
 * also carries the same search-highlight state as the matched-contact model. Identity is the uid
 * alone, so equals and hashCode ignore every other field and two entries with the same uid
 * collapse in a HashSet. compareTo puts '#' sort keys last and treats an empty key like a missing
 * one.
 */
package com.belrebex.framework.service.friend.Model;

import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.library.model.SortableItem;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;

import java.util.ArrayList;
import java.util.List;

public class Friend extends SortableItem {
    private String uid;
    private String name;
    private String mobile;
    private String remark;
    private String pinyin;
    private String shortPinyin;
    private Long modifyTime;

    private List<PinyinUnit> mNamePinyinUnits;

    private Contacts.MatchType mSearchType;
    private StringBuffer mMatchKeywords;
    private int mMatchStartIndex;

    /**
     * Search state starts unmatched: empty pinyin-unit list, MatchType.NULL, empty keywords and
     * start index -1.
     */
    public Friend() {
        setNamePinyinUnits(new ArrayList<PinyinUnit>());
        setSearchType(Contacts.MatchType.NULL);
        mMatchKeywords = new StringBuffer();
        mMatchKeywords.delete(0, mMatchKeywords.length());
        setMatchStartIndex(-1);
    }

    /**
     * Calls this() first so the search state is set up before the profile fields are copied.
     */
    public Friend(String uid, String name, String mobile, String remark,
                  String pinyin, String shortPinyin, Long modifyTime) {
        this();
        this.uid = uid;
        this.name = name;
        this.mobile = mobile;
        this.remark = remark;
        this.pinyin = pinyin;
        this.shortPinyin = shortPinyin;
        this.modifyTime = modifyTime;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        return mNamePinyinUnits;
    }

    public void setNamePinyinUnits(List<PinyinUnit> namePinyinUnits) {
        this.mNamePinyinUnits = namePinyinUnits;
    }

    public Contacts.MatchType getSearchType() {
        return mSearchType;
    }

    public void setSearchType(Contacts.MatchType searchType) {
        this.mSearchType = searchType;
    }

    public StringBuffer getMatchKeywords() {
        return mMatchKeywords;
    }

    public void setMatchKeywords(String matchKeywords){
        mMatchKeywords.delete(0, mMatchKeywords.length());
        mMatchKeywords.append(matchKeywords);
    }

    /**
     * Empties the buffer in place, keeping the same object that getMatchKeywords handed out.
     */
    public void clearMatchKeywords(){
        mMatchKeywords.delete(0, mMatchKeywords.length());
    }

    public void setMatchStartIndex(int matchStartIndex) {
        this.mMatchStartIndex = matchStartIndex;
    }


    /**
     * Requires the exact same class, so a subclass instance is never equal to a Friend. Two
     * friends whose uids are both null count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Friend person = (Friend) o;

        return !(uid != null ? !uid.equals(person.uid) : person.uid != null);

    }

    /**
     * Matches equals: a null uid hashes to 0, and any other uid uses the String hash.
     */
    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    /**
     * A null, missing or empty key on the other item returns 1. A missing or empty own key leaves
     * comp at -1. A '#' key compared with a non-'#' key gives 1, and the reverse falls through
     * with -1. Keys that both start with '#', or that both don't, compare lexicographically.
     * Example: "#z" vs "A" gives 1, and "C" vs "A" gives a positive value.
     */
    @Override
    public int compareTo(SortableItem another) {
        int comp = -1;
        if (another == null || another.getItemSortKey() == null
                || another.getItemSortKey().length() == 0)
            return 1;

        if (getItemSortKey() != null && getItemSortKey().length() > 0) {
            if (getItemSortKey().charAt(0) == '#'
                    && (another.getItemSortKey().charAt(0) != '#')) {
                comp = 1;
            } else if (getItemSortKey().charAt(0) == '#'
                    || (another.getItemSortKey().charAt(0) != '#')) {
                comp = getItemSortKey().compareTo(another.getItemSortKey());
            }
        }
        return comp;
    }
}
