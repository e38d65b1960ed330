/*
 * Declares an empty public class that has no constants or methods.
 */
package com.ralbetec.jalnoren.core.service.video;

public class VideoConstants {
}
