/*
 * Declares a public class with no fields or methods.
 */
package com.ralbetec.jalnoren.base.tab;

public class VideoRecordDownUtil {
}
