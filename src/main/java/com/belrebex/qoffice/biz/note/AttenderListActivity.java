/*
 * Shows the attenders of one note in a grid. onCreate reads the task id extra and looks up the
 * cached note, then binds an adapter to an empty list. When the network is up and loadState is
 * idle, it shows a progress dialog and requests all attenders asynchronously. onAttendersLoaded
 * rereads the note from the manager's map, sorts its attender list and appends the entries to the
 * list the adapter wraps.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnevio.freeza.widget.NoGridView;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.youban.AttenderListVo;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.note.adapter.AttenderGridAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttenderListActivity extends BaseActivity {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;

    private NoGridView attenderGrid;
    private View backView;

    /**
     * Shared comparator that orders note.attenderList in place before the entries are copied into
     * the grid's list.
     */
    public static Comparator<AttenderListVo> ATTENDER_COMPARATOR = new AttenderNameComparator();

    private AttenderGridAdapter adapter;
    private List<AttenderListVo> attenders;
    private INoteManager noteManager;
    private NoteVo note;
    private long taskId;
    private int loadState = STATE_IDLE;

    public static void start(Context context, long taskId) {
        Intent i = new Intent(context, AttenderListActivity.class);
        i.putExtra("taskId", taskId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attender_list);
        noteManager = ServiceManager.getInstance().getNoteManager();
        // initData must run before initViews, because the adapter is built over the attenders list
        // that initData creates.
        initData();
        initViews();
        checkNetworkAndLoad();
    }

    private void initData() {
        // The key matches the one start puts; a launch without it yields 0.
        taskId = getIntent().getLongExtra("taskId", 0);
        note = ServiceManager.getInstance().getNoteManager()
                .getNoteListVoFromMapByKey(taskId);
        attenders = new ArrayList<AttenderListVo>();
    }

    private void initViews() {
        attenderGrid = (NoGridView) findViewById(R.id.nogridview_attender_list);
        backView = findViewById(R.id.back);

        backView.setOnClickListener(new CloseActivityClickListener(this));
        adapter = new AttenderGridAdapter(this, attenders);
        attenderGrid.setAdapter(adapter);

    }

    private void checkNetworkAndLoad() {
        if (AppHelper.isNetworkAvailable()) {
            if (loadState == STATE_IDLE) {
                loadAttenders(taskId);
            }
        } else {
            // With no network, no request is sent and the grid stays empty.
            showToast("网络连接失败，请检查");
        }
    }

    private void loadAttenders(long taskId) {
        showProgressDialog();

        noteManager.async_getAllAttenders(taskId, new AttenderListCallback(this,
                this, taskId));

    }

    final void onAttendersLoaded(long taskId) {
        note = ServiceManager.getInstance().getNoteManager().getNoteListVoFromMapByKey(taskId);
        // A missing note or attender list leaves the grid unchanged. The adapter holds this same
        // attenders list object, so adding to it and notifying redraws the grid.
        if (note != null && note.attenderList != null) {
            Collections.sort(note.attenderList, ATTENDER_COMPARATOR);
             attenders.addAll(note.attenderList);
             adapter.notifyDataSetChanged();
        }
    }

}
