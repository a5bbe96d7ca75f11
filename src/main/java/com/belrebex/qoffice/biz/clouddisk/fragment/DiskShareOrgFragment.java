/*
 * Lists one level of a company folder and opens whatever is tapped. The folder comes from the
 * arguments set by newInstance and is read in onCreate, which expects them to be present.
 * onCreateView loads the folder with getOriShare and a DiskShareOrgDataCallback that holds this
 * fragment. A tapped folder is announced as a CloudDiskEvent carrying this fragment, and a tapped
 * file opens from the device or through the download screen. toUploadInfo turns a row into the
 * UploadInfoVo that both the event and the folder picker take.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.framework.event.CloudDiskEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskSelectDirActivity;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.qoffice.biz.clouddisk.MBaseFragment;
import com.belrebex.qoffice.biz.clouddisk.adapter.ShareAdapter;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * One level of the company folder: sub-folders open a further level in DiskShareOrgActivity,
 * files open or download, and rows can be saved to my disk.
 */
public class DiskShareOrgFragment extends MBaseFragment implements ShareAdapter.OnItemActionListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String EXTRA_FOLDER = "folder";

    private Context context;
    private ICloudDiskManager diskManager;
    ShareAdapter adapter;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    UploadInfoVo currentFolder;
    /**
     * Handler on the looper of the thread that builds the fragment; it only runs the delayed
     * refresh task.
     */
    private Handler handler = new Handler();

    public static DiskShareOrgFragment newInstance(UploadInfoVo folder) {
        DiskShareOrgFragment fragment = new DiskShareOrgFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FOLDER, folder);
        fragment.setArguments(args);
        return fragment;
    }

    public UploadInfoVo getUploadInfo() {
        return currentFolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        diskManager = ServiceManager.getInstance().getCloudDiskManager();
        // Unlike DiskHomeFragment, there is no root case here: the arguments and a non-null folder
        // are expected, because loadData reads the folder's file id.
        currentFolder = (UploadInfoVo) getArguments().getSerializable(EXTRA_FOLDER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disk_list, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.list);
        adapter = new ShareAdapter(context, null, view.findViewById(R.id.no_file));
        adapter.setActionListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadData(currentFolder);
        return view;
    }

    void loadData(UploadInfoVo folder) {
        // Requests the company share listing for this folder by its file id.
        diskManager.getOriShare(folder.getFileId(), new DiskShareOrgDataCallback(this));
    }

    @Override
    public void onRefresh() {
        // Taps are blocked during the 500 ms wait before DiskShareOrgRefreshTask runs.
        listView.setEnabled(false);
        handler.postDelayed(new DiskShareOrgRefreshTask(this), 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiskOrgShareModel model = adapter.getModel(position);
        if (model == null) {
            return;
        }
        if (DiskFileUtils.isDirectoryShare(model)) {
            CloudDiskEvent event = new CloudDiskEvent();
            // Type 6 events carry the sub-folder and carry this fragment as shareOrgFragment.
            event.type = 6;
            event.fileInfo = toUploadInfo(model);
            event.shareOrgFragment = this;
            EventBus.getDefault().post(event);
        } else {
            openFile(model);
        }
    }

    private void openFile(DiskOrgShareModel model) {
        // A local copy is looked up by id and name. If one is found, it opens from the download
        // directory under the row's unique name, with a null size sent as 0.
        if (DiskFileUtils.fileExists(model.getId(), model.getName())) {
            ChoiceopenFileAppActivity.startForLocalFile(context, ChoiceopenFileAppActivity.TYPE_MAIL_CHAT_DISK,
                    FileSizeFormatter.getDownloadDir() + model.getUniqueName(), model.getName(),
                    model.getFileSize() == null ? 0 : model.getFileSize());
        } else {
            DownloadActivity.startWithOrgShare(context, model);
        }
    }

    @Override
    public void onItemAction(int id, int position, DiskOrgShareModel model) {
        switch (id) {
            // Saving sends the one row to the folder picker in folder-save mode, to be copied into
            // my disk.
            case R.id.disk_item_save_lay:
                ArrayList<UploadInfoVo> infos = new ArrayList<>();
                infos.add(toUploadInfo(model));
                DiskSelectDirActivity.startForUpload(getActivity(), this, infos, DiskSelectDirActivity.TYPE_SAVE_FOLDER);
                break;
            case R.id.disk_item_download_lay1:
            case R.id.disk_item_download_lay2:
                openFile(model);
                break;
        }
    }

    /**
     * Copies the id, name, type, size, MIME type, parent folder and namespace; a null size becomes
     * 0, and all other fields keep the values of a new UploadInfoVo.
     */
    private UploadInfoVo toUploadInfo(DiskOrgShareModel model) {
        UploadInfoVo info = new UploadInfoVo();
        info.setFileId(model.getId());
        info.setFileName(model.getName());
        info.setType(model.getType());
        info.setFileSize(model.getFileSize() == null ? 0 : model.getFileSize());
        info.setFileMimeType(model.getMimeType());
        info.setFileSuperDirId(model.getParentDirId());
        info.setFileNamespace(model.getNamespace());
        return info;
    }
}
