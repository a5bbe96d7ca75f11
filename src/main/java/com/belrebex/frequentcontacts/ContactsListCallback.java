/*
 * Adapts an asynchronous getFrequentContacts reply: it decodes the result code, total and contact
 * strings with FrequentContactsClient.parseContactsList, the same decoder the blocking call uses.
 * It then hands all three to the subclass.
 */
package com.belrebex.frequentcontacts;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class ContactsListCallback implements MessageHandler {
    @Override
    public void __process(CallResult callResult) {
        IntHolder total = new IntHolder();
        // Passed in empty; on a failed parse it may still arrive partly filled.
        ArrayList<String> contacts = new ArrayList<String>();
        this.process(FrequentContactsClient.parseContactsList(callResult, total, contacts), total.getValue(), contacts);
    }

    protected abstract void process(int resultCode, int total, ArrayList<String> contacts);
}
