package com.belrebex.framework.service.schedule;

import com.belrebex.protocol.AnnouncementLinkInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.calendar.ScheduleVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedule operations whose results arrive through ApiCallback and events rather than return
 * values.
 */
public interface IScheduleManager {

    /**
     * 创建日程
     *
     * @param scheduleVo            内容
     * @param linkInfoList          关联数据
     * @param callback              回调
     */
    void createSchedule(ScheduleVo scheduleVo,ArrayList<AnnouncementLinkInfo> linkInfoList, ApiCallback<Void> callback);


    /**
     * 编辑日程
     *
     * @param scheduleVo            内容
     * @param linkInfoList          关联数据
     * @param callback              回调
     */
    void editSchedule(ScheduleVo scheduleVo, ArrayList<AnnouncementLinkInfo> linkInfoList, ApiCallback<Void> callback);

    /**
     * Loads schedules between the two time strings; the result lands in getList(), not in the
     * callback, which gets null.
     */
    void getSchedule(String beginTime, String endTime, ApiCallback<Void> callback);

    /**
     * 删除日程
     *
     * @param sid                    日程id
     * @param callback              回调
     */
    void deleteSchedule(long sid, ApiCallback<Void> callback);

    /**
     * Returns the cached list as last filled by getSchedule and changed by create, edit and
     * delete.
     */
    List<ScheduleVo> getList();

}
