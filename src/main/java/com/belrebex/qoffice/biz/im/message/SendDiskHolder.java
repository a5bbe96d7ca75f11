/*
 * Renders a sent file-share bubble; unlike the received holder, it extends MessageViewHolder and
 * calls its bindViews. createView inflates the layout and caches the icon, name, size and root
 * views. bindMessage fills them from a DiskMessageVo, so createView must run first, and other
 * message types get only the base class binding.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

public class SendDiskHolder extends MessageViewHolder {
	private ImageView iconView;
	private TextView nameView;
	private TextView sizeView;
	private View rootView;
	
	public SendDiskHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView() {
		View ret = View.inflate(context, R.layout.chat_send_disk, null); 
		super.bindViews(ret);
		iconView = (ImageView) ret.findViewById(R.id.chat_disk_icon);
		nameView = (TextView) ret.findViewById(R.id.chat_disk_name);
		sizeView = (TextView) ret.findViewById(R.id.chat_disk_size);
		rootView = ret.findViewById(R.id.message_send_disk);
		return ret;
	}
	
	@Override
	protected void bindMessage(int position, MessageVo vo) {
		super.bindMessage(position, vo);
		if (vo instanceof DiskMessageVo) {
			DiskMessageVo bean = (DiskMessageVo) vo;
			nameView.setText(bean.content);
            // The file name decides both the label and the icon. bean.disk must be non-null, since
            // it is read without a check.
            iconView.setImageResource(FileIconResolver.getPreviewIcon( bean.content));
			
			sizeView.setText(FileSizeFormatter.formatSize(bean.disk.getFileSize()));
			rootView.setTag(bean);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(longClickListener);
			// Need-back turns the name and size red and swaps the root background; otherwise both
			// use the main text colour.
			if (vo.isNeedBack) {
				nameView.setTextColor(context.getResources().getColor(R.color.s_red_color));
				sizeView.setTextColor(context.getResources().getColor(R.color.s_red_color));
				rootView.setBackgroundResource(R.drawable.xx_qp_red);
			} else {
				nameView.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
				sizeView.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
				rootView.setBackgroundResource(R.drawable.xx_qp_br);
			} 
		}
	}
	
}
