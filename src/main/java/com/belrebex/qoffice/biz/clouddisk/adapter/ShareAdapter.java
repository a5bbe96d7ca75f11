/*
 * Binds organization share entries to rows with download state, an expandable settings panel and
 * live transfer progress. getView registers a ShareProgressCallback for each item id with the
 * cloud disk manager. Transfer events post ProgressRunnables to the adapter's handler; these drop
 * the update once the recycled holder shows another id, and otherwise pass a ProgressMessage to
 * ShareHandler for the view change. Button clicks go through ActionClickListener to the
 * OnItemActionListener, which must be set before any click. selectedPosition, shared with
 * ExpandClickListener, picks the single row that is drawn expanded.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnevio.freeza.util.Logger;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DiskOrgShareModel> models;
    /**
     * A value of -1 means no row is expanded; ExpandClickListener writes this field and getView
     * reads it.
     */
    public int selectedPosition = -1;
    private ICloudDiskManager cloudDiskManager;

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so the
     * adapter must be created on a thread that has one.
     */
    Handler handler = new ShareHandler(this);

    /**
     * Assigned in the constructor once context has been set.
     */
    ApiCallback<Void> refreshCallback;
    private OnItemActionListener actionListener;
    private View emptyView;
    /**
     * Maps each recycled holder to the id of the model it was last bound to. ProgressRunnable
     * compares against this map to discard progress for items the holder no longer shows.
     */
    private final Map<ShareViewHolder, String> holderModelIds = new HashMap<>();

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public ShareAdapter(Context context, List<DiskOrgShareModel> list,
            View emptyView) {
        this.context = context;
        refreshCallback = new ShareRefreshCallback(this, context);
        models = list;
        this.inflater = LayoutInflater.from(context);
        cloudDiskManager = ServiceManager.getInstance().getCloudDiskManager();
        this.emptyView = emptyView;
    }

    private List<DiskUserShareModel> passThrough(List<DiskUserShareModel> list) {
        return list;
    }

    /**
     * Sorts in place with DirFirstComparator, and Collections.sort is stable. For example, [fileA,
     * dir1, fileB, dir2] becomes [dir1, dir2, fileA, fileB]. A null or empty list is returned as
     * is.
     */
    private List<DiskUserShareModel> sortDirsFirst(List<DiskUserShareModel> list) {
        if ((list == null) || (list.size() == 0)) {
            return list;
        }
        Collections.sort(list, new DirFirstComparator(this));
        return list;
    }

    public void setModels(List<DiskOrgShareModel> list) {
        models = list;
        notifyDataSetChanged();
    }

    /**
     * Throws if the list is null or the position is out of range.
     */
    public void removeModel(int position) {
        models.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Besides counting, this shows the empty view when there are no models and hides it otherwise.
     * It therefore needs a non-null emptyView and runs on every call, including the one from
     * getModel.
     */
    @Override
    public int getCount() {
        int i = 0;
        if ((models == null) || (models.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            i = models.size();
        }
        return i;
    }

    /**
     * Returns null when the position is at or past the count; a negative position throws.
     */
    public DiskOrgShareModel getModel(int position) {
        DiskOrgShareModel model = null;
        if (getCount() > position) {
            model = models.get(position);
        }
        return model;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DiskOrgShareModel model = models.get(position);
        boolean isFolder = DiskFileUtils.isDirectoryShare(model);
        ShareViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fragment_disk_share,
                    null);
            holder = new ShareViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder)convertView.getTag();
        }
        // The holder is recorded against this model before the progress callback is registered
        // below, so early progress for this id is not dropped.
        holderModelIds.put(holder, model.getId());
        // Only files check for a local copy, found by id and name.
        if (!model.isDir()) {
            if (DiskFileUtils
                    .fileExists(model.getId(), model.getName())) {
                holder.haveDownloadIcon.setVisibility(View.VISIBLE);
                holder.action1Text.setText(R.string.operation_have_download);
                holder.download2Text.setText(R.string.operation_have_download);
            } else {
                holder.haveDownloadIcon.setVisibility(View.GONE);
                holder.action1Text.setText(R.string.operation_download);
                holder.download2Text.setText(R.string.operation_download);
            }
        }

        holder.titleText.setText(model.getName());
        if (isFolder) {
            holder.fileTypeIcon
                    .setImageResource(R.drawable.uc_folder);
            holder.dateLayout.setVisibility(View.GONE);
            holder.downloadLayout1.setVisibility(View.GONE);
            holder.downloadLayout2.setVisibility(View.GONE);
        } else {
            holder.fileTypeIcon
                    .setImageResource(FileIconResolver.getIcon(model.getName()));
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.downloadLayout1.setVisibility(View.VISIBLE);
            holder.downloadLayout2.setVisibility(View.VISIBLE);
            holder.sizeText.setText(FileSizeFormatter.formatSize(model
                    .getFileSize()));
        }
        // The progress bar is hidden on every bind and comes back only through handler messages
        // during a transfer.
        holder.settingLayout.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.GONE);

        // Every row is drawn collapsed except selectedPosition, so expanding one row collapses the
        // rest on the next redraw.
        if (position == selectedPosition) {
            holder.settingLayout2.setVisibility(View.VISIBLE);
            holder.moreIcon.setImageResource(R.drawable.uc_packup);
        } else {
            holder.settingLayout2.setVisibility(View.GONE);
            holder.moreIcon.setImageResource(R.drawable.uc_open);
        }

        holder.dateText.setText(model.getCreatedTime());
        // A new listener is created on each bind so it holds this row's current holder and
        // position.
        holder.moreLayout
                .setOnClickListener(new ExpandClickListener(this, holder, position));
        Logger.log("========", "getState=" + model.getState());

        // A failed item replaces the date and size with a retry label and an error message. The
        // date area is shown even for folders.
        if (model.isFail()) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.reUpload.setVisibility(View.VISIBLE);
            holder.dateText.setText("");
            holder.reUpload.setVisibility(View.VISIBLE);
            holder.reUpload.setText(R.string.disk_re_download);
            holder.sizeText.setText(R.string.disk_downliad_error);
        } else {
            holder.reUpload.setVisibility(View.GONE);
        }

        // All four buttons share one listener type; the receiver tells them apart by the clicked
        // view's id.
        holder.action4Layout.setOnClickListener(new ActionClickListener(
                model, position));
        holder.saveLayout.setOnClickListener(new ActionClickListener(
                model, position));

        holder.downloadLayout1.setOnClickListener(new ActionClickListener(
                model, position));
        holder.downloadLayout2.setOnClickListener(new ActionClickListener(
                model, position));

        // Registers a callback per item id, so each redraw replaces the last one. Progress for an
        // id the holder no longer shows is dropped in ProgressRunnable.
        cloudDiskManager.getCallbackHashMap().put(model.getId(),
                new ShareProgressCallback(this, model, holder));
        return convertView;
    }

    public void setActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The id passed is the clicked view's id, and the position is the row index at bind time.
     */
    public static abstract interface OnItemActionListener {
        public abstract void onItemAction(int id, int position,
                DiskOrgShareModel model);
    }

    /**
     * Calls actionListener directly, so setActionListener must be called before any of these
     * buttons is clicked.
     */
    class ActionClickListener
            implements View.OnClickListener {
        private DiskOrgShareModel model;
        private int position;

        ActionClickListener(DiskOrgShareModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            actionListener.onItemAction(view.getId(),
                    this.position, this.model);
        }
    }

    /**
     * Carried in Message.obj to ShareHandler; what is 1 for progress, 2 for success and 3 for
     * failure.
     */
    class ProgressMessage {
        public ShareViewHolder holder;
        public DiskOrgShareModel model;
        int what;

        ProgressMessage(int what, ShareViewHolder holder,
                DiskOrgShareModel model) {
            this.holder = holder;
            this.model = model;
            this.what = what;
        }
    }

    /**
     * Runs on the handler's thread. It sends a message rather than updating views itself, so the
     * view change happens in a later handler turn.
     */
    class ProgressRunnable
            implements Runnable {
        private ShareViewHolder holder;
        private DiskOrgShareModel model;
        private int what;

        ProgressRunnable(int what, ShareViewHolder holder,
                DiskOrgShareModel model) {
            this.holder = holder;
            this.model = model;
            this.what = what;
        }

        @Override
        public void run() {
            // Example: a holder that showed id "A" has been rebound to "B". A late event for "A"
            // finds "B" here and returns without touching the row.
            if (!TextUtils.equals(holderModelIds.get(this.holder), this.model.getId())) {
                return;
            }
            Message message = ShareAdapter.this.handler.obtainMessage();
            message.obj = new ProgressMessage(this.what, this.holder,
                    this.model);
            ShareAdapter.this.handler.sendMessage(message);
        }
    }

}
