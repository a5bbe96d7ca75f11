package com.belrebex.aace;

/**
 * double型返回值容器
 * 
 */
public class DoubleHolder {
	/**
	 * 返回值
	 */
	protected double value;

	/**
	 * 默认构造器
	 */
	public DoubleHolder() {
		// Mutable box that returns a double through a parameter; it starts at 0.
		this.value = 0;
	}

	/**
	 * 构造器，自定义返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public DoubleHolder(double value) {
		this.value = value;
	}

	/**
	 * 设置返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * 获取返回值
	 * 
	 * @return the value
	 */
	public double getValue() {
		return this.value;
	}
}
