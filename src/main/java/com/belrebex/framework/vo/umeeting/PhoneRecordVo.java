/*
 * Represents one call record and converts it from a CallRecord, and to and from the PhoneRecord
 * database entity, where the members are stored as JSON text. Building from a CallRecord turns the
 * start time into milliseconds, keeps only the members that have a mobile number, tags the member
 * phone set with an MD5 value and derives a year-month-day string. compareTo orders records newest
 * first. getP2pMember and isUnread compare createId with the logged-in user id taken from
 * AccountManager.
 */
package com.belrebex.framework.vo.umeeting;

import android.text.TextUtils;

import com.belnevio.freeza.util.Md5Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.database.generator.PhoneRecord;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.callrecord.CallRecord;
import com.belrebex.meeting.protocol.UserInfo;
import com.belrebex.qoffice.util.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PhoneRecordVo implements Serializable, Comparable<PhoneRecordVo> {
    public long time;  //开始通话时间(毫秒)
    public int duration; //通话时长
    public int type; //通话类型
    public String date; //日期
    public int count;
    public long seqId;
    public String MD5Tag; //电话号码tag,电话号码集合MD5值
    public String meetId; //会议id
    public String createId; //创建者id
    public String topic; //主题
    public String department = ""; //部门
    public ArrayList<PhoneMemberVo> umeetMembers; //会议成员列表

    public PhoneRecordVo() {
    }

    public PhoneRecordVo(CallRecord callRecord) {
        this.seqId = callRecord.getSeqId();
        this.meetId = callRecord.getMeetingId();
        this.createId = callRecord.getPromoterUid();
        this.type = callRecord.getCallType();
        this.duration = callRecord.getDuration();
        // The start time is multiplied by 1000 to fill the millisecond field, so a start value of
        // 1000 becomes 1000000.
        this.time = callRecord.getStartTime() * 1000L;
        if (callRecord.getMeetingUser() != null) {
            this.umeetMembers = new ArrayList<PhoneMemberVo>(callRecord.getMeetingUser().size());
            for (UserInfo userInfo : callRecord.getMeetingUser()) {
                // Members without a mobile number are skipped, so positions in umeetMembers can
                // differ from positions in the source user list.
                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    umeetMembers.add(new PhoneMemberVo(userInfo));
                }
            }
            // MD5Tag is set only when the source user list is non-null. Otherwise it stays null.
            MD5Tag = getMemberPhoneMD5(umeetMembers);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar months start at 0, hence the +1. Month and day are not zero-padded, so the
        // fifth day of the third month gives the year followed by "-3-5".
        date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 电话号码成员
     */
    public String getMemberPhoneMD5(ArrayList<PhoneMemberVo> phoneMembers) {
        // The tag is the MD5 of the first member's phone followed by every sorted slot of
        // sortMemberByPhone. Slot 0 is always 0. For example, phones "100", "300", "200" give the
        // slots [0,200,300], so the string "1000200300" is hashed. Members after the first
        // therefore give the same tag in any order.
        if (phoneMembers == null || phoneMembers.size() == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        //先append自己的电话号码
        String selfPhone = phoneMembers.get(0).getPhone();
        if (!TextUtils.isEmpty(selfPhone)) {
            stringBuffer.append(selfPhone);
        }
        long[] orderLong = sortMemberByPhone(phoneMembers);
        for (long phone : orderLong) {
            stringBuffer.append(phone);
        }
        return Md5Util.md5(stringBuffer.toString());
    }

    /**
     * 按照电话号码的大小，从小到大排序
     */
    private long[] sortMemberByPhone(ArrayList<PhoneMemberVo> phoneMembers) {
        //第一位为user，所以从第二位开始
        long[] phoneNumbers = new long[phoneMembers.size()];
        // Starts at 1, so slot 0 keeps the array default 0. A phone that Long.parseLong rejects,
        // such as an empty string or one containing letters, is recorded as 0.
        for (int i = 1; i < phoneMembers.size(); i++) {
            try {
                long number = Long.parseLong(phoneMembers.get(i).getPhone());
                phoneNumbers[i] = number;
            } catch (Exception e) {
                //防止出现异常
                phoneNumbers[i] = 0;
            }
        }
        return bubbleSort(phoneNumbers);
    }

    /**
     * 冒泡排序
     */
    private long[] bubbleSort(long[] numbers) {
        // Sorts the array ascending in place and returns the same array, so 0 entries come first.
        for (int i = 0; i < numbers.length - 1; i++) {
            for (int j = 0; j < numbers.length - 1 - i; j++) {
                if (numbers[j] > numbers[j + 1]) {
                    long temp = numbers[j];
                    numbers[j] = numbers[j + 1];
                    numbers[j + 1] = temp;
                }
            }
        }
        return numbers;
    }

    public void setFromDb(PhoneRecord phoneRecord) {
        this.meetId = phoneRecord.getMeetId();
        this.seqId = phoneRecord.getSeqId();
        this.createId = phoneRecord.getCreateId();
        this.type = phoneRecord.getType();
        this.time = phoneRecord.getTime();
        this.duration = phoneRecord.getDuration();
        this.MD5Tag = phoneRecord.getNumTag();
        this.date = phoneRecord.getDate();
        this.topic = phoneRecord.getTopic();
        this.department = phoneRecord.getDepartment();
        // Rebuilds the member list from the JSON text that getFromDb stores in the members column.
        this.umeetMembers = new Gson().fromJson(phoneRecord.getMembers(), new TypeToken<List<PhoneMemberVo>>() {
        }.getType());
    }

    /**
     * Returns a new entity on each call. The member list is written out as JSON through
     * AppHelper.toJson2.
     */
    public PhoneRecord getFromDb() {
        PhoneRecord phoneRecord = new PhoneRecord();
        phoneRecord.setTime(time);
        phoneRecord.setType(type);
        phoneRecord.setMeetId(meetId);
        phoneRecord.setDuration(duration);
        phoneRecord.setNumTag(MD5Tag);
        phoneRecord.setDate(date);
        phoneRecord.setTopic(topic);
        phoneRecord.setDepartment(department);
        phoneRecord.setMembers(AppHelper.toJson2((Object) umeetMembers));
        phoneRecord.setCreateId(createId);
        phoneRecord.setSeqId(seqId);
        return phoneRecord;
    }


    /**
     * Performs no bounds or null check. An index outside the list, or a null member list, throws.
     */
    public PhoneMemberVo getPhoneMember(int index) {
        return umeetMembers.get(index);
    }

    public boolean isSingleMeeting() {
        return this.type == 3;
    }

    /**
     * Returns null when there are fewer than two members or no creator id. When the logged-in user
     * created the call, it returns the second member; otherwise it returns the first. The result
     * relies on the order of members in the list.
     */
    public PhoneMemberVo getP2pMember() {
        if (umeetMembers == null || umeetMembers.size() < 2 || TextUtils.isEmpty(createId)) {
            return null;
        }

        if (createId.equals(AccountManager.getInstance().getUserId())) {
            return umeetMembers.get(1);
        } else {
            return umeetMembers.get(0);
        }
    }

    /**
     * Keeps Object identity equality, so two records with equal fields are not equal. compareTo
     * can still return 0 for them.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int compareTo(PhoneRecordVo another) {
        // Newest first. Equal times compare as 0.
        return time > another.time ? -1 : (time == another.time ? 0 : 1);
    }

    /**
     * A record counts as unread when another user created it and its duration is 0. createId must
     * be non-null here, because equals is called on it directly.
     */
    public boolean isUnread() {
        String myUid = AccountManager.getInstance().getUserId();
        if (!this.createId.equals(myUid) && this.duration == 0) {
            return true;
        }
        return false;
    }
}
