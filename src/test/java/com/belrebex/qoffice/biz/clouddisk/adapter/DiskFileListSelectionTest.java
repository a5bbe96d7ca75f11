/*
 * Builds DiskFileListAdapter instances directly on the Robolectric application, each loaded with
 * plain file rows. A listener records the last totalChecked passed to onSelectionChanged, and the
 * tests compare it after an edit-mode toggle. The first test removes a row before the toggle. The
 * second test loads a second adapter with its own data between the setup and the toggle. The
 * recorded count starts at -1, so a listener that is never called fails the assertion instead of
 * matching a count.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The disk home list's selection: after a file is deleted from its row menu, checking a file in edit
 * mode reports the selection, which is what enables the move and delete bar. Each folder's list keeps
 * its own selection while another folder's list is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskFileListSelectionTest {

    /**
     * Makes a row of type "file" and uses its name as the file id too, which keeps each test row
     * distinct.
     */
    private static UploadInfoVo file(String name) {
        UploadInfoVo info = new UploadInfoVo();
        info.setFileId(name);
        info.setFileName(name);
        info.setType("file");
        return info;
    }

    @Test
    public void aCheckAfterADeleteIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        DiskFileListAdapter adapter = new DiskFileListAdapter(context, null, new View(context));
        List<UploadInfoVo> files = new ArrayList<>();
        files.add(file("a.txt"));
        files.add(file("b.txt"));
        files.add(file("c.txt"));
        adapter.setData(files, false);
        // A one-element array is used because an anonymous class can only capture effectively
        // final locals. The value -1 means no callback has arrived yet.
        final int[] checked = {-1};
        adapter.setListener(new DiskFileListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int actionId, int pos, UploadInfoVo info) {
            }

            @Override
            public void onSelectionChanged(int totalChecked, boolean containsDir) {
                checked[0] = totalChecked;
            }
        });

        // After row 0 is removed, only b.txt and c.txt remain, so index 1 below is c.txt. The
        // expected count of 1 means the check is still reported after the removal.
        adapter.removeItem(0);
        adapter.setEditMode(true);
        adapter.toggleCheck(1);

        assertEquals(1, checked[0]);
    }

    @Test
    public void aSecondFolderListLeavesTheFirstsSelection() {
        Context context = RuntimeEnvironment.getApplication();
        DiskFileListAdapter parent = new DiskFileListAdapter(context, null, new View(context));
        List<UploadInfoVo> files = new ArrayList<>();
        files.add(file("a.txt"));
        files.add(file("b.txt"));
        files.add(file("c.txt"));
        parent.setData(files, false);
        final int[] checked = {-1};
        parent.setListener(new DiskFileListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int actionId, int pos, UploadInfoVo info) {
            }

            @Override
            public void onSelectionChanged(int totalChecked, boolean containsDir) {
                checked[0] = totalChecked;
            }
        });
        // The child adapter has no listener and its own single row. Loading it must not touch the
        // parent's list or the parent's selection.
        DiskFileListAdapter child = new DiskFileListAdapter(context, null, new View(context));
        List<UploadInfoVo> childFiles = new ArrayList<>();
        childFiles.add(file("d.txt"));
        child.setData(childFiles, false);

        parent.setEditMode(true);
        // Index 2 is c.txt, the parent's last row. A reported count of 1 means the child's setData
        // left the parent's selection empty before this toggle.
        parent.toggleCheck(2);

        assertEquals(1, checked[0]);
    }
}
