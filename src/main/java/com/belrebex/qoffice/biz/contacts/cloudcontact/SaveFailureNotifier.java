/*
 * Posted to the main handler by ContactSaveTask after a failed save; it reports false to the
 * task's callback.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

class SaveFailureNotifier implements Runnable {

    SaveFailureNotifier(ContactSaveTask contactsavetask)
    {
        task = contactsavetask;
    }

    public void run()
    {
        task.callback.onDataReceived(false);
    }

    final ContactSaveTask task;
}
