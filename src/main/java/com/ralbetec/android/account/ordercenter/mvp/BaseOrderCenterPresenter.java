/*
 * Presenter for order-center requests built on BasePresenter: creating an order, loading pay
 * channels and polling an order's trade status. createOrder turns the server's raw pay data into a
 * typed IOrderPayData chosen by provider code, and handleCreateOrderError maps known error codes
 * to onCreateOrderFail. Order polling runs queryOrderStatus, then pollOrderStatus, then
 * handleOrderStatus. Each failed or unfinished round calls queryOrderStatus again, and the next
 * round waits a delay, until trade status 1 or 30 retries. The retry count and the cancelled flag
 * are fields shared by every poll on one presenter.
 */
package com.ralbetec.android.account.ordercenter.mvp;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.pay.AliGeniePayDataBean;
import com.ralbetec.android.account.base.bean.pay.AliPayDataBean;
import com.ralbetec.android.account.base.bean.pay.BankUnionPayDataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPay5DataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoSDKPayDataBean;
import com.ralbetec.android.account.base.bean.pay.MergeQrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.MiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OppoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.bean.pay.QrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.VivoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.WXPayDataBean;
import com.ralbetec.android.account.base.interfaces.IOrderPayData;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Function : 订单中心 Presenter 派生
 */
public class BaseOrderCenterPresenter extends BasePresenter {

    /**
     * Checked only when a polling round starts; once it is true, no further round is subscribed,
     * though a round already in flight still delivers its result.
     */
    protected volatile boolean cancelled = false;
    /**
     * Counts polling rounds after the first. It picks the delay in pollOrderStatus, caps retries
     * at 30 and is passed to both search callbacks; nothing in this class resets it, so a second
     * poll on the same presenter starts from the old count.
     */
    public int retryCount = 0;

    public BaseOrderCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * 创建订单
     *
     * @param createOrderCallBack
     * @param orderBeanObservable
     */
    protected void createOrder(Observable orderBeanObservable, ICreateOrderCallBack createOrderCallBack) {
        // Loading is shown before subscribing; finishRequest in onAfter hides it.
        showLoading(createOrderCallBack);

        subscribeObserver(orderBeanObservable, new AccountCenterBaseObserver<OrderBean>() {
            @Override
            public void onAfter() {
                finishRequest(createOrderCallBack);
            }

            @Override
            public void onData(BaseResponse t) {
                // Any response that is not success is dropped here without a callback.
                if (t.isSuccess()) {
                    OrderBean orderBean = (OrderBean) t.getData();
                    // onCreateOrderSuccess still fires with a null bean or with no pay data. Only
                    // setOrderPayData is skipped.
                    if (orderBean != null) {
                        Object javaParamObj = orderBean.getPayData();
                        if (javaParamObj != null) {
                            String paymentType = orderBean.getProviderCode();
                            // With an empty provider code the order is still reported, but without
                            // typed pay data.
                            if (TextUtils.isEmpty(paymentType)) {
                                //无有效支付渠道
                            } else {
                                IOrderPayData orderPayData = null;
                                // Pay data arrives as an untyped object, so it is turned back into
                                // JSON and parsed again as the bean class for its provider.
                                // Example: provider code Alipay gives an AliPayDataBean, while an
                                // unknown code leaves orderPayData null.
                                String jsonParamObj = GsonUtils.toJson(javaParamObj);
                                // Matching is case-sensitive, and a null code never reaches this
                                // switch because of the isEmpty check above.
                                switch (paymentType) {
                                    case "Weixinpay"://微信
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, WXPayDataBean.class);
                                        break;
                                    case "Alipay"://支付宝
                                        // A parse failure here leaves orderPayData null, and the
                                        // order is still reported without pay data.
                                        try {
                                            orderPayData = GsonUtils.fromJson(jsonParamObj, AliPayDataBean.class);
                                        } catch (Exception e) {
                                            // 解析失败时不设置支付数据
                                        }
                                        break;
                                    case "HmsIAPpay"://华为支付5.0
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, HuaWeiPay5DataBean.class);
                                        break;
                                    case "Hmspay"://华为支付
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, HuaWeiPayDataBean.class);
                                        break;
                                    case "UnionPay"://银联
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, BankUnionPayDataBean.class);
                                        break;
                                    case "OPPOpay"://oppo支付
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, OppoPayDataBean.class);
                                        break;
                                    case "Vivopay"://vivo
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, VivoPayDataBean.class);
                                        break;
                                    case "LenovoPay"://联想商店支付
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, LenovoPayDataBean.class);
                                        break;
                                    case "MIpay"://小米支付
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, MiPayDataBean.class);
                                        break;
                                    case "LenovoSDKPay"://联想SDK
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, LenovoSDKPayDataBean.class);
                                        break;
                                    case "Nativepay":
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, QrCodePayDataBean.class);
                                        break;
                                    case "AggregatePay"://聚合支付
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, MergeQrCodePayDataBean.class);
                                        break;
                                    case "AliGeniepay":
                                        orderPayData = GsonUtils.fromJson(jsonParamObj, AliGeniePayDataBean.class);
                                        break;
                                }
                                if (orderPayData != null) {
                                    orderBean.setOrderPayData(orderPayData);
                                }
                            }
                        }
                    }
                    if (createOrderCallBack != null) {
                        createOrderCallBack.onCreateOrderSuccess(orderBean);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                // Errors go through the create-order code mapping instead of plain handleError.
                handleCreateOrderError(entity, createOrderCallBack);
            }
        });
    }

    /**
     * 查询订单状态
     *
     * @param tradeNo
     * @param observable
     * @param callback
     */
    protected void queryOrderStatus(String tradeNo, String merchantNo, Observable<BaseResponse<OrderStatusBean>> observable, ISearchOrderStatusCallback callback) {
        // A fresh bean holding just the trade and merchant numbers; channel and provider codes are
        // not set here, so only a bean given straight to pollOrderStatus can supply them.
        OrderStatusBean orderStatusBean = new OrderStatusBean();
        orderStatusBean.setTradeNo(tradeNo);
        orderStatusBean.setMerchantNo(merchantNo);
        pollOrderStatus(orderStatusBean, observable, callback);
    }

    /**
     * 查询订单状态
     *
     * @param orderStatusBean
     * @param observable
     * @param callback
     */
    protected void pollOrderStatus(OrderStatusBean orderStatusBean, Observable<BaseResponse<OrderStatusBean>> observable, ISearchOrderStatusCallback callback) {
        if (cancelled) {
            return;
        }

        // The first round waits 1000 ms. Later rounds draw a random index below max(retryCount,
        // 10) and take its Fibonacci number: indices 0 to 6 give 0 to 8 and a 2000 ms wait, index
        // 7 gives 13 and 2500 ms, and index 8 or more gives 21 or larger and 3000 ms. With
        // retryCount 3, nextInt(10) returning 7 gives fibonacci 13, so the wait is 2500 ms.
        int delayTime;
        if (retryCount == 0) {
            delayTime = 1000;
        } else {
            int numFibonacci = retryCount;
            if (numFibonacci < 10) {
                numFibonacci = 10;
            }
            int realDelayTime = fibonacci(new Random().nextInt(numFibonacci));
            if (realDelayTime < 10) {
                delayTime = 2000;
            } else if (realDelayTime > 20) {
                delayTime = 3000;
            } else {
                delayTime = 2500;
            }
        }

        // delay shifts the response's emissions by delayTime; the same source observable is
        // subscribed again on every round.
        Observable<BaseResponse<OrderStatusBean>> delayObservable = observable.delay(delayTime, TimeUnit.MILLISECONDS);
        subscribeObserver(delayObservable, new AccountCenterBaseObserver<OrderStatusBean>() {
            @Override
            public void onAfter() {
                // Every round ends through finishRequest, so hideLoadingDialog and onFinish can
                // reach the callback many times in one poll; polling itself never calls
                // showLoading.
                finishRequest(callback);
            }

            @Override
            public void onData(BaseResponse t) {
                if (t.isSuccess()) {
                    OrderStatusBean orderStatusResultData = (OrderStatusBean) t.getData();
                    if (orderStatusResultData != null) {
                        // A server result without a channel or provider code inherits it from the
                        // bean this round was polled with.
                        if (TextUtils.isEmpty(orderStatusResultData.getChannelCode()) && !TextUtils.isEmpty(orderStatusBean.getChannelCode())) {
                            orderStatusResultData.setChannelCode(orderStatusBean.getChannelCode());
                        }
                        if (TextUtils.isEmpty(orderStatusResultData.getProviderCode()) && !TextUtils.isEmpty(orderStatusBean.getProviderCode())) {
                            orderStatusResultData.setProviderCode(orderStatusBean.getProviderCode());
                        }
                        // Trade and merchant numbers come from the polled bean, not from the
                        // server's result, and handleOrderStatus writes them back on success.
                        handleOrderStatus(orderStatusResultData, orderStatusResultData.getTradeStatus(), orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(), observable, callback);
                    }
                } else {
                    // A non-success response retries like an error while fewer than 30 retries are
                    // used; at 30 it ends the poll without a callback.
                    if (retryCount < 30) {
                        ++retryCount;
                        // Retries re-enter through queryOrderStatus, which rebuilds the bean from
                        // the trade and merchant numbers alone.
                        queryOrderStatus(orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(), observable, callback);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                // After the 30th retry, the failure tip prefers the error message, then its
                // detail, then the order_center_search_order_tip string.
                if (retryCount < 30) {
                    ++retryCount;
                    queryOrderStatus(orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(), observable, callback);
                } else {
                    if (callback != null) {
                        String tip = BBModuleManager.getContext().getString(R.string.order_center_search_order_tip);
                        if (!TextUtils.isEmpty(entity.message)) {
                            tip = entity.message;
                        } else if (!TextUtils.isEmpty(entity.detail)) {
                            tip = entity.detail;
                        }
                        // retryCount is 30 here, which tells the caller how many retries were
                        // made.
                        callback.onSearchOrderStatusFail(orderStatusBean.getTradeNo(), tip,retryCount);
                    }
                }
            }
        });
    }

    /**
     * 斐波拉契数列 1,1,2,3,5,8,13,21,34,.....
     *
     * @param num
     * @return
     */
    public int fibonacci(int num) {
        // Negative input yields -1 and 0 yields 0; pollOrderStatus only passes nextInt results,
        // which are never negative.
        if (num < 0) {
            return -1;
        }

        if (num == 0) {
            return 0;
        }

        // Without this early return, num 1 would build a table of two slots, and writing result[2]
        // would throw.
        if (num == 1 || num == 2) {
            return 1;
        }

        // Bottom-up table where result[i] = result[i-1] + result[i-2]. Example: num 7 fills 2, 3,
        // 5, 8 and 13 for indices 3 to 7 and returns 13. int overflows past index 46, well above
        // the indices pollOrderStatus draws for retry counts up to 30.
        int[] result = new int[num + 1];
        result[0] = 0;
        result[2] = 1;
        result[1] = 1;
        for (int i = 3; i <= num; i++) {
            result[i] = result[i - 1] + result[i - 2];
        }

        return result[num];
    }

    /**
     * 加载支付渠道
     *
     * @param callback
     * @param payChannelBeanObservable
     */
    protected void loadPayChannels(Observable<BaseResponse<PayChannelBean>> payChannelBeanObservable, IPayChannelCallback callback) {
        showLoading(callback);
        subscribeObserver(payChannelBeanObservable, new AccountCenterBaseObserver<PayChannelBean>() {
            @Override
            public void onAfter() {
                finishRequest(callback);
            }

            @Override
            public void onData(BaseResponse t) {
                // A non-success response reaches neither onPayChannelListLoaded nor onError.
                if (t.isSuccess()) {
                    if (callback != null) {
                        PayChannelBean payChannelBean = (PayChannelBean) t.getData();
                        // Without data the callback gets a null list, so the caller still hears back.
                        callback.onPayChannelListLoaded(payChannelBean != null ? payChannelBean.getPayChannelList() : null);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                // Errors go to plain handleError, so they reach ICallBack.onError without any code
                // mapping.
                handleError(entity, callback);
            }
        });
    }

    /**
     * 统一处理错误
     *
     * @param entity
     * @param callBack
     */
    protected void handleCreateOrderError(ErrorEntity entity, ICreateOrderCallBack callBack) {
        // These five codes go to onCreateOrderFail with the message, then the detail, then an
        // empty string. Any other code whose message contains 已购买过 goes to onPayFinish, and
        // everything else falls through to handleError.
        if (callBack != null && entity != null) {
            // Example: code CreateFail with an empty message and the detail Out of stock calls
            // onCreateOrderFail with Out of stock and CreateFail.
            String errorCode = entity.code;
            if ("Join_Activity".equals(errorCode) || "Activity_Use".equals(errorCode)) {
                String msg = !TextUtils.isEmpty(entity.message) ? entity.message :
                        (!TextUtils.isEmpty(entity.detail) ? entity.detail : "");
                callBack.onCreateOrderFail(msg, errorCode);
                return;
            }
            if ("Help_Low".equals(errorCode)) {
                String msg = !TextUtils.isEmpty(entity.message) ? entity.message :
                        (!TextUtils.isEmpty(entity.detail) ? entity.detail : "");
                callBack.onCreateOrderFail(msg, errorCode);
                return;
            }
            //创建订单失败
            if ("CreateFail".equals(errorCode)) {
                String msg = !TextUtils.isEmpty(entity.message) ? entity.message :
                        (!TextUtils.isEmpty(entity.detail) ? entity.detail : "");
                callBack.onCreateOrderFail(msg, errorCode);
                return;
            }
            if ("PlatFormError".equals(errorCode)) {
                String msg = !TextUtils.isEmpty(entity.message) ? entity.message :
                        (!TextUtils.isEmpty(entity.detail) ? entity.detail : "");
                callBack.onCreateOrderFail(msg, errorCode);
                return;
            }
            if ("OverlayError".equals(errorCode)) {
                String msg = !TextUtils.isEmpty(entity.message) ? entity.message :
                        (!TextUtils.isEmpty(entity.detail) ? entity.detail : "");
                callBack.onCreateOrderFail(msg, errorCode);
                return;
            }
            // Only the message is checked for 已购买过, not the detail; a match reports onPayFinish
            // instead of an error.
            String msg = entity.message;

            if (msg != null && msg.contains("已购买过")) {
                callBack.onPayFinish(msg);
                return;
            }
        }
        // Also reached when the callback or the entity is null, in which case handleError does
        // nothing.
        super.handleError(entity, callBack);
    }


    /**
     * 处理订单状态
     *
     * @param orderStatusResultData
     * @param tradeStatus
     * @param tradeNo
     * @param merchantNo
     * @param observable
     * @param searchOrderStatusCallback
     */
    protected void handleOrderStatus(OrderStatusBean orderStatusResultData, int tradeStatus, String tradeNo, String merchantNo, Observable<BaseResponse<OrderStatusBean>> observable, ISearchOrderStatusCallback searchOrderStatusCallback) {
        // A null result does nothing: no callback and no retry.
        if (orderStatusResultData != null) {
            // Any status other than 1 retries while fewer than 30 retries are used. Example:
            // status 0 at retryCount 29 bumps it to 30 and polls again; the next non-1 status
            // skips this block and falls through to onSearchOrderStatusFail.
            if (tradeStatus != 1) {
                if (retryCount < 30) {
                    ++retryCount;
                    queryOrderStatus(tradeNo, merchantNo, observable, searchOrderStatusCallback);
                    return;
                }
            }

            //交易成功
            if (tradeStatus == 1) {
                if (searchOrderStatusCallback != null) {
                    // The requested trade number overwrites the server's; the merchant number is
                    // written only when one was given.
                    orderStatusResultData.setTradeNo(tradeNo);
                    if (!TextUtils.isEmpty(merchantNo)) {
                        orderStatusResultData.setMerchantNo(merchantNo);
                    }
                    searchOrderStatusCallback.onSearchOrderStatusSuccess(orderStatusResultData, retryCount);
                }
            } else {
                if (searchOrderStatusCallback != null) {
                    // Reached only after the retries are used up, and reports the fixed search tip
                    // rather than any server message.
                    searchOrderStatusCallback.onSearchOrderStatusFail(tradeNo, BBModuleManager.getContext().getString(R.string.order_center_search_order_tip), retryCount);
                }
            }
        }
    }
}
