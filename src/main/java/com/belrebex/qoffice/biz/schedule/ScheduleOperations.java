/*
 * Declares the schedule and event calls an implementation must provide. The id-based and
 * range-based calls return nothing to the caller and take no callback, so any result they produce
 * has to reach the caller some other way.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.calendar.ScheduleVo;

/**
 * Schedule operations by id or by a time range fromTime to endTime; the add, update and close
 * operations report through a ScheduleCallback.
 */
public interface ScheduleOperations {

	void deleteSchedule(long scheduleId);

	void loadSchedules(long fromTime, long endTime);

	/**
	 * The only method here that answers through an ApiCallback, with an Integer, rather than
	 * through a ScheduleCallback.
	 */
	void getEventStatus(long eventId, long endTime, ApiCallback<Integer> callback);

	void closeAndDeleteEvent(long eventId);

	void confirmDeleteEvent(long eventId, long endTime);

	void deleteByAttender(long scheduleId);

	void loadLocalSchedules(long fromTime, long endTime);

	void addSchedule(ScheduleVo schedule, ScheduleCallback<Void> callback);

	void addScheduleOfType(int type, ScheduleVo schedule, ScheduleCallback<Void> callback);

	void closeImportantEvent(long eventId, ScheduleCallback<Void> callback);

	void updateSchedule(ScheduleVo schedule, ScheduleCallback<Void> callback);

}
