/*
 * Shows a list of phone call records: all records when the page argument is 0, unreceived records
 * for any other page. Records are fetched asynchronously through the phone record manager, and the
 * callback feeds them to showRecords. showRecords replaces, sorts and redisplays the records list
 * that the adapter and the item click listeners read. The fragment registers on the EventBus in
 * onCreate and unregisters in onDestroy, and it reloads the list each time a UmeetHistoryTagEvent
 * arrives.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.im.adapter.PhoneRecordAdapter;
import com.belrebex.qoffice.biz.umeeting.bean.UmeetHistoryTagEvent;
import com.belrebex.qoffice.widget.CommonEmptyView;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneRecordFragment extends BaseFragment{
    public static final String ARG_PAGE_KEY = "ARG_PAGE";

    /**
     * The page goes into the arguments Bundle, which the framework keeps across fragment
     * recreation, and loadRecords reads it back from there.
     */
    public static PhoneRecordFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        PhoneRecordFragment fragment = new PhoneRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int page;
    private ListView listView;
    PhoneRecordAdapter adapter;
    private CommonEmptyView emptyView;
    /**
     * The adapter is built on this same list object, so the list must be changed in place; giving
     * the field a new list would leave the adapter showing the old one.
     */
    List<PhoneRecordVo> records = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.phone_record_fragment, container, false);

        listView = (ListView) rootView.findViewById(R.id.list);
        emptyView = (CommonEmptyView) rootView.findViewById(R.id.no_record_emptyview);
        listView.setEmptyView(emptyView);
        adapter = new PhoneRecordAdapter(getActivity(),records);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PhoneRecordItemClickListener(this));
        listView.setOnItemLongClickListener(new PhoneRecordItemLongClickListener(this));

        // Called after the adapter is set because showRecords calls adapter.notifyDataSetChanged
        // when the data arrives.
        loadRecords();

        return rootView;
    }

    /**
     * EventBus delivers this on the main thread, and each event reloads the current page in full.
     */
    public void onEventMainThread(UmeetHistoryTagEvent event) {
        loadRecords();
    }

    private void loadRecords() {
        // The page is read again on every load: 0 selects getAllRecord with AllRecordsCallback,
        // and any other value selects getUnreceiverRecord with UnreceivedRecordsCallback.
        page = getArguments().getInt(ARG_PAGE_KEY);

        if (page == 0) {
            ServiceManager.getInstance().getPhoneRecordManager().getAllRecord(new AllRecordsCallback(this, getActivity()));
        } else {
            ServiceManager.getInstance().getPhoneRecordManager().getUnreceiverRecord(new UnreceivedRecordsCallback(this, getActivity()));
        }
    }

    /**
     * A null list leaves the current records as they are; otherwise the contents are replaced and
     * sorted by PhoneRecordVo's natural ordering before the adapter is notified.
     */
    void showRecords(List<PhoneRecordVo> records) {
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
            Collections.sort(this.records);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
