/*
 * Abstract holder of two private static concurrent maps, each created once when the class is
 * loaded.
 */
package com.ralbetec.android.video.param;

import java.util.concurrent.ConcurrentHashMap;

public abstract class InitParams {
    private static ConcurrentHashMap paramMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap extraMap = new ConcurrentHashMap<>();
}
