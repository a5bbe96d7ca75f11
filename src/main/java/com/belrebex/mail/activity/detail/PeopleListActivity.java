/*
 * Shows the people on a mail, passed in as PeopleListVo items. The user can search them, open a
 * person's detail, write to one of them, or start a call, chat or other group action with all of
 * them. start puts the account, both lists and the subject into the intent, and puts the share
 * data into a static field. onCreate reads these back, binds the views, installs the search
 * watcher, builds the adapter and submits a LoadContactUsersTask. The group actions build their
 * recipients from the entries that have a linked UserVo, keyed by uid.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.PeopleListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.util.MailActionHelper;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.mail.vo.PeopleListVo;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingActivity;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleListActivity extends MailBaseActivity implements
        PeopleListAdapter.OnPeopleActionListener {

    private final static int REQUEST_CODE_PEOPLE = 10001;
    private final static int REQUEST_CODE_UMEETING = 10002; // 跳转至创建umeeting
    private final static int REQUEST_CODE_NOTE = 10003;//跳转至创建笔记
    ListView peopleListView;

    EditText searchEdit;
    /**
     * Reused across searches: filterPeople clears and refills this one list before handing it to
     * the adapter.
     */
    List<PeopleListVo> searchResult = new ArrayList<PeopleListVo>();
    PeopleListAdapter adapter;
    /**
     * Full list from the intent. It must be non-null, since setupAdapter and filterPeople iterate
     * it directly.
     */
    List<PeopleListVo> peopleList;
    ListView searchListView;
    private ImageView clearButton;
    private Account account;

    Map<String, UserVo> userMap = new HashMap<String, UserVo>();
    private UserVo myUser;
    /**
     * Current user's id from AccountManager. It is used to drop that user from recipient and
     * attendee lists.
     */
    private long myUid;

    /**
     * Set by start and cleared in onDestroy; being static, one value is shared by every instance
     * of this screen.
     */
    public static MailShareVO shareData = null; //分享的文件信息

    @Bind(R.id.title_more)
    View titleMore;
    @Bind(R.id.title_chat)
    View titleChat;
    @Bind(R.id.title_phone)
    View titlePhone;


    private List<PeopleListVo> fromPeopleList;
    private String subject;

    public static void start(Activity activity, Account account,
                         List<PeopleListVo> data, List<PeopleListVo> fromPeopleList, String subject, MailShareVO moreData) {
        Intent intent = new Intent(activity, PeopleListActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("fromPerson", (Serializable) fromPeopleList);
        intent.putExtra("subject", subject);
        // Share data goes through the static field rather than through the intent.
        PeopleListActivity.shareData = moreData;
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned MailManager is not kept; only the getInstance call is made.
        MailManager.getInstance();
        setContentView(R.layout.activity_people_list);
        loadCurrentUser();
        ButterKnife.bind(this);
        initBack();
        // Extras must be read before setupAdapter, which uses peopleList and account.
        readIntentExtras();
        initViews();
        setupAdapter();
    }

    /**
     * 获取当前用户信息
     */
    private void loadCurrentUser() {
        myUid = Long.valueOf(AccountManager.getInstance().getUserId());
        myUser = DatabaseManager.getInstance().getContactManager().getUserByUid(myUid);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        account = (Account) intent.getSerializableExtra("Account");
        // Unchecked cast of the serialized list; if the extra is missing, peopleList stays null.
        peopleList = (List<PeopleListVo>) intent.getSerializableExtra("data");
        fromPeopleList = (List<PeopleListVo>) intent.getSerializableExtra("fromPerson");
        subject = intent.getStringExtra("subject");
    }
    
   

    /**
     * Builds the recipient list from getUserMap. With filterMe false, the current user's uid is
     * removed; with true, the map is kept whole. Example: three linked people including the
     * current user give 2 entries for false and 3 for true.
     */
    private List<UserVo> getRecipients(boolean filterMe) {
        List<UserVo> result = new ArrayList<>();
        Map<Long, UserVo> userMap = getUserMap();
        if (!filterMe) {
            userMap.remove(myUid);
        }
        result.addAll(userMap.values());
        return result;
    }
    
    /**
     * Keyed by uid, so two entries linked to the same user collapse into one, with the later entry
     * winning. Entries without a UserVo are skipped. Each call returns a new map, so callers may
     * modify it.
     */
    private Map<Long, UserVo> getUserMap() {
    	 Map<Long, UserVo> userMap = new HashMap<>();
	     for (int i = 0; i < peopleList.size(); i++) {
	    	 if (peopleList.get(i).getUserVo() != null) {
		    	 userMap.put(peopleList.get(i).getUserVo().uid, peopleList.get(i).getUserVo());
	    	 }
	     }
	     return userMap;
    }

    private List<Long> toUidList(List<UserVo> userList) {
        List<Long> uidList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            uidList.add(userList.get(i).uid);
        }
        return uidList;
    }

    @OnClick(R.id.title_phone)
    void goCall() {
    	// Each header action logs the click to both analytics trackers before acting.
    	com.umeng.analytics.MobclickAgent.onEvent(PeopleListActivity.this, "email_callbutton_click");
    	DataClick.onEvent(802);
    	List<UserVo> recipients = new ArrayList<>();
    	// Call and chat pass every linked user, the current user included, as does goYban through
    	// getRecipients(true).
    	recipients.addAll(getUserMap().values());
        MailActionHelper.startCall(this, recipients, myUser, subject, true);
    }

    @OnClick(R.id.title_chat)
    void goChat() {
    	DataClick.onEvent(803);
    	com.umeng.analytics.MobclickAgent.onEvent(PeopleListActivity.this, "email_chatbutton_click");
    	List<UserVo> recipients = new ArrayList<>();
    	recipients.addAll(getUserMap().values());
         // Chat also forwards the static shareData, which is null when start was given none.
         MailActionHelper.startChat(this, recipients, myUser, subject, true, shareData);
    }

    @OnClick(R.id.title_more)
    void goYban() {
        DataClick.onEvent(804);
        com.umeng.analytics.MobclickAgent.onEvent(PeopleListActivity.this, "email_ubanbutton_click");
        MailActionHelper.startYouban(PeopleListActivity.this, getRecipients(true), myUser, subject, true);
    }

    private void initViews() {
        peopleListView = (ListView) this.findViewById(R.id.lv_people_list);
        searchEdit = (EditText) findViewById(R.id.et_search);
        // Text changes go to SearchTextWatcher and the clear icon to SearchClearListener; both
        // hold this activity.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearButton = (ImageView) findViewById(R.id.img_delete);

        searchListView = (ListView) findViewById(R.id.search_listview);
        clearButton.setOnClickListener(new SearchClearListener(this));
    }

    /**
     * Case-sensitive substring match against the email, the display name and, when linked, the
     * UserVo name. For example, "li" matches "Alice" but not "ALICE". Entries with a non-empty
     * title are always skipped. An empty filter matches every untitled entry, because contains("")
     * is true.
     */
    void filterPeople(String filter) {
        searchResult.clear();
        for (PeopleListVo p : peopleList) {
        	if (TextUtils.isEmpty(p.getTitle())) {
	        	UserVo userVo = p.getUserVo();
	            if (p.getEmail().contains(filter)
	            		|| p.getName().contains(filter)
	                    || (userVo != null && userVo.name.contains(filter))) {
	            	searchResult.add(p);
	            }
        	}
        }

        adapter.setItemsWithKeyword(searchResult, filter);
    }

    private void setupAdapter() {
        // With an empty list, no adapter is created and no contact query runs.
        if (peopleList.size() != 0) {
            adapter = new PeopleListAdapter(this, account.getEmail(), this, peopleList);
            peopleListView.setAdapter(adapter);
            queryPeople();
        }
    }

    /**
     * 查询用户
     */
    private void queryPeople() {
        submitTask("queryPeople", new LoadContactUsersTask(this));
    }
    
    @Override
    public void onPersonClick(PeopleListVo p) {
        // A linked user opens by uid as a network-source contact; an unlinked address opens by
        // email and display name.
        if (p.getUserVo() != null) {
            PersonDetailActivity.start(this, p.getUserVo().name, "" + p.getUserVo().uid, "", SourceEnum.SOURCE_NET);
        } else {
            PersonDetailActivity.startByMail(this, p.getEmail(), p.getName());
        }
    }

    @Override
    public void onMailClick(PeopleListVo p) {
        // The receiver name uses the linked user's name when there is one, otherwise the mail
        // display name.
        MailWriteActivity.startWithReceiver(this, p.getUserVo() == null ? p.getName() : p.getUserVo().name, p.getEmail());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The "uids" array is copied in order into a List<Long> for UmeetingActivity.
            if (requestCode == REQUEST_CODE_UMEETING) {
                long[] uids = data.getLongArrayExtra("uids");
                List<Long> ll = new ArrayList<>();
                for (long i : uids) {
                    ll.add(i);
                }
                UmeetingActivity.startActivity(PeopleListActivity.this, ll, 0);
            } else if (requestCode == REQUEST_CODE_NOTE) {
                ArrayList<UserVo> users = new ArrayList<>();
                Object obj = data.getSerializableExtra("data");
                // Without a data extra, the note starts with an empty attendee list; otherwise the
                // current user is removed first.
                if (obj != null) {
                    users = (ArrayList<UserVo>) obj;
                    users = removeSelf(users);
                }
                // The note title is the mail_youban string followed by the subject, or by the
                // no-subject string when the subject is empty.
                AddNewNoteActivity.startWithAttenders(PeopleListActivity.this,users,getString(R.string.mail_youban)+(TextUtils.isEmpty(subject)?getString(R.string.mail_no_subject):subject));
            } 
        }
    }

    //从列表中移除当前用户
    private ArrayList<UserVo> removeSelf(ArrayList<UserVo> users) {
        // Removes only the first entry whose uid equals myUid, editing the passed list in place,
        // and returns that same list.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).uid == myUid) {
                users.remove(i);
                break;
            }
        }
        return users;
    }

    @Override
    protected void onDestroy() {
        // Drops the static share data when this screen is destroyed; start sets it again on the
        // next launch.
        shareData = null;
        super.onDestroy();
    }
}
