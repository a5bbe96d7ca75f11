/*
 * Provides a search screen that runs a debounced search of one kind (people, departments, phone
 * contacts, groups, service phones, messages, cards or friends) and shows the hits in a list. Each
 * text change schedules a SearchTask 50 ms later on the main-thread Handler. That task hands the
 * keyword to a SearchManager method along with a callback, and the callback reports back through
 * showResults, which drops any reply whose keyword no longer matches the input. Tapped results
 * open detail screens or relaunch this activity with a narrower type. Recent keywords are stored
 * per user and per search type, capped at ten, and shown as tappable chips while the input is
 * empty.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.view.FlowLayout;
import com.belrebex.qoffice.biz.friends.VerificationActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.util.PreferenceHelper;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the text watcher, list click listener, contact invite listener and (through
 * MBaseActivity) click listener for its own views, so all UI events come back to this one
 * instance.
 */
public class SearchActivity extends MBaseActivity implements TextWatcher, AdapterView.OnItemClickListener, SearchAdapter
        .OnContactClickListener {

    /**
     * These values pick the branch in SearchTask.run and the history bucket. TYPE_ALL and
     * TYPE_CONTACT both end in searchAllContacts.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_SERVICE_PHONE = 4;
    public static final int TYPE_SINGLE_MESSAGE = 5;
    public static final int TYPE_GROUP_MESSAGE = 6;
    public static final int TYPE_CONTACT = 7;
    public static final int TYPE_ROLODEX = 8;
    public static final int TYPE_DEPT = 9;
    public static final int TYPE_FRIEND = 10;
    public static final int TYPE_MOBILE_FOR_CY = 11;

    /**
     * Backing list handed to the adapter in onCreate; clearResults empties it in place rather than
     * replacing it.
     */
    private List<ContactSearchResult> results = new ArrayList<>();
    private View clearButton;
    EditText searchEditText;
    private ListView resultList;
    private SearchAdapter resultAdapter;
    /**
     * Holds the last scheduled search so the next keystroke can cancel it before it runs.
     */
    private SearchTask searchTask;
    /**
     * Created on the activity's thread, so SearchTask runs on the UI thread and may touch views
     * directly.
     */
    private Handler handler = new Handler();
    private View noResultView;
    private LinearLayout historyContainer;
    private FlowLayout historyLayout;
    private TextView cleanHistoryButton;
    /**
     * Filled by refreshHistory in onCreate, so it is non-null before saveHistory can be reached
     * from a click. Oldest entries come first and newest last.
     */
    private ArrayList<String> keywordHistory;
    /**
     * Read once from the intent; it fixes both which search runs and which stored history list
     * ("history" + searchType) is read and written.
     */
    private int searchType;
    private String keyword;
    private List<Long> orgIds;
    private Long deptId;
    private TextView noResultText;
    private View updateLayout;
    /**
     * Stays false when the account has no org ids, because checkIndexFinished only reads the
     * stored flag when org ids exist.
     */
    boolean indexFinished;

    /**
     * Passes the org ids and department id needed by TYPE_USER and TYPE_DEPT searches; orgIds is
     * cast to Serializable, so the list must really be serializable.
     */
    public static void launch(Context context, int type, String key, List<Long> orgIds, Long deptId) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        intent.putExtra("deptId", deptId);
        intent.putExtra("orgIds", (Serializable) orgIds);
        context.startActivity(intent);
    }

    /**
     * Relaunch form used by onItemClick to drill into one category with the current text; deptId
     * and orgIds are absent, so onCreate reads 0 and null.
     */
    public static void launch(Context context, int type, String key) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    /**
     * Opens an unfiltered search with an empty keyword, so history is shown first.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", TYPE_ALL);
        intent.putExtra("key", "");
        context.startActivity(intent);
    }

    /**
     * Wiring order matters: the watcher is attached before the initial keyword is set, so a
     * non-empty keyword starts a search at once. refreshHistory then sees a non-empty field and
     * keeps history hidden. checkIndexFinished runs last so it can hide history and results again
     * while the index is unfinished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        friendManager = ServiceManager.getInstance().getFriendManager();
        searchType = getIntent().getIntExtra("type", 0);
        keyword = getIntent().getStringExtra("key");

        // Without a "deptId" extra this is 0, not null.
        deptId = getIntent().getLongExtra("deptId", 0);
        orgIds = (List<Long>) getIntent().getSerializableExtra("orgIds");


        this.resultList = (ListView) findViewById(R.id.global_search_listview);
        resultAdapter = new SearchAdapter(this, results);
        resultAdapter.setListener(this);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);

        this.noResultView = findViewById(R.id.no_result_view);
        noResultText = (TextView) findViewById(R.id.tv_no_result);
        //历史记录
        this.historyContainer = (LinearLayout) findViewById(R.id.ll_search_record);
        this.historyLayout = (FlowLayout) findViewById(R.id.fl_search_history);

        updateLayout = findViewById(R.id.contact_update_layout);

        initBack();

        //清除按钮
        this.clearButton = findViewById(R.id.img_delete);
        clearButton.setOnClickListener(this);

        //清除历史记录按钮
        this.cleanHistoryButton = (TextView) findViewById(R.id.tv_clean_search_history);
        cleanHistoryButton.setOnClickListener(this);

        //输入框
        this.searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(this);
        // setText fires afterTextChanged, which schedules the first search; placing the cursor at
        // the end lets the user keep typing.
        if (!TextUtils.isEmpty(keyword)) {
            searchEditText.setText(keyword);
            searchEditText.setSelection(keyword.length());
        }
        searchEditText.setOnKeyListener(new SearchKeyListener(this));

        refreshHistory();
        checkIndexFinished();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending SearchTask so no search is started after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles the activity's own buttons, then always forwards to the base class, which is assumed
     * to handle the back button set up by initBack.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // Setting empty text fires afterTextChanged's empty branch, which reloads history;
                // the lines after it then force the list visible and reset the adapter highlight
                // to "".
                searchEditText.setText("");
                results.clear();
                resultList.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                resultAdapter.setData(results, "");
                break;
            // Removes only this user's history for the current search type, then reloads it;
            // loadHistory returns an empty list, so the chip area is hidden.
            case R.id.tv_clean_search_history:
                //清除历史记录
                PreferenceHelper.removePref(this, "search_" + AccountManager
                        .getInstance().getUserId(), "history" + searchType);
                refreshHistory();
                break;
            default:
                break;

        }
        super.onClick(view);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Non-empty text clears old hits at once, so stale rows never sit beside a new keyword.
        // Empty text shows history instead.
        if (editable.length() > 0) {
            //when keyword is not only result,old result should be clear;
            clearResults();
            historyContainer.setVisibility(View.GONE);
            // The list is only re-shown here when the index flag is set; otherwise the update
            // notice stays up until showResults toggles visibility.
            if (indexFinished) {
                updateLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
            }
            // Debounce: typing "ab" quickly schedules a task for "a", then cancels it and
            // schedules "ab", so only the last text within 50 ms is searched.
            if (searchTask != null) {
                handler.removeCallbacks(searchTask);
            }
            searchTask = new SearchTask(editable.toString());
            handler.postDelayed(searchTask, 50);
        } else {
            // Hides a leftover "no result" message before history is redrawn.
            noResultView.setVisibility(View.GONE);
            refreshHistory();
            clearResults();
        }

    }

    /**
     * Both branches reset the adapter to the shared list with an empty highlight keyword; when the
     * list is null the adapter receives null.
     */
    private void clearResults() {
        if (results != null) {
            results.clear();
            resultAdapter.setData(results, "");
        } else {
            resultAdapter.setData(results, "");
        }
    }

    /**
     * Each search method builds a callback carrying the keyword it searched for; showResults uses
     * that keyword to reject replies that arrive after the text has changed.
     */
    private void searchAllContacts(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAll(keyword, new AllContactsCallback(this, this,
                keyword));
    }

    /**
     * Called from the search callbacks. If the input has changed since the search began, the
     * result is ignored, so a slow reply for "a" cannot overwrite hits for "ab".
     */
    void showResults(List list, String keyword) {
        if (keyword.equals(searchEditText.getText().toString())) {
            if (list == null || list.size() == 0) {
                resultList.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                int color = getResources().getColor(R.color.s_text_link_color);
                SpannableString string = new SpannableString(getString(R.string.no_result_hint, keyword));
                // Colors the span that starts at character 4 and runs for the keyword's length;
                // for keyword "abc" that is characters 4 to 6 (end index 7, exclusive).
                string.setSpan(new ForegroundColorSpan(color), 4, 4 + keyword.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                noResultText.setText(string);
            } else {
                // Non-empty results replace the adapter data and pass the keyword so the adapter
                // can highlight it.
                resultList.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                resultAdapter.setData(list, keyword);
            }
        }
    }

    /**
     * Captures the text at scheduling time; searchType, orgIds and deptId are read from the
     * activity when it runs. An unknown type matches no case, so nothing is searched and nothing
     * is shown.
     */
    class SearchTask implements Runnable {
        private String keyword;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            switch (searchType) {
                case TYPE_ALL:
                    searchAllContacts(keyword);
                    break;
                case TYPE_USER:
                    searchUsers(orgIds, deptId, keyword);
                    break;
                case TYPE_MOBILE:
                    searchMobile(keyword);
                    break;
                case TYPE_GROUP:
                    searchGroup(keyword);
                    break;
                case TYPE_SERVICE_PHONE:
                    searchServicePhone(keyword);
                    break;
                case TYPE_SINGLE_MESSAGE:
                    searchSingleMessage(keyword);
                    break;
                case TYPE_GROUP_MESSAGE:
                    searchGroupMessage(keyword);
                    break;
                case TYPE_CONTACT:
                    searchAllContacts(keyword);
                    break;
                case TYPE_ROLODEX:
                    searchRolodex(keyword);
                    break;
                case TYPE_DEPT:
                    searchDept(orgIds, keyword);
                    break;
                case TYPE_FRIEND:
                    searchFriend(keyword);
                    break;
                case TYPE_MOBILE_FOR_CY:
                    searchMobileForCy(keyword);
                    break;
            }
        }
    }


    /**
     * The user and department searches are the only ones scoped by the org ids and department id
     * from the intent.
     */
    private void searchUsers(List<Long> orgIds, Long deptId, String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllUser(orgIds, deptId, keyword, new UserSearchCallback(this,
                this,
                keyword));
    }

    private void searchMobile(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllMobile(keyword, new MobileSearchCallback(this,
                this,
                keyword));
    }

    private void searchMobileForCy(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllMobileForCy(keyword, new MobileForCyCallback(this,
                this,
                keyword));
    }

    private void searchFriend(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllFriend(keyword, new FriendSearchCallback(this,
                this,
                keyword));
    }

    private void searchGroup(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllGroup(keyword, new GroupSearchCallback(this,
                this,
                keyword));
    }

    private void searchServicePhone(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllServicePhone(keyword, new ServicePhoneCallback(this,
                this,
                keyword));
    }

    private void searchSingleMessage(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllSingleMessage(keyword, new SingleMessageCallback
                (this, this, keyword));
    }

    private void searchGroupMessage(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllGroupMessage(keyword, new KeywordSearchCallback(this, this,
                        keyword));
    }

    private void searchRolodex(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllRoldex(keyword, new RolodexSearchCallback(this,
                this,
                keyword));
    }

    private void searchDept(List<Long> orgIds, String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllDept(orgIds, keyword, new DeptCallback(this,
                this,
                keyword));
    }

    /**
     * Only ContactSearchResult rows react. Leaf rows save a history keyword and open a detail,
     * chat, SMS or card screen. Rows of types 5, 16, 4, 3, 2, 12, 13, 14 and 19 instead relaunch
     * this activity with a single-category type and the current text, and save no history.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (resultAdapter.getItem(position) instanceof ContactSearchResult) {
            ContactSearchResult result = (ContactSearchResult) resultAdapter.getItem(position);
            if (result.type == 1) {
                //人员
                saveHistory(result.user.name);
                PersonDetailActivity.start(this, result.user.name, result.user.uid + "", result.user.mobile, SourceEnum.SOURCE_CONTACTS);
            } else if (result.type == 15) {
                //部门
                saveHistory(result.branch.name);
                OrgStructActivity.start(this, result.branch.orgId, result.branch.departmentId, result.branch.name);
            } else if (result.type == 8) {
                //手机通讯录
                saveHistory(result.contact.getName() != null ? result.contact.getName() : result.contact.getNumber());
                PersonDetailActivity.start(this, result.contact.getName(), "", result.contact.getNumber(), SourceEnum.SOURCE_MOBILE);
            } else if (result.type == 20) {
                saveHistory(result.matchedContact.getName() != null ? result.matchedContact.getName() : result.matchedContact.getMobile());
                PersonDetailActivity.start(this, result.matchedContact.getName(), "", result.matchedContact.getMobile(), SourceEnum.SOURCE_MOBILE);
            } else if (result.type == 18) {
                saveHistory(result.friend.getName() != null ? result.friend.getName() : result.friend.getMobile());
                PersonDetailActivity.start(this, result.friend.getName(), result.friend.getUid() + "", result.friend
                        .getMobile(), SourceEnum.SOURCE_MOBILE);
            } else if (result.type == 7) {
                //群组
                saveHistory(result.group.name + "");
                ChatDetailActivity.startByType(this, result.group.cid + "", 2);
            } else if (result.type == 6) {
                //服务电话
                saveHistory(result.service.subService);
                SystemUtils.sendSms(this, result.service.phone);
            } else if (result.type == 10) {
                // For message hits the saved keyword is the typed text, not a chat name. A single
                // matching record opens the chat directly; several records open a list of
                // messages.
                SearchItem item = result.chatInfo;
                saveHistory(searchEditText.getText().toString());
                if (item.recordCount == 1) { //单条
                    ChatDetailActivity.startByType(this, result.chatInfo.chatId, 1);
                } else {
                    openMessageList(item);
                }
            } else if (result.type == 11) {
                SearchItem item = result.chatInfo;
                saveHistory(searchEditText.getText().toString());
                if (item.recordCount == 1) { //单条
                    ChatDetailActivity.startByType(this, result.chatInfo.chatId, 2);
                } else {
                    openMessageList(item);
                }

            } else if (result.type == 5) {
                launch(this, TYPE_USER, searchEditText.getText().toString());
            } else if (result.type == 16) {
                launch(this, TYPE_DEPT, searchEditText.getText().toString());
            } else if (result.type == 4) {
                launch(this, TYPE_MOBILE, searchEditText.getText().toString());
            } else if (result.type == 3) {
                launch(this, TYPE_GROUP, searchEditText.getText().toString());
            } else if (result.type == 2) {
                launch(this, TYPE_SERVICE_PHONE, searchEditText.getText().toString());
            } else if (result.type == 12) {
                launch(this, TYPE_SINGLE_MESSAGE, searchEditText.getText().toString());
            } else if (result.type == 13) {
                launch(this, TYPE_GROUP_MESSAGE, searchEditText.getText().toString());
            } else if (result.type == 14) {
                launch(this, TYPE_ROLODEX, searchEditText.getText().toString());
            } else if (result.type == 9) {
                saveHistory(result.sortKey.getName());
                RolodexInfoActivity.launchWithCardId(this, result.sortKey.getInfo().getCardId());
            } else if (result.type == 19) {
                launch(this, TYPE_FRIEND, searchEditText.getText().toString());
            }

        }
    }

    /**
     * Builds one MessageItem per hit; searchKeys, nameKeys and groupIds must each hold at least
     * item.recordCount entries in matching order.
     */
    private void openMessageList(SearchItem item) {
        List<MessageItem> list = new ArrayList<>();
        for (int i = 0; i < item.recordCount; i++) {
            MessageItem info = new MessageItem();
            info.messageId = item.searchKeys.get(i);
            info.cid = item.chatId;
            info.name = item.chatName;
            info.tags = info.buildTags(item.members);
            info.subtitle = item.nameKeys.get(i);
            info.updateTime = item.groupIds.get(i);
            list.add(info);
        }
        // Sorting happens after every entry is built, so the input order of the parallel lists
        // does not fix the display order.
        Collections.sort(list);
        MessageListActivity.start(this, list, item.chatName, searchEditText.getText().toString());
    }


    /**
     * On ACTION_DOWN, a touch outside the focused EditText hides the keyboard, then normal
     * dispatch follows. Other actions skip the Activity's dispatch and go straight to the window,
     * falling back to onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context
                                .INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns false when nothing is focused or the focus is not an EditText. Bounds are window
     * coordinates compared with the event's x and y. The comparisons are strict: for left 0, top
     * 100, width 500 and height 80, a touch counts as inside only when 0 < x < 500 and 100 < y <
     * 180, so edge pixels count as outside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        boolean isOutside = false;
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            isOutside =
                    !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return isOutside;
    }

    /**
     * Rebuilds the chips from storage each time, so they reflect the latest saveHistory or clear.
     */
    private void refreshHistory() {
        this.keywordHistory = loadHistory();
        this.historyLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // History is hidden when it is empty or the field has text, so chips never show beside
        // results.
        if (this.keywordHistory.size() == 0 || !TextUtils.isEmpty(this.searchEditText.getText())) {
            this.historyContainer.setVisibility(View.GONE);
        } else {
            // Walking backwards puts the newest keyword first, since saveHistory appends new
            // entries at the end.
            for (int i = this.keywordHistory.size() - 1; i >= 0; i--) {
                addHistoryItem(inflater, this.keywordHistory.get(i), this.historyLayout);
            }
            this.historyContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * With no org ids the update notice is never shown. Otherwise the stored flag decides, and
     * while it is false the notice replaces both history and results.
     */
    private void checkIndexFinished() {
        List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        if (orgIds != null && orgIds.size() != 0) {
            indexFinished = PreferenceStore.getInstance().getBoolean("indextFinishFlag", false);
            if (!indexFinished) {
                updateLayout.setVisibility(View.VISIBLE);
                historyContainer.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Storage is keyed by "search_" plus the user id and by "history" plus the search type, so
     * each user and each type keeps its own list.
     */
    public ArrayList<String> loadHistory() {
        if (PreferenceHelper.getObjectPref(this, "search_" + AccountManager.getInstance()
                .getUserId(), "history" + searchType) != null) {
            //获取历史记录
            return (ArrayList<String>) PreferenceHelper.getObjectPref(this, "search_" + AccountManager
                    .getInstance().getUserId(), "history" + searchType);
        }
        return new ArrayList<>();
    }


    /**
     * Ignores null and blank queries. A repeated query is moved to the end rather than duplicated,
     * so the order stays oldest to newest.
     */
    final void saveHistory(String query) {
        if (query == null || query.isEmpty() || query.trim().isEmpty()) {
            return;
        }

        if (!keywordHistory.contains(query)) {
            keywordHistory.add(query);
        } else {
            keywordHistory.remove(query);
            keywordHistory.add(query);
        }

        // Trimming happens before the write, so at most ten keywords are ever stored.
        trimHistory();

        //保存历史记录
        PreferenceHelper.putObjectPref(this, "search_" + AccountManager
                .getInstance().getUserId(), "history" + searchType, keywordHistory);
    }

    /**
     * Drops the oldest entry (index 0) and repeats until ten remain; with eleven entries, one
     * removal leaves ten.
     */
    private void trimHistory() {
        int maxSize = 10;

        if (keywordHistory.size() > maxSize) {
            keywordHistory.remove(0);
            trimHistory();
        }
    }


    private FriendManager friendManager;
    /**
     * Holds only the most recently inflated chip; each chip's click listener gets its own keyword.
     */
    private TextView keywordView;

    /**
     * Empty keywords are skipped. Chips are inflated without attaching and then added explicitly,
     * keeping the FlowLayout's own layout rules.
     */
    private void addHistoryItem(LayoutInflater inflator, final String keyword, FlowLayout keywordsContainer) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        keywordView = (TextView) inflator.inflate(R.layout.search_keywords_item_layout, keywordsContainer, false);
        keywordView.setOnClickListener(new KeywordClickListener(this, keyword));
        keywordView.setText(keyword);
        keywordsContainer.addView(keywordView);
    }


    /**
     * Only contacts in the UnInvited state lead to the verification screen. Failures are printed
     * and swallowed so a bad contact does not crash the list.
     */
    @Override
    public void onContactClick(ContactsMatchedVo vo, PhoneContactState state) {
        if (state == PhoneContactState.UnInvited) {    //邀请好友
            try {
                inviteMobile(vo.getUid(), vo.getMobile());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void inviteMobile(String name, String mobile) throws Exception {
        VerificationActivity.start(this, name, mobile, SourceEnum.SOURCE_MOBILE, "");
    }

    /**
     * Only request code 10000 with RESULT_OK redraws the list, so rows can show state changed by
     * the screen that returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                resultAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
