/*
 * Binds Contacts rows for the address book list: section header, name, number, avatar and, when
 * picking, a check box. getView reuses row views through a ContactViewHolder stored as the view's
 * tag. When a contact carries a search match, the matched part of its name or number is coloured
 * and the section header is hidden. Checked state is read from a list the activity shares by
 * reference, so that list has to be set before check boxes are turned on.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseContactsAdapter<Contacts> {

	private boolean showCheckBox;
	/**
	 * The activity's live selection list. contains() uses Contacts.equals, so a row is ticked when
	 * any picked contact has the same number.
	 */
	private List<Contacts> checkedContacts;
	private Context context;

	public void setShowCheckBox(boolean showCheckBox) {
		this.showCheckBox = showCheckBox;
	}

	public void setCheckedContacts(List<Contacts> checkedContacts) {
		this.checkedContacts = checkedContacts;
	}

	private List<String> collectNumbers(List<Contacts> checkedContacts2) {
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < checkedContacts2.size(); i++) {
			r.add(checkedContacts2.get(i).getNumber());
		}
		return r;
	}

	private ContactSelectListener listener;

	public interface ContactSelectListener {
		void onContactSelected(Contacts contact);
	}

	public void setListener(ContactSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Caches a row's child views so that findViewById runs only when the row is first inflated.
	 */
	static class ContactViewHolder {
        TextView titleView;
        TextView subTitleView;
        AvatarImageView avatarView;
        View sectionLayout;
        TextView sectionView;
		CheckBox checkBox;
	}

	private boolean showSubTitle = true;

	public void setShowSubTitle(boolean showSubTitle) {
		this.showSubTitle = showSubTitle;
	}

	public ContactsAdapter(Context context) {
		super(context);
	}

	public ContactsAdapter(Context context, List<Contacts> list) {
		super(context, list);
		this.context = context;
	}


	/**
	 * Binding happens in the overriding getView, so this base hook and bindItem are left empty.
	 */
	@Override
	protected void bindSectionHeader(ContactItem contact, View view, int position) {
	}

	@Override
	protected void bindItem(ContactItem contact, View view, int position) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Contacts contact = getContactAt(position);
		ContactViewHolder vh;

		if (convertView == null) {
			vh = new ContactViewHolder();
			// Inflated without a parent, using the base class's themeContext.
			convertView = LayoutInflater.from(themeContext).inflate(R.layout.phone_list_item, null);

            vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            vh.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            vh.avatarView = (AvatarImageView) convertView.findViewById(R.id.img_avatar);
            vh.avatarView.setTextSize(10);
            vh.sectionLayout = convertView.findViewById(R.id.section_layout);
            vh.sectionView = (TextView) convertView.findViewById(R.id.contacts_list_item_section_tv);
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);

			convertView.setTag(vh);
		} else {
			vh = (ContactViewHolder) convertView.getTag();
		}

		// Bind view with data content

		if (contact.getMatchType()!=Contacts.MatchType.NULL){
            // Search results never show headers. Otherwise a header shows only on the first row of
            // a section, with the text set by AddressBookActivity.buildSectionIndexes.
            vh.sectionLayout.setVisibility(View.GONE);
        }else if (contact.getIsFirstItem()) {
            vh.sectionLayout.setVisibility(View.VISIBLE);
            vh.sectionView.setText(contact.getSectionIndex());
        } else {
            vh.sectionLayout.setVisibility(View.GONE);
        }

        if (showSubTitle) {
            vh.subTitleView.setVisibility(View.VISIBLE);
        } else {
            vh.subTitleView.setVisibility(View.GONE);
        }
		// A Name match highlights the title and a Number match highlights the subtitle. The avatar
		// is built from the name in every case.
		switch (contact.getMatchType()) {
		case Name:
            highlightMatch(vh.titleView, contact.getName(), contact.getMatchedText()
                    .toString());
            vh.subTitleView.setText(contact.getNumber());
			vh.avatarView.setAvatar(contact.getName(), null);
			break;
		case Number:
            vh.titleView.setText(contact.getName());
            highlightMatch(vh.subTitleView, contact.getNumber(), contact
                    .getMatchedText().toString());
			vh.avatarView.setAvatar(contact.getName(), null);
			break;
		default:
            vh.titleView.setText(contact.getName());
            vh.subTitleView.setText(contact.getNumber());
			vh.avatarView.setAvatar(contact.getName(), null);
			break;
		}

		if(showCheckBox){
			vh.checkBox.setVisibility(View.VISIBLE);
			// checkedContacts must be non-null here; the activity sets it before attaching the
			// adapter.
			vh.checkBox.setChecked(checkedContacts.contains(contact));
		}
		return convertView;
	}

	/**
	 * 对匹配文本按照指定颜色进行高亮处理
	 */
	private void highlightMatch(TextView tv, String text, String match) {
		// Colours only the first occurrence of match. For example, text "13812348123" with match
		// "8123" gives index 2 and spans characters 2 to 6. An empty match gives a zero-length
		// span, so no text is coloured.
		int index = text.indexOf(match);
		if (index < 0) {
			tv.setText(text);
		} else {
			int length = match.length();
			int textColor = themeContext.getResources().getColor(R.color.highlighted_text_material_dark);


			SpannableString spanStr = new SpannableString(text);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);

			spanStr.setSpan(colorSpan, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(spanStr);
		}
	}
}
