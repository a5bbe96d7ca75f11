package com.belrebex.aace;

/**
 * int型返回值容器
 * 
 */
public class IntHolder {
	/**
	 * 返回值
	 */
	protected int value;

	/**
	 * 默认构造器
	 */
	public IntHolder() {
		// Mutable box that returns an int through a parameter; it starts at 0.
		this.value = 0;
	}

	/**
	 * 构造器，自定义返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public IntHolder(int value) {
		this.value = value;
	}

	/**
	 * 设置返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * 获取返回值
	 * 
	 * @return the value
	 */
	public int getValue() {
		return this.value;
	}
}
