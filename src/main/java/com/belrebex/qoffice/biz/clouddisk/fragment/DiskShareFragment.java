/*
 * Shows the share list in a pull-to-refresh view and answers taps and row buttons. Listing goes
 * through the manager's getMyShare, or through getMyShareFromNet on refresh, each time with a
 * ShareListCallback holding this fragment. updateView re-enables the list and stops the spinner,
 * and showError does the same before its toast. Taps branch on the kind of row: the company folder
 * and other folders open their own screens, while files open from the device or through the
 * download screen. Cancelling a share is sent as network requests through AppRuntime.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.event.RefreshEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskUser;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.clouddisk.request.CancelShareDirRequest;
import com.belrebex.framework.service.clouddisk.request.CancelShareFileRequest;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskSelectDirActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskShareDirActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskShareOrgActivity;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.qoffice.biz.clouddisk.MBaseFragment;
import com.belrebex.qoffice.biz.clouddisk.adapter.ShareListAdapter;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import java.util.ArrayList;

/**
 * The share page of the disk: the files and folders I shared and those shared with me, with the
 * company folder on top for company users. Rows open, download, save to my disk, or cancel my
 * share.
 */
public class DiskShareFragment extends MBaseFragment implements ShareListAdapter.ShareActionListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private ICloudDiskManager diskManager;
    ShareListAdapter adapter;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    ListDialog sortDialog;

    /**
     * Pull-to-refresh posts a delayed DiskShareRefreshTask on this handler, and a RefreshEvent
     * sends it an empty message 0.
     */
    private Handler refreshHandler = new DiskShareRefreshHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        diskManager = ServiceManager.getInstance().getCloudDiskManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disk_list, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.list);
        adapter = new ShareListAdapter(context, null, view.findViewById(R.id.no_file));
        adapter.setActionListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadShares();
        return view;
    }

    /**
     * Reads the list through getMyShare; refresh calls getMyShareFromNet instead, and both answer
     * to a ShareListCallback for this fragment.
     */
    void loadShares() {
        diskManager.getMyShare(new ShareListCallback(this));
    }

    /**
     * A new share arrived: the list is fetched from the server rather than the local copy.
     */
    public void refresh() {
        diskManager.getMyShareFromNet(new ShareListCallback(this));
    }

    /**
     * Lists again through loadShares, so the server is not asked directly.
     */
    public void update() {
        loadShares();
    }

    /**
     * Undoes what onRefresh set: the list accepts taps again and the spinner stops.
     */
    void updateView() {
        listView.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void sort() {
        sortDialog = new ListDialog(context, "", getResources().getStringArray(R.array.disk_sort_menu),
                new DiskShareSortClickListener(this));
        sortDialog.show();
    }

    void showError(String message) {
        // The list is unlocked even when the message is empty, so a failed load that reports here
        // does not leave it disabled.
        updateView();
        if (!TextUtils.isEmpty(message)) {
            showToast5(message);
        }
    }

    @Override
    public void onRefresh() {
        // Taps stay blocked until updateView re-enables the list.
        listView.setEnabled(false);
        refreshHandler.postDelayed(new DiskShareRefreshTask(this), 500);
    }

    public void onEventMainThread(RefreshEvent event) {
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiskUserShareModel share = adapter.getShare(position);
        if (share == null) {
            return;
        }
        UploadInfoVo info = DiskFileUtils.toUploadInfoFromUserShare(share);
        // The company folder is checked before the general folder case, and its UploadInfoVo is
        // flagged as an org folder before DiskShareOrgActivity opens.
        if (share.isOrdDir()) {
            info.setIsOrgDir(true);
            DiskShareOrgActivity.start(context, info);
        } else if (share.isDir()) {
            DiskShareDirActivity.start(context, info);
        } else {
            openShare(share);
        }
    }

    private void openShare(DiskUserShareModel share) {
        // The local path joins the download directory and the share's unique name; it is used only
        // when the check below finds the file.
        String localPath = FileSizeFormatter.getDownloadDir() + share.getUniqueName();
        if (DiskFileUtils.isFileWithSizeLong(share.getObjectId(), share.getObjectName(), share.getObjectSize())) {
            ChoiceopenFileAppActivity.startForLocalFile(context, ChoiceopenFileAppActivity.TYPE_MAIL_CHAT_DISK,
                    localPath, share.getObjectName(), share.getObjectSize());
        } else {
            DownloadActivity.startWithUserShare(context, share);
        }
    }

    @Override
    public void onAction(int action, int index, DiskUserShareModel share) {
        switch (action) {
            // Action 4 cancels my share. The save button opens the folder picker in save mode with
            // the one converted item.
            case R.id.disk_item_action4:
                cancelShare(share);
                break;
            case R.id.disk_item_save_lay:
                ArrayList<UploadInfoVo> infos = new ArrayList<>();
                infos.add(DiskFileUtils.toUploadInfoFromUserShare(share));
                DiskSelectDirActivity.startForUpload(getActivity(), this, infos,
                        DiskSelectDirActivity.TYPE_SAVE_FILE);
                break;
            // Both download buttons behave like a tap on the file, while a retry always goes
            // straight to the download screen.
            case R.id.disk_item_download_lay1:
            case R.id.disk_item_download_lay2:
                openShare(share);
                break;
            case R.id.re_upload:
                DownloadActivity.startWithUserShare(context, share);
                break;
        }
    }

    /**
     * A file share is cancelled as a whole; a folder share is cancelled for each user it went to.
     */
    private void cancelShare(DiskUserShareModel share) {
        // info is built once and handed to every success listener, so each cancelled recipient is
        // reported against the same item.
        UploadInfoVo info = DiskFileUtils.toUploadInfoFromUserShare(share);
        if (share.isDir()) {
            // A folder share with no recipient list sends nothing.
            if (share.getToUser() == null) {
                return;
            }
            // One CancelShareDirRequest is sent per recipient, so a folder shared with 3 users
            // sends 3 requests.
            for (DiskUser user : share.getToUser()) {
                AppRuntime.getInstance().addRequest(new CancelShareDirRequest(share.getObjectId(), user.getId(),
                        new ShareRemoveSuccessListener(this, info), new ShareRemoveErrorListener(this)));
            }
        } else {
            // A file share is identified by its object id together with the time it was shared.
            AppRuntime.getInstance().addRequest(new CancelShareFileRequest(share.getObjectId(), share.getSharedTime(),
                    new ShareCancelSuccessListener(this, info), new ShareCancelErrorListener(this)));
        }
    }
}
