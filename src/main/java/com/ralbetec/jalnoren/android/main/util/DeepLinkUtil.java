/*
 * Declares a public class with no fields or methods; it relies on Java's implicit no-argument
 * constructor.
 */
package com.ralbetec.jalnoren.android.main.util;

public class DeepLinkUtil {
}
