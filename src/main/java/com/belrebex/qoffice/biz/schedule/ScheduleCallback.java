/*
 * One-method callback delivering a schedule operation's result of type T.
 */
package com.belrebex.qoffice.biz.schedule;

public interface ScheduleCallback<T> {
	void onResult(T t);
}
