package com.ralbetec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Game packages are unzipped to a temporary folder and then moved or copied over the installed one. */
public class FileUtilsTest {

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void moveMergesFoldersAndAsksBeforeReplacing() throws Exception {
        File root = Files.createTempDirectory("fu").toFile();
        File src = new File(root, "tmp");
        File dest = new File(root, "game");
        write(new File(src, "res/a.png"), "new-a");
        write(new File(src, "main.js"), "new-main");
        write(new File(dest, "main.js"), "old-main");
        write(new File(dest, "keep.txt"), "keep");

        assertTrue(FileUtils.move(src, dest, (s, d) -> !d.getName().equals("main.js")));

        assertEquals("new-main", read(new File(src, "main.js")));
        assertEquals("old-main", read(new File(dest, "main.js")));
        assertEquals("new-a", read(new File(dest, "res/a.png")));
        assertEquals("keep", read(new File(dest, "keep.txt")));
    }

    @Test
    public void copyIntoItselfFailsAndMissingSourceFails() throws Exception {
        File root = Files.createTempDirectory("fu").toFile();
        File dir = new File(root, "game");
        write(new File(dir, "a.txt"), "a");

        assertFalse(FileUtils.copy(dir, new File(dir, "sub")));
        assertFalse(FileUtils.copy(new File(root, "none"), new File(root, "x")));
        assertTrue(FileUtils.copy(new File(dir, "a.txt").getPath(), new File(root, "b/b.txt").getPath()));
        assertEquals("a", read(new File(root, "b/b.txt")));
    }

    @Test
    public void deleteAllInDirEmptiesButKeepsTheFolder() throws Exception {
        File dir = Files.createTempDirectory("fu").toFile();
        write(new File(dir, "x/y/z.txt"), "z");
        write(new File(dir, "w.txt"), "w");

        assertTrue(FileUtils.deleteAllInDir(dir));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        assertEquals(-1, FileUtils.getLength(new File(dir, "gone")));
        assertNull(FileUtils.getFileByPath(" "));
        assertFalse(FileUtils.deleteAllInDir(write(new File(dir, "file.txt"), "f")));
    }

    @Test
    public void renameRefusesAnExistingName() throws Exception {
        File dir = Files.createTempDirectory("fu").toFile();
        File a = write(new File(dir, "a"), "a");
        write(new File(dir, "b"), "b");

        assertFalse(FileUtils.rename(a, "b"));
        assertTrue(FileUtils.rename(a, "c"));
        assertEquals("a", read(new File(dir, "c")));
    }
}
