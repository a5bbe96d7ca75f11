/*
 * Binds upload records to rows of the share item layout. UploadInfoVo entries are converted to
 * DiskUserShareModel by DiskFileUtils, sorted with directories first by UploadComparator, and held
 * in uploads. setUploads rebuilds the list the same way. getView fills the title, icon, date and
 * size and wires the row's buttons to UploadClickListener and UploadMoreClickListener, which
 * report taps through UploadActionListener. selectedPosition marks the one row whose settings
 * panel is expanded. UploadUpdateRunnable posts UploadUpdateMessage objects to updateHandler.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadListAdapter extends BaseAdapter {

	public static interface UploadActionListener {
		public void onAction(int action, int index, DiskUserShareModel diskUserShareModel);
	}

	/**
	 * Assigned in the constructor once context has been set.
	 */
	ApiCallback<Void> callback;

	private Context context;
	private List<DiskUserShareModel> uploads;
	private UploadActionListener actionListener;
	private LayoutInflater inflater;
	private ICloudDiskManager cloudDiskManager;
	/**
	 * Created with no Looper argument, so it is tied to the looper of the thread that builds the
	 * adapter.
	 */
	private Handler updateHandler = new UploadHandler(this);

	private View emptyView;
	/**
	 * Compared with 2 in getView, where it hides action4Layout.
	 */
	private int viewMode;
	public int selectedPosition=-1;

	/**
	 * A null or empty input gives an empty list, so uploads is never null after construction.
	 */
	public UploadListAdapter(Context context, List<UploadInfoVo> uploads, View emptyView, int viewMode) {
		this.context = context;
		this.callback = new UploadRefreshCallback(this, this.context);

		this.uploads = new ArrayList<DiskUserShareModel>();
		if (uploads != null && uploads.size() > 0) {
			for (int i = 0; i < uploads.size(); i++) {
				this.uploads.add(DiskFileUtils.toUserShareModel(uploads.get(i)));
			}
		}

		// finishList returns its argument unchanged, so the stored list is the sorted, converted
		// one.
		this.uploads = finishList(sortUploads(this.uploads));

		this.inflater = LayoutInflater.from(context);
		this.cloudDiskManager = ServiceManager.getInstance().getCloudDiskManager();

		this.emptyView = emptyView;
		this.viewMode = viewMode;
	}

	private List<DiskUserShareModel> finishList(List<DiskUserShareModel> shares) {
		return shares;
	}

	private List<DiskUserShareModel> sortUploads(List<DiskUserShareModel> uploads) {
		if (uploads != null && uploads.size() != 0) {
			Collections.sort(uploads, new UploadComparator(this));
		}
		return uploads;
	}

	/**
	 * Replaces the whole list with fresh model objects. Unlike ShareListAdapter.setShares, it
	 * leaves selectedPosition as it was.
	 */
	public void setUploads(List<UploadInfoVo> uploads) {
		this.uploads = new ArrayList<DiskUserShareModel>();
		if (uploads != null && uploads.size() > 0) {
			for (int i = 0; i < uploads.size(); i++) {
				this.uploads.add(DiskFileUtils.toUserShareModel(uploads.get(i)));
			}
		}
		this.uploads = finishList(sortUploads(this.uploads));

		notifyDataSetChanged();
	}

	/**
	 * Removes by index, so an index outside the list throws IndexOutOfBoundsException.
	 */
	public void removeUpload(int position){
	    uploads.remove(position);
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if(uploads == null || uploads.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			count = uploads.size();
		}
		return count;
	}

	public DiskUserShareModel getUpload(int i) {
		// Returns null for an index at or past the end.
		return getCount() > i  ? uploads.get(i) : null;
	}

	@Override
	public Object getItem(int i) {
		return getUpload(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convert, ViewGroup viewGroup) {
		final DiskUserShareModel upload = uploads.get(position);
		boolean isDir = upload.isDir();

		ShareViewHolder vh = null;
		if (convert == null) {
			convert = inflater.inflate(R.layout.item_fragment_disk_share, null);
			vh = new ShareViewHolder(convert);
			convert.setTag(vh);
		} else {
			vh = (ShareViewHolder) convert.getTag();
		}

		vh.titleText.setText(upload.getObjectName());
		vh.fileTypeIcon.setImageResource(FileIconResolver.getPreviewIcon(upload));

		// Files get the upload time formatted from milliseconds and the formatted size.
		// Directories hide the date row and the download button.
		if (isDir) {
			vh.dateLayout.setVisibility(View.GONE);
			vh.downloadLayout1.setVisibility(View.GONE);
		} else {
				vh.dateLayout.setVisibility(View.VISIBLE);
				vh.downloadLayout1.setVisibility(View.VISIBLE);
				vh.dateText.setText(DateUtils.formatDateTimeMillis(upload.getTime() ));
				vh.sizeText.setText(FileSizeFormatter.formatSize(upload.getObjectSize()));
		}

		// An organisation directory only hides the more icon. It gets no panel handling and no
		// click listeners.
		if (upload.isOrdDir()) {
			vh.moreIcon.setVisibility(View.GONE);
		} else {
			vh.settingLayout.setVisibility(View.GONE);
			vh.settingLayout2.setVisibility(View.GONE);
			// Both panels were hidden just above. Only the row at selectedPosition opens
			// settingLayout or settingLayout2, depending on isMyshare.
			if(position == selectedPosition){
			    if(upload.isMyshare()){
			        vh.settingLayout.setVisibility(View.VISIBLE);
	            }else{
	                vh.settingLayout2.setVisibility(View.VISIBLE);
	            }
                vh.moreIcon.setImageResource(R.drawable.uc_packup);
            }else{
                if (upload.isMyshare()) {
                    vh.settingLayout.setVisibility(View.GONE);
                } else {
                    vh.settingLayout2.setVisibility(View.GONE);
                }
                vh.moreIcon.setImageResource(R.drawable.uc_open);
            }

			// view mode 2 hides this action
			if (viewMode == 2) {

				vh.action4Layout.setVisibility(View.GONE);
			}

			vh.moreLayout.setOnClickListener(new UploadMoreClickListener(this, upload, vh ,position));
			// Each tap reports the clicked view's id, so the listener tells the four targets apart
			// by resource id.
			vh.action4Layout.setOnClickListener(new UploadClickListener(upload, position));
			vh.saveLayout.setOnClickListener(new UploadClickListener(upload, position));
			vh.downloadLayout1.setOnClickListener(new UploadClickListener(upload, position));
			vh.downloadLayout2.setOnClickListener(new UploadClickListener(upload, position));
		}

		return convert;
	}

	public void setActionListener(UploadActionListener listener) {
		this.actionListener = listener;
	}

	/**
	 * Carried in Message.obj to updateHandler. It holds a DiskItemHolder and the raw UploadInfoVo,
	 * not a model.
	 */
	class UploadUpdateMessage {
		public DiskItemHolder holder;
		public UploadInfoVo upload;
		int type;

		UploadUpdateMessage(int type, DiskItemHolder holder, UploadInfoVo share) {
			this.holder = holder;
			this.upload = share;
			this.type = type;
		}
	}

	class UploadUpdateRunnable implements Runnable {

		private DiskItemHolder holder;
		private UploadInfoVo upload;
		private int type;

		UploadUpdateRunnable(int type, DiskItemHolder holder, UploadInfoVo upload) {
			this.holder = holder;
			this.upload = upload;
			this.type = type;
		}

		@Override
		public void run() {
			Message msg = updateHandler.obtainMessage();
			msg.obj = new UploadUpdateMessage(type, holder, upload);
			updateHandler.sendMessage(msg);
		}

	}

	/**
	 * Forwards the tap as it is. Unlike the share adapter's listener, it does not change
	 * selectedPosition.
	 */
	class UploadClickListener implements View.OnClickListener {
		private DiskUserShareModel model;
		private int position;

		UploadClickListener(DiskUserShareModel model, int position) {
			this.model = model;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			actionListener.onAction(v.getId(), position, model);
		}
	}

}
