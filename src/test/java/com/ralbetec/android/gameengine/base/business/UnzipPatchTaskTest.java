package com.ralbetec.android.gameengine.base.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A downloaded game patch is unzipped into the game folder: a good zip is unpacked and removed,
 * a broken one stays on disk and fails, and a missing file or path fails with its own message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnzipPatchTaskTest {

    private final List<String> results = new ArrayList<>();

    @Test
    public void goodPatchIsUnpackedAndRemoved() throws Exception {
        File dir = Files.createTempDirectory("patch").toFile();
        File zip = new File(dir, "patch.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("res/level1.json"));
            out.write("{\"level\":1}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File game = new File(dir, "game");

        run(zip.getPath(), game.getPath());

        assertEquals(Arrays.asList("success"), results);
        assertEquals("{\"level\":1}", new String(Files.readAllBytes(new File(game, "res/level1.json").toPath()),
                StandardCharsets.UTF_8));
        assertFalse(zip.exists());
    }

    @Test
    public void brokenMissingOrUnnamedPatchFails() throws Exception {
        File dir = Files.createTempDirectory("patch").toFile();
        File broken = new File(dir, "broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));

        run(broken.getPath(), new File(dir, "game").getPath());
        run(new File(dir, "missing.zip").getPath(), new File(dir, "game").getPath());
        run("", new File(dir, "game").getPath());

        assertEquals(Arrays.asList("fail 补丁解压失败", "fail 补丁文件不存在", "fail 补丁文件路径异常"), results);
        assertTrue(broken.exists());
    }

    private void run(String zipPath, String outputDir) {
        new UnzipPatchTask(new GamePatchFileInfoBean(), zipPath, outputDir, new UnzipPatchTask.UnzipPatchCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(String msg) {
                results.add("fail " + msg);
            }
        }).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
