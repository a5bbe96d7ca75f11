/*
 * Holds the contacts settings as a serializable bean with a getter and setter per field. A new
 * instance starts with automatic updates on and Wi-Fi-only updates off, while the remaining fields
 * start at zero or false, which for sort means CUSTOM_SORT.
 */
package com.belrebex.framework.vo.contacts;

import java.io.Serializable;

public class ContactsSettingVO implements Serializable{

	private boolean hasNew;
	private long lastUpdateTime;
	/**
	 * These initializers decide what a fresh object reports before any setter runs, unlike the
	 * other fields, which rely on Java defaults.
	 */
	private boolean autoUpdate = true;
	private boolean onlyWifiUpdate = false;
	private int displayAdvance;
	
	//0自定义排序，1字母顺序
	private int sort;
	public static final int CUSTOM_SORT = 0;
	public static final int LETTER_SORT = 1;
	
	//0部门优先，1个人优先
	public static final int DEPARTMENT_FIRST = 0;
	public static final int PERSON_FIRST = 1;

	public ContactsSettingVO(){
		
	}
	
	public boolean isHasNew() {
		return hasNew;
	}
	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public boolean isAutoUpdate() {
		return autoUpdate;
	}
	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}
	public boolean isOnlyWifiUpdate() {
		return onlyWifiUpdate;
	}
	public void setOnlyWifiUpdate(boolean onlyWifiUpdate) {
		this.onlyWifiUpdate = onlyWifiUpdate;
	}
	public int getDisplayAdvance() {
		return displayAdvance;
	}
	public void setDisplayAdvance(int displayAdvance) {
		this.displayAdvance = displayAdvance;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
}
