package com.belrebex.aace;

/**
 * byte型返回值容器
 * 
 */
public class ByteHolder {
	/**
	 * 返回值
	 */
	protected byte value;

	/**
	 * 默认构造器
	 */
	public ByteHolder() {
		// Mutable box that returns a byte through a parameter; it starts at zero.
		this.value = 0x0;
	}

	/**
	 * 构造器，自定义返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public ByteHolder(byte value) {
		this.value = value;
	}

	/**
	 * 设置返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public void setValue(byte value) {
		this.value = value;
	}

	/**
	 * 获取返回值
	 * 
	 * @return the value
	 */
	public byte getValue() {
		return this.value;
	}
}
