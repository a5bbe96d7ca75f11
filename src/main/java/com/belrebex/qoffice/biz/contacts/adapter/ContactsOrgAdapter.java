/*
 * Backs a list view that mixes three kinds of rows: section titles, departments with a member
 * count, and users with an avatar and an admin badge. Each OrgViewItem's type field picks its row
 * kind. getItemViewType and getViewTypeCount let the list recycle a view only into a row of the
 * same kind. getView inflates the layout and a matching holder when no view is passed in, then
 * fills the holder from the item. setItems swaps the whole list and asks the list view to redraw.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrgViewItem;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class ContactsOrgAdapter extends BaseAdapter {

    /**
     * These values must equal those stored in OrgViewItem.type and stay in the range 0 to 2,
     * because getViewTypeCount reports three kinds.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DEPARTMENT = 1;
    public static final int TYPE_USER = 2;

    /**
     * May be null. getCount then reports zero, so the list view asks for no rows.
     */
    private List<OrgViewItem> items;
    private LayoutInflater inflater;

    public ContactsOrgAdapter(Context context, List<OrgViewItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        // The position is the id, so an id names a slot rather than a particular item across
        // setItems calls.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the item; for example, an item whose type is 2 is drawn
        // as a user row.
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        int type = getItemViewType(position);

        // A recycled view only arrives for a row of the same type, so its tag already holds the
        // holder that the second switch casts to.
        if (convertView == null) {
            switch (type) {
                case TYPE_TITLE:
                    convertView = inflater.inflate(R.layout.title_item, null);
                    TitleViewHolder titleViewHolder = new TitleViewHolder(convertView);
                    convertView.setTag(titleViewHolder);
                    break;
                case TYPE_DEPARTMENT:
                    convertView = inflater.inflate(R.layout.department_item, null);
                    DepartmentViewHolder departmentViewHolder = new DepartmentViewHolder(convertView);
                    convertView.setTag(departmentViewHolder);
                    break;
                case TYPE_USER:
                    convertView = inflater.inflate(R.layout.simple_list_item_4, null);
                    UserViewHolder userViewHolder = new UserViewHolder(convertView);
                    convertView.setTag(userViewHolder);
                    break;
            }
        }

        switch (type) {
            case TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) convertView.getTag();
                // A null title leaves whatever text the view already shows.
                if (items.get(position).title != null) {
                    titleViewHolder.title.setText(items.get(position).title);
                }
                break;
            case TYPE_DEPARTMENT:
                DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) convertView.getTag();
                BranchVo branchVo = items.get(position).branchVo;
                departmentViewHolder.name.setText(branchVo.name);
                // Appending the count to a string turns it into text, so setText is never handed
                // an int that it would read as a resource id.
                departmentViewHolder.userCount.setText(branchVo.userCounts + "");

                break;
            case TYPE_USER:
                UserViewHolder userViewHolder = (UserViewHolder) convertView.getTag();
                UserVo userVo = items.get(position).userVo;

                // The uid is turned into a string for the admin check against the user's org. Both
                // branches set the visibility because a recycled view may still show the previous
                // row's badge.
                if (AccountManager.getInstance().isOrgAdmin(userVo.orgId, String.valueOf(userVo.uid))) {
                    userViewHolder.adminTag.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.adminTag.setVisibility(View.GONE);
                }
                userViewHolder.name.setText(userVo.name);
                userViewHolder.title.setText(userVo.title);
                // The avatar is drawn from the org id, the display name and the uid as a string.
                userViewHolder.avatar.showOrgAvatar(userVo.orgId, userVo.name, String.valueOf(userVo.uid));
                break;
        }

        return convertView;
    }

    /**
     * Notifying makes the list view query getCount and getView again for the new list. The list
     * may be null.
     */
    public void setItems(List<OrgViewItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Each holder looks up its child views once, when its view is inflated, and is kept as that
     * view's tag.
     */
    class TitleViewHolder {
        TextView title;

        TitleViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    class DepartmentViewHolder {
        TextView name;
        TextView userCount;

        DepartmentViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            userCount = (TextView) view.findViewById(R.id.tv_user_count);
        }
    }

    class UserViewHolder {
        TextView name;
        TextView title;
        View adminTag;
        AvatarImageView avatar;

        UserViewHolder(View view) {
            // The user's name goes into tv_title and the job title into tv_sub_title.
            name = (TextView) view.findViewById(R.id.tv_title);
            title = (TextView) view.findViewById(R.id.tv_sub_title);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
            // The text size is set once, when the holder is created, and stays in effect for every
            // reuse of the view.
            avatar.setTextSize(10);

            adminTag = view.findViewById(R.id.tv_title_admin);
        }
    }
}
