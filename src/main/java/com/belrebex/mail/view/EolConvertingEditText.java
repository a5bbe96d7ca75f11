package com.belrebex.mail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText 转换
 */

public class EolConvertingEditText extends EditText {
    public EolConvertingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns two leading line breaks followed by the contents of this TextView
     * with \n line endings translated into \r\n line endings.
     * @return Characters formatted for use in an email
     */
    public String getCharacters() {
        // Example: "a\nb" becomes "\n\na\r\nb".
        return "\n\n" + getText().toString().replace("\n", "\r\n");
    }

    public void setCharacters(CharSequence text) {
        // This reverses the line-ending conversion only. The two leading breaks added by
        // getCharacters are not removed.
        setText(text.toString().replace("\r\n", "\n"));
    }
}
