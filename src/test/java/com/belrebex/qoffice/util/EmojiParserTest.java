/*
 * Runs EmojiParser with the Robolectric application. parse puts ImageSpans over the bracketed
 * names it knows and leaves the characters unchanged; appendSmile inserts a name at an EditText's
 * cursor.
 */
package com.belrebex.qoffice.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Smile names in message text are shown as their images; other bracketed text stays text. */
@RunWith(RobolectricTestRunner.class)
public class EmojiParserTest {

    @Test
    public void knownSmileNamesBecomeImages() {
        Application app = RuntimeEnvironment.getApplication();
        Spannable text = EmojiParser.parse(app, "hi[微笑]and[nope][玫瑰]");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // Only "[微笑]" and "[玫瑰]" get spans; "[nope]" stays plain text.
        assertEquals(2, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        // "[微笑]" is four characters starting after "hi", so its span covers 2 to 6.
        assertEquals(6, text.getSpanEnd(spans[0]));
        assertEquals("hi[微笑]and[nope][玫瑰]", text.toString());
        // A null text gives an empty Spannable.
        assertEquals(0, EmojiParser.parse(app, null).length());
    }

    @Test
    public void appendedSmileGoesAtTheCursor() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setText("ab");
        input.setSelection(1);
        EmojiParser.appendSmile("[微笑]", input);
        assertEquals("a[微笑]b", input.getText().toString());
        // The cursor moves from 1 to the end of the four inserted characters: 1 + 4 = 5.
        assertEquals(5, input.getSelectionStart());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
    }
}
