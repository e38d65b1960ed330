/*
 * Presenter bound to a LifecycleOwner that fetches pay channels through its own PayCommonModel and
 * hands them to the inherited channel loading.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IPayCommonModelOrder;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.PayCommonModel;

public class PayCommonModelPresenter extends BaseOrderCenterPresenter implements IPayCommonModelOrder {

    private PayCommonModel payModel = new PayCommonModel();

    public PayCommonModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * The value returned by payModel.getPayChannels for orderSource is passed, together with
     * callback, to loadPayChannels inherited from BaseOrderCenterPresenter.
     */
    public void queryPayChannel(int orderSource, IPayChannelCallback callback) {
        loadPayChannels(payModel.getPayChannels(orderSource), callback);
    }
}
