/*
 * Holds one static overseas flag shared across the process; it reads false until setOverSeas
 * stores a value.
 */
package com.ralbetec.android.gameengine.base.business;

/**
 * Desc: 海外版判断工具类
 * <p>
 */
public class OverSeasHelper {

    private static boolean overSeas;

    public static boolean isOverSeas() {
        return overSeas;
    }

    public static void setOverSeas(boolean overSeas) {
        OverSeasHelper.overSeas = overSeas;
    }
}
