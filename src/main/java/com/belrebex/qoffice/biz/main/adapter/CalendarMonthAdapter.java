/*
 * Pager adapter that builds one CalendarMonthView per month in calendarDays and carries pending
 * state to pages not yet built. setSelectedDay, showTodayAt and onSchedulesLoaded update the
 * target page's view at once if it is mapped. They also store the change, and getView applies it
 * when that position is next built, then clears it. Page height grows with the month's week rows,
 * and getItemHeight computes the same value without a view.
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
import com.belrebex.qoffice.widget.date.CalendarMonth;
import com.belrebex.qoffice.widget.date.CalendarMonthView;
import com.belrebex.uban.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarMonthAdapter extends RecyclingPagerAdapter implements ScheduleFragment.ScheduleDataListener {

    private Context context;
    /**
     * Holds the last view built for each position; a recycled view is mapped only under the
     * position it was last built for.
     */
    private Map<Integer, CalendarMonthView> viewsByPosition;
    /**
     * Set by showTodayAt and consumed by the first getView of selectedPosition.
     */
    private boolean pendingToday;
    private List<CalendarMonth> calendarDays = null;
    private List<ScheduleVo> scheduleList = null;
    private Calendar today = null;
    private Calendar selectedDay = null;
    /**
     * Target page shared by pending today and the selected day; schedules keep their own
     * schedulePosition.
     */
    private int selectedPosition = 0;
    private int schedulePosition = 0;
    private CalendarBaseView.OnCalendarClickListener cellClickListener;
    private CalendarMonthView.OnPageChangeListener pageChangeListener;
    private int cellHeight;
    private int marginTop;

    public CalendarMonthAdapter(Context context, List<CalendarMonth> calendarDays,
                                CalendarBaseView.OnCalendarClickListener cellClickListener,
                                CalendarMonthView.OnPageChangeListener pageChangeListener) {
        this.context = context;
        this.calendarDays = calendarDays;
        today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        this.cellClickListener = cellClickListener;
        this.pageChangeListener = pageChangeListener;
        viewsByPosition = new HashMap<>();
        cellHeight = context.getResources().getDimensionPixelSize(R.dimen.calendar_cell_height);
        marginTop = context.getResources().getDimensionPixelSize(R.dimen.calendar_marginTop);
    }

    public void setSelectedDay(int position, Calendar selectedDay) {
        this.selectedDay = selectedDay;
        selectedPosition = position;
        // The stored day stays set until getView next builds this position, which applies it again
        // and clears it.
        if(viewsByPosition.containsKey(position)) {
            viewsByPosition.get(position).setSelectedDayByCal(selectedDay);
        }
    }

    public void showTodayAt(int pagerPosition) {
        pendingToday = true;
        selectedPosition = pagerPosition;

        if (viewsByPosition.containsKey(pagerPosition)) {
            viewsByPosition.get(pagerPosition).selectToday();
        }
    }

    @Override
    public void onSchedulesLoaded(List<ScheduleVo> schedules, int position) {
        scheduleList = schedules;
        schedulePosition = position;
        if(viewsByPosition.containsKey(position)) {
            viewsByPosition.get(position).setSchedules(schedules);
        }
    }

    @Override
    public View getView(int pagerPosition, View reuseView, ViewGroup container) {

        CalendarMonthView view;
        if(reuseView == null) {
            view = new CalendarMonthView(context);
        } else {
            view = (CalendarMonthView) reuseView;
        }

        // A recycled view may still be mapped under its old position; removing every mapping to it
        // first keeps each view under one key, so updates for the old position never reach a page
        // now showing another month.
        viewsByPosition.values().removeAll(Collections.singleton(view));
        viewsByPosition.put(pagerPosition, view);
        CalendarMonth cal = calendarDays.get(pagerPosition);
        view.setCal(cal);
        // Clears marks left from the month this view showed before, ahead of applying pending
        // state.
        view.clearMarkedDays();

        // Today is applied before a stored selected day, so when both target this page they run in
        // that order.
        if (pendingToday && selectedPosition == pagerPosition) {
            view.selectToday();
            pendingToday = false;
        }

        if(selectedDay != null && selectedPosition == pagerPosition) {
            view.setSelectedDayByCal(selectedDay);
            selectedDay = null;
        }

        // Schedules are handed to the page once, then dropped.
        if(scheduleList != null && schedulePosition == pagerPosition) {
            view.setSchedules(scheduleList);
            scheduleList = null;
        }

        // With 6 week rows, cellHeight 50 and marginTop 10, the page is 310 px tall; a 4-row month
        // gets 210.
        int height = cellHeight * cal.weekRows + marginTop;
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        view.setCellHeight(cellHeight);
        view.setOnCalendarClickListener(cellClickListener);
        view.setPageChangeListener(pageChangeListener);
        return view;
    }

    @Override
    public int getCount() {
        return calendarDays.size();
    }

    /**
     * Uses the same formula as getView, so the height is known without building the page.
     */
    public int getItemHeight(int position) {
        CalendarMonth cal = calendarDays.get(position);
        return cal.weekRows * cellHeight + marginTop;
    }
}
