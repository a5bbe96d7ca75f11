/*
 * Drives the profile-and-apps tab: a drag grid of app entries, a header with the signed-in user's
 * avatar, name, phone and remaining call and message counts, and a footer with a service-phone
 * entry. onCreate registers with the event bus and takes the app list. onCreateView builds the
 * views, starts an app-list sync and, for some account types, an account-balance fetch, and
 * onResume re-reads the account to refresh the header. Changing the avatar is a chain of activity
 * results: a picture is picked, cropped into a temp file held in cropUri, compressed, then
 * uploaded. Event-bus handlers redraw the header after org changes and the grid after app-list
 * changes.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.ImageUriUtils;
import com.belnevio.freeza.util.ImageUtils2;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.AppListChangedEvent;
import com.belrebex.framework.event.MyOrgEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.upgrade.UpgradeUtil;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.main.adapter.AppGridAdapter;
import com.belrebex.qoffice.biz.main.view.DragGridView;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * Acts as its own click and grid-item listener: onClick tells clicks apart by view id, and
 * onItemClick by position.
 */
public class CenterFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        BaseActivity.ActivityResultListener {

    /**
     * Header and grid views, all looked up in initViews; they stay null until onCreateView runs,
     * which is why event handlers check nameView or adapter before touching the UI.
     */
    AvatarImageView avatarView;
    TextView nameView;
    TextView mobileView;
    DragGridView gridView;
    View organizationView;
    View singleLayout;
    TextView leftPhoneCountView;
    TextView leftMsmCountView;
    View leftDivider;

    private AppGridAdapter adapter;
    /**
     * Target of the crop in progress. It is set when a picked picture is sent to cropping and
     * cleared once the cropped result is compressed; null means no crop is pending.
     */
    private Uri cropUri;

    String userId;
    String userName;
    /**
     * Read once in onCreate; the grid adapter and openApp use this same list object, so a grid
     * position indexes straight into it.
     */
    private List<AppInfo> appInfos;
    private View moreView;
    private ImageView redDot;
    ListDialog listDialog;
    CommonDialog avatarDialog;

    private CommonDialog callDialog;
    /**
     * Read once in onCreate from the "firstAvatar" preference, false if unset. refreshUserInfo
     * uses it to choose between the user's avatar and a grey placeholder, and it is not re-read
     * while the fragment lives.
     */
    boolean hasFirstAvatar = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no views
        // exist; the handlers guard for that.
        EventBus.getDefault().register(this);
        appInfos = ServiceManager.getInstance().getAppCenterManager().getAppInfo();
        hasFirstAvatar = PreferenceStore.getInstance().getBoolean("firstAvatar",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_center, null);

        moreView = view.findViewById(R.id.more);
        redDot = (ImageView) view.findViewById(R.id.red_dot);
        moreView.setOnClickListener(new SettingClickListener(this));
        initViews(view);
        // Loading starts on every view creation, so each rebuild of the view syncs the app list
        // again.
        loadData();
        return view;
    }

    private void loadData() {
        // 同步应用列表
        ServiceManager.getInstance().getAppCenterManager().syncAppList(false);

        // The balance fetch runs for users who are not company users, and also for isXiaoWo users
        // even when they are company users.
        if (!AccountManager.getInstance().isCompanyeUser() || AccountManager.getInstance().isXiaoWo()) {
            ServiceManager.getInstance().getLoginManager().getAccountLeft(new CenterReloadCallback(this, getActivity()));
        }

    }

    /**
     * Fills the two balance labels. Calls are divided by 60 with integer division, so 150 shows as
     * 2 and 59 as 0. Messages are shown as they are, and any negative value shows as 0. It is
     * package-private and final, so other classes in this package can call it.
     */
    final void updateLeftCounts() {
        int leftCalls = AccountManager.getInstance().getLeftCall();
        if (leftCalls >= 0) {
            int leftMinutes = leftCalls / 60;
            leftPhoneCountView.setText(String.valueOf(leftMinutes));
        } else {
            leftPhoneCountView.setText("0");
        }
        int leftMsms = AccountManager.getInstance().getLeftMsm();
        if (leftMsms >= 0) {
            leftMsmCountView.setText(String.valueOf(leftMsms));
        } else {
            leftMsmCountView.setText("0");
        }
    }

    private void updateRedDot() {
        // The dot on the settings entry shows when the contact manager reports something new or an
        // upgrade dot is due, and hides otherwise; it is rechecked on every resume.
        if (ServiceManager.getInstance().getContactManager().hasNew() || UpgradeUtil.showUpgradeRedDot()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new dialog on each call, previewing the default avatar made from the user's name
     * with no user id; what confirming does is left to CenterConfirmListener.
     */
    final void showAvatarDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_default_avatar, null);

        AvatarImageView avatarImageView = (AvatarImageView) dialogLayout.findViewById(R.id.default_avatar_pic);
        avatarImageView.setAvatar(userName, null);
        avatarDialog = new CommonDialog(getActivity(), new CenterConfirmListener(this));
        avatarDialog.setContent(dialogLayout);
        avatarDialog.show();
    }


    final void openPictureSelector() {
        MobclickAgent.onEvent(getActivity(), "userselfpic_click");
        com.belrebex.framework.service.file.DataClick.onEvent(401);
        // Request code 123 is the one onActivityResult matches to start cropping the chosen
        // picture.
        MultiPictureSelectorActivity.startForResult(getActivity(), 123);
    }

    final void resetAvatar() {
        // Progress is shown before the delete request; its outcome is handled by
        // CenterAvatarCallback.
        showProgressDialog(getString(R.string.set_default_avatar));
        MobclickAgent.onEvent(getActivity(), "userselfpicreset_click");
        ServiceManager.getInstance().getFileManager().deleteAvatar(new CenterAvatarCallback(this));

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up account changes made while another screen was in
        // front.
        refreshUserInfo();
        updateRedDot();
    }

    private void refreshUserInfo() {
        userId = AccountManager.getInstance().getUserId();
        userName = AccountManager.getInstance().getName();
        String mobile = AccountManager.getInstance().getPhone();

        nameView.setText(userName);
        mobileView.setText(mobile);

        if (hasFirstAvatar) {
            avatarView.setAvatar(userName, userId);
        } else {
            avatarView.setDefaultAvatar(getResources().getColor(R.color.text_grey_e0e0e0), R.drawable.app_pg, userId);
        }

        // The isMasheng block sets up the header for company or personal accounts. The isXiaoWo
        // block runs after it and wins where both apply: it always hides the organization entry
        // and shows the left counts.
        if (AccountManager.getInstance().isMasheng()) {

            if (AccountManager.getInstance().isCompanyeUser()) {
                // 企业用户
                singleLayout.setVisibility(View.GONE);
                leftDivider.setVisibility(View.GONE);
                organizationView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                Drawable drawable = getResources().getDrawable(R.drawable.application_business);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                // 个人用户
                singleLayout.setVisibility(View.VISIBLE);
                leftDivider.setVisibility(View.VISIBLE);
                organizationView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                Drawable personalDrawable = getResources().getDrawable(R.drawable.application_personal);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, personalDrawable, null);
                updateLeftCounts();
            }
        }

        if (AccountManager.getInstance().isXiaoWo()) {
            // 小窝用户隐藏组织入口
            organizationView.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
            leftDivider.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            updateLeftCounts();
        }
    }


    private void showCallDialog() {
        // Built on the first tap and reused on later ones, since its title and content never
        // change.
        if (callDialog == null) {

            callDialog = new CommonDialog(getActivity(), new CenterCallPhoneListener(this));
            callDialog.setTitle(getString(R.string.dialog_call_title));

            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text_view, null);
            tv.setText(getString(R.string.phone_num));
            callDialog.setContent(tv);
        }
        callDialog.show();

    }


    private void openApp(int position) {
        // Out-of-range positions and null entries are ignored, so such a click opens nothing.
        if (position < 0 || position >= appInfos.size()) {
            return;
        }
        final AppInfo appInfo = appInfos.get(position);
        if (appInfo == null) {
            return;
        }

        ServiceManager.getInstance().getAppCenterManager().clickAppNew(appInfo.getAppId());
        adapter.notifyDataSetChanged();
        AppHelper.openAppItem(getActivity(), appInfo, "");
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Created when the fragment is constructed, so it exists by the time initViews attaches it to
     * the avatar.
     */
    private View.OnClickListener avatarClickListener = new AvatarClickListener(this);


    /** 初始化控件 */
    private void initViews(View view) {
        // The header and footer are inflated without a parent and added to the grid before the
        // adapter is set.
        gridView = (DragGridView) view.findViewById(R.id.list_view);
        gridView.setOnItemClickListener(this);

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_center_header, null);
        singleLayout = headView.findViewById(R.id.singler_layout);
        organizationView = headView.findViewById(R.id.tv_orgnization);
        organizationView.setOnClickListener(this);
        mobileView = (TextView) headView.findViewById(R.id.tv_mobile);
        leftPhoneCountView = (TextView) headView.findViewById(R.id.left_phone_count);
        leftMsmCountView = (TextView) headView.findViewById(R.id.left_msm_count);
        leftDivider = headView.findViewById(R.id.left_devide);
        LinearLayout personalDetail = (LinearLayout) headView.findViewById(R.id.arrow_press);
        personalDetail.setOnClickListener(this);

        avatarView = (AvatarImageView) headView.findViewById(R.id.head_image);
        avatarView.setOnClickListener(avatarClickListener);

        nameView = (TextView) headView.findViewById(R.id.tv_name);

        gridView.addHeaderView(headView);

        View footerView = View.inflate(getActivity(), R.layout.tab_center_footer, null);

        View emailLayout = footerView.findViewById(R.id.assistant_layout);
        emailLayout.setOnClickListener(this);
        gridView.addFooterView(footerView);

        // Given the same appInfos list that openApp reads, so item positions and list indexes line
        // up.
        adapter = new AppGridAdapter(getActivity(), appInfos);
        gridView.setAdapter(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, which leaves any pending cropUri in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 123:
                    // Only the first picked path is used. The picture is cropped into a new temp
                    // file, and that file's uri is kept in cropUri for the crop result.
                    String[] result = data.getStringArrayExtra("bitmapUrls");
                    Uri uri = Uri.fromFile(new File(result[0]));
                    File cropFile = DiskCacheUtil.createTempImageFile(getActivity());
                    cropUri = Uri.fromFile(cropFile);
                    ImageUriUtils.cropImage(getActivity(), uri, cropUri);
                    break;
                // Compresses the cropped image with 800 and 600 as the size arguments and clears
                // cropUri first, so a second crop result without a new pick does nothing. The
                // upload starts only when compression yields a file.
                case ImageUriUtils.REQUEST_CROP_IMAGE:
                    if (cropUri != null) {
                        File file = ImageUtils2.compressUriToFile(getActivity(), cropUri, 800, 600);
                        cropUri = null;
                        if (file != null) {
                            uploadAvatar(file.getPath());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void uploadAvatar(String path) {
        // The upload callback gets the local path along with the fragment and activity.
        showProgressDialog(getString(R.string.uploading));
        MobclickAgent.onEvent(getActivity(), "userselfpicchange_click");
        ServiceManager.getInstance().getFileManager().uploadAvatar(path,
                new CenterAvatarLoadCallback(this, getActivity(), path));
    }


    /**
     * Only successful org events refresh the header, and only once the views exist.
     */
    public void onEventMainThread(MyOrgEvent event) {
        if (event.success && nameView != null) {
            refreshUserInfo();
        }
    }

    /**
     * Redraws the grid from the shared app list; before the adapter exists there is nothing to
     * redraw.
     */
    public void onEventMainThread(AppListChangedEvent event) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openApp(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assistant_layout:
                MobclickAgent.onEvent(getActivity(), "myapp_servicephone_click");
                showCallDialog();
                break;
            case R.id.arrow_press:
                // Opens the detail page only after refreshUserInfo has loaded a non-empty user id;
                // the id is passed as a string by concatenation.
                if (!TextUtils.isEmpty(userId)) {
                    PersonDetailActivity.start(getActivity(), userName, "" + userId, "", SourceEnum.SOURCE_NULL);
                }
                break;
            case R.id.tv_orgnization:
                // Opens a fixed web page in the in-app web view.
                String url = "http://cdn.office-app.example/information/auth_rights/index.html";
                CommonWebViewActivity.start(getActivity(), url);
                break;
            default:
                break;
        }
    }

}
