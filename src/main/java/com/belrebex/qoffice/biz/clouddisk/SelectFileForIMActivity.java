/*
 * Lets the user browse cloud-disk folders and pick one file to hand back as the activity result.
 * Each folder is shown in a SelectDirFragment. A DiskEvent with action 3 either opens the next
 * folder, pushing the sending fragment on dirStack so Back can restore it, or returns a DiskVo and
 * the file name with RESULT_OK. On destroy, the org chosen here is saved under lastestOrgIdForIm
 * and the account's org from before opening is restored.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.DiskEvent;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.im.DiskVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.fragment.SelectDirFragment;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import java.util.List;
import java.util.Stack;

public class SelectFileForIMActivity extends MBaseActivity implements OnClickListener {

	/**
	 * Intent extra key for the picked file's DiskVo. The file name goes under "content" instead.
	 */
	public static final String EXTRA_INFO = "info";

	private TextView cancelButton;
	TextView titleView;

	private View orgChangeView;
	ListDialog firstRunOrgDialog;
	ListDialog orgSwitchDialog;

	private SelectDirFragment currentFragment;
	FragmentManager fragmentManager;

	private List<OrgAndBranchVO> authOrgs;
	private long originalOrgId;
	/**
	 * Org last used in this picker, read from and saved to the global lastestOrgIdForIm
	 * preference. A stored 0 is not applied.
	 */
	private long lastOrgId;

	FragmentTransaction fragmentTransaction;
	Stack<SelectDirFragment> dirStack = new Stack<>();
	
	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, SelectFileForIMActivity.class), requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_file_for_im);
		initViews();

		fragmentManager = getSupportFragmentManager();
		// Saved before lastOrgId may change the current org, so onDestroy can put the account's
		// org back.
		originalOrgId = AccountManager.getInstance().getCurrentOrgId();
		authOrgs = AccountManager.getInstance().getAuthOrgsForDisk();

		fragmentTransaction = fragmentManager.beginTransaction();
		SelectDirFragment selectDirFragment = SelectDirFragment.newInstance((UploadInfoVo) null, false);
		fragmentTransaction.replace(R.id.content, selectDirFragment);
		fragmentTransaction.commit();

		lastOrgId = PreferenceStore.getGlobal().getLong("lastestOrgIdForIm");
		if (lastOrgId != 0) {
			AccountManager.getInstance().setCurrentOrgId(lastOrgId);
		}
		// On the user's first visit with more than one disk org, the switch dialog opens at once.
		// It uses a different listener from the dialog opened by the org_change view.
		if (PreferenceStore.getUser().getBoolean("firstUCache", true)
				&& authOrgs != null
				&& authOrgs.size() > 1) {
			firstRunOrgDialog = new ListDialog(SelectFileForIMActivity.this,
					getResources().getString(R.string.switch_company), authOrgs, -1, new SelectFileOrgSwitchListener(this));
			firstRunOrgDialog.show();
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.chat_detail_title);
		setDefaultTitle();

		cancelButton = (TextView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		
		orgChangeView = findViewById(R.id.org_change);
		orgChangeView.setOnClickListener(this);
		// Visibility is decided from getAuthOrgs, while the dialogs list getAuthOrgsForDisk. With
		// one org or none, the view keeps its layout visibility.
		if (AccountManager.getInstance().getAuthOrgs()!=null && AccountManager.getInstance().getAuthOrgs().size() > 1) {
			orgChangeView.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.layout_select).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(new SelectFileBackClickListener(this));
	}

	/**
	 * The title is my_disk only when exactly one org is authorized. In every other case, including
	 * a null list, it is the current org's name.
	 */
	final void setDefaultTitle() {
		if (AccountManager.getInstance().getAuthOrgs() != null && AccountManager.getInstance().getAuthOrgs().size() == 1) {
			titleView.setText(R.string.my_disk);
		} else {
			titleView.setText(AccountManager.getInstance().getCurrentOrgName());
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first steps out of an opened folder by showing the popped fragment again, and
		// leaves the screen only when the stack is empty.
		if (!dirStack.isEmpty()) {
			currentFragment = dirStack.pop();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content, currentFragment);
			fragmentTransaction.commit();
			refreshTitle(true);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * isCutDir chooses where the folder name comes from: true reads the top of dirStack and false
	 * reads currentFragment. An empty stack always gives the default title.
	 */
	private void refreshTitle(boolean isCutDir) {
		if (dirStack.size() == 0) {
			setDefaultTitle();
		} else {
			if (isCutDir) {
				titleView.setText(dirStack.peek().getDirInfo().getFileName());
			} else {
				titleView.setText(currentFragment.getDirInfo().getFileName());
			}
		}
	}
	
	public void onEventMainThread(DiskEvent message) {
		switch (message.action) {
			case 3:
				// Open a directory, or return the chosen file to the caller
				if (message.fileInfo.isDir()) {
					// The sending fragment is kept on the stack so Back can show it again after
					// the new folder's fragment replaces it.
					dirStack.push(message.fragment);
					currentFragment = message.fragment;
					fragmentTransaction = fragmentManager.beginTransaction();
					SelectDirFragment selectDirFragment = SelectDirFragment.newInstance(message.fileInfo, false);
					fragmentTransaction.replace(R.id.content, selectDirFragment);
					fragmentTransaction.commit();
				} else {
					Intent intent = new Intent();
					DiskVo diskVo = new DiskVo();
					diskVo.setFileSize(message.fileInfo.getFileSize());
					diskVo.setFileId(message.fileInfo.getFileId());
					diskVo.setFilePath(DiskFileUtils.getLocalFilePath(message.fileInfo));
					diskVo.setUserId(AccountManager.getInstance().getUserId());
					intent.putExtra("content", message.fileInfo.getFileName());
					intent.putExtra(EXTRA_INFO, diskVo);
					setResult(RESULT_OK, intent);
					finish();
				}
				refreshTitle(false);
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				finish();
				break;
			case R.id.org_change:
				List<OrgAndBranchVO> list = AccountManager.getInstance().getAuthOrgsForDisk();
				// No org or a single org gives an error toast instead of the dialog. Two or more
				// open the dialog with the current org id passed in.
				if(list == null || list.size()==0){
					showToastRes(R.string.switch_company_error);
					break;
				}
				if(list.size()==1){
					showToastRes(R.string.switch_company_error1);
					break;
				}
				orgSwitchDialog = new ListDialog(SelectFileForIMActivity.this,
						getResources().getString(R.string.switch_company), list, AccountManager.getInstance().getCurrentOrgId(), new SelectFileOrgTitleListener(this));
				if (!orgSwitchDialog.isShowing()) {
					orgSwitchDialog.show();
				}
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The org chosen here is stored for the next visit, and then the account's original org is
		// put back for the rest of the app.
		lastOrgId = AccountManager.getInstance().getCurrentOrgId();
		PreferenceStore.getGlobal().putLong("lastestOrgIdForIm", lastOrgId);
		AccountManager.getInstance().setCurrentOrgId(originalOrgId);
		super.onDestroy();
	}
}
