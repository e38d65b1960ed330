package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 创建订单的结果
 */
public interface ICreateOrderCallBack extends ICallBack {
    void onCreateOrderSuccess(OrderBean orderBean);

    /**
     * 创建订单失败
     *
     * @param message 服务端提示
     * @param code    错误码
     */
    void onCreateOrderFail(String message, String code);

    /**
     * 已购买过，无需再次支付
     */
    void onPayFinish(String message);
}
