/*
 * Builds a folder tree through ICloudDiskManager against WebStandIn: Plans holding Drafts, and
 * Notes at the top. It then opens DiskSelectDirActivity to move Notes and drives it by tapping
 * rows: into Plans, into Drafts, back once, then the action button. Finally it lists Plans and
 * expects Notes inside. Helpers turn async calls into waits: subs and makeDir await one Answer,
 * fromServer pumps the main looper for a fixed time and keeps the last answer, and open polls the
 * picker's list until a name shows up.
 */
package com.belrebex.qoffice.biz.clouddisk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.CreateDirModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.stub.web.WebStandIn;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Moving a folder with the folder picker against the web API stand-in: after opening a folder inside
 * another and going back once, the move goes to the folder shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskSelectDirMoveTest {

    private WebStandIn standIn;
    private ICloudDiskManager disk;

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /**
     * Awaits a single answer, whichever arrives first.
     */
    private List<UploadInfoVo> subs(String dirId) throws InterruptedException {
        Answer<List<UploadInfoVo>> list = new Answer<>();
        disk.getDirSubs(dirId, list);
        return list.await();
    }

    /** The last answer of a listing, which is the server's when a cached one comes first. */
    private List<UploadInfoVo> fromServer(String dirId) throws InterruptedException {
        // Collects every answer in arrival order, so a later one can replace an earlier one.
        final List<List<UploadInfoVo>> answers = new ArrayList<>();
        disk.getDirSubs(dirId, new ApiCallback<List<UploadInfoVo>>() {
            @Override
            public void onDataReceived(List<UploadInfoVo> result) {
                answers.add(result);
            }

            @Override
            public void onException(int errorCode, String msg) {
            }

            @Override
            public void onProgress(Object object, int percent) {
            }
        });
        // No early exit: 100 rounds of a looper idle plus a 20 ms sleep, about two seconds, so a
        // late answer is still caught. Errors are ignored and give null.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    private String makeDir(String parentPath, String name, String parentId) throws InterruptedException {
        Answer<CreateDirModel> made = new Answer<>();
        disk.createDir(parentPath, name, parentId, made);
        // The new folder's id from the reply is returned, so it can be passed as the parent of the
        // next folder.
        return made.await().getDirId();
    }

    private static boolean named(List<UploadInfoVo> list, String name) {
        // A null list counts as empty, so a listing that never answered gives false rather than an
        // exception.
        for (UploadInfoVo each : list == null ? new ArrayList<UploadInfoVo>() : list) {
            if (name.equals(each.getFileName())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the shown folder to list name, then taps it. */
    private static void open(DiskSelectDirActivity picker, String name) throws InterruptedException {
        // Up to 250 polls of 20 ms, about five seconds. Each pass re-reads the list and its
        // adapter, because rows may still be loading.
        for (int i = 0; i < 250; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) picker.findViewById(R.id.list);
            for (int p = 0; list != null && p < list.getAdapter().getCount(); p++) {
                UploadInfoVo info = (UploadInfoVo) list.getAdapter().getItem(p);
                if (info != null && name.equals(info.getFileName())) {
                    // Taps row p with no view and p as both position and id, then idles the looper
                    // so the picker handles the tap before returning.
                    list.performItemClick(null, p, p);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            Thread.sleep(20);
        }
        // Fails with the folder's name when it never appears.
        throw new AssertionError(name + " never listed");
    }

    @Test
    public void aMoveAfterGoingBackGoesToTheShownFolder() throws Exception {
        standIn = new WebStandIn("13800000001", "secret1");
        disk = ServiceManager.getInstance().getCloudDiskManager();
        // The first listing of the root comes before getTopDirId is read, so the top folder id is
        // available for the createDir calls.
        subs("");
        String topDirId = AccountManager.getInstance().getTopDirId();
        // Drafts goes under Plans by passing both the path "/Plans" and plansId; Notes sits at the
        // top next to Plans.
        String plansId = makeDir("", "Plans", topDirId);
        makeDir("/Plans", "Drafts", plansId);
        makeDir("", "Notes", topDirId);
        UploadInfoVo notes = null;
        // fromServer is used so that Notes, just created, is found even if an older listing of the
        // top folder comes back first.
        for (UploadInfoVo each : fromServer(topDirId)) {
            if ("Notes".equals(each.getFileName())) {
                notes = each;
            }
        }
        assertNotNull(notes);

        ArrayList<UploadInfoVo> selected = new ArrayList<>();
        selected.add(notes);
        Intent intent = new Intent(standIn.main, DiskSelectDirActivity.class);
        intent.putExtra(DiskSelectDirActivity.EXTRA_INFO, selected);
        intent.putExtra(DiskSelectDirActivity.EXTRA_TYPE, DiskSelectDirActivity.TYPE_MOVE_FILE);
        DiskSelectDirActivity picker = Robolectric.buildActivity(DiskSelectDirActivity.class, intent).setup().get();
        // Into Plans, into Drafts, then back once, which leaves Plans shown; the move must go to
        // Plans, not to Drafts, which was opened last.
        open(picker, "Plans");
        open(picker, "Drafts");
        picker.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Confirms the move, then waits up to 250 × 20 ms for the picker to finish, which marks
        // the move as done.
        picker.actionButton.performClick();
        for (int i = 0; i < 250 && !picker.isFinishing(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Plans is listed through fromServer, so its last answer is what the assertion checks.
        assertTrue(named(fromServer(plansId), "Notes"));
    }
}
