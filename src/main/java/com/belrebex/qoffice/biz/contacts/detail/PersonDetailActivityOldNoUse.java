/*
 * Shows one person's contact details, reached from a user id, a mobile number, a mail address or a
 * serialized cloud contact. The static launch methods put these values into an Intent, and
 * onCreate reads them back through initViews and initData. A cloud contact fills a flat list of
 * rows straight away; every other entry starts a lookup by mail, uid or mobile, and a callback
 * object then calls back into package-visible methods such as showUserDetails or
 * showStrangerMailView. showUserDetails builds one DetailTabFragment per map entry in a ViewPager.
 * The header, the more popup, the favorite toggle and the call and message actions all read the
 * shared fields uid, name, mobile, mail, userVo and isCloudContact, so those fields must be set
 * before the actions fire.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.database.generator.FriendEntity;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudContactRepository;
import com.belrebex.qoffice.biz.contacts.view.PersonPullLayout;
import com.belrebex.qoffice.biz.friends.MyCodeActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.persondetail.popup.AddFriendPopup;
import com.belrebex.qoffice.biz.umeeting.UmeetingActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgressSingle;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonDetailActivityOldNoUse extends MailBaseActivity {

    /**
     * Intent extra key holding a SourceEnum; initData copies it into sourceType only when present,
     * otherwise SOURCE_CONTACTS stays.
     */
    public static final String EXTRA_FROM_TYPE = "FROM_TYPE";
    /**
     * Intent extra key under which launchWithTribe stores the tribe name.
     */
    public static final String EXTRA_TRIBE_NAME = "TRIBE_NAME";
    /**
     * Set by updateSelfState when uid equals the logged-in account's user id; while true the call
     * dialog is not shown and the tool bar, favorite and friend rows are hidden.
     */
    private boolean isSelf;
    //true 为云同步联系人
    private boolean isCloudContact = false;
    /**
     * One DetailTabFragment per map entry, in the map's iteration order; the send-card and
     * save-number clicks index it by the pager's current item, so in non-cloud mode it must be
     * filled by showUserDetails first.
     */
    private List<Fragment> fragments;
    /**
     * -2 when the intent carries no uid; overwritten with userVo.uid once details arrive, and any
     * value <= 0 makes loadAvatar pass a null id.
     */
    long uid;
    String name;
    String mobile;
    String mail;
    /**
     * First user of the first map entry handed to showUserDetails; stays null for cloud contacts
     * and until a lookup result arrives.
     */
    UserVo userVo;
    String avatarUrl;
    ListDialog listDialog;
    ArrayList<String> dialogItems;
    /**
     * Set only when the extras hold a "cloudcontact" entry, together with isCloudContact.
     */
    CloudContactVo cloudContact;
    private View cloudSettingView;
    private TextView deleteView;
    private TextView cancelView;
    private LinearLayout strangerLayout;
    private FriendManager friendManager;
    private AddFriendPopup detailHelper = null;
    /**
     * Where the screen was opened from; kept at SOURCE_CONTACTS unless the EXTRA_FROM_TYPE extra
     * overrides it.
     */
    SourceEnum sourceType = SourceEnum.SOURCE_CONTACTS;
    CommonDialog activeDialog;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView nameView;
    TextView titleView;
    View toolLayout;
    private View chatView;
    private View multiView;
    private View ybView;
    TextView favView;
    private TextView strangerPhoneView;
    private TextView phoneNumberView;
    private TextView orgNameView;
    AvatarImageView avatarView;
    ImageView avatarImage;
    View moreView;
    /**
     * Custom pull layout; told it has no bottom bar for cloud contacts and for the user's own
     * profile.
     */
    PersonPullLayout pullLayout;
    View noInfoView;
    private FontIcon qrCodeIcon;
    /**
     * Dropdown built once in initMorePopup and toggled by the more button; its friend and cloud
     * rows are changed by initData and showMorePopup.
     */
    PopupWindow morePopup;
    private View morePopupView;
    View tipView;
    private View sendCardView;
    private View saveNumberView;
    private View friendLineView;
    TextView friendText;

    /**
     * Opens the screen by uid and name only; with no mail or mobile extra, initData loads the
     * details by uid.
     */
    public static void launch(Context context, long uid, String name) {
        Intent intent = new Intent(context, PersonDetailActivityOldNoUse.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus the source type that initData stores in sourceType.
     */
    public static void launchWithSource(Context context, long uid, String name,
                                        SourceEnum sourceType) {
        Intent intent = new Intent(context, PersonDetailActivityOldNoUse.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra(EXTRA_FROM_TYPE, sourceType);
        context.startActivity(intent);
    }

    /**
     * Like launchWithSource, and also stores the tribe name under EXTRA_TRIBE_NAME.
     */
    public static void launchWithTribe(Context context, long uid, String name,
                                       SourceEnum sourceType, String tribeName) {
        Intent intent = new Intent(context, PersonDetailActivityOldNoUse.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra(EXTRA_FROM_TYPE, sourceType);
        intent.putExtra(EXTRA_TRIBE_NAME, tribeName);
        context.startActivity(intent);
    }

    /**
     * With a mail extra set, initData looks the person up through UserLoadTask rather than by uid,
     * and showUserDetails later uses the mail to preselect a tab.
     */
    public static void launchWithMail(Context context, long uid, String name, String mail) {
        Intent intent = new Intent(context, PersonDetailActivityOldNoUse.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra("mail", mail);
        context.startActivity(intent);
    }

    /**
     * No uid is passed, so uid stays -2 until a lookup by mobile returns a user.
     */
    public static void launchWithMobile(Context context, String mobile, String name) {
        Intent intent = new Intent(context, PersonDetailActivityOldNoUse.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Records two analytics events before launching with only a mail address and a name.
     */
    public static void launchFromEmail(Context context, String mail, String name) {
        DataClick.onEvent(805);
        com.umeng.analytics.MobclickAgent.onEvent(context, "email_contactsadding_click");
        Intent intent = new Intent(context, PersonDetailActivityOldNoUse.class);
        intent.putExtra("mail", mail);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Wraps the CloudContactVo as a Serializable in a Bundle; initData detects the "cloudcontact"
     * key and skips every network lookup.
     */
    public static void launchWithCloudContact(Context context, CloudContactVo cloudContact) {
        Intent intent = new Intent(context, PersonDetailActivityOldNoUse.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudcontact", cloudContact);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);
        // Must follow setContentView, because initViews looks views up in the inflated layout.
        initData();
    }

    private void initData() {
        // Runs first because it reads uid, name, mobile and mail from the intent, which the branch
        // at the end of this method depends on.
        initViews();
        if (getIntent().getSerializableExtra(EXTRA_FROM_TYPE) != null) {
            sourceType = (SourceEnum) getIntent().getSerializableExtra(EXTRA_FROM_TYPE);
        }
        friendManager = ServiceManager.getInstance().getFriendManager();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("cloudcontact");
            if (serializable != null) {
                // Cloud-contact mode: the friend row in the popup is hidden, the cloud settings
                // row is shown, and the content becomes a flat list of rows instead of tabs.
                isCloudContact = true;
                friendLineView.setVisibility(View.GONE);
                friendText.setVisibility(View.GONE);
                cloudSettingView.setVisibility(View.VISIBLE);
                cloudContact = (CloudContactVo) serializable;
                pullLayout.setHasBottomBar(false);
                // Has to come before any addPhoneItem call, since it assigns the strangerLayout
                // field that addPhoneItem appends rows to.
                showStrangerView();
                nameView.setText(cloudContact.name);
                titleView.setText(cloudContact.name);
                avatarView.showName(cloudContact.name, 0);
                if (cloudContact.number != null) {
                    // Only the first three numbers get rows; with five numbers, indexes 3 and 4
                    // are looped over but skipped.
                    for (int i = 0; i < cloudContact.number.size(); i++) {
                        if (i < 3) {
                            // Passing true keeps the call and message icons and tags them with the
                            // number.
                            addPhoneItem(getString(R.string.work_mobile), cloudContact.number.get
                                    (i), true);
                        }
                    }
                }
                if (cloudContact.email != null) {
                    for (int i = 0; i < cloudContact.email.size(); i++) {
                        if (i < 3) {
                            String mail = cloudContact.email.get(i);
                            if (!StringUtils.isEmpty(mail)) {
                                if (mail.startsWith("\"")) {
                                    mail = mail.substring(1);
                                }
                                if (mail.endsWith("\u3001")) {
                                    mail = mail.substring(0, mail.length() - 1);
                                }
                                if (mail.endsWith("\"")) {
                                    mail = mail.substring(0, mail.length() - 1);
                                }
                            }
                            // Passing false hides the call and message icons on mail rows.
                            addPhoneItem(getString(R.string.email), mail, false);
                        }
                    }
                }
                if (cloudContact.location != null) {
                    addPhoneItem(getString(R.string.address), cloudContact.location, false);
                }
                if (cloudContact.company != null) {
                    addPhoneItem(getString(R.string.company), cloudContact.company, false);
                }
                if (cloudContact.job != null) {
                    addPhoneItem(getString(R.string.job), cloudContact.job, false);
                }
                // Returns so that no lookup by mail, uid or mobile follows for a cloud contact.
                return;
            }
        }
        // Lookup priority: mail first; otherwise uid when mobile is empty; otherwise mobile.
        if (!TextUtils.isEmpty(mail)) {
            submitTask("queryUser", new UserLoadTask(this));
        } else if (TextUtils.isEmpty(mobile)) {
            loadPersonDetail(uid);
        } else {
            // Strips spaces and hyphens before the lookup, so 123-456 789 becomes 123456789.
            mobile = (mobile == null ? "" : mobile.replace(" ", "")
                    .replace("-", ""));// 过滤掉空格和"-"
            ServiceManager.getInstance().getContactManager()
                    .getPersonDetail(mobile, new UserMapCallback(this, this));
        }
    }

    /**
     * Package-visible so that callback objects can ask for the details again by uid.
     */
    void loadPersonDetail(long uid) {
        ServiceManager.getInstance().getContactManager().getPersonDetail(uid, new
                UserMapEmptyCallback(this, this));
    }

    /**
     * Map keys become tab titles and each value list feeds one fragment; get(0) is read on the
     * first list and on every list in the loop. A null or empty map leaves the screen unchanged.
     */
    void showUserDetails(Map<String, List<UserVo>> feelsvo) {
        if (feelsvo != null && feelsvo.size() > 0) {
            Map.Entry<String, List<UserVo>> entry = feelsvo.entrySet().iterator().next();
            userVo = entry.getValue().get(0);

            nameView.setText(userVo.name);
            titleView.setText(userVo.name);
            // uid, mobile and name are overwritten from the loaded user before updateSelfState,
            // which compares uid with the account id.
            uid = userVo.uid;
            PersonDetailActivityOldNoUse.this.mobile = userVo.mobile;
            PersonDetailActivityOldNoUse.this.name = userVo.name;
            updateSelfState();

            ArrayList<String> mTitles = new ArrayList<>();
            fragments = new ArrayList<>();
            // True when the map has exactly one entry; it is passed to every fragment and hides
            // the tab strip.
            boolean onlyOne = feelsvo.entrySet().size() > 1 ? false : true;
            int matchOrgId = -1;
            int i = 0;
            for (Map.Entry<String, List<UserVo>> entry1 : feelsvo.entrySet()) {
                mTitles.add(entry1.getKey());
                DetailTabFragment fragment = DetailTabFragment.newInstance(entry1.getValue(), isSelf, onlyOne);
                UserVo vo = entry1.getValue().get(0);
                // Records the index of the first entry whose first user's email equals the mail
                // used to open the screen, so that tab can be preselected.
                if (matchOrgId == -1 && !TextUtils.isEmpty(mail)) {
                    if (vo.email != null) {
                        if (mail.equals(vo.email)) {
                            matchOrgId = i;
                        }
                    }
                }

                fragments.add(fragment);
                i++;
            }
            // TabFragmentAdapter pairs fragments and mTitles by position; both lists grow together
            // in the loop above, so their indexes line up.
            TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, mTitles);
            viewPager.setAdapter(fragmentAdapter);

            if (onlyOne) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                orgNameView.setVisibility(View.GONE);
                tabLayout.setupWithViewPager(viewPager);

                // An index of 0 is already the default page and -1 means no match, so only a
                // positive index is selected; a ScrollToTabRunnable with that index is also posted
                // to run after 100 ms.
                if (matchOrgId > 0) {
                    tabLayout.getTabAt(matchOrgId).select();
                    viewPager.setCurrentItem(matchOrgId);
                    new android.os.Handler().postDelayed(new ScrollToTabRunnable(this, matchOrgId), 100);
                }
            }


            // Loads the avatar a second time, now that name and uid come from the loaded user,
            // passing that user's orgId.
            loadAvatar(userVo.orgId);
        }

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        Intent intent = getIntent();
        // -2 marks a missing uid; startSingleCall treats any negative uid as not yet resolved.
        uid = intent.getLongExtra("uid", -2L);
        name = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");

        mail = intent.getStringExtra("mail");
        // Same quote and ideographic-comma trimming as for cloud contact emails, applied to the
        // mail extra.
        if (!StringUtils.isEmpty(mail)) {
            if (mail.startsWith("\"")) {
                mail = mail.substring(1);
            }
            if (mail.endsWith("\u3001")) {
                mail = mail.substring(0, mail.length() - 1);
            }
            if (mail.endsWith("\"")) {
                mail = mail.substring(0, mail.length() - 1);
            }
        }


        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        avatarImage = (ImageView) findViewById(R.id.iv);
        nameView = (TextView) findViewById(R.id.tv_name);
        titleView = (TextView) findViewById(R.id.title);
        toolLayout = findViewById(R.id.tool_layout);
        chatView = findViewById(R.id.tv_chat);
        multiView = findViewById(R.id.tv_multi);
        ybView = findViewById(R.id.tv_yb);
        tipView = findViewById(R.id.tip);
        moreView = findViewById(R.id.img_more);
        moreView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        ybView.setOnClickListener(this);
        multiView.setOnClickListener(this);
        orgNameView = (TextView) findViewById(R.id.tv_org_name);
        pullLayout = (PersonPullLayout) findViewById(R.id.pull);
        noInfoView = findViewById(R.id.no_info);
        qrCodeIcon = (FontIcon) findViewById(R.id.img_orcode);
        favView = (TextView) findViewById(R.id.tv_fav);
        // Reads uid, so it depends on the uid read above; for mobile or mail entries uid is still
        // -2 here.
        updateFrequentState();
        favView.setOnClickListener(this);
        initBack();

        avatarView = (AvatarImageView) findViewById(R.id.img_avatar);
        avatarView.setOnClickListener(this);
        avatarView.setVisibility(View.VISIBLE);
        // First avatar load with orgId 0 from the intent's name and uid; showUserDetails repeats
        // it after the lookup.
        loadAvatar(0);
        // Must run before initData's cloud branch, which hides friendLineView and friendText and
        // shows cloudSettingView inside this popup.
        initMorePopup();
    }

    /**
     * Registers a load listener carrying orgId, shows the avatar by name and uid (a null id when
     * uid <= 0), and posts BackgroundColorRunnable so it runs after avatarImage has been laid out.
     */
    private void loadAvatar(long orgId) {
        avatarView.setOnImgLoadListener(new AvatarLoadListener(this, orgId));
        avatarView.showAvatar(name, uid <= 0 ? null : String.valueOf(uid));
        avatarImage.post(new BackgroundColorRunnable(this));
    }

    /**
     * Uses the current organization's avatar URL and, when it is empty, builds a per-user URL from
     * the file-system base and uid, setting isPersonAvatar. Fresco decodes the image with
     * progressive rendering, and the subscriber receives url, isCache, isPersonAvatar and orgId on
     * the caller's thread.
     */
    void loadOrgAvatar(final long orgId, final boolean isCache) {
        String url = AccountManager.getInstance().getCurrentOrgAvatar();
        boolean isPersonAvatar = false;
        if (StringUtils.isEmpty(url)) {
            url = UrlConfig.FILESYSTEM_HTTP_BASE + "sfs/avatar?uid=" + uid;
            isPersonAvatar = true;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new AvatarBitmapSubscriber(this, url, isCache, isPersonAvatar, orgId), CallerThreadExecutor.getInstance());
    }

    /**
     * Inflates the popup once and keeps references to its rows so that initData, updateSelfState
     * and showMorePopup can change them later.
     */
    private void initMorePopup() {
        LayoutInflater infater = LayoutInflater.from(this);
        morePopupView = infater.inflate(R.layout.more_info_pop, null);
        sendCardView = morePopupView.findViewById(R.id.tv_send_card);
        saveNumberView = morePopupView.findViewById(R.id.tv_save_number);
        friendLineView = morePopupView.findViewById(R.id.tv_friend_line);
        friendText = (TextView) morePopupView.findViewById(R.id.tv_friend);
        sendCardView.setOnClickListener(this);
        saveNumberView.setOnClickListener(this);
        cloudSettingView = morePopupView.findViewById(R.id.cloud_setting);
        deleteView = (TextView) morePopupView.findViewById(R.id.delete);
        cancelView = (TextView) morePopupView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new PersonDetailClickListener(this));

        deleteView.setOnClickListener(new DeleteContactClickListener(this));

        // Wrap-content size; touchable, focusable and a transparent background drawable let the
        // popup take touches, and OnTouchHideListener is set on its content view.
        morePopup = new PopupWindow(morePopupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopup.setTouchable(true);
        morePopup.setFocusable(true);
        morePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R
                .color.transparent)));
        morePopupView.setOnTouchListener(new OnTouchHideListener(this));

    }


    /**
     * Before showing, reads the local friend record and the request state for uid. Sended disables
     * the friend row; otherwise a missing friend triggers a new-friends query, while an existing
     * friend gets the unfriend text and listener. The y offset is -42dp in pixels, for example
     * -126 at density 3.
     */
    private void showMorePopup() {
        if (morePopup != null) {
            FriendEntity friend = friendManager.selectFriendByUid(String.valueOf(uid));
            ArrayList<String> phones = new ArrayList<>();
            phones.add(uid + "");
            Map<String, PhoneContactState> map = friendManager.getPhonesState(phones);
            PhoneContactState state = map.get(uid + "");
            if (state.equals(PhoneContactState.Sended)) {
                friendText.setText(getString(R.string.sended));
                friendText.setTextColor(getResources().getColor(R.color.color666666));
                friendText.setEnabled(false);
            }
            if (!state.equals(PhoneContactState.Sended)) {
                if (friend == null) {
                    ServiceManager.getInstance().getFriendManager().queryNewFriends(new FriendRequestCallback(this, this));
                } else {
                    //你们已经是好友,跳到解除好友页面
                    friendText.setText(getString(R.string.jiechuhaoyou));
                    friendText.setEnabled(true);
                    friendText.setTextColor(getResources().getColor(R.color.black));
                    friendText.setOnClickListener(new DismissDialogClickListener(this));
                }
            }
            morePopup.showAsDropDown(moreView, 0, (int) (-42 * getResources().getDisplayMetrics().density));
        }
    }

    /**
     * Any returning activity result closes the more popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissMorePopup();
    }

    final void dismissMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    /**
     * Dispatches clicks by view id; super.onClick runs afterwards for every id, including ids not
     * handled here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mail_bar:
            case R.id.img_mail:
                MailWriteActivity.startWithReceiver(this, name, mail);
                break;
            case R.id.img_avatar:
                if (!TextUtils.isEmpty(avatarUrl)) {
                    com.umeng.analytics.MobclickAgent.onEvent(this, "user_selfpic_click");
                    ArrayList<PictureVo> list = new ArrayList<>();
                    PictureVo vo = new PictureVo();
                    vo.setPath(avatarUrl);
                    vo.setUrl(avatarUrl);
                    vo.setWidth(600);
                    vo.setHeight(800);
                    list.add(vo);
                    ShowImageActivity.start(this, list, 0, false, false);
                }
                break;
            case R.id.tv_send_card:
                com.umeng.analytics.MobclickAgent.onEvent(this, "sendcard_click");
                DataClick.onEvent(320);
                if (isCloudContact) {
                    shareCard(cloudContact);
                } else {
                    // The fragment on the visible page builds the card; fragments must already be
                    // set by showUserDetails.
                    DetailTabFragment fragment = (DetailTabFragment) fragments.get(viewPager.getCurrentItem());
                    fragment.copyContactCard();
                }
                dismissMorePopup();
                break;
            case R.id.tv_save_number:
                com.umeng.analytics.MobclickAgent.onEvent(this, "savetophone_click");
                DataClick.onEvent(321);
                if (isCloudContact) {
                    ArrayList<CloudContactVo> cvos = new ArrayList<>();
                    cvos.add(cloudContact);
                    // Saves the single cloud contact to the phone through the repository, with
                    // SaveResultCallback receiving the result.
                    CloudContactRepository.getInstance().saveToPhone(this, cvos, new SaveResultCallback(this, this));
                } else {
                    DetailTabFragment fragment = (DetailTabFragment) fragments.get(viewPager.getCurrentItem());
                    fragment.addToContacts();
                }
                dismissMorePopup();
                break;
            case R.id.tv_chat:
                com.umeng.analytics.MobclickAgent.onEvent(this, "contactdetails_chat_click");
                DataClick.onEvent(322);
                ChatDetailActivity.start(this, String.valueOf(uid),
                        name, 1);
                break;
            case R.id.tv_multi:
                com.umeng.analytics.MobclickAgent.onEvent(this, "contactdetails_call_click");
                DataClick.onEvent(323);
                UmeetingActivity.startActivity(this, uid);
                break;
            case R.id.tv_yb:
                com.umeng.analytics.MobclickAgent.onEvent(this, "contactdetails_newuban_click");
                DataClick.onEvent(324);
                AddNewNoteActivity.startWithUser(this, uid, name, mobile);
                break;
            case R.id.mobile_bar:
                // The mobile bar and the phone number row both open the same call-choice dialog.
                showCallDialog(mobile);
                break;
            case R.id.phone_number:
                showCallDialog(mobile);
                break;
            case R.id.img_mobile:
                // Empty country code, so the stored mobile is dialled as it is.
                callPhone("", mobile);
                break;
            case R.id.img_msn:
                openMessenger(mobile);
                break;
            case R.id.tv_fav:
                toggleFrequent();
                break;
            case R.id.img_more:
                com.umeng.analytics.MobclickAgent.onEvent(this, "contactdetails_more_click");
                DataClick.onEvent(319);
                // The more button toggles the popup: a second press closes it.
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    showMorePopup();
                }
                break;
            case R.id.img_orcode:
                com.umeng.analytics.MobclickAgent.onEvent(this, "contactdetails_myQRcode_click");
                DataClick.onEvent(334);
                MyCodeActivity.start(this);
                break;
        }
        super.onClick(view);
    }

    /**
     * favView's selected state mirrors whether uid is a frequent contact; selected removes it,
     * otherwise it is added unless the frequent list already holds 50 or more, in which case a
     * hint is shown and nothing is sent.
     */
    private void toggleFrequent() {
        if (favView.isSelected()) {
            com.umeng.analytics.MobclickAgent.onEvent(this, "setcommon_click");
            DataClick.onEvent(325);
            ServiceManager.getInstance().getFrequentContactsManager().delFrequentContacts(String.valueOf(uid), new RemoveFavoriteCallback(this, this));
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(this, "cancelcommon_click");
            DataClick.onEvent(326);
            List<FrequentUserVo> frequentUserVos = ServiceManager.getInstance().getFrequentContactsManager().getFrequentList();
            if (null != frequentUserVos && frequentUserVos.size() >= 50) {
                showToast(getString(R.string.frequent_max_hint));
                return;
            }
            ArrayList<String> list = new ArrayList<String>();
            list.add(String.valueOf(uid));
            ServiceManager.getInstance().getFrequentContactsManager().addFrequentContacts(list, new AddFavoriteCallback(this, this));
        }
    }

    /**
     * Reads the frequent flag for uid and sets favView's selected state and label to match;
     * package-visible so callbacks can refresh it.
     */
    final void updateFrequentState() {
        boolean isFrequent = ServiceManager.getInstance().getFrequentContactsManager().isFrequent(String.valueOf(uid));
        if (isFrequent) {
            favView.setSelected(true);
            favView.setText(getString(R.string.cancel_fav));
        } else {
            favView.setSelected(false);
            favView.setText(getString(R.string.set_fav));
        }
    }

    /**
     * Compares the account user id string with uid; for self it hides the actions and shows the QR
     * code icon, and for others it asks the server whether the user has logged in when the loaded
     * user is not flagged as logged in.
     */
    private void updateSelfState() {
        isSelf = AccountManager.getInstance().getUserId().equals(String.valueOf(uid));
        if (isSelf) {
            toolLayout.setVisibility(View.GONE);
            favView.setVisibility(View.GONE);
            pullLayout.setHasBottomBar(false);
            qrCodeIcon.setVisibility(View.VISIBLE);
            qrCodeIcon.setOnClickListener(this);
            friendLineView.setVisibility(View.GONE);
            friendText.setVisibility(View.GONE);
        } else {
            qrCodeIcon.setVisibility(View.GONE);
            if (userVo != null && !userVo.isLogin) {
                checkLogin();
            }
        }
    }

    /**
     * ShowAddButtonCallback receives the result of the logged-in check for uid.
     */
    private void checkLogin() {
        ServiceManager.getInstance().getContactManager().hasLongin(uid, new ShowAddButtonCallback(this, this));
    }

    /**
     * Hides the tabbed content and shows the stranger layout with only the mail bar, filled with
     * the mail field and wired to this activity's onClick.
     */
    final void showStrangerMailView() {
        toolLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        favView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        View strangerLayout = findViewById(R.id.stranger_layout);
        strangerLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.mail_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.mobile_bar).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.mail_address)).setText(mail);

        findViewById(R.id.img_mail).setOnClickListener(this);
        findViewById(R.id.mail_bar).setOnClickListener(this);
        phoneNumberView = (TextView) findViewById(R.id.phone_number);
        phoneNumberView.setOnClickListener(this);
    }

    /**
     * Requires userVo; does nothing when no organization name is known for userVo.orgId, and
     * otherwise shows a progress dialog before requesting the install SMS text for that name.
     */
    final void sendInstallSms() {
        String orgName = AccountManager.getInstance().getOrgNameByOid(userVo.orgId);
        if (!TextUtils.isEmpty(orgName)) {
            showProgressDialog();
            ServiceManager.getInstance().getContactManager().getInstallSms(orgName, new SetRemarkCallback(this, this, orgName));
        }
    }

    /**
     * Builds a confirm dialog with the SMS text as its description; InstallSmsConfirmListener gets
     * the company name.
     */
    final void showActiveDialog(String companyName, String installsms) {
        activeDialog = new CommonDialog(this, new InstallSmsConfirmListener(this, companyName));
        activeDialog.setTitleAndDesc(getString(R.string.active_message), installsms);
        activeDialog.setConfirmText(getString(R.string.send));
        activeDialog.show();
    }

    /**
     * Like showStrangerMailView but for a phone: hides the mail bar, shows the mobile number and
     * wires the call, message and number views to onClick.
     */
    final void showStrangerPhoneView() {
        toolLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        favView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        moreView.setVisibility(View.GONE);
        View strangerLayout = findViewById(R.id.stranger_layout);
        strangerLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.mail_bar).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.phone_number)).setText(mobile);

        findViewById(R.id.img_mobile).setOnClickListener(this);
        findViewById(R.id.mobile_bar).setOnClickListener(this);
        findViewById(R.id.img_msn).setOnClickListener(this);
        strangerPhoneView = (TextView) findViewById(R.id.phone_number);
        strangerPhoneView.setOnClickListener(this);

    }

    /**
     * Not shown for the user's own profile. The base items come from detail_dialog_array, and
     * AppHelper.addIpPrefixNumbers is given the current-device label, dialogItems and 3, returning
     * the array the dialog lists; the chosen item is handled by ItemActionClickListener with
     * phoneNumber.
     */
    private void showCallDialog(final String phoneNumber) {
        if (!isSelf) {
            dialogItems = new ArrayList<String>();
            String[] strs = getResources().getStringArray(R.array.detail_dialog_array);
            strs = AppHelper.addIpPrefixNumbers(strs, getResources().getString(R.string
                    .current_device_to_call), dialogItems, 3);
            listDialog = new ListDialog(this, strs, new ItemActionClickListener(this, phoneNumber));
            if (!listDialog.isShowing()) {
                listDialog.show();
            }
        }
    }

    /**
     * Calls setLockUnanable(true) before opening the SMS composer for the number.
     */
    public void openMessenger(String phone) {
        setLockUnanable(true);
        SystemUtils.sendSms(this, phone);
        DataClick.onEvent(318);
    }

    /**
     * The country code is prepended as plain text; callers here pass an empty code.
     */
    public void callPhone(String countryCode, String phone) {
        setLockUnanable(true);
        SystemUtils.dialPhone(this, countryCode + phone);
        DataClick.onEvent(316);
        com.umeng.analytics.MobclickAgent.onEvent(this, "calllogphonecall_click");
    }

    /**
     * A negative uid means no resolved user, so the passed number and the screen's name are used;
     * otherwise the call uses userVo's uid, name and mobile, which requires userVo to be loaded.
     */
    final void startSingleCall(String phoneNumber) {
        if (uid < 0) {
            UmeetingInProgressSingle.startActivity(this, String.valueOf(uid), name, phoneNumber);
        } else {
            UmeetingInProgressSingle.startActivity(this, String.valueOf(userVo.uid), userVo.name, userVo.mobile);
        }
        com.umeng.analytics.MobclickAgent.onEvent(this, "calllogsinglecall_click");
        DataClick.onEvent(317);
    }

    /**
     * Hides tabs, pager, tool bar and favorite, and clears both bars inside the stranger layout so
     * addPhoneItem rows are its only visible content; it also assigns the strangerLayout field.
     */
    private void showStrangerView() {
        toolLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        favView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        strangerLayout = (LinearLayout) findViewById(R.id.stranger_layout);
        strangerLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.mobile_bar).setVisibility(View.GONE);
        findViewById(R.id.mail_bar).setVisibility(View.GONE);
    }

    /**
     * Appends each non-empty field formatted with its own card string resource, then every
     * non-empty number and email, and opens the SMS composer with an empty recipient and this text
     * as the body.
     */
    private void shareCard(CloudContactVo cloudContact) {
        StringBuilder content = new StringBuilder();
        content.append(TextUtils.isEmpty(cloudContact.name) ? "" : getString(R.string.card_name_info, cloudContact.name));
        content.append(TextUtils.isEmpty(cloudContact.job) ? "" : getString(R.string.card_title_info, cloudContact.job));
        content.append(TextUtils.isEmpty(cloudContact.company) ? "" : getString(R.string.card_org_info, cloudContact.company));
        content.append(TextUtils.isEmpty(cloudContact.location) ? "" : getString(R.string.card_location, cloudContact.location));
        content.append(TextUtils.isEmpty(cloudContact.job) ? "" : getString(R.string.card_title_info, cloudContact.job));
        if (cloudContact.number != null) {
            for (String str : cloudContact.number) {
                content.append(TextUtils.isEmpty(str) ? "" : getString(R.string.card_mobile_info, str));
            }
        }
        if (cloudContact.email != null) {
            for (String str : cloudContact.email) {
                content.append(TextUtils.isEmpty(str) ? "" : getString(R.string.card_email, str));
            }
        }
        SystemUtils.sendSmsWithBody(this, "", content.toString());
    }

    /**
     * Inflates one row showing the label and value; when fire is true the number is stored as each
     * icon's tag for the listeners to read, otherwise both icons are hidden.
     */
    private void addPhoneItem(String type, String number, boolean fire) {
        View layout = LayoutInflater.from(this).inflate(R.layout.item_personal_detail, null, false);
        ((TextView) layout.findViewById(R.id.tv_phone)).setText(type + "");
        ((TextView) layout.findViewById(R.id.phone_number)).setText(number + "");
        FontIcon imgCall = (FontIcon) layout.findViewById(R.id.img_mobile);
        FontIcon imgMsg = (FontIcon) layout.findViewById(R.id.img_msn);
        if (fire) {
            imgCall.setOnClickListener(new TagCopyClickListener(this));
            imgCall.setTag(number);
            imgMsg.setOnClickListener(new TagClickListener(this));
            imgMsg.setTag(number);
        } else {
            imgCall.setVisibility(View.GONE);
            imgMsg.setVisibility(View.GONE);
        }
        // Appends to strangerLayout, which must already have been assigned by showStrangerView.
        strangerLayout.addView(layout);
    }
}
