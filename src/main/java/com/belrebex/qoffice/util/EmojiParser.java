package com.belrebex.qoffice.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.belrebex.uban.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The smiles of the chat: in text a smile is its name in brackets, such as "[微笑]", and on screen
 * its image. Also the image sets of the big smiles, in the order of their name arrays.
 */
public class EmojiParser {

	private static final String[] SMILE_NAMES = {
			"[微笑]", "[大笑]", "[开心]", "[害羞]", "[得意]", "[流泪]", "[生气]", "[惊讶]",
			"[疑问]", "[晕]", "[再见]", "[点赞]", "[鼓掌]", "[握手]", "[爱心]", "[玫瑰]"};

	public static final int[] smileIds = {
			R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
			R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08,
			R.drawable.emoji_09, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12,
			R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16};

	public static final int[] bigSmile1Ids = {
			R.drawable.big_smile_1_1, R.drawable.big_smile_1_2, R.drawable.big_smile_1_3, R.drawable.big_smile_1_4,
			R.drawable.big_smile_1_5, R.drawable.big_smile_1_6, R.drawable.big_smile_1_7, R.drawable.big_smile_1_8};
	public static final int[] bigSmile2Ids = {
			R.drawable.big_smile_2_1, R.drawable.big_smile_2_2, R.drawable.big_smile_2_3, R.drawable.big_smile_2_4,
			R.drawable.big_smile_2_5, R.drawable.big_smile_2_6, R.drawable.big_smile_2_7, R.drawable.big_smile_2_8};
	public static final int[] bigSmile3Ids = {
			R.drawable.big_smile_3_1, R.drawable.big_smile_3_2, R.drawable.big_smile_3_3, R.drawable.big_smile_3_4,
			R.drawable.big_smile_3_5, R.drawable.big_smile_3_6, R.drawable.big_smile_3_7, R.drawable.big_smile_3_8};
	public static final int[] bigSmile4Ids = {
			R.drawable.big_smile_4_1, R.drawable.big_smile_4_2, R.drawable.big_smile_4_3, R.drawable.big_smile_4_4,
			R.drawable.big_smile_4_5, R.drawable.big_smile_4_6, R.drawable.big_smile_4_7, R.drawable.big_smile_4_8};

	/** Image of a smile to its name. */
	public static final Map<Integer, String> smileNameMap = new HashMap<>();
	private static final Map<String, Integer> smileIdMap = new HashMap<>();

	static {
		for (int i = 0; i < SMILE_NAMES.length; i++) {
			smileNameMap.put(smileIds[i], SMILE_NAMES[i]);
			smileIdMap.put(SMILE_NAMES[i], smileIds[i]);
		}
	}

	private static final Pattern SMILE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");
	private static final int DEFAULT_SIZE_DP = 20;

	/**
	 * The text with each known smile name shown as its image, 20dp square; names that are not
	 * smiles stay text. Null gives an empty text.
	 */
	public static Spannable parse(Context context, String text) {
		return parse(context, text, (int) (DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density));
	}

	/**
	 * As parse(context, text), with the images size pixels square.
	 */
	public static Spannable parse(Context context, String text, int size) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Matcher matcher = SMILE.matcher(spannable);
		while (matcher.find()) {
			Integer id = smileIdMap.get(matcher.group());
			if (id != null) {
				Drawable drawable = context.getResources().getDrawable(id);
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	public static Spannable toSpannable(Context context, String text) {
		return parse(context, text);
	}

	public static Spannable buildSpannable(Context context, CharSequence text) {
		return parse(context, text == null ? null : text.toString());
	}

	/**
	 * Puts the smile's name in place of the field's selection and shows it as its image, with the
	 * cursor after it.
	 */
	public static void appendSmile(String smile, EditText editText) {
		if (smile == null) {
			return;
		}
		int start = Math.max(0, editText.getSelectionStart());
		int end = Math.max(start, editText.getSelectionEnd());
		Editable editable = editText.getText();
		editable.replace(start, end, smile);
		editText.setText(parse(editText.getContext(), editable.toString(),
				(int) (editText.getTextSize() * 1.2f)));
		editText.setSelection(start + smile.length());
	}
}
