package com.belrebex.aace.dispatch;

/**
 * 回调定时处理接口
 */
public interface Callback {
	/**
	 * 定时执行的内容,定时任务的处理，参数为设置的定时信息
	 * @param context 定时上下文
	 */
    void accept(Object context);
}
