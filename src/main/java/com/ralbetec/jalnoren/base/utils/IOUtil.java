/*
 * Declares the public class IOUtil, which has no members.
 */
package com.ralbetec.jalnoren.base.utils;

public class IOUtil {
}
