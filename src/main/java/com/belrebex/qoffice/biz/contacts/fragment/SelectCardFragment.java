/*
 * Shows the user's cards in a letter-indexed list and reports a tapped card through the event bus.
 * onCreate starts the card request with a RolodexLoadCallback, and onCreateView builds the list,
 * adapter and side LetterView around one LetterIndex. onFragmentChanged rebuilds that index and
 * redraws both views. The index and the adapter are both given the same cards list object.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.framework.event.ContactSelectEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.adapter.LetterUserAdapter;
import com.belrebex.qoffice.widget.letter.LetterIndex;
import com.belrebex.qoffice.widget.letter.LetterView;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectCardFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {
    ListView listView;
    LetterUserAdapter adapter;
    List<UserVo> cards = new ArrayList<>();
    LetterIndex letterIndex;
    private LetterView letterView;

    public static SelectCardFragment newInstance() {
        SelectCardFragment fragment = new SelectCardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before any view exists, so onFragmentChanged may be reached while
        // adapter is still null; it then does nothing, and initViews later builds the views from
        // whatever cards holds.
        ServiceManager
                .getInstance()
                .getRolodexManager()
                .getCards(new RolodexLoadCallback(this, getActivity()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contacts, container, false);
        initViews(view);
        return view;
    }

    public void initViews(View view) {

        letterIndex = new LetterIndex(cards);

        listView = (ListView) view.findViewById(R.id.listview);

        adapter = new LetterUserAdapter(getActivity(), cards, initialUsers, excludedUsers, selectType, selectScene, letterIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        letterView = (LetterView) view.findViewById(R.id.letter);
        letterView.setVisibility(View.VISIBLE);
        letterView.setLetterIndex(letterIndex);
        letterView.bindListView(listView, null);
        letterView.setOnTouchingLetterChangedListener(new CardLetterListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position is checked against cards, so a tap on any row outside its range posts
        // nothing.
        if (position >= 0 && position < cards.size()) {
            UserVo selected = cards.get(position);
            EventBus.getDefault().post(new ContactSelectEvent(selected));
        }
    }

    @Override
    public void onFragmentChanged() {
        // adapter, letterIndex and letterView are all assigned in initViews, so the adapter check
        // covers the other two.
        if (adapter != null) {
            letterIndex.rebuild();
            letterView.invalidate();
            adapter.notifyDataSetChanged();
        }
    }


}
