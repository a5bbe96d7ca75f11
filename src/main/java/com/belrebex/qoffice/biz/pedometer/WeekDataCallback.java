/*
 * Handles a successful weekly data response for WeekRecordActivity. A list of exactly seven
 * entries is stored, summed, averaged and shown in both text views and the histogram. A list of
 * any other size shows the failure toast.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.pedometer.WeekData;
import com.belrebex.uban.R;

import java.util.List;

class WeekDataCallback extends ContextApiCallback {

    final WeekRecordActivity activity;

    WeekDataCallback(WeekRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        // Unchecked cast, so a result that is not a List throws ClassCastException here.
        showWeekData((List<WeekData>) data);
    }

    public void showWeekData(List<WeekData> allList) {

        if (allList.size() == 7) {//一周数据七天不能多或少
            activity.weekData = allList;
            for (WeekData o : activity.weekData) {

                activity.totalCount = activity.totalCount + o.stepCount;

            }
            // Example: a total of 35000 over 7 entries gives an average of 5000.
            activity.averageCount = activity.totalCount / allList.size();
            // Adding "" turns the number into text for setText.
            activity.tvAverageCount.setText(activity.averageCount + "");
            activity.tvTotalCount.setText(activity.totalCount + "");

            activity.histogramView.setData(activity.weekData);

        } else {
            activity.showToast(activity.getString(R.string.week_data_fail));
        }

    }

}
