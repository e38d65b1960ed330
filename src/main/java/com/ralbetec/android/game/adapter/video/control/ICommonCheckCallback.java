/*
 * Delivers one boolean result, named canVideo, to the caller through onResult.
 */
package com.ralbetec.android.game.adapter.video.control;

public interface ICommonCheckCallback {
   void onResult(boolean canVideo);
}
