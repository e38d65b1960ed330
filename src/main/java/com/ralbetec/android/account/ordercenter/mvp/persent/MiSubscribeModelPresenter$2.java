/*
 * Observer for a subscription status query that reports each outcome to an
 * ISearchSubscribeStatusCallback, tagged with packageId and the presenter's current retryCount. A
 * success with data reports the OrderStatusBean, while a success without data, a non-success
 * response or a network error each report failure with a message, and errors never reach
 * handleError.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchSubscribeStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Its onAfter is empty, so this observer never calls finishRequest.
 */
class MiSubscribeModelPresenter$2 extends AccountCenterBaseObserver<OrderStatusBean> {

    MiSubscribeModelPresenter presenter;

    ISearchSubscribeStatusCallback callback;

    /**
     * Echoed in every failure report and written onto the OrderStatusBean on success, so it
     * identifies which package the query was for.
     */
    int packageId;

    @Override
    public void onData(BaseResponse<OrderStatusBean> response) {
        if (response.isSuccess()){
            OrderStatusBean orderStatusBean = response.getData();
            if (orderStatusBean == null){
                if (callback != null){
                    // The server message is used when non-empty, otherwise an empty string.
                    callback.onSearchStatusFailed(packageId,!TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : "",presenter.retryCount);
                }
                return;
            }
            if (callback != null){
                // The package id is stored on the bean before it is handed over, so the callback
                // receives it together with the status.
                orderStatusBean.setSubscribePackageID(packageId);
                callback.onSearchStatusSuccess(orderStatusBean,presenter.retryCount);
            }
        }else if (callback != null){
            callback.onSearchStatusFailed(packageId,!TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : "",presenter.retryCount);
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        if (callback != null){
            // The message falls back in order from error.message to error.description to the
            // order_center_search_order_tip resource. For example, an empty message with a
            // description yields the description.
            String msg = BBModuleManager.getContext().getString(R.string.order_center_search_order_tip);
            if (!TextUtils.isEmpty(error.message)){
                msg = error.message;
            }else if (!TextUtils.isEmpty(error.description)){
                msg = error.description;
            }
            callback.onSearchStatusFailed(packageId,msg,presenter.retryCount);
        }
    }

    @Override
    public void onAfter() {
    }
}
