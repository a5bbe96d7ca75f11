package com.belrebex.mail.store;

import static org.junit.Assert.assertEquals;

import com.belrebex.mail.db.generator.DaoMaster;
import com.belrebex.mail.db.generator.DaoSession;
import com.belrebex.mail.db.generator.Folders;
import com.belrebex.mail.db.generator.MailMessages;
import com.belrebex.mail.db.generator.MailSetting;
import com.belrebex.mail.db.generator.MailSettingDao;
import com.belrebex.mail.db.generator.MessageParts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mail account database as DatabaseHelper creates it, with its triggers. */
@RunWith(RobolectricTestRunner.class)
public class MailDatabaseTest {

    @Test
    public void deletingAFolderTakesItsMessagesAndPartsAndSettingsReplaceByKey() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "account-1", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();

        long inbox = session.getFoldersDao().insert(folder("INBOX"));
        long sent = session.getFoldersDao().insert(folder("Sent"));
        MessageParts part = new MessageParts();
        long root = session.getMessagePartsDao().insert(part);
        session.getMessagePartsDao().refresh(part);
        assertEquals(Long.valueOf(root), part.getRoot());
        session.getMailMessagesDao().insert(new MailMessages(null, inbox, root));
        session.getMailMessagesDao().insert(new MailMessages(null, sent, null));

        session.getFoldersDao().deleteByKey(inbox);
        assertEquals(1, session.getMailMessagesDao().count());
        assertEquals(sent, (long) session.getMailMessagesDao().loadAll().get(0).getFolder_id());
        assertEquals(0, session.getMessagePartsDao().count());

        MailSettingDao settings = session.getMailSettingDao();
        settings.insertOrReplaceInTx(new MailSetting("SyncInterval", "15"));
        settings.insertOrReplaceInTx(new MailSetting("SyncInterval", "30"));
        assertEquals(1, settings.count());
        assertEquals("30", settings.queryBuilder().where(MailSettingDao.Properties.Key.eq("SyncInterval"))
                .build().list().get(0).getValue());
        helper.close();
    }

    private static Folders folder(String name) {
        Folders folder = new Folders();
        folder.setName(name);
        return folder;
    }
}
