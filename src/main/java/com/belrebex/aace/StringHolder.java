package com.belrebex.aace;

/**
 * String型返回值容器
 * 
 */
public class StringHolder {
	/**
	 * 返回值
	 */
	protected String value;

	/**
	 * 默认构造器
	 */
	public StringHolder() {
		// Mutable box for a String out-value; it starts null until a value is stored.
		this.value = null;
	}

	/**
	 * 构造器，自定义返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public StringHolder(String value) {
		this.value = value;
	}

	/**
	 * 设置返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 获取返回值
	 * 
	 * @return the value
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Alias of setValue.
	 */
	public void set(String value) {
		setValue(value);
	}
}
