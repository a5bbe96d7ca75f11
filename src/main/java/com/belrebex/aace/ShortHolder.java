package com.belrebex.aace;

/**
 * short型返回值容器
 * 
 */
public class ShortHolder {
	/**
	 * 返回值
	 */
	protected short value;

	/**
	 * 默认构造器
	 */
	public ShortHolder() {
		// Mutable box that returns a short through a parameter; it starts at 0.
		this.value = 0;
	}

	/**
	 * 构造器，自定义返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public ShortHolder(short value) {
		this.value = value;
	}

	/**
	 * 设置返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public void setValue(short value) {
		this.value = value;
	}

	/**
	 * 获取返回值
	 * 
	 * @return the value
	 */
	public short getValue() {
		return this.value;
	}
}
