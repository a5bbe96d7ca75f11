// Stand-in for the K-9 mail library's viewable: a piece of a message's text to show, plain, HTML or both as alternatives.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Part;

import java.util.List;

public interface Viewable {

    /** A text/plain part. */
    class Text implements Viewable {
        private final Part part;

        public Text(Part part) {
            this.part = part;
        }

        public Part getPart() {
            return part;
        }
    }

    /** A text/html part. */
    class Html implements Viewable {
        private final Part part;

        public Html(Part part) {
            this.part = part;
        }

        public Part getPart() {
            return part;
        }
    }

    /** A multipart/alternative: the same content as plain text and as HTML. */
    class Alternative implements Viewable {
        private final List<Viewable> text;
        private final List<Viewable> html;

        public Alternative(List<Viewable> text, List<Viewable> html) {
            this.text = text;
            this.html = html;
        }

        public List<Viewable> getText() {
            return text;
        }

        public List<Viewable> getHtml() {
            return html;
        }
    }
}
