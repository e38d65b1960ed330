/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.ralbetec.android.util;

public abstract class AbstractHelperV {
}
