/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.listener;

public interface FaceDistanceInterface {
}
