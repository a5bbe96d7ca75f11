package com.belrebex.qoffice.biz.schedule;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.calendar.ScheduleVo;

/**
 * Schedule operations by id or by a time range fromTime to endTime; the add, update and delete
 * operations report through a ScheduleCallback.
 */
public interface ScheduleManager2 {

	void loadSchedule(long scheduleId);

	void loadSchedules(long fromTime, long endTime);

	void countSchedules(long fromTime, long endTime, ApiCallback<Integer> callback);

	void finishSchedule(long scheduleId);

	void finishSchedules(long fromTime, long endTime);

	void cancelSchedule(long scheduleId);

	void cancelSchedules(long fromTime, long endTime);

	void addSchedule(ScheduleVo schedule, ScheduleCallback<Void> callback);

	void addScheduleOfType(int type, ScheduleVo schedule, ScheduleCallback<Void> callback);

	void deleteSchedule2(long scheduleId, ScheduleCallback<Void> callback);

	void updateSchedule(ScheduleVo schedule, ScheduleCallback<Void> callback);

}
