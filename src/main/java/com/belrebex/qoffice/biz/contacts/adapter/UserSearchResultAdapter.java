/*
 * Binds user search results to a list of title rows and user rows. The caller supplies the results
 * and selection through the constructor or setData. getView inflates a view and holder for a type
 * only when none is recycled, then binds text, check state and avatar. Check marks and dimming
 * come from membership in the selected and disabled lists at bind time, so later changes to those
 * lists show only after notifyDataSetChanged.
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

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

/**
 * Search result list with two row kinds: type 0 is a group title and type 1 is a selectable user.
 * Every ContactSearchResult.type must be 0 or 1.
 */
public class UserSearchResultAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ContactSearchResult> searchResults;
    private List<UserVo> selectedUsers;
    private List<UserVo> disabledUsers;
    /**
     * selectMode is fixed at construction because there is no setter, and getView treats only the
     * value 1 specially.
     */
    private int           selectMode;

    /**
     * searchResults may be null, which shows an empty list. The lists are kept by reference, not
     * copied.
     */
    public UserSearchResultAdapter(Context context, List<ContactSearchResult> searchResults, List<UserVo> selectedUsers,
                                List<UserVo> disabledUsers, int selectMode) {
        this.inflater = LayoutInflater.from(context);
        this.selectedUsers = selectedUsers;
        this.searchResults = searchResults;
        this.disabledUsers = disabledUsers;
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return searchResults == null ? 0 : searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemViewType, this returns null instead of throwing when no list is set.
        return searchResults == null ? null : searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across setData calls.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes searchResults is non-null. ListView only calls this for positions below
        // getCount(), which is 0 when the list is null.
        return searchResults.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct type values (0 and 1). A larger type would break
        // recycling.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is read once so inflation and binding take the same branch, and a recycled view
        // always carries the holder for this type.
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.title_item, null);
                    SearchTitleHolder titleHolder = new SearchTitleHolder(convertView);
                    convertView.setTag(titleHolder);
                    break;
                case 1:
                    // Passing the parent with attachToRoot false keeps the root layout params of
                    // person_select_item. Title rows inflate without a parent instead.
                    convertView = inflater.inflate(R.layout.person_select_item, parent, false);
                    // Views are found once here and kept in the tag, so binding never calls
                    // findViewById.
                    SearchUserHolder searchUserHolder = new SearchUserHolder();
                    searchUserHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    searchUserHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    searchUserHolder.avatar = (AvatarImageView) convertView.findViewById(R.id.img_avatar);
                    searchUserHolder.avatar.setTextSize(10);
                    searchUserHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                    convertView.setTag(searchUserHolder);
                    break;
            }
        }

        switch (type) {
            case 0:
                SearchTitleHolder titleHolder = (SearchTitleHolder) convertView.getTag();
                // Title text comes straight from the result's title field.
                titleHolder.title.setText(searchResults.get(position).title);
                break;
            case 1:
                SearchUserHolder userHolder = (SearchUserHolder) convertView.getTag();
                // user must be set on type 1 results.
                UserVo userVo = searchResults.get(position).user;

                // The name is always set, so only the title line needs clearing when it is empty.
                userHolder.name.setText(userVo.name);
                if (!TextUtils.isEmpty(userVo.title)) {
                    userHolder.title.setText(userVo.title);
                } else {
                    // Explicitly cleared so a recycled row does not show the previous user's
                    // title.
                    userHolder.title.setText("");
                }

                // single selection mode hides the check box
                if (selectMode == 1) {
                    // The check box is hidden, but its checked state is left as it was.
                    userHolder.checkBox.setVisibility(View.GONE);
                } else {
                    // Membership uses UserVo.equals. selectedUsers must be non-null whenever
                    // selectMode is not 1.
                    userHolder.checkBox.setChecked(selectedUsers.contains(userVo));
                    if(disabledUsers != null && disabledUsers.contains(userVo)){
                        // Disabled users are only dimmed, not made unclickable. disabledUsers may
                        // be null.
                        userHolder.checkBox.setAlpha(.5f);
                    } else {
                        userHolder.checkBox.setAlpha(1f);
                    }
                }
                userHolder.avatar.setAvatar(userVo.name, String.valueOf(userVo.uid));
                break;
        }

        return convertView;
    }

    /**
     * The disabled list and select mode are kept. Only the results and the selection are swapped.
     */
    public void setData(List<ContactSearchResult> searchResults, List<UserVo> selectedUsers) {
        // Both new lists are kept by reference. notifyDataSetChanged rebinds the visible rows so
        // check marks follow the new selection.
        this.searchResults = searchResults;
        this.selectedUsers = selectedUsers;
        notifyDataSetChanged();
    }

    class SearchTitleHolder {
        TextView title;

        SearchTitleHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Its fields are filled directly in getView, so it has no constructor.
     */
    static class SearchUserHolder {
        TextView name;
        TextView title;
        AvatarImageView avatar;
        CheckBox checkBox;
    }
}
