/*
 * Binds a mixed list of contact search results to rows, picking a layout and ViewHolder from each
 * result's type code and highlighting the current keyword in names, numbers and titles. setData
 * swaps in new results and a new keyword, looks up invitation states for the matched phone
 * contacts (type 20) through FriendManager, then calls notifyDataSetChanged so the ListView asks
 * getView to rebind. getView inflates a view and holder only when no recycled view is supplied,
 * but always rebinds the data. bindGroupAvatar chooses between a member grid and a single avatar,
 * and pickMatchedPhone picks which phone field to highlight. Taps on a matched contact's status
 * label reach the OnContactClickListener through MatchedContactClickListener.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;
import com.belrebex.qoffice.biz.main.adapter.GroupAvatarAdapter;
import com.belrebex.qoffice.biz.rolodex.model.RolodexSortKey;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.groupavatar.CustomGridList;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0. getItem and getItemViewType index it directly and rely
     * on the ListView asking only for positions below getCount.
     */
    private List<ContactSearchResult> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty until setData supplies a keyword. It drives every highlight, the group member
     * filter and the phone-field match.
     */
    private String keyword = "";
    private FriendManager friendManager;
    /**
     * Maps a matched contact's uid to its invitation state. setData replaces the whole map, and
     * getView reads it only for type 20 rows.
     */
    private Map<String, PhoneContactState> phoneStates = new HashMap<>();
    /**
     * Package-private so MatchedContactClickListener can read it at tap time; null means taps on
     * status labels are ignored.
     */
    OnContactClickListener listener;
    public SearchAdapter(Context context, List<ContactSearchResult> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Fetched once; setData uses it for every later state lookup.
        friendManager = ServiceManager.getInstance().getFriendManager();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to places in the list, not to particular
        // results, and change meaning after setData.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The result's type code is used directly as the view type. ListView recycling only
        // accepts values from 0 up to getViewTypeCount minus one.
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // 21 view types allow type codes 0 through 20; a higher code is not a valid view type for
        // ListView recycling.
        return 21;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view types are the values of ContactSearchResult.type
        final int type = getItemViewType(position);
        // A recycled convertView always comes from an earlier row of the same view type, so the
        // holder cast in the binding switch below matches the holder stored here.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.title_item, null);
                    TitleViewHolder titleViewHolder = new TitleViewHolder(convertView);
                    convertView.setTag(titleViewHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.simple_list_item_1, null);
                    UserViewHolder userViewHolder = new UserViewHolder(convertView);
                    convertView.setTag(userViewHolder);
                    break;
                // Nine "more" row types share one layout; each row's label is set per type in the
                // binding switch.
                case 2:
                case 5:
                case 16:
                case 3:
                case 4:
                case 12:
                case 13:
                case 14:
                case 19:
                    convertView = inflater.inflate(R.layout.more_item, null);
                    MoreViewHolder moreViewHolder = new MoreViewHolder(convertView);
                    convertView.setTag(moreViewHolder);
                    break;
                case 6:
                    convertView = inflater.inflate(R.layout.service_phone_item, null);
                    ServiceViewHolder serviceViewHolder = new ServiceViewHolder(convertView);
                    convertView.setTag(serviceViewHolder);
                    break;
                // Group search hits (7) and single and group chat-record hits (10, 11) share the
                // group layout and holder.
                case 7:
                case 10:
                case 11:
                    convertView = inflater.inflate(R.layout.group_search_item, null);
                    GroupViewHolder groupViewHolder = new GroupViewHolder(convertView);
                    convertView.setTag(groupViewHolder);
                    break;
                // Phone contacts (8), friends (18) and matched contacts (20) share one layout. The
                // status label is hidden when the view is created, and only type 20 makes it
                // visible. Recycled views come only from the same type, so type 8 and 18 rows
                // never show it.
                case 8:
                case 18:
                case 20:
                    convertView = inflater.inflate(R.layout.simple_list_item_3, null);
                    ContactViewHolder contactViewHolder = new ContactViewHolder(convertView);
                    convertView.setTag(contactViewHolder);
                    contactViewHolder.status.setVisibility(View.GONE);
                    break;
                case 9:
                    convertView = inflater.inflate(R.layout.search_list_item_rolodex, null);
                    RolodexViewHolder rolodexViewHolder = new RolodexViewHolder(convertView);
                    convertView.setTag(rolodexViewHolder);
                    break;
                case 15:
                    convertView = inflater.inflate(R.layout.dept_search_item, null);
                    BranchViewHolder branchViewHolder = new BranchViewHolder(convertView);
                    convertView.setTag(branchViewHolder);
                    break;
            }

        }

        // Runs for new and recycled views alike, so every field a type can change has to be set
        // here, or an old row's text would remain.
        switch (type) {
            case 0:
                TitleViewHolder titleViewHolder = (TitleViewHolder) convertView.getTag();
                titleViewHolder.title.setText(items.get(position).title);
                break;
            case 1:
                UserViewHolder userViewHolder = (UserViewHolder) convertView.getTag();
                UserVo userVo = items.get(position).user;
                // Rows flagged as header show the organisation name above the user. Other rows
                // hide that label explicitly, because a recycled view may still show it.
                if(items.get(position).header) {
                    userViewHolder.headTitle.setVisibility(View.VISIBLE);
                    userViewHolder.headTitle.setText(userVo.orgName);
                }else{
                    userViewHolder.headTitle.setVisibility(View.GONE);
                }
                userViewHolder.avatar.bindUser(userVo.name, String.valueOf(userVo.uid));
                List<PinyinUnit> tokens = userVo.getNamePinyinUnits();
                StringBuffer stringBuffer = new StringBuffer();
                String name = userVo.name;
                boolean m = false;
                // For User searches the name is tried first through pinyin matching. If the name
                // does not match, the phone field containing the keyword is highlighted instead.
                // For other search types the department name is highlighted.
                if (userVo.getSearchType() == UserVo.SearchType.User) {
                    // The buffer passed in is what gets highlighted in the name when the match
                    // succeeds.
                    m = PinyinMatcher.match(tokens, name, keyword,  stringBuffer);
                    if (m) {
                        AppHelper.highlightText(userViewHolder.title,
                                userVo.name, stringBuffer.toString());
                        userViewHolder.number.setText(userVo.mobile);
                    } else {
                        // Returns the first phone field containing the keyword, or an empty
                        // string. For example, keyword "138" with mobile "13800001111" returns the
                        // mobile number, which is then highlighted in the number line.
                        String phone = pickMatchedPhone(userVo, keyword);
                        if (!TextUtils.isEmpty(phone)) {
                            AppHelper.highlightText(userViewHolder.number,
                                    phone, keyword);
                        } else {
                            // No phone field matched, so the mobile number is shown without a
                            // highlight.
                            userViewHolder.number.setText(userVo.mobile);
                        }
                        userViewHolder.title.setText(userVo.name);
                    }

                    userViewHolder.subTitle.setText(userVo.departName);
                }else {
                    userViewHolder.title.setText(userVo.name);
                    userViewHolder.number.setText(userVo.mobile);
                    AppHelper.highlightText(userViewHolder.subTitle, userVo.departName, keyword);
                }
                break;
            case 2:
                MoreViewHolder moreViewHolder4 = (MoreViewHolder) convertView.getTag();
                // Every "more" row formats search_more_category with the label of its category;
                // only the label resource differs between the types.
                moreViewHolder4.name.setText(context.getString(
                        R.string.search_more_category,context.getString(R.string.public_service_phone)));
                break;
            case 4:
                MoreViewHolder moreViewHolder5 = (MoreViewHolder) convertView.getTag();
                moreViewHolder5.name.setText(context.getString(
                        R.string.search_more_category,context.getString(R.string.mobile_list)));
                break;
            case 3:
                MoreViewHolder moreViewHolder6 = (MoreViewHolder) convertView.getTag();
                moreViewHolder6.name.setText(context.getString(
                        R.string.search_more_category,context.getString(R.string.my_trib)));
                break;
            case 5:
                MoreViewHolder moreViewHolder7 = (MoreViewHolder) convertView.getTag();
                moreViewHolder7.name.setText(context.getString(
                        R.string.search_more_category,context.getString(R.string.business_contacts)));
                break;
            case 16:
                MoreViewHolder moreViewHolder16 = (MoreViewHolder) convertView.getTag();
                moreViewHolder16.name.setText(context.getString(
                        R.string.search_more_category,context.getString(R.string.department)));
                break;
            case 6:
                ServiceViewHolder serviceViewHolder = (ServiceViewHolder) convertView.getTag();
                ServiceVO serviceVO = items.get(position).service;
                serviceViewHolder.subTitle.setText(serviceVO.phone);
                // The sub-service name carries the highlight and the phone is plain text.
                AppHelper.highlightText(serviceViewHolder.title, serviceVO.subService, keyword);
                break;
            case 7:
                GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag();
                GroupVo groupVo = items.get(position).group;

                List<UserInfo> users = groupVo.members;

                List<String> members = groupVo.memberNames;
                List<String> matchedMembers = new ArrayList<>();
                // Stays empty when the group has neither member names nor member infos, which
                // clears the subtitle below.
                String include = "";

                // Member names take precedence, and UserInfo members are scanned only when there
                // are no names. For example, keyword "Li" with names ["Li Lei", "Han Mei"] gives
                // include "Li Lei". Several matches are joined with "、".
                if(members!=null && members.size()>0){
                    for(String member: members){
                        if(member.contains(keyword)){
                            matchedMembers.add(member);
                        }
                    }

                    // With no matching member the joined string is empty, and the "include"
                    // subtitle is then cleared.
                    include = Joiner.on("、").join(matchedMembers);
                }
                else if(users!=null && users.size()>0){
                    // Members with a null user name are skipped, so contains is never called on
                    // null.
                    for(UserInfo u:users){
                        if(u.getUserName()!=null &&u.getUserName().contains(keyword)){
                            matchedMembers.add(u.getUserName());
                        }
                    }

                    include = Joiner.on("、").join(matchedMembers);
                }


                // The title is set before bindGroupAvatar, which overwrites it with a security
                // prefix for secure groups; the call order decides which title is shown.
                AppHelper.highlightText(groupViewHolder.title, groupVo.name, keyword);

                // When include is empty subTitle is cleared, so a recycled view does not keep a
                // previous group's subtitle.
                if (!TextUtils.isEmpty(include)) {
                    AppHelper.highlightText(groupViewHolder.subTitle,
                                    context.getString(R.string.include, include),
                                    keyword);
                } else {
                    groupViewHolder.subTitle.setText("");
                }
                // The group's cid becomes the id string that bindGroupAvatar parses back into a
                // long.
                bindGroupAvatar(users, groupViewHolder, groupVo.name, String.valueOf(groupVo.cid));
                break;
            case 8:
                ContactViewHolder contactViewHolder1 = (ContactViewHolder) convertView.getTag();
                Contacts contacts = items.get(position).contact;
                // Title and number are first set plainly. The match-type switch then re-highlights
                // one of them, and any other match type leaves both plain.
                contactViewHolder1.title.setText(contacts.getName());
                contactViewHolder1.subTitle.setText(contacts.getNumber());
                contactViewHolder1.avatar.bindUser(contacts.getName(), null);
                switch (contacts.getMatchType()) {
                    case Name:
                        AppHelper.highlightText(contactViewHolder1.title, contacts.getName(), contacts.getMatchedText().toString());
                        contactViewHolder1.subTitle.setText(contacts.getNumber());
                        break;
                    case Number:
                        contactViewHolder1.title.setText(contacts.getName());
                       AppHelper.highlightText(contactViewHolder1.subTitle, contacts.getNumber(), contacts.getMatchedText().toString());
                        break;
                }
                break;
            case 14:
                MoreViewHolder moreViewHolder1 = (MoreViewHolder) convertView.getTag();
                moreViewHolder1.name.setText(context.getString(
                        R.string.search_more_category,context.getString(R.string.single_rolex)));
                break;
            case 9:
                RolodexViewHolder rolodexViewHolder = (RolodexViewHolder) convertView.getTag();
                RolodexSortKey rolodexSortKey = items.get(position).sortKey;
                // The avatar comes from the card's name and head image address; getInfo must be
                // non-null here.
                rolodexViewHolder.avatar.showAvatar(rolodexSortKey.getName(), rolodexSortKey.getInfo().getHeadAddress());
                AppHelper.highlightText(rolodexViewHolder.title, rolodexSortKey.getName(), keyword);
                AppHelper.highlightText(rolodexViewHolder.subTitle, rolodexSortKey.getOrg(), keyword);
                // For org-first cards the third line shows the address with the keyword
                // highlighted; for other cards it shows the job title.
                if (rolodexSortKey.isUseOrgFirst()) {
                    AppHelper.highlightText(rolodexViewHolder.numberOrJob, rolodexSortKey.getAddress(), keyword);
                } else {
                    AppHelper.highlightText(rolodexViewHolder.numberOrJob, rolodexSortKey.getTitle(), keyword);
                }
                break;
            case 10:
            case 11:
                GroupViewHolder groupViewHolder1 = (GroupViewHolder) convertView.getTag();
                // Chat-record hits: type 10 is a single chat and type 11 is a group chat. Both
                // read their data from chatInfo.
                ContactSearchResult contactSearchResult = items.get(position);
                SearchItem searchItem = contactSearchResult.chatInfo;
                String chatId = searchItem.chatId;
                String chatName = searchItem.chatName;
                String mobile = searchItem.phone;
                int count = searchItem.msgCount;
                int recordNum = searchItem.recordCount;
                if (contactSearchResult.type == 10) {
                    // Single chats always hide the member grid and show one avatar built from the
                    // chat name and id. A recycled group-chat row may have left the grid visible.
                    groupViewHolder1.groupAvatars.setVisibility(View.GONE);
                    groupViewHolder1.singleAvatar.setVisibility(View.VISIBLE);
                    groupViewHolder1.title.setText(chatName);
                    groupViewHolder1.singleAvatar.bindUser(chatName, chatId);
                    // With several matching records the subtitle gives their count, so recordCount
                    // 3 shows n_chat_record formatted with 3. With one record or none it shows the
                    // phone with the keyword highlighted.
                    if (recordNum > 1) {
                        groupViewHolder1.subTitle.setText(
                                context.getString(R.string.n_chat_record, recordNum));
                    } else {
                        AppHelper.highlightText(groupViewHolder1.subTitle,
                                        mobile,
                                        keyword);
                    }
                } else if (contactSearchResult.type == 11) {
                    groupViewHolder1.title.setText(chatName);
                    if (recordNum > 1) {
                        groupViewHolder1.subTitle.setText(
                                context.getString(R.string.n_chat_record, recordNum));
                    } else {
                        AppHelper.highlightText(groupViewHolder1.subTitle,
                                mobile,
                                keyword);
                    }
                    // chatId must be a decimal number, because bindGroupAvatar parses it with
                    // Long.valueOf.
                    bindGroupAvatar(searchItem.members, groupViewHolder1, chatName, searchItem.chatId);
                }
                break;
            case 12:
                MoreViewHolder moreViewHolder2 = (MoreViewHolder) convertView.getTag();
                moreViewHolder2.name.setText(context.getString(
                        R.string.search_more_category, context.getString(R.string.single_chat_record)));
                break;
            case 13:
                MoreViewHolder moreViewHolder3 = (MoreViewHolder) convertView.getTag();
                moreViewHolder3.name.setText(context.getString(
                        R.string.search_more_category, context.getString(R.string.group_chat_record)));
                break;
            case 18:
                ContactViewHolder contactViewHolder = (ContactViewHolder) convertView.getTag();
                Friend friend = items.get(position).friend;
                // Same pattern as type 8: plain text first, then the field named by the friend's
                // search type gets the highlight from its matched keywords.
                contactViewHolder.title.setText(friend.getName());
                contactViewHolder.subTitle.setText(friend.getMobile());
                contactViewHolder.avatar.bindUser(friend.getName(), null);
                switch (friend.getSearchType()) {
                    case Name:
                        AppHelper.highlightText(contactViewHolder.title, friend.getName(), friend.getMatchKeywords().toString());
                        contactViewHolder.subTitle.setText(friend.getMobile());
                        break;
                    case Number:
                        contactViewHolder.title.setText(friend.getName());
                        AppHelper.highlightText(contactViewHolder.subTitle, friend.getMobile(), friend.getMatchKeywords().toString());
                        break;
                }
                break;
            case 19:
                MoreViewHolder moreViewHolder14 = (MoreViewHolder) convertView.getTag();
                moreViewHolder14.name.setText(context.getString(
                        R.string.search_more_category, context.getString(R.string.my_friends)));
                break;
            case 20:
                ContactViewHolder contactViewHolder2 = (ContactViewHolder) convertView.getTag();
                ContactsMatchedVo contactsMatchedVo = items.get(position).matchedContact;
                // Null when the uid was not in the last lookup, or when the lookup threw. A null
                // state falls through to the has_been_add label below.
                final PhoneContactState state = phoneStates.get(contactsMatchedVo.getUid());
                contactViewHolder2.title.setText(contactsMatchedVo.getName());
                contactViewHolder2.subTitle.setText(contactsMatchedVo.getMobile());
                contactViewHolder2.avatar.bindUser(contactsMatchedVo.getName(), contactsMatchedVo.getUid());
                contactViewHolder2.status.setVisibility(View.VISIBLE);
                // Background and text colour are reset on every bind, because a recycled row may
                // still carry the UnInvited button styling.
                contactViewHolder2.status.setBackgroundDrawable(null);
                contactViewHolder2.status.setTextColor(context.getResources().getColor(R.color.s_text_sub_main_color));

                ColorStateList orderColor = context.getResources().getColorStateList(R.color.appinfo_order_selector);
                // Sended shows plain sent text. UnInvited shows unsent text styled as a tappable
                // button with the selector colours. Any other state, null included, shows
                // has_been_add.
                if (state == PhoneContactState.Sended) {
                    contactViewHolder2.status.setText(context.getString(R.string.has_been_sent));
                } else if (state == PhoneContactState.UnInvited) {
                    contactViewHolder2.status.setText(context.getString(R.string.has_been_unsent));
                    contactViewHolder2.status.setTextColor(orderColor);
                    contactViewHolder2.status.setBackgroundResource(R.drawable.appinfo_order);
                } else {
                    contactViewHolder2.status.setText(context.getString(R.string.has_been_add));
                }

                contactViewHolder2.status.setVisibility(View.VISIBLE);
                // A new listener is attached on each bind, so a recycled label reports this row's
                // contact and state, not the previous row's.
                contactViewHolder2.status.setOnClickListener(new MatchedContactClickListener(this, contactsMatchedVo, state));
                switch (contactsMatchedVo.getSearchType()) {
                    case Name:
                        AppHelper.highlightText(contactViewHolder2.title, contactsMatchedVo.getName(), contactsMatchedVo.getMatchKeywords().toString());
                        contactViewHolder2.subTitle.setText(contactsMatchedVo.getMobile());
                        break;
                    case Number:
                        contactViewHolder2.title.setText(contactsMatchedVo.getName());
                        AppHelper.highlightText(contactViewHolder2.subTitle, contactsMatchedVo.getMobile(), contactsMatchedVo.getMatchKeywords().toString());
                        break;
                }
                break;
            case 15:
                BranchViewHolder branchViewHolder = (BranchViewHolder) convertView.getTag();
                BranchVo branchVo = items.get(position).branch;
                // Same header rule as user rows: the organisation name appears only on flagged
                // rows and is hidden otherwise.
                if(items.get(position).header) {
                    branchViewHolder.headTitle.setVisibility(View.VISIBLE);
                    branchViewHolder.headTitle.setText(branchVo.orgName);
                }else{
                    branchViewHolder.headTitle.setVisibility(View.GONE);
                }
                AppHelper.highlightText(branchViewHolder.title, branchVo.name, keyword);
                break;
        }



        return convertView;
    }


    /**
     * Chooses the avatar area for a group row. A secure group gets a single placeholder avatar and
     * a prefixed title. Otherwise more than one member gives the member grid, and zero, one or a
     * null list gives a single avatar drawn from the group name.
     */
    private void bindGroupAvatar(List<UserInfo> members, GroupViewHolder groupViewHolder,
                                 String groupName, String groupId) {
        // Long.valueOf throws NumberFormatException for a non-numeric id. A group the manager does
        // not return is treated as not secure.
        GroupVo groupVo = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(groupId));
        if (groupVo != null && groupVo.isSecurit) {
            // Replaces the title already set by the caller, adding the security prefix while still
            // highlighting the keyword.
            AppHelper.highlightText(groupViewHolder.title,context.getResources().getString(R.string.security_pre) +groupName, keyword);
            groupViewHolder.groupAvatars.setVisibility(View.GONE);
            groupViewHolder.singleAvatar.setVisibility(View.VISIBLE);
            groupViewHolder.singleAvatar.setPlaceholder(context.getResources().getColor(R.color.security_bg_color), R.drawable.list_chat_security);
        } else {
            if (members != null && members.size() > 1) {
                groupViewHolder.groupAvatars.setVisibility(View.VISIBLE);
                groupViewHolder.singleAvatar.setVisibility(View.GONE);
                // A fresh GroupAvatarAdapter is made on every bind, so the grid never keeps
                // members from the row's previous group.
                GroupAvatarAdapter childAdatpter = new GroupAvatarAdapter(context);
                groupViewHolder.groupAvatars.setAdapter(childAdatpter);
                if (members.size() == 2) {
                    // a placeholder member fills the third avatar cell
                    List<UserInfo> member = new ArrayList<>();
                    // The members are copied into a new list before padding, so the caller's list
                    // is not changed. For example, [A, B] becomes [A, B, placeholder with user id
                    // "0"] and is shown as three cells.
                    member.addAll(members);
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserId("0");
                    member.add(userInfo);
                    members = member;
                }
                childAdatpter.setItems(members);
                childAdatpter.setGridList(groupViewHolder.groupAvatars);
                childAdatpter.refresh();
            } else {
                groupViewHolder.groupAvatars.setVisibility(View.GONE);
                groupViewHolder.singleAvatar.setVisibility(View.VISIBLE);
                groupViewHolder.singleAvatar.setNameAndPlaceholder(groupName, R.drawable.xx_ic_head_default);

            }
        }
    }

    /**
     * Sets items and keyword before the lookup, so the lookup and the next getView both see the
     * new data. If items is null, the lookup throws, which is caught, and getCount then reports 0.
     */
    public void setData(List<ContactSearchResult> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
        try {
            this.phoneStates = friendManager.getPhonesState(collectUids(items));
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public Map<String, PhoneContactState> getPhoneStates()  {
        // Returns the adapter's own map, not a copy.
        return phoneStates;
    }

    /**
     * Holds the section title text of a type 0 row.
     */
    class TitleViewHolder {
        TextView title;

        TitleViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds the views of a type 1 organisation user row; headTitle is shown only on header rows.
     */
    class UserViewHolder {
        TextView headTitle;
        TextView title;
        TextView number;
        TextView subTitle;
        AvatarImageView avatar;

        UserViewHolder(View view) {
            headTitle = (TextView) view.findViewById(R.id.tv_head_title);
            title = (TextView) view.findViewById(R.id.tv_title);
            subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            number = (TextView) view.findViewById(R.id.tv_number);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
            avatar.setTextSize(10);
        }
    }

    /**
     * Holds the views of a type 15 department row; headTitle appears only on header rows.
     */
    class BranchViewHolder {
        TextView headTitle;
        TextView title;

        BranchViewHolder(View view) {
            headTitle = (TextView) view.findViewById(R.id.tv_head_title);
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds the single label shared by every "more" row type.
     */
    class MoreViewHolder {
        TextView name;

        MoreViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    /**
     * Holds the views of type 8, 18 and 20 rows; status is shown only for type 20.
     */
    class ContactViewHolder {
        TextView title;
        TextView subTitle;
        TextView status;

        AvatarImageView avatar;

        ContactViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            status = (TextView) view.findViewById(R.id.status);
            subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
            avatar.setTextSize(10);
        }
    }

    /**
     * Holds the title and phone of a type 6 service row.
     */
    class ServiceViewHolder {

        TextView title;
        TextView subTitle;

        ServiceViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        }
    }

    /**
     * Holds the views of group and chat-record rows. Exactly one of groupAvatars and singleAvatar
     * is made visible for each bind.
     */
    class GroupViewHolder {

        TextView title;
        TextView subTitle;
        TextView sendTime;
        CustomGridList groupAvatars;
        AvatarImageView singleAvatar;

        GroupViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            sendTime = (TextView) view.findViewById(R.id.send_time);
            groupAvatars = (CustomGridList) view.findViewById(R.id.img_group_avatar);
            singleAvatar = (AvatarImageView) view.findViewById(R.id.img_single_avatar);
        }
    }

    /**
     * Holds the views of a type 9 card row; numberOrJob shows either the address or the job title.
     */
    class RolodexViewHolder {

        TextView title;
        TextView subTitle;
        TextView numberOrJob;
        AvatarImageView avatar;

        RolodexViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            numberOrJob = (TextView) view.findViewById(R.id.tv_number_or_job);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
            avatar.setTextSize(10);
        }
    }

    /**
     * Checks the fixed phone fields in order (mobile, home, virtual cell, the two work numbers,
     * the two short numbers), and the first that contains the keyword wins. Custom fields are
     * tried only when none match. Returns an empty string when nothing matches. An empty keyword
     * is contained in every string, so then any non-null mobile is returned.
     */
    private String pickMatchedPhone(UserVo user, String keyword) {
        String phone = "";
        if (user.mobile != null && user.mobile.contains(keyword)) {
            phone = user.mobile;
        } else if (user.homePhone != null && user.homePhone.contains(keyword)) {
            phone = user.homePhone;
        } else if (user.virtualCellPhone != null && user.virtualCellPhone.contains(keyword)) {
            phone = user.virtualCellPhone;
        } else if (user.workPhone != null && user.workPhone.contains(keyword)) {
            phone = user.workPhone;
        } else if (user.workPhone2 != null && user.workPhone2.contains(keyword)) {
            phone = user.workPhone2;
        } else if (user.shortNum != null && user.shortNum.contains(keyword)) {
            phone = user.shortNum;
        } else if (user.shortNum2 != null && user.shortNum2.contains(keyword)) {
            phone = user.shortNum2;
        } else if (!TextUtils.isEmpty(user.customField)) {
            try {
                Gson gson = new Gson();
                TypeToken<TreeMap<String,String>> typeToken = new CustomFieldTypeToken(this);
                // TreeMap iterates in key order, so with several matching values the one under the
                // smallest key wins. For example, {"b":"1380","a":"1381"} with keyword "138"
                // returns "1381".
                TreeMap<String,String> customPhone = gson.fromJson(user.customField, typeToken.getType());
                if (customPhone != null && customPhone.size() > 0) {
                    for (Map.Entry<String, String> entry : customPhone.entrySet()) {
                        // Only values made entirely of digits count, so a value such as "138-0000"
                        // is skipped even though it contains "138".
                        if (!TextUtils.isEmpty(entry.getValue())
                                && TextUtils.isDigitsOnly(entry.getValue())
                                && entry.getValue().contains(keyword)) {
                            phone = entry.getValue();
                            return phone;
                        }
                    }
                }
            } catch (Exception e) {
                // malformed custom fields are ignored
            }
        }
        return phone;
    }


    public void setListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    public interface OnContactClickListener {
        /**
         * Receives the contact and the invitation state captured when its row was bound; the state
         * may be null.
         */
        public void onContactClick(ContactsMatchedVo vo, PhoneContactState state);
    }

    /**
     * Gathers uids of type 20 rows only, in list order; duplicates are kept and passed to the
     * state lookup as they are.
     */
    private List<String> collectUids(List<ContactSearchResult> items) {
        List<String> uids = new ArrayList<>();

        for(int i = 0; i < items.size(); i++) {
            ContactSearchResult item = items.get(i);
            if(item.type == 20) {
                uids.add(item.matchedContact.getUid());
            }
        }

        return uids;
    }
}
