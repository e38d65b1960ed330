package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;

/**
 * Presenter for subscriptions; MiSubscribeModelPresenter$1 handles the unsubscribe answer and $2
 * the subscription status answer.
 */
public class MiSubscribeModelPresenter extends BaseOrderCenterPresenter {

    public MiSubscribeModelPresenter(LifecycleOwner owner) {
        super(owner);
    }
}
