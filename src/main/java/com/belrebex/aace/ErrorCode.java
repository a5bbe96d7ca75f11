package com.belrebex.aace;

/**
 * 错误码集合
 * 
 */
public class ErrorCode {
	/**
	 * 0，返回/调用成功
	 */
	public final static int OK = 0;

	/**
	 * -90001，返回/调用超时
	 */
	public final static int ERR_TIMEOUT = -90001;

	/**
	 * -90002，发送数据失败
	 */
	public final static int ERR_SEND_FAILED = -90002;

	/**
	 * -90003，连接被断开
	 */
	public final static int ERR_DISCONNECTED = -90003;

	/**
	 * -90004，服务器无响应
	 */
	public final static int ERR_NO_RESPONSE = -90004;

	/**
	 * -90005，打包异常
	 */
	public final static int ERR_PACK = -90005;

	/**
	 * -90006，数据格式异常
	 */
	public final static int ERR_PACK_FORMAT = -90006;

	/**
	 * -90007，响应值校验失败
	 */
	public final static int ERR_CHECK = -90007;

	/**
	 * -90008，会话验证失败
	 */
	public final static int ERR_AUTH = -90008;

	/**
	 * -90099，未处理的异常
	 */
	public final static int ERR_INTERNAL = -90099;

	/**
	 * -90100，未知错误
	 */
	public final static int ERR_UNKNOWN = -90100;

}
