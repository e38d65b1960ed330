/*
 * ARouter provider registered at /account/provider/centre that answers account queries for
 * IAccountCentre. The user ID comes from BBAccountCenter, while login and VIP checks derive from
 * getUserBean, which returns null, so both report false.
 */
package com.ralbetec.jalnoren.android.main.provider;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.bean.VipTypeInfoBean;
import com.ralbetec.jalnoren.account.IAccountCentre;
import com.ralbetec.jalnoren.account.IAccountRefreshCallback;

@Route(path = "/account/provider/centre")
public class AccountCentreProvider implements IAccountCentre {

    private VipTypeInfoBean vipTypeInfo;

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshAccount(IAccountRefreshCallback callback) {

    }

    @Override
    public boolean hasVipInfo() {
        // True only when vipTypeInfo is non-null with VIP type 1 and an expiry value other than 1.
        return vipTypeInfo != null && vipTypeInfo.getVipType() == 1 && vipTypeInfo.getVipExpiry() != 1;
    }

    @Override
    public void logout() {

    }

    @Override
    public void release() {

    }

    @Override
    public String getUserId() {
        return BBAccountCenter.getInstance().getUserId();
    }

    @Override
    public boolean isVip() {
        // Same VIP rule as hasVipInfo, applied to the user bean; getUserBean may be called up to
        // three times.
        return getUserBean() != null
                && getUserBean().getVipType() == 1
                && getUserBean().getVipExpiry() != 1;
    }

    @Override
    public boolean isLogin() {
        // Login state is inferred solely from getUserBean returning non-null.
        return getUserBean() != null;
    }

    @Nullable
    @Override
    public UserBean getUserBean() {
        return null;
    }
}
