/*
 * Shows the contents of one shared folder and handles the actions on its rows. newInstance stores
 * the folder and share type in the arguments, and onCreate reads them back, so it must run before
 * onCreateView. onCreateView builds the list and loads the folder's children through the disk
 * manager with a ShareDirListCallback. Rows drive the rest: folders are posted as an EventBus
 * event, files are opened or downloaded, and share cancellations go out as requests on the app's
 * request queue.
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

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.event.CloudDiskEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskUser;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.clouddisk.request.CancelShareDirRequest;
import com.belrebex.framework.service.clouddisk.request.CancelShareFileRequest;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskSelectDirActivity;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.qoffice.biz.clouddisk.MBaseFragment;
import com.belrebex.qoffice.biz.clouddisk.adapter.UploadListAdapter;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * One level of a shared folder: lists what it holds; sub-folders open a further level in
 * DiskShareDirActivity, files open or download, and rows can be saved to my disk or their share
 * cancelled.
 */
public class DiskShareDirFragment extends MBaseFragment implements UploadListAdapter.UploadActionListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These argument keys are shared by newInstance and onCreate, and both must use the same
     * strings.
     */
    private static final String EXTRA_DIR = "dir";
    private static final String EXTRA_SHARE_TYPE = "shareType";

    private Context context;
    private ICloudDiskManager diskManager;
    UploadListAdapter fileAdapter;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    UploadInfoVo currentDir;
    private int shareType;
    /**
     * The Handler is created with the fragment, so it posts to the looper of the thread that built
     * the fragment.
     */
    private Handler handler = new Handler();

    public static DiskShareDirFragment newInstance(UploadInfoVo dir, int shareType) {
        DiskShareDirFragment fragment = new DiskShareDirFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DIR, dir);
        args.putInt(EXTRA_SHARE_TYPE, shareType);
        fragment.setArguments(args);
        return fragment;
    }

    public UploadInfoVo getUploadInfo() {
        return currentDir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        diskManager = ServiceManager.getInstance().getCloudDiskManager();
        // This needs the arguments from newInstance. A fragment built any other way has no
        // arguments, and this line throws.
        currentDir = (UploadInfoVo) getArguments().getSerializable(EXTRA_DIR);
        shareType = getArguments().getInt(EXTRA_SHARE_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disk_list, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.list);
        fileAdapter = new UploadListAdapter(context, null, view.findViewById(R.id.no_file), shareType);
        fileAdapter.setActionListener(this);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(this);
        // refreshShares uses listView, so it must run after listView is assigned above.
        refreshShares(currentDir);
        return view;
    }

    void refreshShares(UploadInfoVo dir) {
        // Children are fetched by folder id, and results arrive through ShareDirListCallback,
        // which gets this fragment and the context.
        diskManager.getDirSubs(dir.getFileId(), new ShareDirListCallback(this, context));
        listView.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        // The reload does not start at once; ShareDirRefreshTask runs on the handler after 500 ms.
        handler.postDelayed(new ShareDirRefreshTask(this), 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiskUserShareModel share = fileAdapter.getUpload(position);
        // getUpload can return null for a position, and such taps are ignored.
        if (share == null) {
            return;
        }
        if (share.isDir()) {
            // Folders are not opened here. An event of type 5 is posted, carrying the folder
            // converted to an UploadInfoVo and this fragment, and its subscriber opens the next
            // level.
            CloudDiskEvent event = new CloudDiskEvent();
            event.type = 5;
            event.fileInfo = DiskFileUtils.toUploadInfoFromUserShare(share);
            event.shareDirFragment = this;
            EventBus.getDefault().post(event);
        } else {
            openShare(share);
        }
    }

    private void openShare(DiskUserShareModel share) {
        // When the check on id, name and size passes, the file opens from the download directory
        // joined with its unique name. Otherwise the download screen starts for the share.
        if (DiskFileUtils.isFileWithSizeLong(share.getObjectId(), share.getObjectName(), share.getObjectSize())) {
            ChoiceopenFileAppActivity.startForLocalFile(context, ChoiceopenFileAppActivity.TYPE_MAIL_CHAT_DISK,
                    FileSizeFormatter.getDownloadDir() + share.getUniqueName(), share.getObjectName(), share.getObjectSize());
        } else {
            DownloadActivity.startWithUserShare(context, share);
        }
    }

    @Override
    public void onAction(int action, int index, DiskUserShareModel share) {
        // action is the id of the tapped view, and ids not listed here are ignored.
        switch (action) {
            case R.id.disk_item_action4:
                cancelShare(share);
                break;
            case R.id.disk_item_save_lay:
                // The picker takes a list, so the single share is wrapped in a one-element list
                // and passed with this fragment and the save type.
                ArrayList<UploadInfoVo> infos = new ArrayList<>();
                infos.add(DiskFileUtils.toUploadInfoFromUserShare(share));
                DiskSelectDirActivity.startForUpload(getActivity(), this, infos,
                        DiskSelectDirActivity.TYPE_SAVE_FILE);
                break;
            case R.id.disk_item_download_lay1:
            case R.id.disk_item_download_lay2:
                openShare(share);
                break;
        }
    }

    /**
     * Folder shares are cancelled per recipient: a folder shared with three users sends three
     * requests, each with its own listeners, and a null or empty recipient list sends nothing. A
     * file share is cancelled by one request keyed by object id and shared time. Its listeners
     * only show a toast and do not reload the list.
     */
    private void cancelShare(DiskUserShareModel share) {
        if (share.isDir()) {
            if (share.getToUser() == null) {
                return;
            }
            for (DiskUser user : share.getToUser()) {
                AppRuntime.getInstance().addRequest(new CancelShareDirRequest(share.getObjectId(), user.getId(),
                        new ShareCancelResponseListener(this), new ShareCancelFailureListener(this)));
            }
        } else {
            AppRuntime.getInstance().addRequest(new CancelShareFileRequest(share.getObjectId(), share.getSharedTime(),
                    new ShareDirFileCancelSuccessListener(this), new ShareDirFileCancelErrorListener(this)));
        }
    }
}
