/*
 * Shows one level of a shared cloud-disk directory tree and lets the user walk into and back out
 * of subdirectories. onCreate reads the UploadInfoVo passed by start, closing at once if it is
 * absent, and places a DiskShareDirFragment for it in R.id.content. A CloudDiskEvent of type 5
 * pushes the fragment carried by the event onto fragmentStack. For a directory that is not an org
 * directory, it also swaps in a new fragment for the opened entry and shows its name as the title.
 * Back, from the device or the back icon, pops that stack until it is empty and then closes the
 * activity.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.framework.event.CloudDiskEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.adapter.UploadListAdapter;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskShareDirFragment;
import com.belrebex.uban.R;

import java.util.Stack;

/**
 * Browses shared directories, keeping the opened levels on a stack for back navigation.
 */
public class DiskShareDirActivity extends MBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, UploadListAdapter.UploadActionListener {


    /**
     * Puts the entry to show into the intent under EXTRA_CURRENT_INFO_VO, the same key onCreate
     * reads, so a null info makes the new activity finish straight away.
     */
    public static void start(Context mContext, UploadInfoVo info) {

        Intent intent = new Intent(mContext, DiskShareDirActivity.class);
        intent.putExtra(EXTRA_CURRENT_INFO_VO, info);
        mContext.startActivity(intent);
    }


    /**
     * Intent key shared by start and onCreate; both must use this constant or the activity sees no
     * entry.
     */
    public static final String EXTRA_CURRENT_INFO_VO = "CURRENTINFOVO";
    private TextView titleView;
    private ImageView backIcon;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Parent levels the user can return to, with the top being the level one back press restores;
     * empty means the user is at the level the activity was started with.
     */
    private Stack<DiskShareDirFragment> fragmentStack = new Stack<>();
    private UploadInfoVo uploadInfo;
    /**
     * Taken from the starting entry's isShareFile() and handed to the first fragment only; deeper
     * fragments take the value from their own entry.
     */
    private int shareType;

    private ICloudDiskManager cloudDiskManager;

    private ImageView moreIcon, folderIcon;
    private ImageView headerIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadInfo = (UploadInfoVo) getIntent().getSerializableExtra(EXTRA_CURRENT_INFO_VO);
        // Finishing before setContentView means initViews never runs, so every view field stays
        // null for this instance.
        if (uploadInfo == null) {
            finish();
        } else {
            shareType = uploadInfo.isShareFile();
            setContentView(R.layout.activity_disk_share_dir);
            cloudDiskManager = ServiceManager.getInstance().getCloudDiskManager();
            initViews();
        }

    }


    public void initViews() {
        titleView = (TextView) this.findViewById(R.id.title);
        backIcon = (ImageView) this.findViewById(R.id.back);
        backIcon.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();

        // The starting fragment is not pushed on fragmentStack, so back pressed at this level
        // finds the stack empty and closes the activity.
        transaction = fragmentManager.beginTransaction();
        DiskShareDirFragment fragment = DiskShareDirFragment.newInstance(uploadInfo, shareType);
        transaction.replace(R.id.content, fragment);
        transaction.commit();

    }


    @Override
    public void onRefresh() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

        }
        // The base class still receives every click after the back case is handled here.
        super.onClick(v);
    }


    @Override
    public void onBackPressed() {
        if (!fragmentStack.isEmpty()) {
            popDirectory();
        } else {
            super.onBackPressed();
        }
    }

    public void onEventMainThread(CloudDiskEvent event) {
        // type 5: a shared directory was opened
        if (event.type == 5) {
            // Pushed before the directory check, so every type-5 event adds a level, whether or
            // not the content below is replaced.
            fragmentStack.push(event.shareDirFragment);

            if (event.fileInfo.isDir() && !event.fileInfo.isOrgDir()) {
                titleView.setText(event.fileInfo.getFileName());
                transaction = fragmentManager.beginTransaction();
                DiskShareDirFragment fragment = DiskShareDirFragment.newInstance(event.fileInfo, event.fileInfo.isShareFile());
                transaction.replace(R.id.content, fragment);
                transaction.commit();
            }
        }
    }

    /**
     * Caller must ensure the stack is not empty, as onBackPressed does. The stored fragment
     * instance itself is put back, not a new one, and the title comes from its entry. Example:
     * start at root, open A, then B: the stack is [root, A]; back shows A, back again shows root,
     * a third back closes.
     */
    private void popDirectory() {
        DiskShareDirFragment fragment = fragmentStack.pop();
        UploadInfoVo vo = fragment.getUploadInfo();
        titleView.setText(vo.getFileName());
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAction(int actionStatus, int type, DiskUserShareModel model) {

    }

}
