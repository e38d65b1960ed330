package com.ralbetec.android.pay.library.mvp;

import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;

/**
 * 订单上报结果。isSupplementary 为 true 表示服务端已明确拒绝该订单，不再重试
 */
public interface IReportInAppOrderCallback {
    void submitSuccess(ReportInAppOrderBean bean);

    void submitFail(boolean isSupplementary, ReportInAppOrderBean bean);
}
