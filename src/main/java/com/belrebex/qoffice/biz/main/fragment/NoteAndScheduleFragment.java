/*
 * Hosts a two-page pager of notes and schedule, with a toolbar whose option group swaps to match
 * the selected page. The pager adapter records each page fragment in pageFragments by position, so
 * toolbar clicks can call the note or schedule page directly; a click that arrives before that
 * page exists does nothing. EventBus events switch tabs, rename the note tab and update the
 * schedule toolbar's today and month or week controls. Registration follows the view: sticky in
 * onCreateView, removed in onDestroyView.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrebex.framework.event.CalendarModeEvent;
import com.belrebex.framework.event.NoteTabTitleEvent;
import com.belrebex.framework.event.ScheduleVisibilityEvent;
import com.belrebex.framework.event.SwitchTabEvent;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteAndScheduleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Page positions in the pager, also the keys of pageFragments; they must match the order of
     * the adapter's titles.
     */
    public static final int TAB_NOTE = 0;
    public static final int TAB_SCHEDULE = 1;

    private View rootView;
    private FontIcon createNoteIcon;
    private FontIcon siftNoteIcon;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Option groups for the two pages, swapped by selectTab.
     */
    public RelativeLayout scheduleOptionContainer;
    public RelativeLayout noteOptionContainer;
    private FontIcon createScheduleIcon;

    /**
     * Relabeled by CalendarModeEvent.
     */
    public FontIcon switchMonthWeekIcon;
    public View todayView;

    private NoteTabPagerAdapter tabPagerAdapter;
    /**
     * Page fragments by position, filled by getItem and by instantiateItem.
     */
    private Map<Integer,Fragment> pageFragments = new HashMap<Integer, Fragment>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_notedate_fragment,null,false);
        initViews();
        // Sticky registration delivers the last posted sticky event of each subscribed type at
        // once, so a tab switch posted before this view existed still applies. It comes after
        // initViews because the handlers touch the views.
        EventBus.getDefault().registerSticky(this);
        return rootView;
    }

    private void initViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        createNoteIcon = (FontIcon) rootView.findViewById(R.id.create_new_note);
        createNoteIcon.setOnClickListener(this);
        siftNoteIcon = (FontIcon) rootView.findViewById(R.id.sift_note);
        siftNoteIcon.setOnClickListener(this);

        scheduleOptionContainer = (RelativeLayout) rootView.findViewById(R.id.schedule_option_container);
        noteOptionContainer = (RelativeLayout) rootView.findViewById(R.id.note_option_container);
        createScheduleIcon = (FontIcon) rootView.findViewById(R.id.create_new_schedule);
        createScheduleIcon.setOnClickListener(this);
        switchMonthWeekIcon = (FontIcon) rootView.findViewById(R.id.switch_month_week);
        switchMonthWeekIcon.setOnClickListener(this);
        todayView = rootView.findViewById(R.id.today);
        todayView.setOnClickListener(this);

        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        tabPagerAdapter = new NoteTabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);
        // With two pages, a limit of 1 keeps both pages alive, so both map entries stay valid.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        // Set after setupWithViewPager so that this listener is the one handling tab taps.
        tabLayout.setOnTabSelectedListener(new NoteAndScheduleTabListener(this));

    }

     /**
      * Moves the pager and shows the matching option group; a position other than 0 or 1 moves the
      * pager but leaves both groups unchanged.
      */
     final void selectTab(int position) {
        this.viewPager.setCurrentItem(position);
        if (position == TAB_NOTE){
            noteOptionContainer.setVisibility(View.VISIBLE);
            scheduleOptionContainer.setVisibility(View.GONE);
        }else if (position == TAB_SCHEDULE){
            noteOptionContainer.setVisibility(View.GONE);
            scheduleOptionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two fixed pages; the count comes from the titles list.
     */
    private class NoteTabPagerAdapter extends FragmentPagerAdapter{

        private List<String> titles = new ArrayList<>();

        public NoteTabPagerAdapter(FragmentManager fm) {
            super(fm);
            titles.add(getString(R.string.note));
            titles.add(getString(R.string.schedule_title_with_spaces));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than TAB_NOTE gets a ScheduleFragment.
            BaseFragment fragment = null;
            if (position == TAB_NOTE){
                fragment = NoteFragment.newInstance();
            }else {
                fragment = ScheduleFragment.newInstance();
            }
            // Called only when the fragment manager has no saved page. After a restore, pages come
            // back without passing through here, and instantiateItem stores them in the map.
            pageFragments.put(position,fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds when one exists, so the map
            // always tracks the live instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            pageFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }

    /**
     * The today shortcut is shown only while event.visible is true.
     */
    public void onEvent(ScheduleVisibilityEvent event) {
        if (event.visible) {
            todayView.setVisibility(View.VISIBLE);
        } else {
            todayView.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 sets the icon_font_yue glyph, mode 2 icon_font_zhou; any other mode leaves the icon
     * unchanged.
     */
    public void onEvent(CalendarModeEvent event) {
        if (event.mode == 1) {
            switchMonthWeekIcon.setText(getString(R.string.icon_font_yue));
        }
        if (event.mode == 2) {
            switchMonthWeekIcon.setText(getString(R.string.icon_font_zhou));
        }
    }

    public void onEventMainThread(SwitchTabEvent event){
        selectTab(event.position);
    }

    /**
     * Only the first tab is renamed; a type other than 0, 1 or 2 keeps its text.
     */
    public void onEventMainThread(NoteTabTitleEvent event){
        switch (event.type){
            case 0:
                tabLayout.getTabAt(0).setText(getString(R.string.note));
                break;
            case 1:
                tabLayout.getTabAt(0).setText(getString(R.string.events_to_me));
                break;
            case 2:
                tabLayout.getTabAt(0).setText(getString(R.string.events_to_others));
                break;
        }
        tabLayout.setMeasureAllChildren(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_new_note:
                MobclickAgent.onEvent(getActivity(), "list_newuban_click");
                DataClick.onEvent(202);
                AddNewNoteActivity.startActivity(getActivity());
                break;
            case R.id.sift_note:
                // Toggles the note page's filter only once page 0 has been created.
                if(pageFragments.get(0) != null)
                    ((NoteFragment)pageFragments.get(0)).toggleFilterPopup();
                break;
            case R.id.create_new_schedule:
                // The analytics events fire even when the schedule page is missing and nothing
                // opens.
                MobclickAgent.onEvent(getActivity(), "newschedule_click");
                DataClick.onEvent(225);
                if(pageFragments.get(NoteAndScheduleFragment.TAB_SCHEDULE) != null) {
                    ScheduleFragment scheduleFragment = (ScheduleFragment) pageFragments.get(NoteAndScheduleFragment.TAB_SCHEDULE);
                    // The new schedule starts from the schedule page's selected date and its month
                    // or week mode.
                    AddOrShowScheduleActivity2.startWithTime(getActivity(), scheduleFragment.getSelectedCalendar(),
                            scheduleFragment.isMonthSelected());
                }
                break;
            case R.id.switch_month_week:
                if(pageFragments.get(NoteAndScheduleFragment.TAB_SCHEDULE) != null)
                    ((ScheduleFragment)pageFragments.get(NoteAndScheduleFragment.TAB_SCHEDULE)).toggleViewMode();
                break;
            case R.id.today:
                if(pageFragments.get(NoteAndScheduleFragment.TAB_SCHEDULE) != null)
                    ((ScheduleFragment)pageFragments.get(NoteAndScheduleFragment.TAB_SCHEDULE)).goToToday();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view, so events do not reach views that are already gone and
        // the next onCreateView can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally unregisters first; the check stops a second unregister here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
