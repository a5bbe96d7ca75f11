/*
 * Holds one attendee's uid and name, copied from a server AttenderInfo by setFromNet.
 */
package com.belrebex.framework.vo.youban;

import com.belrebex.protocol.AttenderInfo;

public class AttenderListVo {
	
	public long uid;
	public String name;
	
	public void setFromNet(AttenderInfo userInfo) {
		this.uid = userInfo.getUid();
		this.name = userInfo.getAttenderName();
	}

}
