package com.ralbetec.android.ad.ui.library.utils;

/**
 * Activity classes named by the ad platforms, which may not be in this build.
 */
public class ActivityUtil {

    /**
     * The class of that name, or null when it is not there.
     */
    public static Class<?> getClazz(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
