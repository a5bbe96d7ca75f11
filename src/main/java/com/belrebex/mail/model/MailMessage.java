package com.belrebex.mail.model;

import com.belrebex.mail.Account;
import com.belrebex.mail.store.Folder2;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;

/**
 * A message kept in an account's local store: the MIME message with its row id, its folder, the
 * preview text and attachment count taken when it was stored. Flag changes are saved at once.
 */
public class MailMessage extends MimeMessage {

    private long id;
    private Folder2 localFolder;
    private String previewText;
    private int attachmentCount;

    public MailMessage(Folder2 localFolder, String uid) {
        this.localFolder = localFolder;
        setUid(uid);
        setFolder(localFolder);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Folder2 getLocalFolder() {
        return localFolder;
    }

    @Override
    public Folder2 getFolder() {
        return localFolder;
    }

    public void setLocalFolder(Folder2 localFolder) {
        this.localFolder = localFolder;
        setFolder(localFolder);
    }

    public Account getAccount() {
        return localFolder.getAccount();
    }

    public String getAccountUuid() {
        return getAccount().getUuid();
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public boolean hasAttachments() {
        return attachmentCount > 0;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    /** Sets or clears the flag, and saves the flags of a stored message. */
    @Override
    public void setFlag(Flag flag, boolean set) throws MessagingException {
        super.setFlag(flag, set);
        if (id != 0 && localFolder != null) {
            localFolder.saveFlags(this);
        }
    }

    /** Removes the message, its content and attachments from the local store. */
    public void destroy() throws MessagingException {
        localFolder.destroyMessage(this);
        id = 0;
    }
}
