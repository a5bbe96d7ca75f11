/*
 * Calendar screen that shows a week or month pager above the list of schedules for the selected
 * day. Schedules are cached per year-month key in two maps, one for month pages and one for weeks
 * that run into another month; a cache miss starts a local load and, when online, a network load,
 * and the ScheduleLoadedEvent handler later copies the result into whichever map isWeekSelection
 * names. Selecting a day or time slot filters the cached list into dayScheduleList, which backs
 * the task list. EventBus events for removed, moved or changed schedules edit or drop cache
 * entries and refresh the visible day. onCreate must run initData before onCreateView, which
 * starts in week mode and needs the built week list.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.framework.event.CalendarModeEvent;
import com.belrebex.framework.event.MailInfoRemovedEvent;
import com.belrebex.framework.event.ScheduleLoadedEvent;
import com.belrebex.framework.event.ScheduleRefreshEvent;
import com.belrebex.framework.event.ScheduleRemovedEvent;
import com.belrebex.framework.event.ScheduleTimeChangedEvent;
import com.belrebex.framework.event.ScheduleVisibilityEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.main.adapter.CalendarMonthAdapter;
import com.belrebex.qoffice.biz.main.adapter.CalendarWeekAdapter;
import com.belrebex.qoffice.biz.main.adapter.ScheduleListAdapter;
import com.belrebex.qoffice.biz.schedule.ScheduleTaskHelper;
import com.belrebex.qoffice.biz.schedule.ScheduleTaskListener;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.widget.date.CalendarBaseView;
import com.belrebex.qoffice.widget.date.CalendarHeaderView;
import com.belrebex.qoffice.widget.date.CalendarMonth;
import com.belrebex.qoffice.widget.date.CalendarMonthView;
import com.belrebex.qoffice.widget.date.CalendarMoveLayout;
import com.belrebex.qoffice.widget.date.CalendarWeekView;
import com.belrebex.qoffice.widget.date.FullDayView;
import com.belrebex.qoffice.widget.date.WeekInfo;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the listener for calendar day clicks, month page turns and week time-slot clicks, so
 * both pager adapters call back into this fragment.
 */
public class ScheduleFragment extends BaseFragment implements CalendarBaseView.OnCalendarClickListener, 
		CalendarMonthView.OnPageChangeListener, CalendarWeekView.OnItemClickListener{
	
    public static final int MODE_MONTH =1;
    public static final int MODE_WEEK = 2;
    
    ViewPager viewPager;
	private LinearLayout contentLayout;
	CalendarMonthAdapter monthAdapter;
	CalendarWeekAdapter weekAdapter;
	private TextView dateText;
	private TextView dayText;
	private ListView taskListView;
	private ScheduleListAdapter taskAdapter;
	CalendarMoveLayout moveLayout;
	private CalendarHeaderView headerView;
	private FullDayView fullDayView;
	/**
	 * Index of the page the pager shows for whichever adapter is set; onPageSelected reads its old
	 * value before overwriting it.
	 */
	int currentPosition;
	
	List<CalendarMonth> monthList= new ArrayList<CalendarMonth>();
	List<WeekInfo> weekList= new ArrayList<WeekInfo>();
	/**
	 * Month cache keyed by formatYearMonth, such as "2016-03"; entries are added only by the
	 * ScheduleLoadedEvent handler, edited in place on ScheduleRemovedEvent and dropped on
	 * ScheduleTimeChangedEvent.
	 */
	private Map<String, List<ScheduleVo>> monthScheduleMap;
	/**
	 * Cache for weeks that run into another month, keyed by the WeekInfo's own year and month
	 * rather than by the month of each day.
	 */
	private Map<String, List<ScheduleVo>> weekScheduleMap;
	/**
	 * The schedule manager's shared list: loaded results are read from it and replaceDayList
	 * refills it from a cache entry, so cache entries are always separate copies of it.
	 */
	List<ScheduleVo> dayScheduleSource;
	/**
	 * Whichever pager adapter is showing, month or week; it receives each loaded or edited
	 * schedule list to draw on the calendar.
	 */
	private ScheduleDataListener scheduleAdapter;

	/**
	 * True after a day-cell click and false after a week time-slot click; exposed through
	 * isMonthSelected.
	 */
	private boolean isMonthSelection = true;
	/**
	 * Names the cache a pending load belongs to; it is set before a load starts so the later
	 * ScheduleLoadedEvent stores its data in the week map instead of the month map.
	 */
	private boolean isWeekSelection;

	private int currentMonthIndex;
	private int currentWeekIndex;
    
    int viewMode = MODE_MONTH;
	
	private Calendar today = Calendar.getInstance();
	private Calendar selectedDate;
	
	RelativeLayout dateDetailLayout;
	private ScheduleTaskHelper scheduleLoader;
	List<ScheduleVo> dayScheduleList;
	
	private RelativeLayout emptyLayout;
	
	
	public static ScheduleFragment newInstance(){
		ScheduleFragment fragment = new ScheduleFragment();
		return fragment;
	}
	
	private ScheduleTaskListener scheduleListener = new ScheduleProgressListener(this);
	
	public Calendar getSelectedCalendar(){
		return selectedDate;
	}
	public boolean isMonthSelected(){
		return isMonthSelection;
	}
	
	public void onEventMainThread(ScheduleLoadedEvent event){
		String key = event.key;

		// The copy goes to the map chosen by the last onMonthDaySelected or onWeekDaySelected
		// call, so that selection must precede the load it triggers.
		if(!isWeekSelection){
			monthScheduleMap.put(key, new ArrayList<ScheduleVo>(dayScheduleSource));
			scheduleAdapter.onSchedulesLoaded(dayScheduleSource, currentPosition);
		}else{
			weekScheduleMap.put(key, new ArrayList<ScheduleVo>(dayScheduleSource));
			scheduleAdapter.onSchedulesLoaded(dayScheduleSource, currentPosition);
		}
		// taskAdapter is created only in onCreateView, so an event arriving before the view exists
		// only fills the cache.
		if(taskAdapter != null){
			refreshDayList();
		}
	}
	
	public void onEventMainThread(Account account){
		taskAdapter.notifyDataSetChanged();
	}
	
	public void onEventMainThread(ScheduleRemovedEvent event){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(event.schedule.scheduleTime);
		// findWeekIndex returns -1 for dates outside the 100 built weeks; such dates are handled
		// through the month cache only.
		int weekIndex = findWeekIndex(calendar);
		WeekInfo info = weekIndex == -1 ? null : weekList.get(weekIndex);
		String mKey = formatYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		// Weeks that run into another month are cached in both maps, so both copies are edited:
		// action 1 replaces the equal entry in place, 2 removes it and 3 appends it.
		if(info != null && info.crossesMonth){
			String wKey = formatYearMonth(info.year, info.month);
			switch(event.action){
			case 1:
				if(weekScheduleMap.containsKey(wKey))
					weekScheduleMap.get(wKey).set(weekScheduleMap.get(wKey).indexOf(event.schedule), event.schedule);
				if(monthScheduleMap.containsKey(mKey))
					monthScheduleMap.get(mKey).set(monthScheduleMap.get(mKey).indexOf(event.schedule), event.schedule);
				break;
			case 2:
				if(weekScheduleMap.containsKey(wKey))
					weekScheduleMap.get(wKey).remove(event.schedule);
				if(monthScheduleMap.containsKey(mKey))
					monthScheduleMap.get(mKey).remove(event.schedule);
				break;
			case 3:
				if(weekScheduleMap.containsKey(wKey))
					weekScheduleMap.get(wKey).add(event.schedule);
				if(monthScheduleMap.containsKey(mKey))
					monthScheduleMap.get(mKey).add(event.schedule);
				break;
			}
			if(viewMode == MODE_MONTH){
				scheduleAdapter.onSchedulesLoaded(monthScheduleMap.get(mKey), currentPosition);
			}else{
				scheduleAdapter.onSchedulesLoaded(weekScheduleMap.get(wKey), currentPosition);
			}
		}else{
			switch(event.action){
			case 1:
				// The month cache may be missing, so it is checked before use.
				if(monthScheduleMap.containsKey(mKey))
					monthScheduleMap.get(mKey).set(monthScheduleMap.get(mKey).indexOf(event.schedule), event.schedule);
				break;
			case 2:
				if(monthScheduleMap.get(mKey) != null){
					monthScheduleMap.get(mKey).remove(event.schedule);
				}
				break;
			case 3:
				if(monthScheduleMap.containsKey(mKey))
					monthScheduleMap.get(mKey).add(event.schedule);
				break;
			}
			scheduleAdapter.onSchedulesLoaded(monthScheduleMap.get(mKey), currentPosition);
		}

		refreshDayList();
	}
	
	public void onEventMainThread(ScheduleTimeChangedEvent event){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(DateUtils.parseTime(event.dateTime));
		String mKey = formatYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		int weekIndex = findWeekIndex(calendar);
		WeekInfo info = weekIndex == -1 ? null : weekList.get(weekIndex);
		String wKey = info == null ? null : formatYearMonth(info.year, info.month);
		// Cached entries touching the changed date are dropped and the matching month or week is
		// selected again, which misses the cache and reloads it; nothing happens when neither is
		// cached. HashMap accepts the null wKey used when the date lies outside the built weeks.
		if(monthScheduleMap.containsKey(mKey) || weekScheduleMap.containsKey(wKey)){
			int monthIndex = findMonthIndex(calendar);
			if(info != null && info.crossesMonth){
				if(monthScheduleMap.containsKey(mKey)){
					monthScheduleMap.remove(mKey);
					if(monthIndex != -1)onMonthDaySelected(monthList.get(monthIndex));
				}
				if(weekScheduleMap.containsKey(wKey)){
					weekScheduleMap.remove(wKey);
					onWeekDaySelected(info);
				}
			}else{
				monthScheduleMap.remove(mKey);
				if(monthIndex != -1)onMonthDaySelected(monthList.get(findMonthIndex(calendar)));
			}
		}
	}
	
	public void onEventMainThread(MailInfoRemovedEvent event){
		for(int i = 0; i<dayScheduleList.size(); i++){
			ScheduleVo vo = dayScheduleList.get(i);
			// Schedules match the removed mail by comparing their attachment's JSON text; only the
			// attachment is cleared and the schedule stays in the list.
			if(vo.mailInfo != null && vo.mailInfo.toJson().equals(event.mailInfoJson)){
				vo.mailInfo = null;
				dayScheduleList.set(i, vo);
			}
		}
		Collections.sort(dayScheduleList);
		taskAdapter.notifyDataSetChanged();
	}
	
	public void onEventMainThread(ScheduleRefreshEvent event){
		refreshDayList();
	}
	
	/**
	 * On a cache hit the shared list is refilled and the adapter redrawn at once; on a miss the
	 * local store is always read and the network only when connected, and the display waits for
	 * the loaded event.
	 */
	private void onMonthDaySelected(CalendarMonth select) {
		isWeekSelection = false;
		String key = formatYearMonth(select.year, select.month);
		if(monthScheduleMap.containsKey(key)){
			replaceDayList(monthScheduleMap.get(key));
			scheduleAdapter.onSchedulesLoaded(monthScheduleMap.get(key), currentPosition);
		}else{
			scheduleLoader.loadLocalSchedules(select.monthStartMillis, select.monthEndMillis);
			if(NetworkUtil.isConnected(getActivity())){
				scheduleLoader.loadSchedules(select.monthStartMillis, select.monthEndMillis);
			}
		}
	}
	
	/**
	 * A week whose end falls in the same month as its month field is handled as that month.
	 * Otherwise the week spans two months and uses the week cache under its own year-month key,
	 * with isWeekSelection set so the loaded result lands there.
	 */
	private void onWeekDaySelected(WeekInfo select) {
		String key = formatYearMonth(select.year, select.month);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(select.endMillis);
		if(calendar.get(Calendar.MONTH) == select.month){
			int monthIndex = findMonthIndex(calendar);
			if(monthIndex != -1){
				onMonthDaySelected(monthList.get(monthIndex));
			}
		}else{
			isWeekSelection = true;
			if(weekScheduleMap.containsKey(key)){
				replaceDayList(weekScheduleMap.get(key));
				scheduleAdapter.onSchedulesLoaded(weekScheduleMap.get(key), currentPosition);
			}else{
				scheduleLoader.loadLocalSchedules(select.startMillis, select.endMillis);
				if(NetworkUtil.isConnected(getActivity())){
					scheduleLoader.loadSchedules(select.startMillis, select.endMillis);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		initData();
	}
	
	private void initData() {
		monthScheduleMap = new HashMap<String, List<ScheduleVo>>();
		weekScheduleMap = new HashMap<String, List<ScheduleVo>>();
		dayScheduleSource = ServiceManager.getInstance().getScheduleManager().getList();
		dayScheduleList = new ArrayList<ScheduleVo>();
		scheduleLoader = new ScheduleTaskHelper(getActivity());
		scheduleLoader.setListener(scheduleListener);
		
		// selectedDate starts as today at 09:00, the same hour a day-cell click applies.
		today.setTimeInMillis(System.currentTimeMillis());
		selectedDate=Calendar.getInstance(Locale.getDefault());
		selectedDate.setTimeInMillis(System.currentTimeMillis());
		selectedDate.set(Calendar.HOUR_OF_DAY, 9);
		selectedDate.set(Calendar.MINUTE, 0);
		
		//月初始化
		for(int year = 2014; year <= 2099; year++) {
			for(int month = 0; month <12; month++) {
				CalendarMonth monthInfo = new CalendarMonth(year,month);
				monthList.add(monthInfo);
				if(year == selectedDate.get(Calendar.YEAR) && month == selectedDate.get(Calendar.MONTH)) {
					currentMonthIndex = monthList.size() - 1;
				}
			}
		}
		
		//周初始化
		Calendar weekCalendar = (Calendar) selectedDate.clone();
		// The walk starts 350 days back, so after 50 steps of 7 days the calendar is back at
		// selectedDate: week 50 of the 100 is built from today, matching currentWeekIndex.
		weekCalendar.add(Calendar.DAY_OF_MONTH, -50*7);
		
		currentWeekIndex = 50;
		for(int i = 1; i < 101; i++){
			WeekInfo info = new WeekInfo(weekCalendar);
			weekList.add(info);
			weekCalendar.add(Calendar.DAY_OF_MONTH, 7);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calendar, null);
		moveLayout = (CalendarMoveLayout) rootView.findViewById(R.id.parent_layout);
		// The view always opens in week mode whatever the field's default, so monthAdapter is
		// first built on the first switch to month mode.
		viewMode = MODE_WEEK;
		headerView = (CalendarHeaderView) rootView.findViewById(R.id.calendar_header);
		// DAY_OF_WEEK counts from 1 for Sunday, so this passes a zero-based weekday with Sunday as
		// 0.
		headerView.setFirstDay(today.get(Calendar.DAY_OF_WEEK) -1);
		
		contentLayout = (LinearLayout) rootView.findViewById(R.id.calendar_content_layout);
		fullDayView = (FullDayView) rootView.findViewById(R.id.calendar_day_title_view);
		fullDayView.setVisibility(View.VISIBLE);

		viewPager = (ViewPager) rootView.findViewById(R.id.calendar_viewpager);
		
		weekAdapter = new CalendarWeekAdapter(getActivity(), weekList, this, this);
		setDetailHeight(weekAdapter.getTotalHeight());
		viewPager.setAdapter(weekAdapter);
		viewPager.setCurrentItem(currentWeekIndex);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// currentPosition must match the pager before any page callback compares against it.
		currentPosition = currentWeekIndex;
		scheduleAdapter = weekAdapter;
		
		dateDetailLayout = (RelativeLayout)rootView. findViewById(R.id.date_detail_layout);
		dateText = (TextView) rootView. findViewById(R.id.date_tv);
		dayText = (TextView) rootView. findViewById(R.id.day_tv);
		updateDateHeader();
		
		taskListView = (ListView) rootView.findViewById(R.id.task_tv);
		emptyLayout=(RelativeLayout) rootView.findViewById(R.id.empty_layout);
		taskListView.setEmptyView(emptyLayout);
		taskAdapter = new ScheduleListAdapter(getActivity(), dayScheduleList);
		taskListView.setAdapter(taskAdapter);
		taskListView.setOnItemClickListener(new ScheduleItemClickListener(this));
		registerForContextMenu(taskListView);
		// Loads the week containing today so the first list shown comes from cache or a fresh
		// load.
		onWeekDaySelected(weekList.get(currentWeekIndex));
		return rootView;
	}

	/**
	 * Refills the same list object instead of swapping the reference, so the list from the
	 * schedule manager stays the one in use.
	 */
	private void replaceDayList(List<ScheduleVo> source){
		dayScheduleSource.clear();
		dayScheduleSource.addAll(source);
	}
	
	private void setDetailHeight(int height){
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}
	
	private void updateDateHeader(){
		// Gives 0 for Sunday through 6 for Saturday, the index into the full_week array.
		int day = selectedDate.get(Calendar.DAY_OF_WEEK) - 1;
		if(day < 0){
			day = 0;
		}
		// In English the date reads like 2016-3-7: the zero-based month is raised by one and
		// nothing is zero-padded.
		if(UrlConfig.LOCALE == Locale.ENGLISH){
			dateText.setText(selectedDate.get(Calendar.YEAR) + "-"
					+ (selectedDate.get(Calendar.MONTH) + 1)
					+ "-" + selectedDate.get(Calendar.DAY_OF_MONTH));
		} else {
			dateText.setText(selectedDate.get(Calendar.YEAR) + getResources().getString(R.string.year)
					+ (selectedDate.get(Calendar.MONTH) + 1) + getResources().getString(R.string.month)
					+ selectedDate.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.day));
		}
		dayText.setText(getResources().getStringArray(R.array.full_week)[day]);
		// Listeners learn whether the selected day differs from today.
		EventBus.getDefault().post(new ScheduleVisibilityEvent(!DateUtils.isToday(selectedDate) ? true : false));
	}
	
	/**
	 * Jumps back to the indices computed in initData; month mode relies on monthAdapter, which
	 * exists whenever viewMode is MODE_MONTH because only the switch to month mode builds it.
	 */
	public void goToToday() {
		if(viewMode == MODE_MONTH){
		    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "monthtoday_click");
			viewPager.setCurrentItem(currentMonthIndex);
			setDetailHeight(monthAdapter.getItemHeight(currentMonthIndex));
			monthAdapter.setSelectedDay(currentMonthIndex, today);
		}else{
		    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "weektoday_click");
			viewPager.setCurrentItem(currentWeekIndex);
			weekAdapter.showTodayAt(currentWeekIndex);
			setDetailHeight(weekAdapter.getTotalHeight());
		}
	}


	/**
	 * Linear search over the 1032 built months; returns -1 for dates outside 2014 to 2099.
	 */
	private int findMonthIndex(Calendar currentDate){
		int currentMonth = currentDate.get(Calendar.MONTH);
		int currentYear = currentDate.get(Calendar.YEAR);
		for(int index = 0; index< monthList.size(); index++){
			if(monthList.get(index).month == currentMonth
					&& monthList.get(index).year == currentYear){
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * Both bounds are inclusive, so an instant equal to a week's start or end matches it; the
	 * first match in list order wins.
	 */
	private int findWeekIndex(Calendar currentDate){
		for(int index = 0; index< weekList.size(); index++){
			if(weekList.get(index).startMillis <= currentDate.getTimeInMillis()
					&& weekList.get(index).endMillis >= currentDate.getTimeInMillis()){
				return index;
			}
		}
		return -1;
	}
	
	//点击切换月周视图
	public void toggleViewMode() {
		// pendingScroll and pendingPosition let onPageScrolled reapply the selected day once the
		// pager settles after the programmatic setCurrentItem.
		if (viewMode == MODE_MONTH) {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "monthtoweek_click");
			DataClick.onEvent(223);
			headerView.setFirstDay(today.get(Calendar.DAY_OF_WEEK) -1);
			fullDayView.setVisibility(View.VISIBLE);
			EventBus.getDefault().post(new CalendarModeEvent(MODE_MONTH));
			viewMode = MODE_WEEK;
			scheduleAdapter = weekAdapter;
			viewPager.setAdapter(weekAdapter);
			int currentWeek=findWeekIndex(selectedDate);
			if(currentWeek!=-1){
				weekAdapter.setSelectedDay(currentWeek,selectedDate);
				pendingScroll = true;
				pendingPosition = currentWeek;
				viewPager.setCurrentItem(currentWeek);
			}
			setDetailHeight(weekAdapter.getTotalHeight());
			if(viewPager.isShown()){
				
			}else{
				// The move layout's scroll range is reset for the header and calendar heights, and
				// scrollRunnable is posted to run 200 ms later on the app handler.
				moveLayout.setScrollRange(headerView.getHeight(), monthAdapter.getItemHeight(currentMonthIndex) + 2 * headerView.getHeight());
				AppRuntime.getInstance().getHandler().postDelayed(scrollRunnable, 200);
			}
		}else {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "weektomonth_click");
			DataClick.onEvent(222);
			headerView.resetFirstDay();
			fullDayView.setVisibility(View.GONE);
			EventBus.getDefault().post(new CalendarModeEvent(MODE_WEEK));
			viewMode = MODE_MONTH;
			// Built lazily on the first switch to month mode and reused afterwards.
			if(monthAdapter == null){
				monthAdapter = new CalendarMonthAdapter(getActivity(), monthList, this, this);
			}
			scheduleAdapter = monthAdapter;
			viewPager.setAdapter(monthAdapter);
			int currentMonth = findMonthIndex(selectedDate);
			if(currentMonth != -1){
				monthAdapter.setSelectedDay(currentMonth,selectedDate);
				pendingScroll = true;
				pendingPosition = findMonthIndex(selectedDate);
				viewPager.setCurrentItem(findMonthIndex(selectedDate));
			}
			if(moveLayout.getBaseTop() == 0){
				
			}else{
				moveLayout.setScrollRange(headerView.getHeight(), weekAdapter.getTotalHeight() + 2 * headerView.getHeight());
				AppRuntime.getInstance().getHandler().postDelayed(scrollRunnable, 200);
			}
		
		}
	}
	
	boolean pendingScroll;
	int pendingPosition;
	Runnable scrollRunnable = new ScheduleTabTouchRunnable(this);
	
	/**
	 * month is zero-based: (2016, 2) gives "2016-03" and (2016, 11) gives "2016-12". Map keys use
	 * this text, and DateUtils.formatYearMonth in getCurrentSchedules must produce the same text
	 * for lookups to hit.
	 */
	private String formatYearMonth(int year, int month){
		
		return year + "-"+String.format("%02d", month + 1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the fragment gets no events after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Week selection expects selectedDate to lie within the built weeks, since findWeekIndex's
	 * result is used directly as an index.
	 */
	private List<ScheduleVo> getCurrentSchedules(){
		if(isWeekSelection){
			WeekInfo info = weekList.get(findWeekIndex(selectedDate));
			return weekScheduleMap.get(formatYearMonth(info.year, info.month));
		}else{
			String key = DateUtils.formatYearMonth(selectedDate);
			return monthScheduleMap.get(key);
		}
	}
	
	private void refreshDayList(){
		dayScheduleList.clear();
		List<ScheduleVo> allSchedules = getCurrentSchedules();
		if (null != allSchedules) {
			// Keeps schedules whose time lies within the selected day's bounds, both ends
			// inclusive, then sorts them by ScheduleVo's natural order.
			long[] bounds = DateUtils.dayBounds(selectedDate);
			Calendar calendar = Calendar.getInstance();
			for (ScheduleVo vo : allSchedules) {
				calendar.setTimeInMillis(vo.scheduleTime);
				if (vo.scheduleTime >= bounds[0] && vo.scheduleTime <= bounds[1]){
					dayScheduleList.add(vo);
				}
			}	
			Collections.sort(dayScheduleList);
			taskAdapter.notifyDataSetChanged();		
		}
	}

	@Override
	public void onCalendarClick(Calendar date) {
		// The passed Calendar itself becomes selectedDate and is changed in place to 09:00.
		selectedDate = date;
		isMonthSelection = true;
		selectedDate.set(Calendar.HOUR_OF_DAY, 9);
		selectedDate.set(Calendar.MINUTE, 0);
		updateDateHeader();
		refreshDayList();
		taskAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(Calendar date, int timeSlot) {
		selectedDate = date;
		isMonthSelection = false;
		selectedDate.set(Calendar.MINUTE, 0);
		int from = 0;
		int to = 0;
		// Slot 0 covers hours 0 to 11, slot 1 hours 12 to 17 and slot 2 hours 18 to 23, each with
		// its own default hour; any other slot leaves from and to at 0, so no hour passes and the
		// list ends empty. Example: a schedule at 13:30 in slot 1 passes, since 13 >= 12 and 13 <
		// 18.
		switch (timeSlot) {
		case 0:
			selectedDate.set(Calendar.HOUR_OF_DAY, 9);
			from = 0;
			to = 12;
			break;
		case 1:
			selectedDate.set(Calendar.HOUR_OF_DAY, 14);
			from = 12;
			to = 18;
			break;
		case 2:
			selectedDate.set(Calendar.HOUR_OF_DAY, 19);
			from = 18;
			to = 24;
			break;
		}
		updateDateHeader();
		dayScheduleList.clear();
		List<ScheduleVo> allSchedules = getCurrentSchedules();
		if (null != allSchedules) {
			Calendar calendar = Calendar.getInstance();
			for (ScheduleVo vo : allSchedules) {
				calendar.setTimeInMillis(vo.scheduleTime);
				if (DateUtils.isInDay(vo.scheduleTime, date)
						&& calendar.get(Calendar.HOUR_OF_DAY) >= from
						&& calendar.get(Calendar.HOUR_OF_DAY) < to){
					ScheduleAttach attach = vo.mailInfo;
					// An attachment whose mail account MailManager no longer knows is removed from
					// the schedule object itself, so the change also shows in the cache that holds
					// it.
					if(attach != null && MailManager.getInstance().getAccount(attach.mailAccount) == null){
						vo.mailInfo = null;
					}
					dayScheduleList.add(vo);
				}
			}
			Collections.sort(dayScheduleList);
			taskAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Implemented by the pager adapters; each load or cache edit hands them the schedule list with
	 * the page index it belongs to.
	 */
	public interface ScheduleDataListener{
		void onSchedulesLoaded(List<ScheduleVo> data, int position);
	}

	@Override
	public void onPageChange(int page, Calendar date) {
		// Page 1 moves to the previous month and any other value to the next; the month adapter
		// then marks the given date on the new page.
		if(page == 1){
			currentPosition -- ;
		}else{
			currentPosition ++;
		}
		viewPager.setCurrentItem(currentPosition);
		monthAdapter.setSelectedDay(currentPosition, date);
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			if(viewMode == MODE_MONTH){
				currentPosition = position;
				monthAdapter.setSelectedDay(position, selectedDate);
			}else{
				// In week mode currentPosition still holds the previous week index here, so the
				// previous week is compared with the new one.
				if(currentPosition >= 0 && currentPosition < weekList.size()
						&& weekList.get(currentPosition).year == weekList.get(position).year
						&& weekList.get(currentPosition).month == weekList.get(position).month){
				}else{
					// The week cache key changes only when the old and new week differ in year or
					// month, so the adapter is reloaded just then.
					String key = formatYearMonth(weekList.get(position).year, 
							weekList.get(position).month);
					scheduleAdapter.onSchedulesLoaded(weekScheduleMap.get(key), currentPosition);
				}
				currentPosition = position;
				weekAdapter.setSelectedDay(position,selectedDate);

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(weekList.get(position).startMillis);
				// isMonth holds when selectedDate is in the same month as the new week's first day
				// and falls on day 1 to 9; then the selection is kept even if the new week does
				// not contain it.
				boolean isMonth = selectedDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && selectedDate.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && selectedDate.get(Calendar.DATE) <10;
				if(!DateUtils.isInWeek(selectedDate,weekList.get(currentPosition)) && !isMonth){	
					// Otherwise the pager steps back one page, staying at 0 at the start, then
					// selects today if that week contains it or else the week's first day, and
					// loads that week.
					int currentWeekPos=((currentPosition-1<0)?0:--currentPosition);
					viewPager.setCurrentItem(currentWeekPos);
					currentPosition = currentWeekPos;
					boolean isToday = DateUtils.isInWeek(today,weekList.get(currentPosition));
					selectedDate = (Calendar) ((isToday)?today:weekList.get(currentPosition).startDay).clone();
					weekAdapter.setSelectedDay(currentPosition, selectedDate);
					onWeekDaySelected(weekList.get(currentPosition));
				}else{
					currentPosition = position;
					weekAdapter.setSelectedDay(position,selectedDate);
				}
				setDetailHeight(weekAdapter.getTotalHeight());
			}
			
		}
		
		@Override
		public void onPageScrolled(int positon, float percent, int pixel) {
			// percent is 0 only when the pager rests exactly on a page; during a pending
			// programmatic move the selection is reapplied each time it rests on a different page.
			if(percent == 0){
				if(pendingScroll){
					if(viewMode == MODE_MONTH){
						if(pendingPosition != positon){
							monthAdapter.setSelectedDay(positon, selectedDate);
							pendingPosition = positon;
						}
					}else{
						if(pendingPosition != positon){
							weekAdapter.setSelectedDay(positon, selectedDate);
							pendingPosition = positon;
						}
					}
				}else{
					pendingPosition = positon;
				}
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	}; 
	
	
	

	//长按删除
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(
				R.menu.delete_menu, menu);
		com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "Android_schedule_longpress");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_delete:
		    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "Android_schedule_longpress_delete_click");
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// The menu position counts list header rows, so they are subtracted to index
			// dayScheduleList.
			int mPosition = info.position - taskListView.getHeaderViewsCount();
			if((mPosition < 0 && mPosition >= dayScheduleList.size()) || dayScheduleList == null || dayScheduleList.size() <= mPosition)break;
			ScheduleVo vo = dayScheduleList.get(mPosition);
			// Type 0 leaves another's event as attender, 1 closes and deletes the user's own event
			// (ending at its time), and 2 deletes the user's own schedule.
			switch (vo.type){
			case 0:
				scheduleLoader.deleteByAttender(vo.id);
				break;
			case 1:
				scheduleLoader.confirmDeleteEvent(vo.id, vo.scheduleTime);
				break;
			case 2:
				scheduleLoader.deleteSchedule(vo.id);
				break;
			}
			break;

		default:
			break;
		}

		return super.onContextItemSelected(item);
	}
}
