/*
 * Binds the user's share entries to list rows and keeps those rows in step with transfers running
 * in the background. Incoming lists are sorted by ShareComparator. For company users, an
 * organisation directory entry is then inserted. getView fills each recycled row and registers a
 * ShareTransferCallback with the cloud disk manager for every regular entry. Those callbacks post
 * ShareUpdateRunnable objects to updateHandler, which passes ShareUpdateMessage objects on to
 * ShareUpdateHandler for the view changes. selectedPosition marks the one row whose settings panel
 * is expanded. Taps are reported through ShareActionListener as the clicked view's id, the row
 * position and the entry.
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
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareListAdapter extends BaseAdapter {

	/**
	 * action is the id of the view that was tapped, so the listener tells the buttons apart by
	 * resource id.
	 */
	public static interface ShareActionListener {
		public void onAction(int action, int index, DiskUserShareModel share);
	}

	public static final int VIEW_TYPE_ITEM = 0;
	public static final int VIEW_TYPE_DIR = 0;
	public static final int VIEW_TYPE_HEADER = 1;

	private List<DiskUserShareModel> shares;

	ShareActionListener actionListener;

	private Context context;
	private LayoutInflater inflater;
	private ICloudDiskManager cloudDiskManager;
	/**
	 * Read by ShareComparator on each comparison. 0 sorts newest first and 1 sorts by name.
	 */
	int sortMode = 0;
	/**
	 * -1 means that no row is expanded. It is set by ShareMoreClickListener and reset by setShares
	 * and ShareClickListener.
	 */
	public int selectedPosition=-1;
	/**
	 * Created with no Looper argument, so the handler runs on the looper of the thread that builds
	 * the adapter. All row updates from transfer callbacks run on that thread.
	 */
	Handler updateHandler = new ShareUpdateHandler(this);
	private View emptyView;
	/**
	 * Maps each row holder to the shareId it was last bound to. ShareUpdateRunnable uses it to
	 * tell whether an update still belongs to what the row shows.
	 */
	private final Map<ShareViewHolder, String> holderShareIds = new HashMap<>();

	public ShareListAdapter(Context context, List<DiskUserShareModel> items,View emptyView) {
		this.context = context;
		// The list is sorted before the organisation entry is inserted, so that entry always lands
		// at index 0. The stored preference is read first, so sortShares already uses it.
		this.sortMode = PreferenceStore.getInstance().getInt("DiskFileListSort", 0);
		this.shares = addOrgDirectory(sortShares(items));
		this.inflater = LayoutInflater.from(context);
		this.cloudDiskManager = ServiceManager.getInstance().getCloudDiskManager();
		this.emptyView = emptyView;
	}

	/**
	 * A null list becomes an empty list here, so shares is never null after construction or
	 * setShares. The organisation entry is a directory with id "0" and a fixed shared time, and
	 * isOrdDir marks it for special handling in getView.
	 */
	private List<DiskUserShareModel> addOrgDirectory(List<DiskUserShareModel> shares) {
		if (shares == null) {
			shares = new ArrayList<DiskUserShareModel>();
		}

		if (AccountManager.getInstance().isCompanyeUser()) {
			DiskUserShareModel diskOrgDirectory = new DiskUserShareModel();
			diskOrgDirectory.setObjectType("directory");
			diskOrgDirectory.setObjectName(context.getString(R.string.disk_org_dir));
			diskOrgDirectory.setObjectId("0");
			diskOrgDirectory.setIsOrdDir(true);
			diskOrgDirectory.setSharedTime("2015-09-01 16:11:28");
			shares.add(0, diskOrgDirectory);
		}

		return shares;
	}

	/**
	 * Sorts in place and returns the same list. Null and empty lists are passed through unchanged.
	 */
	private List<DiskUserShareModel> sortShares(List<DiskUserShareModel> shares) {
		if (shares != null && shares.size() != 0) {
			Collections.sort(shares, new ShareComparator(this));
		}
		return shares;
	}

	/**
	 * Re-sorts the current list in place with the new mode and then redraws. The stored preference
	 * is not written here.
	 */
	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
		sortShares(shares);
		notifyDataSetChanged();
	}

	/**
	 * Clears the expanded row first, because positions in the new list no longer match the old
	 * ones.
	 */
	public void setShares(List<DiskUserShareModel> shares) {
		selectedPosition = -1;
		this.shares = addOrgDirectory(sortShares(shares));
		notifyDataSetChanged();
	}

	/**
	 * Removes the first entry equal to share. If no entry matches, nothing changes apart from the
	 * redraw.
	 */
	public void removeShare(DiskUserShareModel share){
	    shares.remove(share);
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if(shares == null || shares.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			count = shares.size();
		}
		return count;
	}

	/**
	 * Returns null for an index at or past the end. getCount runs again here, with its emptyView
	 * side effect.
	 */
	public DiskUserShareModel getShare(int i) {
		return getCount() > i  ? shares.get(i) : null;
	}

	@Override
	public Object getItem(int i) {
		return getShare(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convert, ViewGroup viewGroup) {
		final DiskUserShareModel share = shares.get(position);
		final boolean isDir = share.isDir();

		ShareViewHolder vh = null;
		if (convert == null) {
			convert = inflater.inflate(R.layout.item_fragment_disk_share, null);
			vh = new ShareViewHolder(convert);
			convert.setTag(vh);
		} else {
			vh = (ShareViewHolder) convert.getTag();
		}
		// Records which share this holder now shows. It must happen before any callback for this
		// share can report, so ShareUpdateRunnable compares against the current binding.
		holderShareIds.put(vh, share.getShareId());

		// needDownload is the negation of DiskFileUtils.isFileWithSizeLong for this id, name and
		// size. When it is false, the row shows haveDownloadIcon and the already-downloaded label.
		boolean needDownload = !DiskFileUtils.isFileWithSizeLong(share.getObjectId(), share.getObjectName(),
				share.getObjectSize());

		if (needDownload) {
			vh.haveDownloadIcon.setVisibility(View.GONE);
			vh.action1Text.setText(R.string.operation_download);
			vh.download2Text.setText(R.string.operation_download);
		} else {
			vh.haveDownloadIcon.setVisibility(View.VISIBLE);
			vh.action1Text.setText(R.string.operation_have_download);
			vh.download2Text.setText(R.string.operation_have_download);
		}

		// 1 builds the "from" text and colours the sender's name inside it. 2 lists the recipients
		// joined by DiskFileUtils. 0 hides the line. Any other value leaves the line as the
		// recycled row had it.
		switch (share.isShareFile()) {
		case 1:
			String from = share.getFromUserName();
			String str = context.getString(R.string.disk_share_from, from);
			AppHelper.highlightTextWithColor(vh.shareToText, str, from,
					context.getResources().getColor(R.color.login_line_text_color));
			break;
		case 2:
			vh.shareToText.setVisibility(View.VISIBLE);
			vh.shareToText.setText(context.getString(R.string.disk_share_to,
					DiskFileUtils.joinUserNames(share.getToUser())));
			break;
		case 0:
			vh.shareToText.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		vh.titleText.setText(share.getObjectName());
		vh.fileTypeIcon.setImageResource(FileIconResolver.getPreviewIcon(share));

		// Reset to visible first, because a recycled row may have hidden it for a directory. Only
		// directories hide it again.
		vh.downloadLayout1.setVisibility(View.VISIBLE);
		// This runs after the share-line switch, so for files in the last two branches its
		// shareToText visibility overrides the switch. A non-zero state hides both the date and
		// share lines.
		if(isDir) {
			vh.dateLayout.setVisibility(View.GONE);
			vh.downloadLayout1.setVisibility(View.GONE);
		 }else if(share.getState()!=0){
			vh.dateLayout.setVisibility(View.GONE);
			vh.shareToText.setVisibility(View.GONE);
		 } else{
			 vh.dateLayout.setVisibility(View.VISIBLE);
			vh.sizeText.setText(FileSizeFormatter.formatSize(share.getObjectSize()));
			vh.dateText.setText(share.getSharedTime());
		    vh.shareToText.setVisibility(View.VISIBLE);
		  }
		// The organisation entry gets no more button, no dot, no click listeners and no transfer
		// callback.
		if (share.isOrdDir()) {
			vh.moreIcon.setVisibility(View.GONE);
			vh.fileDotIcon.setVisibility(View.GONE);
			vh.progressLayout.setVisibility(View.GONE);
		 } else {
			vh.moreIcon.setVisibility(View.VISIBLE);
			boolean haveDot = ServiceManager.getInstance().getAppCenterManager().fileHaveDot(share.getShareId());
			if (haveDot) {
				vh.fileDotIcon.setVisibility(View.VISIBLE);
			} else {
				vh.fileDotIcon.setVisibility(View.GONE);
			}
			vh.progressLayout.setVisibility(View.GONE);
			vh.settingLayout.setVisibility(View.GONE);
			vh.settingLayout2.setVisibility(View.GONE);
			// Both panels were hidden just above. Only the row at selectedPosition opens one:
			// settingLayout for the user's own shares and settingLayout2 otherwise. The icon is
			// swapped to match.
			if(position == selectedPosition){
			    if(share.isMyshare()){
			        vh.settingLayout.setVisibility(View.VISIBLE);
	            }else{
	                vh.settingLayout2.setVisibility(View.VISIBLE);
	            }
			    vh.moreIcon.setImageResource(R.drawable.uc_packup);
			}else{
			    if (share.isMyshare()) {
                    vh.settingLayout.setVisibility(View.GONE);
                } else {
                    vh.settingLayout2.setVisibility(View.GONE);
                }
                vh.moreIcon.setImageResource(R.drawable.uc_open);
			}
			vh.moreLayout.setOnClickListener(new ShareMoreClickListener(this, share, vh, position));
			// hiddenView makes a tap on the retry text hide that text before the tap is forwarded.
			ShareClickListener reUploadClick = new ShareClickListener(share, position);
			reUploadClick.hiddenView = vh.reUpload;
			vh.reUpload.setOnClickListener(reUploadClick);
			// A failed entry reuses the date row: the date is cleared, the size slot shows the
			// error string, and the retry text is shown.
			if (share.isFail()) {
				vh.dateLayout.setVisibility(View.VISIBLE);
				vh.reUpload.setVisibility(View.VISIBLE);
				vh.dateText.setText("");
				vh.reUpload.setVisibility(View.VISIBLE);
				vh.reUpload.setText(R.string.disk_re_download);
				vh.sizeText.setText(R.string.disk_downliad_error);
			  } else {
					vh.reUpload.setVisibility(View.GONE);
				}

			// All four targets forward through ShareClickListener, and the listener tells them
			// apart by view id.
			vh.action4Layout.setOnClickListener(new ShareClickListener(share, position));
			vh.saveLayout.setOnClickListener(new ShareClickListener(share, position));
			vh.downloadLayout1.setOnClickListener(new ShareClickListener(share, position));
			vh.downloadLayout2.setOnClickListener(new ShareClickListener(share, position));
			// Keyed by shareId, so the latest bound holder replaces any earlier callback for the
			// same share. Updates for a share the holder no longer displays are dropped in
			// ShareUpdateRunnable.
			cloudDiskManager.getCallbackHashMap().put(share.getShareId(), new ShareTransferCallback(this, share, vh));
		 }
		return convert;
	}

	public void setActionListener(ShareActionListener listener) {
		this.actionListener = listener;
	}

	/**
	 * Carried in Message.obj from ShareUpdateRunnable to ShareUpdateHandler. type is 1 for
	 * progress, 2 for success and 3 for failure, as posted by ShareTransferCallback.
	 */
	class ShareUpdateMessage {
		public ShareViewHolder holder;
		public DiskUserShareModel model;
		int type;

		ShareUpdateMessage(int type, ShareViewHolder holder, DiskUserShareModel model) {
			this.holder = holder;
			this.model = model;
			this.type = type;
		}
	}

	class ShareUpdateRunnable implements Runnable {

		private ShareViewHolder holder;
		private DiskUserShareModel model;
		private int type;

		ShareUpdateRunnable(int type, ShareViewHolder holder, DiskUserShareModel model) {
			this.holder = holder;
			this.model = model;
			this.type = type;
		}

		@Override
		public void run() {
			// Drops stale updates. For example, a holder bound to share A and then reused for
			// share B maps to B's id, so a late progress event for A returns here and does not
			// touch B's row.
			if (!TextUtils.equals(holderShareIds.get(holder), model.getShareId())) {
				return;
			}
			// This already runs on updateHandler's thread. It queues a message so that
			// ShareUpdateHandler.handleMessage does the view work.
			Message msg = updateHandler.obtainMessage();
			msg.obj = new ShareUpdateMessage(type, holder, model);
			updateHandler.sendMessage(msg);
		}
	}

	class ShareClickListener implements View.OnClickListener {
		private DiskUserShareModel model;
		private int position;
		public TextView hiddenView;

		ShareClickListener(DiskUserShareModel model, int position) {
			this.model = model;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (hiddenView != null) {
				hiddenView.setVisibility(View.GONE);
			}
			actionListener.onAction(v.getId(), position, model);
			// selectedPosition is cleared without notifyDataSetChanged, so an open panel collapses
			// the next time the list rebinds.
			selectedPosition=-1;
		}
	}
}
