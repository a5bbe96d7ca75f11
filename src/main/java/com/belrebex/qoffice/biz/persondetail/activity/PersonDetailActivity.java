/*
 * Shows the detail screen for one person, who may be the signed-in user, a colleague in the local
 * contact database, a friend, a mail-only contact, a phone-book (cloud) contact or a stranger.
 * parseIntent reads the launch extras, and loadContent tries self, then colleague, then friend,
 * then mail, then stranger, in that order. For each case it either shows a matching fragment
 * straight away or starts a remote lookup whose callback fills in the screen later. The fields
 * name, phone, mail, mailName and uid are the shared identity: updateFields merges lookup results
 * into them, and bindHeader redraws the header from them. Fragments and callbacks read and drive
 * this screen through the PersonDetailView getters and setters, and setContact and onFriendRemoved
 * run the whole decision again.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.FriendEntity;
import com.belrebex.framework.database.manager.DbContactManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.friend.Model.SimpleUser;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.friends.MyCodeActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.biz.persondetail.callback.ContactsCallback;
import com.belrebex.qoffice.biz.persondetail.callback.PersonDetailView;
import com.belrebex.qoffice.biz.persondetail.fragment.CloudContactFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.MailPersonDetailFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.MullFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.MySelfNoCompanyFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NoInfoFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NotColleagueIsFriendsFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NotColleagueNotFriendsFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.SinFragment;
import com.belrebex.qoffice.biz.persondetail.popup.AddFriendPopup;
import com.belrebex.qoffice.biz.persondetail.popup.MoreInfoPopup;
import com.belrebex.qoffice.biz.persondetail.view.PersonPullScrollLayout;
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

/**
 * 个人详情界面。
 *
 */
public class PersonDetailActivity extends BaseActivity implements PersonDetailView {

    /**
     * Keys under which the start overloads write the launch extras and parseIntent reads them
     * back, so renaming one changes both the writer and the reader.
     */
    public static final String EXTRA_UID = "UID";
    public static final String EXTRA_IS_SIMPLE_USER = "issimpleuser";
    public static final String EXTRA_PHONE = "PHONEEXTRA";
    public static final String EXTRA_NAME = "NAME";
    public static final String EXTRA_PHONE_STATE = "PHONESTATE";
    public static final String EXTRA_FROM_TYPE = "FROM_TYPE";
    public static final String EXTRA_TRIBE_NAME = "TRIBE_NAME";
    /**
     * A non-null mail read from this key sends loadContent into the mail branch, but only when the
     * person is not matched first as self, colleague or friend.
     */
    public static final String EXTRA_MAIL = "MAMAIL_MAIL";
    public static final String EXTRA_MAIL_NAME = "MAIL_NAME";
    public static final String EXTRA_CLOUD_CONTACT = "cloudcontact";

    LinearLayout topLayout;
    TextView titleView;
    AvatarImageView avatarView;
    private TextView nameView;
    View tipView;
    private TextView orgNameView;
    private TextView favView;//加入常用联系人
    private FontIcon moreIcon;
    private FontIcon qrCodeIcon;
    private RelativeLayout bottomBarLayout;
    private FontIcon nameEditIcon;
    private PersonPullScrollLayout pullScrollLayout;
    private FriendManager friendManager;
    /**
     * The person's working identity. It starts from the intent, is widened by updateFields as
     * lookups return, and is read by bindHeader and by the PersonDetailView getters.
     */
    String phone;
    String name;
    private String mail;
    private String mailName;
    private PhoneContactState phoneContactState;
    private DbContactManager contactManager;
    /**
     * Local contact database rows matched by loadLocalContact; only the first element is used to
     * fill the identity fields.
     */
    private List<UserVo> users;
    /**
     * Grouped contact data that getDepartName and the tip click reach through
     * ContactActions.getFirstUser; the tip click checks it for null first.
     */
    Map<String, List<UserVo>> userGroups;
    String uid;
    CloudContactVo cloudContact;
    CommonDialog smsDialog;
    private CommonDialog modifyNameDialog;
    EditText nameEditText;

    /**
     * One field per kind of content fragment. Each is created with newInstance just before
     * showFragment, so a field holds the latest instance of its kind.
     */
    NoInfoFragment noInfoFragment;
    NotColleagueNotFriendsFragment notColleagueNotFriendsFragment;
    NotColleagueIsFriendsFragment notColleagueIsFriendsFragment;
    private MySelfNoCompanyFragment mySelfNoCompanyFragment;
    MailPersonDetailFragment mailPersonDetailFragment;
    private CloudContactFragment cloudContactFragment;
    SinFragment sinFragment;
    MullFragment mullFragment;

    /**
     * Popup rebuilt by prepareMoreMenu on every showMoreMenu call made while it is not showing.
     */
    MoreInfoPopup menuPopup;
    CommonDialog dialog;
    private FragmentManager fragmentManager;
    private ListDialog loadingDialog;
    private FontIcon backIcon;
    /**
     * Set by showAddFriendResult and cleared by dismissAddFriendPopup, which onBackPressed calls
     * before the activity goes away.
     */
    private AddFriendPopup detailPopup = null;
    /**
     * Reset and recomputed by every checkIsSelf call; isLocalContact, on the next line, records
     * whether loadLocalContact matched a database row and is what isColleague returns.
     */
    private boolean isSelf = false;
    private boolean isLocalContact = false;
    /**
     * True only when the Friend/SimpleUser start overload was given a SimpleUser.
     */
    boolean isSimpleUser = false;
    /**
     * parseIntent overwrites this default with the FROM_TYPE extra, which is null for the mail and
     * cloud-contact launches because they never set it.
     */
    SourceEnum source = SourceEnum.SOURCE_MOBILE;
    /**
     * Overwritten by each lookup in loadLocalFriend, cleared by onFriendRemoved, and read by
     * isFriend.
     */
    FriendEntity friendEntity = null;
    boolean isCloudContact = false; // 云联系人

    /**
     * Set only in showFragment, when the no-company self fragment is shown.
     */
    private boolean isNoCompany = false;
    /**
     * Written through setPendingTag; this class only stores it.
     */
    String pendingTag = "";
    private String tribeName = "";
    int avatarState = 0;    //0 not set, 1 avatar by uid, 2 default for invalid uid, 3 default without uid
    boolean shouldResetHeader = false;    // true makes ContactDetailCallback redraw the header

    /**
     * Three lookup callbacks, each chosen by branch in loadContent. selfCallback handles the
     * user's own details, friendsCallback handles colleagues found in the local database, and
     * friendCallback handles friends and strangers.
     */
    private ContactsCallback selfCallback = new DetailInfoCallback(this);
    private ContactsCallback friendsCallback = new ContactDetailCallback(this);
    ContactsCallback friendCallback = new PersonLookupCallback(this);
    /**
     * Stored for fragments through setMoreClickListener and getMoreClickListener; the more icon's
     * own click goes through onClick to showMoreMenu.
     */
    private View.OnClickListener rightClickListener = null;

    /**
     * Any of name, uid and phone may be empty, and loadContent then looks up what it can from
     * whichever ones are present.
     */
    public static void start(Context context, String name, String uid, String phone, SourceEnum sourceEnum) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_FROM_TYPE, sourceEnum);

        context.startActivity(intent);
    }

    /**
     * The cloud contact travels as a Serializable in the extras bundle, and its presence alone
     * sends loadContent into the cloud branch.
     */
    public static void start(Context context, CloudContactVo cloudContactVo) {
        Intent intent = new Intent(context, PersonDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CLOUD_CONTACT, cloudContactVo);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Same extras as the four-argument launch plus a tribe name, which getTribeName later returns.
     */
    public static void start(Context context, String name, String uid, String phone, SourceEnum sourceEnum, String tribeName) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_FROM_TYPE, sourceEnum);
        intent.putExtra(EXTRA_TRIBE_NAME, tribeName);

        context.startActivity(intent);
    }

    public static void start(Context context, String name, String uid, String phone, PhoneContactState phoneContactState, SourceEnum sourceEnum) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_PHONE_STATE, phoneContactState);
        intent.putExtra(EXTRA_FROM_TYPE, sourceEnum);

        context.startActivity(intent);
    }

    /**
     * Either argument may be null. When both are given, the simpleUser values are written last
     * under the same keys and win. EXTRA_IS_SIMPLE_USER is set only for simpleUser, and with both
     * null the intent carries no extras.
     */
    public static void start(Context context, Friend friend, SimpleUser simpleUser, SourceEnum sourceEnum) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        if (friend != null) {
            intent.putExtra(EXTRA_UID, friend.getUid());
            intent.putExtra(EXTRA_PHONE, friend.getMobile());
            intent.putExtra(EXTRA_NAME, friend.getName());
            intent.putExtra(EXTRA_FROM_TYPE, sourceEnum);
        }
        if (simpleUser != null) {
            intent.putExtra(EXTRA_IS_SIMPLE_USER, true);
            intent.putExtra(EXTRA_UID, simpleUser.getUid());
            intent.putExtra(EXTRA_PHONE, simpleUser.getMobile());
            intent.putExtra(EXTRA_NAME, simpleUser.getName());
            intent.putExtra(EXTRA_FROM_TYPE, sourceEnum);
        }
        context.startActivity(intent);
    }

    /**
     * Records the click with both analytics calls, then launches with only the address and display
     * name, so uid, phone and source arrive empty or null.
     */
    public static void startByMail(Context context, String mail, String mailName) {
        DataClick.onEvent(805);
        com.umeng.analytics.MobclickAgent.onEvent(context, "email_contactsadding_click");
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra(EXTRA_MAIL, mail);
        intent.putExtra(EXTRA_MAIL_NAME, mailName);
        context.startActivity(intent);
    }

    /**
     * The accessors below form the PersonDetailView contract that fragments and callbacks use to
     * read the current person and to write lookup results back.
     */
    @Override
    public CloudContactVo getCloudContact() {
        return cloudContact;
    }

    @Override
    public void setPendingTag(String tag) {
        pendingTag = tag;
    }

    @Override
    public Map<String, List<UserVo>> getUserGroups() {
        return userGroups;
    }

    @Override
    public boolean isColleague() {
        return isLocalContact;
    }

    @Override
    public boolean isMyself() {
        return isSelf;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getMobile() {
        return phone;
    }

    /**
     * Returns the working name field, which updateFields may have replaced since launch.
     */
    @Override
    public String getName2() {
        return name;
    }

    @Override
    public PhoneContactState getContactState() {
        return phoneContactState;
    }

    @Override
    public SourceEnum getSource() {
        return source;
    }

    @Override
    public String getEmail() {
        return mail;
    }

    @Override
    public String getMailName() {
        return mailName;
    }


    @Override
    public String getTribeName() {
        return tribeName;
    }

    @Override
    public View.OnClickListener getMoreClickListener() {
        return rightClickListener;
    }

    @Override
    public void setMoreClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
    }

    /**
     * The order matters: initViews binds the views that bindHeader writes, parseIntent fills the
     * fields, and loadContent then draws the header and picks the content path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persondetail);
        initViews();
        parseIntent();
        loadContent();
    }

    /**
     * Routes every header click to this activity's onClick. The edit icon and the collapsed title
     * start hidden until a fragment changes them through setLayoutVisibility.
     */
    private void initViews() {
        nameEditIcon = (FontIcon) findViewById(R.id.tv_name_edit);
        nameEditIcon.setVisibility(View.GONE);
        nameEditIcon.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.INVISIBLE);
        pullScrollLayout = (PersonPullScrollLayout) findViewById(R.id.ap_pulllayout);
        pullScrollLayout.setMinY(findViewById(R.id.fni_top));
        pullScrollLayout.setCallback(new AlphaChangeCallback(this));
        tipView = findViewById(R.id.ap_tip);
        topLayout = (LinearLayout) findViewById(R.id.rl_top);
        backIcon = (FontIcon) findViewById(R.id.back);
        moreIcon = (FontIcon) findViewById(R.id.img_more);
        qrCodeIcon = (FontIcon) findViewById(R.id.img_orcode);
        avatarView = (AvatarImageView) findViewById(R.id.img_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        orgNameView = (TextView) findViewById(R.id.tv_org_name);
        favView = (TextView) findViewById(R.id.tv_fav);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar_layout);

        avatarView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        qrCodeIcon.setOnClickListener(this);
        favView.setOnClickListener(this);
        tipView.setOnClickListener(this);
    }

    /**
     * Redraws the name, favourite toggle, avatar and header colour from the current fields. It
     * runs at the start of loadContent and again inside every showFragment, so data merged by
     * updateFields appears on screen.
     */
    final void bindHeader() {
        //设置常用，非常用联系人
        updateFavState();

        if (!StringUtils.isEmpty(name)) {
            titleView.setText(name);
            nameView.setText(name);
        }

        // The load listener is attached before the early return below, so it is set even when the
        // avatar itself is not redrawn.
        avatarView.setOnImgLoadListener(new AvatarClickCallback(this));

        // 通讯录来源且头像已设置时不再重设
        if (source == SourceEnum.SOURCE_CONTACTS && avatarState != 0) {
            return;
        }

        // There are three avatar cases. An empty uid gives the name-based default and state 3. A
        // uid that parses to a value of 0 or less, such as "0" for cloud contacts or "-10" for
        // mail contacts, gives the same default and state 2. Any other uid loads that user's
        // avatar and gives state 1. The uid must parse as a long here.
        if (StringUtils.isEmpty(uid)) {
            avatarView.setAvatar(name, null);
            topLayout.setBackgroundColor(avatarView.getBgColor());
            avatarState = 3;
        } else if (Long.valueOf(uid) <= 0) {
            avatarView.setAvatar(name, null);
            topLayout.setBackgroundColor(avatarView.getBgColor());
            avatarState = 2;
        } else {
            avatarView.setAvatar(name, uid);
            avatarState = 1;
            topLayout.setBackgroundColor(avatarView.getBgColor());
        }
    }

    /**
     * The fragment manager is fetched here, before loadContent can call showFragment.
     */
    private void parseIntent() {
        fragmentManager = getSupportFragmentManager();
        isSimpleUser = getIntent().getBooleanExtra(EXTRA_IS_SIMPLE_USER, false);
        uid = getIntent().getStringExtra(EXTRA_UID);
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        name = getIntent().getStringExtra(EXTRA_NAME);
        source = (SourceEnum) getIntent().getSerializableExtra(EXTRA_FROM_TYPE);
        mail = getIntent().getStringExtra(EXTRA_MAIL);
        mail = ContactActions.stripQuotes(mail);
        mailName = getIntent().getStringExtra(EXTRA_MAIL_NAME);
        mailName = ContactActions.stripQuotes(mailName);
        // A display name that looks like an address is cut at its first '@', so "ann@host" becomes
        // "ann"; a name starting with '@' has index 0 and is kept whole.
        if (!StringUtils.isEmpty(mailName) && mailName.indexOf("@") > 0) {
            mailName = mailName.substring(0, mailName.indexOf("@"));
        }
        tribeName = getIntent().getStringExtra(EXTRA_TRIBE_NAME);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A cloud contact replaces the intent name with its own name.
            Serializable serializable = bundle.getSerializable(EXTRA_CLOUD_CONTACT);
            if (serializable != null) {
                cloudContact = (CloudContactVo) serializable;
                name = cloudContact.name;
            }
        }
    }

    /**
     * Picks the content path and returns as soon as one path is started. Cloud contacts are
     * handled first. Then, in order, it tries self, local colleague, simple user, local friend,
     * mail contact, and finally a stranger, split by source.
     */
    final void loadContent() {

        if (cloudContact != null) {
            isCloudContact = true;
            // Only the first number exactly 11 characters long is compared with the user's phone,
            // and the loop breaks either way. With numbers ["12345", an 11-digit number, another
            // 11-digit number], only the second one is checked.
            if (cloudContact.number != null && cloudContact.number.size() > 0) {
                for (int i = 0; i < cloudContact.number.size(); i++) {
                    if (cloudContact.number.get(i).length() == 11) {
                        String mPhone = cloudContact.number.get(i);
                        if (checkIsSelf("", mPhone + "", "")) {
                            loadSelfInfo("", mPhone + "", "");
                            return;
                        } else {
                            break;
                        }
                    }

                }
            }
            // The uid "0" makes bindHeader, which showFragment calls, choose the default avatar
            // with state 2, because 0 is not above 0.
            updateFields(cloudContact.name, "", "", "", "0");
            cloudContactFragment = CloudContactFragment.newInstance();
            showFragment(cloudContactFragment);
            return;
        } else {
            // The header is drawn from the intent data first, so the screen shows something while
            // lookups run.
            bindHeader();
            // 自己信息的显示
            if (checkIsSelf(uid, phone, mail)) {
                loadSelfInfo(uid, phone, mail);
                return;
            }

            // 本地通讯录是否存在该用户，并在后台更新最新信息
            isLocalContact = loadLocalContact(uid, phone, mail);

            // 本地通讯录存在时请求详情
            if (isLocalContact) {
                // A colleague matched only by mail usually gets its uid from the database row
                // through updateFields and so takes the uid path. With neither uid nor phone,
                // control falls through to the friend checks.
                if (!StringUtils.isEmpty(uid)) {
                    loadPhoneState(uid);
                    loadUserDetail(Long.valueOf(uid), friendsCallback);
                    return;
                } else if (!StringUtils.isEmpty(phone)) {
                    loadUserDetailByPhone(phone, friendsCallback);
                    return;
                }
            }
            // Simple users get no remote detail lookup; the fragment depends only on whether the
            // local friend table has them.
            if (isSimpleUser) {
                loadPhoneState(uid);
                if (loadLocalFriend(uid, phone)) {
                    notColleagueIsFriendsFragment = NotColleagueIsFriendsFragment.newInstance();
                    showFragment(notColleagueIsFriendsFragment);
                } else {
                    notColleagueNotFriendsFragment = NotColleagueNotFriendsFragment.newInstance();
                    showFragment(notColleagueNotFriendsFragment);
                }
                return;
            }

            // A local friend with name, phone and uid all present is shown at once while a detail
            // refresh runs in the background. If any of them is missing, the whole friend list is
            // loaded and friendCallback decides what to show.
            if (loadLocalFriend(uid, phone)) {
                loadPhoneState(uid);
                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(uid) && !StringUtils.isEmpty(name)) {
                    loadUserDetail(Long.valueOf(uid), friendCallback);
                    notColleagueIsFriendsFragment = NotColleagueIsFriendsFragment.newInstance();
                    showFragment(notColleagueIsFriendsFragment);
                } else {
                    loadFriends(friendCallback);
                }
            } else if (mail != null) {
                // Reached only by a mail contact that is not self, colleague or friend;
                // showFragment then sets its uid to "-10" for the header.
                mailPersonDetailFragment = MailPersonDetailFragment.newInstance();
                showFragment(mailPersonDetailFragment);
            } else if (source == SourceEnum.SOURCE_MOBILE) {
                // 非同事 不是好友
                loadPhoneState(uid);
                // A mobile-source stranger with both phone and name is shown at once. Otherwise
                // the data is first looked up by uid, or else by phone; with neither, no fragment
                // is shown.
                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(name)) {
                    notColleagueNotFriendsFragment = NotColleagueNotFriendsFragment.newInstance();
                    showFragment(notColleagueNotFriendsFragment);
                } else {
                    if (!StringUtils.isEmpty(uid)) {
                        loadUserDetail(Long.valueOf(uid), friendCallback);
                    } else if (!StringUtils.isEmpty(phone)) {
                        loadUserDetailByPhone(phone, friendCallback);
                    }
                }
            } else {
                // Other sources also need a uid, besides name and phone, before the stranger
                // fragment is shown directly.
                loadPhoneState(uid);
                if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone)) {
                    notColleagueNotFriendsFragment = NotColleagueNotFriendsFragment.newInstance();
                    showFragment(notColleagueNotFriendsFragment);
                } else {
                    if (!StringUtils.isEmpty(uid)) {
                        loadUserDetail(Long.valueOf(uid), friendCallback);
                    } else if (!StringUtils.isEmpty(phone)) {
                        loadUserDetailByPhone(phone, friendCallback);
                    }
                }
            }
        }
    }

    /**
     * Asks the contact service whether this uid has logged in, and FlagDataCallback receives the
     * answer. It is used for database contacts whose isLogin flag is false.
     */
    private void checkLogin(long uid) {
        ServiceManager.getInstance().getContactManager().hasLongin(uid, new FlagDataCallback(this, this));
    }

    /**
     * Builds an install-SMS prompt with msg as its description; the send listener gets the target
     * phone, and the dialog is kept in smsDialog.
     */
    final void showInstallSmsDialog(final String phone, final String msg) {
        smsDialog = new CommonDialog(this, new SendInstallSmsListener(this, phone));
        smsDialog.setTitleAndDesc(getString(R.string.active_message), msg);
        smsDialog.setConfirmText(getString(R.string.send));
        smsDialog.show();
    }

    /**
     * The first non-empty identifier decides alone. With a uid that is not the user's, the result
     * is false even if the phone matches; a mail counts as self when MailManager has an account
     * for it.
     */
    private boolean checkIsSelf(String uid, String phone, String mail) {
        isSelf = false;
        if (!StringUtils.isEmpty(uid)) {
            isSelf = AccountManager.getInstance().getUserId().equals(String.valueOf(uid));
        } else if (!StringUtils.isEmpty(phone)) {
            isSelf = AccountManager.getInstance().getPhone().equals(phone);
        } else if (!StringUtils.isEmpty(mail)) {
            if (MailManager.getInstance().getAccount(mail) != null) {
                isSelf = true;
            }
        }
        return isSelf;
    }

    /**
     * With no org names, the screen is filled from the local account (name, phone, user id) and
     * the no-company fragment is shown. Otherwise the details are requested with selfCallback by
     * uid, else phone, else mail; the cloud path passes an empty uid, so the phone is used.
     */
    private void loadSelfInfo(String uid, String phone, String mail) {
        if (AccountManager.getInstance().getOrgNames() == null || AccountManager.getInstance().getOrgNames().size() == 0) {
            String orgName = "";
            if (AccountManager.getInstance().getOrgIds() != null && AccountManager.getInstance().getOrgIds().size() > 0) {
                orgName = AccountManager.getInstance().getOrgIds().get(0).toString();
            }
            updateFields(AccountManager.getInstance().getName(), AccountManager.getInstance().getPhone(), "", "",
                    AccountManager.getInstance().getUserId());

            mySelfNoCompanyFragment = MySelfNoCompanyFragment.newInstance();
            showFragment(mySelfNoCompanyFragment);
        } else {
            if (!StringUtils.isEmpty(uid)) {
                loadUserDetail(Long.valueOf(uid), selfCallback);
            } else if (!StringUtils.isEmpty(phone)) {
                loadUserDetailByPhone(phone, selfCallback);
            } else if (!StringUtils.isEmpty(mail)) {
                loadUserByMail(mail, selfCallback);
            }
        }
    }

    /**
     * Searches the local contact database by the first non-empty of uid, phone or mail. The first
     * row is merged through updateFields with an empty mailName, which leaves mailName unchanged,
     * and the result is true on a match.
     */
    private boolean loadLocalContact(String uid, String phone, String mail) {
        if (!StringUtils.isEmpty(uid)) {
            contactManager = DatabaseManager.getInstance().getContactManager();
            users = contactManager.queryUsersByUid(Long.valueOf(uid));
            if (users != null && users.size() > 0 && users.get(0) != null) {
                this.updateFields(users.get(0).name, users.get(0).mobile,
                        users.get(0).email, "", users.get(0).uid + "");
                // A contact not yet flagged as logged in triggers checkLogin, so the flag can be
                // refreshed from the server.
                if (!users.get(0).isLogin) {
                    checkLogin(users.get(0).uid);
                }
                return true;
            }
        } else if (!StringUtils.isEmpty(phone)) {
            contactManager = DatabaseManager.getInstance().getContactManager();
            users = contactManager.queryUsersByMobilePhone(phone);
            if (users != null && users.size() > 0 && users.get(0) != null) {
                this.updateFields(users.get(0).name, users.get(0).mobile,
                        users.get(0).email, "", users.get(0).uid + "");
                if (!users.get(0).isLogin) {
                    checkLogin(users.get(0).uid);
                }
                return true;
            }
        } else if (!StringUtils.isEmpty(mail)) {
            // The mail lookup returns a single user, which is appended to users before the same
            // first-element check as the other branches.
            contactManager = DatabaseManager.getInstance().getContactManager();
            UserVo user = contactManager.getUserByMail(mail);
            if (users == null) {
                users = new ArrayList<UserVo>();
            }
            users.add(user);
            if (users != null && users.size() > 0 && users.get(0) != null) {
                this.updateFields(users.get(0).name, users.get(0).mobile,
                        users.get(0).email, "", users.get(0).uid + "");
                if (!users.get(0).isLogin) {
                    checkLogin(users.get(0).uid);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the local friend table by uid, else phone, overwriting friendEntity, so a miss
     * leaves it null. With both identifiers empty, nothing is queried and the result is false.
     */
    private boolean loadLocalFriend(String uid, String phone) {
        if (!StringUtils.isEmpty(uid)) {
            friendManager = ServiceManager.getInstance().getFriendManager();
            friendEntity = friendManager.selectFriendByUid(uid);
            if (friendEntity != null) {
                updateFields(friendEntity.getName(), friendEntity.getMobile(), "", "",
                        friendEntity.getUid());
                return true;
            }
        } else if (!StringUtils.isEmpty(phone)) {
            friendManager = ServiceManager.getInstance().getFriendManager();
            friendEntity = friendManager.selectFriendByMobile(phone);
            if (friendEntity != null) {
                updateFields(friendEntity.getName(), friendEntity.getMobile(), "", "",
                        friendEntity.getUid());
                return true;
            }
        }
        return false;
    }

    /**
     * Queries the phone-state map with a one-element key list and keeps the entry for this uid.
     * The key is built as uid + "", so a null uid is looked up as "null".
     */
    private void loadPhoneState(String uid) {
        List<String> list = new ArrayList<String>();
        list.add(uid + "");
        friendManager = ServiceManager.getInstance().getFriendManager();
        PhoneContactState state = friendManager.getPhonesState(list).get(uid + "");
        phoneContactState = state;
    }

    /**
     * Repeats the loadPhoneState query for the current uid field.
     */
    @Override
    public void refresh() {
        List<String> list = new ArrayList<String>();
        list.add(uid + "");
        friendManager = ServiceManager.getInstance().getFriendManager();
        PhoneContactState state = friendManager.getPhonesState(list).get(uid + "");
        phoneContactState = state;
    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed before the activity finishes, so it does not outlive the window.
        dismissAddFriendPopup();
        super.onBackPressed();
    }

    @Override
    public void addButtomView(View view) {
        // The bottom bar holds only the view added by the latest call; earlier views are removed.
        bottomBarLayout.removeAllViews();
        bottomBarLayout.addView(view);
    }

    /**
     * The friend no longer is one: the screen looks the person up again.
     */
    final void onFriendRemoved() {
        // Clearing the entity first makes isFriend report false until the rerun of loadContent
        // finds a friend row again.
        friendEntity = null;
        loadContent();
    }

    /**
     * A friend known only from the local friend table, shown from its stored details.
     */
    final void showFriendInfo(FriendEntity friend) {
        // Merges the stored friend details before showFragment redraws the header from them.
        updateFields(friend.getName(), friend.getMobile(), "", "", friend.getUid());
        notColleagueIsFriendsFragment = NotColleagueIsFriendsFragment.newInstance();
        showFragment(notColleagueIsFriendsFragment);
    }

    /**
     * A person found in the local friend table.
     */
    @Override
    public boolean isFriend() {
        return friendEntity != null;
    }

    @Override
    public String getDepartName() {
        // The department comes from the first grouped user, and is "" when there is none.
        UserVo user = ContactActions.getFirstUser(userGroups);
        return user == null ? "" : user.departName;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String user) {
        orgNameView.setText(user);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void finishLoading() {
        // Ends loading by hiding the progress dialog through setLoading.
        setLoading(false);
    }

    @Override
    public void setBottomVisible(boolean visible) {
        if (visible) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddFriendResult(boolean success) {
        // Each call creates a new popup centred over the content container apd_layout.
        detailPopup = new AddFriendPopup(this);
        detailPopup.showResult(success);
        detailPopup.showAtLocation(findViewById(R.id.apd_layout), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissAddFriendPopup() {
        if (detailPopup != null && detailPopup.isShowing())
            detailPopup.dismiss();
        // The reference is cleared even when the popup was not showing.
        detailPopup = null;
    }

    @Override
    public void setContact(String uid, String phone, String name, SourceEnum sourceEnum) {
        // These fields are assigned directly, unlike in updateFields, so empty values do overwrite
        // them. Mail, cloudContact and the flags are kept, and loadContent reruns the whole
        // decision.
        this.uid = uid;
        this.phone = phone;
        this.name = name;
        this.source = sourceEnum;
        loadContent();
    }

    @Override
    public void setLayoutVisibility(int backLayout, int moreLayout, int orcodeLayout, int titleLayout, int headLayout,
                                    int nameLayout, int orgnameLayout, int favLayout, int nameEidt) {
        // Each argument is a View visibility constant applied to one header view, in parameter
        // order.
        backIcon.setVisibility(backLayout);
        moreIcon.setVisibility(moreLayout);
        qrCodeIcon.setVisibility(orcodeLayout);
        titleView.setVisibility(titleLayout);
        avatarView.setVisibility(headLayout);
        nameView.setVisibility(nameLayout);
        orgNameView.setVisibility(orgnameLayout);
        favView.setVisibility(favLayout);
        nameEditIcon.setVisibility(nameEidt);
        // The name text becomes clickable for renaming only when the edit icon is made visible.
        if (nameEidt == View.VISIBLE) {
            nameView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ap_tip:
                // The org name is resolved from the first grouped user's orgId. Only a non-empty
                // name shows the progress dialog and requests the install-SMS text, whose reply
                // goes to ModifyNameCallback.
                if (userGroups != null && ContactActions.getFirstUser(userGroups) != null) {
                    String orgName = AccountManager.getInstance().getOrgNameByOid(ContactActions.getFirstUser(userGroups).orgId);
                    if (!TextUtils.isEmpty(orgName)) {
                        showProgressDialog();
                        ServiceManager.getInstance().getContactManager().getInstallSms(orgName, new ModifyNameCallback(this, this, orgName));
                    }
                }
                break;
            case R.id.tv_name:
            case R.id.tv_name_edit:
                showModifyNameDialog();
                break;
            case R.id.img_avatar:
                // Opens the viewer only after the avatar has loaded, with a one-picture list that
                // uses the avatar URL as both path and url, a fixed 600x800 size and start index
                // 0.
                if(null != avatarView && avatarView.isImageLoaded()) {
                    com.umeng.analytics.MobclickAgent.onEvent(this, "user_selfpic_click");
                    ArrayList<PictureVo> images = new ArrayList<>();
                    PictureVo pictureVo = new PictureVo();
                    pictureVo.setPath(avatarView.getUrl());
                    pictureVo.setUrl(avatarView.getUrl());
                    pictureVo.setWidth(600);
                    pictureVo.setHeight(800);
                    images.add(pictureVo);
                    ShowImageActivity.start(this, images, 0, false, false);
                }
                break;
            case R.id.tv_fav:
                // ContactActions receives favView so it can update the toggle together with the
                // frequent status of this uid.
                ContactActions.toggleFrequentContact(this, favView, uid);
                break;
            case R.id.img_more:
                showMoreMenu();
                break;
            case R.id.img_orcode:
                com.umeng.analytics.MobclickAgent.onEvent(this, "contactdetails_myQRcode_click");
                DataClick.onEvent(334);
                MyCodeActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once and reused. Input is limited to 10 characters, the text is cleared
     * each time the dialog is shown, and NameConfirmListener handles the confirm.
     */
    private void showModifyNameDialog() {
        if (modifyNameDialog == null) {
            modifyNameDialog = new CommonDialog(this, new NameConfirmListener(this));
            modifyNameDialog.setTitle(getString(R.string.modify_name));
            View view = View.inflate(this, R.layout.dialog_create_dialog, null);
            nameEditText = (EditText) view.findViewById(R.id.create_group_name);
            nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            modifyNameDialog.setContent(view);
        }
        if (!modifyNameDialog.isShowing()) {
            nameEditText.setText("");
            modifyNameDialog.show();
        }
    }

    /**
     * Records the uid when the field is still empty, so later getUid calls match the request.
     * UserInfoTask then forwards the server reply to the given callback.
     */
    final void loadUserDetail(long uid, ContactsCallback callback) {
        if (StringUtils.isEmpty(getUid())) {
            setUid(uid + "");
        }
        ServiceManager.getInstance().getContactManager().getPersonDetail(uid, new UserInfoTask(this, this, callback));
    }

    private void loadUserDetailByPhone(String mobile, ContactsCallback callback) {
        // The phone lookup uses GroupInfoTask and, unlike loadUserDetail, does not set uid.
        ServiceManager.getInstance().getContactManager().getPersonDetail(mobile, new GroupInfoTask(this, this, callback));
    }

    private void loadUserByMail(String mail, ContactsCallback callback) {
        // The mail lookup runs through submitTask under the "queryUserbymail" key instead of the
        // contact service.
        submitTask("queryUserbymail", new MailUserTask(this, mail, callback));
    }

    private void loadFriends(ContactsCallback callback) {
        // Loads the whole friend list, for a local friend that lacks name, phone or uid.
        ServiceManager.getInstance().getFriendManager().queryMyFriends(new FriendListTask(this, this, callback));
    }

    public void showFragment(Fragment fragment) {
        // The self fragment with no company sets isNoCompany. The mail fragment calls
        // updateFields(mailName, phone, mail, mailName, "-10"): name and mailName take mailName
        // when it is non-empty, and uid always becomes "-10", so bindHeader picks the default
        // avatar with state 2.
        if (fragment instanceof MySelfNoCompanyFragment) {
            isNoCompany = true;
        } else if (fragment instanceof MailPersonDetailFragment) {
            updateFields(mailName, phone, mail, mailName, "-10");
        }
        bindHeader();
        // Each call replaces the fragment previously shown in apd_layout.
        fragmentManager.beginTransaction().replace(R.id.apd_layout, fragment).commit();
    }

    /**
     * Rebuilds the popup on every opening. For a cloud contact, the second setFriendVisibility
     * call overrides the first. A sent request is checked before friendship, so it shows the
     * greyed, disabled "sended" text; a friend gets the enabled remove text; anyone else triggers
     * a new-friend query through FriendRequestTask.
     */
    private void prepareMoreMenu() {
        menuPopup = new MoreInfoPopup(this, new ActionClickListener(this));
        if (isMyself()) {
            menuPopup.setFriendVisibility(false, false);
        } else {
            menuPopup.setFriendVisibility(true, false);
        }

        if (isCloudContact) {
            menuPopup.setFriendVisibility(false, true); //对于手机通讯录联系人不显示加好友按钮
        } else {
            friendManager = ServiceManager.getInstance().getFriendManager();
            // This local variable shadows the field, so friendEntity and isFriend are left
            // unchanged here.
            FriendEntity friendEntity = friendManager.selectFriendByUid(String.valueOf(uid));
            List<String> numberList = new ArrayList<String>();
            numberList.add(uid + "");
            PhoneContactState phoneState = friendManager.getPhonesState(numberList).get(uid + "");
            if (phoneState.equals(PhoneContactState.Sended)) {
                menuPopup.setFriendText(getString(R.string.sended), getResources().getColor(R.color.color666666), false);
            } else if (friendEntity != null) {
                menuPopup.setFriendText(getString(R.string.jiechuhaoyou), getResources().getColor(R.color.black), true);
            } else {
                //更新好友请求状态
                ServiceManager.getInstance().getFriendManager().queryNewFriends(new FriendRequestTask(this, this));
            }
        }
    }

    private void showMoreMenu() {
        if (menuPopup == null || !menuPopup.isShowing()) {
            prepareMoreMenu();
            // The dropdown is shifted up by 42 dp: at density 2.0 the offset is -84 px, and at 3.0
            // it is -126 px.
            menuPopup.showAsDropDown(moreIcon, 0, (int) (-42 * getResources().getDisplayMetrics().density));
        }
    }

    /**
     * Only non-empty arguments overwrite fields, so partial lookup results never erase known data.
     * For example, updateFields("Ann", "", "", "", "0") changes only name and uid.
     */
    final void updateFields(String name, String phone, String mail, String mailName, String uid) {
        if (!StringUtils.isEmpty(name)) {
            this.name = name;
        }
        if (!StringUtils.isEmpty(phone)) {
            this.phone = phone;
        }
        if (!StringUtils.isEmpty(mail)) {
            this.mail = mail;
        }
        if (!StringUtils.isEmpty(mailName)) {
            this.mailName = mailName;
        }
        if (!StringUtils.isEmpty(uid)) {
            this.uid = uid;
        }
    }

    /**
     * Uses the current org avatar URL when there is one. Otherwise it builds a per-uid URL and
     * marks the image as a default avatar. The isSelf parameter shadows the field, and
     * AvatarBitmapSubscriber receives every detail and runs on the thread that delivers the
     * result.
     */
    final void loadAvatar(boolean isSelf, final String userName, final long uid) {
        boolean isDefaultAvatar = false;
        String mUrl = AccountManager.getInstance().getCurrentOrgAvatar();
        if (StringUtils.isEmpty(mUrl)) {
            // For uid 42, the URL is the file-system base followed by "sfs/avatar?uid=42".
            mUrl = UrlConfig.FILESYSTEM_HTTP_BASE + "sfs/avatar?uid=" + uid;
            isDefaultAvatar = true;
        }
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(mUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        Fresco.getImagePipeline().fetchDecodedImage(request, this)
                .subscribe(
                        new AvatarBitmapSubscriber(
                                this,
                                isSelf,
                                uid,
                                isDefaultAvatar,
                                mUrl,
                                userName
                        ),
                        CallerThreadExecutor.getInstance()
                );
    }

    private void updateFavState() {
        // The frequent-contact flag for uid sets both the selected state and the label of the
        // toggle.
        boolean result = ServiceManager.getInstance().getFrequentContactsManager().isFrequent(uid);
        if (result) {
            favView.setSelected(true);
            favView.setText(getString(R.string.cancel_fav));
        } else {
            favView.setSelected(false);
            favView.setText(getString(R.string.set_fav));
        }
    }
}
