package com.ralbetec.android.browser.route;

/**
 * 协议调用结果：状态（BBRouteConstant.STATUS_*）、结果数据（JSON 文本）和说明，整体转成 JSON 返回给 H5
 */
public class BBRouteResponse {
    public int status;
    public String data;
    public String msg;

    public BBRouteResponse(int status, String data, String msg) {
        this.status = status;
        this.data = data;
        this.msg = msg;
    }

    /**
     * 调用成功并带回结果
     */
    public BBRouteResponse(String data) {
        this(BBRouteConstant.STATUS_SUCCESS, data, "调用成功");
    }
}
