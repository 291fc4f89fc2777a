/*
 * Checks that an ACache opened by name stores each entry as one file in the app's cache directory
 * under that name. A second put to the same key replaces the first. A cache opened on the
 * directory itself reads the same entries, and remove deletes the file.
 */
package com.lib.vinson.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void storedObjectsAreFilesNamedByTheirKey() {
        Context context = RuntimeEnvironment.getApplication();
        ACache cache = ACache.get(context, "CaseData");
        ArrayList<String> value = new ArrayList<>();
        value.add("CH1");
        cache.put("a.shx8800.case", value);
        cache.put("b.shx8800.case", "second");
        // The same key again, so the file count below stays at 2 and the later value wins.
        cache.put("b.shx8800.case", "replaced");

        File dir = new File(context.getCacheDir(), "CaseData");
        assertEquals(2, FileUtil.getFiles(dir, ".shx8800.case").size());
        assertEquals(value, ACache.get(dir).getAsObject("a.shx8800.case"));
        assertEquals("replaced", cache.getAsObject("b.shx8800.case"));

        assertTrue(cache.remove("a.shx8800.case"));
        assertNull(cache.getAsObject("a.shx8800.case"));
        assertFalse(FileUtil.isFile(dir, "a.shx8800.case"));
        // A key that was never put reads back as null, not an error.
        assertNull(cache.getAsObject("never-stored"));
    }
}
