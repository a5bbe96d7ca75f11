/*
 * Flattens a list of viewable parts into one plain text by walking it recursively. Text parts are
 * added as they are and HTML parts after their markup is stripped. An alternative contributes its
 * text list, or its HTML list when the text list is empty. Parts that yield no text are skipped,
 * parts are joined by newlines, and the result is trimmed.
 */
package com.belrebex.mail.store;

import android.content.Context;
import android.text.Html;

import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.Viewable;

import java.util.List;

/**
 * The plain text of a message's viewable parts, one after another: HTML parts as their text, and
 * of alternatives the plain text when there is one.
 */
class MessageTextBuilder {

    static String buildText(Context context, List<Viewable> viewables) throws MessagingException {
        StringBuilder text = new StringBuilder();
        append(text, viewables);
        // trim drops leading and trailing whitespace, including any left by stripped HTML.
        return text.toString().trim();
    }

    private static void append(StringBuilder text, List<Viewable> viewables) throws MessagingException {
        for (Viewable viewable : viewables) {
            if (viewable instanceof Viewable.Text) {
                // getTextFromPart can return null, and appendPart then skips the part.
                appendPart(text, MessageExtractor.getTextFromPart(((Viewable.Text) viewable).getPart()));
            } else if (viewable instanceof Viewable.Html) {
                String html = MessageExtractor.getTextFromPart(((Viewable.Html) viewable).getPart());
                // fromHtml drops the markup, so "<b>Hi</b>" adds "Hi".
                appendPart(text, html == null ? null : Html.fromHtml(html).toString());
            } else if (viewable instanceof Viewable.Alternative) {
                Viewable.Alternative alternative = (Viewable.Alternative) viewable;
                // Recursion here lets nested alternatives flatten the same way as the top-level
                // list.
                append(text, alternative.getText().isEmpty() ? alternative.getHtml() : alternative.getText());
            }
        }
    }

    private static void appendPart(StringBuilder text, String part) {
        if (part != null) {
            // A separator goes only between parts, so parts "A" and "B" give "A\nB" with no
            // leading newline.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }
}
