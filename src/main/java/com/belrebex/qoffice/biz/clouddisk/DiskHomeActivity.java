/*
 * Hosts the cloud disk's two-page screen: a pager with the home folder fragment at page 0 and the
 * share fragment at page 1, plus tabs, a title bar and two popup menus. Opening a subfolder
 * arrives as a CloudDiskEvent of type 1. The fragment being left is pushed on fragmentStack, a new
 * fragment replaces page 0, and the tabs hide and paging locks; back presses pop the stack in
 * reverse until the root view is restored. Selecting a page swaps the title and org-switch
 * visibility and schedules a delayed refresh for the page now shown. Home-menu items are forwarded
 * to the ActionListener set through setActionListener, so one must be registered before those
 * items are tapped.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.event.CloudDiskEvent;
import com.belrebex.framework.event.DiskStateEvent;
import com.belrebex.framework.event.FileShareEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.qoffice.biz.clouddisk.adapter.DiskHomeViewPagerAdapter;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskHomeFragment;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskShareFragment;
import com.belrebex.qoffice.biz.clouddisk.view.NoScrollViewPager;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.IntroDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DiskHomeActivity extends MBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout titleOperationContainer;

    private TextView titleView;
    private View switchOrgView;
    private View searchView;
    private View moreView;
    private View backView;
    private View helpView;

    /**
     * Fragment now shown in page 0. It is replaced on entering a subfolder and on going back, and
     * all edit-mode calls go to it.
     */
    DiskHomeFragment currentFragment;
    /**
     * Root folder fragment, built once in initViews. It is pushed when a type-1 event carries no
     * dirFragment, and its editing state is checked on back at the root.
     */
    private DiskHomeFragment homeFragment;
    DiskShareFragment shareFragment;
    /**
     * Folder fragments left on the way down; empty means page 0 shows the root. After a pop, its
     * size decides whether the title becomes a folder name or the root title.
     */
    Stack<DiskHomeFragment> fragmentStack = new Stack<DiskHomeFragment>();
    private TextView cancelEditView;

    /**
     * Titles restored when a page is selected; an empty one falls back to the my_disk1 string.
     */
    private String homeTitle;
    private String shareTitle;

    private PopupWindow moreMenuPopup;
    private PopupWindow shareMenuPopup;

    /**
     * Index of the last selected page, which decides which popup the more button opens; it stays 0
     * until onPageSelected first runs.
     */
    private int currentPage = 0;
    private boolean fileShare;

    /**
     * Organisations the disk can switch between, read once in initViews; with one or none, the
     * switch button is hidden.
     */
    private List<OrgAndBranchVO> authOrgs;

    private DiskHomeActivity.ActionListener actionListener;
    DiskHomeViewPagerAdapter pagerAdapter;

    /**
     * Both refresh tasks are posted on this handler 500 ms after a page is selected, and both are
     * removed first, so only the latest page's refresh stays pending.
     */
    private Handler handler = new DiskHomeHandler(this);
    private Runnable homeRefreshTask = new DiskHomeRefreshRunnable(this);
    private Runnable shareRefreshTask = new DiskHomeUpdateRunnable(this);
    ListDialog companyDialog;
    /**
     * Per-user preference that stays true until the org prompt has been shown once to that user on
     * a multi-org account.
     */
    private boolean showCompanyDialog;

    /**
     * 启动DiskHomeActivity
     */
    public static void start(Context context){
        Intent intent = new Intent(context,DiskHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动DiskHomeActivity，isShare为true时切换到共享页
     */
    public static void startForShare(Activity activity, boolean isShare){
        Intent intent = new Intent(activity,DiskHomeActivity.class);
        // Read back under the same key by onCreate and onNewIntent.
        intent.putExtra("fileShare", isShare);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the flag from the new intent because getIntent() still returns the old one; a
        // false flag leaves the current page unchanged.
        fileShare = intent.getBooleanExtra("fileShare", false);
        if(fileShare){
            viewPager.setCurrentItem(1);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_home);
        // Must run before setCurrentItem, because viewPager is only assigned inside initViews.
        initViews();
        fileShare = getIntent().getBooleanExtra("fileShare",false);
        if(fileShare){
            viewPager.setCurrentItem(1);
        }
    }

    private void showIntroDialog() {
        // The flag is cleared before the dialog is shown, so the intro appears at most once, even
        // if it is dismissed at once.
        if(PreferenceStore.getInstance().getBoolean("firstUCache", true)) {
            PreferenceStore.getInstance().putBoolean("firstUCache", false);
            IntroDialog dialog = new IntroDialog(this, new DiskHomeStoreFaqListener(this,this));
            dialog.setImageRes(R.drawable.scjr_yc);
            dialog.setTitleText(getString(R.string.youcun_intro_title));
            dialog.setDetailText(getString(R.string.youcun_intro_desc));
            dialog.show();
        }
    }

    public void initViews(){
        titleOperationContainer = (LinearLayout) findViewById(R.id.title_operation_container);
        cancelEditView = (TextView) findViewById(R.id.cancel_edit_mode);
        cancelEditView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        switchOrgView = findViewById(R.id.action_switch);
        switchOrgView.setOnClickListener(this);

        searchView = findViewById(R.id.action_search);
        searchView.setOnClickListener(this);
        moreView = findViewById(R.id.action_more);
        moreView.setOnClickListener(this);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
        // Order matters: index 0 is home and index 1 is share, and onPageSelected, FileShareEvent
        // handling and the tab text updates all rely on it.
        ArrayList<Fragment>fragments = new ArrayList<Fragment>();
        homeFragment = DiskHomeFragment.newInstance(null);
        currentFragment = homeFragment;

        fragments.add(homeFragment);

        shareFragment = new DiskShareFragment();
        currentFragment.setRootDir(true);
        fragments.add(shareFragment);

        pagerAdapter = new DiskHomeViewPagerAdapter(getSupportFragmentManager(), this,fragments);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        initMoreMenu();
        initShareMenu();
        authOrgs = AccountManager.getInstance().getAuthOrgsForDisk();
        // The key includes the user id, so each account sharing the device gets its own one-time
        // prompt.
        showCompanyDialog = PreferenceStore.getInstance().getBoolean("dialog_" + AccountManager.getInstance().getUserId(),true);
        if(authOrgs == null || authOrgs.size() <= 1){
            switchOrgView.setVisibility(View.GONE);

        }else {
            if (showCompanyDialog) {
                showCompanySwitchDialog();
                // Cleared right after showing, so the prompt opens by itself only once per user;
                // later it only opens from the switch button.
                PreferenceStore.getInstance().putBoolean("dialog_" + AccountManager.getInstance().getUserId(), false);
            }
        }
        helpView = findViewById(R.id.help_iv);
        helpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.back:
                // exitEditMode hides cancelEditView, so onBackPressed does not repeat it and goes
                // straight on to pop a folder or finish.
                if(cancelEditView.getVisibility() == View.VISIBLE) {
                    exitEditMode();
                }
                onBackPressed();
                break;
        case R.id.help_iv:
            CommonWebViewActivity.startWithTitle(this, "http://help.example/faq/store.html", getString(R.string.chat_disk));
            break;
            case R.id.action_switch:
                // A different toast for no organisations and for exactly one; only two or more
                // open the dialog.
                if(authOrgs == null || authOrgs.size() == 0){
                    showToastRes(R.string.switch_company_error);
                }else if(authOrgs.size() == 1){
                    showToastRes(R.string.switch_company_error1);
                }else{
                    showCompanySwitchDialog();
                }
                break;
            case R.id.action_search:
                startActivity(new Intent(this,DiskSearchActivity.class));
                break;
            case R.id.action_more:
                // The more menu is offered only once the firstasyncsuccess preference flag is set;
                // until then a "preparing" toast is shown instead.
                if(PreferenceStore.getInstance().getFlag("firstasyncsuccess")){
                    // With the home popup closed, the popup for the current page opens (home for
                    // 0, share otherwise); a tap while the home popup is showing dismisses it.
                    if(moreMenuPopup == null || !moreMenuPopup.isShowing()){
                        if(currentPage == 0){
                            showPopupAsDropDown(moreMenuPopup);
                        }else{
                            showPopupAsDropDown(shareMenuPopup);
                        }
                    }else{
                        moreMenuPopup.dismiss();
                    }
                }else{
                    ToastUtils.showToast(this, getResources().getString(R.string.disk_is_preparing));
                }
                break;
            case R.id.cancel_edit_mode:
                // Cancels the fragment's edit state only if it is editing, but always restores the
                // normal title bar.
                if(currentFragment.isEditing()){
                    currentFragment.cancelEditing();
                }
                setTitleMode(true);
                break;
            // Home-menu items are handled by the registered ActionListener, not here.
            case R.id.action_upload:
            case R.id.action_newdir:
            case R.id.action_edit:
            case R.id.action_sort:
                performAction(id);
                break;
            case R.id.share_action_sort:
                // The share menu has a single item, which is handled directly on shareFragment.
                shareFragment.sort();
                dismissMenus();
                break;

        }
    }

    private void performAction(int actionId) {
        // Throws if no ActionListener has been set; menus close only after the listener returns.
        actionListener.onAction(actionId);
        dismissMenus();
    }

    private void exitEditMode() {
        // Title mode first hides cancelEditView, which is the visible sign that other code tests
        // for edit mode.
        setTitleMode(true);
        currentFragment.setEditing(false);
    }

    public void setActionListener(DiskHomeActivity.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void showCompanySwitchDialog(){
        // Logs two analytics events, then returns quietly if the account's general org list is
        // empty. Otherwise it lists the disk-specific authOrgs and passes the current org id to
        // the dialog.
        MobclickAgent.onEvent(this, "cloudfile_selectcompany");
        DataClick.onEvent(412);
        List<OrgAndBranchVO> authOrgs = AccountManager.getInstance().getAuthOrgs();
        if(authOrgs == null || authOrgs.size() == 0){
            return;
        }
        companyDialog = new ListDialog(this,getResources().getString(R.string.switch_company),this.authOrgs,AccountManager.getInstance().getCurrentOrgId(),new DiskHomeOrgSwitchListener(this));
        companyDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Order: leave edit mode, then go up one folder level, else cancel editing at the root,
        // else default back, which finishes. Example two folders deep: the first back shows the
        // first folder, the second restores the root and tabs, and the third finishes.
        if(cancelEditView.getVisibility() == View.VISIBLE){
            exitEditMode();
        }

        if(!fragmentStack.isEmpty()){
            backToPreviousFragment();
        }else if(homeFragment.isEditing()){
            homeFragment.cancelEditing();
        }else{
            super.onBackPressed();
        }
    }

    public void onEventMainThread(CloudDiskEvent bean) {
        // 1：在首页内进入子目录
        if(bean.type == 1){
            switchOrgView.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
            // The fragment being left is pushed; when the event carries none, the root is assumed
            // to be the one left.
            if(bean.dirFragment != null){
                fragmentStack.push(bean.dirFragment);
            }else{
                fragmentStack.push(homeFragment);
            }
            // Hides the tabs and locks paging to page 0, so the share page stays out of reach
            // until back at the root.
            tabLayout.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
            viewPager.setCurrentItem(0);

            homeTitle = bean.fileInfo.getFileName();
            titleView.setText(homeTitle);

            // A fresh fragment for the opened folder replaces page 0; notifyDataSetChanged makes
            // the pager pick up the swap.
            currentFragment = DiskHomeFragment.newInstance(bean.fileInfo);
            currentFragment.setRootDir(false);
            pagerAdapter.replaceFragment(0, currentFragment);
            pagerAdapter.notifyDataSetChanged();

        // 2：打开共享目录
        }else if(bean.type == 2){
            DiskShareDirActivity.start(this, bean.fileInfo);
        }
    }

    public void onEventMainThread(DiskStateEvent bean){

    }

    public void onEventMainThread(FileShareEvent event){
        // A type-10005 event refreshes the share list only while it is shown; any FileShareEvent
        // received on another page gives tab 1 the adapter's createDotTitle text instead.
        int page = viewPager.getCurrentItem();
        // 10005：有新的文件共享
    	if(event.type == 10005 && page == 1) {
            shareFragment.refresh();
    	}
        if(pagerAdapter != null && page != 1){
            tabLayout.getTabAt(1).setText(pagerAdapter.createDotTitle(1));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        if(position == 0){
            if(TextUtils.isEmpty(homeTitle)){
                homeTitle = getString(R.string.my_disk1);
            }
            moreView.setVisibility(View.VISIBLE);
            // authOrgs may be null here and in backToPreviousFragment, since initViews allows
            // it to be null.
            if(authOrgs == null || authOrgs.size() <= 1){
                switchOrgView.setVisibility(View.GONE);
            }else{
                switchOrgView.setVisibility(View.VISIBLE);
            }
            titleView.setText(homeTitle);
            // Removing both tasks before posting means quick page changes leave a single pending
            // refresh.
            handler.removeCallbacks(homeRefreshTask);
            handler.removeCallbacks(shareRefreshTask);
            handler.postDelayed(homeRefreshTask, 500);
        }else {
            // Leaving the home page ends any edit mode there first.
            if(cancelEditView.getVisibility() == View.VISIBLE){
                exitEditMode();
            }

            if(TextUtils.isEmpty(shareTitle)){
                shareTitle = getString(R.string.my_disk1);
            }
            switchOrgView.setVisibility(View.GONE);
            titleView.setText(shareTitle);
            handler.removeCallbacks(homeRefreshTask);
            handler.removeCallbacks(shareRefreshTask);
            handler.postDelayed(shareRefreshTask, 500);
            // Visiting the share page clears the new-share preference flag and resets the tab
            // text, replacing any dot title set by a FileShareEvent.
            PreferenceStore.getInstance().putBoolean("have_new_disk_share_tab", false);
            tabLayout.getTabAt(1).setText(R.string.my_disk_share);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 回退到上一级目录
     */
    private void backToPreviousFragment() {
        DiskHomeFragment temp;
        // While editing, back only leaves edit mode and pops nothing.
        if(currentFragment != null && currentFragment.isEditing()){
            currentFragment.setEditing(false);
            return;
        }
        // Example root to A to B: the stack holds [root, A] while B is shown. Back pops A; the
        // stack is still non-empty, so the title is A's name. The next back pops root; the stack
        // is empty, so the tabs and root title return.
        temp =  fragmentStack.pop();
        // infoVo is only read when the stack is still non-empty, since the root fragment was built
        // with no folder info.
        UploadInfoVo infoVo = temp.getDirInfo();
        if(fragmentStack.size() > 0){
            titleView.setText(infoVo.getFileName());
        }else {
            if(authOrgs == null || authOrgs.size() <= 1){
                switchOrgView.setVisibility(View.GONE);
            }else {
                switchOrgView.setVisibility(View.VISIBLE);
            }
            searchView.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setNoScroll(false);
            homeTitle = getString(R.string.my_disk1);
            titleView.setText(homeTitle);
        }
        currentFragment = temp;
        // The popped fragment is put back into page 0 and becomes the target of edit calls again.
        pagerAdapter.replaceFragment(0, temp);
        pagerAdapter.notifyDataSetChanged();
    }

    private void initMoreMenu() {
        // Every item is routed back to this activity's onClick, which passes the ids to
        // performAction.
        final View actionView = LayoutInflater.from(this).inflate(R.layout.disk_action_more, null);

        final View uploadView = actionView.findViewById(R.id.action_upload);
        final View newDirView = actionView.findViewById(R.id.action_newdir);
        final View editView = actionView.findViewById(R.id.action_edit);
        final View sortView = actionView.findViewById(R.id.action_sort);

        uploadView.setOnClickListener(this);
        newDirView.setOnClickListener(this);
        editView.setOnClickListener(this);
        sortView.setOnClickListener(this);

        moreMenuPopup = new PopupWindow(actionView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        moreMenuPopup.setTouchable(true);
        // Focusable so the popup takes key input, including back, while it is open.
        moreMenuPopup.setFocusable(true);

        actionView.setOnTouchListener(new DiskHomeTouchListener(this));
    }

    private void initShareMenu() {
        final View actionView = LayoutInflater.from(this).inflate(R.layout.share_action_more, null);
        final View sortView = actionView.findViewById(R.id.share_action_sort);
        sortView.setOnClickListener(this);
        shareMenuPopup = new PopupWindow(actionView,ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        shareMenuPopup.setTouchable(true);
        shareMenuPopup.setFocusable(true);
        actionView.setOnTouchListener(new DiskHomeTouchDismissListener(this));
    }

    private void showPopupAsDropDown(PopupWindow menu) {
        if(menu != null){
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Drops the popup below moreView, shifted up by 12 dp converted to pixels; at density
            // 3.0 that is -36 px.
            menu.showAsDropDown(moreView, 0, (int)-(dm.density * 12f));
        }
    }

    final void dismissMenus() {
        if(moreMenuPopup != null && moreMenuPopup.isShowing()){
            moreMenuPopup.dismiss();
        }
        if(shareMenuPopup != null && shareMenuPopup.isShowing()){
            shareMenuPopup.dismiss();
        }
    }

    @Override
    public void finish() {
        // Runs on every finish path, back press or explicit call: it calls the disk manager's
        // stopAll and hides the app-center dot for entry "1".
        ServiceManager.getInstance().getCloudDiskManager().stopAll();
        ServiceManager.getInstance().getAppCenterManager().setAppDotVisibility("1", false);
        super.finish();
    }

    public void setTitleMode(boolean titleMode){
        // true shows the normal title actions; false swaps in the cancel-edit button, whose
        // visibility other methods use as the edit-mode test.
        if(titleMode){
            titleOperationContainer.setVisibility(View.VISIBLE);
            cancelEditView.setVisibility(View.GONE);
        }else{
            titleOperationContainer.setVisibility(View.GONE);
            cancelEditView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the view id of the tapped home-menu item: action_upload, action_newdir, action_edit
     * or action_sort.
     */
    public static interface ActionListener{
        public void onAction(int id);
    }
}
