/*
 * Places VIP orders and polls their status. VipModel builds each request, and the inherited
 * createOrder and queryOrderStatus helpers receive it along with the caller's callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IVipModelOrder;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.VipModel;

/**
 * Description: 会员下单及订单状态查询
 */
public class VipModelPresenter extends BaseOrderCenterPresenter implements IVipModelOrder {
    private VipModel vipModel = new VipModel();

    public VipModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void createOrder(int vipId, int payChannelId, ICreateOrderCallBack callBack) {
        // The VIP id and pay channel id only shape the request that VipModel builds; sending it
        // and reporting back are left to the base createOrder.
        createOrder(vipModel.createVipOrder(vipId,payChannelId), callBack);
    }

    @Override
    public void searchOrderStatus(String totalPrice, String orderId,
                                  ISearchOrderStatusCallback callback) {
        // Zeroing retryCount first means each new status search starts its retry count over
        // instead of continuing from an earlier one. Loading is shown before the query is sent.
        retryCount = 0;
        showLoading(callback);
        queryOrderStatus(totalPrice,orderId, vipModel.searchVipOrderStatus(totalPrice,orderId), callback);

    }

}
