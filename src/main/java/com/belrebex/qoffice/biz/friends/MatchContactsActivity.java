/*
 * Lets the user match phone contacts: the button loads the device contacts through the
 * ContactsLoader singleton, and on success hands them to FriendManager to match and sync with the
 * server. The static start method opens this screen only while the "first_match" preference is
 * true, which is the default; otherwise it opens AddContactsFriendActivity directly. A failed load
 * hides the progress dialog and shows a toast.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadType;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 导入手机通讯录
 *
 */
public class MatchContactsActivity extends BaseActivity implements ContactsLoadListener {

    @Bind(R.id.back)
    View back;
    @Bind(R.id.btn_match)
    Button btnMatch;
    private ContactsLoadType contactsLoader;
    private FriendManager friendManager;


    public static void start(Activity activity) {
        if (PreferenceStore.getInstance().getBoolean("first_match", true)) {
            Intent intent = new Intent(activity, MatchContactsActivity.class);
            activity.startActivity(intent);
        } else {
            // 第二次去掉导入手机通讯录的逻辑
            AddContactsFriendActivity.start(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_contacts);
        ButterKnife.bind(this);

        friendManager = ServiceManager.getInstance().getFriendManager();
        // The loader is held through the ContactsLoadType interface, and it reports back to
        // onContactsLoadSuccess or onContactsLoadFailed.
        contactsLoader = ContactsLoader.getInstance();
    }

    @Override
    @OnClick({R.id.back, R.id.btn_match})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_match:
                com.umeng.analytics.MobclickAgent.onEvent(this, "addphonecontact_matchphone_click");
                DataClick.onEvent(346);
                loadContacts();
                break;
            default:
                break;
        }
    }

    private void loadContacts() {
        showProgressDialog();
        // The progress dialog shown here is hidden in onContactsLoadFailed, and this activity
        // serves as both the context and the load listener.
        contactsLoader.load(this, this, ContactsLoadType.LoadType.Normal);
    }

    @Override
    public void onContactsLoadSuccess(List contactsLoads, ContactsLoadType.LoadType loadType) {
        // If the activity is already finishing, the loaded contacts are dropped and no match
        // request is sent.
        if (!isFinishing())
            friendManager.matchContactsAndSyncToServer(contactsLoads, new MatchContactsCallback(this,this), false);
    }

    @Override
    public void onContactsLoadFailed(ContactsLoadType.LoadType loadType) {
        hideProgressDialog();
        showToast(getString(R.string.cant_get_phones));
    }

}
