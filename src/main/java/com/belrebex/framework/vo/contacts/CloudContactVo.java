/*
 * Carries one cloud contact whose phone numbers and emails are lists here but JSON strings in the
 * CloudContact database entity. The entity constructor parses those strings with Gson and
 * getDbEntity serializes them back, so a list survives a round trip in order. The class also holds
 * lazily created pinyin units for the name and offers listToString to join a list for display.
 */
package com.belrebex.framework.vo.contacts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.database.generator.CloudContact;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudContactVo extends ContactItem implements Serializable {
    public long contactId;
    public String name;
    public List<String> number;
    public List<String> email;
    public String location;
    public String company;
    public String job;
    public String sortKey;

    public boolean isSelected;

    public CloudContactVo() {

    }

    public CloudContactVo(long contactId, String name, List<String> number, List<String> email, String location, String
            company, String job, String sortKey) {
        this.contactId = contactId;
        this.name = name;
        this.number = number;
        this.email = email;
        this.location = location;
        this.company = company;
        this.job = job;
        this.sortKey = sortKey;
    }

    /**
     * A column holding ["123","456"] becomes a two-element list; the anonymous TypeToken
     * subclasses keep the List<String> type that a plain class literal would lose to erasure.
     */
    public CloudContactVo(CloudContact contact) {
        Gson gson = new Gson();

        contactId = contact.getContactId();
        name = contact.getName();
        number = gson.fromJson(contact.getNumber(), new TypeToken<List<String>>() {
        }.getType());
        email = gson.fromJson(contact.getEmail(), new TypeToken<List<String>>() {
        }.getType());
        location = contact.getLocation();
        company = contact.getCompany();
        job = contact.getJob();
        sortKey = contact.getSortKey();
    }

    public CloudContact getDbEntity() {
        Gson gson = new Gson();

        CloudContact contact = new CloudContact();
        contact.setContactId(contactId);
        contact.setName(name);
        // A null list leaves the entity's column unset instead of storing the JSON text null.
        if (number != null) {
            contact.setNumber(gson.toJson(number));
        }
        if (email != null) {
            contact.setEmail(gson.toJson(email));
        }
        contact.setLocation(location);
        contact.setCompany(company);
        contact.setJob(job);
        contact.setSortKey(sortKey);

        return contact;
    }

    private List<PinyinUnit> mNamePinyinUnits;

    /**
     * Never returns null: the first call on an unset field stores and returns a new empty list, so
     * callers can add units to it directly.
     */
    public List<PinyinUnit> getNamePinyinUnits() {
        if (mNamePinyinUnits == null) {
            mNamePinyinUnits = new ArrayList<>();
        }
        return mNamePinyinUnits;
    }

    public void setNamePinyinUnits(List<PinyinUnit> namePinyinUnits) {
        this.mNamePinyinUnits = namePinyinUnits;
    }

    /**
     * List转String
     *
     * @param separator 分隔符
     */
    public static String listToString(List<String> list, String separator) {
        // A null list gives null, an empty list gives an empty string, and a null separator joins
        // with nothing; ["a","b","c"] with ", " gives "a, b, c".
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean isfirst = false;
        for (String s : list) {
            // The separator goes before every element except the first, so none trails the end.
            if (isfirst) {
                sb.append(separator == null ? "" : separator);
            } else {
                isfirst = true;
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public String getSortKey() {
        return sortKey;
    }

}
