/*
 * Declares an empty class with no declared fields, constructors or methods.
 */
package com.ralbetec.jalnoren.core.service.video;

public class VideoDownloadCountHelper {

}
