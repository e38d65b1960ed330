/*
 * Turns a locale array into a LocaleList through a static call; the class is abstract, so it
 * cannot be instantiated directly.
 */
package com.ralbetec.jalnoren.android.main.util;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListHelper {
    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
