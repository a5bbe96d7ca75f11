/*
 * Models one note or event and moves it between server messages, a Note database row and the
 * display fields. Brief list data comes from an EventBrief through setFromNet or
 * setEventListFromNet, and setEventDetailFromNet later merges detail fields into the same
 * instance. setFromDb and getDbEntity map to and from the Note row, turning time strings into
 * millisecond Longs with DateUtils. The latest repliers are stored in the row as one JSON array
 * string, written by listToJson and read back by jsonToList.
 */
package com.belrebex.framework.vo.youban;

import android.text.TextUtils;
import android.util.Log;

import com.belrebex.framework.database.generator.Note;
import com.belrebex.protocol.AnnouncementLinkInfo;
import com.belrebex.protocol.AttenderReply;
import com.belrebex.protocol.EventBrief;
import com.belrebex.protocol.ScheduleInfo;
import com.belrebex.protocol.UserInfo;
import com.belrebex.qoffice.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteVo implements Serializable {

	
	//my note status
	public static final String NOTESTATE_UNREAD = "unread";
	public static final String NOTESTATE_READED = "readed";
	public static final String NOTESTATE_CONFIRMED = "confirmed";
	public static final String NOTESTATE_REFUSED = "refused";
	public static final String NOTESTATE_CLOSED = "closed";
	public static final int ALERT_TYPE_APP = 0;
	public static final int ALERT_TYPE_SMS = 1;
	public static final int ALERT_TYPE_PHONE = 2;
	public static final int ALERT_TYPE_PHONE_AND_SMS = 3;
	public String sycnDate;
	public long taskId;
	public long refId;
	public long uid;
	public String content = "";
	public String releaseTime;//发布时间
	public String scheduleTime;
	public int type;
	public String publisherName = "";
	public int unReadCount = 0;
	public int attenderCounts = 0;
	public int replayCount = 0;
	public boolean hasNewReplay;
	public String noteState;
	public String recordUrl;
	public String recordNetUrl;
	public int recordLength;
	public Boolean hasRecord;
	public int alertType;
	
	public String replayContent;
	                    
	public List<LatestReplyVo> latestReplyList = new ArrayList<LatestReplyVo>();
	
	public List<AttenderListVo> attenderList = new ArrayList<AttenderListVo>();
	public List<AttenderListVo> unReadList = new ArrayList<AttenderListVo>();
	public List<AttenderListVo> readList = new ArrayList<AttenderListVo>();
	public List<AttenderListVo> confirmList = new ArrayList<AttenderListVo>();
	public List<AttenderListVo> refuseList = new ArrayList<AttenderListVo>();
	public List<ReplayListVo> replayList = new ArrayList<ReplayListVo>();
	
	/**
	 * The declarations already set these defaults, and unReadList, confirmList and replayList keep
	 * the lists from their initializers.
	 */
	public NoteVo(){
		content = "";
		publisherName = "";
		unReadCount = 0;
		attenderCounts = 0;
		replayCount = 0;
		latestReplyList = new ArrayList<LatestReplyVo>();
		attenderList = new ArrayList<AttenderListVo>();
		readList = new ArrayList<AttenderListVo>();
		refuseList = new ArrayList<AttenderListVo>();
}
	
	/**
	 * Copies the same fields as setFromNet except alertType and the latest-reply list, so those
	 * two keep whatever values they already had.
	 */
	public void setEventListFromNet(EventBrief eventBrief,int type) {
		taskId = eventBrief.getTaskId();
		refId = eventBrief.getRefId();
		uid = eventBrief.getUid();
		content = eventBrief.getContent();
		releaseTime = eventBrief.getReleaseTime();
		publisherName = eventBrief.getPublisherName();
		unReadCount = eventBrief.getUnreadCount();/*未读人数*/
		noteState = eventBrief.getMyStatus();/*自己的状态*/
		attenderCounts = eventBrief.getAttenderCounts();/**参与人数*/
		replayCount = eventBrief.getReplyCount();/**回复数量**/
        scheduleTime = eventBrief.getScheduleTime();
		hasNewReplay = eventBrief.getHasNewReply();
		hasRecord = eventBrief.getHasRecord();
		this.type = type;
	}



	public void setFromNet(EventBrief eventBrief,int type) {
		taskId = eventBrief.getTaskId();
		refId = eventBrief.getRefId();
		uid = eventBrief.getUid();
		content = eventBrief.getContent();
		releaseTime = eventBrief.getReleaseTime();
		publisherName = eventBrief.getPublisherName();
		scheduleTime = eventBrief.getScheduleTime();
		unReadCount = eventBrief.getUnreadCount();/*未读人数*/
		noteState = eventBrief.getMyStatus();/*自己的状态*/
		attenderCounts = eventBrief.getAttenderCounts();/**参与人数*/
		replayCount = eventBrief.getReplyCount();/**回复数量**/
		hasNewReplay = eventBrief.getHasNewReply();
		hasRecord = eventBrief.getHasRecord();
		alertType = eventBrief.getAlertType();
		// New replies are appended to the entries already in the list, and the whole list is then
		// reversed. For example, server order A, B, C on an empty list ends up as C, B, A.
		if (eventBrief.getLatestReplyList() != null && eventBrief.getLatestReplyList().size() > 0) {
			// The list can be null here because setFromDb stores whatever jsonToList returns, and
			// that includes null.
			if (this.latestReplyList == null) {
				this.latestReplyList = new ArrayList<LatestReplyVo>();
			}

			for (UserInfo r : eventBrief.getLatestReplyList()) {
				this.latestReplyList.add(new LatestReplyVo(r));
			}
			Collections.reverse(this.latestReplyList);
		}
		this.type = type;
	}
	
	/**
	 * Merges detail data into an instance that was already filled. Only the counts, schedule time,
	 * alert type, recording fields, replies and own status change here.
	 */
	public void setEventDetailFromNet(ScheduleInfo scheduleInfo) {

		unReadCount = scheduleInfo.getUnreadCounts();
		attenderCounts = scheduleInfo.getAttenderCounts();
		scheduleTime = scheduleInfo.getScheduleTime();
		alertType = scheduleInfo.getAlertType();
		
		if (scheduleInfo.getReplyList() != null) {
        	List<AnnouncementLinkInfo> replyList = scheduleInfo.getReplyList();
			// Each link overwrites recordNetUrl, so the last entry's URL wins. recordLength is
			// taken from the audioLength integer in a non-empty extra JSON, and a malformed extra
			// or a missing key gives 0. For example, {"audioLength":12} gives 12.
			for(int i = 0; i < replyList.size(); i++){
        	recordNetUrl = replyList.get(i).getUrl();
				if(!TextUtils.isEmpty(replyList.get(i).getExtra())) {
					String extra = replyList.get(i).getExtra();
					try {
						JSONObject temp = new JSONObject(extra);
						recordLength = temp.getInt("audioLength");
					} catch (JSONException e) {
						recordLength = 0;
					}
				}
			}
        
       }

		List<AttenderReply> attenderList = new ArrayList<AttenderReply>();
		// Null or empty attachments leave replayList empty. Otherwise the next block clears it and
		// rebuilds it from each AttenderReply, in server order.
		if (scheduleInfo.getAttachments() == null || scheduleInfo.getAttachments().size()==0) {
			replayList.clear();
		}
		
		if (scheduleInfo.getAttachments() != null) {
			attenderList = scheduleInfo.getAttachments();
			replayList.clear();
			for (int i = 0; i < attenderList.size(); i++) {
				ReplayListVo tempAttenderVO = new ReplayListVo();
				tempAttenderVO.setFromNet(attenderList.get(i));
				replayList.add(tempAttenderVO);
			}
		}
		
		noteState = scheduleInfo.getMyStatus();
	}
	
	/**
	 * Writes the list fields to the error log under the tag "data", together with the parsed
	 * release time.
	 */
	public void showListData() {
		Log.e("data", taskId+ " " + uid + " " + content + " " + releaseTime + " " + publisherName + " " + noteState+ " " +type + " " + attenderCounts +" timeLong" + DateUtils.parseDateTimeIfPresent(releaseTime));
	}

	public void setFromDb(Note note) {
		taskId = note.getTaskId();
		// refId is nullable in the row, and null becomes 0.
		refId = note.getRefId() == null ? 0 : note.getRefId();
		uid = note.getUid();
		publisherName = note.getPublisherName();
		content = note.getContent();

		releaseTime = DateUtils.formatDateTimeMillis(note.getReleaseTime());
		// A row with no schedule time leaves the current scheduleTime unchanged. The time is
		// formatted to the minute, matching the parseMinute call in getDbEntity.
		if (note.getScheduleTime() != null) {
			scheduleTime = DateUtils.formatMinute(note.getScheduleTime());
		}
		replayCount = note.getReplayCount();
		unReadCount = note.getUnReadCount();
		attenderCounts = note.getAttenderCounts();
		hasNewReplay = note.getHasNewReplay();
		noteState = note.getMyStatus();
		recordUrl = note.getRecordUrl();
		recordNetUrl = note.getRecordNetUrl();
		recordLength = note.getRecordLength();
		hasRecord=note.getHasRecord();
		type = note.getType();
		alertType = note.getAlertType();
		// Can set the list to null when the stored text is empty or malformed, which is why
		// setFromNet checks for null before appending.
		latestReplyList = jsonToList(note.getLatestReply());
	}

	/**
	 * refId is not written to the row, so after a round trip through setFromDb it reads as 0.
	 */
	public Note getDbEntity() {

		Note note = new Note();
		note.setTaskId(taskId);
		note.setUid(uid);
		note.setPublisherName(publisherName);
		// A null or empty time leaves the row column unset instead of being parsed.
		if (releaseTime != null && !releaseTime.equals("")) {
			Long temp = DateUtils.parseDateTimeIfPresent(releaseTime);
            note.setReleaseTime(temp);
		}
		if (scheduleTime != null && !scheduleTime.equals("")) {
			Long temp = DateUtils.parseMinute(scheduleTime);
			note.setScheduleTime(temp);
		}
		note.setContent(content);
		note.setAttenderCounts(attenderCounts);
		note.setReplayCount(replayCount);
		note.setUnReadCount(unReadCount);
		note.setMyStatus(noteState);
		note.setHasNewReplay(hasNewReplay);
		note.setHasRecord(hasRecord);
		note.setRecordUrl(recordUrl);
		note.setRecordNetUrl(recordNetUrl);
		note.setRecordLength(recordLength);
		note.setType(type);
		note.setAlertType(alertType);
		String str = listToJson(latestReplyList);
        note.setLatestReply(str);
		return note;

	}
	

	/**
	 * Gives an empty string for a null or empty list. Otherwise it gives an array such as
	 * [{"uid":"7","name":"Li"}], in list order.
	 */
	private  String listToJson(List<LatestReplyVo> list){
		JSONObject jo=null;
		JSONArray ja;
		String result = "";
		try {
			if (list != null && !list.isEmpty()) {

				ja = new JSONArray();
				for(int i=0;i<list.size();i++){
					LatestReplyVo latestReplyVo = list.get(i);
					jo = new JSONObject();
					jo.put("uid",latestReplyVo.uid);
					jo.put("name",latestReplyVo.name);
					ja.put(jo);
				}
				result=ja.toString();
			}
		} catch (JSONException e) {
			// an unserializable list is stored as an empty string
		}
		return result;
	}
	
	/**
	 * @param text json字符串，自己确保传入的使json类型的字符串
	 */
	private List<LatestReplyVo> jsonToList(String text){
		// Gives null for empty text, and also for malformed JSON or an element missing uid or
		// name, because getString throws in those cases.
		List<LatestReplyVo> list = null;
		
		try {
			if (!TextUtils.isEmpty(text)) {

				list =new ArrayList<LatestReplyVo>();
			    JSONArray  j = new JSONArray(text);
				for (int i=0;i<j.length();i++) {
					JSONObject jo = j.getJSONObject(i);
					LatestReplyVo latestReplyVo = new LatestReplyVo();
					latestReplyVo.uid = jo.getString("uid");
					latestReplyVo.name = jo.getString("name");
					list.add(latestReplyVo);
				}
			}
		} catch (JSONException e) {
			list = null;
		}
		
		return list;
	}


	/**
	 * Fills the fields for a locally created note. replayCount is always reset to 0, and refId and
	 * the reply lists are left untouched.
	 */
	public void createNewNoteVo(long taskId,long uid,String publisherName,String content,String releaseTime,String scheduleTime,
			                  int unReadCount,int attenderCounts,boolean hasNewReplay,String noteState,
			                  boolean hasRecord,String recordUrl,String recordNetUrl,int recordLength,int type,int alertType){

		this.taskId=taskId;
		this.uid=uid;
		this.publisherName=publisherName;
		this.content=content;
		this.releaseTime=releaseTime;
		this.scheduleTime=scheduleTime;
		this.unReadCount=unReadCount;
		this.replayCount=0;
		this.attenderCounts=attenderCounts;
		this.hasNewReplay=hasNewReplay;
		this.noteState=noteState;
		this.hasRecord=hasRecord;
		this.recordUrl=recordUrl;
		this.recordNetUrl=recordNetUrl;
		this.recordLength=recordLength;
		
		this.type=type;
		this.alertType=alertType;
		
	}

}
