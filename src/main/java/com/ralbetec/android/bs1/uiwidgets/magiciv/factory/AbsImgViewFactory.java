/*
 * Abstract base that joins IAnimationAction and IImageView, and both the Lottie and the SVGA
 * factories extend it.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.factory;

public abstract class AbsImgViewFactory implements IAnimationAction,IImageView {
}
