/*
 * Lists the user's phone contacts that have been matched to accounts and lets the user add or
 * invite them. onCreate binds the views, configures the list and calls loadContacts. loadContacts
 * reuses the static contactsMatched list, keeping only entries that have a uid, or else asks
 * FriendManager to read the matches from the database with an AddContactsMatchCallback.
 * setupAdapter assigns sort keys, sorts, builds section titles and installs a PhoneContactAdapter
 * once. Taps on uninvited contacts lead either to an invite request or to the verification screen,
 * depending on the contact's type.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsListView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.ListSectionIndexer;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ContactActionListener;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.adapter.PhoneContactAdapter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddContactsFriendActivity extends MBaseActivity implements ContactActionListener,
        PhoneContactAdapter.ItemClickListener
{

    @Bind(R.id.back)
    View back;
    @Bind(R.id.search)
    View imgSearch;
    @Bind(R.id.no_record_emptyview)
    View noRecordEmptyview;
    private BaseContactsListView listView;
    PhoneContactAdapter adapter;
    private FriendManager friendManager;
    private Context context;
    /**
     * This list is static, so it is shared by every instance. A list placed here before the
     * activity starts is reused instead of a database query, and onDestroy sets it back to null.
     */
    public static List<ContactsMatchedVo> contactsMatched = null;

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, AddContactsFriendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts_friend);
        ButterKnife.bind(this);

        initViews();

        friendManager = ServiceManager.getInstance().getFriendManager();

        loadContacts();
    }

    private void loadContacts()
    {
        // Filtering runs first, so a list whose entries all lack a uid becomes empty and falls
        // through to the database query.
        contactsMatched = filterMatched(contactsMatched);
        if (contactsMatched == null || contactsMatched.size() == 0)
        {
            friendManager.queryContactsMatchedListFromDB(new AddContactsMatchCallback(this, this));
        }
        else
        {
            setupAdapter();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // adapter stays null until setupAdapter has run, so a resume while the query is still
        // pending skips the refresh.
        if (adapter != null)
        {
            // Phone states are reloaded on every resume, so states that changed while another
            // screen was in front are shown.
            adapter.loadPhoneStates();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a new list of the entries whose
     * uid is non-empty, in their original order; for example, three contacts where one lacks a uid
     * give a two-entry list.
     */
    final List<ContactsMatchedVo> filterMatched(List<ContactsMatchedVo> contacts)
    {
        List<ContactsMatchedVo> vos = null;
        if (contacts != null && contacts.size() != 0)
        {
            vos = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++)
            {
                ContactsMatchedVo vo = contacts.get(i);
                if (!TextUtils.isEmpty(vo.getUid()))
                    vos.add(vo);
            }
        }

        return vos;
    }

    @Override
    protected void onDestroy()
    {
        // Because the static list is cleared here, the next launch queries the database unless a
        // caller sets the list again.
        contactsMatched = null;
        super.onDestroy();
    }

    private void initViews()
    {
        context = this;
        initBack();

        listView = (BaseContactsListView) findViewById(R.id.contacts_listview);

        listView.setLongClickOptions(this, null);
        listView.setFastScrollEnabled(false);
        listView.setItemClickEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The list shows noRecordEmptyview whenever it has no adapter or no items, which covers
        // both the wait for the query and an empty result.
        listView.setEmptyView(noRecordEmptyview);
    }

    @Override
    public void onListItemClick(ListView parent, View view, int position, long id)
    {

    }

    @Override
    public void onDialogAction(Dialog dlg, int position, int actionCode)
    {
    }

    final void setupAdapter()
    {
        // Only the first call builds an adapter. Later calls leave the installed adapter alone,
        // even if contactsMatched has changed.
        BaseContactsAdapter currentAdapter = (BaseContactsAdapter) listView.getAdapter();
        if (currentAdapter == null)
        {
            // Sort keys are assigned before sorting and before the section index is built, because
            // buildSectionIndex reads them.
            assignSortKeys(contactsMatched);
            // The order comes from ContactsMatchedVo's own compareTo, and the section titles
            // follow whatever order it produces.
            Collections.sort(contactsMatched);

            String[] sections = buildSectionIndex(contactsMatched);
            ListSectionIndexer mSectionIndexer = new ListSectionIndexer<>(contactsMatched, sections);

            // The adapter receives the same list object that was just sorted, so its rows line up
            // with the section indexer built from that list.
            adapter = new PhoneContactAdapter(this, contactsMatched);
            adapter.setListener(this);
            adapter.setDataListener(mSectionIndexer);

            listView.setAdapter(adapter);
        }
    }

    /**
     * Sets each contact's sectionIndex as it goes and returns the titles in list order. For
     * example, keys A, A, B and #z give the titles A, B and #, because every key that begins with
     * # shares the # section.
     */
    private String[] buildSectionIndex(List<ContactsMatchedVo> contactList)
    {
        // Collect the distinct first letters of the sort keys as section titles, in list order.
        List<String> sectionList = new ArrayList<>(26);
        for (ContactsMatchedVo contact : contactList)
        {
            // generate section IDs
            contact.setSectionIndex(contact.getItemSortKey().substring(0, 1));
            if (!sectionList.contains(contact.getSectionIndex()))
            {
                sectionList.add(contact.getSectionIndex());
            }
        }
        return sectionList.toArray(new String[sectionList.size()]);
    }

    /**
     * Gives a one-letter key when the pinyin starts with an uppercase A to Z, and otherwise "#"
     * followed by the first character. For example, "Zhang" gives "Z", "zhang" gives "#z" and "3x"
     * gives "#3". Contacts with empty pinyin keep whatever key they already had.
     */
    private void assignSortKeys(List<ContactsMatchedVo> contactList)
    {
        for (ContactsMatchedVo contact : contactList)
        {
            final String displayName = contact.getPinyin();
            if (TextUtils.isEmpty(displayName))
                continue;
            final char displayChar = displayName.charAt(0);
            if ('A' <= displayChar && displayChar <= 'Z')
            {
                contact.setItemSortKey(displayChar + "");
                continue;
            }
            contact.setItemSortKey("#" + displayChar);
        }
    }

    /**
     * Logs the click to both analytics trackers and then opens SearchActivity from this activity's
     * context.
     */
    @OnClick(R.id.search)
    public void onClick()
    {
        com.umeng.analytics.MobclickAgent.onEvent(this, "addphonecontact_search_click");
        DataClick.onEvent(348);
        SearchActivity.launch(context, 11, "");
    }

    @Override
    public void onContactClick(ContactsMatchedVo contact, PhoneContactState state)
    {
        // Taps on contacts in any state other than UnInvited do nothing. Type 2 sends an invite
        // directly, and every other type goes through the verification screen.
        if (state == PhoneContactState.UnInvited)
        {
            if (contact.getType() == 2)
                inviteFriend(contact.getUid(), contact.getMobile());
            else
                goVerification(contact.getUid(), contact.getMobile());
        }
    }

    /**
     * Logs the add click to both trackers and then opens VerificationActivity with the contact's
     * uid and mobile, marked as a mobile-sourced request.
     */
    private void goVerification(String uid, String mobile)
    {
        com.umeng.analytics.MobclickAgent.onEvent(this, "addphonecontact_add_click");
        DataClick.onEvent(347);
        VerificationActivity.start(this, uid, mobile, SourceEnum.SOURCE_MOBILE, "");
    }

    /**
     * Sends the invite with the friend_verification_normal text as the request message. The
     * progress dialog shown here is left for AddContactsInviteCallback to handle, and that
     * callback also receives the uid.
     */
    private void inviteFriend(String uid, String mobile)
    {
        String req = getString(R.string.friend_verification_normal);
        showProgressDialog();
        friendManager.inviteFriendByUid(uid, mobile,
                SourceEnum.SOURCE_MOBILE, "", req, new AddContactsInviteCallback(this, this, uid));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is redrawn, not reloaded, only when a screen started with request code 10000
        // returns OK.
        if(resultCode== Activity.RESULT_OK&&requestCode==10000){
            adapter.notifyDataSetChanged();
        }
    }

}
