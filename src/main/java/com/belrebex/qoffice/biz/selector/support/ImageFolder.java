package com.belrebex.qoffice.biz.selector.support;

/**
 * Folder record whose fields are public and also exposed through getters and setters, so either
 * access path sees the same values.
 */
public class ImageFolder {
	public long id;
	public String name;
	public int count;
	public String coverPath;
	
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	public String getCoverPath() {
      return coverPath;
    }
	
	public void setCoverPath(String coverPath) {
      this.coverPath = coverPath;
    }
	
	
}
