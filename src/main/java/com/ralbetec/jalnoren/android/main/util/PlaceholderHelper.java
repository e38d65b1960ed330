/*
 * Offers a static method that does nothing when called; the abstract class holds no state.
 */
package com.ralbetec.jalnoren.android.main.util;

public abstract class PlaceholderHelper {
    public static void noOp() {
    }
}
