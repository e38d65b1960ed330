/*
 * Empty abstract base class with no members or behavior of its own.
 */
package com.ralbetec.android.video.control;

public abstract class BaseControlMarker {
}
