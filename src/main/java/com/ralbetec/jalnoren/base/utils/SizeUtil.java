/*
 * Declares the public class SizeUtil, which has no members.
 */
package com.ralbetec.jalnoren.base.utils;

public class SizeUtil {
}
