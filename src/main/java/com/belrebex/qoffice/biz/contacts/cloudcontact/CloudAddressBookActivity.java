/*
 * Displays stored cloud contacts in a sectioned, searchable list and lets the user save chosen
 * contacts to the phone, delete one, or clear the backup. onCreate registers on EventBus, builds
 * the views and asks the repository for stored contacts behind a progress dialog. The adapter's
 * selection mode splits the screen into two modes: in browsing, a tap opens the detail screen; in
 * selection, taps toggle selectedContacts, the header row selects all and confirm saves a copy to
 * the phone. exitEditMode returns to browsing and empties the selection, and allSelected mirrors
 * the header check box.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.event.EventContactDeleted;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsListView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ContactActionListener;
import com.belrebex.qoffice.biz.contacts.view.NestedEditText;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CloudAddressBookActivity extends BaseActivity implements View.OnClickListener, ContactActionListener {

    /**
     * The code here reads the adapter's selection mode, so that flag, not a field of the activity,
     * tells which mode the screen is in.
     */
    CloudContactAdapter mAdapter;

    BaseContactsListView contactsListView;
    TextView confirmButton;
    FontIcon backIcon;

    TextView titleView;

    NestedEditText searchView;

    View noResultView;

    LinearLayout searchLayout;
    View searchDivider;

    TextView noResultText;

    View footerView;
    LinearLayout clearButtonLayout;

    View headerView;
    LinearLayout headerLayout;

    ImageView deleteImage;
    /**
     * True only while the select-all header is checked; tapping the header sets it, and
     * deselecting any contact clears it.
     */
    boolean allSelected = false;

    View noRecordView;

    /**
     * Contacts picked in selection mode; the confirm button text shows its size, and exitEditMode
     * empties it.
     */
    List<CloudContactVo> selectedContacts;
    /**
     * Full contact set that select-all copies into selectedContacts and from which
     * onEventMainThread removes deleted contacts.
     */
    List<CloudContactVo> allContacts = new ArrayList<>();


    /**
     * Launches the screen with a plain intent; this activity reads no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CloudAddressBookActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_address_book);
        // Registered before any load starts so EventContactDeleted posts can arrive; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initViews();
        loadContacts();
    }

    private void loadContacts() {
        // The progress dialog shows before the background query starts; the result reaches
        // CloudContactsLoadCallback, which is given this activity twice.
        showProgressDialog();
        CloudContactRepository.getInstance().queryContacts(new CloudContactsLoadCallback(this, this));
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        backIcon = (FontIcon) findViewById(R.id.back);
        backIcon.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        contactsListView = (BaseContactsListView) findViewById(R.id.contacts_listview);
        // Long-press option labels; onDialogAction handles action 0 as marking and action 1 as
        // deleting, matching the order of these labels.
        contactsListView.setLongClickOptions(this, new String[]{getString(R.string.sign_it), getString(R.string.delete)});
        contactsListView.setFastScrollEnabled(true);
        contactsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contactsListView.setSearchMode(false);
        contactsListView.setLongClickable(false);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchDivider = findViewById(R.id.search_divider);

        searchView = (NestedEditText) findViewById(R.id.searchView);
        // textWatcher is a field initialized when the activity is constructed, so it already
        // exists when initViews runs.
        searchView.addTextChangedListener(textWatcher);
        searchView.setKeyCodeDelListenner(new EmptyInputListener(this));

        deleteImage = (ImageView) findViewById(R.id.img_delete);
        deleteImage.setOnClickListener(this);

        noRecordView = findViewById(R.id.no_record_emptyview);
        noResultView = findViewById(R.id.no_result_view);
        noResultText = (TextView) findViewById(R.id.tv_no_result);

        // Footer with the clear-backup button, inflated without a parent; clearButtonLayout is
        // hidden in selection mode and shown again by exitEditMode.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_clear_cloud_footer, null, false);
        clearButtonLayout = (LinearLayout) footerView.findViewById(R.id.clear_button_layout);

        // The select-all header reuses the contact row layout: the section bar, avatar and
        // subtitle are hidden, the check box is shown, and the title reads select all.
        headerView = LayoutInflater.from(this).inflate(R.layout.phone_list_item, null, false);
        headerView.findViewById(R.id.section_layout).setVisibility(View.GONE);
        headerView.findViewById(R.id.check_box).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.img_avatar).setVisibility(View.GONE);
        headerView.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
        headerView.setBackgroundResource(R.color.s_white_color);
        // headerLayout stays hidden until selection mode starts, either from the confirm button or
        // from a long-press mark.
        headerLayout = (LinearLayout) headerView.findViewById(R.id.header_layout);
        TextView headerTitle = (TextView) headerView.findViewById(R.id.tv_title);
        headerTitle.setText(getString(R.string.mail_all_select));
        headerTitle.setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * Builds the fast-scroll section list. Each contact gets the first character of its sort key
     * as its section index, and each distinct index is kept once, in first-seen order. Sort keys
     * ZHANG, LI, LIU, ZHAO give sections Z, L. Every sort key must be non-empty, like those set by
     * sortContacts, or substring throws.
     */
    String[] getSectionIndexes(List<CloudContactVo> dataList) {
        // The capacity of 26 only presizes the list; '#'-prefixed keys add a '#' section beyond
        // the letters.
        List<String> sectionList = new ArrayList<>(26);
        for (CloudContactVo vo : dataList) {
            vo.setSectionIndex(vo.getItemSortKey().substring(0, 1));
            if (!sectionList.contains(vo.getSectionIndex())) {
                sectionList.add(vo.getSectionIndex());
            }
        }
        return sectionList.toArray(new String[sectionList.size()]);
    }

    private TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Switches between the no-result view and the list, so only one of the two is visible after
     * each search.
     */
    final void showSearchResult(List<CloudContactVo> contacts, String query) {
        // For no matches, the hint text containing the query is colored from character index 4 for
        // query.length() characters; for query "li" that colors indexes 4 and 5.
        if (contacts.size() <= 0) {
            noResultView.setVisibility(View.VISIBLE);
            contactsListView.setVisibility(View.GONE);
            int color = getResources().getColor(R.color.highlight_text);
            SpannableString spStr = new SpannableString(getString(R.string.no_result_hint, query));
            spStr.setSpan(new ForegroundColorSpan(color), 4, 4 + query.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noResultText.setText(spStr);
        } else {
            // Otherwise the adapter takes the matches and the search key and redraws.
            noResultView.setVisibility(View.GONE);
            contactsListView.setVisibility(View.VISIBLE);
            mAdapter.setItems(contacts);
            mAdapter.setSearchKey(query);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows with item id -1 are not contacts. If pos, minus one for the leading row, is at or past
     * the adapter's count, the row is the clear footer: with 10 contacts, pos 11 opens the clear
     * dialog. Any other -1 row is the select-all header, and every other row passes its item id to
     * getContactAt.
     */
    @Override
    public void onListItemClick(ListView lv, View v, int pos, long itemId) {
        // 清空数据的按钮
        if (pos - 1 >= mAdapter.getCount() && itemId == -1) {
            showClearDialog();
        } else if (itemId == -1) {
            // Unchecking the header empties the selection and disables confirm; checking it
            // replaces the selection with every contact in allContacts and enables confirm.
            if (allSelected) {
                allSelected = false;
                ((CheckBox) headerView.findViewById(R.id.check_box)).setChecked(false);
                selectedContacts.clear();
                mAdapter.setSelectedContacts(selectedContacts);
                mAdapter.notifyDataSetChanged();
                confirmButton.setText(getString(R.string.save_contact_phone, String.valueOf(selectedContacts.size())));
                confirmButton.setTextColor(getResources().getColor(R.color.grey));
                confirmButton.setClickable(false);
            } else {
                allSelected = true;
                ((CheckBox) headerView.findViewById(R.id.check_box)).setChecked(true);
                selectedContacts.clear();
                selectedContacts.addAll(allContacts);
                mAdapter.setSelectedContacts(selectedContacts);
                mAdapter.notifyDataSetChanged();
                confirmButton.setClickable(true);
                confirmButton.setTextColor(getResources().getColor(R.color.s_text_main_color));
                confirmButton.setText(getString(R.string.save_contact_phone, String.valueOf(selectedContacts.size())));
            }
        } else {
            // In browsing mode the tap opens this contact's detail screen instead of toggling it.
            CloudContactVo vo = (CloudContactVo) mAdapter.getContactAt((int) itemId);

            if (mAdapter.isSelectionMode()) {
                // Tapping a selected contact removes it and tapping an unselected one adds it;
                // confirm stays clickable exactly while the selection is non-empty.
                if (selectedContacts != null) {
                    if (selectedContacts.contains(vo)) {
                        selectedContacts.remove(vo);
                    } else {
                        selectedContacts.add(vo);
                    }
                    if (selectedContacts.size() > 0) {
                        confirmButton.setClickable(true);
                        confirmButton.setTextColor(getResources().getColor(R.color.s_text_main_color));
                    } else {
                        confirmButton.setClickable(false);
                        confirmButton.setTextColor(getResources().getColor(R.color.grey));
                    }
                }
                // Deselecting any contact after select-all unchecks the header, so the header is
                // never shown checked for a partial selection.
                if (allSelected && selectedContacts.size() < allContacts.size()) {
                    allSelected = false;
                    ((CheckBox) headerView.findViewById(R.id.check_box)).setChecked(false);
                }
                mAdapter.notifyDataSetChanged();
                confirmButton.setText(getString(R.string.save_contact_phone, String.valueOf(selectedContacts.size())));
            } else {
                PersonDetailActivity.start(this, (CloudContactVo) mAdapter.getContactAt((int) itemId));
            }
        }
    }

    /**
     * Asks for confirmation before clearing the backup; ClearContactsConfirmListener, given this
     * activity, handles the confirm action.
     */
    private void showClearDialog() {
        TextView msgView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        msgView.setText(getText(R.string.clear_cloud_backup_desc));
        CommonDialog dialog = new CommonDialog(this, new ClearContactsConfirmListener(this));
        dialog.setContent(msgView);
        dialog.setTitle(getString(R.string.clear_cloud_backup));
        dialog.setConfirmText(getString(R.string.clear));
        dialog.show();
    }

    /**
     * Runs on the main thread for each EventContactDeleted. Null events or contacts are ignored;
     * otherwise the first contact in allContacts with the same contactId is removed and the list
     * is redrawn, and at most one match is removed.
     */
    public void onEventMainThread(EventContactDeleted event) {
        if (event == null || event.contact == null) {
            return;
        } else {
            for (int i = 0; i < allContacts.size(); i++) {
                if (allContacts.get(i).contactId == event.contact.contactId) {
                    allContacts.remove(i);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Handles the long-press action on the contact at pos. Marking adds the contact once, enables
     * confirm when it is the first pick, shows the select-all header and turns on selection mode;
     * unlike the confirm button, it leaves sections enabled. Deleting sends the single contactId
     * to the phone contacts manager, and DeleteContactCallback is given pos.
     */
    @Override
    public void onDialogAction(Dialog dialog, int pos, int action) {
        // action 0: mark the contact, action 1: delete it
        if (action == 0) {
            if (!selectedContacts.contains((CloudContactVo) mAdapter.getContactAt(pos))) {
                // Only the first pick has to re-enable confirm; later picks find it already
                // clickable.
                if (selectedContacts.size() == 0) {
                    confirmButton.setClickable(true);
                    confirmButton.setTextColor(getResources().getColor(R.color.s_text_main_color));
                }
                selectedContacts.add((CloudContactVo) mAdapter.getContactAt(pos));
                headerLayout.setVisibility(View.VISIBLE);
                confirmButton.setText(getString(R.string.save_contact_phone, String.valueOf(selectedContacts.size())));
                mAdapter.setSelectionMode(true);
                mAdapter.notifyDataSetChanged();
            }
        } else if (action == 1) {

            // The list holds one id and is cast to a raw ArrayList for delUserPhoneData.
            List<Long> ids = new ArrayList<>();
            ids.add(((CloudContactVo) mAdapter.getContactAt(pos)).contactId);
            ServiceManager.getInstance().getPhoneContactsManager().delUserPhoneData((ArrayList) ids, new DeleteContactCallback(this, this, pos));
        }
    }

    @Override
    public void onBackPressed() {

        // Back leaves selection mode first, and closes the screen only from browsing mode.
        if (mAdapter.isSelectionMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm button has two roles. In browsing mode it enters selection mode with
            // nothing picked, so it turns grey and unclickable until a contact is chosen; it also
            // disables section headers and hides the clear footer.
            case R.id.btn_confirm:
                if (!mAdapter.isSelectionMode()) {
                    mAdapter.setSelectionMode(true);
                    mAdapter.setSectionEnabled(false);
                    mAdapter.notifyDataSetChanged();
                    confirmButton.setText(getString(R.string.save_contact_phone, String.valueOf(selectedContacts.size())));
                    confirmButton.setTextColor(getResources().getColor(R.color.grey));
                    confirmButton.setClickable(false);
                    titleView.setText(getString(R.string.save_contact_phone_to_local));
                    backIcon.setText(R.string.icon_font_guanbi);
                    clearButtonLayout.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.VISIBLE);
                } else {
                    // Saves a copy of the selection, because exitEditMode clears selectedContacts
                    // right after this call while the save still runs as a background task.
                    List<CloudContactVo> contacts = new ArrayList<>();
                    contacts.addAll(selectedContacts);
                    CloudContactRepository.getInstance().saveToPhone(this, contacts, new SaveToLocalCallback(this, this));
                    exitEditMode();
                }
                break;
            case R.id.back:
                // The back icon acts like the back key: it leaves selection mode before it closes
                // the screen.
                if (mAdapter.isSelectionMode()) {
                    exitEditMode();
                } else {
                    finish();
                }

                break;
            case R.id.img_delete:
                // setText notifies textWatcher just as typing does, so clearing the box also
                // refreshes the search.
                searchView.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Restores browsing mode: download label, normal title and back icon, sections and clear
     * footer on, header hidden, selection emptied and the header box unchecked.
     */
    private void exitEditMode() {
        mAdapter.setSelectionMode(false);
        mAdapter.setSectionEnabled(true);
        mAdapter.notifyDataSetChanged();
        confirmButton.setText(getString(R.string.operation_download));
        confirmButton.setTextColor(getResources().getColor(R.color.youban_annnouncement_content));
        confirmButton.setClickable(true);
        titleView.setText(getString(R.string.cloud_mobile_list));
        backIcon.setText(R.string.icon_font_fanhui);
        clearButtonLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
        selectedContacts.clear();
        ((CheckBox) headerView.findViewById(R.id.check_box)).setChecked(false);
    }
}
