/*
 * Handles the share menu for one disk entry on the home screen. Row 0 logs analytics events and
 * opens a colleague picker whose result returns to the fragment; row 1 forwards the entry into a
 * chat. Every tap, including rows beyond 1, closes the fragment's menu dialog.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.im.DiskVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.umeng.analytics.MobclickAgent;

class DiskHomeShareMenuClickListener implements AdapterView.OnItemClickListener {
	final DiskHomeFragment fragment;
	final UploadInfoVo uploadInfo;

	DiskHomeShareMenuClickListener(DiskHomeFragment fragment,
			UploadInfoVo vo) {
		this.fragment = fragment;
		this.uploadInfo = vo;
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		switch (position) {
		case 0:
			MobclickAgent.onEvent(this.fragment.getActivity(),
					"sharetocolleague_clic");
			DataClick.onEvent(416);
			// The numeric arguments and the fragment go straight to the picker, and its results
			// come back to the fragment.
			SelectPersonActivity.startFromFragment(this.fragment.getActivity(), 0,
					100, 9999, this.fragment);
			break;
		case 1:
			MobclickAgent.onEvent(this.fragment.getActivity(),
					"sharetoconversation_click");
			DataClick.onEvent(417);
			// The forward message carries the file name as its content. It also holds a disk
			// record with the entry's id, size and local path, plus the current account's user id.
			ForwardMessageVo forwardVo = new ForwardMessageVo();
			forwardVo.setType(5);
			forwardVo.setContent(uploadInfo.getFileName());
			DiskVo diskVo = new DiskVo();
			diskVo.setFileId(uploadInfo.getFileId());
			diskVo.setFileSize(uploadInfo.getFileSize());
			diskVo.setFilePath(DiskFileUtils.getLocalFilePath(uploadInfo));
			diskVo.setUserId(AccountManager.getInstance().getUserId());
			forwardVo.setDisk(diskVo);
			SelectChatActivity.launch(this.fragment.getActivity(), forwardVo);
		}

		this.fragment.menuDialog.dismiss();
	}
}
