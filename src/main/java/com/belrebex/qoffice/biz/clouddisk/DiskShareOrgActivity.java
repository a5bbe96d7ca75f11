/*
 * Same stack-based browsing as the shared-directory screen, but for organization shares using
 * DiskShareOrgFragment, which is built from the entry alone. onCreate reads the UploadInfoVo extra
 * or finishes, then shows the starting fragment. A CloudDiskEvent of type 6 pushes the event's
 * fragment. If the opened entry is a directory that is not an org directory, a fresh fragment for
 * it replaces the content and the title changes. Back pops one level per press and closes once the
 * stack is empty.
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
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.adapter.UploadListAdapter;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskShareOrgFragment;
import com.belrebex.uban.R;

import java.util.Stack;

/**
 * Browses organization share directories, keeping the opened levels on a stack for back navigation.
 */
public class DiskShareOrgActivity extends MBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, UploadListAdapter.UploadActionListener {


    /**
     * Packs the starting entry under EXTRA_CURRENT_INFO_VO; onCreate finishes immediately if it
     * cannot read it back.
     */
    public static void start(Context mContext, UploadInfoVo info) {

        Intent intent = new Intent(mContext, DiskShareOrgActivity.class);
        intent.putExtra(EXTRA_CURRENT_INFO_VO, info);
        mContext.startActivity(intent);
    }


    /**
     * Same key string as the shared-directory activity; each class reads only its own intent, so
     * the values do not clash.
     */
    public static final String EXTRA_CURRENT_INFO_VO = "CURRENTINFOVO";
    private TextView titleView;
    private View backView;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Previously shown org-share fragments, newest on top; popDirectory restores them in reverse
     * order of opening.
     */
    private Stack<DiskShareOrgFragment> fragmentStack = new Stack<DiskShareOrgFragment>();
    private UploadInfoVo uploadInfo;

    private ICloudDiskManager cloudDiskManager;

    private ImageView moreIcon, folderIcon;
    private ImageView headerIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadInfo = (UploadInfoVo) getIntent().getSerializableExtra(EXTRA_CURRENT_INFO_VO);
        // Without an entry there is nothing to list, so the activity ends before any view is
        // inflated or looked up.
        if (uploadInfo == null) {
            finish();
        } else {
            // Reuses the shared-directory layout, so the R.id.title, R.id.back and R.id.content
            // ids looked up in initViews must exist in it.
            setContentView(R.layout.activity_disk_share_dir);
            initViews();
        }

    }


    public void initViews() {

        titleView = (TextView) this.findViewById(R.id.title);
        backView = this.findViewById(R.id.back);
        backView.setOnClickListener(DiskShareOrgActivity.this);
        fragmentManager = getSupportFragmentManager();

        // The first fragment goes straight into the container without a stack entry, so back at
        // this level leaves the activity.
        transaction = fragmentManager.beginTransaction();
        DiskShareOrgFragment fragment = DiskShareOrgFragment.newInstance(uploadInfo);
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }


    @Override
    public void onRefresh() {

    }


    /**
     * Unlike the shared-directory screen, this override does not call the base onClick, so only
     * the back view is handled here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

        }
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
        // type 6: an organization share directory was opened
        if (event.type == 6) {
            // The event's fragment is recorded for every type-6 event, even when the entry is not
            // a directory and the content stays as it is.
            fragmentStack.push(event.shareOrgFragment);

            if (event.fileInfo.isDir() && !event.fileInfo.isOrgDir()) {
                titleView.setText(event.fileInfo.getFileName());
                transaction = fragmentManager.beginTransaction();
                DiskShareOrgFragment fragment = DiskShareOrgFragment.newInstance(event.fileInfo);
                transaction.replace(R.id.content, fragment);
                transaction.commit();
            }
        }
    }

    /**
     * Assumes a non-empty stack, which onBackPressed checks. The saved fragment instance is
     * re-attached, and the title is reset to its entry's file name. Example: root, then X, then Y
     * gives stack [root, X]. Back twice returns to root; a third back closes.
     */
    private void popDirectory() {
        DiskShareOrgFragment fragment = fragmentStack.pop();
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
