/*
 * Lets the user pick a cloud disk folder, either to save or move files passed in the intent, or to
 * return a folder to a chat or multi-selector caller. Each level is a SelectDirFragment in
 * R.id.content. A folder click arrives as a CloudDiskEvent of type 3, which pushes the parent
 * fragment on fragmentStack, and back pops it; the title follows the stack depth. onCreate picks
 * the action button's listener from the launch mode, and move outcomes are gathered by
 * handleMoveResult, which finishes once every item has answered.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.CloudDiskEvent;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.qoffice.biz.clouddisk.fragment.SelectDirFragment;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 云盘选择保存位置界面
 */
public class DiskSelectDirActivity extends MBaseActivity{

    /**
     * Operation codes passed under EXTRA_TYPE and stored in dirType; they choose the button text,
     * listener and title.
     */
    public static final int TYPE_SAVE_FILE = 1;
    public static final int TYPE_MOVE_FILE = 2;
    public static final int TYPE_SAVE_FOLDER=3;

    public static final String EXTRA_INFO = "info";
    public static final String EXTRA_TYPE = "type";

    public static final int REQUEST_CODE_UPLOAD =1999;
    public static final int REQUEST_CODE_SELECT_DIR =999;

    TextView titleView;
    private TextView cancelView;
    Button actionButton;
    private View switchOrgView;
    private LinearLayout createDirView;

    SelectDirFragment currentFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    ListDialog companyDialog;

    Stack<SelectDirFragment> fragmentStack = new Stack<SelectDirFragment>();
    ArrayList<UploadInfoVo> selectedFiles;
    private boolean fromChat = false;
    private boolean fromMultiSelector = false;
    private boolean showGuide;
    private static final String EXTRA_FROM_CHAT = "fromChat";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_FROM_MULTI_SELECTOR = "fromMultiSelector";

    /**
     * 启动选择目录界面，对infos执行operation指定的操作
     */
    public static void startForUpload(Activity activity,Fragment fragment,ArrayList<UploadInfoVo> infos,int operation){
        Intent intent = new Intent(activity,DiskSelectDirActivity.class);
        intent.putExtra(EXTRA_INFO,infos);
        intent.putExtra(EXTRA_TYPE, operation);
        // The result goes to the fragment's onActivityResult under REQUEST_CODE_UPLOAD.
        fragment.startActivityForResult(intent, REQUEST_CODE_UPLOAD);
    }

    public static void startFromChatForResult(Activity activity,Fragment fragment,boolean fromChat){
        Intent intent = new Intent(activity,DiskSelectDirActivity.class);
        intent.putExtra(EXTRA_FROM_CHAT, fromChat);
        fragment.startActivityForResult(intent, REQUEST_CODE_SELECT_DIR);
    }

    public static void startFromChat(Activity activity, boolean fromChat){
        Intent intent = new Intent(activity,DiskSelectDirActivity.class);
        intent.putExtra(EXTRA_FROM_CHAT,fromChat);
        activity.startActivityForResult(intent,REQUEST_CODE_SELECT_DIR);
    }


    public static void startFromMultiSelector(Activity activity, boolean fromMultiSelector){
        Intent intent = new Intent(activity,DiskSelectDirActivity.class);
        intent.putExtra(EXTRA_FROM_MULTI_SELECTOR,fromMultiSelector);
        activity.startActivityForResult(intent,REQUEST_CODE_SELECT_DIR);
    }

    public static void startFromChatAt(Activity activity,boolean fromChat,int position){
        Intent intent = new Intent(activity,DiskSelectDirActivity.class);
        intent.putExtra(EXTRA_FROM_CHAT,fromChat);
        // Read in onCreate with a default of -1 when absent.
        intent.putExtra(EXTRA_POSITION,position);
        activity.startActivityForResult(intent,REQUEST_CODE_SELECT_DIR);
    }

    int answeredCount = 0;
    int failedCount = 0;
    int position;
    /**
     * Set only on the save/move path; chat and multi-selector launches leave it at 0, which
     * matches no TYPE constant, so updateTitle's type branches skip them.
     */
    public int dirType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_dir);

        fromChat = getIntent().getBooleanExtra(EXTRA_FROM_CHAT,false);
        fromMultiSelector = getIntent().getBooleanExtra(EXTRA_FROM_MULTI_SELECTOR,false);
        position = getIntent().getIntExtra(EXTRA_POSITION,-1);
        initViews();

        // Chat and multi-selector launches return a folder and share one confirm listener; the org
        // switcher and guide dialog apply only to chat.
        if(fromChat || fromMultiSelector){
            actionButton.setOnClickListener(new DiskSelectDirConfirmListener(this));
            List<OrgAndBranchVO> authOrgs = AccountManager.getInstance().getAuthOrgs();
            if(fromChat) {
                if (authOrgs != null && authOrgs.size() > 0) {
                    // Switching is offered only with more than one organisation.
                    if (authOrgs.size() > 1) {
                        switchOrgView.setVisibility(View.VISIBLE);
                        switchOrgView.setOnClickListener(new DiskSelectDirShowListener(this));
                    }
                    showGuide = PreferenceStore.getCommonInstance().getBoolean("firstUCache", true);
                    // The guide dialog opens only while the firstUCache flag in the common store
                    // is still true and there is more than one organisation.
                    if (showGuide && AccountManager.getInstance().getAuthOrgs().size() > 1) {
                        initCompanyDialog();
                        if(!companyDialog.isShowing()){
                            companyDialog.show();
                        }
                    }
                }
            }
            if(fromMultiSelector){
                titleView.setText(getResources().getString(R.string.choose_folder));
            }
            if(fromChat){
                updateOrgTitle();
            }
        }else {
            Serializable infos = getIntent().getSerializableExtra(EXTRA_INFO);
            dirType = getIntent().getIntExtra(EXTRA_TYPE, -1);
            //in case of empty parameters passed
            if (infos == null) {
                // Returning here also skips adding the first fragment below.
                return;
            } else {
                selectedFiles = (ArrayList<UploadInfoVo>) infos;
            }
            // Any other type keeps the default "upload here" text from initViews and has no click
            // listener.
            if (dirType == TYPE_MOVE_FILE) {
                actionButton.setOnClickListener(moveClickListener);
                actionButton.setText(R.string.disk_move_to);
                titleView.setText(getString(R.string.disk_move_file));
            } else if (dirType == TYPE_SAVE_FILE || dirType == TYPE_SAVE_FOLDER) {
                actionButton.setText(R.string.disk_save_to);
                actionButton.setOnClickListener(uploadClickListener);
                titleView.setText(getString(R.string.disk_save_file));
            }
        }
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // A null folder info means the first fragment shows the disk root.
        SelectDirFragment selectDirFragment = SelectDirFragment.newInstance((UploadInfoVo) null, true);
        transaction.replace(R.id.content, selectDirFragment);
        transaction.commit();
    }

    final void initCompanyDialog() {
        // Uses the disk-specific org list, which can differ from the getAuthOrgs list checked in
        // onCreate.
        List<OrgAndBranchVO> authOrgs = AccountManager.getInstance().getAuthOrgsForDisk();
        companyDialog = new ListDialog(this,getResources().getString(R.string.switch_company),authOrgs,AccountManager.getInstance().getCurrentOrgId(),new DiskSelectDirOrgSwitchListener(this));
    }

    private void initViews(){
        switchOrgView = findViewById(R.id.switch_org);
        actionButton = (Button)findViewById(R.id.upload);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getResources().getString(R.string.disk_upload_here));
        titleView = (TextView) findViewById(R.id.tvTitle);
        // Long folder names are kept to one line at most 180 dp wide and end with an ellipsis.
        titleView.setMaxWidth(AppHelper.dpToPx(this,180));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(new DiskSelectDirCancelListener(this));
        createDirView = (LinearLayout) findViewById(R.id.create_dir);
        createDirView.setOnClickListener(new CreateFolderClickListener(this));
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    }

    View.OnClickListener uploadClickListener = new SaveShareClickListener(this);

    View.OnClickListener moveClickListener = new MoveSelectedClickListener(this);

    /**
     * Nothing happens until every item is accounted for (total == answered). After that, all
     * failures give RESULT_CANCELED, and any other outcome gives RESULT_OK.
     */
    void handleMoveResult(int total, int answered, int fail) {
        // Example with total 3: (3,3) gives RESULT_CANCELED and an error toast; (3,1) or (3,0)
        // give RESULT_OK and a success toast; (2,x) does nothing yet.
        if(total == answered){
            hideProgressDialog();
            if(fail == total){
                showToastRes(R.string.disk_move_error);
                setResult(RESULT_CANCELED);
            }else if(fail != 0){
                setResult(RESULT_OK);
                showToastRes(R.string.disk_move_success);
            }else {
                setResult(RESULT_OK);
                showToastRes(R.string.disk_move_success);
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful result from a launched screen, the content is rebuilt from
        // currentFragment's folder info, or from the root when it is null. commitAllowingStateLoss
        // is used because results are delivered before the activity resumes, possibly after its
        // state was saved.
        if (resultCode == RESULT_OK) {
            transaction = fragmentManager.beginTransaction();
            SelectDirFragment selectDirFragment = SelectDirFragment
                    .newInstance(currentFragment == null ? null : currentFragment.getDirInfo(), true);
            transaction.replace(R.id.content, selectDirFragment);
            transaction.commitAllowingStateLoss();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Example: opening A from the root pushes the root fragment, and opening B from A pushes
        // A's fragment. Back pops A's fragment and shows it again, and a second back shows the
        // root fragment. With the stack empty, back falls through to the default handling.
        if(!fragmentStack.isEmpty()){
            currentFragment = fragmentStack.pop();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content,currentFragment);
            transaction.commit();
            // The shown folder is the one last opened from the level below it, so that level
            // becomes currentFragment again, as after opening a folder; none at the root.
            currentFragment = fragmentStack.isEmpty() ? null : fragmentStack.peek();
            // For a chat caller with several organisations, returning to the root clears
            // currentFragment and brings the org switcher back.
            if(fromChat && fragmentStack.isEmpty() && AccountManager.getInstance().getAuthOrgs().size() > 1){
                currentFragment = null;
                switchOrgView.setVisibility(View.VISIBLE);
            }
            updateTitle(true);
        }else{
            super.onBackPressed();
        }
    }

    public void onEventMainThread(CloudDiskEvent bean){
        // 3：点击文件夹
        if(bean.type == 3){
            // Pushes the folder being left and shows a new fragment for the clicked folder.
            // currentFragment refers to that parent, whose last opened folder is the displayed one.
            fragmentStack.push(bean.selectDirFragment);
            currentFragment = bean.selectDirFragment;
            transaction = fragmentManager.beginTransaction();
            SelectDirFragment selectDirFragment = SelectDirFragment.newInstance(bean.fileInfo, true);
            transaction.replace(R.id.content, selectDirFragment);
            transaction.commit();
            // Org switching is offered only at the root; the multi-selector mode never shows it
            // from here.
            if(!fromMultiSelector) {
                if (fragmentStack.size() > 0) {
                    switchOrgView.setVisibility(View.GONE);
                }
            }
            updateTitle(false);
        }
    }

    private void updateTitle(boolean isBack){
        // At the root the title depends on the launch mode, and a later matching branch overwrites
        // an earlier one. Deeper down, back reads the top of the stack, while a forward step reads
        // currentFragment, the fragment just pushed.
        if(fragmentStack.size() == 0){
            if(fromChat){
                updateOrgTitle();
            }
            if(fromMultiSelector){
                titleView.setText(getResources().getString(R.string.choose_folder));
            }
            if(dirType == TYPE_SAVE_FOLDER){
                titleView.setText(getResources().getString(R.string.disk_save_file));
            }
            if(dirType == TYPE_MOVE_FILE){
                titleView.setText(getResources().getString(R.string.disk_move_file));
            }
        }else {
            if(isBack) {
                titleView.setText(fragmentStack.peek().getDirInfo().getFileName());
            }else{
                titleView.setText(currentFragment.getDirInfo().getFileName());
            }
        }
    }

    private void updateOrgTitle(){
        // With a single organisation a generic disk title is shown; with several, the current org
        // name tells them apart.
        if(AccountManager.getInstance().getAuthOrgs().size() == 1){
            titleView.setText(R.string.my_disk);
        }else {
            titleView.setText(AccountManager.getInstance().getCurrentOrgName());
        }
    }
}
