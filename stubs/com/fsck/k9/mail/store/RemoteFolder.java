// Part of the stand-in for the K-9 mail library: a folder on an IMAP or POP3 server, handed to a Jakarta Mail folder.
package com.fsck.k9.mail.store;

import com.fsck.k9.mail.FetchProfile;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageRetrievalListener;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeMessage;

import jakarta.mail.Flags;
import jakarta.mail.UIDFolder;
import jakarta.mail.search.MessageIDTerm;

import org.eclipse.angus.mail.imap.AppendUID;
import org.eclipse.angus.mail.imap.IMAPFolder;
import org.eclipse.angus.mail.pop3.POP3Folder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages are known by their IMAP UID or POP3 UIDL. STRUCTURE loads nothing on its own: the parts
 * come with the whole message (BODY or BODY_SANE), or one at a time through fetchPart.
 */
public class RemoteFolder extends Folder<MimeMessage> {
    private static final String FORWARDED_KEYWORD = "$Forwarded";

    private final RemoteStore store;
    private final String name;
    private jakarta.mail.Folder folder;
    private int mode = OPEN_MODE_RO;

    RemoteFolder(RemoteStore store, String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    private jakarta.mail.Folder serverFolder() throws MessagingException {
        if (folder == null || !folder.getStore().isConnected()) {
            try {
                folder = store.connectedStore().getFolder(name);
            } catch (jakarta.mail.MessagingException e) {
                throw ServerSettings.error("No folder " + name, "Unable to connect", e);
            }
        }
        return folder;
    }

    @Override
    public void open(int mode) throws MessagingException {
        jakarta.mail.Folder serverFolder = serverFolder();
        int serverMode = mode == OPEN_MODE_RW ? jakarta.mail.Folder.READ_WRITE : jakarta.mail.Folder.READ_ONLY;
        try {
            if (serverFolder.isOpen()) {
                if (serverFolder.getMode() == serverMode) {
                    return;
                }
                serverFolder.close(false);
            }
            serverFolder.open(serverMode);
            this.mode = mode;
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot open folder " + name, "Unable to connect", e);
        }
    }

    /** POP3 removes the messages marked deleted when the folder closes. */
    @Override
    public void close() {
        if (folder != null && folder.isOpen()) {
            try {
                folder.close(!store.isImap());
            } catch (jakarta.mail.MessagingException e) {
                folder = null;
            }
        }
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public boolean exists() throws MessagingException {
        try {
            return serverFolder().exists();
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot look up folder " + name, "Unable to connect", e);
        }
    }

    @Override
    public boolean create(FolderType type) throws MessagingException {
        try {
            return serverFolder().create(type == FolderType.HOLDS_FOLDERS
                    ? jakarta.mail.Folder.HOLDS_FOLDERS : jakarta.mail.Folder.HOLDS_MESSAGES);
        } catch (jakarta.mail.MessagingException e) {
            return false;
        }
    }

    @Override
    public int getMessageCount() throws MessagingException {
        try {
            return serverFolder().getMessageCount();
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot count messages in " + name, "Unable to connect", e);
        }
    }

    @Override
    public MimeMessage getMessage(String uid) throws MessagingException {
        // This looks the uid up on the server and gives null when the message is gone. K-9's IMAP
        // folder builds the message from the uid without asking the server.
        jakarta.mail.Message serverMessage = serverMessage(uid);
        if (serverMessage == null) {
            return null;
        }
        return toMessages(new jakarta.mail.Message[] {serverMessage}, null, null).get(0);
    }

    @Override
    public List<MimeMessage> getMessages(int start, int end, Date earliestDate,
            MessageRetrievalListener<MimeMessage> listener) throws MessagingException {
        try {
            return toMessages(serverFolder().getMessages(start, end), earliestDate, listener);
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot list messages in " + name, "Unable to connect", e);
        }
    }

    /** Messages holding uid and flags for the server's messages received on or after earliestDate. */
    private List<MimeMessage> toMessages(jakarta.mail.Message[] serverMessages, Date earliestDate,
            MessageRetrievalListener<MimeMessage> listener) throws MessagingException {
        List<MimeMessage> messages = new ArrayList<MimeMessage>();
        try {
            jakarta.mail.FetchProfile profile = new jakarta.mail.FetchProfile();
            profile.add(UIDFolder.FetchProfileItem.UID);
            if (store.isImap()) {
                profile.add(jakarta.mail.FetchProfile.Item.FLAGS);
            }
            serverFolder().fetch(serverMessages, profile);
            for (int i = 0; i < serverMessages.length; i++) {
                jakarta.mail.Message serverMessage = serverMessages[i];
                if (earliestDate != null && serverMessage.getReceivedDate() != null
                        && serverMessage.getReceivedDate().before(earliestDate)) {
                    continue;
                }
                String uid = uidOf(serverMessage);
                if (listener != null) {
                    listener.messageStarted(uid, i, serverMessages.length);
                }
                MimeMessage message = new MimeMessage();
                message.parseHeaders(new ByteArrayInputStream(new byte[0]));
                message.setUid(uid);
                message.setFolder(this);
                if (store.isImap()) {
                    copyFlags(serverMessage.getFlags(), message);
                }
                messages.add(message);
                if (listener != null) {
                    listener.messageFinished(message, i, serverMessages.length);
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot list messages in " + name, "Unable to connect", e);
        }
        return messages;
    }

    @Override
    public void fetch(List<MimeMessage> messages, FetchProfile profile,
            MessageRetrievalListener<MimeMessage> listener) throws MessagingException {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        jakarta.mail.Message[] serverMessages = serverMessages(messages);
        // BODY_SANE downloads the whole message here, as BODY does. K-9 caps a BODY_SANE download
        // at the account's largest automatic download size.
        boolean body = profile.contains(FetchProfile.Item.BODY) || profile.contains(FetchProfile.Item.BODY_SANE);
        try {
            jakarta.mail.FetchProfile serverProfile = new jakarta.mail.FetchProfile();
            if (profile.contains(FetchProfile.Item.FLAGS)) {
                serverProfile.add(jakarta.mail.FetchProfile.Item.FLAGS);
            }
            if (profile.contains(FetchProfile.Item.ENVELOPE)) {
                serverProfile.add(jakarta.mail.FetchProfile.Item.ENVELOPE);
                serverProfile.add(jakarta.mail.FetchProfile.Item.SIZE);
                if (store.isImap()) {
                    serverProfile.add(IMAPFolder.FetchProfileItem.HEADERS);
                }
            }
            serverFolder().fetch(withoutNulls(serverMessages), serverProfile);
            for (int i = 0; i < serverMessages.length; i++) {
                MimeMessage message = messages.get(i);
                jakarta.mail.Message serverMessage = serverMessages[i];
                if (serverMessage == null) {
                    continue;
                }
                if (listener != null) {
                    listener.messageStarted(message.getUid(), i, serverMessages.length);
                }
                if (profile.contains(FetchProfile.Item.FLAGS) && store.isImap()) {
                    copyFlags(serverMessage.getFlags(), message);
                }
                if (profile.contains(FetchProfile.Item.ENVELOPE) && message.getBody() == null) {
                    message.parseHeaders(new ByteArrayInputStream(headerBlock(serverMessage)));
                }
                if (body) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    serverMessage.writeTo(out);
                    message.parse(new ByteArrayInputStream(out.toByteArray()));
                }
                if (profile.contains(FetchProfile.Item.ENVELOPE) || body) {
                    message.setSize(Math.max(serverMessage.getSize(), 0));
                    Date date = serverMessage.getReceivedDate();
                    message.setInternalDate(date != null ? date : serverMessage.getSentDate());
                }
                if (listener != null) {
                    listener.messageFinished(message, i, serverMessages.length);
                }
            }
        } catch (IOException | jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot fetch messages from " + name, "Unable to connect", e);
        }
    }

    private static byte[] headerBlock(jakarta.mail.Message serverMessage) throws jakarta.mail.MessagingException {
        StringBuilder sb = new StringBuilder();
        Enumeration<String> lines = ((jakarta.mail.internet.MimeMessage) serverMessage).getAllHeaderLines();
        while (lines.hasMoreElements()) {
            sb.append(lines.nextElement()).append("\r\n");
        }
        sb.append("\r\n");
        return sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public void fetchPart(Message message, Part part, MessageRetrievalListener<Message> listener)
            throws MessagingException {
        jakarta.mail.Message serverMessage = serverMessage(message.getUid());
        if (serverMessage == null) {
            throw new MessagingException("Message " + message.getUid() + " is gone from " + name, true);
        }
        if (listener != null) {
            listener.messageStarted(message.getUid(), 0, 1);
        }
        try {
            jakarta.mail.Part serverPart = serverMessage;
            if (part instanceof MimeBodyPart && !((MimeBodyPart) part).getPath().isEmpty()) {
                for (String index : ((MimeBodyPart) part).getPath().split("\\.")) {
                    serverPart = ((jakarta.mail.Multipart) serverPart.getContent())
                            .getBodyPart(Integer.parseInt(index) - 1);
                }
            }
            part.setBody(new BinaryTempFileBody(serverPart.getInputStream()));
        } catch (IOException | ClassCastException | IndexOutOfBoundsException | jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot fetch a part from " + name, "Unable to connect", e);
        }
        if (listener != null) {
            listener.messageFinished(message, 0, 1);
        }
    }

    @Override
    public Map<String, String> appendMessages(List<? extends Message> messages) throws MessagingException {
        Map<String, String> uids = new HashMap<String, String>();
        if (!store.isImap()) {
            throw new MessagingException("A POP3 mailbox cannot store messages", true);
        }
        try {
            jakarta.mail.Message[] serverMessages = new jakarta.mail.Message[messages.size()];
            for (int i = 0; i < serverMessages.length; i++) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                messages.get(i).writeTo(out);
                serverMessages[i] = new jakarta.mail.internet.MimeMessage(store.session(),
                        new ByteArrayInputStream(out.toByteArray()));
            }
            AppendUID[] appended = ((IMAPFolder) serverFolder()).appendUIDMessages(serverMessages);
            for (int i = 0; i < serverMessages.length; i++) {
                Message message = messages.get(i);
                String newUid = appended != null && appended[i] != null
                        ? String.valueOf(appended[i].uid) : getUidFromMessageId(message);
                uids.put(message.getUid(), newUid);
                message.setUid(newUid);
            }
        } catch (IOException | jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot store messages in " + name, "Unable to connect", e);
        }
        return uids;
    }

    @Override
    public Map<String, String> copyMessages(List<? extends Message> messages, Folder destination)
            throws MessagingException {
        if (!store.isImap() || !(destination instanceof RemoteFolder)) {
            throw new MessagingException("Messages of " + name + " cannot be copied there", true);
        }
        Map<String, String> uids = new HashMap<String, String>();
        jakarta.mail.Message[] serverMessages = serverMessages(messages);
        try {
            AppendUID[] copied = ((IMAPFolder) serverFolder()).copyUIDMessages(withoutNulls(serverMessages),
                    ((RemoteFolder) destination).serverFolder());
            int next = 0;
            for (int i = 0; i < serverMessages.length; i++) {
                if (serverMessages[i] == null) {
                    continue;
                }
                AppendUID copy = copied == null ? null : copied[next];
                next++;
                if (copy != null) {
                    uids.put(messages.get(i).getUid(), String.valueOf(copy.uid));
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot copy messages from " + name, "Unable to connect", e);
        }
        return uids;
    }

    /** Copies, then marks the originals deleted; expunge removes them. */
    @Override
    public Map<String, String> moveMessages(List<? extends Message> messages, Folder destination)
            throws MessagingException {
        Map<String, String> uids = copyMessages(messages, destination);
        setFlags(messages, Collections.singleton(Flag.DELETED), true);
        return uids;
    }

    @Override
    public void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException {
        if (trashFolderName == null || trashFolderName.equals(name) || !store.isImap()) {
            setFlags(messages, Collections.singleton(Flag.DELETED), true);
            return;
        }
        Folder trash = store.getFolder(trashFolderName);
        if (!trash.exists()) {
            trash.create(FolderType.HOLDS_MESSAGES);
        }
        moveMessages(messages, trash);
    }

    @Override
    public void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value)
            throws MessagingException {
        Flags serverFlags = toServerFlags(flags);
        if (serverFlags == null || messages.isEmpty()) {
            return;
        }
        try {
            serverFolder().setFlags(withoutNulls(serverMessages(messages)), serverFlags, value);
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot set flags in " + name, "Unable to connect", e);
        }
    }

    @Override
    public void setFlags(Set<Flag> flags, boolean value) throws MessagingException {
        Flags serverFlags = toServerFlags(flags);
        try {
            int count = serverFolder().getMessageCount();
            if (serverFlags != null && count > 0) {
                serverFolder().setFlags(1, count, serverFlags, value);
            }
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot set flags in " + name, "Unable to connect", e);
        }
    }

    /** IMAP removes the messages marked deleted now; POP3 does when the folder closes. */
    @Override
    public void expunge() throws MessagingException {
        if (store.isImap()) {
            try {
                serverFolder().expunge();
            } catch (jakarta.mail.MessagingException e) {
                throw ServerSettings.error("Cannot expunge " + name, "Unable to connect", e);
            }
        }
    }

    @Override
    public String getUidFromMessageId(Message message) throws MessagingException {
        String messageId = message.getMessageId();
        if (messageId == null) {
            return null;
        }
        try {
            jakarta.mail.Message[] found = serverFolder().search(new MessageIDTerm(messageId));
            return found.length == 0 ? null : uidOf(found[0]);
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot search " + name, "Unable to connect", e);
        }
    }

    @Override
    public boolean isFlagSupported(Flag flag) {
        if (!store.isImap()) {
            return flag == Flag.DELETED;
        }
        if (flag == Flag.FORWARDED) {
            Flags permanent = folder == null || !folder.isOpen() ? null : folder.getPermanentFlags();
            return permanent == null || permanent.contains(Flags.Flag.USER);
        }
        return toServerFlags(Collections.singleton(flag)) != null;
    }

    @Override
    public boolean supportsFetchingFlags() {
        return store.isImap();
    }

    private String uidOf(jakarta.mail.Message serverMessage) throws jakarta.mail.MessagingException {
        if (store.isImap()) {
            return String.valueOf(((UIDFolder) serverFolderForUid()).getUID(serverMessage));
        }
        return ((POP3Folder) serverFolderForUid()).getUID(serverMessage);
    }

    private jakarta.mail.Folder serverFolderForUid() throws jakarta.mail.MessagingException {
        try {
            return serverFolder();
        } catch (MessagingException e) {
            throw new jakarta.mail.MessagingException(e.getMessage(), e);
        }
    }

    /** The server's message with this uid, or null. */
    private jakarta.mail.Message serverMessage(String uid) throws MessagingException {
        jakarta.mail.Message[] found = serverMessagesByUid(Collections.singletonList(uid));
        return found[0];
    }

    private jakarta.mail.Message[] serverMessages(List<? extends Message> messages) throws MessagingException {
        List<String> uids = new ArrayList<String>();
        for (Message message : messages) {
            uids.add(message.getUid());
        }
        return serverMessagesByUid(uids);
    }

    /** The server's messages for these uids, in the same order, null where a uid is gone. */
    private jakarta.mail.Message[] serverMessagesByUid(List<String> uids) throws MessagingException {
        jakarta.mail.Message[] found = new jakarta.mail.Message[uids.size()];
        try {
            jakarta.mail.Folder serverFolder = serverFolder();
            if (store.isImap()) {
                for (int i = 0; i < found.length; i++) {
                    found[i] = uids.get(i) == null ? null
                            : ((UIDFolder) serverFolder).getMessageByUID(Long.parseLong(uids.get(i)));
                }
            } else {
                jakarta.mail.Message[] all = serverFolder.getMessages();
                jakarta.mail.FetchProfile profile = new jakarta.mail.FetchProfile();
                profile.add(UIDFolder.FetchProfileItem.UID);
                serverFolder.fetch(all, profile);
                Map<String, jakarta.mail.Message> byUid = new HashMap<String, jakarta.mail.Message>();
                for (jakarta.mail.Message serverMessage : all) {
                    byUid.put(uidOf(serverMessage), serverMessage);
                }
                for (int i = 0; i < found.length; i++) {
                    found[i] = byUid.get(uids.get(i));
                }
            }
        } catch (NumberFormatException e) {
            throw new MessagingException("Not a uid of " + name + ": " + e.getMessage(), true);
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot find messages in " + name, "Unable to connect", e);
        }
        return found;
    }

    private static jakarta.mail.Message[] withoutNulls(jakarta.mail.Message[] messages) {
        List<jakarta.mail.Message> present = new ArrayList<jakarta.mail.Message>();
        for (jakarta.mail.Message message : messages) {
            if (message != null) {
                present.add(message);
            }
        }
        return present.toArray(new jakarta.mail.Message[0]);
    }

    /** The server's flags for these; null when none of them is kept on the server. */
    private static Flags toServerFlags(Set<Flag> flags) {
        Flags serverFlags = new Flags();
        for (Flag flag : flags) {
            switch (flag) {
                case SEEN:
                    serverFlags.add(Flags.Flag.SEEN);
                    break;
                case DELETED:
                    serverFlags.add(Flags.Flag.DELETED);
                    break;
                case ANSWERED:
                    serverFlags.add(Flags.Flag.ANSWERED);
                    break;
                case FLAGGED:
                    serverFlags.add(Flags.Flag.FLAGGED);
                    break;
                case DRAFT:
                    serverFlags.add(Flags.Flag.DRAFT);
                    break;
                case FORWARDED:
                    serverFlags.add(FORWARDED_KEYWORD);
                    break;
                default:
                    break;
            }
        }
        return serverFlags.getSystemFlags().length == 0 && serverFlags.getUserFlags().length == 0 ? null : serverFlags;
    }

    private static void copyFlags(Flags serverFlags, Message message) throws MessagingException {
        message.setFlag(Flag.SEEN, serverFlags.contains(Flags.Flag.SEEN));
        message.setFlag(Flag.DELETED, serverFlags.contains(Flags.Flag.DELETED));
        message.setFlag(Flag.ANSWERED, serverFlags.contains(Flags.Flag.ANSWERED));
        message.setFlag(Flag.FLAGGED, serverFlags.contains(Flags.Flag.FLAGGED));
        message.setFlag(Flag.DRAFT, serverFlags.contains(Flags.Flag.DRAFT));
        message.setFlag(Flag.FORWARDED, serverFlags.contains(FORWARDED_KEYWORD));
    }
}
