/*
 * A marker interface with no methods, which VideoAdManager implements.
 */
package com.ralbetec.jalnoren.android.videoplay.ad;

public interface VideoAdActionInterface {
}
