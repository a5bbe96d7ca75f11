/*
 * Posted to the main handler by ContactSaveTask when no batch failed; it reports true to the
 * task's callback.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

class SaveSuccessNotifier implements Runnable {

    SaveSuccessNotifier(ContactSaveTask contactsavetask)
    {
        task = contactsavetask;
    }

    public void run()
    {
        task.callback.onDataReceived(true);
    }

    final ContactSaveTask task;
}
