/*
 * Handles only the showFeedbackDialog action: it hands four request values to the host's feedback
 * dialog and replies with the boolean the host returns.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

/**
 * @Describe  退款相关
 */
public class RefundRouteTable extends BBRouteTable {

    public RefundRouteTable(String namespace) {
        super(namespace);
    }

    private void showRefundFeedbackDialog(String params) {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if(browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // Argument order matters. contractCode goes in as fbType, contact as dialogTitle, the
        // request's callbackKey as dialogContent, and dialogDismissFun last. Without a host
        // override the reply is false.
        boolean showFeedbackDialog = browserRouteInterface.showFeedbackDialog(getString("contractCode"),getString("contact"),params,getString("dialogDismissFun"));
        replyBoolean(showFeedbackDialog);
    }

    @Override
    protected void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);

        switch (request.action) {
            case "showFeedbackDialog":  //反馈弹窗
                showRefundFeedbackDialog(request.callbackKey);
                break;
            default:
                break;
        }
    }
}
