/*
 * Looks up a user by email address in the local database on a background task, showing the
 * progress dialog from start to finish. With no match it shows MailPersonDetailFragment. With a
 * match it may fill in the activity's uid and then loads that user's details, passing the same
 * ContactsCallback on.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.callback.ContactsCallback;
import com.belrebex.qoffice.biz.persondetail.fragment.MailPersonDetailFragment;
import com.belrebex.qoffice.util.StringUtils;

class MailUserTask extends BaseTask {
    final PersonDetailActivity activity;
    final String mail;
    final ContactsCallback callback;

    MailUserTask(PersonDetailActivity activity, String mail, ContactsCallback callback) {
        this.activity = activity;
        this.mail = mail;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        onUserLoaded((UserVo) data);
    }

    @Override
    public Object doInBackground()
            throws Exception {
        return queryUserByMail();
    }

    @Override
    public void onFinish() {
        activity.hideProgressDialog();
    }

    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

    public UserVo queryUserByMail() throws Exception {
        return DatabaseManager.getInstance().getContactManager().getUserByMail(mail);
    }

    public void onUserLoaded(UserVo aVoid) {
        // A null result from getUserByMail leads to the mail-only fragment.
        if (aVoid == null) {
            activity.mailPersonDetailFragment = MailPersonDetailFragment.newInstance();
            activity.showFragment(activity.mailPersonDetailFragment);
            return;
        }

        // The uid is set from the found user only when getMobile() is empty; a non-empty value
        // leaves the activity's uid as it was.
        String uid = activity.getMobile();
        if (StringUtils.isEmpty(uid)) {
            activity.setUid(aVoid.uid + "");
        }

        // loadUserDetail always gets the found user's uid, whether or not setUid ran.
        activity.loadUserDetail(aVoid.uid, callback);
    }
}
