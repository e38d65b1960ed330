/*
 * Holds one precompiled pattern that matches a single semicolon.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.camera;

import java.util.regex.Pattern;

public final class CameraUtils {

    private static final Pattern semicolonPattern = Pattern.compile(";");

}
