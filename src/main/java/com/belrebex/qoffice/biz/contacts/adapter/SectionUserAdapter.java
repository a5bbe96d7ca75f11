/*
 * Fills a phone_list_item row for each user, adding a letter section header wherever the
 * LetterIndex says a section starts. The subtitle shows the email or the mobile number, chosen
 * through AppHelper.isEmailType. The avatar uses the name with the localized from_org marker
 * removed. AppHelper sets the checkbox from the selected and disabled lists and fills the row.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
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

public class SectionUserAdapter extends CommonAdapter<UserVo> {

    private LetterIndex letterIndexer;
    /**
     * Despite its name, this is an int display type. It is passed to AppHelper both to pick the
     * subtitle and to bind the row.
     */
    private int showEmail;
    private List<UserVo> selectedUsers;
    private List<UserVo> disabledUsers;
    private int selectMode;

    public SectionUserAdapter(Context context, List<UserVo> list, List<UserVo> selectedUsers,
                              List<UserVo> disabledUsers, int selectMode, int showEmail, LetterIndex letterIndexer) {
        super(context, list);
        this.selectedUsers = selectedUsers;
        this.disabledUsers = disabledUsers;
        this.letterIndexer = letterIndexer;
        this.selectMode = selectMode;
        this.showEmail = showEmail;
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

        // A non-negative index shows that section's title above this row. A negative index hides
        // the header, which also resets a recycled view.
        int sectionPosition = letterIndexer.getSectionIndex(position);
        if (sectionPosition >= 0) {
            sectionLayout.setVisibility(View.VISIBLE);
            tv.setText(letterIndexer.getSectionTitle(sectionPosition));
        } else {
            sectionLayout.setVisibility(View.GONE);
        }

        avatar.setTextSize(10);
        // There is no fallback: if the chosen field is empty, the subtitle is empty.
        if (AppHelper.isEmailType(showEmail)) {
            subTitle.setText(userVo.email);
        } else {
            subTitle.setText(userVo.mobile);
        }
        // userVo.name must not be null here. When it contains the from_org string, every
        // occurrence is removed for the avatar only, so "Ann" followed by the marker draws as
        // "Ann". The name stored on userVo is left unchanged.
        if (userVo.name.contains(context.getString(R.string.from_org))) {
            avatar.setAvatar(userVo.name.replace(context.getString(R.string.from_org), ""), null);
        } else {
            avatar.setAvatar(userVo.name, null);
        }

        // items.get(position) is the same object as userVo above.
        AppHelper.bindUserCheckBox(checkBox, items.get(position), selectedUsers, disabledUsers, selectMode, showEmail);
        AppHelper.bindUserItem(checkBox, avatar, title, items.get(position), showEmail);

        return convertView;
    }
}
