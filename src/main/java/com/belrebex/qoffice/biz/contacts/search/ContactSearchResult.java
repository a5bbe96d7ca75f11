package com.belrebex.qoffice.biz.contacts.search;

import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.mailcontact.RecentMailContactVo;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.rolodex.model.RolodexSortKey;

/**
 * One row of a search result list: a category title (type 0), a "more" row of a category, or a
 * hit, whose type tells which of the fields below holds it (1 user, 7 group, 8 phone contact,
 * 9 business card, 15 department, 18 friend, 20 matched contact, ...).
 */
public class ContactSearchResult {
    /**
     * Tells the row kind and which field below holds the hit. Builders and displays must use the
     * same values.
     */
    public int type;
    public String title;
    /** The first hit of its organisation or category, shown under a header. */
    public boolean header;
    public UserVo user;
    /** The person a hit stands for when it is picked (set from the contact, friend or card). */
    public UserVo userVo;
    public Contacts contact;
    public ContactsMatchedVo matchedContact;
    public Friend friend;
    public GroupVo group;
    public BranchVo branch;
    public ServiceVO service;
    /**
     * The chat a chat hit stands for.
     */
    public SearchItem chatInfo;
    /**
     * The business card a card hit stands for.
     */
    public RolodexSortKey sortKey;
    public RecentMailContactVo recentMailContact;
}
