/*
 * Shows message search results with the matching text highlighted, a formatted update time, and an
 * avatar chosen from the result's tags. Results with more than one tag get a grid of avatars built
 * from the tag names, and the rest get one avatar. The keyword is set only at construction and is
 * applied to every row.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.contacts.search.MessageItem;
import com.belrebex.qoffice.biz.main.adapter.GroupAvatarAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.groupavatar.CustomGridList;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<MessageItem> {
    private String keyword;

    public SearchResultAdapter(Context context, List<MessageItem> list, String keyword) {
        super(context, list);
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.group_search_item, null);
        }
        TextView name = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView content = (TextView) ViewHolder.get(convertView, R.id.tv_sub_title);
        TextView sendTime = (TextView) ViewHolder.get(convertView, R.id.send_time);
        // Set visible on every bind so a recycled row always shows its time.
        sendTime.setVisibility(View.VISIBLE);
        CustomGridList gridAvatar = (CustomGridList) ViewHolder.get(convertView, R.id.img_group_avatar);
        AvatarImageView signAvatar = (AvatarImageView) ViewHolder.get(convertView, R.id.img_single_avatar);
        MessageItem item = items.get(position);
        // The subtitle is drawn through AppHelper, which receives the keyword as given.
        AppHelper.highlightText(content, item.subtitle, keyword);
        name.setText(item.name);
        sendTime.setText(TimeFormatter.formatMinuteDateTime(item.updateTime));

        if (item.tags != null && item.tags.size() > 1) {
            gridAvatar.setVisibility(View.VISIBLE);
            signAvatar.setVisibility(View.GONE);

            // A new grid adapter is made on every bind, unlike the reuse in GroupListAdapter.
            GroupAvatarAdapter adapter = new GroupAvatarAdapter(context);
            gridAvatar.setAdapter(adapter);
            List<UserInfo> newMembers = new ArrayList<>();
            // Each tag becomes a UserInfo whose id and name are both the tag's name.
            for (MessageItem.SearchContactTag info : item.tags) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(info.getName());
                userInfo.setUserName(info.getName());
                newMembers.add(userInfo);
            }

            // pad two-member groups with a placeholder entry
            if (newMembers.size() == 2) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId("0");
                newMembers.add(userInfo);
            }

            adapter.setItems(newMembers);

            // The grid is handed to the adapter before refresh is called.
            adapter.setGridList(gridAvatar);
            adapter.refresh();
        } else {
            gridAvatar.setVisibility(View.GONE);
            signAvatar.setVisibility(View.VISIBLE);
            // An empty or single-tag list shows the name with the default head placeholder; only a
            // null tag list uses cid as the avatar id.
            if (item.tags != null) {
                signAvatar.setNameAndPlaceholder(item.name, R.drawable.xx_ic_head_default);
            } else {
                signAvatar.setAvatar(item.name, item.cid);
            }
        }
        return convertView;
    }
}
