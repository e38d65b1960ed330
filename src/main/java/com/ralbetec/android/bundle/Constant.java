/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbetec.android.bundle;

public class Constant {
}
