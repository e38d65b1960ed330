/*
 * Lets a host handle collection clicks, additions and updates, and answer whether collecting is
 * enabled and whether a package is already collected.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

import com.ralbetec.android.business1.liteapp.base.bean.GameBeanWrapper;

public interface OnCollectionCallback {
    void onCollectionClicked();
    void onCollectionAdded(String pkgName);
    void onCollectionUpdated(GameBeanWrapper gameBeanWrapper);
    boolean isCollectionEnabled();
    boolean isCollected(String pkgName);
}
