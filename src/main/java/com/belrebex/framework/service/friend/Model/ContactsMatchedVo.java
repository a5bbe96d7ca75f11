/*
 * Represents one address-book contact matched against app users. It converts to and from the
 * ContactMatched database record, and can be filled from a phone Contacts entry. It also carries
 * the state used when filtering a list by search: pinyin units, match type, highlighted keywords
 * and match start index. Only uid, md5Mobile, mobile, name, pinyin and type go through the
 * database conversion. Sort order comes from compareTo, which puts '#' sort keys after all others.
 */
package com.belrebex.framework.service.friend.Model;

import com.belrebex.framework.database.generator.ContactMatched;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.library.model.SortableItem;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;

import java.util.ArrayList;
import java.util.List;

public class ContactsMatchedVo extends SortableItem {
    private String uid;
    private String name;
    private String md5Mobile;
    private String mobile;
    private String pinyin;

    private List<PinyinUnit>mNamePinyinUnits;

    private PhoneContactState mState;

    private Contacts.MatchType mSearchType;
    private StringBuffer mMatchKeywords;
    private int mMatchStartIndex;

    /**
     * Defaults to 0; it is the only non-string field stored by convertToDb.
     */
    private int type = 0;
    /**
     * Starts in the "no search match" state: no pinyin units, MatchType.NULL, an empty keyword
     * buffer and start index -1.
     */
    public ContactsMatchedVo() {
        setNamePinyinUnits(new ArrayList<PinyinUnit>());
        setSearchType(Contacts.MatchType.NULL);
        mMatchKeywords = new StringBuffer();
        mMatchKeywords.delete(0, mMatchKeywords.length());
        setMatchStartIndex(-1);
    }
    /**
     * Builds a new record from the six stored fields, so mState and all search state are lost on a
     * save and reload.
     */
    public ContactMatched convertToDb() {
        ContactMatched contactMatched = new ContactMatched();
        contactMatched.setUid(uid);
        contactMatched.setMd5Mobile(md5Mobile);
        contactMatched.setMobile(mobile);
        contactMatched.setName(name);
        contactMatched.setPinyin(pinyin);
        contactMatched.setType(type);
        return contactMatched;
    }

    /**
     * Overwrites the six stored fields in place from the record and leaves mState and search state
     * as they were.
     */
    public void dbToConvert(ContactMatched contactMatched) {
        uid = contactMatched.getUid();
        md5Mobile = contactMatched.getMd5Mobile();
        mobile = contactMatched.getMobile();
        name = contactMatched.getName();
        pinyin = contactMatched.getPinyin();
        type = contactMatched.getType();
    }

    /**
     * Pinyin is derived from the contact's name, uid is cleared, and the caller supplies the
     * already hashed mobile. Returns this so it can chain after the constructor.
     */
    public ContactsMatchedVo convertFromContacts(Contacts contacts, String md5Mobile) {
        setPinyin(PinyinMatcher.toPinyin(contacts.getName()));
        setName(contacts.getName());
        setMobile(contacts.getNumber());
        setMd5Mobile(md5Mobile);
        setUid("");
        return this;
    }

    public Contacts toContacts() {
        return new Contacts(name, mobile);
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

    public String getMd5Mobile() {
        return md5Mobile;
    }

    public void setMd5Mobile(String md5Mobile) {
        this.md5Mobile = md5Mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PhoneContactState getState() {
        return mState;
    }

    public void setState(PhoneContactState mState) {
        this.mState = mState;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * A null other item or a null other key returns 1. If this key is null, or it is a non-'#' key
     * compared with a '#' key, comp stays -1. A '#' key compared with a non-'#' key gives 1.
     * Otherwise, when both start with '#' or neither does, it compares lexicographically. Example:
     * "#x" vs "B" gives 1, "B" vs "#x" gives -1, and "A" vs "B" gives a negative value.
     */
    @Override
    public int compareTo(SortableItem another) {
        int comp = -1;
        if (another == null || another.getItemSortKey() == null)
            return 1;

        if (getItemSortKey() != null) {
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

    /**
     * Replaces the buffer reference itself, unlike the String overload below, which refills the
     * existing buffer.
     */
    public void setMatchKeywords(StringBuffer matchKeywords) {
        this.mMatchKeywords = matchKeywords;
    }

    public int getMatchStartIndex() {
        return mMatchStartIndex;
    }

    public void setMatchStartIndex(int matchStartIndex) {
        this.mMatchStartIndex = matchStartIndex;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public StringBuffer getMatchKeywords() {
        return mMatchKeywords;
    }
    /**
     * Clears and appends into the same StringBuffer, so anyone holding the buffer from
     * getMatchKeywords sees the new text.
     */
    public void setMatchKeywords(String matchKeywords){
        mMatchKeywords.delete(0, mMatchKeywords.length());
        mMatchKeywords.append(matchKeywords);
    }
}
