package com.belrebex.qoffice.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field that takes no emoji: typed or pasted emoji characters are dropped, the rest is kept.
 */
public class NoneEmojiEditText extends EditText {

	public NoneEmojiEditText(Context context) {
		super(context);
		init();
	}

	public NoneEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoneEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		InputFilter[] filters = getFilters();
		InputFilter[] all = new InputFilter[filters.length + 1];
		System.arraycopy(filters, 0, all, 0, filters.length);
		all[filters.length] = new EmojiFilter();
		setFilters(all);
	}

	/**
	 * Characters outside the basic multilingual plane, and the symbol blocks of the plane that
	 * emoji use, are emoji here.
	 */
	static boolean isEmoji(int codePoint) {
		return codePoint > 0xFFFF
				|| (codePoint >= 0x2600 && codePoint <= 0x27BF)
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
				|| codePoint == 0xFE0F || codePoint == 0x200D;
	}

	static class EmojiFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder kept = null;
			int i = start;
			while (i < end) {
				int codePoint = Character.codePointAt(source, i);
				int length = Character.charCount(codePoint);
				if (isEmoji(codePoint)) {
					if (kept == null) {
						kept = new StringBuilder(source.subSequence(start, i));
					}
				} else if (kept != null) {
					kept.append(source, i, i + length);
				}
				i += length;
			}
			return kept;
		}
	}
}
