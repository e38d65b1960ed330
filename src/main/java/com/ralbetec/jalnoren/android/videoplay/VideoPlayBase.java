/*
 * Empty abstract base type with no members or behaviour.
 */
package com.ralbetec.jalnoren.android.videoplay;

public abstract class VideoPlayBase {
}
