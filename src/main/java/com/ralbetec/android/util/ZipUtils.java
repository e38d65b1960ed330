package com.ralbetec.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip。
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * 解压到目录，返回解出的文件与目录；条目路径越出目标目录时抛 IOException。
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
        File destDir = new File(destDirPath);
        if (!FileUtils.createOrExistsDir(destDir)) {
            throw new IOException("cannot create " + destDirPath);
        }
        String destCanonical = destDir.getCanonicalPath() + File.separator;
        List<File> files = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("entry outside target dir: " + entry.getName());
                }
                files.add(file);
                if (entry.isDirectory()) {
                    if (!FileUtils.createOrExistsDir(file)) {
                        throw new IOException("cannot create " + file);
                    }
                    continue;
                }
                if (!FileUtils.createOrExistsDir(file.getParentFile())) {
                    throw new IOException("cannot create " + file.getParent());
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
        return files;
    }
}
