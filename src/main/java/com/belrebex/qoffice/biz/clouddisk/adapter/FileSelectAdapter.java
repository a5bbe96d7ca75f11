/*
 * Lists local files and folders for the upload picker, reusing the disk home row layout. Folders
 * show a folder icon with no checkbox, date or size. Files show a type icon, modification time,
 * size and a checkbox whose state is read from the hosting DiskUploadSelectActivity. The context
 * passed to the constructor must therefore be that activity.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import java.io.File;
import java.util.ArrayList;

public class FileSelectAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private DiskFileListAdapter.OnItemActionListener listener;
	private ArrayList<File> files;

	@Override
	public Object getItem(int position)
	{
		return getFileAt(position);
	}

	public FileSelectAdapter(Context context, ArrayList<File> files)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.files = files;
	}
	
	@Override
	public int getCount()
	{
		int i = 0;
		if (this.files != null) {
			i = this.files.size();
		}
		return i;
	}

	/**
	 * Returns null only when no list was given; an index outside the list throws.
	 */
	public File getFileAt(int position)
	{
		File file = null;
		if (this.files != null) {
			file = this.files.get(position);
		}
		return file;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reads the list without a null check; getCount returns 0 for a null list, so the list
		// view never asks for a row in that case.
		File f = files.get(position);
		DiskItemHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_fragment_disk_home, null);
			holder = new DiskItemHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (DiskItemHolder)convertView.getTag();
		}
		// These are set on every bind because rows are recycled and the shared layout may have
		// been left in another state.
		holder.checkBoxLayout.setVisibility(View.VISIBLE);
		holder.moreIcon.setVisibility(View.GONE);
		if (!f.isDirectory()) {
			holder.fileTypeIcon.setImageResource(FileIconResolver.getIcon(f.getName()));
			holder.itemCheckBox.setVisibility(View.VISIBLE);
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(DateUtils.formatDateTimeMillis(f.lastModified()));
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.sizeText.setText(FileSizeFormatter.formatSize(f.length()));
			// This cast requires the adapter's context to be a DiskUploadSelectActivity; any other
			// context throws ClassCastException here.
			holder.itemCheckBox.setChecked(((DiskUploadSelectActivity)context).isSelected(f));
		} else {
			holder.fileTypeIcon.setImageResource(R.drawable.uc_folder);
			// INVISIBLE keeps the checkbox's space, so folder names stay aligned with file names.
			holder.itemCheckBox.setVisibility(View.INVISIBLE);
			holder.dateText.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.GONE);
		}
		holder.titleText.setText(f.getName());
		return convertView;
	}
}
