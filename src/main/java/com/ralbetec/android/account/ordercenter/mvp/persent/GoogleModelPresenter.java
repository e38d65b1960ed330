/*
 * Google order presenter built on BaseOrderCenterPresenter with a null owner, whose observers call
 * its inherited handleError, hideLoading and finishRequest.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IGoogleModel;

public class GoogleModelPresenter extends BaseOrderCenterPresenter implements IGoogleModel {

    protected GoogleModelPresenter() {
        super(null);
    }

}
