/*
 * Presents a business account service to the engine as its account service, passing login checks
 * and account changes on unchanged.
 */
package com.ralbetec.android.business1.liteapp.apppackage;

import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnBusinessAccountService;
import com.ralbetec.android.gameengine.base.account.IBusinessAccountService;

class PackageApp$11 implements IBusinessAccountService {
    /**
     * While this is null, isLogin reports false and account changes are dropped.
     */
    OnBusinessAccountService businessAccountService;

    @Override
    public boolean isLogin() {
        return businessAccountService != null && businessAccountService.isLogin();
    }

    @Override
    public void onAccountChanged(String oldAccountId, String oldAccountType, String newAccountId, int accountType) {

        if (businessAccountService != null) {
            businessAccountService.onAccountChanged(oldAccountId, oldAccountType, newAccountId, accountType);
        }
    }
}
