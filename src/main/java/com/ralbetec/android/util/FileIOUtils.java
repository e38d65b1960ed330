package com.ralbetec.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 以 UTF-8 读写整个文本文件。
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * 文件内容；文件不存在或读取失败时为 null。
     */
    public static String readFile2String(File file) {
        if (!FileUtils.isFile(file)) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile2String(String filePath) {
        return readFile2String(FileUtils.getFileByPath(filePath));
    }

    /**
     * 覆盖写入，按需创建上级目录；content 为 null 时失败。
     */
    public static boolean writeFileFromString(String filePath, String content) {
        File file = FileUtils.getFileByPath(filePath);
        if (file == null || content == null || !FileUtils.createOrExistsFile(file)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
