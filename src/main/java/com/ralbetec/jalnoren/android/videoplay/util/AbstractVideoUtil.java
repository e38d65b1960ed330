/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.ralbetec.jalnoren.android.videoplay.util;

public abstract class AbstractVideoUtil {
}
