/*
 * Treats only the exact empty string as empty, so null counts as not empty.
 */
package com.ralbetec.jalnoren.android.videoplay.util;

public class JustUtil {
    public static boolean isNotEmpty(String keyWord) {
       return !"".equals(keyWord);
    }
}
