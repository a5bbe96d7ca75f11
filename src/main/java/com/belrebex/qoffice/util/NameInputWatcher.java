/*
 * Attached to one input, it checks the length after each change. Past 20 characters it shows a
 * toast and deletes the excess, counting back from the cursor.
 */
package com.belrebex.qoffice.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.uban.R;

/**
 * Limits a name input to 20 characters: a character typed past that is taken out again, with a
 * toast.
 */
public class NameInputWatcher implements TextWatcher {

	private static final int MAX_LENGTH = 20;

	private final Context context;
	private final EditText input;

	public NameInputWatcher(Context context, EditText input) {
		this.context = context;
		this.input = input;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_LENGTH) {
			ToastUtils.showToast(context, context.getString(R.string.max_input_length_20));
			int end = input.getSelectionEnd();
			// The excess is taken from just before the cursor, where it was typed. With 23
			// characters and the cursor at 15, characters 12 to 15 are deleted. Math.max keeps
			// start at 0 when the cursor is nearer the start than the excess is long.
			int start = Math.max(0, end - (s.length() - MAX_LENGTH));
			s.delete(start, end);
		}
	}
}
