/*
 * Empty package-private marker interface implemented by MagicImageView.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv;

interface IImageView {
}
