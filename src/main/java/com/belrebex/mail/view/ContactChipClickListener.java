/*
 * Handles taps on one recipient chip as a two-step toggle. The first tap clears other selections
 * through refreshChips, marks this chip with tag_del, paints it white on the delete background and
 * focuses the address input with its cursor hidden and the keyboard up. A tap on an already marked
 * chip opens the person detail screen if its address is valid, then unmarks the chip and restores
 * its state color.
 */
package com.belrebex.mail.view;

import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.uban.R;

class ContactChipClickListener implements View.OnClickListener {
	final TextView chipView;
	final ItemWriteMailContacts contacts;

	ContactChipClickListener(ItemWriteMailContacts itemWriteMailContacts, final TextView chipView) {
		this.contacts = itemWriteMailContacts;
		this.chipView = chipView;
	}

	@Override
	public void onClick(final View v) {
		if (chipView.getTag(R.id.tag_del) != null) {
			int count = 0;
			// Stops one short of the child count because the last child is the address input, not
			// a chip; count stays 0 if no marked chip is found.
			for (int i = 0, size = contacts.recipientsLayout.getChildCount(); i < size - 1; ++i) {
				final TextView current = (TextView) contacts.recipientsLayout.getChildAt(i);

				if (current.getTag(R.id.tag_del) != null) {
					count = i;
					break;
				}
			}
			final String address = contacts.addresses.get(count).getAddress();
			if (contacts.getAddressType(address) == ItemWriteMailContacts.TYPE_VALID) {
				String text = chipView.getText().toString();
				// Drops the trailing '、' that createChip appends, so only the shown name or
				// address is passed on.
				text=text.substring(0,text.length()-1);
				PersonDetailActivity.startByMail(contacts.context,contacts.addresses.get(count).getAddress(),text);
			}
			chipView.setTag(R.id.tag_del, null);
			chipView.setBackgroundColor(contacts.context.getResources().getColor(R.color.transparent));
			// The plain tag holds the chip's address type, set in createChip, which picks its
			// normal color.
			chipView.setTextColor(contacts.getStateColor((int) chipView.getTag()));
			contacts.addressInput.setCursorVisible(true);
		} else {
			contacts.refreshChips();
			chipView.setTag(R.id.tag_del, new Object());
			chipView.setBackgroundResource(com.belrebex.uban.R.drawable.mail_del_item_background);
			chipView.setTextColor(0xffffffff);
			contacts.addressInput.setVisibility(View.VISIBLE);
			contacts.addressInput.setFocusable(true);
			contacts.addressInput.setFocusableInTouchMode(true);
			contacts.addressInput.requestFocus();
			AppHelper.showKeyboard(contacts.context, contacts.addressInput);
			contacts.addressInput.setCursorVisible(false);
		}
	}
}
