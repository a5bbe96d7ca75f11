/*
 * Sets the phone input type and attaches a grouping watcher. After every edit, the watcher
 * rewrites the text into the spaced form that group builds and keeps the cursor after the same
 * number of digits. The formatting flag stops the watcher from reacting to its own replace.
 * Watchers added through setTextWatcher are attached after it.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Phone number field that shows the digits in groups of 3, 4 and 4 ("138 1234 5678") and gives
 * them back without the spaces. A clear view, if set, empties it.
 */
public class PhoneEditText extends EditText {

	private static final int MAX_DIGITS = 11;

	private boolean formatting;

	public PhoneEditText(Context context) {
		super(context);
		init();
	}

	public PhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setInputType(InputType.TYPE_CLASS_PHONE);
		addTextChangedListener(new GroupingWatcher());
	}

	/**
	 * The digits typed, without the grouping spaces.
	 */
	public String getPhoneNumber() {
		return getText().toString().replace(" ", "");
	}

	/**
	 * Told of each change, after the grouping.
	 */
	public void setTextWatcher(TextWatcher watcher) {
		addTextChangedListener(watcher);
	}

	public void setClearView(View clearView) {
		clearView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setText("");
			}
		});
	}

	/**
	 * The digits of text grouped 3, 4, 4, at most eleven of them.
	 */
	static String group(CharSequence text) {
		StringBuilder digits = new StringBuilder();
		// Non-digits are dropped and digits past the eleventh are ignored, so pasting "+86
		// 138-1234-5678" keeps "86138123456".
		for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
			char c = text.charAt(i);
			if (Character.isDigit(c)) {
				digits.append(c);
			}
		}
		// The later space goes in first so the insert at index 3 does not shift it. "13812345678"
		// becomes "1381234 5678", then "138 1234 5678". Four to seven digits get only the first
		// space.
		if (digits.length() > 7) {
			digits.insert(7, ' ');
		}
		if (digits.length() > 3) {
			digits.insert(3, ' ');
		}
		return digits.toString();
	}

	private class GroupingWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (formatting) {
				return;
			}
			String grouped = group(s);
			// Text already in grouped form is left alone, cursor included.
			if (grouped.equals(s.toString())) {
				return;
			}
			int cursor = Selection.getSelectionEnd(s);
			int digitsBeforeCursor = 0;
			for (int i = 0; i < cursor && i < s.length(); i++) {
				if (Character.isDigit(s.charAt(i))) {
					digitsBeforeCursor++;
				}
			}
			formatting = true;
			s.replace(0, s.length(), grouped);
			formatting = false;
			int position = 0;
			// Puts the cursor after the same count of digits in the new text. Typing 4 after "138"
			// gives "1384" with the cursor at 4, so 4 digits come before it; in "138 4" the loop
			// stops at 5, after the 4.
			for (int seen = 0; position < grouped.length() && seen < digitsBeforeCursor; position++) {
				if (grouped.charAt(position) != ' ') {
					seen++;
				}
			}
			Selection.setSelection(s, position);
		}
	}
}
