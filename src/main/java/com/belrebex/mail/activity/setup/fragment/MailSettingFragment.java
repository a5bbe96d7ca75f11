/*
 * Shows and edits the incoming and outgoing server settings for one mail address and turns them
 * back into an Account. newInstance packs the address, password, protocol type, an optional
 * existing Account and a ValidityListener into the arguments, and onCreate reads them back.
 * onCreateView binds the views and calls populateFields, which prefills hosts, user names,
 * passwords, ports and SSL switches from the existing Account, a known provider or the address's
 * domain. Edits to most fields reach a MailSettingTextWatcher built with this fragment, and
 * notifyValidity tells the listener whether the required fields are filled. resolveContext reads
 * the views again and builds a new Account with store and transport URIs and a MailConfig.
 */
package com.belrebex.mail.activity.setup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.mail.Account;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.vo.MailConfig;
import com.belrebex.qoffice.biz.clouddisk.MBaseFragment;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

public class MailSettingFragment extends MBaseFragment {

    public static final int TYPE_POP3 = 1;
    public static final int TYPE_IMAP = 2;
    private static final String POP3_PORT = "110";
    private static final String POP3_SSL_PORT = "995";
    private static final String IMAP_PORT = "143";
    private static final String IMAP_SSL_PORT = "993";
    private static final String SMTP_PORT = "25";
    private static final String SMTP_SSL_PORT = "465";


    private Context context;

    /**
     * Package-private so the SSL switch listeners can read it when choosing a default port.
     */
    int mailType;
    private String address;
    private String password;
    private Account account;
    private ValidityListener moreAction;

    @Bind(R.id.address)
    EditText addressEditView;   //邮箱地址
    @Bind(R.id.receive_server)
    EditText receiveServerEditView; //收信服务器
    @Bind(R.id.receive_user_name)
    EditText receiveUserNameEditView;
    @Bind(R.id.receive_password)
    EditText receivePasswordEditView;
    @Bind(R.id.receive_port)
    EditText receivePortEditView;
    @Bind(R.id.receive_ssl)
    SwitchButton receiveSslBtn;
    @Bind(R.id.send_server)
    EditText sendServerEditView;
    @Bind(R.id.send_user_name)
    EditText sendUserNameEditView;
    @Bind(R.id.send_password)
    EditText sendPasswordEditView;
    @Bind(R.id.send_port)
    EditText sendPortEditView;
    @Bind(R.id.send_ssl)
    SwitchButton sendSslBtn;
    @Bind(R.id.type_tv)
    TextView typeView;

    /**
     * Hosts chosen by populateFields before they are written into the server fields. They stay
     * empty when an existing Account's URIs cannot be parsed.
     */
    private String receiveHost = "";
    private String sendHost = "";


    private TextWatcher textWatcher = new MailSettingTextWatcher(this);

    /**
     * The Account and the listener travel as Serializable arguments, so both must be serializable.
     * The keys used here must match the ones onCreate reads.
     */
    public static MailSettingFragment newInstance(String address, String pass, int type, Account account,
                                                  ValidityListener moreAction) {
        MailSettingFragment accountSetFragment = new MailSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("address", address);
        bundle.putSerializable("passWord", pass);
        bundle.putSerializable("account", account);
        bundle.putSerializable("moreAction", moreAction);
        accountSetFragment.setArguments(bundle);
        return accountSetFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle arg0) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made by newInstance; without arguments getArguments returns
        // null and these reads throw.
        mailType = getArguments().getInt("type");
        address = getArguments().getString("address");
        password = getArguments().getString("passWord");
        account = (Account) getArguments().getSerializable("account");
        moreAction = (ValidityListener) getArguments().getSerializable("moreAction");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_setting, null);
        context = getActivity();
        // Views must be bound before the label is set and populateFields touches them.
        ButterKnife.bind(this, view);
        if (mailType == TYPE_IMAP) {
            typeView.setText(getString(R.string.mail_login_receive_setting, "IMAP"));
        } else {
            typeView.setText(getString(R.string.mail_login_receive_setting, "POP3"));
        }
        populateFields();
        return view;
    }


    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public Account resolveContext() {
        Account account = new Account();
        account.setEmail(addressEditView.getText().toString());

        int receivePort = -1;
        int sendPort = -1;
        URI receiveUri = null;
        URI sendUri = null;


        // A URISyntaxException or a port that is not an int leaves that URI null, and it is stored
        // as an empty string below instead of failing.
        try {
            if (!TextUtils.isEmpty(receivePortEditView.getText().toString()))
                receivePort = Integer.valueOf(receivePortEditView.getText().toString());
            receiveUri = new URI((mailType == TYPE_POP3 ? "pop3" : "imap") + (receiveSslBtn.isChecked() ? "+ssl" : ""),
                    receiveUserNameEditView.getText().toString() + ":" + receivePasswordEditView.getText().toString(),
                    receiveServerEditView.getText().toString(),
                    receivePort,
                    null,
                    null, null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {


            // Blank send credentials fall back to the receive ones, so only the receive user name
            // and password have to be entered.
            String sendUserName = sendUserNameEditView.getText().toString();
            if (TextUtils.isEmpty(sendUserName)) {
                sendUserName = receiveUserNameEditView.getText().toString();
            }

            String sendPassword = sendPasswordEditView.getText().toString();
            if (TextUtils.isEmpty(sendPassword)) {
                sendPassword = receivePasswordEditView.getText().toString();
            }

            // Integer.valueOf throws NumberFormatException on text that is not an int; it is
            // caught below like URISyntaxException.
            if (!TextUtils.isEmpty(sendPortEditView.getText().toString()))
                sendPort = Integer.valueOf(sendPortEditView.getText().toString());
            sendUri = new URI("smtp" + (sendSslBtn.isChecked() ? "+ssl" : ""),
                    sendUserName + ":" + sendPassword,
                    sendServerEditView.getText().toString(),
                    sendPort,
                    null,
                    null, null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        account.setStoreUri(receiveUri == null ? "" : receiveUri.toString());
        account.setTransportUri(sendUri == null ? "" : sendUri.toString());

        MailUtils.setDefaultFolderNames(account);

        //mail  config
        MailConfig config = new MailConfig();
        config.incoming = receiveServerEditView.getText().toString();
        config.outgoing = sendServerEditView.getText().toString();
        config.inIsSsl = receiveSslBtn.isChecked();
        config.outIsSsl = sendSslBtn.isChecked();
        config.inPort = receivePort;
        config.outPort = sendPort;
        // Compares the launch address with the raw send user name field. A blank field that fell
        // back to the receive user name above still gives false.
        config.nameIsMail = address.equals(sendUserNameEditView.getText().toString());

        account.config = config;

        return account;
    }

    private void populateFields() {
        MailUtils.ProviderSettings oAccount = null;
        String email = address;
        // Index 1 is read as the domain, so the split must return at least two parts.
        String[] emailParts = MailUtils.splitEmailAddress(email);
        String user = emailParts[0];
        String domain = emailParts[1];

        addressEditView.setText(address);
        oAccount = MailUtils.findProvider(getActivity(), domain);

        // Listeners go on before any setChecked call, so a state change made here or later in
        // applyUris rewrites the matching port field through them.
        receiveSslBtn.setOnCheckedChangeListener(new ReceivePortSslListener(this));
        sendSslBtn.setOnCheckedChangeListener(new SendPortSslListener(this));

        receiveSslBtn.setChecked(true);
        sendSslBtn.setChecked(true);

        if (oAccount != null && this.account == null) {
            applyUris(oAccount.incomingUri, oAccount.outgoingUri);
        } else if (this.account != null) {
            // If either stored URI fails to parse, applyUris is skipped and both hosts stay empty.
            try {
                applyUris(new URI(account.getStoreUri()), new URI(account.getTransportUri()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            if (mailType == TYPE_POP3) {
                receiveHost = "pop." + domain;
                receiveServerEditView.setHint("pop.example.com");
            } else {
                receiveHost = "imap." + domain;
                receiveServerEditView.setHint("imap.example.com");
            }

            sendHost = "smtp." + domain;
        }

        // Each value is set before its watcher is added, so prefilling does not reach the watcher.
        // The send user name and send password fields get no watcher and are not checked by
        // notifyValidity, in line with their fallback in resolveContext.
        receiveServerEditView.setText(receiveHost);
        receiveServerEditView.addTextChangedListener(textWatcher);

        receivePasswordEditView.setText(password);
        receivePasswordEditView.addTextChangedListener(textWatcher);

        receiveUserNameEditView.setText(oAccount == null ? address : oAccount.resolveIncomingUsername(email));
        receiveUserNameEditView.addTextChangedListener(textWatcher);

        sendUserNameEditView.setText(oAccount == null ? address : oAccount.resolveOutgoingUsername(email));
        sendServerEditView.setText(sendHost);
        sendServerEditView.addTextChangedListener(textWatcher);

        sendPasswordEditView.setText(password);
        // The port fields were already filled by the switch listeners or applyUris, so their
        // watchers are added only now.
        sendPortEditView.addTextChangedListener(textWatcher);
        receivePortEditView.addTextChangedListener(textWatcher);

    }

    /**
     * Reports true only when all six checked fields have text. The address, send user name and
     * send password fields are not part of the test.
     */
    final void notifyValidity() {
        if (isFilled(receiveServerEditView)
                && isFilled(sendPortEditView)
                && isFilled(receivePortEditView)
                && isFilled(receivePasswordEditView)
                && isFilled(receiveUserNameEditView)
                && isFilled(sendServerEditView)) {
            moreAction.onValidityChanged(true);
        } else {
            moreAction.onValidityChanged(false);
        }
    }

    private boolean isFilled(EditText editText) {
        return !TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * Copies host names and SSL flags from a provider's URIs or a stored Account's URIs and
     * rewrites the receive host for the chosen protocol, so imap.example.com becomes
     * pop.example.com for POP3. String.replace changes every occurrence of the word anywhere in
     * the host. A port in the third scheme part, as in smtp+ssl+465, is written after the switch
     * is set, so it overrides the default the switch listener wrote.
     */
    private void applyUris(URI incoming, URI outgoing) {
        receiveHost = incoming.getHost();
        sendHost = outgoing.getHost();
        if (mailType == TYPE_POP3) {
            receiveHost = receiveHost.replace("imap", "pop");
        } else {
            receiveHost = receiveHost.replace("pop", "imap");
        }
        // scheme parts: protocol, security and an optional port
        String[] smtpTransport = outgoing.getScheme().split("\\+");
        String[] imapTransport = incoming.getScheme().split("\\+");

        if (smtpTransport.length > 1 && smtpTransport[1].equals("ssl")) {
            sendSslBtn.setChecked(true);
        } else {
            sendSslBtn.setChecked(false);
        }

        if (imapTransport.length > 1 && imapTransport[1].equals("ssl")) {
            receiveSslBtn.setChecked(true);
        } else {
            receiveSslBtn.setChecked(false);
        }

        if (smtpTransport.length > 2) {
            sendPortEditView.setText(smtpTransport[2]);
        }
        if (imapTransport.length > 2) {
            receivePortEditView.setText(imapTransport[2]);
        }

    }

    /**
     * Extends Serializable so newInstance can put the listener into the argument Bundle.
     */
    public interface ValidityListener extends Serializable {
        void onValidityChanged(boolean isValid);
    }
}
