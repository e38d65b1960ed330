package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;

/**
 * Presenter for the goods that can be bought in the app; InAppPurchaseModelPresenter$1 handles the answer.
 */
public class InAppPurchaseModelPresenter extends BaseOrderCenterPresenter {

    public InAppPurchaseModelPresenter(LifecycleOwner owner) {
        super(owner);
    }
}
