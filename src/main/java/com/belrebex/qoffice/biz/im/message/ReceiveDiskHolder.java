/*
 * Renders a received file-share chat bubble. createView inflates the layout, passes it to the base
 * class's initViews, and caches the icon, name, size and root views. bindMessage then fills those
 * views from a DiskMessageVo, so createView must run before bindMessage. Messages of any other
 * type get only the base class binding.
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

public class ReceiveDiskHolder extends ReceivedMessageView {
	
	private ImageView iconView;
	private TextView nameView2;
	private TextView sizeView;
	private View rootView;

	public ReceiveDiskHolder(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View ret;
		ret = View.inflate(context, R.layout.chat_receive_disk, null); 
		super.initViews(ret);
		iconView = (ImageView) ret.findViewById(R.id.chat_disk_icon);
		nameView2 = (TextView) ret.findViewById(R.id.chat_disk_name);
		sizeView = (TextView) ret.findViewById(R.id.chat_disk_size);
		rootView = ret.findViewById(R.id.message_receive_disk);
		return ret;
	}

	@Override
	protected void bindMessage(int position, MessageVo messageVo) {
		super.bindMessage(position, messageVo);
		// The file name in content drives both the label and the icon choice. bean.disk is read
		// without a null check, so it must be set for a disk message.
		if(messageVo instanceof DiskMessageVo){
			DiskMessageVo bean = (DiskMessageVo) messageVo;
			nameView2.setText(bean.content);
            iconView.setImageResource(FileIconResolver.getPreviewIcon(bean.content));
			sizeView.setText(FileSizeFormatter.formatSize(bean.disk.getFileSize()));
			// The root view carries the message as its tag. It reports clicks to this holder and
			// long clicks to the shared long-click listener.
			rootView.setTag(bean);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(longClickListener);
			if (messageVo.isNeedBack) {
				nameView2.setTextColor(context.getResources().getColor(R.color.s_red_color));
				sizeView.setTextColor(context.getResources().getColor(R.color.s_red_color));
				rootView.setBackgroundResource(R.drawable.xx_qp_red);
			} else {
				nameView2.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
				sizeView.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
				rootView.setBackgroundResource(R.drawable.xx_qp_br);
			} 
		}
	}
}
