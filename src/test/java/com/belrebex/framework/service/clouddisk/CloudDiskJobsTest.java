package com.belrebex.framework.service.clouddisk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.model.CreateDirModel;
import com.belrebex.framework.service.clouddisk.request.RestoreDirRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.stub.web.WebStandIn;
import com.belrebex.stub.web.WebStandIn.Answer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud disk's jobs through the app's CloudDiskManager against the web API stand-in: a folder
 * made shows in the home list; a file uploaded (Qiniu form upload to the configured up host)
 * downloads again with the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskJobsTest {

    private WebStandIn standIn;
    private ICloudDiskManager disk;

    @Before
    public void start() throws Exception {
        standIn = new WebStandIn("13800000001", "secret1");
        disk = ServiceManager.getInstance().getCloudDiskManager();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private List<UploadInfoVo> home() throws InterruptedException {
        Answer<List<UploadInfoVo>> list = new Answer<>();
        disk.getDirSubs("", list);
        return list.await();
    }

    private static UploadInfoVo named(List<UploadInfoVo> list, String name) {
        for (UploadInfoVo each : list == null ? Collections.<UploadInfoVo>emptyList() : list) {
            if (name.equals(each.getFileName())) {
                return each;
            }
        }
        return null;
    }

    @Test
    public void aFolderMadeShowsInTheHomeList() throws Exception {
        home();
        String topDirId = AccountManager.getInstance().getTopDirId();
        Answer<CreateDirModel> made = new Answer<>();
        disk.createDir("", "Reports", topDirId, made);
        made.await();

        assertTrue(named(home(), "Reports") != null);
    }

    @Test
    public void aFileUploadedDownloadsAgain() throws Exception {
        home();
        String topDirId = AccountManager.getInstance().getTopDirId();
        File source = File.createTempFile("notes", ".txt");
        byte[] bytes = "minutes of the Monday meeting".getBytes(StandardCharsets.UTF_8);
        Files.write(source.toPath(), bytes);

        disk.uploadFile(topDirId, "", "notes.txt", source.getPath());
        UploadInfoVo uploaded = null;
        // The listing also holds the local row of an upload still in progress (state 1); state 0 is done.
        for (int i = 0; i < 50 && (uploaded == null || uploaded.getState() != 0); i++) {
            uploaded = named(home(), "notes.txt");
        }
        assertTrue("the upload never completed", uploaded != null && uploaded.getState() == 0);

        Answer<File> downloaded = new Answer<>();
        disk.downloadFile(uploaded, downloaded);
        assertArrayEquals(bytes, Files.readAllBytes(downloaded.await().toPath()));
    }

    /** Restoring a folder from the trash sends the signed-in account's token, as the other disk requests do. */
    @Test
    public void restoringAFolderSendsTheAccountToken() throws Exception {
        RestoreDirRequest restore = new RestoreDirRequest("1", null, null);
        assertEquals(AccountManager.getInstance().getHttpJsonToken(), restore.getHeaders().get("token"));
    }
}
