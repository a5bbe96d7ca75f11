/*
 * Static helpers for the contact detail screens: they build SMS business-card text, prefill the
 * system insert-contact screen, open chat, note, meeting and call screens, and toggle a contact's
 * membership in the frequent list. Most user actions first log an analytics event to both
 * MobclickAgent and DataClick and then hand off to another activity or service. For the frequent
 * toggle, the TextView's selected state records whether the contact is a member. The two callback
 * classes in this package change that state only after the service reports success.
 */
package com.belrebex.qoffice.biz.persondetail.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.database.generator.FriendEntity;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgressSingle;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactActions {
    /**
     * Each non-empty field is formatted through its own string resource and appended in a fixed
     * order: name, department, title, organization, mobile, work phone, virtual phone. Empty
     * fields add nothing. The text is then sent to the SMS composer with an empty recipient.
     */
    public static void shareTextCard(Context context, String name, String department, String title, String company,
                                     String phone, String phone2, String phone3) {
        String body = (TextUtils.isEmpty(name) ? "" : context.getString(R.string.card_name_info, name))
                + (TextUtils.isEmpty(department) ? "" : context.getString(R.string.card_department_info, department))
                + (TextUtils.isEmpty(title) ? "" : context.getString(R.string.card_title_info, title))
                + (TextUtils.isEmpty(company) ? "" : context.getString(R.string.card_org_info, company))
                + (TextUtils.isEmpty(phone) ? "" : context.getString(R.string.card_mobile_info, phone))
                + (TextUtils.isEmpty(phone2) ? "" : context.getString(R.string.card_workphone_info, phone2))
                + (TextUtils.isEmpty(phone3) ? "" : context.getString(R.string.card_virtualphone_info, phone3));
        SystemUtils.sendSmsWithBody(context, "", body);
    }

    /**
     * Builds the same kind of card for a cloud contact. Each entry of the number and email lists
     * is appended in list order and empty entries are skipped. A null or empty list adds nothing.
     */
    public static void shareCloudContactCard(Context context, CloudContactVo cloudContactVo) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(TextUtils.isEmpty(cloudContactVo.name) ? "" : context.getString(R.string.card_name_info, cloudContactVo.name));
        buffer.append(TextUtils.isEmpty(cloudContactVo.job) ? "" : context.getString(R.string.card_title_info, cloudContactVo.job));
        buffer.append(TextUtils.isEmpty(cloudContactVo.company) ? "" : context.getString(R.string.card_org_info, cloudContactVo.company));
        buffer.append(TextUtils.isEmpty(cloudContactVo.location) ? "" : context.getString(R.string.card_location, cloudContactVo.location));
        buffer.append(TextUtils.isEmpty(cloudContactVo.job) ? "" : context.getString(R.string.card_title_info, cloudContactVo.job));
        List<String> phones = cloudContactVo.number;
        if (phones != null && phones.size() > 0) {
            for (String phone : phones) {
                buffer.append(TextUtils.isEmpty(phone) ? "" : context.getString(R.string.card_mobile_info, phone));
            }
        }
        List<String> emails = cloudContactVo.email;
        if (emails != null && emails.size() > 0) {
            for (String email : emails) {
                buffer.append(TextUtils.isEmpty(email) ? "" : context.getString(R.string.card_email, email));
            }
        }
        SystemUtils.sendSmsWithBody(context, "", buffer.toString());
    }

    /**
     * Opens the system insert-contact screen prefilled from the user; a null user does nothing.
     * Each setType call replaces the one before it, so the intent carries the raw_contact dir
     * type.
     */
    public static void insertContactFromUser(Context context, UserVo userVo) {
        if (userVo != null) {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.dir/person");
            intent.setType("vnd.android.cursor.dir/contact");
            intent.setType("vnd.android.cursor.dir/raw_contact");
            intent.putExtra("name", userVo.name);
            intent.putExtra("phone", userVo.mobile);

            // Up to two extra numbers fill the secondary and tertiary slots in priority order:
            // virtual, then work, then short. Each number takes the first free slot and is dropped
            // when both slots are full. Example: with only work and short, secondary = work and
            // tertiary = short; with all three, secondary = virtual, tertiary = work, and short is
            // dropped.
            String secondaryPhone = "";
            String tertiaryPhone = "";

            if (!TextUtils.isEmpty(userVo.virtualCellPhone)) {
                secondaryPhone = userVo.virtualCellPhone;
            }

            if (!TextUtils.isEmpty(userVo.workPhone)) {
                if (TextUtils.isEmpty(secondaryPhone)) {
                    secondaryPhone = userVo.workPhone;
                } else {
                    tertiaryPhone = userVo.workPhone;
                }
            }

            if (!TextUtils.isEmpty(userVo.shortNum)) {
                if (TextUtils.isEmpty(secondaryPhone)) {
                    secondaryPhone = userVo.shortNum;
                } else if (TextUtils.isEmpty(tertiaryPhone)) {
                    tertiaryPhone = userVo.shortNum;
                }
            }

            // An extra is added only for a non-empty value, so the insert form leaves that field
            // blank.
            if (!TextUtils.isEmpty(secondaryPhone)) {
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, secondaryPhone);
            }

            if (!TextUtils.isEmpty(tertiaryPhone)) {
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, tertiaryPhone);
            }

            if (!TextUtils.isEmpty(userVo.orgName)) {
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, userVo.orgName);
            }

            if (!TextUtils.isEmpty(userVo.email)) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, userVo.email);
            }

            //这个属性将新联系人的职务地址赋值:
            if (!TextUtils.isEmpty(userVo.departName)) {
                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, userVo.departName);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Adds each extra only when it is non-empty, so three empty arguments open a blank insert
     * form.
     */
    public static void insertContactFromFields(Context context, String name, String mobile, String email) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        if (!TextUtils.isEmpty(mobile)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
        }
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }
        context.startActivity(intent);
    }

    public static void copyText(Activity activity, String text) {
        SystemUtils.sendSms(activity, text);
        DataClick.onEvent(318);
    }

    /**
     * The prefix is placed directly in front of the number. BasePersonDetailFragment passes "",
     * which dials the number unchanged.
     */
    public static void dialFromCallLog(Activity activity, String prefix, String number) {
        number = prefix + number;
        SystemUtils.dialPhone(activity, number);
        DataClick.onEvent(316);
        MobclickAgent.onEvent(activity, "calllogphonecall_click");
    }

    public static void startChat(Activity activity, String uid, String name) {
        MobclickAgent.onEvent(activity, "contactdetails_chat_click");
        DataClick.onEvent(322);
        ChatDetailActivity.start(activity, uid, name, 1);
    }

    /**
     * uid must parse as a long. Otherwise Long.parseLong throws NumberFormatException after both
     * events are logged and before the note screen opens.
     */
    public static void createNote(Activity activity, String uid, String name, String mobile) {
        MobclickAgent.onEvent(activity, "contactdetails_newuban_click");
        DataClick.onEvent(324);
        AddNewNoteActivity.startWithUser(activity, Long.parseLong(uid), name, mobile);
    }

    /**
     * With a phone number, the meeting screen opens with a one-person recipient list built from
     * uid (which must parse as a long), name and phone. Without a phone number, it opens through
     * the no-argument overload.
     */
    public static void startMeeting(Activity activity, String phone, String uid, String name) {
        MobclickAgent.onEvent(activity, "contactdetails_call_click");
        DataClick.onEvent(323);
        if (!TextUtils.isEmpty(phone)) {
            List<UserVo> recipents = new ArrayList<UserVo>();
            UserVo user = new UserVo();
            user.uid = Long.parseLong(uid);
            user.name = name;
            user.mobile = phone;
            recipents.add(user);
            UmeetingActivity.startActivity(activity, recipents);
        } else {
            UmeetingActivity.startActivity(activity);
        }
    }

    /**
     * A non-null friend entity takes priority: its uid, name and mobile are used instead of the
     * passed values. The events are logged after the call screen starts.
     */
    public static void startSingleCall(Context activity, FriendEntity friendEntity, String phone, String uid,
                                       String name) {
        if (friendEntity == null) {
            UmeetingInProgressSingle.startActivity(activity, uid, name, phone);
        } else {
            UmeetingInProgressSingle.startActivity(activity, friendEntity.getUid(), friendEntity.getName(),
                    friendEntity.getMobile());
        }
        MobclickAgent.onEvent(activity, "calllogsinglecall_click");
        DataClick.onEvent(317);
    }


    public static void openMailCompose(Context context, String name, String email) {
        MailWriteActivity.startWithReceiver(context, name, email);
    }

    /**
     * A selected view means the contact is currently a frequent contact, so the contact is removed
     * and SetFrequentCallback clears the selection on success. An unselected view means the
     * contact is added, and CancelFrequentCallback sets the selection. The view stays unchanged
     * until the service reports success.
     */
    public static void toggleFrequentContact(Activity activity, TextView view, String uid) {
        if (view.isSelected()) {
            MobclickAgent.onEvent(activity, "setcommon_click");
            DataClick.onEvent(325);
            //删除常用联系人
            ServiceManager.getInstance().getFrequentContactsManager()
                    .delFrequentContacts(String.valueOf(uid), new SetFrequentCallback(activity, view, activity));
        } else {
            MobclickAgent.onEvent(activity, "cancelcommon_click");
            DataClick.onEvent(326);
            //添加常用联系人
            List<FrequentUserVo> list = ServiceManager.getInstance().getFrequentContactsManager().getFrequentList();
            // The frequent list is capped at 50 entries. With 50 or more, a toast is shown and no
            // request is sent. A null list counts as below the cap.
            if (list != null && list.size() >= 50) {
                ToastUtils.showToast(activity, activity.getString(R.string.frequent_max_hint));
                return;
            }
            ArrayList<String> uids = new ArrayList<String>();
            uids.add(String.valueOf(uid));
            ServiceManager.getInstance().getFrequentContactsManager()
                    .addFrequentContacts(uids, new CancelFrequentCallback(activity, view, activity));
        }
    }

    /**
     * Returns the first element of the first non-empty list in the map's iteration order, skipping
     * null and empty lists. Returns null when the map is null or empty, or when every list is null
     * or empty.
     */
    public static UserVo getFirstUser(Map<String, List<UserVo>> userGroups) {
        if (userGroups != null && userGroups.size() > 0 && userGroups.values() != null) {
            for (List<UserVo> userVos : userGroups.values()) {
                if (userVos != null && userVos.size() > 0) {
                    return userVos.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Removes at most one leading 、, then one leading and one trailing double quote, in that
     * order. So 、"abc" becomes abc. For "、abc" only the quotes are removed and the 、 stays,
     * because the 、 check runs before the leading quote is removed. Empty input is returned
     * unchanged.
     */
    public static String stripQuotes(String src) {
        String ret = src;
        if (!StringUtils.isEmpty(ret)) {
            if (ret.startsWith("、")) {
                ret = ret.substring(1);
            }
            if (ret.startsWith("\"")) {
                ret = ret.substring(1);
            }
            if (ret.endsWith("\"")) {
                ret = ret.substring(0, ret.length() - 1);
            }
        }

        return ret;
    }

    /**
     * Keeps only the ASCII digits 0 to 9, in their original order. So "+86 138-0013" gives
     * "861380013", and empty input gives an empty string.
     */
    public static String extractDigits(String src) throws Exception {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isEmpty(src)) {
            return builder.toString();
        }
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                builder.append(chars[i]);
            }
        }
        return builder.toString();
    }
}
