package com.belrebex.mail.message;

import android.content.Context;
import android.net.Uri;

import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.model.BodyPartImpl;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.provider.AttachmentProvider;
import com.belrebex.mail.store.LocalStore;
import com.belrebex.mail.util.HtmlConverter;
import com.belrebex.mail.vo.MessageViewInfo;
import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.Viewable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a stored message into what the detail screen shows: its text as HTML, and its
 * attachments, read through AttachmentProvider.
 */
public class MessageViewLoader {

    public static MessageViewInfo load(Context context, MailMessage message) throws MessagingException {
        List<Part> parts = new ArrayList<Part>();
        List<Viewable> viewables = MessageExtractor.getViewables(message, parts);
        List<Long> ids = message.getLocalFolder().getAttachmentIds(message);
        LocalStore localStore = LocalStore.getInstance(message.getAccount());

        List<AttachmentInfo> attachments = new ArrayList<AttachmentInfo>();
        for (int i = 0; i < parts.size() && i < ids.size(); i++) {
            Part part = parts.get(i);
            long id = ids.get(i);
            AttachmentInfo info = new AttachmentInfo();
            info.part = part instanceof MimeBodyPart ? new BodyPartImpl((MimeBodyPart) part, message, id) : part;
            info.uri = AttachmentProvider.buildUri(message.getAccountUuid(), id);
            LocalStore.AttachmentInfo stored = localStore.getAttachmentInfo(Long.toString(id));
            info.displayName = stored.name != null ? stored.name : "attachment-" + id;
            info.size = stored.size;
            info.mimeType = part.getMimeType();
            info.contentId = part.getContentId();
            attachments.add(info);
        }

        StringBuilder html = new StringBuilder();
        appendHtml(html, viewables);
        MessageViewInfo info = new MessageViewInfo();
        info.containers.add(new MessageViewInfo.MessageViewContainer(message, html.toString(), attachments));
        return info;
    }

    private static void appendHtml(StringBuilder html, List<Viewable> viewables) throws MessagingException {
        for (Viewable viewable : viewables) {
            if (viewable instanceof Viewable.Html) {
                String text = MessageExtractor.getTextFromPart(((Viewable.Html) viewable).getPart());
                html.append(text == null ? "" : text);
            } else if (viewable instanceof Viewable.Text) {
                html.append(HtmlConverter.textToHtml(MessageExtractor.getTextFromPart(((Viewable.Text) viewable).getPart())));
            } else if (viewable instanceof Viewable.Alternative) {
                Viewable.Alternative alternative = (Viewable.Alternative) viewable;
                appendHtml(html, alternative.getHtml().isEmpty() ? alternative.getText() : alternative.getHtml());
            }
        }
    }

    /**
     * The attachment of one part: a stored part is read through AttachmentProvider, any other is
     * first copied to the cache folder.
     */
    public static AttachmentInfo loadAttachmentInfo(Context context, Part part) throws MessagingException {
        AttachmentInfo info = new AttachmentInfo();
        info.part = part;
        info.mimeType = part.getMimeType();
        info.contentId = part.getContentId();
        if (part instanceof BodyPartImpl) {
            BodyPartImpl bodyPart = (BodyPartImpl) part;
            info.uri = AttachmentProvider.buildUri(bodyPart.getMessage().getAccountUuid(), bodyPart.getId());
            info.displayName = bodyPart.getFileName();
            return info;
        }
        File file = new File(context.getCacheDir(), "part-" + Integer.toHexString(String.valueOf(info.contentId).hashCode()));
        Body body = part.getBody();
        if (body == null) {
            throw new MessagingException("Part not loaded: " + info.contentId);
        }
        try {
            InputStream in = body.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            throw new MessagingException("Cannot copy part " + info.contentId, e);
        }
        info.uri = Uri.fromFile(file);
        info.size = file.length();
        info.displayName = part instanceof MimeBodyPart ? ((MimeBodyPart) part).getFileName() : file.getName();
        return info;
    }
}
