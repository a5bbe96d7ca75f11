/*
 * Lists phone or email contacts for selection, indexed by first letter with a LetterView sidebar.
 * Outside scene 18 contacts come from ContactsLoader into onContactsLoadSuccess, which rebuilds
 * users. In scene 18 the device contacts are instead matched with the server through the friend
 * manager, or read from stored matches, and results are appended by addMatchedUsers. users is
 * handed to both the LetterIndex and the adapter, and onFragmentChanged refreshes the index before
 * the list redraws. Tapping a row posts a ContactSelectEvent with that user.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.event.ContactSelectEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadType;
import com.belrebex.qoffice.biz.contacts.adapter.SectionUserAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.letter.LetterIndex;
import com.belrebex.qoffice.widget.letter.LetterView;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectPhoneFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener,
        SelectPersonActivity.FragmentCallback, ContactsLoadListener<Contacts> {
    ListView contactListView;
    LetterIndex letterIndexer;
    SectionUserAdapter contactAdapter;
    private LetterView letterView;

    View matchPhoneLayout;
    View listLayout;
    private View matchButton;

    private ContactsLoadType contactsLoader;
    /**
     * Cleared and refilled but never replaced, since the indexer and adapter are built from this
     * same list.
     */
    private List<UserVo> users = new ArrayList<>();

    public static SelectPhoneFragment newInstance() {
        return new SelectPhoneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactsLoader = ContactsLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contacts, container, false);
        contactListView = (ListView) view.findViewById(R.id.listview);
        // The indexer is created before the letter view and adapter, as both receive it.
        letterIndexer = new LetterIndex(users);
        letterView = (LetterView) view.findViewById(R.id.letter);
        letterView.setVisibility(View.VISIBLE);
        letterView.setLetterIndex(letterIndexer);
        letterView.bindListView(contactListView, null);
        letterView.setOnTouchingLetterChangedListener(new LetterSectionListener(this));
        contactAdapter = new SectionUserAdapter(getActivity(), users, initialUsers, excludedUsers, selectType, selectScene, letterIndexer);
        contactListView.setOnItemClickListener(this);
        contactListView.setFastScrollEnabled(true);
        contactListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contactListView.setAdapter(contactAdapter);

        matchPhoneLayout = view.findViewById(R.id.match_phone_layout);
        listLayout = view.findViewById(R.id.list_layout);
        matchButton = view.findViewById(R.id.btn_match);
        matchButton.setOnClickListener(new PhoneConfirmClickListener(SelectPhoneFragment.this));

        // In scene 18, while the first_match preference is unset or true, the match prompt
        // replaces the list; otherwise previously matched contacts are read from the database.
        if (selectScene == 18) {
            if (PreferenceStore.getInstance().getBoolean("first_match", true)) {
                listLayout.setVisibility(View.GONE);
                matchPhoneLayout.setVisibility(View.VISIBLE);
            } else {
                ServiceManager.getInstance().getFriendManager().queryContactsMatchedListFromDB(new ContactsMatchedCallback(SelectPhoneFragment.this, getActivity()));
            }

        } else {
            // Email scenes load with the EMAIL load type, all other scenes with Normal.
            contactsLoader.load(getActivity(), this, AppHelper.isEmailType(selectScene) ? ContactsLoadType.LoadType.EMAIL : ContactsLoadType.LoadType.Normal);
        }
        return view;
    }

    /**
     * Shows a loading dialog and always requests the Normal type whatever the scene; in scene 18
     * the result still goes to matchContacts.
     */
    final void reloadContacts() {
        showLoadingDialog();
        contactsLoader.load(getActivity(), this, ContactsLoadType.LoadType.Normal);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so the position indexes users directly.
        UserVo uv = users.get(position);
        EventBus.getDefault().post(new ContactSelectEvent(uv));
    }

    /**
     * Copies into the existing list rather than replacing the reference; a null argument makes
     * addAll throw NullPointerException.
     */
    public void setUsers(List<UserVo> users) {
        this.users.clear();
        this.users.addAll(users);
        onFragmentChanged();
    }

    @Override
    public void onFragmentChanged() {
        // The indexer and letter view are set in onCreateView together with the adapter, so this
        // one check covers all three.
        if (contactAdapter != null) {
            letterIndexer.refreshIndex();
            letterView.invalidate();
            contactAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onContactsLoadSuccess(List<Contacts> contactsList, ContactsLoadType.LoadType loadType) {
        // Loads can finish after the screen closes, so results are dropped when there is no live
        // activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (selectScene == 18) {
                matchContacts(contactsList);
            } else {
                // Normal scenes replace the list wholesale, and a null result leaves it empty.
                users.clear();
                if (contactsList != null) {
                    for (Contacts c : contactsList) {
                        UserVo uv = new UserVo();
                        uv.setFromContacts(c);
                        users.add(uv);
                    }
                }
                onFragmentChanged();
            }
        }
    }

    @Override
    public void onContactsLoadFailed(ContactsLoadType.LoadType loadType) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // On failure a progress dialog is hidden and a toast says the phone contacts could not
            // be read.
            hideProgressDialog2();
            ToastUtils.showToast(getActivity(), getString(R.string.cant_get_phones));
        }
    }

    private void matchContacts(List<Contacts> contactsList) {
        // Device contacts are passed to the friend manager together with a PhoneMatchCallback
        // bound to this fragment.
        ServiceManager.getInstance().getFriendManager().matchContactsAndSyncToServer(contactsList, new PhoneMatchCallback(SelectPhoneFragment.this, getActivity()), false);
    }

    /**
     * Appends without clearing one user per match with a non-empty uid, marking type 1 matches as
     * logged in; e.g. three matches, one with an empty uid and one of type 1, add two users, one
     * with isLogin true. A null or empty list triggers no refresh.
     */
    void addMatchedUsers(List<ContactsMatchedVo> emailMatchedList) {
        if (emailMatchedList != null && emailMatchedList.size() > 0) {
            for (ContactsMatchedVo vo : emailMatchedList) {
                if (!TextUtils.isEmpty(vo.getUid())) {
                    UserVo user = new UserVo();
                    user.setFromMatch(vo);
                    if (vo.getType() == 1) {
                        user.isLogin = true;
                    }
                    users.add(user);
                }
            }
            onFragmentChanged();
        }
    }


}
