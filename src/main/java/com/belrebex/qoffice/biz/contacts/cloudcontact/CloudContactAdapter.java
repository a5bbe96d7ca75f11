/*
 * Renders cloud contacts as list rows for the address book screen, building on BaseContactsAdapter
 * for item access. A row shows a section header on the first contact of a section, the name
 * highlighted against the current search key, the first phone number and an avatar, plus a
 * checkbox in selection mode. The selection list is held by reference from the caller, so changes
 * made to it show on the next redraw.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class CloudContactAdapter extends BaseContactsAdapter<CloudContactVo> {
    /**
     * When true, rows show a checkbox whose state mirrors membership in selectedContacts.
     */
    private boolean selectionMode;
    /**
     * Section headers are on by default; turning them off hides every header whatever the item
     * flags say.
     */
    private boolean sectionEnabled = true;
    /**
     * Empty by default, so titles are drawn with no highlight until a search sets a key.
     */
    private String searchKey = "";

    public CloudContactAdapter(Context mainContext, List<CloudContactVo> contactsLists) {
        super(mainContext, contactsLists);
    }

    public CloudContactAdapter(Context mainContext) {
        super(mainContext);
    }

    /**
     * Held by reference, not copied; it must be set before selection mode is turned on, since
     * getView calls contains on it.
     */
    List<CloudContactVo> selectedContacts;

    public void setSelectedContacts(List<CloudContactVo> selectedContacts) {
        this.selectedContacts = selectedContacts;
    }

    public List<CloudContactVo> getSelectedContacts() {
        return selectedContacts;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    protected void bindItem(ContactItem item, View convertView, int position) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        CloudContactVo pVo = getContactAt(position);
        // A fresh row is inflated and its child views cached in a ViewHolder stored as the tag; a
        // recycled row reuses the cached views found through that tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(themeContext).inflate(
                    R.layout.phone_list_item, null);
            convertView.setBackgroundResource(R.drawable.white_item_click);
            vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            vh.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            vh.avatarView = (AvatarImageView) convertView.findViewById(R.id.img_avatar);
            vh.avatarView.setTextSize(10.0F);
            vh.sectionLayout = convertView
                    .findViewById(R.id.section_layout);
            vh.sectionTitleView = (TextView) convertView
                    .findViewById(R.id.contacts_list_item_section_tv);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in every branch because a recycled row may still show a header left
        // from its previous item.
        if (sectionEnabled) {
            if (pVo.getIsFirstItem()) {
                vh.sectionLayout.setVisibility(View.VISIBLE);
                vh.sectionTitleView.setText(pVo.getSectionIndex());
            } else {
                vh.sectionLayout.setVisibility(View.GONE);
            }
        } else {
            vh.sectionLayout.setVisibility(View.GONE);
        }

        AppHelper.highlightText(vh.titleView, "" + pVo.name, searchKey);
        // Only the first number is shown, and the subtitle is set only when the number list has at
        // least one entry.
        if(pVo.number != null && pVo.number.size() > 0){
            vh.subTitleView.setText("" + pVo.number.get(0));
        }
        vh.avatarView.setAvatar(pVo.name, null);

        // Hiding the checkbox outside selection mode keeps a recycled row from showing a check
        // from another item.
        if (selectionMode) {
            vh.checkBox.setVisibility(View.VISIBLE);
            vh.checkBox.setChecked(selectedContacts.contains(pVo));
        } else {
            vh.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSectionEnabled(boolean sectionEnabled) {
        this.sectionEnabled = sectionEnabled;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    static class ViewHolder {
        TextView titleView;
        TextView subTitleView;
        AvatarImageView avatarView;
        View sectionLayout;
        TextView sectionTitleView;
        CheckBox checkBox;
    }


}
