package com.ralbetec.jalnoren.core.service.util;

import android.text.TextUtils;

/**
 * Reads whole numbers from server and record text. Text that is empty or not a number reads 0.
 */
public final class NumberParseUtil {

    private NumberParseUtil() {
    }

    public static Integer parseInt(String text) {
        return parseInteger(text);
    }

    public static Integer parseInteger(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
