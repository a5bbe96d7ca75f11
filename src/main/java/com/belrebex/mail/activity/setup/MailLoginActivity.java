/*
 * Login screen for a mail account, used for a first add, a bind and a re-login. The typed address,
 * plus any domain suffix derived from the provider label passed in, becomes fullAddress. getNext
 * validates it and, except on re-login, rejects duplicates and requires a network before calling
 * checkServerConfig. That method logs in directly when local provider settings exist, and
 * otherwise queues a config fetch whose MailConfig buildAccount turns into newAccount. saveAccount
 * then stores either newAccount or an account built from the provider's URI templates.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.share.AddressValidator;
import com.belrebex.mail.share.MailEncoder;
import com.belrebex.mail.vo.MailConfig;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 邮箱登录页
 * <p>
 * 这里有三种类型
 * <p>
 * 1.首次登录。 type=1 <p>
 * 2.绑定。type=2 <p>
 * 3.重新登录。type=3 <p>
 */
 
public class MailLoginActivity extends MailBaseActivity implements BaseActivity.CancelCallback {

    /**
     * Request code used by start, so the calling activity can recognise this screen's result.
     */
    public static final int REQUEST_LOGIN = 10010;

    //添加一个邮箱
    public static final int TYPE_ADD = 1;
    //绑定一个邮箱
    public static final int TYPE_BIND = 2;
    //重新输入密码
    public static final int TYPE_CUSTOM = 3;


    public static final int CONFIG_NONE = 0;
    public static final int CONFIG_POP3 = 1;
    public static final int CONFIG_IMAP = 2;
    public static final int TYPE_OTHER = 3;


    public static final String EXTRA_MAIL = "mail";
    public static final String EXTRA_TYPE = "type";

    @Bind(R.id.back)
    View back;
    @Bind(R.id.domain)
    TextView domain;
    @Bind(R.id.how_to_open)
    TextView btnOpen;
    @Bind(R.id.tip_tv)
    TextView tipView;
    @Bind(R.id.tv_bind_mail)
    TextView bindMailView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.address)
    EditText addressEditText;
    @Bind(R.id.password)
    EditText passwordEditText;
    @Bind(R.id.tv_get_password)
    TextView tv_get_passowrd;
    @Bind(R.id.layout_input_mail)
    LinearLayout inputMailLayout;

    CommonDialog errorDialog;
    /**
     * Read once in onCreate from the extra, defaulting to TYPE_ADD. It decides whether the address
     * input is shown and whether saving adds a new account or replaces a stored one.
     */
    int loginType;
    private String mailAddress;
    Account account;
    /**
     * Filled by checkErrorMessage for the recognised domains and shown by showErrorDialog; for any
     * other domain it keeps its previous value.
     */
    private String errorMessage = "";
    /**
     * Empty unless the screen was opened with one of the recognised provider labels; getNext
     * appends it to the typed text.
     */
    private String domainSuffix = "";

    /**
     * Set only by buildAccount after a fetched config. When it is non-null, saveAccount stores it
     * instead of building from local provider settings.
     */
    private Account newAccount;
    MailManager accountManager;

    /**
     * These are constant variables, which is what allows fetchConfig to use them as case labels.
     */
    private final int pop3Type = 1;
    private final int imapType = 2;

    private String qqHelpUrl = "http://service.mail.qq.com/cgi-bin/help?subtype=1&&id=14&&no=1000898";
    private String mail163HelpUrl = "http://help.mail.163.com/faqDetail.do?code=d7a5dc8471cd0c0e8b4b8f4f8e49998b374173cfe9171305fa1ce630d7f67ac22dc0e9af8168582a";
    String qqAuthHelpUrl = "http://service.mail.qq.com/cgi-bin/help?subtype=1&&no=1001256&&id=28";
    /**
     * fullAddress is set in getNext and read by the config, save and error paths. passwordInput is
     * refreshed in updateNextButton.
     */
    String fullAddress;
    String serverName;
    String passwordInput;
    private String addressInput;

    /**
     * 启动登录界面
     *
     * @param email 邮箱地址
     */
    public static void start(Activity activity, String email, int type) {
        // The type extra is read back with TYPE_ADD as its default.
        Intent intent = new Intent(activity, MailLoginActivity.class);
        intent.putExtra(EXTRA_MAIL, email);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_login);
        ButterKnife.bind(this);

        mailAddress = getIntent().getStringExtra(EXTRA_MAIL);
        loginType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ADD);

        // For bind and re-login the address is fixed. It is shown as text and the input row is
        // hidden, but it is still copied into addressEditText so that updateNextButton and getNext
        // see a non-empty address.
        if (loginType != TYPE_ADD) {
            bindMailView.setText(mailAddress);
            addressEditText.setText(mailAddress);
            bindMailView.setVisibility(View.VISIBLE);
            inputMailLayout.setVisibility(View.GONE);
        }

        title.setText(mailAddress);
        initBack();
        initListeners();
    }

    private void initListeners() {
        addressEditText.addTextChangedListener(new AddressTextWatcher(this));
        passwordEditText.addTextChangedListener(new AddressTextWatcher(this));
        // mailAddress is the label or address from the intent. The 126 label, for example, yields
        // @126.com and keeps the domain view visible; any unmatched value yields an empty suffix
        // and hides it.
        domainSuffix = getDomainSuffix(mailAddress);
        if (TextUtils.isEmpty(domainSuffix)) {
            domain.setVisibility(View.GONE);
        } else {
            addressEditText.setHint(mailAddress);
        }

        domain.setText(domainSuffix);
        if (mailAddress.contains("@qq.com") || mailAddress.contains(getString(R.string.mail_qq))) {
            passwordEditText.setHint(R.string.mail_qq_password_hint);
        }

        updateHints();
        updateNextButton();
        accountManager = MailManager.getInstance();
    }

    private String getDomainSuffix(String address) {
        String s = "";
        if (mailAddress.equals(getString(R.string.mail_qq))) {
            s = "@qq.com";
        } else if (address.equals(getString(R.string.mail_163))) {
            s = "@163.com";
        } else if (address.equals(getString(R.string.mail_126))) {
            s = "@126.com";
        } else if (address.equals(getString(R.string.mail_139))) {
            s = "@139.com";
        }
        return s;
    }

    private void updateHints() {
        // Only the first branch also reveals the get-password link and sets the tip text, and only
        // the last branch hides the how-to-open button.
        if (mailAddress.contains(getString(R.string.qq))) {
            tv_get_passowrd.setVisibility(View.VISIBLE);
            tv_get_passowrd.setOnClickListener(new MailLoginTip3Listener(this));
            tipView.setText(R.string.mail_login_tip4);
            bindHelpLink(qqHelpUrl);
        } else if (mailAddress.contains(getString(R.string.mail_126)) || mailAddress.contains(getString(R.string.mail_163))) {
            bindHelpLink(mail163HelpUrl);
        } else {
            btnOpen.setVisibility(View.GONE);
        }
    }

    private void bindHelpLink(String url) {
        btnOpen.setOnClickListener(new MailLoginTip2Listener(this, url));
    }

    /**
     * 是否可以点击下一步
     */
    final void updateNextButton() {
        // Caches both inputs in fields so getNext and saveAccount use the latest text. The button
        // is clickable only when both are non-empty; an address with an empty password leaves it
        // greyed out.
        addressInput = addressEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        passwordInput = password;
        if (!TextUtils.isEmpty(addressInput) && !TextUtils.isEmpty(password)) {
            btnRight.setClickable(true);
            btnRight.setTextColor(getResources().getColor(R.color.s_text_btn_click));
        } else {
            btnRight.setClickable(false);
            btnRight.setTextColor(getResources().getColor(R.color.s_text_btn_un_click));
        }
    }

    private void trackLoginClick(String mail) {
        // Checks run in order on substrings, so the first matching domain wins; anything unmatched
        // is counted as other mail.
        if (mail.contains("@qq.com")) {
            MobclickAgent.onEvent(this, "email_qq_login_click");
            DataClick.onEvent(833);
        } else if (mail.contains("@163.com")) {
            MobclickAgent.onEvent(this, "email_163_login_click");
            DataClick.onEvent(834);
        } else if (mail.contains("@126.com")) {
            MobclickAgent.onEvent(this, "email_126_login_click");
            DataClick.onEvent(835);
        } else if (mail.contains("@139.com")) {
            MobclickAgent.onEvent(this, "email_139_login_click");
            DataClick.onEvent(836);
        } else if (mail.contains("@outlook.com") || mail.contains("@live.com")) {
            MobclickAgent.onEvent(this, "email_outlook_login_click");
            DataClick.onEvent(837);
        } else {
            MobclickAgent.onEvent(this, "email_othermail_login_click");
            DataClick.onEvent(838);
        }
    }


    /**
     * 点击下一步触发
     */
    @OnClick(R.id.btnRight)
    void getNext() {
        fullAddress = addressInput + domainSuffix;
        // Tracking and the title update happen before validation, so attempts with invalid
        // addresses are counted too.
        trackLoginClick(fullAddress);
        updateTitle(fullAddress);

        if (!AddressValidator.isValidAddress(fullAddress)) {
            showToast2(R.string.mail_login_input_check_address);
            return;
        }

        // Re-login skips both the duplicate check and the network check and goes straight to the
        // config lookup.
        if (loginType == TYPE_CUSTOM) {
            checkServerConfig();
        } else { // 添加邮箱和绑定邮箱的流程

            Account mailAccount = accountManager.getAccount(fullAddress);
            if (mailAccount == null) {
                AppHelper.hideKeyboard(this, passwordEditText);
                if (AppHelper.isNetworkAvailable()) {
                    checkServerConfig();
                } else {
                    showToast2(R.string.mail_net_work_error);
                }
            } else {
                showToast2(R.string.mail_login_input_have_address);
            }
        }
    }

    private void updateTitle(String address) {
        // live.com is tested first, and every test uses contains, so subdomains also match.
        if (address.contains("live.com")) {
            title.setText(R.string.mail_outlook);
        } else if (address.contains("qq.com")) {
            title.setText(R.string.mail_qq);
        } else if (address.contains("163.com")) {
            title.setText(R.string.mail_163);
        } else if (address.contains("126.com")) {
            title.setText(R.string.mail_126);
        } else if (address.contains("139.com")) {
            title.setText(R.string.mail_139);
        } else {
            title.setText(R.string.other_mail);
        }
    }


    /**
     * 服务器配置检查
     * <p>
     * 如果本地没有，就重新获取
     */
    private void checkServerConfig() {
        // Greys out and disables the next button before a config fetch or login is queued.
        btnRight.setClickable(false);
        btnRight.setTextColor(getResources().getColor(R.color.s_text_btn_un_click));
        String address = fullAddress;
        // Takes the text between the first and second @. This runs only after AddressValidator
        // accepted the address in getNext.
        String serverDomain = address.split("@")[1];
        MailUtils.ProviderSettings config = MailUtils.findProvider(this, serverDomain);
        if (config == null) {
            int serverType = imapType; //先请求imap服务器配置
            fetchConfig(serverDomain, serverType);
        } else {
            if (config != null) { //已经存在相应的配置信息，直接启动Task认证登录
                login(false);
            } else {
                login(true);
            }
        }
    }

    /**
     * 开启登录密码验证的task
     */
    void login(boolean isImapAccount) {
        // Queued under the group login, so onCancelled can cancel it by that name.
        submitTask("mailTask", "login", new MailLoginTask(this, isImapAccount));
    }


    /**
     * Returns the FAQ type passed to showErrorDialog: 1, 3 and 2 for the three recognised domains
     * and 0 otherwise, in which case errorMessage is left unchanged. The address is lower-cased
     * first, so mixed-case domains still match.
     */
    final int checkErrorMessage() {
        int faqType = 0;

        String address = fullAddress.toLowerCase();
        if (address.contains("@qq.com")) {
            errorMessage = getString(R.string.mail_account_login_error);
            faqType = 1;
        } else if (address.contains("@163.com")) {
            errorMessage = getString(R.string.mail_account_login_error_for_wy);
            faqType = 3;
        } else if (address.contains("@126.com")) {
            errorMessage = getString(R.string.mail_account_login_error_for_wy);
            faqType = 2;
        }

        return faqType;
    }

    /**
     * 账户数据入库
     */
    final void saveAccount() throws URISyntaxException, MessagingException {
        // There are two paths: a fetched config has already built newAccount, or the account is
        // assembled here from the local provider's templates.
        if (newAccount != null) {
            account = newAccount;
            MailUtils.setDefaultFolderNames(newAccount);
            // A re-login's account is held already: updateAccount replaces it.
            if (loginType != TYPE_CUSTOM) accountManager.addAccount(newAccount);
            accountManager.updateAccount(newAccount);
        } else {
            String email = fullAddress;
            String password = passwordInput;

            String[] accountInfo = MailUtils.splitEmailAddress(email);
            String user = accountInfo[0];
            String domain = accountInfo[1];

            MailUtils.ProviderSettings server = MailUtils.findProvider(this, domain);
            if (server == null) {
                // Reached when no provider entry exists for the domain; the caller then receives a
                // NullPointerException.
                throw new NullPointerException();
            }

            user = MailEncoder.urlEncode(user);
            password = MailEncoder.urlEncode(password);
            String incomingUsername = server.incomingUsernameTemplate;
            String storeUri = incomingUsername.replaceAll("\\$email", email).replaceAll("\\$user", user).replaceAll("\\$domain", domain);
            URI mStoreUriTemplate = server.incomingUri;

            String storeScheme;
            storeScheme = mStoreUriTemplate.getScheme();
            // The user-info part is username:password, and host and port come from the provider's
            // incoming URI; path, query and fragment stay null.
            storeUri = new URI(storeScheme, storeUri + ":" + password, mStoreUriTemplate.getHost(),
                    mStoreUriTemplate.getPort(), null, null, null).toString();

            String outgoingUsername = server.outgoingUsernameTemplate;
            URI mTransportUriTemplate = server.outgoingUri;

            String transportUri = null;
            // Without an outgoing username template, the transport URI carries no credentials.
            if (outgoingUsername != null) {
                transportUri = outgoingUsername.replaceAll("\\$email", email).replaceAll("\\$user", user).replaceAll("\\$domain", domain);
                transportUri = new URI(mTransportUriTemplate.getScheme(), transportUri + ":" + password, mTransportUriTemplate.getHost(), mTransportUriTemplate.getPort(), null, null, null).toString();
            } else {
                transportUri = new URI(mTransportUriTemplate.getScheme(), null, mTransportUriTemplate.getHost(), mTransportUriTemplate.getPort(), null, null, null).toString();
            }

            // Re-login updates the stored account found by the intent's address. The other types
            // create a new account for fullAddress and add it before updating.
            if (loginType == TYPE_CUSTOM) {
                account = accountManager.getAccount(mailAddress);
            } else {
                account = new Account();
                account.setEmail(fullAddress);
            }
            account.setStoreUri(storeUri);
            account.setTransportUri(transportUri);

            MailUtils.setDefaultFolderNames(account);
            if (loginType != TYPE_CUSTOM) accountManager.addAccount(account);
            accountManager.updateAccount(account);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a child started here closes this screen with OK too, passing success
        // back to this screen's caller. requestCode is not checked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCancelled() {
        // Cancels both task groups this screen queues: the config fetch and the login.
        cancelTaskByGroupName("getConfig");
        cancelTaskByGroupName("login");
    }

    /**
     * 未找到服务器配置，重新获取
     */
    void fetchConfig(final String domain, final int type) {
        // serverName records which config is being fetched; for example, example.com with imapType
        // gives example.com_imap. Any other type leaves it unchanged.
        switch (type) {
            case pop3Type:
                serverName = domain + "_pop3";
                break;
            case imapType:
                serverName = domain + "_imap";
                break;
            default:
                break;
        }

        // Queued under the group getConfig, so onCancelled can cancel it.
        submitTask("mailTask", "getConfig", new MailLoginConfigTask(this, type));
    }

    /**
     * 根据邮箱服务器配置，获取邮箱信息
     */
    void buildAccount(MailConfig config) {
        newAccount = new Account();
        newAccount.setEmail(fullAddress);

        String userName;
        // When nameIsMail is false, the login name is the part before "@", which is the local part.
        if (config.nameIsMail) {
            userName = fullAddress;
        } else {
            userName = fullAddress.split("@")[0];
        }

        // 接收邮箱连接
        URI serverUri = null;
        try {
            // The scheme is pop3 if the incoming host contains pop3 in any case and imap
            // otherwise, with +ssl added when inIsSsl is set; a host pop3.example.com with SSL
            // gives pop3+ssl.
            serverUri = new URI(
                    (config.incoming.toLowerCase().contains("pop3") ? "pop3" : "imap") +
                            (config.inIsSsl ? "+ssl" : ""),
                    userName + ":" + passwordInput,
                    config.incoming,
                    config.inPort,
                    null,
                    null,
                    null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // 发送的邮箱
        URI serverUri2 = null;
        try {
            serverUri2 = new URI(
                    "smtp" + (config.outIsSsl ? "+ssl" : ""),
                    userName + ":" + passwordInput,
                    config.outgoing,
                    config.outPort,
                    null,
                    null,
                    null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // A URI that failed to build is stored as an empty string rather than null.
        newAccount.setStoreUri(serverUri == null ? "" : serverUri.toString());
        newAccount.setTransportUri(serverUri2 == null ? "" : serverUri2.toString());

    }

    /**
     * 错误对话框
     */
    void showErrorDialog(int type) {
        // The dialog shows errorMessage as last set by checkErrorMessage, and type is passed on to
        // the confirm listener.
        errorDialog = new CommonDialog(this, new MailLoginFaqConfirmListener(this, type));
        errorDialog.setConfirmText(getString(R.string.mail_account_login_error_ok));
        errorDialog.setTitleAndDesc("", errorMessage);
        errorDialog.show();
    }


}
