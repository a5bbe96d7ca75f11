/*
 * Shows cloud disk search results in the disk home row layout and highlights the first
 * case-insensitive match of the current keyword in each file name. Lists pass through
 * FileSizeFormatter.prepareList both at construction and in setItems. clearItems nulls the list so
 * that getCount reports zero. setKeyword does not redraw, so the keyword must be set before
 * setItems, or the caller must notify afterwards.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private Context context;
	private List<UploadInfoVo> items;
	private LayoutInflater inflater;
	private String keyword;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public SearchResultAdapter(Context context,
			List<UploadInfoVo> list) {
		this.context = context;
		this.items = FileSizeFormatter.prepareList(list);
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(List<UploadInfoVo> list) {
		this.items = FileSizeFormatter.prepareList(list);
		notifyDataSetChanged();
	}

	public void clearItems() {
		this.items = null;
		notifyDataSetChanged();
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		int i = 0;
		if (this.items != null) {
			i = this.items.size();
		}
		return i;
	}

	/**
	 * Has no null guard, so the position must be below getCount() while a list is set.
	 */
	public UploadInfoVo getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadInfoVo vo = items.get(position);
		// Any type other than exactly "file" is drawn as a folder.
		boolean isFolder = !vo.getType().equals("file");
		DiskItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_fragment_disk_home, null);
			holder = new DiskItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DiskItemHolder) convertView.getTag();
		}
		// The download state is set both ways on every bind, so a recycled row never keeps a
		// marker from its previous item.
		if (DiskFileUtils.isFileDownloaded(vo)) {
			holder.haveDownloadIcon.setVisibility(View.VISIBLE);
			holder.action1Text.setText(R.string.operation_have_download);
		} else {
			holder.haveDownloadIcon.setVisibility(View.GONE);
			holder.action1Text.setText(R.string.operation_download);
		}

		holder.moreLayout.setVisibility(View.GONE);
		if (isFolder) {
			holder.dateLayout.setVisibility(View.GONE);
			holder.action1Layout.setVisibility(View.GONE);
			holder.fileTypeIcon
					.setImageResource(R.drawable.uc_folder);
		} else {
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.action1Layout.setVisibility(View.VISIBLE);
			holder.fileTypeIcon.setImageResource(FileIconResolver
					.getPreviewIcon(vo));
		}
		// Code 1 means shared from another user, whose name is wrapped in a red HTML font tag.
		// Code 2 means shared to users, whose names DiskFileUtils joins. Code 0 hides the line.
		// Any other value leaves the line as the recycled row last had it.
		switch (vo.isShareFile()) {
		default:
			break;
		case 1:
			holder.shareToText.setVisibility(View.VISIBLE);
			Spanned sharedFrom = Html.fromHtml(context.getString(
					R.string.disk_share_from) + "<font color=#FF0000>"
					+ vo.getFromUserName() + "</font>");
			holder.shareToText.setText(sharedFrom);
			break;
		case 2:
			holder.shareToText.setVisibility(View.VISIBLE);
			holder.shareToText.setText(context.getString(
					R.string.disk_share_to,
					DiskFileUtils.joinUserNames(vo.getToUser())));
			break;
		case 0:
			holder.shareToText.setVisibility(View.GONE);
		}
		holder.dateText.setText(DateUtils.formatDateTimeMillis(vo
				.getFileCreatedTime()));
		holder.sizeText.setText(FileSizeFormatter.formatSize(vo.getFileSize()));
		holder.titleText.setText(vo.getFileName());
		// Example: keyword "rep" and name "Report.doc" lower-case to "rep" and "report.doc",
		// giving index 0. The span then colours characters 0 to 3, that is "Rep".
		if (!StringUtils.isEmpty(this.keyword)) {
			String fileName = vo.getFileName();
			int i = fileName.toLowerCase().indexOf(
					keyword.toLowerCase());
			if (i != -1) {
				SpannableStringBuilder highlighted = new SpannableStringBuilder(
						fileName);
				highlighted.setSpan(
						new ForegroundColorSpan(Color.parseColor("#ff7800")),
						i, i + keyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				// Set only when a match is found; otherwise the plain name from above stays.
				holder.titleText.setText(highlighted);
			}
		}

		return convertView;
	}
}
