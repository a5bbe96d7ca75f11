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

/**
 * Compact list of upload items with icon and name only; date and extra controls are always hidden.
 */
public class UploadHomeAdapter
        extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List<UploadInfoVo> items;

    public UploadHomeAdapter(Context paramContext, List<UploadInfoVo> paramList)
    {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
        // Every list goes through prepareList, here and in setItems.
        this.items = FileSizeFormatter.prepareList(paramList);
    }

    public void setItems(List<UploadInfoVo> paramList)
    {
        this.items = FileSizeFormatter.prepareList(paramList);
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

    /**
     * Null items give null; an index out of range still throws.
     */
    @Override
    public Object getItem(int paramInt)
    {
        Object localObject = null;
        if (this.items != null) {
            localObject = this.items.get(paramInt);
        }
        return localObject;
    }

    @Override
    public long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        UploadInfoVo vo = items.get(paramInt);
        DiskItemHolder holder;
        if (paramView == null)
        {
            paramView = inflater.inflate(R.layout.item_fragment_disk_home, null);
            holder = new DiskItemHolder(paramView);
            paramView.setTag(holder);
        }
        else
        {
            holder = (DiskItemHolder)paramView.getTag();
        }
        // Directories never show the downloaded mark, even when the check passes.
        if (DiskFileUtils.isFileDownloaded(vo) && (!vo.isDir()))
        {
            holder.haveDownloadIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.haveDownloadIcon.setVisibility(View.GONE);
        }

        holder.moreIcon.setVisibility(View.GONE);
        holder.dateLayout.setVisibility(View.GONE);
        holder.fileTypeIcon.setImageResource(FileIconResolver.getPreviewIcon(vo));
        holder.titleText.setText(vo.getFileName());
        return paramView;
    }
}
