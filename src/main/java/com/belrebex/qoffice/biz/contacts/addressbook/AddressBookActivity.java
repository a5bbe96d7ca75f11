/*
 * Shows the phone's contacts in an indexed list, either for browsing or for picking contacts to
 * hand back to the caller. onCreate reads the mode from intent extras, shows a progress dialog and
 * asks the shared ContactsLoader for a Normal load. The loader then calls back
 * onContactsLoadSuccess or onContactsLoadFailed on this activity. On success the adapter is built
 * once, contacts whose numbers are in the defaultMobiles extra are preselected, and a section
 * indexer is built from the first character of each sort key. In select mode, row clicks toggle
 * entries in selectedContacts, and the confirm button returns that list under the "data" extra.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsListView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadType;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadType.LoadType;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.ListSectionIndexer;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ContactActionListener;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressBookActivity extends BaseActivity implements ContactActionListener, ContactsLoadListener {
	/**
	 * Cap on picks used when the caller passes no "count" extra.
	 */
	public static final int MAX_SELECT_COUNT = 50;

	private BaseContactsListView contactsListView;
	private List<Contacts> contactsList;
	private List<String> defaultMobiles;
	private ContactsAdapter adapter;
	private boolean selectMode;

	private ContactsLoadType contactsLoader;
	private View emptyView;
	private View searchView;
	private Button confirmButton;
	private Context context;
	/**
	 * Shared by reference with the adapter through setCheckedContacts, so edits here show as
	 * ticked boxes after notifyDataSetChanged. Lookups go through Contacts.equals, which compares
	 * numbers only.
	 */
	private List<Contacts> selectedContacts = new ArrayList<Contacts>();
	private int maxCount;
	
	/**
	 * Opens the screen for a result. Passing true for selected turns on select mode, with the cap
	 * left at MAX_SELECT_COUNT and nothing preselected.
	 */
	public static void start(Activity from, boolean selected, int requestCode) {
		Intent intent = new Intent(from, AddressBookActivity.class);
		intent.putExtra("isSeletedType", selected);
		from.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Like start, but also passes numbers to preselect once contacts arrive and the largest number
	 * of picks allowed.
	 */
	public static void startWithMobiles(Activity from, boolean selected, List<String> mobiles, int count, int requestCode) {
		Intent intent = new Intent(from, AddressBookActivity.class);
		intent.putExtra("isSeletedType", selected);
		intent.putExtra("defaultMobiles", (Serializable)mobiles);
		intent.putExtra("count", count);
		from.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);
		initViews();
		
		contactsLoader = ContactsLoader.getInstance();
		showProgressDialog();

		// The load runs asynchronously; the progress dialog is hidden in whichever callback
		// arrives.
		contactsLoader.load(this, this, LoadType.Normal);
	}

	/**
	 * Init views
	 */
	private void initViews() {
		context = this;
		initBack();
		selectMode = getIntent().getBooleanExtra("isSeletedType", false);
		defaultMobiles = getIntent().getStringArrayListExtra("defaultMobiles");
		// A missing "count" extra falls back to MAX_SELECT_COUNT, so callers of start get a cap of
		// 50.
		maxCount = getIntent().getIntExtra("count", MAX_SELECT_COUNT);
		
		searchView = findViewById(R.id.search);
		searchView.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);

		// Search is offered only when browsing, and confirm only when selecting.
		if (selectMode) {
			searchView.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			searchView.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
		}

		emptyView = findViewById(R.id.no_record_emptyview);
		contactsListView = (BaseContactsListView) findViewById(R.id.contacts_listview);
		contactsListView.setLongClickOptions(this, null);

		contactsListView.setFastScrollEnabled(true);
		contactsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search: {
				MobclickAgent.onEvent(this, "mobilephone_search_click");
				DataClick.onEvent(314);
				SearchActivity.launch(context, 2, "");
				break;
			}
			case R.id.btn_confirm: {
				confirmSelection();
				break;
			}
		}
		// Runs after the local cases for every click, so BaseActivity still sees ids that are not
		// handled here.
		super.onClick(v);
	}
	
	/**
	 * confirm select
	 */
	private void confirmSelection() {
		Intent intent = new Intent();
		// The picks, possibly an empty list, go back to the caller with RESULT_OK.
		intent.putExtra("data", (Serializable)selectedContacts);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onListItemClick(ListView listView, View v, int position, long id) {
		Contacts contacts = adapter.getContactAt(position);
		if (selectMode){
			if (selectedContacts != null) {
				// A contact already picked, matched by number, is removed. Otherwise it is added
				// only while the count is below maxCount. For example, with maxCount 3 and three
				// picks, a fourth click shows the limit toast and adds nothing.
				if(selectedContacts.contains(contacts)){
					selectedContacts.remove(contacts);
				}else{
					if(maxCount<=selectedContacts.size()){
						showToast(getString(R.string.exceed_max_select, maxCount));
					}else{
						selectedContacts.add(contacts);
					}
				}
			}
			// Turns check boxes on and rebinds the rows so the ticks match selectedContacts.
			adapter.setShowCheckBox(true);
			adapter.setCheckedContacts(selectedContacts);
			adapter.notifyDataSetChanged();
		}else{
			PersonDetailActivity.start(this, contacts.getName(), "", contacts.getNumber(), SourceEnum.SOURCE_MOBILE);
		}
	}

	@Override
	public void onDialogAction(Dialog dialog, int action, int which) {

	}

	@Override
	public void onContactsLoadSuccess(List contacts, LoadType loadType) {

		// The callback can arrive after the activity has started finishing; UI work is skipped
		// then.
		if (this.context == null || this.isFinishing()) {	
			return;
		}


		// The empty view is attached only now, so it does not show while loading is still in
		// progress.
		contactsListView.setEmptyView(emptyView);

		hideProgressDialog();

		BaseContactsAdapter contactsAdapter = (BaseContactsAdapter) contactsListView.getAdapter();
		// The adapter is built only on the first success. A later success, when an adapter is
		// already set, leaves the list as it is.
		if (contactsAdapter == null) {
			this.contactsList = contacts;
			adapter = new ContactsAdapter(this, this.contactsList);
			adapter.setShowCheckBox(selectMode);
			// Matching is on exact number strings. The loader strips spaces and dashes, so a
			// default of "138 0000-1111" would not match a stored "13800001111".
			if(defaultMobiles!=null && defaultMobiles.size()>0){
				for (Contacts contac : contactsList) {
					if(defaultMobiles.contains(contac.getNumber())){
						selectedContacts.add(contac);
					}
				}
			}
			adapter.setCheckedContacts(selectedContacts);
			// buildSectionIndexes also sets each contact's section index, which the adapter shows
			// as the header text.
			ListSectionIndexer sectionIndexer = new ListSectionIndexer<>(contacts, buildSectionIndexes(contacts));
			adapter.setDataListener(sectionIndexer);
			contactsListView.setAdapter(adapter);
		}
	}

	@Override
	public void onContactsLoadFailed(LoadType loadType) {
		hideProgressDialog();
		showToast(getString(R.string.cant_get_phones));
	}

	/**
	 * 建立联系人索引
	 */
	private String[] buildSectionIndexes(List<Contacts> list) {
		// Collects the distinct first characters of the sort keys in list order. The loader sorts
		// keys with '#' entries last, so a result such as {"A","B","Z","#"} follows the list
		// order. The 26 is only the starting capacity.
		List<String> sectionIndex = new ArrayList<String>(26);
		Contacts contact = null;

		for (Iterator<Contacts> iterator = list.iterator(); iterator.hasNext(); ) {
			contact = iterator.next();
			contact.setSectionIndex(contact.getItemSortKey().substring(0, 1));
			if (!sectionIndex.contains(contact.getSectionIndex())) {
				sectionIndex.add(contact.getSectionIndex());
			}
		}

		return sectionIndex.toArray(new String[sectionIndex.size()]);
	}

}
