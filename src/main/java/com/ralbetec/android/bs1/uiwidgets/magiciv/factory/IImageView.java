/*
 * Interface with no methods, implemented by AbsImgViewFactory.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.factory;

public interface IImageView {
}
