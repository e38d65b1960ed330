/*
 * Declares a public class with no fields or methods of its own.
 */
package com.ralbetec.jalnoren.android.firebase.base;

public class DynamicLinkData {
}
