/*
 * Supplies an error message that play-error reports attach when one is set.
 */
package com.ralbetec.jalnoren.android.videoplay.policy;

public interface IVideoPlayErrorEventArgs {
    String getErrorMessage();
}
