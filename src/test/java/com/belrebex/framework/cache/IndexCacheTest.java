/*
 * Writes ids into an IndexCache backed by three files in a temporary folder and reads them back
 * through a SearchCursor.
 */
package com.belrebex.framework.cache;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The search index files: every id added under a word is found again by a search for it.
 */
public class IndexCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An id that sorts between two ids already stored under the word joins the chain. */
    @Test
    public void idsAddedOutOfOrderAreAllFound() throws Exception {
        File dir = folder.getRoot();
        IndexCache cache = new IndexCache();
        cache.open(new File(dir, "id.ubs").getPath(), new File(dir, "tree.ubs").getPath(),
                new File(dir, "node.ubs").getPath(), 1);
        cache.addEntry(30, "report");
        cache.addEntry(10, "report");
        cache.addEntry(20, "report");

        SearchCursor cursor = cache.search("report");
        List<Long> found = new ArrayList<Long>();
        // Stops after 10 advances, so a cursor that never ends fails the assertion instead of
        // hanging; negative and repeated ids are skipped.
        for (int i = 0; i < 10 && cursor.isFound(); i++) {
            long id = cursor.advance();
            if (id >= 0 && !found.contains(id)) {
                found.add(id);
            }
        }
        cache.close();
        // Sorted because the test checks which ids come back, not the order the cursor gives them
        // in.
        Collections.sort(found);
        assertEquals(Arrays.asList(10L, 20L, 30L), found);
    }
}
