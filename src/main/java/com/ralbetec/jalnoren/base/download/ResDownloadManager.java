/*
 * An empty public class with no fields or methods.
 */
package com.ralbetec.jalnoren.base.download;

public class ResDownloadManager {

}
