/*
 * Fills a phone_list_item row for each user. A row has an optional letter section header, a
 * subtitle, an avatar and a checkbox. The LetterIndex maps list positions to sections, so it must
 * describe the same list, in the same order, that the adapter holds. AppHelper receives the
 * selected and disabled lists together with selectMode and displayType. It sets the checkbox from
 * them and fills the rest of the row.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.letter.LetterIndex;
import com.belrebex.uban.R;

import java.util.List;

public class LetterUserAdapter extends CommonAdapter<UserVo> {

    /**
     * Indexes positions of the list held by the adapter; if that list is replaced or reordered,
     * the indexer must be rebuilt to match.
     */
    private LetterIndex letterIndexer;
    private int displayType;
    private List<UserVo> selectedUsers;
    private List<UserVo> disabledUsers;
    private int           selectMode;

    public LetterUserAdapter(Context context, List<UserVo> list, List<UserVo> selectedUsers,
                             List<UserVo> disabledUsers, int selectMode, int displayType, LetterIndex letterIndexer) {
        super(context, list);
        this.selectedUsers = selectedUsers;
        this.disabledUsers = disabledUsers;
        this.selectMode = selectMode;
        this.displayType = displayType;
        this.letterIndexer = letterIndexer;
    }

    @Override
    public int getCount() {
        // Reads the inherited list directly, so the list passed to the constructor must not be
        // null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_list_item, null);
        }

        UserVo userVo = items.get(position);
        TextView title = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView subTitle = (TextView) ViewHolder.get(convertView, R.id.tv_sub_title);
        AvatarImageView avatar = (AvatarImageView) ViewHolder.get(convertView, R.id.img_avatar);
        CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.check_box);
        View sectionLayout = ViewHolder.get(convertView, R.id.section_layout);
        TextView tv = (TextView) ViewHolder.get(convertView, R.id.contacts_list_item_section_tv);

        // A non-negative index means this row starts a section. For example, index 2 puts the
        // third section's title above the row. A negative index hides the header. Both branches
        // are needed because recycled views keep their old visibility.
        int sectionPosition = letterIndexer.getSectionIndex(position);
        if (sectionPosition >= 0) {
            sectionLayout.setVisibility(View.VISIBLE);
            tv.setText(letterIndexer.getSectionTitle(sectionPosition));
        } else {
            sectionLayout.setVisibility(View.GONE);
        }

        // The subtitle prefers the org name. When that is null or empty, it uses the email if
        // displayType is 13 and the mobile number otherwise.
        String userDes = userVo.orgName;
        if (TextUtils.isEmpty(userDes)) {
            if (displayType == 13) {
                userDes = userVo.email;
            } else {
                userDes = userVo.mobile;
            }
        }
        subTitle.setText(userDes);
        avatar.setTextSize(10);
        // The avatar is built from the name and the remark.
        avatar.setRemarkAvatar(userVo.name, userVo.remark);

        // The checkbox state comes from the selected and disabled lists under selectMode. The
        // title, avatar and checkbox are then bound for the same displayType.
        AppHelper.bindUserCheckBox(checkBox, userVo, selectedUsers, disabledUsers, selectMode, displayType);
        AppHelper.bindUserItem(checkBox, avatar, title, userVo, displayType);

        return convertView;
    }
}
