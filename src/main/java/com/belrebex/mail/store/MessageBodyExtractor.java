/*
 * Extracts the viewable parts of one message only once, on the first call that needs them, then
 * builds the display text from them or counts attachments in the saved part list.
 */
package com.belrebex.mail.store;

import android.content.Context;
import android.text.TextUtils;

import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.Viewable;

import java.util.ArrayList;
import java.util.List;

class MessageBodyExtractor {

  private List<Part> parts;
  private List<Viewable> viewables;
  private final Message message;
  private final Context context;

  public MessageBodyExtractor(Context context, Message message) {
    this.context = context;
    this.message = message;
  }

  public String getMessageText() throws MessagingException {
    extractParts();

    return MessageTextBuilder.buildText(context, viewables);
  }

  public int countAttachments() throws MessagingException {
    extractParts();

    int count = 0;
    for (Part part : parts) {
      // A MIME body part counts as an attachment only when it has no Content-ID, so parts with a
      // Content-ID, such as inline images referenced from HTML, are left out.
      if (part instanceof MimeBodyPart && TextUtils.isEmpty(part.getContentId())) {
        count++;
      }
    }
    return count;
  }

  private void extractParts() throws MessagingException {
    // viewables serves as the already-extracted flag; getViewables fills parts as a side effect,
    // so both fields are set together.
    if (viewables == null) {
      parts = new ArrayList<>();
      viewables = MessageExtractor.getViewables(message, parts);
    }
  }
}
