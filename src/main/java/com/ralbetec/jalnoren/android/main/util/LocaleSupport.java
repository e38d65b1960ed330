package com.ralbetec.jalnoren.android.main.util;

/**
 * Marks the API 24 locale path. BusinessMiddle calls prepare() just before it builds a LocaleList
 * through {@link LocaleListHelper}; the class holds no state, so the call only keeps the API 24
 * classes out of the caller's own class verification, as LocaleListHelper does.
 */
public final class LocaleSupport {

    private LocaleSupport() {
    }

    public static void prepare() {
    }
}
