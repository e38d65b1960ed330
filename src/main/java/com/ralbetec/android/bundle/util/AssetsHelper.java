/*
 * Joins path segments into one path string, putting a File.separator between neighbours.
 */
package com.ralbetec.android.bundle.util;

import android.text.TextUtils;

import java.io.File;

public class AssetsHelper {

    /**
     * 拼接文件路径
     */
    public static String join(String... paths) {
        if (paths == null || paths.length == 0) {
            return null;
        }
        String result = paths[0];
        // A null or empty first segment gives null rather than a relative path.
        if (result == null || TextUtils.isEmpty(result)) {
            return null;
        }
        // Each later segment is preceded by a separator, one leading separator is stripped, and
        // empty segments add nothing: join("a", "/b", "", "c") gives "a/b/c", and join("a", "")
        // gives "a/".
        for (int i = 1; i < paths.length; i++) {
            if (!result.endsWith(File.separator))
                result += File.separator;
            if (!TextUtils.isEmpty(paths[i])) {
                if (paths[i].startsWith(File.separator)) {
                    result += paths[i].replaceFirst(File.separator, "");
                } else {
                    result += paths[i];
                }
            }
        }
        return result;
    }
}
