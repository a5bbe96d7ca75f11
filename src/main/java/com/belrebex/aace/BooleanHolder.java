package com.belrebex.aace;

/**
 * boolean型返回值容器
 * 
 */
public class BooleanHolder {
	/**
	 * 返回值
	 */
	protected boolean value;

	/**
	 * 默认构造器
	 */
	public BooleanHolder() {
		// Mutable box that returns a boolean through a parameter; it starts false.
		this.value = false;
	}

	/**
	 * 构造器，自定义返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public BooleanHolder(boolean value) {
		this.value = value;
	}

	/**
	 * 设置返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public void setValue(boolean value) {
		this.value = value;
	}

	/**
	 * 获取返回值
	 * 
	 * @return the value
	 */
	public boolean getValue() {
		return this.value;
	}

	/**
	 * Alias of setValue.
	 */
	public void set(boolean value) {
		setValue(value);
	}
}
