/*
 * Services a package game asks of its host: a parent permission check whose result arrives through
 * OnPackageGameParentCheckResult, notices of game state changes, and patch file information.
 */
package com.ralbetec.android.business1.liteapp.base.callback.packageGame;

import android.app.Activity;

import com.ralbetec.android.business1.liteapp.base.bean.PatchFileInfoBeanWrapper;

public interface OnPackageGameBusinessService {
    void checkParentPermission(Activity activity, int gameState, String level, OnPackageGameParentCheckResult callback);

    void onGameStateChanged(String pkgName, int gameOpenState);

    PatchFileInfoBeanWrapper getPatchFileInfo();
}
