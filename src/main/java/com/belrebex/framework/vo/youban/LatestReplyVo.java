/*
 * Holds one recent replier as a string uid and a name, built from a server UserInfo or filled
 * field by field from stored JSON.
 */
package com.belrebex.framework.vo.youban;

import com.belrebex.protocol.UserInfo;

public class LatestReplyVo {

	public String uid;
	public String name;
	
	public LatestReplyVo() {
		
	}
	
	public LatestReplyVo(String uid, String name) {
		this.uid = uid;
		this.name = name;
	}
	
	public LatestReplyVo(UserInfo userInfo) {
		uid = userInfo.getUid() + "";
		name = userInfo.getUsername();
	}
}
