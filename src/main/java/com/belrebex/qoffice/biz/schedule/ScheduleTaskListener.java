/*
 * Pair of hooks fired when a schedule task begins and when it ends.
 */
package com.belrebex.qoffice.biz.schedule;

public interface ScheduleTaskListener {
	void onStart();

	void onFinish();
}
