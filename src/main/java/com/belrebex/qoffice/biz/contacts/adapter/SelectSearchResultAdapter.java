/*
 * Binds mixed contact-search results to a list: section titles, "more" rows, groups whose members
 * match the keyword, and several kinds of person rows. When no view is recycled, getView first
 * inflates a view and holder; it then binds by the same view type, using the keyword to highlight
 * text and to filter group members. Person rows share one layout and hand check-box state to
 * AppHelper with the selected and checked lists and the two modes. Group rows also ask the group
 * manager whether the group is secure before choosing an avatar.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.qoffice.biz.main.adapter.GroupAvatarAdapter;
import com.belrebex.qoffice.biz.rolodex.model.RolodexSortKey;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.groupavatar.CustomGridList;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for search results that mixes section titles, "more" rows, group rows and several
 * kinds of person rows. Each item's itemType picks both the layout and the binding branch, so a
 * new type needs a case in both switches of getView.
 */
public class SelectSearchResultAdapter extends BaseAdapter {

    /**
     * The context is kept for string resources, colors and the new GroupAvatarAdapter made on each
     * group bind.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<ContactSearchResult> items;
    /**
     * The empty default is always overwritten by the constructor, so a null keyword passed in
     * replaces it.
     */
    private String keyword = "";
    private List<UserVo> selectedUsers;
    private List<UserVo> checkedUsers;
    /**
     * groupMode is only passed on to AppHelper.bindUserCheckBox. searchMode is passed to AppHelper
     * too, and it also decides whether user rows may show an email.
     */
    private int groupMode;
    private int searchMode;

    /**
     * The user lists are held by reference, not copied, so check state follows later changes the
     * caller makes to them. The keyword must not be null, because group rows call contains with
     * it.
     */
    public SelectSearchResultAdapter(Context context, String keyword, List<ContactSearchResult> items, List<UserVo> selectedUsers,
                                List<UserVo> checkedUsers, int groupMode, int searchMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedUsers = selectedUsers;
        this.checkedUsers = checkedUsers;
        this.groupMode = groupMode;
        this.searchMode = searchMode;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getItemViewType do not make the same check, so
        // the list must be set before the list view asks for rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is replaced or reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own itemType. Android needs it to stay in the range 0 to
        // getViewTypeCount() minus 1.
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // This must be larger than every itemType in use (currently up to 19), or view recycling
        // can fail with an index error.
        return 21;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is read once and used by both switches, so inflation and binding always agree
        // on the layout.
        int viewType = getItemViewType(position);

        // A view is only inflated when none is recycled. A recycled view always comes from the
        // same view type, so the tag cast further down matches.
        if (convertView == null) {
            switch (viewType) {
                case 7: {
                    // Inflating with a null parent drops the layout params on the root of the item
                    // layout.
                    convertView = inflater.inflate(R.layout.group_search_item, null);
                    convertView.setTag(new GroupHolder(convertView));
                    break;
                }
                case 3: {
                    // Types 3, 4, 5, 14 and 19 all share the "more" layout. Only the label text
                    // set further down differs between them.
                    convertView = inflater.inflate(R.layout.more_item, null);
                    convertView.setTag(new MoreHolder(convertView));
                    break;
                }
                case 4: {
                    convertView = inflater.inflate(R.layout.more_item, null);
                    convertView.setTag(new MoreHolder(convertView));
                    break;
                }
                case 5: {
                    convertView = inflater.inflate(R.layout.more_item, null);
                    convertView.setTag(new MoreHolder(convertView));
                    break;
                }
                case 19: {
                    convertView = inflater.inflate(R.layout.more_item, null);
                    convertView.setTag(new MoreHolder(convertView));
                    break;
                }
                //标题
                case 0: {
                    convertView = inflater.inflate(R.layout.title_item, null);
                    convertView.setTag(new TitleHolder(convertView));
                    break;
                }
                // Types 1, 8, 18 and 9 fall through to one person layout and holder. Each binding
                // case below fills the parts that differ.
                case 1:

                case 8:
                case 18:
                case 9: {
                    convertView = inflater.inflate(R.layout.select_search_user_item, null);
                    convertView.setTag(new UserHolder(convertView));
                    break;
                }
                case 14: {
                    convertView = inflater.inflate(R.layout.more_item, null);
                    convertView.setTag(new MoreHolder(convertView));
                    break;
                }
                // Unknown types get no view here, so convertView stays null and the binding switch
                // hands it back unchanged.
                default:
                    break;
            }
        }

        // Every row bound below sets or hides each field it uses. Recycled views carry the
        // previous row's visibility and text, so a field left unset shows stale data.
        switch (viewType) {
            case 7: {
                GroupHolder holder = (GroupHolder) convertView.getTag();
                // group must be set on type 7 results, and its members and memberNames may each be
                // null.
                GroupVo vo = items.get(position).group;
                // members is read before the branch because bindGroupAvatar also needs it for the
                // avatar grid.
                List<UserInfo> eachUsers = vo.members;
                List<String> memberNames = vo.memberNames;
                List<String> names = new ArrayList<>();
                // name stays empty when neither list has entries, which clears the subtitle below.
                String name = "";
                // Member names win over member objects when both exist. Only names that contain
                // the keyword are listed. For example, with keyword "an" and members "Ann", "Bob"
                // and "Dan", the subtitle lists "Ann、Dan".
                if (memberNames != null && memberNames.size() > 0) {
                    for (String n : memberNames) {
                        // contains is case-sensitive: with keyword "an", "Dan" matches but "Ann"
                        // does not. Entries must be non-null, because contains is called on each
                        // one.
                        if (n.contains(keyword)) {
                            names.add(n);
                        }
                    }
                    // Matches are joined with the ideographic comma, so "Dan" and "Nan" give
                    // "Dan、Nan", and an empty match list gives an empty string.
                    name = Joiner.on("、").join(names);
                } else if (eachUsers != null && eachUsers.size() > 0) {

                    List<String> users = new ArrayList<>();
                    for (UserInfo user : eachUsers) {
                        // Unlike the name list, members whose user name is null are skipped rather
                        // than throwing.
                        if (user.getUserName() != null && user.getUserName().contains(keyword))
                            users.add(user.getUserName());
                    }
                    name = Joiner.on("、").join(users);
                }

                // The group name is highlighted with the same keyword used for the member filter.
                AppHelper.highlightText(holder.title, vo.name, keyword);
                // The subtitle lists members only when a member matched. With no match, the
                // subtitle is cleared.
                if (!TextUtils.isEmpty(name))
                    AppHelper.highlightText(holder.subTitle, context.getString(R.string.include, name), keyword);
                else
                    holder.subTitle.setText("");

                // This runs after the title is set, because secure groups overwrite the title with
                // a prefix.
                bindGroupAvatar(eachUsers, holder, vo.name, String.valueOf(vo.cid));
                break;
            }
            case 0: {
                TitleHolder holder = (TitleHolder) convertView.getTag();
                // Title rows take their text straight from the result's title field.
                holder.title.setText(items.get(position).title);
                break;
            }
            case 3: {
                // The "more" rows differ only in the category name filled into
                // search_more_category: my_trib here, then mobile_list, business_contacts and
                // single_rolex for types 4, 5 and 14.
                MoreHolder holder = (MoreHolder) convertView.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.my_trib)));
                break;
            }
            // Type 19 is inflated above but has no case here, so its row keeps the layout's
            // default text.
            case 4: {
                MoreHolder holder = (MoreHolder) convertView.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.mobile_list)));
                break;
            }
            case 5: {
                MoreHolder holder = (MoreHolder) convertView.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.business_contacts)));
                break;
            }
            case 14: {
                MoreHolder holder = (MoreHolder) convertView.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.single_rolex)));
                break;
            }
            case 1: {
                //搜索用户结果
                final UserHolder holder = (UserHolder) convertView.getTag();
                // user must be set on type 1 results. Its orgName feeds the header and its
                // departName the subtitle.
                final UserVo user = items.get(position).user;
                // Organization header shown only when the result asks for it.
                if (items.get(position).header) {
                    holder.headTitle.setVisibility(View.VISIBLE);
                    // The header is set visible or gone on every bind, so a recycled view from a
                    // header row loses the header when the next result has header false.
                    holder.headTitle.setText(user.orgName);
                } else {
                    holder.headTitle.setVisibility(View.GONE);
                }

                // The email line shows only when the search mode allows it and the user has an
                // email. Otherwise it is hidden so a recycled view does not keep an old address.
                if (AppHelper.isEmailType(searchMode)) {
                    if (!TextUtils.isEmpty(user.email)) {
                        holder.number.setVisibility(View.VISIBLE);
                        holder.number.setText(user.email);
                    } else {
                        holder.number.setVisibility(View.GONE);
                    }
                } else
                    holder.number.setVisibility(View.GONE);


                holder.avatar.setAvatarByUid(user.name, String.valueOf(user.uid));
                // The name's pinyin units are used only by the matcher for User results.
                List<PinyinUnit> pinyinUnits = user.getNamePinyinUnits();
                // A new buffer is made on every bind because the matcher writes the matched text
                // into it. A reused buffer would keep the previous row's match.
                StringBuffer buffer = new StringBuffer();
                String name = user.name;

                // This may change the name and check box. The name text is set again after it, so
                // the later setText and setHighlightText calls win.
                AppHelper.bindUserItem(holder.checkBox, holder.avatar, holder.name, user, searchMode);

                // For plain User results the match is shown on the name and the department is
                // plain. Other search types show the name plain and highlight the department with
                // the raw keyword.
                if (user.getSearchType() == UserVo.SearchType.User) {
                    // The matcher fills buffer with the matched part of the name, for pinyin or
                    // direct matches. That part, not the raw keyword, is highlighted.
                    if (PinyinMatcher.match(pinyinUnits, name, keyword, buffer)) {
                        AppHelper.highlightText(holder.name, user.name, buffer.toString());
                    } else {
                        holder.name.setText(user.name);
                    }
                    holder.subTitle.setText(user.departName);
                } else {
                    holder.name.setText(user.name);
                    AppHelper.highlightText(holder.subTitle, user.departName, keyword);
                }

                // Check state is bound last, from selectedUsers and checkedUsers as they are at
                // bind time.
                AppHelper.bindUserCheckBox(holder.checkBox, user, selectedUsers, checkedUsers, groupMode, searchMode);
                break;
            }
            //通讯录联系人
            case 8: {
                //搜索用户结果
                final UserHolder holder = (UserHolder) convertView.getTag();
                // Phone-book rows never show the organization header or the email line.
                holder.headTitle.setVisibility(View.GONE);
                holder.number.setVisibility(View.GONE);

                // contact must be set on type 8 results, and the result's user must be set too,
                // because both are used below.
                final Contacts contacts = items.get(position).contact;

                holder.name.setText(contacts.getName());

                // The number is set here for every match type, and the Name case below sets it
                // again.
                holder.subTitle.setText(contacts.getNumber());

                holder.avatar.setAvatarByUid(contacts.getName(), null);

                // Phone-book rows pass the result's user, not the contact, for selection and check
                // binding.
                AppHelper.bindUserItem(holder.checkBox, holder.avatar, holder.name, items.get(position).user, searchMode);
                // Only Name and Number matches get a highlight. Any other match type keeps the
                // plain text set above.
                switch (contacts.getMatchType()) {
                    case Name: {
                        // getMatchedText must be non-null for Name and Number matches, because
                        // toString is called on it.
                        AppHelper.highlightText(holder.name, contacts.getName(), contacts.getMatchedText().toString());
                        holder.subTitle.setText(contacts.getNumber());
                        break;
                    }
                    case Number: {
                        // Number matches reset the name to plain text after bindUserItem and mark
                        // the matched text inside the number.
                        holder.name.setText(contacts.getName());
                        AppHelper.highlightText(holder.subTitle, contacts.getNumber(), contacts.getMatchedText().toString());
                        break;
                    }
                }
                AppHelper.bindUserCheckBox(holder.checkBox, items.get(position).user, selectedUsers, checkedUsers, groupMode, searchMode);
                break;
            }
            case 18: {
                //搜索用户结果
                final UserHolder holder = (UserHolder) convertView.getTag();
                final UserVo user = items.get(position).user;
                // Mobile rows always hide the header and email line and show the user's mobile as
                // the subtitle.
                holder.headTitle.setVisibility(View.GONE);
                holder.number.setVisibility(View.GONE);
                holder.subTitle.setText(user.mobile);

                holder.avatar.setAvatarByUid(user.name, String.valueOf(user.uid));

                AppHelper.bindUserItem(holder.checkBox, holder.avatar, holder.name, user, searchMode);
                // The name is reset after bindUserItem and then highlighted with the raw keyword
                // rather than a pinyin match, so only literal keyword text is marked.
                holder.name.setText(user.name);

                AppHelper.highlightText(holder.name, user.name, keyword);

                AppHelper.bindUserCheckBox(holder.checkBox, user, selectedUsers, checkedUsers, groupMode, searchMode);
                break;
            }
            case 9: {
                //搜索用户结果
                final UserHolder holder = (UserHolder) convertView.getTag();

                // sortKey must be set on type 9 results, and its info must be non-null, because
                // the head address is read from it.
                RolodexSortKey rolodexSortKey = items.get(position).sortKey;
                holder.headTitle.setVisibility(View.GONE);
                holder.number.setVisibility(View.GONE);

                // Business-card rows load their avatar from the card's head image address, not
                // from a user id.
                holder.avatar.showAvatar(rolodexSortKey.getName(), rolodexSortKey.getInfo().getHeadAddress());

                AppHelper.highlightText(holder.name, rolodexSortKey.getName(), keyword);

                // bindUserItem runs after the name highlight and receives the name view, so any
                // text it sets there is what stays.
                AppHelper.bindUserItem(holder.checkBox, holder.avatar, holder.name, items.get(position).user, searchMode);
                // The sort key decides which subtitle is shown. Either one is highlighted with the
                // keyword.
                if (rolodexSortKey.isUseOrgFirst()) {
                    AppHelper.highlightText(holder.subTitle, rolodexSortKey.getAddress(), keyword);
                } else {
                    AppHelper.highlightText(holder.subTitle, rolodexSortKey.getTitle(), keyword);
                }

                // Check binding uses the result's user, not the card.
                AppHelper.bindUserCheckBox(holder.checkBox, items.get(position).user, selectedUsers, checkedUsers, groupMode, searchMode);
                break;
            }
        }
        return convertView;
    }


    /**
     * Holds the views of one person row so they are found only once per inflated view.
     */
    class UserHolder {

        CheckBox checkBox;
        TextView name;
        TextView headTitle;
        AvatarImageView avatar;
        TextView subTitle;
        TextView number;

        UserHolder(View view) {
            // Each of these views is looked up in select_search_user_item and used by the person
            // cases without null checks, so every id must exist there.
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            name = (TextView) view.findViewById(R.id.tv_title);
            headTitle = (TextView) view.findViewById(R.id.tv_head_title);
            number = (TextView) view.findViewById(R.id.tv_number);
            subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
            // Small text size for the initials drawn inside the avatar.
            avatar.setTextSize(10);
        }
    }

    class GroupHolder {

        TextView title;
        TextView subTitle;
        TextView sendTime;
        /**
         * Only one of gridAvatar and singleAvatar is visible at a time, and bindGroupAvatar sets
         * both on every bind.
         */
        CustomGridList gridAvatar;
        AvatarImageView singleAvatar;

        GroupHolder(View view) {

            title = (TextView) view.findViewById(R.id.tv_title);
            subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            sendTime = (TextView) view.findViewById(R.id.send_time);
            gridAvatar = (CustomGridList) view.findViewById(R.id.img_group_avatar);
            singleAvatar = (AvatarImageView) view.findViewById(R.id.img_single_avatar);
        }
    }


    class TitleHolder {
        TextView title;

        TitleHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for the "more" rows of types 3, 4, 5, 14 and 19; name carries the category label.
     */
    class MoreHolder {
        TextView name;

        MoreHolder(View view) {
            // The more_item layout must contain a view with the id name.
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    /**
     * Changes the highlight and filter keyword for rows bound after this. Already visible rows
     * refresh only when the adapter is notified.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * list is the group's member list and may be null, name is the plain group name, and cid is
     * the group id as decimal text.
     */
    private void bindGroupAvatar(List<UserInfo> list, GroupHolder holder, String name, String cid) {

        // cid must parse as a long, and the group manager must know the group, or this throws.
        // Secure groups get a prefixed title and a fixed icon instead of member avatars.
        if (ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(cid)).isSecurit) {
            // The security_pre text is joined in front of the name, and the whole title is
            // highlighted again, replacing the title set in getView.
            AppHelper.highlightText(holder.title, context.getResources().getString(R.string.security_pre) + name, keyword);
            holder.gridAvatar.setVisibility(View.GONE);
            holder.singleAvatar.setVisibility(View.VISIBLE);
            // Secure groups always use the fixed icon on the security background color, whatever
            // the member count.
            holder.singleAvatar.setPlaceholder(context.getResources().getColor(R.color.security_bg_color), R.drawable.list_chat_security);
        } else {
            // Groups with zero or one member show a single default avatar instead of the grid.
            if (list == null || list.size() <= 1) {
                holder.gridAvatar.setVisibility(View.GONE);
                holder.singleAvatar.setVisibility(View.VISIBLE);
                // The single avatar shows the group name with the default head drawable.
                holder.singleAvatar.setNameAndPlaceholder(name, R.drawable.xx_ic_head_default);

            } else {
                holder.gridAvatar.setVisibility(View.VISIBLE);
                holder.singleAvatar.setVisibility(View.GONE);
                // A new avatar adapter is made on every bind, so nothing from a recycled row's
                // grid carries over.
                GroupAvatarAdapter avatarAdapter = new GroupAvatarAdapter(context);
                holder.gridAvatar.setAdapter(avatarAdapter);
                // With exactly two members a placeholder is appended so the grid shows three cells
                if (list.size() == 2) {
                    // A copy is made so the group's own member list is not changed.
                    List<UserInfo> newList = new ArrayList<>();
                    newList.addAll(list);
                    UserInfo userVO = new UserInfo();
                    // The placeholder has only the user id "0" and no name. With three or more
                    // members the list goes in unchanged.
                    userVO.setUserId("0");
                    newList.add(userVO);
                    list = newList;
                }
                // A three-member group gets its three users. A two-member group gets both plus the
                // placeholder, so both sizes fill three cells.
                avatarAdapter.setItems(list);

                avatarAdapter.setGridList(holder.gridAvatar);
                avatarAdapter.refresh();
            }
        }
    }
}
