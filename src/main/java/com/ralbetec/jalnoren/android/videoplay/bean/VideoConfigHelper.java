/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.ralbetec.jalnoren.android.videoplay.bean;

public class VideoConfigHelper {
}
