/*
 * Searches for contacts and users and shows the matches in a list. performSearch sets the list's
 * visibility and keyword, then makes the search manager call chosen by searchType, which is read
 * from the launching intent; the result callbacks hold this activity. Tapping the first row runs a
 * user search by the typed text on a background runner, and tapping any other row opens that
 * contact's detail page. findFriendByMobile and showUserNotExistDialog provide a
 * progress-then-lookup step and a reusable "user does not exist" dialog.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.friends.adapter.ContactsSearchAdapter;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 搜索好友
 *
 */
public class FriendsSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * These are the values for EXTRA_TYPE, and any other value makes performSearch skip the
     * search.
     */
    public static final int TYPE_MOBILE = 1; //手机号匹配
    public static final int TYPE_CY = 2;
    public static final String EXTRA_TYPE = "type";
    @Bind(R.id.back)
    View back;
    @Bind(R.id.et_search)
    EditText searchInput;
    @Bind(R.id.img_delete)
    View imgDelete;
    @Bind(R.id.search_list)
    ListView searchList;
    @Bind(R.id.empty_view)
    TextView emptyView;
    ContactsSearchAdapter searchAdapter;

    private FriendManager friendManager;
    private int searchType = TYPE_MOBILE;
    private CommonDialog userNotExistDialog;


    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, FriendsSearchActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_search);

        ButterKnife.bind(this);

        // Falls back to TYPE_MOBILE when the extra is absent.
        searchType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MOBILE);

        friendManager = ServiceManager.getInstance().getFriendManager();

        initView();

    }

    private void initView() {

        searchInput.addTextChangedListener(new FriendsSearchTextWatcher(this));
        searchInput.setOnKeyListener(new FriendsSearchKeyListener(this));
        // The keyboard is shown at once, and onPause hides it again before the activity pauses.
        AppHelper.showKeyboard(this, searchInput);

        // The adapter starts with no contacts and an empty keyword, and performSearch sets the
        // keyword later.
        searchAdapter = new ContactsSearchAdapter(this, null, "");
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(this);
    }

    final void performSearch(String text) {
        // Empty text hides the list but still reaches the search below, and the adapter keeps its
        // previous keyword in that case.
        if (TextUtils.isEmpty(text)) {
            searchList.setVisibility(View.GONE);
        } else {
            searchList.setVisibility(View.VISIBLE);
            searchAdapter.setKeyword(text);
        }
        // A searchType other than the two constants matches no case, so no search runs.
        switch (searchType) {
            case TYPE_MOBILE:
                searchAllMobiles(text);
                break;
            case TYPE_CY:
                searchCyMobiles(text);
                break;
        }
    }

    @Override
    @OnClick({R.id.back, R.id.img_delete, R.id.et_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.img_delete:
                searchInput.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is treated as the search-by-text row: the trimmed input goes to searchUsers,
        // and the result goes to FriendsSearchResultCallback. Other positions are read as contacts
        // and open PersonDetailActivity with SOURCE_NET.
        if (i == 0) {
            String nickname = searchInput.getText().toString().trim();
            searchUsers(nickname, new FriendsSearchResultCallback(this,this));
        } else {
            Contacts contact = searchAdapter.getContact(i);
            PersonDetailActivity.start(this, contact.getName(), null, contact.getNumber(), SourceEnum.SOURCE_NET);
        }
    }



    /**
     * 取得用户
     */
    public void searchUsers(String name, ApiCallback<List<UserVo>> callback) {
        // The query runs off the UI thread, and the task is given both the name and the callback.
        BackgroundTaskRunner.execute(new FriendsSearchQueryTask(this,name,callback));
    }

    @Override
    protected void onPause() {
        AppHelper.hideKeyboard(this, searchInput);
        super.onPause();
    }


    /**
     * 搜索所有的手机号
     *
     * @param keyword
     */
    private void searchAllMobiles(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllMobile(keyword, new FriendsSearchContactsCallback(this,this));
    }

    private void searchCyMobiles(String keyword) {
        ServiceManager.getInstance().getSearchManager().searchAllMobileForCy(keyword, new FriendsSearchMatchedCallback(this,this));
    }


    final void findFriendByMobile(String searchKey) throws Exception {
        showProgressDialog();
        // A progress dialog is shown before the asynchronous lookup, and the callback receives
        // this activity.
        friendManager.searchFriendByMobile(searchKey, new FriendsSearchUserCallback(this,this));
    }


    final void showUserNotExistDialog() {
        // The dialog is created once and reused, and its empty title and its description are set
        // again on every show.
        if (userNotExistDialog == null) {
            userNotExistDialog = new CommonDialog(this, new FriendsSearchConfirmListener(this));
        }
        userNotExistDialog.setTitleAndDesc("", getString(R.string.user_does_not_exist));
        userNotExistDialog.show();
    }
}
