/*
 * Screen for editing mail signatures, either as one shared signature for all accounts or as one
 * signature per account. onCreate restores the saved mode and builds one editable item per entry.
 * Each item's SignatureWatcher copies its trimmed text into the signatures map, keyed by e-mail,
 * or by the all_account label in shared mode. Switching rows rebuilds the items without clearing
 * the map. Leaving through the back view or the back key writes the map to the accounts or to the
 * shared setting, and persists the mode.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailSettingsStore;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignatureSetting extends MailBaseActivity {
    @Bind(R.id.all_account_layout)
    LinearLayout allAccountLayout;
    @Bind(R.id.one_account_layout)
    LinearLayout oneAccountLayout;
    @Bind(R.id.add_layout)
    LinearLayout addLayout;
    @Bind(R.id.select_iv)
    FontIcon selectIv;
    @Bind(R.id.select_iv2)
    FontIcon selectIv2;
    private MailManager accountManager;
    private boolean allAccounts = false;
    /**
     * Holds the edited text per item key. It outlives mode switches, so text typed in one mode is
     * still there when that mode is shown again.
     */
    private Map<String, String> signatures = new HashMap<>();

    public static void start(Activity context) {
        Intent i = new Intent(context, SignatureSetting.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_setting);
        ButterKnife.bind(this);
        accountManager = MailManager.getInstance();
        allAccounts = MailSettingsStore.isSignatureForAll();
        refreshSignatureList(allAccounts);
    }

    private void refreshSignatureList(boolean allAccounts) {
        addLayout.removeAllViews();
        if (allAccounts) {
            selectIv.setVisibility(View.VISIBLE);
            selectIv2.setVisibility(View.GONE);
            String signature = MailSettingsStore.getAllAccountSignature();
            // A null stored shared signature is shown as the mail_from string instead.
            addSignatureItem(getString(R.string.all_account), signature == null ? getString(R.string.mail_from) : signature);
        } else {
            selectIv.setVisibility(View.GONE);
            selectIv2.setVisibility(View.VISIBLE);
            List<Account> accounts = accountManager.getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                addSignatureItem(accounts.get(i).getEmail(), accounts.get(i).getSignature(false));
            }
        }
    }

    private void addSignatureItem(String email, String sign) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_signature_setting_header, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        EditText editText = (EditText) view.findViewById(R.id.et_signature);
        // The watcher is attached before setText, so filling the field fires afterTextChanged.
        // This records the shown text in the map even if the user never edits it.
        editText.addTextChangedListener(new SignatureWatcher(email));
        title.setText(email);
        // A non-empty entry already in the map wins over the stored signature. An empty or missing
        // entry falls back to sign.
        if (!TextUtils.isEmpty(signatures.get(email))) {
            editText.setText(signatures.get(email));
        } else {
            editText.setText(sign);
        }
        editText.setSelection(editText.getText().toString().length());
        addLayout.addView(view);
    }

    @OnClick(R.id.all_account_layout)
    void forAll() {
        allAccounts = true;
        refreshSignatureList(allAccounts);
    }

    @OnClick(R.id.one_account_layout)
    void forone() {
        allAccounts = false;
        refreshSignatureList(allAccounts);
    }

    @Override
    public void onBackPressed() {
        saveSignatures();
        super.onBackPressed();
    }

    private void saveSignatures() {
        List<Account> accounts = accountManager.getAccounts();
        // The shared signature is written inside the loop, once per account with the same value.
        // With no accounts it is not written at all, while the mode still is.
        for (int i = 0; i < accounts.size(); i++) {
            Account account = accounts.get(i);
            if (allAccounts) {
                // in all-account mode the shared signature is stored separately
                MailSettingsStore.setAllAccountSignature(signatures.get(getString(R.string.all_account)));
            } else {
                // Each account takes the map entry under its own e-mail, already trimmed by the
                // watcher.
                account.setSignature(signatures.get(account.getEmail()));
            }
        }
        // The modified account objects are handed back so the manager stores the new signatures.
        accountManager.setAccounts(accounts);
        MailSettingsStore.setSignatureForAll(allAccounts);
        showToast2(R.string.mail_save_success);
    }

    @OnClick(R.id.back)
    void back() {
        // Routing through onBackPressed makes the back view and the system back key share the same
        // save path.
        onBackPressed();
    }


    /**
     * Records one item's text under the key it was created with. Only afterTextChanged does any
     * work.
     */
    class SignatureWatcher implements TextWatcher {
        private String email;

        SignatureWatcher(String email) {
            this.email = email;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            signatures.put(email, editable.toString().trim());
        }
    }
}
