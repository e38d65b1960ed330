/*
 * Reports a completed in-app order to the server and retries on failure. reportInAppOrder builds
 * one Observable from the order bean and hands it to postCourseInAppOrderToServer, which
 * resubscribes to that same Observable after a delay. The retryTime counter is instance state,
 * reset to 0 on each report. Outcomes reach the callback as submitSuccess or submitFail. The
 * boolean is true only for the listed rejection codes, which are not retried.
 */
package com.ralbetec.android.pay.library.mvp;

import androidx.annotation.RestrictTo;

import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.Transformer;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ReportInAppOrderModelPresenter implements IReportInAppOrderModel {
    private ReportInAppOrderModel reportInAppOrderModel = new ReportInAppOrderModel();
    protected int retryTime;
    /**
     * Allows up to 3 retries after the first try, so at most 4 requests per report.
     */
    protected static final int MAX_RETRY = 3;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private void postCourseInAppOrderToServer(Observable observable, ReportInAppOrderBean orderBean,
                                              IReportInAppOrderCallback orderCallback) {
        // The first try waits 1000 ms and each retry 2000 ms. For example, three failures and then
        // a success add 1 + 2 + 2 + 2 = 7 s of delay in total.
        observable.delay(retryTime == 0 ? 1000 : 2000, TimeUnit.MILLISECONDS)
                .compose(Transformer.applySchedulers()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new BaseObserver() {
                    @Override
                    public void onData(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            if (orderCallback != null) {
                                orderCallback.submitSuccess(orderBean);
                            }
                        } else {
                            // A response that is not successful is retried; once retryTime reaches
                            // 3 the callback gets submitFail(false, ...).
                            if (retryTime < MAX_RETRY) {
                                retryTime = retryTime + 1;
                                // Recursion resubscribes to the same Observable, repeating the
                                // identical request after the next delay.
                                postCourseInAppOrderToServer(observable, orderBean, orderCallback);
                            } else if (orderCallback != null) {
                                orderCallback.submitFail(false, orderBean);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        if (errorEntity != null) {
                            // A Login error fails at once, with the flag false and no retry.
                            if ("Login".equals(errorEntity.code)) {
                                if (orderCallback != null) {
                                    orderCallback.submitFail(false, orderBean);
                                }
                                return;
                            } else {
                                // Any of these codes fails at once, with the flag true and no
                                // retry.
                                if ("NoProductPID".equals(errorEntity.code) || "NoTrade".equals(errorEntity.code)
                                        || "Verify_Fail".equals(errorEntity.code) || "ProductPIDFail".equals(errorEntity.code)
                                        || "PurchaseStateFail".equals(errorEntity.code) || "PackageNameFail".equals(errorEntity.code)
                                        || "ProductTypeFail".equals(errorEntity.code)) {
                                    if (orderCallback != null) {
                                        orderCallback.submitFail(true, orderBean);

                                    }
                                    return;
                                }
                            }
                        }
                        // Any other error, including a null errorEntity, is retried until
                        // MAX_RETRY is reached.
                        if (retryTime < MAX_RETRY) {
                            retryTime = retryTime + 1;
                            postCourseInAppOrderToServer(observable, orderBean, orderCallback);
                        } else {
                            if (orderCallback != null) {
                                orderCallback.submitFail(false, orderBean);
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    @Override
    public void reportInAppOrder(boolean isSubscribe, ReportInAppOrderBean orderBean, IReportInAppOrderCallback callback) {
        // Resetting here gives each report a full retry budget, even when this presenter is
        // reused.
        retryTime = 0;
        // The Observable is built once here and reused for every retry of this report.
        Observable observable = reportInAppOrderModel.reportInAppOrder(isSubscribe,
                orderBean.getTradeNo(),
                orderBean.getMerchantNo(),
                orderBean.getReceiptData(),
                orderBean.getPackageName(),
                orderBean.getProductPID(),
                orderBean.getProductType(),
                orderBean.getChannelID(),
                orderBean.getSign());
        postCourseInAppOrderToServer(observable, orderBean, callback);
    }
}
