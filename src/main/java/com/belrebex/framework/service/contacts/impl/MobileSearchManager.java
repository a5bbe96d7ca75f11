/*
 * Searches device phone contacts and caller-supplied cloud contacts by pinyin name match or by a
 * phone-number substring. Device contacts are loaded through ContactsLoader, filtered, and have
 * their name pinyin parsed into getGroups() before doSearch wraps each hit in a result of type 8.
 * Cloud contacts are matched as given, and the original objects are returned. Both asynchronous
 * entry points run the search on a background task and deliver the results through the AppRuntime
 * handler.
 */
package com.belrebex.framework.service.contacts.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.List;

public class MobileSearchManager {


    public MobileSearchManager() {

    }


    /**
     * Runs searchMobileItems off the calling thread and posts the list to the AppRuntime handler
     * for the callback.
     */
    public void searchAllMobile(String keyword, ApiCallback<List<ContactSearchResult>> callback) {

        BackgroundTaskRunner.execute(new Runnable() {
            public void run() {
                final List<ContactSearchResult> mobileItemList = searchMobileItems(keyword);

                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(mobileItemList);
                    }
                });
            }
        });
    }


    /**
     * The caller's list is read on the worker thread, so it should not be modified until the
     * callback has run.
     */
    public void searchCloudMobile(String keyword, final List<CloudContactVo> cloudContactVoList, ApiCallback<List<CloudContactVo>> callback) {

        BackgroundTaskRunner.execute(new Runnable() {
            public void run() {
                final List<CloudContactVo> mobileItemList = searchCloudContact(keyword, cloudContactVoList);

                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(mobileItemList);
                    }
                });
            }
        });
    }

    /**
     * Reloads device contacts on every call, with the application context from BaseApplication.
     */
    public List<ContactSearchResult> searchMobileItems(String keyword) {

        ContactsLoader contactsLoader = ContactsLoader.getInstance();
        List<Contacts> contactsList = contactsLoader.queryPhones(BaseApplication.getInstance().getApplicationContext(), false);

        contactsList = buildContacts(contactsList);
        List<ContactSearchResult> groupMemberItemList = doSearch(keyword, contactsList);
        return groupMemberItemList;
    }


    /**
     * Skips contacts that lack a name or number, and keeps only the first of any contacts that are
     * equal to each other.
     */
    private List<Contacts> buildContacts(List<Contacts> contacts) {

        List<Contacts> contactsList = new ArrayList<Contacts>();
        for (Contacts contact : contacts) {
            if (TextUtils.isEmpty(contact.getName()) || TextUtils.isEmpty(contact.getNumber())) {
                continue;
            }


            //设置通讯录姓名的拼音
            PinyinMatcher.parse(contact.getName(), contact.getGroups());

            if(!contactsList.contains(contact)){
                contactsList.add(contact);
            }
        }

        return contactsList;
    }

    /**
     * Unlike the friend search, the keyword is used exactly as given, with no trim and no empty
     * check.
     */
    private List<ContactSearchResult> doSearch(String keyword, List<Contacts> contacts) {

        List<ContactSearchResult> data = new ArrayList<ContactSearchResult>();

        int length = contacts.size();
        for (int i = 0; i < length; i++) {
            // Pinyin units are read from getGroups(), the list that buildContacts filled for each
            // contact.
            List<PinyinUnit> pinyinUnits = contacts.get(i).getGroups();
            StringBuffer matchedText = new StringBuffer();

            String name = contacts.get(i).getName();

            ContactSearchResult contactSearchResult = new ContactSearchResult();
            // result type of a phone contact
            contactSearchResult.type = 8;

            // When the name does not match, the number check runs; an empty keyword would match
            // every number at index 0, since contains("") is true.
            boolean ret = PinyinMatcher.match(pinyinUnits, name, keyword, matchedText);
            if (ret) {
                contacts.get(i).setMatchType(Contacts.MatchType.Name);
                contacts.get(i).setMatchedText(matchedText.toString());
                // indexOf yields -1 when the matched text does not appear literally in the name.
                int sortIndx = contacts.get(i).getName().indexOf(matchedText.toString());
                contacts.get(i).setSortIndex(sortIndx);
                matchedText.delete(0, matchedText.length());
                contactSearchResult.contact = contacts.get(i);
                data.add(contactSearchResult);
            } else {
                String mobile = contacts.get(i).getNumber();
                if ((contacts.get(i).getNumber()).contains(keyword)) {
                    contacts.get(i).setMatchType(Contacts.MatchType.Number);
                    contacts.get(i).setMatchedText(keyword);
                    // The sort index is the offset of the keyword within the number, for example 3
                    // for "0013" in "13800138000".
                    contacts.get(i).setSortIndex(mobile.indexOf(keyword));
                    contactSearchResult.contact = contacts.get(i);
                    data.add(contactSearchResult);

                }
            }

        }

        return data;
    }


    /**
     * Returns the matching CloudContactVo objects from the input list itself, in input order, and
     * each one appears at most once.
     */
    final List<CloudContactVo> searchCloudContact(String keyword, List<CloudContactVo> contactList){

        List<CloudContactVo> cloudContactVoList = new ArrayList<CloudContactVo>();
        int length = contactList.size();
        for (int i = 0; i < length; i++){
            List<PinyinUnit> pinyinUnits;
            StringBuffer matchedText = new StringBuffer();
            String name;
            // Pinyin units must already be set on each cloud contact, because this method does not
            // parse them.
            pinyinUnits = contactList.get(i).getNamePinyinUnits();
            name = contactList.get(i).name;

            CloudContactVo cloudContactVo = new CloudContactVo();

            boolean ret = PinyinMatcher.match(pinyinUnits, name, keyword, matchedText);
            if (ret) {
                matchedText.delete(0, matchedText.length());
                cloudContactVoList.add(contactList.get(i));
            } else {
                // Every number in the contact's list is checked, and break stops at the first hit
                // so the contact is not added twice.
                List<String> mobileList = contactList.get(i).number;
                for (String mobile : mobileList) {
                    if (mobile.contains(keyword)) {
                        cloudContactVoList.add(contactList.get(i));
                        break;
                    }
                }
            }
        }
        return cloudContactVoList;
    }



}
