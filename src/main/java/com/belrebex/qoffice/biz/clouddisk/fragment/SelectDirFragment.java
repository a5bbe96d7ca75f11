/*
 * Shows one folder level of the disk and reports taps through EventBus. newInstance stores the
 * folder and the dirOnly flag as arguments, and onCreate reads them back. onCreateView then builds
 * the list and asks the disk manager for the folder's entries through SelectDirDataCallback, which
 * gets this fragment. Each tap may record the tapped folder in currentDir before the event is
 * posted, so a subscriber that reads getDirInfo or getCurrentDir sees the new folder.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.framework.event.CloudDiskEvent;
import com.belrebex.framework.event.DiskEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.MBaseFragment;
import com.belrebex.qoffice.biz.clouddisk.adapter.UploadHomeAdapter;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of my disk in a picker: with dirOnly it lists folders only, to choose where files go
 * (DiskSelectDirActivity); otherwise it lists files too, to pick one to send in a chat
 * (SelectFileForIMActivity). Its host shows the folder opened from here as the next level and
 * reads it back through getDirInfo and getCurrentDir.
 */
public class SelectDirFragment extends MBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument keys: newInstance writes under them and onCreate reads them back.
     */
    private static final String EXTRA_DIR = "dir";
    private static final String EXTRA_DIR_ONLY = "dirOnly";

    UploadHomeAdapter adapter;
    private UploadInfoVo uploadInfo;
    /**
     * Changes only when a folder row is tapped, so it stays null until the first such tap. Tapping
     * a file leaves the last folder in place.
     */
    private UploadInfoVo currentDir;
    private boolean dirOnly;

    /**
     * A null dir stands for the top level: onCreateView then asks for the entries with a null file
     * id.
     */
    public static SelectDirFragment newInstance(UploadInfoVo dir, boolean dirOnly) {
        SelectDirFragment fragment = new SelectDirFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DIR, dir);
        args.putBoolean(EXTRA_DIR_ONLY, dirOnly);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The folder last opened from this level.
     */
    public UploadInfoVo getDirInfo() {
        return currentDir;
    }

    /**
     * Returns the same field as getDirInfo.
     */
    public UploadInfoVo getCurrentDir() {
        return currentDir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance, or getArguments() is null here. These
        // fields are set before onCreateView uses them.
        uploadInfo = (UploadInfoVo) getArguments().getSerializable(EXTRA_DIR);
        dirOnly = getArguments().getBoolean(EXTRA_DIR_ONLY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disk_select_dir, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        // The adapter starts with no data and is filled only when the request answers.
        adapter = new UploadHomeAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        // The empty view shows while the adapter has no rows, which includes the time before the
        // entries arrive.
        listView.setEmptyView(view.findViewById(R.id.no_file));
        listView.setOnItemClickListener(this);
        // The request is asynchronous, so this method returns before any entry is loaded.
        ServiceManager.getInstance().getCloudDiskManager().getDirSubs(uploadInfo == null ? null : uploadInfo.getFileId(),
                new SelectDirDataCallback(this, getActivity()));
        return view;
    }

    /**
     * Only finished entries can be chosen; in dirOnly mode only folders.
     */
    List<UploadInfoVo> filterDirs(List<UploadInfoVo> infos) {
        // Always returns a new list, empty for null input. For example, with dirOnly set, a
        // finished folder, a finished file and an unfinished folder give a list holding only the
        // finished folder.
        List<UploadInfoVo> result = new ArrayList<>();
        if (infos != null) {
            for (UploadInfoVo info : infos) {
                if (info.getState() == UploadInfoVo.SUCCESS && (!dirOnly || info.isDir())) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UploadInfoVo info = (UploadInfoVo) parent.getAdapter().getItem(position);
        if (info == null) {
            return;
        }
        // currentDir is set before the event is posted, so subscribers that read it see the tapped
        // folder.
        if (info.isDir()) {
            currentDir = info;
        }
        // Both events carry code 3, the tapped entry and this fragment. Only the event class and
        // its field names differ between the two modes.
        if (dirOnly) {
            CloudDiskEvent event = new CloudDiskEvent();
            event.type = 3;
            event.fileInfo = info;
            event.selectDirFragment = this;
            EventBus.getDefault().post(event);
        } else {
            DiskEvent event = new DiskEvent();
            event.action = 3;
            event.fileInfo = info;
            event.fragment = this;
            EventBus.getDefault().post(event);
        }
    }
}
