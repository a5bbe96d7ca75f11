/*
 * Handles clicks in PersonDetailActivity's more-menu popup by branching on the clicked view's id.
 * The friend item compares the popup's current label with string resources to choose between
 * opening VerificationActivity, sending an accept request or showing a remove confirmation dialog.
 * The send-card and save-number items pick their data in a fixed order: the cloud contact, then a
 * loaded user group, then the activity's own fields. The delete item removes the cloud contact by
 * its id. Results come back through AcceptFriendTask, SaveNumberTask and DeleteContactTask, which
 * reach the activity through this listener, and every click ends by dismissing the popup.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.Model.SimpleUser;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudContactRepository;
import com.belrebex.qoffice.biz.friends.VerificationActivity;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

class ActionClickListener implements View.OnClickListener {
    /**
     * The activity that supplies the contact data and owns the popup, the dialog and the progress
     * dialog; the result callbacks reach it through this field.
     */
    final PersonDetailActivity activity;

    ActionClickListener(PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stays null unless the send-card or save-number branch finds a user; those branches test
        // it to fall back to the first user of any group.
        UserVo userVo = null;
        switch (view.getId()) {
            case R.id.cancel:
                // The cancel item checks that the popup is shown, but the unconditional dismiss
                // after the switch still runs afterwards.
                if ((this.activity.menuPopup != null) && (this.activity.menuPopup.isShowing()))
                    this.activity.menuPopup.dismiss();
                break;
            case R.id.tv_friend: {
                // The three checks below are independent ifs, so the action depends only on which
                // string resource the label equals; a label matching none of them does nothing.
                String friendText = this.activity.menuPopup.getFriendText();
                if (friendText.equals(this.activity.getString(R.string.add_friends))) {
                    DataClick.onEvent(332);
                    MobclickAgent.onEvent(this.activity, "contactdetails_more_addfriend_click");
                    // A null source defaults to SOURCE_CONTACTS before it is handed to
                    // VerificationActivity.
                    if (this.activity.source == null)
                        this.activity.source = SourceEnum.SOURCE_CONTACTS;
                    VerificationActivity.start(this.activity, "" + this.activity.uid, this.activity.phone, this.activity.source, this.activity.getTribeName());
                }
                if (friendText.equals(this.activity.getString(R.string.jieshou))) {
                    SimpleUser simpleUser = new SimpleUser();
                    simpleUser.setUid("" + this.activity.uid);
                    simpleUser.setName(this.activity.name);
                    simpleUser.setMobile(this.activity.phone);
                    // The progress dialog shown here is hidden by AcceptFriendTask when the accept
                    // call succeeds.
                    this.activity.showProgressDialog();
                    ServiceManager.getInstance().getFriendManager().acceptFriend(simpleUser, new AcceptFriendTask(this, this.activity));
                }
                if (friendText.equals(this.activity.getString(R.string.jiechuhaoyou))) {
                    // The dialog is built once and cached on the activity, so later clicks reuse
                    // it with the description formatted from the name at its first creation.
                    if (this.activity.dialog == null) {
                        this.activity.dialog = new CommonDialog(this.activity);
                        this.activity.dialog.setTitleAndDesc("", this.activity.getString(R.string.remove_content, this.activity.name));
                        this.activity.dialog.setCancelCallback(new CancelDialogListener(this));
                        this.activity.dialog.setConfirmCallback(new ConfirmDialogListener(this));
                    }
                    this.activity.dialog.show();
                }
                break;
            }
            case R.id.tv_send_card:
                MobclickAgent.onEvent(this.activity, "sendcard_click");
                DataClick.onEvent(320);
                // Cloud contacts share their own card and skip the user-group lookup.
                if (this.activity.isCloudContact) {
                    ContactActions.shareCloudContactCard(this.activity, this.activity.cloudContact);
                    break;
                }
                if ((this.activity.userGroups != null) && (this.activity.userGroups.size() > 0)) {
                    // With a pending tag, the first user of that tag's group is preferred; without
                    // one, or when that is null, ContactActions.getFirstUser picks from all
                    // groups.
                    if (!StringUtils.isEmpty(this.activity.pendingTag))
                        userVo = this.activity.userGroups.get(this.activity.pendingTag).get(0);
                    if (userVo == null)
                        userVo = ContactActions.getFirstUser(this.activity.userGroups);
                    if (userVo != null) {
                        ContactActions.shareTextCard(this.activity, userVo.name, userVo.departName, userVo.title, userVo.orgName,
                                userVo.mobile, userVo.workPhone, userVo.virtualCellPhone);
                    }
                    break;
                }
                // Without loaded groups, only getName2() and getEmail() are passed; every other
                // card field is an empty string.
                ContactActions.shareTextCard(this.activity, this.activity.getName2(), "", "", "", this.activity.getEmail(), "", "");
                break;
            case R.id.tv_save_number:
                MobclickAgent.onEvent(this.activity, "savetophone_click");
                DataClick.onEvent(321);
                if (this.activity.isCloudContact) {
                    // saveToPhone takes a list, so the single cloud contact is wrapped in a
                    // one-element list; SaveNumberTask reports the outcome as a toast.
                    ArrayList contactList = new ArrayList<>();
                    contactList.add(this.activity.cloudContact);
                    CloudContactRepository.getInstance().saveToPhone(this.activity, contactList, new SaveNumberTask(this, this.activity));
                    break;
                }
                // Same user selection as the send-card branch: the pending tag's first user, else
                // the first user of any group.
                if ((this.activity.userGroups != null) && (this.activity.userGroups.size() > 0)) {
                    if (!StringUtils.isEmpty(this.activity.pendingTag))
                        userVo = this.activity.userGroups.get(this.activity.pendingTag).get(0);
                    if (userVo == null)
                        userVo = ContactActions.getFirstUser(this.activity.userGroups);
                    if (userVo != null) {
                        ContactActions.insertContactFromUser(this.activity, userVo);
                    }
                    break;
                }
                // Fallback when no groups are loaded: the contact is inserted from the activity's
                // name, email and uid.
                ContactActions.insertContactFromFields(this.activity, this.activity.getName2(), this.activity.getEmail(),
                        this.activity.getUid());
                break;
            case R.id.delete: {
                // Deletes by the cloud contact's contactId only; on success DeleteContactTask
                // posts a deleted event, shows a toast and closes the activity.
                this.activity.showProgressDialog();
                List<Long> idList = new ArrayList<>();
                idList.add(Long.valueOf(this.activity.cloudContact.contactId));
                ServiceManager.getInstance().getPhoneContactsManager().delUserPhoneData((ArrayList) idList, new DeleteContactTask(this, this.activity));
                break;
            }
            default:
                break;
        }
        this.activity.menuPopup.dismiss();
    }
}
