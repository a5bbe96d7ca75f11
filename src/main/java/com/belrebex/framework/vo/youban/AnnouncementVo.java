/*
 * Holds one announcement for the list screen and moves it between three shapes. setFromNet fills
 * it from a server AnnouncementListItem, getDbEntity builds an AnnouncementList database row from
 * it, and setFromDb fills it back from such a row. The release time is a display string here and a
 * millisecond Long in the row, and DateUtils converts it in each direction.
 */
package com.belrebex.framework.vo.youban;

import com.belrebex.framework.database.generator.AnnouncementList;
import com.belrebex.protocol.AnnouncementListItem;
import com.belrebex.qoffice.util.DateUtils;

public class AnnouncementVo {

	public long orgId;
	public long id;
	public String gmtCreate = "";//发布时间

	public String title;
	public String content;
	public String contentIntro;
	public int type;
	public int attachmentCount; //附件数量
	public Boolean hasRead;

	public AnnouncementVo(){
		title = "";
		content = "";
		contentIntro = "";
		attachmentCount = 0;
	}
	
	/**
	 * content and type are not copied here, so they keep their current values, which are the empty
	 * string and 0 on a fresh instance.
	 */
	public void setFromNet(AnnouncementListItem item) {
		this.id = item.getId();
		this.orgId = item.getOrgId();
		this.gmtCreate = item.getGmtCreate();

		this.title = item.getTitle();
		this.hasRead = item.getHasRead();

		this.contentIntro = item.getContentIntro();
		this.attachmentCount = item.getAnnexCount();

	}
	
	public AnnouncementList getDbEntity() {

		AnnouncementList note = new AnnouncementList();
		note.setAnnouncementId(this.id);
		note.setOrgId(this.orgId);

		// The display string is parsed back into milliseconds, the reverse of the
		// formatDateTimeMillis call in setFromDb.
		Long temp = DateUtils.parseDateTimeIfPresent(gmtCreate);
		note.setReleaseTime(temp);

		note.setContent(this.content);
        note.setTitle(this.title);
		note.setType(this.type);
		note.setHasRead(this.hasRead);
        note.setContentIntro(this.contentIntro);
		note.setAttachCount(this.attachmentCount);

		return note;

	}

	public void setFromDb(AnnouncementList note) {

		this.id = note.getAnnouncementId();
		this.orgId = note.getOrgId();

		this.gmtCreate = DateUtils.formatDateTimeMillis(note.getReleaseTime());
		this.content = note.getContent();
        this.title = note.getTitle();
		this.type = note.getType();
		this.hasRead=note.getHasRead();
        this.contentIntro = note.getContentIntro();
		this.attachmentCount = note.getAttachCount();
	}







}
