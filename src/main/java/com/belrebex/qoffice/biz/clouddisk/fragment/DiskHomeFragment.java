/*
 * Shows one folder of the personal cloud disk in a pull-to-refresh list and turns row taps, row
 * buttons and the host activity's menu into cloud disk manager calls, dialogs and other screens.
 * The folder is set in the arguments by newInstance and read in onCreate, so onCreateView can list
 * it straight away through loadFiles. Every listing goes through getDirSubs with a callback that
 * holds this fragment. Screens started for a result report back in onActivityResult, which
 * uploads, shares, or lists the folder again. shareFile must have set sharingInfo before the
 * contact picker returns, and finishedCount and failedCount hold the tallies of one batch delete.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.belrebex.framework.event.CloudDiskEvent;
import com.belrebex.framework.event.RefreshEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.request.ShareDirRequest;
import com.belrebex.framework.service.clouddisk.request.ShareFileRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.CreateFolderActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskHomeActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskSelectDirActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.qoffice.biz.clouddisk.MBaseFragment;
import com.belrebex.qoffice.biz.clouddisk.adapter.DiskFileListAdapter;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.selector.MultiVideoSelectorActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the personal cloud disk: lists its files and folders, opens them, and runs the
 * row actions (download, rename, move, share, delete, send by mail), the more menu of
 * DiskHomeActivity (upload, new folder, edit, sort) and, in edit mode, moving and deleting the
 * checked rows together.
 */
public class DiskHomeFragment extends MBaseFragment implements DiskHomeActivity.ActionListener,
        DiskFileListAdapter.OnItemActionListener, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the folder and onCreate reads it back.
     */
    private static final String EXTRA_DIR = "dir";
    /**
     * Request codes that onActivityResult tells apart from the codes of the other screens handled
     * in the same switch.
     */
    static final int REQUEST_PICTURE = 10001;
    static final int REQUEST_VIDEO = 10004;
    static final int REQUEST_SHARE_PERSON = 9999;

    Context context;
    ICloudDiskManager diskManager;
    DiskFileListAdapter adapter;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    private View editBar;

    /**
     * The folder this fragment lists; null for the root.
     */
    UploadInfoVo currentDir;
    /**
     * Only the root shows the intro files, which stay on top whatever the sort.
     */
    boolean rootDir;
    /**
     * The row whose share menu was opened last; shareToUsers reads it when the contact picker
     * returns, so it must outlive the dialog.
     */
    private UploadInfoVo sharingInfo;

    /**
     * menuDialog is reused for both the upload menu and the share menu, so it holds whichever of
     * the two was shown last.
     */
    ListDialog menuDialog;
    ListDialog fileMenuDialog;
    ListDialog sortDialog;

    /**
     * Tallies for one batch delete. deleteAll zeroes them before any request goes out, and
     * checkBatchFinished zeroes them again when the batch ends.
     */
    int finishedCount;
    int failedCount;

    /**
     * Pull-to-refresh posts a delayed task on this handler, and a RefreshEvent sends it an empty
     * message 0.
     */
    private Handler refreshHandler = new DiskHomeRefreshHandler(this);

    /**
     * Puts the folder in the arguments, which the framework keeps when it re-creates the fragment;
     * passing null makes this the root.
     */
    public static DiskHomeFragment newInstance(UploadInfoVo dir) {
        DiskHomeFragment fragment = new DiskHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DIR, dir);
        fragment.setArguments(args);
        return fragment;
    }

    public void setRootDir(boolean rootDir) {
        this.rootDir = rootDir;
    }

    public UploadInfoVo getDirInfo() {
        return currentDir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is taken once as the Context and reused for every dialog, for the adapter
        // and for each screen this fragment launches.
        context = getActivity();
        diskManager = ServiceManager.getInstance().getCloudDiskManager();
        // With no arguments, currentDir stays null and the fragment acts as the root folder.
        if (getArguments() != null) {
            currentDir = (UploadInfoVo) getArguments().getSerializable(EXTRA_DIR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disk_list, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.list);
        editBar = view.findViewById(R.id.edit_bar);
        view.findViewById(R.id.edit_move).setOnClickListener(this);
        view.findViewById(R.id.edit_delete).setOnClickListener(this);
        // The adapter starts with no data and is given the no_file view that belongs to this
        // layout.
        adapter = new DiskFileListAdapter(context, null, view.findViewById(R.id.no_file));
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The first listing is requested only once the adapter exists, because the list callbacks
        // fill this adapter.
        loadFiles(currentDir);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host's action listener is pointed back at this fragment on every resume, so when
        // folder fragments are stacked, the menu acts on the one shown last.
        if (getActivity() instanceof DiskHomeActivity) {
            ((DiskHomeActivity) getActivity()).setActionListener(this);
        }
    }

    /**
     * Lists the folder; at the root the intro files are fetched too, which the manager caches for
     * the adapter.
     */
    void loadFiles(UploadInfoVo dir) {
        // At the root (null dir), the intro files are requested as a separate call before the
        // listing itself.
        if (dir == null) {
            diskManager.getIntroVideo(new DiskHomeFileCallback(this));
        }
        // The root is requested with a null id. The callback is given dir together with this
        // fragment and the context.
        diskManager.getDirSubs(dir == null ? null : dir.getFileId(), new DiskHomeListLoadCallback(this, context, dir));
    }

    public void refresh(UploadInfoVo dir) {
        // A null argument reloads this fragment's own folder: refresh(null) with currentDir F
        // lists F again.
        loadFiles(dir == null ? currentDir : dir);
    }

    @Override
    public void onRefresh() {
        // The list stays disabled while the refresh is pending; DiskHomeRefreshTask runs on
        // refreshHandler after 500 ms.
        listView.setEnabled(false);
        refreshHandler.postDelayed(new DiskHomeRefreshTask(this), 500);
    }

    /**
     * A transfer screen that closes asks for the rows to be redrawn with their new state.
     */
    public void onEventMainThread(RefreshEvent event) {
        // Only an empty message 0 is sent; the handler does the redraw.
        refreshHandler.sendEmptyMessage(0);
    }

    public boolean isEditing() {
        // This is false until onCreateView has created the adapter.
        return adapter != null && adapter.isEditMode();
    }

    public void setEditing(boolean editing) {
        // Calls made before the view exists are ignored, so editBar is never touched while it is
        // still null.
        if (adapter == null) {
            return;
        }
        adapter.setEditMode(editing);
        // The edit bar with the move and delete buttons is visible only in edit mode.
        editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    public void cancelEditing() {
        setEditing(false);
    }

    public void showError(String message) {
        // A null or empty message is dropped without a toast.
        if (!TextUtils.isEmpty(message)) {
            showToast5(message);
        }
    }

    @Override
    public void onAction(int id) {
        switch (id) {
            case R.id.action_upload:
                menuDialog = new ListDialog(context, getString(R.string.disk_upload2),
                        getResources().getStringArray(R.array.disk_add_menu), new DiskHomeAddMenuClickListener(this));
                menuDialog.show();
                break;
            case R.id.action_newdir:
                // At the root, the parent path is empty and the id is the account's top directory,
                // as getDirId returns.
                CreateFolderActivity.startCreateFromFragment(getActivity(), this,
                        currentDir == null ? "" : currentDir.getFilePath(), getDirId());
                break;
            case R.id.action_edit:
                // Edit mode turns row taps into check toggles. setTitleMode(false) switches the
                // title bar, and a finished batch delete or move switches it back with true.
                setEditing(true);
                ((DiskHomeActivity) getActivity()).setTitleMode(false);
                break;
            case R.id.action_sort:
                sortDialog = new ListDialog(context, "", getResources().getStringArray(R.array.disk_sort_menu),
                        new DiskHomeSortMenuClickListener(this));
                sortDialog.show();
                break;
        }
    }

    /**
     * The root has no UploadInfoVo, so its id comes from the account's top directory. Uploads and
     * new folders use this id, while listing passes null instead.
     */
    private String getDirId() {
        return currentDir == null ? AccountManager.getInstance().getTopDirId() : currentDir.getFileId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UploadInfoVo info = adapter.getItemAt(position);
        // Positions for which the adapter returns no item are ignored.
        if (info == null) {
            return;
        }
        // Edit mode comes first, so a tap on a folder only toggles its check and does not open it.
        if (adapter.isEditMode()) {
            adapter.toggleCheck(position);
            adapter.notifyDataSetChanged();
        } else if (info.isDir()) {
            openDir(info);
        } else {
            openFile(info);
        }
    }

    /**
     * My own folders open inside the home page; folders shared with me open in the share browser.
     */
    private void openDir(UploadInfoVo info) {
        CloudDiskEvent event = new CloudDiskEvent();
        // An isShareFile() value of 0 means the folder is my own and gives event type 1; any other
        // value gives type 2. The event also carries this fragment as dirFragment.
        event.type = info.isShareFile() == 0 ? 1 : 2;
        event.fileInfo = info;
        event.dirFragment = this;
        EventBus.getDefault().post(event);
    }

    /**
     * A downloaded copy opens at once; anything else goes through the download screen.
     */
    private void openFile(UploadInfoVo info) {
        if (DiskFileUtils.isFileDownloaded(info)) {
            // The local copy opens in the mail, chat and disk chooser, which is given the current
            // user's id and the cloud file's id and size.
            ChoiceopenFileAppActivity.startForDiskFile(context, ChoiceopenFileAppActivity.TYPE_MAIL_CHAT_DISK,
                    DiskFileUtils.getLocalFilePath(info), AccountManager.getInstance().getUserId(),
                    info.getFileName(), info.getFileId(), info.getFileSize());
        } else {
            DownloadActivity.startWithUpload(context, DownloadActivity.TYPE_UPLOAD, info);
        }
    }

    @Override
    public void onItemAction(int actionId, int pos, UploadInfoVo info) {
        switch (actionId) {
            // Action 1 opens a file that is already on the device. Otherwise it marks the row
            // DOWNLOAD_START before the download starts and redraws, so the row shows the new
            // state at once.
            case R.id.disk_item_action1:
                if (DiskFileUtils.isFileDownloaded(info)) {
                    openFile(info);
                } else {
                    info.setState(UploadInfoVo.DOWNLOAD_START);
                    diskManager.downloadFile(info, new DiskHomeDownloadCallback(this, info));
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.disk_item_action2:
                CreateFolderActivity.startRename(context, this, info, info.getFileName());
                break;
            // Action 3 depends on the row: a folder is offered for moving on its own, a downloaded
            // file is sent by mail only, and a file not yet downloaded goes to the download screen
            // first.
            case R.id.disk_item_action3:
                if (info.isDir()) {
                    ArrayList<UploadInfoVo> infos = new ArrayList<>();
                    infos.add(info);
                    DiskSelectDirActivity.startForUpload(getActivity(), this, infos, DiskSelectDirActivity.TYPE_MOVE_FILE);
                } else if (DiskFileUtils.isFileDownloaded(info)) {
                    ChoiceopenFileAppActivity.startForLocalFile(context, ChoiceopenFileAppActivity.TYPE_MAIL_ONLY,
                            DiskFileUtils.getLocalFilePath(info), info.getFileName(), info.getFileSize());
                } else {
                    DownloadActivity.startWithUpload(context, DownloadActivity.TYPE_UPLOAD, info);
                }
                break;
            case R.id.disk_item_action4:
                shareFile(info);
                break;
            case R.id.disk_item_action5:
                // Action 5 renames a folder, or opens the file menu for a file, whose choices are
                // handled for that row.
                if (info.isDir()) {
                    CreateFolderActivity.startRename(context, this, info, info.getFileName());
                } else {
                    fileMenuDialog = new ListDialog(context, info.getFileName(),
                            getResources().getStringArray(R.array.disk_file_menu), new DiskHomeFileMenuClickListener(this, info));
                    fileMenuDialog.show();
                }
                break;
            case R.id.re_upload:
                // When isUploadOrDownload() returns 1, the upload is restarted by the manager with
                // no callback; any other value retries the download with its own callback. Either
                // way, the state is set before the call and the list is redrawn afterwards.
                if (info.isUploadOrDownload() == 1) {
                    info.setState(UploadInfoVo.UPLOAD_START);
                    diskManager.reUploadFile(info);
                } else {
                    info.setState(UploadInfoVo.DOWNLOAD_START);
                    diskManager.downloadFile(info, new DiskHomeRetryDownloadCallback(this, info));
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onSelectionChanged(int totalChecked, boolean containsDir) {
        // The whole bar is enabled only while at least one row is checked.
        editBar.setEnabled(totalChecked > 0);
    }

    void shareFile(UploadInfoVo info) {
        sharingInfo = info;
        menuDialog = new ListDialog(context, info.getFileName(), getResources().getStringArray(R.array.disk_share_menu),
                new DiskHomeShareMenuClickListener(this, info));
        menuDialog.show();
    }

    void removeFile(UploadInfoVo info) {
        // The row's index is looked up before the dialog is shown; indexOf gives -1 if the adapter
        // no longer holds this object.
        CommonDialog dialog = new CommonDialog(context,
                new DiskHomeDeleteConfirmListener(this, info, adapter.getUploadInfos().indexOf(info)));
        dialog.setTitleAndDesc(getString(R.string.delete) + " " + info.getFileName(), getString(R.string.delete_event_content));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Both edit bar buttons act on the checked rows and do nothing when no row is checked.
        ArrayList<UploadInfoVo> checked = getCheckedInfos();
        if (checked.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.edit_move:
                DiskSelectDirActivity.startForUpload(getActivity(), this, checked, DiskSelectDirActivity.TYPE_MOVE_FILE);
                break;
            case R.id.edit_delete:
                deleteAll(checked);
                break;
        }
    }

    private ArrayList<UploadInfoVo> getCheckedInfos() {
        ArrayList<UploadInfoVo> checked = new ArrayList<>();
        List<UploadInfoVo> infos = adapter.getUploadInfos();
        // Checked states are stored by position, so entry i belongs to item i; a missing or false
        // entry means the row is unchecked.
        for (int i = 0; i < infos.size(); i++) {
            Boolean state = adapter.getCheckedStates().get(i);
            if (state != null && state) {
                checked.add(infos.get(i));
            }
        }
        return checked;
    }

    /**
     * Deletes every checked row; each answer counts towards the batch, which ends in
     * checkBatchFinished.
     */
    private void deleteAll(List<UploadInfoVo> infos) {
        finishedCount = 0;
        failedCount = 0;
        // The loading dialog stays up until checkBatchFinished has seen every answer.
        showLoadingDialog();
        // onClick returns earlier for an empty selection, so total is at least 1. For example, 3
        // checked rows give total 3 to every callback, and the batch closes when finished reaches
        // 3.
        int total = infos.size();
        for (UploadInfoVo info : infos) {
            // Folders and files use different manager calls and different callback classes, but
            // both get the same total.
            if (info.isDir()) {
                diskManager.deleteDir(info, new DiskHomeCountCallback(this, context, total));
            } else {
                diskManager.deleteFile(info, new DiskHomeBatchCallback(this, context, total));
            }
        }
    }

    /**
     * Once all of a batch's total answers are in, leaves edit mode, reports the outcome and lists
     * the folder again.
     */
    void checkBatchFinished(int total, int finished) {
        // Earlier answers return here; the batch wraps up only once finished reaches total.
        if (finished < total) {
            return;
        }
        hideProgressDialog2();
        // Failure is reported only when every item failed. For example, 3 items with 1 failure
        // still show delete_success.
        showToastRes(failedCount == total ? R.string.delete_failure : R.string.delete_success);
        // The tallies are zeroed again so that the next batch does not inherit them.
        finishedCount = 0;
        failedCount = 0;
        setEditing(false);
        if (getActivity() instanceof DiskHomeActivity) {
            ((DiskHomeActivity) getActivity()).setTitleMode(true);
        }
        // The folder is listed again whatever the outcome, so a partly failed delete shows the
        // rows that remain.
        loadFiles(currentDir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped here, before data is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICTURE:
                uploadSelected(data, data.getStringArrayExtra("bitmapUrls"));
                break;
            case REQUEST_VIDEO:
                uploadSelected(data, data.getStringArrayExtra(MultiVideoSelectorActivity.VIDEO_URLS_KEY));
                break;
            case DiskUploadSelectActivity.REQUEST_CODE:
                // Files from DiskUploadSelectActivity always go to this folder; unlike pictures
                // and videos, there is no chosen-folder option.
                upload(getDirId(), currentDir == null ? "" : currentDir.getFilePath(),
                        data.getStringArrayExtra(DiskUploadSelectActivity.EXTRA_PATHS));
                break;
            case REQUEST_SHARE_PERSON:
                // The picked colleagues come back as a serializable list; shareToUsers ignores a
                // null or empty list.
                shareToUsers((List<UserVo>) data.getSerializableExtra("userList"));
                break;
            case CreateFolderActivity.REQUEST_CREATE:
            case CreateFolderActivity.REQUEST_RENAME:
                // After a new folder or a rename, the listing is fetched again.
                loadFiles(currentDir);
                break;
            case DiskSelectDirActivity.REQUEST_CODE_UPLOAD:
                // A move made from edit mode also leaves edit mode and restores the title bar,
                // just as a finished batch delete does. The folder is listed again in either case,
                // because moved items have left it.
                if (isEditing()) {
                    setEditing(false);
                    ((DiskHomeActivity) getActivity()).setTitleMode(true);
                }
                loadFiles(currentDir);
                break;
        }
    }

    /**
     * Pictures and videos go to the folder chosen in the picker, or else to this one.
     */
    private void uploadSelected(Intent data, String[] paths) {
        // If the picker let the user choose a folder, the target id and path come from the result.
        // Otherwise this folder is used, with an empty path at the root.
        if (data.getBooleanExtra(MultiVideoSelectorActivity.SELECT_DIR_MANUAL_KEY, false)) {
            upload(data.getStringExtra(MultiVideoSelectorActivity.CHOSEN_DIR_ID_KEY),
                    data.getStringExtra(MultiVideoSelectorActivity.CHOSEN_DIR_PATH_KEY), paths);
        } else {
            upload(getDirId(), currentDir == null ? "" : currentDir.getFilePath(), paths);
        }
    }

    /**
     * Uploads start in the manager at once; the rows of this folder show them while they run.
     */
    private void upload(String dirId, String dirPath, String[] paths) {
        // Nothing is sent for a null or empty selection.
        if (paths == null || paths.length == 0) {
            return;
        }
        List<UploadInfoVo> uploads = diskManager.uploadFile(dirId, dirPath, paths);
        // New rows are added here only when the target is the folder shown. For example, uploading
        // from the root into a chosen sub-folder adds nothing to this list. TextUtils.equals also
        // treats two null ids as equal.
        if (TextUtils.equals(dirId, getDirId()) && uploads != null && !uploads.isEmpty()) {
            adapter.appendData(uploads);
        }
    }

    /**
     * A file is shared with all the picked colleagues in one request, a folder with each of them
     * in turn.
     */
    private void shareToUsers(List<UserVo> users) {
        // Returns without doing anything if no share menu was opened or no colleague was picked.
        if (sharingInfo == null || users == null || users.isEmpty()) {
            return;
        }
        if (sharingInfo.isDir()) {
            // One ShareDirRequest is sent per colleague, so N colleagues give N requests, and the
            // listeners receive N answers.
            for (UserVo user : users) {
                AppRuntime.getInstance().addRequest(new ShareDirRequest(sharingInfo.getFileId(), user.uid,
                        new DiskHomeShareDoneListener(this), new DiskHomeShareFailListener(this)));
            }
        } else {
            // The colleague ids are gathered so that a single ShareFileRequest covers all of them.
            ArrayList<Long> ids = new ArrayList<>();
            for (UserVo user : users) {
                ids.add(user.uid);
            }
            AppRuntime.getInstance().addRequest(new ShareFileRequest(sharingInfo.getFileId(), ids,
                    new DiskHomeShareSuccessListener(this), new DiskHomeShareErrorListener(this)));
        }
    }
}
