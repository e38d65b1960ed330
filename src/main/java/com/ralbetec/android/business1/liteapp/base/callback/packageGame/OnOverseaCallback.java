/*
 * Answers two separate questions: whether the region is oversea, and whether the user is.
 */
package com.ralbetec.android.business1.liteapp.base.callback.packageGame;

public interface OnOverseaCallback {
    boolean isOverseaRegion();
    boolean isOverseaUser();
}
