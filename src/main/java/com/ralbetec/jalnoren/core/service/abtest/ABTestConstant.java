/*
 * Holds the default AB category value "A" and two empty nested types.
 */
package com.ralbetec.jalnoren.core.service.abtest;

public class ABTestConstant {
    public static String defaultCategory = "A";
    public interface ABCategory {
    }

    public static final class UserGuide {
    }
}
