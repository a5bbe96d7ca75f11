/*
 * Declares the pedometer operations: sending a profile and step increments, checking for a step
 * sensor, loading personal info, fetching organisation and department step data for a date through
 * ApiCallback, refreshing info, updating the database and getting seven-day week data.
 */
package com.belrebex.framework.service.pedometer;

import android.content.Context;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.pedometer.PedometerItem;
import com.belrebex.framework.vo.pedometer.PedometerProfile;
import com.belrebex.framework.vo.pedometer.WeekData;

import java.util.List;

public interface PedometerManager {

    void psnInfo(PedometerProfile profile);
    void uploadIncr(int step);
    void checkStepSensor(Context context);//检测有没计步传感器

    void getPsnInfo();

    void getOrgTotalData(int orgId,long date,ApiCallback<List<PedometerItem>> apiCallback);

    void getOrgMonthData(int spanNum,long date,ApiCallback<List<PedometerItem>> apiCallback);

    void getDeptMonthData(int deptId,long date,long rangeDay, ApiCallback<List<PedometerItem>> apiCallback);

    void refreshInfo(ApiCallback<Void> apiCallback);

    void updateDB();

    void sevenDay(ApiCallback<List<WeekData>> apiCallback);
}
