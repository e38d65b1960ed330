/*
 * Album order presenter built on BaseOrderCenterPresenter and constructed with a null owner.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IAlbumModel;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;

import io.reactivex.Observable;

public class AlbumModelPresenter extends BaseOrderCenterPresenter implements IAlbumModel {

    protected AlbumModelPresenter() {
        super(null);
    }

    @Override
    protected void handleOrderStatus(OrderStatusBean orderStatusBean, int status, String orderNo, String productSku, Observable searchOrderSource, ISearchOrderStatusCallback callback) {
        // The status argument is ignored and the pay status read from orderStatusBean is passed to
        // the base handling instead, so orderStatusBean must not be null here.
        super.handleOrderStatus(orderStatusBean, orderStatusBean.getPayStatus(), orderNo, productSku, searchOrderSource, callback);
    }


}
