/*
 * Shows the seven-day step record as a histogram with average and total figures. onCreate sets the
 * layout, binds the views, sets up the back control and requests the week's data from the
 * pedometer manager, which reports to a WeekDataCallback built with this activity.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.pedometer.PedometerManager;
import com.belrebex.framework.vo.pedometer.WeekData;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.HistogramView;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 七日平均计步
 */
public class WeekRecordActivity extends BaseActivity {
    @Bind(R.id.histogram_view)
    HistogramView histogramView;

    @Bind(R.id.tv_average_count)
    TextView tvAverageCount;

    @Bind(R.id.tv_total_count)
    TextView tvTotalCount;

    /**
     * These fields are package-visible and are not written anywhere in this class.
     */
    List<WeekData> weekData;

    int averageCount;
    int totalCount;

    private PedometerManager pedometerManager;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WeekRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedometer_week);
        // Binding must come after setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
        initBack();
        pedometerManager = ServiceManager.getInstance()
                .getPedometerManager();
        loadWeekData();
    }

    private void loadWeekData() {
        // Sent once per onCreate; the callback receives this activity for both of its arguments.
        pedometerManager.sevenDay(new WeekDataCallback(this, this));
    }

}
