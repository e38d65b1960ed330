/*
 * Lists scan module keys; its one entry matches the helper's lookup key. Also declares a
 * source-only marker annotation.
 */
package com.ralbetec.jalnoren.game.scanbase.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScanMode {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    private static String[] modes = {
            "ScanGame"
    };
}
