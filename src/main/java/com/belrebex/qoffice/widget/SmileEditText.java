/*
 * EditText that inserts emoji strings at the cursor and shows its text through EmojiParser spans.
 * It also asks its parent not to intercept touches from ACTION_DOWN until ACTION_UP, so the field
 * keeps the gesture for itself.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.belrebex.qoffice.util.EmojiParser;

public class SmileEditText extends EditText{
	
	public SmileEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void insertSmile(String smile) {
		if (TextUtils.isEmpty(smile)) {
			return;
		}
		
		String text = getText().toString();
		// The insert is refused if the result would pass 1024 characters, e.g. 1020 existing plus
		// a 6-character emoji.
		if (text.length() + smile.length() > 1024) {
			return;
		}
		
		int selection = getSelectionStart();
		int selectionEnd = getSelectionEnd();
		int selectionOffset = smile.length();
		// The emoji replaces the current selection; when start equals end this is a plain insert
		// at the cursor.
		String newString = text.substring(0, selection) + smile + text.substring(selectionEnd);
		// The whole text is parsed again; if the parser returns null, the plain string is set
		// instead.
		Spannable span = EmojiParser.buildSpannable(getContext(), newString);
		if (span != null) {
			setText(span);
		} else {
			setText(newString);
		}
		// The cursor goes right after the inserted emoji: a selection start of 5 and a 4-character
		// emoji put it at 9.
		int end = selection + selectionOffset;
		setSelection(end);
	}
	
	public void setSmileText(CharSequence text) {
		// Empty or null text is ignored, so this method cannot clear the field.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		
		Spannable span = EmojiParser.buildSpannable(getContext(), text);
		setText(span);
	}
	
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// Parent views may intercept again only once the finger is lifted.
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		
        return super.onTouchEvent( event );  
    }  
  
}
