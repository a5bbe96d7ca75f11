/*
 * Collects the people for a multi-party phone call and then starts it. Static entry points put
 * contacts or a business card into the launching Intent. onCreate registers with EventBus and
 * binds the views, then initdata adds the current user, adds any members carried by the Intent,
 * and settles which organization is selected. Members live in three lists: txlinfos (contacts and
 * cards), otherinfos (typed numbers with no contact match) and totalInfoList, which the grid shows
 * and startCallPhone hands to UmeetingInProgress. The contact picker reports back through
 * onActivityResult with request code 80, and member-removal events arrive on the main thread
 * through EventBus.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.framework.event.PhoneMemberRemovedEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.qoffice.biz.umeeting.floating.FloatService;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.qoffice.widget.dialog.OrgBranchAdapter;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the start button, the title, the organization bar and the
 * right-hand button, all of which initview wires to this instance.
 */
public class UmeetingActivity extends BaseActivity implements View.OnClickListener {

    private GridView umeettxlGridView;
    /**
     * Built over totalInfoList itself, so any change to that list shows in the grid once
     * notifyDataSetChanged is called.
     */
    private UmtGridViewAdapter umtTxlGridViewAdapter;
    private Button start_talk;
    private TextView org_select, umeet_title;

    private LinearLayout getOrg_select_bar;
    /**
     * Filled from AccountManager.getAuthOrgs in initdata; with one entry or none, the organization
     * switch controls are hidden.
     */
    private List<OrgAndBranchVO> orgList;
    private View rightBtn;
    /**
     * Maps organization id to its entry, so initdata can check whether the stored id still names
     * one of the user's organizations.
     */
    private Map<Long, OrgAndBranchVO> mOrgMap;
    /**
     * Kept as a field so the item-click listener built in switchDialog can dismiss the dialog that
     * owns it.
     */
    Dialog dialogSwitch;
    /**
     * Replaced every time jumpToAddOtherPerson builds its dialog, and read by that dialog's
     * confirm and cancel callbacks.
     */
    EditText mDialogEditTextContent;


    /**
     * Members picked from contacts or cards, plus typed numbers that match a stored contact;
     * chosenPersonInTxl replaces the whole list on each pick.
     */
    private ArrayList<PhoneMemberVo> txlinfos = new ArrayList<PhoneMemberVo>();
    /**
     * Typed numbers with no matching contact; a new contact pick leaves them in place.
     */
    private ArrayList<PhoneMemberVo> otherinfos = new ArrayList<PhoneMemberVo>();
    /**
     * The list the grid shows and the call receives; addMyselfToTxlList puts the current user in
     * first.
     */
    ArrayList<PhoneMemberVo> totalInfoList = new ArrayList<PhoneMemberVo>();
    /**
     * appendPhone adds each typed number with a trailing comma, e.g. "123,456,".
     */
    private StringBuffer sb = new StringBuffer();
    private final boolean isForbidden = false;
    private final int show_soft_key = 1;
    /**
     * Cleared in onDestroy.
     */
    public ArrayList<Long> mSelectCardDbId = new ArrayList<Long>();

    /**
     * Opens the screen with no extras, so it starts with only the current user.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, UmeetingActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UmeetingActivity.class);
        context.startActivity(intent);
    }

    /**
     * The cast needs the list's runtime class to implement Serializable, or it throws
     * ClassCastException.
     */
    public static void startActivity(Activity context, List<UserVo> uservolist) {
        Intent mIntent = new Intent(context, UmeetingActivity.class);
        mIntent.putExtra("value", (Serializable) uservolist);
        context.startActivity(mIntent);
    }

    /**
     * 以单个联系人发起
     */
    public static void startActivity(Activity context, Long uid) {
        // Wraps the single id in a list so the same bulk lookup as the multi-contact entry can be
        // reused.
        List<Long> list = new ArrayList<Long>();
        list.add(uid);
        List<UserVo> users = ServiceManager.getInstance().getContactManager().getContactsAndFriend(list);
        Intent mIntent = new Intent(context, UmeetingActivity.class);
        mIntent.putExtra("value", (Serializable) duplicate_removal(users));
        context.startActivity(mIntent);
    }

    /**
     * 以多个联系人发起，有联系人未找到时提示
     */
    public static void startActivity(Activity context, List<Long> uids, int org_id) {
        List<UserVo> users = ServiceManager.getInstance().getContactManager().getContactsAndFriend(uids);
        Intent mIntent = new Intent(context, UmeetingActivity.class);
        mIntent.putExtra("value", (Serializable) duplicate_removal(users));
        // Fewer users found than ids asked for sets the flag, e.g. 3 ids resolving to 2 users;
        // getYoubanTxlFromIntent then shows a toast.
        if (uids != null && users != null && uids.size() > users.size()) {
            mIntent.putExtra("ismulti", true);
        } else {
            mIntent.putExtra("ismulti", false);
        }

        context.startActivity(mIntent);
    }

    /**
     * 名片
     */
    public static void createUmeetingByCard(Activity context, RolodexInfo card) {
        Intent mIntent = new Intent(context, UmeetingActivity.class);

        Bundle b = new Bundle();
        // Read back under the same "RolodexInfo" key by getBussessCardFromIntent.
        b.putSerializable("RolodexInfo", card);
        mIntent.putExtras(b);

        context.startActivity(mIntent);
    }

    /**
     * Lists of any size other than 1 are rebuilt keeping the first of each equal entry, so [a, b,
     * a] becomes [a, b]; null and one-element lists come back unchanged. The contains check makes
     * this quadratic in the list size.
     */
    public static List<UserVo> duplicate_removal(List<UserVo> users) {
        if (users != null && users.size() != 1) {
            List<UserVo> newlist = new ArrayList<UserVo>();
            for (UserVo uservo : users) {
                if (!newlist.contains(uservo)) {
                    newlist.add(uservo);
                }
            }
            return newlist;
        }
        return users;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeeting);
        // Registers before the views are built so onEventMainThread can receive
        // PhoneMemberRemovedEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initview();
        initdata();
        // Runs after initdata so the height matches the members that were added at start.
        adjustGridViewHeight();
    }

    private void initdata() {
        // The adapter has to exist before addMyselfToTxlList, which calls notifyDataSetChanged on
        // it.
        umtTxlGridViewAdapter = new UmtGridViewAdapter(this, totalInfoList, true);
        umeettxlGridView.setAdapter(umtTxlGridViewAdapter);

        // The stored id may point to an organization the user no longer has; the check below
        // replaces it.
        long org_id = UmeetDAO.getSelectOrgId(this);

        try {
            // Added before the Intent members so the current user is always the first grid entry.
            addMyselfToTxlList();
            Intent intent = getIntent();
            getYoubanTxlFromIntent(intent);
            getBussessCardFromIntent(intent);
            //获取我所带的组织
            orgList = AccountManager.getInstance().getAuthOrgs();
            //组织
            mOrgMap = new HashMap<Long, OrgAndBranchVO>();

            // A null orgList throws here and is handled by the catch below.
            for (OrgAndBranchVO vo : orgList) {
                mOrgMap.put(vo.organizationVo.id, vo);
            }

            if (orgList.size() <= 1) {
                rightBtn.setVisibility(View.GONE);
                getOrg_select_bar.setVisibility(View.GONE);
            }

            // An unknown stored id falls back to the first organization and saves it; e.g. stored
            // 42 with organizations {7, 9} saves 7. With no organizations, "0" is stored.
            if (null == mOrgMap.get(org_id)) {
                if (orgList.size() > 0) {
                    org_id = orgList.get(0).organizationVo.id;
                    UmeetDAO.saveSelectOrgId(this, String.valueOf(org_id));
                } else {
                    UmeetDAO.saveSelectOrgId(this, "0");
                }

            }
        } catch (Exception e) {
            // Any failure in the block ends here, including one thrown while adding members; with
            // organizations present, the first one is selected.
            e.printStackTrace();
            // A missing orgList is treated the same as an empty one.
            if (orgList == null || orgList.size() < 1) {//没有服务账号；
                showToast(getString(R.string.orgids_error));
                finish();
                return;
            } else {
                UmeetDAO.saveSelectOrgId(this, orgList.get(0).organizationVo.id + "");
                org_id = orgList.get(0).organizationVo.id;
            }
        }
        if (orgList != null && orgList.size() > 0) {
            // Shows the selected organization's name, or the first one's when the id has no entry.
            org_select.setText(mOrgMap.get(org_id) == null ? orgList.get(0).organizationVo.name : mOrgMap.get(org_id).organizationVo.name);
        }
    }

    private void getBussessCardFromIntent(Intent intent) {
        Serializable rolodexinfo = intent.getSerializableExtra("RolodexInfo");
        if (rolodexinfo != null) {
            // Passes a single card, so isList is false.
            chosenBussessCard(rolodexinfo, false);
        }
    }

    private void getYoubanTxlFromIntent(Intent intent) {
        Serializable obj = intent.getSerializableExtra("value");

        boolean ismulti = intent.getBooleanExtra("ismulti", false);
        if (ismulti) {
            showToast(getString(R.string.different_company));
        }
        // chosenPersonInTxl does nothing when the extra is absent.
        chosenPersonInTxl(obj);
    }

    /**
     * 增加用户自身到通信录
     */
    private void addMyselfToTxlList() {

        String phone = AccountManager.getInstance().getPhone();
        // Spaces are removed so the number can be compared with contact mobiles in
        // chosenPersonInTxl.
        phone = phone.replace(" ", "");
        String name = AccountManager.getInstance().getName();
        PhoneMemberVo myUmeetingUser = new PhoneMemberVo(AccountManager.getInstance().getUserId(), name, phone, 1, false, 1, 3);
        totalInfoList.add(myUmeetingUser);
        umtTxlGridViewAdapter.notifyDataSetChanged();
    }

    private void initview() {
        initBack();
        umeettxlGridView = (GridView) findViewById(R.id.umeettxlGridView);
        umeettxlGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A position at or past the member count is treated as the add cell; with 16
                // members a tap on it does nothing.
                if (position >= totalInfoList.size()) {//说明点到自己最后一个，即添加操作.
                    if (totalInfoList.size() < 16) {
                        MobclickAgent.onEvent(UmeetingActivity.this, "servicecallselect_contactlist");
                        DataClick.onEvent(611);
                        jumpToChoseMemberFromContact();
                    }
                }
            }
        });
        umeet_title = (TextView) findViewById(R.id.tvTitle);
        umeet_title.setText(getString(R.string.start_multi_call));
        start_talk = (Button) findViewById(R.id.start_talk);
        start_talk.setOnClickListener(this);
        start_talk.setBackgroundResource(R.drawable.btn_login_press);
        org_select = (TextView) findViewById(R.id.org_select);
        getOrg_select_bar = (LinearLayout) findViewById(R.id.bottom_tip);
        rightBtn = findViewById(R.id.btnRightImage);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        findViewById(R.id.bottom_tip).setOnClickListener(this);
        (((TextView) findViewById(R.id.umeet_num))).setText(getString(R.string.no_more_than_ten, 16));
    }

    /**
     * 拨打圆桌电话调用
     */
    public void startCallPhone() {
        // Checks run in order (network, at least two members, at most 16), and the first failure
        // shows its toast and stops the call.
        int num = getPhoneTotalNum();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
        } else if (num <= 1) {
            showToast(getString(R.string.umeet_at_least_need_on_persion));
        } else if (num > 16) {
            showToast(getString(R.string.umeet_person_title));
        } else if (totalInfoList.size() <= 1) {
            showToast(getString(R.string.umeet_at_least_need_on_persion));
        } else {
            //检查浮层是否已经存在，存在不允许新建
            if (FloatService.isFloatServiceRunning(this)) {
                showToast(getString(R.string.in_meeting_tips));
                return;
            }

            // Passes the live totalInfoList, then closes this screen.
            UmeetingInProgress.createUmeeting(this, totalInfoList);

            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id decides the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvTitle:
                finish();
                break;
            case R.id.start_talk:
                startCallPhone();
                break;
            // The bottom bar and the right-hand button both open the organization switcher.
            case R.id.bottom_tip:
            case R.id.btnRightImage:
                switchDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 选择组织
     */

    private void switchDialog() {
        MobclickAgent.onEvent(this, "servicecall_selectcompany");
        // The stored id is passed so the dialog can mark the current choice.
        long org_id = UmeetDAO.getSelectOrgId(this);
        dialogSwitch = new ListDialog(this, getResources().getString(R.string.switch_company), orgList,
                org_id, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                OrgAndBranchVO info = (OrgAndBranchVO) ((OrgBranchAdapter) parent.getAdapter())
                        .getItem(position);
                org_select.setText(info.organizationVo.name);
                // Only the label and the stored id change; this list and mOrgMap are not reloaded.
                UmeetDAO.saveSelectOrgId(UmeetingActivity.this, info.organizationVo.id + "");
                dialogSwitch.dismiss();
            }
        });
        dialogSwitch.show();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 80 is the request code jumpToChoseMemberFromContact passes to the picker; only
            // RESULT_OK is handled.
            if (requestCode == 80) {   // 人员选择返回结果
                Serializable rolodexinfo = data.getSerializableExtra("userList");
                chosenPersonInTxl(rolodexinfo);
                adjustGridViewHeight();
            }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据成员数量调整高度
     */
    final void adjustGridViewHeight() {
        ViewGroup.LayoutParams params = umeettxlGridView.getLayoutParams();

        // At 16 or more members the grid is fixed at 310dp, so it scrolls instead of growing;
        // below that it wraps its content.
        if (totalInfoList.size() >= 16) {// 人数达到16时高度固定
            params.height = AppHelper.dpToPx(this, 310);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 名片方式
     */
    private void chosenBussessCard(Serializable data, boolean isList) {
        if (data != null) {
            ArrayList<RolodexInfo> rolodexList = new ArrayList<RolodexInfo>();
            //支持多人勾选名片
            if (isList) {
                // isList true expects an ArrayList of RolodexInfo; otherwise the one card is
                // wrapped in a new list.
                rolodexList = (ArrayList<RolodexInfo>) data;
            } else {
                RolodexInfo card = (RolodexInfo) data;
                rolodexList.clear();
                rolodexList.add(card);
            }


            boolean isSelectFailed = false;
            for (int i = 0; i < rolodexList.size(); i++) {
                RolodexInfo card = rolodexList.get(i);
                String phone = CardUtils.getWorkPhone(this, card);
                // Cards with no work phone are skipped, and a single toast after the loop reports
                // that at least one failed.
                if (phone == null || phone.equals("")) {
                    isSelectFailed = true;
                    continue;
                }
                PhoneMemberVo person = new PhoneMemberVo("0", card.getName(), phone, 0, false, 2, 3);
                txlinfos.add(person);
            }


            if (isSelectFailed) {
                showToast(getString(R.string.select_rolodex_failed));
            }
            // Appends the whole txlinfos list to what is already shown.
            totalInfoList.addAll(txlinfos);
            umtTxlGridViewAdapter.notifyDataSetChanged();
        }
    }

    private void refreshList() {
        // getTotalPerson syncs totalInfoList with both source lists before the grid is redrawn.
        getTotalPerson(); // 每次刷新列表
        umtTxlGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 通讯录 人选方式
     */
    private void chosenPersonInTxl(Serializable uservo) {
        if (uservo != null) {
            // A new pick replaces the previous contact set: the old entries leave the shown list
            // before txlinfos is rebuilt. Card entries and typed numbers that matched contacts
            // live in txlinfos too, so they go as well.
            totalInfoList.removeAll(txlinfos);
            txlinfos.clear();
            List<UserVo> persons = (List<UserVo>) uservo;
            if (persons != null) {
                StringBuffer noMobile = new StringBuffer();
                for (int i = 0; i < persons.size(); i++) {
                    UserVo person = persons.get(i);
                    // The user's own number is skipped because the current user is already the
                    // first entry.
                    if (AccountManager.getInstance().getPhone().replace(" ", "").equals(person.mobile)) {
                        continue;
                    }
                    if (TextUtils.isEmpty(person.mobile)) {
                        // Names with no mobile are collected into one message, e.g. "A B ", and
                        // shown once as a long toast.
                        noMobile.append(person.name).append(" ");
                        continue;
                    }

                    int type = 0;
                    // A uid of 0 marks a local address-book entry (type 3); any other uid gives
                    // type 1.
                    if (person.uid == 0) { // 说明本地通信录人员
                        type = 3;
                    } else {
                        type = 1;
                    }
                    if (person.getSearchType() == UserVo.SearchType.CARD) {
                        // Card results get id "0" and type 2, and also carry the person's remark.
                        PhoneMemberVo member = new PhoneMemberVo(String.valueOf(0), person.name, person.mobile, 0, false, 2, person.remark, 3);
                        txlinfos.add(member);
                    } else {
                        PhoneMemberVo member = new PhoneMemberVo(String.valueOf(person.uid), person.name, person.mobile, 0, false, type, 3);
                        txlinfos.add(member);
                    }
                }
                if (!TextUtils.isEmpty(noMobile.toString())) {
                    showLongToast(getString(R.string.sorry_you_can_not_have_a_call_with_this, noMobile.toString()));
                }
            }
            totalInfoList.addAll(txlinfos);
            umtTxlGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 增加号码方式
     */
    private void jumpToAddOtherPerson() {
        // Counts contacts and typed numbers but not the current user; at 16 entries the dialog
        // does not open.
        if (txlinfos.size() + otherinfos.size() >= 16) {
            showToast(getString(R.string.over_num, 16));
        } else {
            CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.CommonConfirmCallback() {
                @Override
                public void onConfirm() {
                    // An empty field closes the dialog without any message.
                    if (mDialogEditTextContent == null || TextUtils.isEmpty(mDialogEditTextContent.getText())) {
                        return;
                    }
                    String editStr = mDialogEditTextContent.getText().toString().trim();
                    int total = getPhoneTotalNum();
                    // After trimming, the length must be 3 to 15, so "12" is rejected; the
                    // duplicate check comes before the cap, which counts the current user.
                    if (editStr.length() >= 3 && editStr.length() <= 15) {
                        if (isPhoneExist(editStr)) {
                            showToast(getString(R.string.can_not_input_same_number));
                        } else if (total >= 16) {
                            showToast(getString(R.string.umeet_top_of_person_number));
                        } else {
                            // A stored contact with that mobile is preferred; only when none is
                            // found does the number go in as a typed entry.
                            if (!addPhoneToTxlList(editStr)) {
                                addPhoneToOhterList(editStr);
                            }
                            AppHelper.hideKeyboard(UmeetingActivity.this, mDialogEditTextContent);
                            MobclickAgent.onEvent(UmeetingActivity.this, "servicecallselect_input");
                            adjustGridViewHeight();
                        }
                    } else if (editStr.length() == 0) {

                    } else {
                        showToast(getString(R.string.error_phone_number));
                        AppHelper.hideKeyboard(UmeetingActivity.this, mDialogEditTextContent);
                    }
                }
            });
            commonDialog.setCancelCallback(new CommonDialog.CommonCancelCallback() {
                @Override
                public void onCancel() {
                    AppHelper.hideKeyboard(UmeetingActivity.this, mDialogEditTextContent);
                }
            });
            commonDialog.setTitleText(getString(R.string.hint_plz_enter_phone_number));
            View editView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_text, null);
            mDialogEditTextContent = (EditText) editView.findViewById(R.id.editText);
            // Limits the soft keyboard to digits.
            mDialogEditTextContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            commonDialog.setCustomView(editView);
            commonDialog.show();
        }
    }

    /**
     * Exact string match against every shown member, so "138 000" and "138000" count as different
     * numbers.
     */
    final boolean isPhoneExist(String phone) {
        boolean isExist = false;
        for (int i = 0; i < totalInfoList.size(); i++) {
            if (totalInfoList.get(i).getPhone().equals(phone)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Drops matching entries from both source lists by phone, then resizes the grid; totalInfoList
     * is not changed here.
     */
    public void onEventMainThread(PhoneMemberRemovedEvent event) {
        for (int i = 0; i < txlinfos.size(); i++) {
            if (txlinfos.get(i).getPhone().equals(event.phone)) {
                txlinfos.remove(i);
            }
        }
        for (int i = 0; i < otherinfos.size(); i++) {
            if (otherinfos.get(i).getPhone().equals(event.phone)) {
                otherinfos.remove(i);
            }
        }
        adjustGridViewHeight();
    }


    /**
     * 通过查询得到结果添加到自己通信录列表
     *
     * @return 是否已添加到通讯录列表
     */
    final boolean addPhoneToTxlList(String editStr) {
        // Only the first stored user with this mobile is used, and only if it has a name.
        List<UserVo> orgMembers = DatabaseManager.getInstance().getContactManager().queryUsersByMobile(editStr);
        boolean canTxl = false;
        if (orgMembers != null) {
            UserVo uservo = orgMembers.size() >= 1 ? orgMembers.get(0) : null;
            if (uservo != null && !TextUtils.isEmpty(uservo.uid + "") && !TextUtils.isEmpty(uservo.name)) {
                canTxl = true;
                PhoneMemberVo person = new PhoneMemberVo(String.valueOf(uservo.uid), uservo.name, editStr, 0, false, 1, 3);
                txlinfos.add(person);
                refreshList();
            }
        }
        return canTxl;
    }

    /**
     * 通过查询得到结果添加到自己的其它方式
     */
    final void addPhoneToOhterList(String editStr) {
        PhoneMemberVo person = new PhoneMemberVo(editStr, editStr, 0, false, 4, 3);
        otherinfos.add(person);
        // The number is also appended to the comma-separated string in sb.
        appendPhone(editStr);
        refreshList();
    }

    /**
     * 将号码追加到号码串
     */
    private void appendPhone(String phone) {
        sb.append(phone).append(",");
    }

    /**
     * 得到通讯录所有人数
     */
    final int getPhoneTotalNum() {
        // Includes the current user, so a lone user gives 1, which startCallPhone rejects.
        return totalInfoList.size();
    }

    /**
     * 获取列表,总的列表
     */
    private void getTotalPerson() {
        // Removing and re-adding moves each list's entries to the end, so contacts come before
        // typed numbers and no entry appears twice.
        totalInfoList.removeAll(txlinfos); // 代表，之前已经添加过了，需要更新一下
        totalInfoList.addAll(txlinfos); // 接着添加当前的List
        totalInfoList.removeAll(otherinfos);
        totalInfoList.addAll(otherinfos);
    }

    /**
     * 跳转到人员选择
     */
    final void jumpToChoseMemberFromContact() {
        // The same cap as jumpToAddOtherPerson, which does not count the current user.
        if (txlinfos.size() + otherinfos.size() >= 16) {
            showToast(getString(R.string.over_num, 16));
        } else {
            MobclickAgent.onEvent(this, "servicecallselect_contactlist");
            List<UserVo> list = new ArrayList<UserVo>();
            for (int i = 0; i < txlinfos.size(); i++) {
                UserVo user = new UserVo();
                // getUserId holds a numeric string here, since entries are built from
                // String.valueOf of a uid or from "0".
                user.uid = Long.valueOf(txlinfos.get(i).getUserId());
                user.name = txlinfos.get(i).getName();
                user.mobile = txlinfos.get(i).getPhone();
                list.add(user);
            }
            // The picker gets the current contact members as its starting selection and a limit of
            // 16 minus the typed numbers, e.g. 13 when three are typed; its result comes back with
            // request code 80.
            SelectPersonActivity.startWithIncludeResult(this, 6, 16 - otherinfos.size(), list, 80, true);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters to balance the register call in onCreate, so a destroyed activity receives
        // no further events.
        mSelectCardDbId.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
