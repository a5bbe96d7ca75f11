package com.belrebex.mail.vo;

import com.belrebex.mail.core.AttachmentInfo;
import com.fsck.k9.mail.Part;

import java.util.ArrayList;
import java.util.List;

/**
 * What the detail screen shows of a message: one container per message shown, with its HTML text
 * and its attachments.
 */
public class MessageViewInfo {
    /**
     * This holds one container per message shown. The list reference is final, but its contents
     * may change.
     */
    public final List<MessageViewContainer> containers = new ArrayList<MessageViewContainer>();

    public static class MessageViewContainer {
        public final Part rootPart;
        public final String text;
        public final List<AttachmentInfo> attachments;

        public MessageViewContainer(Part rootPart, String text, List<AttachmentInfo> attachments) {
            this.rootPart = rootPart;
            this.text = text;
            // The list is stored as given, not copied, so later changes to it show through.
            this.attachments = attachments;
        }
    }
}
