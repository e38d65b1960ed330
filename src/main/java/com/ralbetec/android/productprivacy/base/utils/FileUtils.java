package com.ralbetec.android.productprivacy.base.utils;

import com.ralbetec.android.util.FileIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 协议库的文本文件读写
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        return com.ralbetec.android.util.FileUtils.isFileExists(path);
    }

    /**
     * 文件内容；不存在或读取失败时为 null
     */
    public static String readFile(String path) {
        return FileIOUtils.readFile2String(path);
    }

    /**
     * 覆盖写入，按需创建上级目录
     */
    public static boolean writeFile(String path, String content) {
        return FileIOUtils.writeFileFromString(path, content);
    }

    public static boolean writeFileFromString(File file, String content, boolean append) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
