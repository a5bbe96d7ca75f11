package com.belrebex.aace;

/**
 * long型返回值容器
 * 
 */
public class LongHolder {
	/**
	 * 返回值
	 */
	protected long value;

	/**
	 * 默认构造器
	 */
	public LongHolder() {
		// Mutable box for a long out-value. It starts at 0 and stays so when unpacking fails.
		this.value = 0;
	}

	/**
	 * 构造器，自定义返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public LongHolder(long value) {
		this.value = value;
	}

	/**
	 * 设置返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public void setValue(long value) {
		this.value = value;
	}

	/**
	 * 获取返回值
	 * 
	 * @return the value
	 */
	public long getValue() {
		return this.value;
	}

	/**
	 * Alias of setValue.
	 */
	public void set(long value) {
		setValue(value);
	}
}
