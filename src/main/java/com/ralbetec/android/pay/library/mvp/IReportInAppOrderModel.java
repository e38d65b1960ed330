package com.ralbetec.android.pay.library.mvp;

import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;

/**
 * 应用内购买订单上报
 */
public interface IReportInAppOrderModel {
    void reportInAppOrder(boolean isSubscribe, ReportInAppOrderBean orderBean, IReportInAppOrderCallback callback);
}
