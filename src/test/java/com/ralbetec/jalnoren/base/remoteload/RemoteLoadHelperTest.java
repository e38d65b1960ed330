package com.ralbetec.jalnoren.base.remoteload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A video delivered in an asset pack is found on disk and only counts as downloaded when it is whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteLoadHelperTest {

    private final RemoteLoadHelper helper = RemoteLoadHelper.getInstance();

    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        return file;
    }

    @Test
    public void theFirstExistingVideoOfTheListWinsOverTheRootSearch() throws Exception {
        File root = Files.createTempDirectory("pack").toFile();
        File listed = touch(new File(root, "listed/57.mp4"));
        touch(new File(root, "57.mp4"));

        String paths = new File(root, "gone.mp4").getPath() + "," + listed.getPath();
        assertEquals(listed.getPath(), helper.resolvePath(paths, root.getPath(), "57"));
    }

    @Test
    public void withoutAListedVideoTheRootIsSearchedThreeFoldersDeep() throws Exception {
        File root = Files.createTempDirectory("pack").toFile();
        File nested = touch(new File(root, "57/57/57.mov"));
        String tmp = new File(root, "57.mp4.tmp").getPath();

        assertEquals(nested.getPath(), helper.resolvePath(tmp, root.getPath(), "57"));
        // Nothing found: the last .tmp path of the list is what stays.
        assertEquals(tmp, helper.resolvePath(tmp, root.getPath(), "58"));
        assertEquals("", helper.resolvePath(null, root.getPath(), "58"));
    }

    @Test
    public void onlyAFinishedWholeVideoCountsAsDownloaded() throws Exception {
        String video = touch(new File(Files.createTempDirectory("pack").toFile(), "57.mp4")).getPath();

        assertTrue(helper.isDownloadComplete(10, 100, 100, video));
        assertFalse(helper.isDownloadComplete(10, 99, 100, video));
        assertFalse(helper.isDownloadComplete(10, 0, 0, video));
        assertFalse(helper.isDownloadComplete(2, 100, 100, video));
        assertFalse(helper.isDownloadComplete(10, 100, 100, video + ".tmp"));
    }
}
