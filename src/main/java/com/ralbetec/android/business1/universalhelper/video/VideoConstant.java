/*
 * Holds only an empty nested PLAY class, with no constants declared in it.
 */
package com.ralbetec.android.business1.universalhelper.video;

public class VideoConstant {

    public static final class PLAY{
    }

}
