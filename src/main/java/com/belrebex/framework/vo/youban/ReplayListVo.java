package com.belrebex.framework.vo.youban;

import com.belrebex.protocol.AttenderReply;

/**
 * One reply in a note's detail, built from an AttenderReply returned by the server.
 */
public class ReplayListVo {

	public long uid_ = 0;
	public String gmtReply = "";
	public String content = "";
	public String attenderName = "";
	
	public ReplayListVo(){
		attenderName = "";
		gmtReply = "";
		content = "";
	}
	
	public void setFromNet(AttenderReply attenderInfo) {
		this.uid_ = attenderInfo.getUid();
		this.attenderName = attenderInfo.getAttenderName();
		this.gmtReply = attenderInfo.getGmtReply();
		this.content = attenderInfo.getContent();
	}
	
}
