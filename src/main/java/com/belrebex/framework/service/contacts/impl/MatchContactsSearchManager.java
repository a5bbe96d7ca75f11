/*
 * Searches friend-side contacts for a keyword by Chinese-name pinyin matching or by a
 * mobile-number substring. Candidate contacts come from the friend manager and are filtered and
 * given freshly parsed pinyin units before doSearch runs over them. Match details (type, matched
 * text, start index) are stored on the contact objects themselves, and each hit is wrapped in a
 * result of type 20. The asynchronous entry point runs the search on a background task and posts
 * the list to the AppRuntime handler.
 */
package com.belrebex.framework.service.contacts.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.List;

public class MatchContactsSearchManager {



    public MatchContactsSearchManager() {

    }


    /**
     * The keyword is searched on a background task, and the callback is always invoked through the
     * AppRuntime handler, even when the list is empty.
     */
    public void searchAllFriend(String keyword, ApiCallback<List<ContactSearchResult>> callback) {

        BackgroundTaskRunner.execute(new Runnable() {
            public void run() {
                final List<ContactSearchResult> matchContactItemList = searchMatchContacts(keyword);

                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(matchContactItemList);
                    }
                });
            }
        });
    }

    /**
     * Always rebuilds pinyin data for every contact on each call, so every search pays the parsing
     * cost again.
     */
    public List<ContactSearchResult> searchMatchContacts(String keyword) {
        List<ContactsMatchedVo> contactsMatchVoList = ServiceManager.getInstance().getFriendManager().queryContactsListFromDBUidNotNull();

        contactsMatchVoList = buildMatchContacts(contactsMatchVoList);
        List<ContactSearchResult> contactsMatchItme = doSearch(keyword, contactsMatchVoList);
        return  contactsMatchItme;
    }

    /**
     * Drops contacts with an empty name or mobile, because doSearch reads both without null
     * checks.
     */
    private List<ContactsMatchedVo> buildMatchContacts(List<ContactsMatchedVo> contacts) {

        List<ContactsMatchedVo> contactsList = new ArrayList<ContactsMatchedVo>();
        for (ContactsMatchedVo contact : contacts) {
            if (TextUtils.isEmpty(contact.getName()) || TextUtils.isEmpty(contact.getMobile())) {
                continue;
            }

            // A new list is set before parsing so that units from an earlier search are not
            // carried into this one.
            contact.setNamePinyinUnits(new ArrayList<PinyinUnit>());
            PinyinMatcher.parse(contact.getName(), contact.getNamePinyinUnits());


            // Duplicates are detected with contains, that is, with the contact's equals, and only
            // the first copy is kept.
            if(!contactsList.contains(contact)){
                contactsList.add(contact);
            }
        }

        return contactsList;
    }

    private List<ContactSearchResult> doSearch(String keyword, List<ContactsMatchedVo> contacts) {
        List<ContactSearchResult> data = new ArrayList<ContactSearchResult>();

        // The keyword is trimmed first, so a keyword made only of spaces returns an empty list.
        keyword = keyword.trim();
        if (TextUtils.isEmpty(keyword))
            return data;
        int length = contacts.size();
        for (int i = 0; i < length; i++) {
            List<PinyinUnit> pinyinUnits = contacts.get(i).getNamePinyinUnits();
            StringBuffer matchedText = new StringBuffer();

            String name = contacts.get(i).getName();


            ContactSearchResult contactSearchResult = new ContactSearchResult();
            // result type of a matched contact
            contactSearchResult.type = 20;

            // A name match takes priority over a number match, and a contact is added at most
            // once.
            boolean ret = PinyinMatcher.match(pinyinUnits, name, keyword, matchedText);
            if (ret) {
                contacts.get(i).setSearchType(Contacts.MatchType.Name);
                contacts.get(i).setMatchKeywords(matchedText.toString());
                // indexOf returns -1 when the matched text is not a literal substring of the name,
                // so the start index can be -1.
                int sortIndx = contacts.get(i).getName().indexOf(matchedText.toString());
                contacts.get(i).setMatchStartIndex(sortIndx);
                matchedText.delete(0, matchedText.length());
                contactSearchResult.matchedContact = contacts.get(i);
                data.add(contactSearchResult);
            } else {
                String mobile = contacts.get(i).getMobile();
                // For mobile "13800138000" and keyword "0013", indexOf gives 3, which is stored as
                // the match start.
                int index = mobile.indexOf(keyword);
                if (index != -1) {
                    contacts.get(i).setSearchType(Contacts.MatchType.Number);
                    contacts.get(i).setMatchKeywords(keyword);
                    contacts.get(i).setMatchStartIndex(index);
                    contactSearchResult.matchedContact = contacts.get(i);
                    data.add(contactSearchResult);
                }
            }

        }

        return data;
    }



}
