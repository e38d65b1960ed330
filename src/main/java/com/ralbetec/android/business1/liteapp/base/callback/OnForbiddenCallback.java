package com.ralbetec.android.business1.liteapp.base.callback;

import com.ralbetec.android.business1.liteapp.base.bean.GameBeanWrapper;

public interface OnForbiddenCallback {
    void onForbiddenGameClicked(GameBeanWrapper gameBeanWrapper);
    /**
     * The listener type comes from com.ralbetec.android.game.interfaces, not from this package.
     */
    void showForbiddenDialog(String content,final com.ralbetec.android.game.interfaces.IForbiddenDialogSuccessListener successListener);
    boolean isForbidden(String pkgName);
}
