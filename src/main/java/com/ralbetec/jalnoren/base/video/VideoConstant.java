/*
 * Declares a public class with no fields, methods or constructors written out.
 */
package com.ralbetec.jalnoren.base.video;

public class VideoConstant {
}
