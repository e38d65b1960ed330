/*
 * Maps a mark-tag label to an int code: five fixed labels give 1, 2, 3, 7 or 8, compared
 * case-insensitively. MarkTag is a source-only annotation with no members.
 */
package com.ralbetec.android.engine.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MarkTagMode {

    public static int parseMarkTag(String markTagStr) {
        if (markTagStr.equalsIgnoreCase("新")) {
            return 1;
        } else if (markTagStr.equalsIgnoreCase("热")) {
            return 2;
        } else if (markTagStr.equalsIgnoreCase("荐")) {
            return 3;
        } else if (markTagStr.equalsIgnoreCase("专题")) {
            return 7;
        } else if (markTagStr.equalsIgnoreCase("更新")) {
            return 8;
        }
        // Any other label gives 0, and a null label throws NullPointerException.
        return 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MarkTag {
    }
}
