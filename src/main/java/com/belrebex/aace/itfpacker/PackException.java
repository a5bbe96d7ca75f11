/*
 * Checked exception raised by PackBuffer reads; the constructor stores the error code, which
 * getCode returns, beside the message.
 */
package com.belrebex.aace.itfpacker;

/**
 * 打包/解包异常，code 为错误码（3 长度错误，5 类型不匹配）
 */
public class PackException extends Exception {
	public static final int PACK_LENGTH_ERROR = 3;
	public static final int PACK_TYPEMATCH_ERROR = 5;

	protected int code;

	public PackException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
