package com.belrebex.aace;

/**
 * float型返回值容器
 * 
 */
public class FloatHolder {
	/**
	 * 返回值
	 */
	protected float value;

	/**
	 * 默认构造器
	 */
	public FloatHolder() {
		// Mutable box that returns a float through a parameter; it starts at 0.
		this.value = 0;
	}

	/**
	 * 构造器，自定义返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public FloatHolder(float value) {
		this.value = value;
	}

	/**
	 * 设置返回值
	 * 
	 * @param value
	 *            返回值
	 */
	public void setValue(float value) {
		this.value = value;
	}

	/**
	 * 获取返回值
	 * 
	 * @return the value
	 */
	public float getValue() {
		return this.value;
	}
}
