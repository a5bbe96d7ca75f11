/*
 * Pager adapter that builds one CalendarWeekView per entry in weeks, each with a fixed height of
 * one date row plus three item rows. showTodayAt, setSelectedDay and onSchedulesLoaded update a
 * mapped view at once and also store the change for getView. All three share one selectedPosition.
 * Once getView applies any of them, it resets selectedPosition to -1, so any remaining pending
 * state targets no page until a setter sets a position again.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.belnevio.freeza.widget.recycleadapter.RecyclingPagerAdapter;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.qoffice.biz.main.fragment.ScheduleFragment;
import com.belrebex.qoffice.widget.date.CalendarBaseView;
import com.belrebex.qoffice.widget.date.CalendarWeekView;
import com.belrebex.qoffice.widget.date.WeekInfo;
import com.belrebex.uban.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarWeekAdapter extends RecyclingPagerAdapter implements ScheduleFragment.ScheduleDataListener {

    private Context context;
    private List<WeekInfo> weeks;
    private List<ScheduleVo> scheduleList;
    private Map<Integer, CalendarWeekView> viewsByPosition;
    private CalendarBaseView.OnCalendarClickListener cellClickListener;
    private CalendarWeekView.OnItemClickListener itemClickListener;
    private Calendar selectedDay;
    private boolean pendingShowToday;
    /**
     * -1 means no page is targeted.
     */
    private int selectedPosition = -1;
    private float weekItemHeight;
    private float weekDateHeight;
    private boolean hasPendingUpdate;

    public CalendarWeekAdapter(Context context, List<WeekInfo> weeks,
                               CalendarBaseView.OnCalendarClickListener cellClickListener,
                               CalendarWeekView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.weeks = weeks;
        this.cellClickListener = cellClickListener;
        this.itemClickListener = itemClickListener;
        viewsByPosition = new HashMap<>();
        weekItemHeight = context.getResources().getDimension(R.dimen.calendar_week_item_height);
        weekDateHeight = context.getResources().getDimension(R.dimen.calendar_week_date_height);
    }

    public void showTodayAt(int pagerPosition) {
        pendingShowToday = true;
        selectedPosition = pagerPosition;
        if (viewsByPosition.containsKey(pagerPosition)) {
            viewsByPosition.get(pagerPosition).selectToday();
        }
    }

    public void setSelectedDay(int position, Calendar selectedDay) {
        this.selectedDay = selectedDay;
        selectedPosition = position;
        if(viewsByPosition.containsKey(position)) {
            viewsByPosition.get(position).setSelectedDayByCal(selectedDay);
        }
    }

    @Override
    public void onSchedulesLoaded(List<ScheduleVo> schedules, int position) {
        this.scheduleList = schedules;
        // Schedules retarget the shared position, so a day or today stored for another page now
        // waits for this one instead.
        selectedPosition = position;
        if(viewsByPosition.containsKey(position)) {
            viewsByPosition.get(position).setSchedules(schedules);
        }
    }
    @Override
    public View getView(int pagerPosition, View reuseView, ViewGroup container) {

        CalendarWeekView view;
        if(reuseView == null) {
            view = new CalendarWeekView(context);
        } else {
            view = (CalendarWeekView) reuseView;
        }

        // Collection.remove drops only one mapping of this recycled view, which is enough because
        // every put is preceded by this removal, so a view never sits under more than one key.
        viewsByPosition.values().remove(view);
        viewsByPosition.put(pagerPosition, view);

        WeekInfo week = weeks.get(pagerPosition);
        view.setCal(week);
        // Paints are initialised on every build, recycled views included.
        view.initPaints();
        // Reset per call; records whether this page consumed any pending state.
        hasPendingUpdate = false;
        if(pendingShowToday && selectedPosition == pagerPosition) {
            pendingShowToday = false;
            view.selectToday();
            hasPendingUpdate = true;
        }

        if(scheduleList != null && pagerPosition == selectedPosition) {
            view.setSchedules(scheduleList);
            scheduleList = null;
            hasPendingUpdate = true;
        }

        if(selectedDay != null && selectedPosition == pagerPosition) {
            view.setSelectedDayByCal(selectedDay);
            selectedDay = null;
            hasPendingUpdate = true;
        }

        // Pending state has been applied to this page; stop targeting it
        if(hasPendingUpdate) {
            selectedPosition = -1;
        }

        // Height does not depend on the week: a 40 px date row and 30 px item rows give 130; the
        // float sum is truncated to int.
        float height = weekDateHeight + 3 * weekItemHeight;
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) height));
        view.setHeights(weekDateHeight, weekItemHeight);
        view.setOnCalendarClickListener(cellClickListener);
        view.setOnItemClickListener(itemClickListener);
        return view;
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    /**
     * Same formula and truncation as getView.
     */
    public int getTotalHeight() {
        float totalHeight = weekDateHeight + 3 * weekItemHeight;
        return  (int) totalHeight;
    }
}
