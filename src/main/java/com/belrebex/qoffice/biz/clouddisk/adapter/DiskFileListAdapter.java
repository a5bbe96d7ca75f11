/*
 * Binds a list of cloud-disk entries to rows, showing for each its name, icon, date and size, an
 * expandable action panel, a multi-select checkbox in edit mode and live upload or download
 * progress. Optional intro entries loaded from a disk cache sit at the head of the list, counted
 * by introCount, and the sort helpers keep that block in front while ordering the rest. Checked
 * states are kept per position and rebuilt after every change to the list, and each change in
 * checks reports the checked count through OnItemActionListener. While binding a file row, the
 * adapter registers an ItemTransferCallback with the cloud-disk manager; its events pass through
 * ProgressTask and the shared handler to ProgressHandler, which updates the row only while its
 * holder still shows the same file id.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.MyUDiskFile;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiskFileListAdapter extends BaseAdapter {

    /**
     * SORT_NONE and SORT_BY_TIME share the value 0, so the comparator treats the default mode as
     * newest-first by updated time.
     */
    public final static int SORT_NONE = 0;
    public final static int SORT_BY_TIME = 0;
    public final static int SORT_BY_NAME = 1;

    /**
     * Read by UploadInfoComparator at each comparison, so it must hold the wanted mode before any
     * sort call.
     */
    int sortMode = SORT_NONE;
    private boolean editMode = false;
    /**
     * Number of intro entries at the head of uploadInfos; sortKeepingIntro and setSortMode skip
     * this many items before sorting.
     */
    int introCount = 0;
    /**
     * Position whose action panel is expanded, or -1 when none; ItemClickListener writes it
     * directly and getView compares each position against it.
     */
    public int selectedPosition = -1;

    private List<UploadInfoVo> uploadInfos;
    OnItemActionListener listener;
    private Context context;
    /**
     * Created with the adapter and used both to post ProgressTasks and to carry the messages
     * ProgressHandler handles, so all row updates from transfers run on this handler's thread.
     */
    private Handler handler = new ProgressHandler(this);
    private ICloudDiskManager cloudDiskManager;
    private View emptyView;

    // 用来记录条目选中状态
    private HashMap<Integer, Boolean> checkedStates;
    private boolean introEnabled;
    /**
     * Records which file id each recycled row holder currently shows, so transfer updates aimed at
     * a holder that has since been rebound to another file are dropped.
     */
    private final Map<DiskItemHolder, String> holderFileIds = new HashMap<>();

    /**
     * The list passed in is sorted in place and kept by reference.
     */
    public DiskFileListAdapter(Context context, List<UploadInfoVo> uploadInfos, View emptyView) {
        this.context = context;
        // The stored sort preference is read before the list is sorted.
        this.sortMode = PreferenceStore.getInstance().getInt("DiskFileListSort", SORT_NONE);
        this.uploadInfos = sortList(uploadInfos);
        this.cloudDiskManager = ServiceManager.getInstance().getCloudDiskManager();
        this.emptyView = emptyView;
        // Builds an all-false checked state for every initial position.
        resetSelection();
    }

    /**
     * Converts each cached intro file and inserts it at index 0, so the cache order is reversed at
     * the head: a cache of [A, B] yields [B, A, ...]. introCount is set to the cache size, and a
     * null list is replaced by a new one as soon as one entry converts.
     */
    private List<UploadInfoVo> loadIntroFiles(List<UploadInfoVo> uploadInfos) {
        //加载介绍文件
        if (DiskCacheUtil.get(BaseApplication.getInstance(), "intro_file") != null) {
            List<MyUDiskFile> introFileCaches = (List<MyUDiskFile>) DiskCacheUtil.get(BaseApplication.getInstance(), "intro_file");
            // An empty cached list leaves the input untouched and sets introCount to 0.
            if (introFileCaches == null || introFileCaches.size() == 0) {
                this.introCount = 0;
                return uploadInfos;
            }
            this.introCount = introFileCaches.size();
            for (int i = 0; i < introFileCaches.size(); i++) {
                UploadInfoVo vo = DiskFileUtils.toUploadInfoFromFile(introFileCaches.get(i));
                if (vo != null) {
                    if (uploadInfos == null) {
                        uploadInfos = new ArrayList<>();
                    }
                    uploadInfos.add(0, vo);
                }
            }
        }
        return uploadInfos;
    }

    /**
     * Clears the expanded row and rebuilds the checked map with a false entry for each current
     * position; positions shift on every insert, remove or sort, so each list change calls this.
     */
    public void resetSelection() {
        selectedPosition = -1;
        checkedStates = new HashMap<>();
        if (uploadInfos == null || uploadInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < uploadInfos.size(); i++) {
            getCheckedStates().put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Entries with a digest keep their state, but the listener is still told the current totals.
     */
    public void toggleCheck(int position) {
        boolean checked = checkedStates.get(position);
        //不能选带digest的
        if (TextUtils.isEmpty(uploadInfos.get(position).getDigest())) {
            checkedStates.put(position, !checked);
        }
        notifyCheckedCount();
    }

    // 统计选中数目及是否含文件夹，并回调监听
    private void notifyCheckedCount() {
        int count = 0;
        boolean containsDir = false;
        for (Map.Entry<Integer, Boolean> item : checkedStates.entrySet()) {
            // If any key reaches past the end of the list, the method returns without calling the
            // listener.
            if (uploadInfos.size() <= item.getKey()) {
                return;
            }
            if (uploadInfos.get(item.getKey()).isDir() && item.getValue()) {
                containsDir = true;
            }
            if (item.getValue()) {
                count++;
            }
        }

        // For example, three checked entries of which one is a folder report (3, true).
        listener.onSelectionChanged(count, containsDir);
    }

    /**
     * 全选或者全不选
     */

    public void checkAll(boolean checked) {
        if (uploadInfos == null || uploadInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < uploadInfos.size(); i++) {
            //带digest的不能选
            if (TextUtils.isEmpty(uploadInfos.get(i).getDigest())) {
                getCheckedStates().put(i, checked);
            }
        }

        // Digest entries keep their previous state, so after selecting all the reported count can
        // be lower than the list size.
        notifyCheckedCount();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // Leaving edit mode drops all checks; entering it only collapses the expanded row so its
        // panel does not stay open beside the checkboxes.
        if (!edit) {
            resetSelection();
        } else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Takes the first introCount entries off, sorts the rest in place with sortList and puts the
     * intro block back in its original order; under name sort, introCount 2 and [I1, I2, f3, f1]
     * becomes [I1, I2, f1, f3].
     */
    private List<UploadInfoVo> sortKeepingIntro(List<UploadInfoVo> uploadInfos) {
        if (uploadInfos == null || uploadInfos.size() == 0) {
            return uploadInfos;
        }
        List<UploadInfoVo> introInfos = new ArrayList<>();
        if (introCount > 0) {
            for (int i = 0; i < introCount; i++) {
                introInfos.add(uploadInfos.remove(0));
            }
        }
        this.sortList(uploadInfos);
        uploadInfos.addAll(0, introInfos);
        return uploadInfos;
    }

    private List<UploadInfoVo> sortList(List<UploadInfoVo> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        // Collections.sort is stable, so entries the comparator ties on, or all entries when the
        // mode is neither time nor name, keep their current relative order.
        Collections.sort(list, new UploadInfoComparator(this));
        return list;
    }

    /**
     * Sorts the new list before intro entries are added, so intro entries are never part of this
     * sort; resetSelection then sizes the checked map to the final list.
     */
    public void setData(List<UploadInfoVo> uploadInfos, boolean introductionEnabled) {
        this.sortMode = PreferenceStore.getInstance().getInt("DiskFileListSort");
        this.uploadInfos = sortList(uploadInfos);
        this.introEnabled = introductionEnabled;
        if (introductionEnabled) {
            this.uploadInfos = loadIntroFiles(this.uploadInfos);
        }
        resetSelection();
        notifyDataSetChanged();
    }

    /**
     * With intro entries on, new files are inserted right after the intro block and only the tail
     * is re-sorted; otherwise they go to the front and the whole list is sorted. Example:
     * introCount 1, [I, a] plus [b] gives [I, b, a] before sorting.
     */
    public void appendData(List<UploadInfoVo> files) {
        if (this.uploadInfos == null) {
            this.uploadInfos = new ArrayList<>();
        }
        if (introEnabled) {
            this.uploadInfos.addAll(introCount, files);
            sortKeepingIntro(this.uploadInfos);
        } else {
            this.uploadInfos.addAll(0, files);
            sortList(this.uploadInfos);
        }
        resetSelection();
        notifyDataSetChanged();
    }

    /**
     * Never returns null; when no list is held, a fresh empty list is returned and changes to it
     * are not kept by the adapter.
     */
    public List<UploadInfoVo> getUploadInfos() {
        return this.uploadInfos != null ? this.uploadInfos : new ArrayList<>();
    }

    /**
     * Selection is rebuilt because every later position moves down by one.
     */
    public void removeItem(int pos) {
        uploadInfos.remove(pos);
        resetSelection();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Showing or hiding emptyView is a side effect of each count query, so every caller,
        // getItemAt included, updates it.
        if (this.uploadInfos == null || this.uploadInfos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return 0;
        } else {
            emptyView.setVisibility(View.GONE);
        }
        return uploadInfos.size();
    }

    public UploadInfoVo getItemAt(int position) {
        return getCount() > position ? uploadInfos.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder from the recycled view's tag, then applies edit-mode, download, state,
        // digest, expansion and failure rules in that order, with later steps overriding
        // visibility set by earlier ones.
        final UploadInfoVo uploadInfo = uploadInfos.get(position);
        final boolean isDir = uploadInfo.isDir();
        DiskItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fragment_disk_home, null);
            holder = new DiskItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DiskItemHolder) convertView.getTag();
        }
        holder.dateText.setVisibility(View.GONE);
        holder.dateText.setVisibility(View.VISIBLE);
        holder.progressLayout.setVisibility(View.GONE);

        holder.action1Layout.setVisibility(View.VISIBLE);
        holder.action2Layout.setVisibility(View.VISIBLE);

        //多选,更多处理
        if (editMode) {
            holder.checkBoxLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);
            // Binding any row in edit mode collapses the expanded panel.
            selectedPosition = -1;

            holder.itemCheckBox.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(uploadInfo.getDigest())) {
                //不能选带digest
                holder.itemCheckBox.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.checkBoxLayout.setVisibility(View.GONE);
            // A transfer below 100 percent swaps the date row for the progress bar when the row is
            // bound.
            if (uploadInfo.isUpOrDownloading() && uploadInfo.getProgress() < 100) {
                holder.progressBar.setProgress((int) uploadInfo.getProgress());
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.dateLayout.setVisibility(View.GONE);
                Logger.log("====load init", uploadInfo.getFileId());
            }
        }
        // A position missing from the checked map shows as checked.
        holder.itemCheckBox.setChecked(getCheckedStates().get(position) == null ? true : getCheckedStates().get(position));


        if (!TextUtils.isEmpty(uploadInfo.getFileName())) {
            holder.titleText.setText(uploadInfo.getFileName());
            holder.fileTypeIcon.setImageResource(FileIconResolver.getPreviewIcon(uploadInfo));
        }

        // Downloaded files switch action1 to its already-downloaded label.
        if (DiskFileUtils.isFileDownloaded(uploadInfo)) {
            //设置已下载
            holder.haveDownloadIcon.setVisibility(View.VISIBLE);
            holder.action1Text.setText(R.string.operation_have_download);
        } else {
            holder.haveDownloadIcon.setVisibility(View.GONE);
            holder.action1Text.setText(R.string.operation_download);
        }

        //正常完成的
        if (uploadInfo.getState() == 0) {

            // Only completed entries get file or folder action labels; folders hide action1 and
            // action2 and show no date row.
            bindOperationButtons(holder, isDir);

            if (isDir) {
                holder.dateLayout.setVisibility(View.GONE);
            } else {
                holder.dateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.dateLayout.setVisibility(View.GONE);
        }
        // Digest entries hide the date text and the more button whatever earlier steps set.
        if (!TextUtils.isEmpty(uploadInfo.getDigest())) {
            holder.dateText.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
        }
        //时间格式化
        holder.dateText.setText(DateUtils.formatDateTimeMillis(uploadInfo.getUpdatedTime()));
        holder.sizeText.setText(FileSizeFormatter.formatSize(uploadInfo.getFileSize()));

        holder.settingLayout.setVisibility(View.GONE);
        holder.settingLayout2.setVisibility(View.GONE);
        // settingLayout serves non-upload entries and settingLayout2 upload entries, the same
        // split ItemClickListener uses when toggling.
        if (position == selectedPosition) {

            if (!uploadInfo.isUpload()) {
                holder.settingLayout.setVisibility(View.VISIBLE);
            } else {
                holder.settingLayout2.setVisibility(View.VISIBLE);
            }
            holder.moreIcon.setImageResource(R.drawable.uc_packup);
        } else {
            if (!uploadInfo.isUpload()) {
                holder.settingLayout.setVisibility(View.GONE);
            } else {
                holder.settingLayout2.setVisibility(View.GONE);
            }
            holder.moreIcon.setImageResource(R.drawable.uc_open);
        }

        holder.moreLayout.setOnClickListener(new ItemClickListener(this, uploadInfo, holder, position));

        holder.action1Layout.setOnClickListener(new ActionClickListener(uploadInfo, position));
        holder.action2Layout.setOnClickListener(new ActionClickListener(uploadInfo, position));
        holder.action3Layout.setOnClickListener(new ActionClickListener(uploadInfo, position));
        holder.action4Layout.setOnClickListener(new ActionClickListener(uploadInfo, position));
        holder.action5Layout.setOnClickListener(new ActionClickListener(uploadInfo, position));
        holder.downloadLayout2.setOnClickListener(new ActionClickListener(uploadInfo, position));

        //上传下载重传按钮
        ActionClickListener actionClickListener = new ActionClickListener(uploadInfo, position);
        // Only this listener gets retryView, so only the retry button hides itself when clicked.
        actionClickListener.retryView = holder.reUploadText;
        holder.reUploadText.setOnClickListener(actionClickListener);
        // A failed entry shows the retry text and an error message in place of its size;
        // isUploadOrDownload() == 1 picks the upload wording.
        if (uploadInfo.isFail()) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.reUploadText.setVisibility(View.VISIBLE);
            holder.dateText.setText("");
            if (uploadInfo.isUploadOrDownload() == 1) {
                holder.reUploadText.setText(R.string.disk_re_upload);
                holder.sizeText.setText(R.string.disk_upload_error);
            } else {
                holder.reUploadText.setVisibility(View.VISIBLE);
                holder.reUploadText.setText(R.string.disk_re_download);
                holder.sizeText.setText(R.string.disk_downliad_error);
            }
        } else {
            holder.reUploadText.setVisibility(View.GONE);
        }

        // Recorded on every bind so ProgressTask can tell whether this holder still shows this
        // file.
        holderFileIds.put(holder, uploadInfo.getFileId());
        // Callbacks are registered only for files with a file id, keyed by that id in the
        // manager's map.
        if (!uploadInfo.isDir() && !TextUtils.isEmpty(uploadInfo.getFileId())) {
            cloudDiskManager.getCallbackHashMap().put(uploadInfo.getFileId(), new ItemTransferCallback(holder, uploadInfo));
        }

        return convertView;
    }

    /**
     * Called only for completed entries; action3 and action5 texts and icons are rewritten each
     * time because a recycled holder may last have shown the other kind of entry.
     */
    private void bindOperationButtons(DiskItemHolder holder, boolean isDir) {
        if (isDir) {
            //文件夹状态下更多
            holder.action1Layout.setVisibility(View.GONE);
            holder.action2Layout.setVisibility(View.GONE);
            holder.action3Text.setText(R.string.operation_move);
            holder.action5Text.setText(R.string.operation_rename);
            holder.action3Icon.setImageResource(R.drawable.uc_move);
            holder.action5Icon.setImageResource(R.drawable.uc_rename);
        } else {
            //文件状态下更多
            holder.action1Layout.setVisibility(View.VISIBLE);
            holder.action2Layout.setVisibility(View.VISIBLE);
            holder.action3Text.setText(R.string.operation_send_mail);
            holder.action5Text.setText(R.string.operation_more);
            holder.action3Icon.setImageResource(R.drawable.uc_send_mail);
            holder.action5Icon.setImageResource(R.drawable.uc_more);
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    // 切换排序方式并重新排序，withIntro为true时重新加载介绍文件
    public void setSortMode(int sortMode, boolean withIntro) {
        this.sortMode = sortMode;
        if (withIntro) {
            // The entries after the intro block are sorted through a subList view, which writes
            // through to the backing list; intro files are then loaded from the cache onto the
            // front of that view, and uploadInfos becomes the view.
            uploadInfos = loadIntroFiles(sortList(uploadInfos.subList(introCount, uploadInfos.size())));
        } else {
            sortList(uploadInfos);
        }
        notifyDataSetChanged();
    }

    public interface OnItemActionListener {

        void onItemAction(int actionId, int pos, UploadInfoVo info);

        void onSelectionChanged(int totalChecked, boolean containsDir);
    }

    /**
     * Shared by every action button of a row; forwards the clicked view's id with the bound
     * position and entry, then clears the expanded position without refreshing the list.
     */
    class ActionClickListener implements View.OnClickListener {

        public TextView retryView;
        private UploadInfoVo info;
        private int position;

        ActionClickListener(UploadInfoVo info, int position) {
            this.info = info;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
            listener.onItemAction(v.getId(), position, info);
            selectedPosition = -1;

        }
    }


    /**
     * Payload of the messages ProgressHandler reads: what 1 is progress, 2 success and 3 failure.
     */
    class ProgressMessage {
        public DiskItemHolder holder;
        public UploadInfoVo info;
        int what;

        ProgressMessage(int what, DiskItemHolder holder, UploadInfoVo info) {
            this.holder = holder;
            this.info = info;
            this.what = what;
        }
    }

    /**
     * Stores progress, speed and state on the bound entry and posts a ProgressTask carrying what
     * 1, 2 or 3 to the handler.
     */
    class ItemTransferCallback implements com.belrebex.qoffice.biz.clouddisk.file.TransferCallback {
        private UploadInfoVo info;
        private DiskItemHolder holder;

        ItemTransferCallback(DiskItemHolder holder, UploadInfoVo info) {
            this.holder = holder;
            this.info = info;
        }

        @Override
        public void onProgress(long progress, long speed) {
            info.setProgress(progress);
            info.setSpeed(speed);
            // The view update is posted rather than run here, so it happens on the handler's
            // thread.
            handler.post(new ProgressTask(1, holder, info));
            {
                Logger.log("====loaded", progress + ", " + speed + " , " + info.getFileId());
            }
        }

        @Override
        public void onSuccess() {
            info.setState(0);
            handler.post(new ProgressTask(2, holder, info));
            Logger.log("====success", info.getFileId());
        }

        @Override
        public void onFailure() {
            // Failed uploads get state 2 and failed downloads state 4; any non-zero state keeps
            // the completed-entry layout off when the row is rebound.
            if (info.isUpload()) {
                info.setState(2);
            } else {
                info.setState(4);
            }
            handler.post(new ProgressTask(3, holder, info));
        }

    }

    /**
     * Runs on the handler's thread and drops the update when the holder has since been bound to
     * another file id; otherwise it wraps the event in a ProgressMessage and sends it so
     * handleMessage updates the row.
     */
    class ProgressTask implements Runnable {
        private int what;
        private DiskItemHolder holder;
        private UploadInfoVo info;

        ProgressTask(int what, DiskItemHolder holder, UploadInfoVo info) {
            this.holder = holder;
            this.info = info;
            this.what = what;
        }

        @Override
        public void run() {
            if (!TextUtils.equals(holderFileIds.get(holder), info.getFileId())) {
                return;
            }
            Message message = handler.obtainMessage();
            message.obj = new ProgressMessage(what, holder, info);
            handler.sendMessage(message);
        }
    }
}
