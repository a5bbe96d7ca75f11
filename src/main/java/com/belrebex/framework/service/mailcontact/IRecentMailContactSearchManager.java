/*
 * Declares a search of recent mail contacts by a key, with matching results delivered through an
 * ApiCallback as a list.
 */
package com.belrebex.framework.service.mailcontact;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

public interface IRecentMailContactSearchManager {

    void searchRecentMailContact(String key, ApiCallback<List<ContactSearchResult>> apiCallback);
}
