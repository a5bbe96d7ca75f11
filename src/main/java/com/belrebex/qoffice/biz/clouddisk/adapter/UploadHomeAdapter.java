/*
 * Shows a compact list of upload entries in the disk home row layout: a preview icon, the name and
 * a downloaded marker, with the date and more controls hidden. Items pass through
 * FileSizeFormatter.prepareList in both the constructor and setItems, and setItems also redraws.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

import java.util.List;

public class UploadHomeAdapter
        extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List<UploadInfoVo> items;

    public UploadHomeAdapter(Context context, List<UploadInfoVo> list)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = FileSizeFormatter.prepareList(list);
    }

    public void setItems(List<UploadInfoVo> list)
    {
        this.items = FileSizeFormatter.prepareList(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        int i = 0;
        if (this.items != null) {
            i = this.items.size();
        }
        return i;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null when no list is set; an index outside the list throws.
        Object item = null;
        if (this.items != null) {
            item = this.items.get(position);
        }
        return item;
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
        // Reads the list without a null check; getCount returns 0 when it is null, so no rows are
        // requested in that case.
        UploadInfoVo vo = items.get(position);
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
        // The marker appears only for entries that DiskFileUtils reports as downloaded and that
        // are not directories. It is set both ways because rows are recycled.
        if (DiskFileUtils.isFileDownloaded(vo) && (!vo.isDir()))
        {
            holder.haveDownloadIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.haveDownloadIcon.setVisibility(View.GONE);
        }

        // Hidden on every bind because the shared layout shows these controls in other lists.
        holder.moreIcon.setVisibility(View.GONE);
        holder.dateLayout.setVisibility(View.GONE);
        holder.fileTypeIcon.setImageResource(FileIconResolver.getPreviewIcon(vo));
        holder.titleText.setText(vo.getFileName());
        return convertView;
    }
}
