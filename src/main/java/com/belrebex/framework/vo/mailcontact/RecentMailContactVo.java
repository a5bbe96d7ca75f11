/*
 * Represents a recent mail contact: an address, a personal name and a modify time. It copies these
 * three fields to and from the RecentMailContact database entity. Two contacts are equal when
 * their addresses match, and sorting orders them newest first by modifytime.
 */
package com.belrebex.framework.vo.mailcontact;

import com.belrebex.framework.database.generator.RecentMailContact;

public class RecentMailContactVo implements Comparable<RecentMailContactVo>{

	private String address;
	
	private String personal;
	
	private Long modifytime;
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPersonal() {
		return personal;
	}

	public void setPersonal(String personal) {
		this.personal = personal;
	}

	public Long getModifytime() {
		return modifytime;
	}

	public void setModifytime(Long modifytime) {
		this.modifytime = modifytime;
	}
	
	/**
	 * Copies all three fields directly, so null values in the entity carry over unchanged.
	 */
	public void setRecentMailContactFromDb(RecentMailContact recentMailContact) {
		this.address = recentMailContact.getAddress();
		this.personal = recentMailContact.getPersonal();
		this.modifytime = recentMailContact.getModifytime();
	}

	public RecentMailContact getRecentMailContactFromDb() {
		RecentMailContact recentMailContact = new RecentMailContact();
		recentMailContact.setAddress(this.address);
		recentMailContact.setPersonal(this.personal);
		recentMailContact.setModifytime(this.modifytime);
		return recentMailContact;
	}
	

	/**
	 * Only address is compared, so two entries with the same address but different names or times
	 * count as equal, for example in List.contains or remove.
	 */
	@Override
	public boolean equals(Object o) {
		if(o!=null){
			RecentMailContactVo vo = (RecentMailContactVo) o;
			return this.address.equals(vo.address);
		}
		return false;
	}

	/**
	 * Sorts in descending order. With times 200 and 100, this returns -1 for 200, so
	 * Collections.sort puts the newer contact first.
	 */
	@Override
	public int compareTo(RecentMailContactVo another) {
		return modifytime>another.modifytime?-1:(modifytime<another.modifytime?1:0);
	}
	
}
