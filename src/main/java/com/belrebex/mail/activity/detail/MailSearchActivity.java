/*
 * Hosts a mail search screen with four MailSearchFragment tabs in a ViewPager and one shared
 * search box. Typed text is sent only to the fragment on the current page. The fragment reports
 * back through onItemsChanged and onSelectionChanged, which drive the edit bar. The edit text
 * works as a two-state button: the first tap puts the current fragment into edit mode, and the
 * next tap deletes its selected messages in a background task. A back press first leaves edit
 * mode, and only a second one closes the screen with RESULT_OK.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.fragment.MailSearchFragment;
import com.belrebex.mail.activity.setup.adapter.MailTabLaoutPagerAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailSearchActivity extends MailBaseActivity implements ViewPager.OnPageChangeListener, MailSearchFragment.OnSearchSelectionListener {
    /**
     * Request code the caller gets back in onActivityResult after start().
     */
    public static final int REQUEST_CODE_SEARCH = 1001;
    @Bind(R.id.back)
	 View searchBack;
    @Bind(R.id.edit_layout)
	 LinearLayout editLayout;
    @Bind(R.id.et_search)
	 EditText searchInput;
    @Bind(R.id.img_delete)
	 View imgDelete;
    @Bind(R.id.tv_edit)
	 TextView tvEdit;
    @Bind(R.id.select_all)
	 TextView tvSelectAll;
    @Bind(R.id.tab_layout)
	 TabLayout tabLayout;
    @Bind(R.id.viewpager)
	 ViewPager viewpager;
    /**
     * Holds the same four fragments given to the pager adapter. The ViewPager position is used
     * directly as the index into this list.
     */
    private List fragments;
    private MailTabLaoutPagerAdapter pagerAdapter;
    private String folderName;
    private Account account;
    MailManager mailManager;
    /**
     * Last value reported by the fragment through onSelectionChanged. selectAll passes it back so
     * the fragment can toggle.
     */
    private boolean allSelected = false;

    /**
     * Account and folderName are read back in onCreate under these same keys, and every tab's
     * fragment is created with them.
     */
    public static void start(Activity activity, Account account, String folderName) {
        Intent intent = new Intent(activity, MailSearchActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("folderName", folderName);
        activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns a non-empty query when the screen returns, so the current tab's results are
        // refreshed.
        if (!TextUtils.isEmpty(searchInput.getText())) {
            search(searchInput.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_search);
        // Must run before any bound field is used below.
        ButterKnife.bind(this);
        mailManager = MailManager.getInstance();
        // account and folderName have to be set before createFragments runs a few lines down,
        // because each fragment is created with them.
        account = (Account) this.getIntent().getSerializableExtra("Account");
        folderName = this.getIntent().getStringExtra("folderName");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mBack = this.findViewById(R.id.back);
        mBack.setOnClickListener(new Back(this));
        // Tab titles come from the mail_search array, one for each of the four fragments.
        pagerAdapter = new MailTabLaoutPagerAdapter(this, getSupportFragmentManager(), createFragments(), R.array.mail_search);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Only the fragment on the visible page is searched. Other tabs are searched when they are
     * selected in onPageSelected.
     */
    final void search(String query) {
        int position = viewpager.getCurrentItem();
        MailSearchFragment fragment = (MailSearchFragment) fragments.get(position);
        // A query made only of spaces is treated as an empty search
        String temp = query.replace(" ", "");
        if (TextUtils.isEmpty(temp)) {
            fragment.search("");
        } else {
            // A query with content is passed on untouched, inner and outer spaces included; for
            // example " a b" stays " a b".
            fragment.search(query);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppHelper.hideKeyboard(this, searchInput);
    }

    /**
     * Fills the fragments field as well as returning the list, so later lookups by page index
     * share the adapter's instances. Tab types run from 1 to 4 in page order.
     */
    private List createFragments() {
        fragments = new ArrayList();
        fragments.add(MailSearchFragment.newInstance(account, folderName, 1));
        fragments.add(MailSearchFragment.newInstance(account, folderName, 2));
        fragments.add(MailSearchFragment.newInstance(account, folderName, 3));
        fragments.add(MailSearchFragment.newInstance(account, folderName, 4));
        return fragments;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        AppHelper.hideKeyboard(this, searchInput);
        MailSearchFragment fragment = (MailSearchFragment) fragments.get(position);
        fragment.setEditMode(false);
        updateEditButton(true);
        fragment.search( searchInput.getText().toString() );
        allSelected = false;
        tvSelectAll.setText(R.string.mail_all_select);
        fragment.clearSelection();
        tvEdit.setText(R.string.mail_lsit_edit);
        tvEdit.setTextColor(Color.parseColor("#F52D1E"));
        tvEdit.setEnabled(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onItemsChanged(List items) {
        if (items != null && items.size() > 0) {
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchCleared() {
        AppHelper.hideKeyboard(this, searchInput);
    }

    /**
     * true shows the edit state: the edit label in the active colour, with select-all hidden.
     * false shows the delete state: the delete label in the muted colour, with select-all visible.
     * INVISIBLE keeps select-all's layout space, so the bar does not shift.
     */
    public void updateEditButton(boolean edit) {
        if (edit) {
            tvEdit.setText(R.string.mail_lsit_edit);
            tvEdit.setTextColor(Color.parseColor("#F52D1E"));
            tvEdit.setEnabled(true);
            tvSelectAll.setVisibility(View.INVISIBLE);
        } else {
            tvEdit.setText(R.string.mail_lsit_del);
            tvEdit.setTextColor(Color.parseColor("#8B8B8B"));
            tvEdit.setEnabled(true);
            tvSelectAll.setVisibility(View.VISIBLE);
        }
    }

    public void onSelectionChanged(HashMap<String, MailMessage> selection, boolean allSelected) {
        // In delete mode the button is usable only while something is selected. For example, an
        // empty map leaves it muted and disabled.
        if (selection.size() > 0) {
            tvEdit.setTextColor(Color.parseColor("#F52D1E"));
            tvEdit.setEnabled(true);
        } else {
            tvEdit.setTextColor(Color.parseColor("#8B8B8B"));
            tvEdit.setEnabled(false);
        }
        this.allSelected = allSelected;
        if (allSelected) {
            tvSelectAll.setText(R.string.mail_cancel_all_select);
        } else {
            tvSelectAll.setText(R.string.mail_all_select);
        }
    }

    @OnClick(R.id.tv_edit)
	 void goEdit() {
        int position = viewpager.getCurrentItem();
        MailSearchFragment fragment = (MailSearchFragment) fragments.get(position);
        if (fragment.isEditMode()) {
            deleteMessages(fragment);
        } else {
            DataClick.onEvent(821);
            com.umeng.analytics.MobclickAgent.onEvent(this, "email_searchpageedit_click");
            fragment.setEditMode(true);
            updateEditButton(false);
        }
    }

    @OnClick(R.id.img_delete)
	 void delAll() {
        // Only empties the box. Any new search is left to the text watcher added in onCreate.
        searchInput.setText("");
    }

    @OnClick(R.id.select_all)
	 void selectAll() {
        int position = viewpager.getCurrentItem();
        MailSearchFragment fragment = (MailSearchFragment) fragments.get(position);
        // The fragment receives the flag as last reported. Whatever it does with it comes back
        // through onSelectionChanged.
        fragment.selectAll(allSelected);
    }

    @Override
    public void onBackPressed() {
        int position = viewpager.getCurrentItem();
        MailSearchFragment fragment = (MailSearchFragment) fragments.get(position);
        // In edit mode, back only leaves edit mode and clears the selection, with the same resets
        // as a tab switch. Otherwise it finishes with RESULT_OK for the caller of start().
        if (fragment.isEditMode()) {
            fragment.setEditMode(false);
            updateEditButton(true);
            allSelected = false;
            tvSelectAll.setText(R.string.mail_all_select);
            fragment.clearSelection();
        } else {
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * Only reached from goEdit while the fragment is in edit mode, so the onBackPressed call below
     * takes its leave-edit-mode branch and does not finish the activity.
     */
    private void deleteMessages(MailSearchFragment fragment) {
        HashMap<String, MailMessage> selection = fragment.getSelectedMessages();
        // The selected messages are copied into a new list before onBackPressed calls
        // clearSelection, so the set to delete is captured first.
        List<MailMessage> messages = new ArrayList<>();
        messages.addAll(selection.values());
        // Leave edit mode before the deletion runs in the background
        onBackPressed();
        submitTask("mailTask", "delMessages", new DeleteSearchMailsTask(this, fragment, messages));
    }

}
