/*
 * Holds one calendar schedule entry and converts it between a server ScheduleItem, a database
 * Schedule row and an Android Parcel. Building from a ScheduleItem also queries the local database
 * by the same id, so a server refresh keeps the locally stored media path and mail info. Entries
 * are equal by id alone, while compareTo sorts them by priority and then by time.
 */
package com.belrebex.framework.vo.calendar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Schedule;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.protocol.ScheduleItem;
import com.belrebex.qoffice.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleVo implements Parcelable,Comparable<ScheduleVo> {

	public static final int NO_ALERT_TIME = 0;
	public static final int ALERT_TIME_BEFORE_15MIN = 1;
	public static final int ALERT_TIME_BEFORE_30MIN = 2;
	public static final int ALERT_TIME_BEFORE_60MIN = 3;
	public static final int ALERT_TIME_BEFORE_1DAY = 4;
	public static final int ALERT_TIME_ON_TIME = 5;

	public static final int ALERT_BY_APP = 0;
	public static final int ALERT_BY_MESSAGE = 1;
	public static final int ALERT_BY_CALL = 2;

	public static final int PRIORITY_NORMAL = 0;
	public static final int PRIORITY_ADVANCED = 1;

	public static final int TYPE_MY_SCHEDULE = 2;

	public static final int TYPE_MY_EVENTTASK = 0;
	public static final int TYPE_OTHERS_EVENTTASK = 0;

	public long id;
	public long uid;
	public int type;
	public String content;
	public long scheduleTime;
	public String createTime;
	public String hostName;
	public int alertTime;
	public int alertType;
	public int priority;
	public String mediaLocalPath;
	public String mediaNetUrl;
	public int mediaLength;
	public String attachmentDigest;
	public ScheduleAttach mailInfo;

	public ScheduleVo() {
	}

	/**
	 * Copies the server fields, but takes mediaLocalPath and mailInfo from the stored row with the
	 * same id, so each construction makes two DatabaseManager lookups.
	 */
	public ScheduleVo(ScheduleItem item) {
		id = item.getId();
		uid = item.getUid();
		type = item.getType();
		content = item.getContent();
		scheduleTime = DateUtils.parseTime(item.getScheduleTime());
		createTime = item.getGmtCreate();
		hostName = item.getHostName();
		alertTime = item.getAlertTime();
		alertType = item.getAlertType();
		priority = item.getPriority();
		mediaLocalPath = DatabaseManager.getInstance().getScheduleManager().getMediaFilePath(id);

		ScheduleVo vo = DatabaseManager.getInstance().getScheduleManager().queryBySid(id);
		if (vo != null) {
			mailInfo = vo.mailInfo;
		} else {
			mailInfo = null;
		}

		// Only the first attachment is read; an empty list is treated the same as no
		// attachments.
		if (item.getAttachments() != null && !item.getAttachments().isEmpty()) {
			mediaNetUrl = item.getAttachments().get(0).getUrl();
			attachmentDigest = item.getAttachments().get(0).getDigest();
			if (!TextUtils.isEmpty(item.getAttachments().get(0).getExtra())) {
				String extraJson = item.getAttachments().get(0).getExtra();
				try {
					JSONObject json = new JSONObject(extraJson);
					// Falls back to 0 when the extra text is not valid JSON or has no audioLength
					// key, since getInt throws JSONException for both. If the extra is empty this
					// block is skipped and mediaLength keeps its default 0.
					mediaLength = json.getInt("audioLength");
				} catch (JSONException e) {
					mediaLength = 0;
				}
			}
		} else {
			mediaNetUrl = "";
			attachmentDigest = "";
			// -1 marks an entry with no attachment, which stays distinct from 0 for an attachment
			// whose length could not be read.
			mediaLength = -1;
		}
	}

	public void getFromDb(Schedule schedule) {
		id = schedule.getSid();
		uid = schedule.getUid();
		type = schedule.getType();
		content = schedule.getContent();
		scheduleTime = schedule.getScheduleTime();
		createTime = schedule.getCreateTime();
		hostName = schedule.getHostName();
		alertTime = schedule.getAlertTime();
		alertType = schedule.getAlertType();
		priority = schedule.getPriority();
		mediaLocalPath = schedule.getMediaLocalPath();
		mediaNetUrl = schedule.getMediaNetUrl();
		mediaLength = schedule.getMediaLength();
		attachmentDigest = schedule.getAttachmentDigest();
		String mailScheduleStr = schedule.getMailInfo();
		// An empty or null string means no mail link; convertToDb writes "" for a null mailInfo,
		// so a null value survives the round trip.
		if (!TextUtils.isEmpty(mailScheduleStr)) {
			mailInfo = ScheduleAttach.fromJson(mailScheduleStr);
		} else {
			mailInfo = null;
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one method without the
	 * other shifts every later read.
	 */
	private ScheduleVo(Parcel in) {
		id = in.readLong();
		uid = in.readLong();
		type = in.readInt();
		content = in.readString();
		scheduleTime = in.readLong();
		createTime = in.readString();
		hostName = in.readString();
		alertTime = in.readInt();
		alertType = in.readInt();
		priority = in.readInt();
		mediaLocalPath = in.readString();
		mediaNetUrl = in.readString();
		mediaLength = in.readInt();
		attachmentDigest = in.readString();
		mailInfo = in.readParcelable(ScheduleAttach.class.getClassLoader());
	}

	/**
	 * Builds a new row from the current fields; id is stored as sid and mailInfo as its JSON text.
	 */
	public Schedule convertToDb() {
		Schedule schedule = new Schedule();
		schedule.setSid(id);
		schedule.setUid(uid);
		schedule.setType(type);
		schedule.setContent(content);
		schedule.setScheduleTime(scheduleTime);
		schedule.setCreateTime(createTime);
		schedule.setHostName(hostName);
		schedule.setAlertTime(alertTime);
		schedule.setAlertType(alertType);
		schedule.setPriority(priority);
		schedule.setMediaLocalPath(mediaLocalPath);
		schedule.setMediaNetUrl(mediaNetUrl);
		schedule.setMediaLength(mediaLength);
		schedule.setAttachmentDigest(attachmentDigest);
		if (mailInfo != null) {
			schedule.setMailInfo(mailInfo.toJson());
		} else {
			schedule.setMailInfo("");
		}
		return schedule;
	}

	public static final Parcelable.Creator<ScheduleVo> CREATOR = new Parcelable.Creator<ScheduleVo>() {
		@Override
		public ScheduleVo createFromParcel(Parcel source) {
			return new ScheduleVo(source);
		}

		@Override
		public ScheduleVo[] newArray(int size) {
			return new ScheduleVo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(uid);
		dest.writeInt(type);
		dest.writeString(content);
		dest.writeLong(scheduleTime);
		dest.writeString(createTime);
		dest.writeString(hostName);
		dest.writeInt(alertTime);
		dest.writeInt(alertType);
		dest.writeInt(priority);
		dest.writeString(mediaLocalPath);
		dest.writeString(mediaNetUrl);
		dest.writeInt(mediaLength);
		dest.writeString(attachmentDigest);
		dest.writeParcelable(mailInfo, flags);
	}

	public boolean isOverdue(){
		return DateUtils.isPast(scheduleTime);
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof ScheduleVo){
			ScheduleVo vo = (ScheduleVo) obj;
			// Only id decides equality, so a server copy and a stored copy of the same entry are
			// equal even if their content differs.
			return id==vo.id;
		}
		return false;
	}

	@Override
	public int compareTo(ScheduleVo another) {
		// Higher priority sorts first, then earlier scheduleTime. Example: priority 1 against 0
		// gives 0 - 1 = -1, so this entry comes first; at equal priority, times 100 and 200 give
		// Long.compare = -1, putting the earlier one first.
		return priority!=another.priority?another.priority-priority:Long.compare(scheduleTime, another.scheduleTime);
	}
}
