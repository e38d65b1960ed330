package com.ralbetec.android.browser.route;

/**
 * H5 协议 jalnoren://模块/方法?{json} 的常量和调用结果
 */
public class BBRouteConstant {
    //协议头
    public static final String REQUEST_PROTOCOL = "jalnoren://";

    //调用结果状态
    public static final int STATUS_FINAL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_PARAM_ERROR = 2;
    public static final int STATUS_FORMAT_ERROR = 3;
    public static final int STATUS_DATA_EMPTY = 4;
    public static final int STATUS_NOT_FOUND = 404;

    public static BBRouteResponse getSuccessResponse() {
        return new BBRouteResponse(STATUS_SUCCESS, "", "调用成功");
    }

    public static BBRouteResponse getInvalidParamResponse() {
        return new BBRouteResponse(STATUS_PARAM_ERROR, "", "参数异常");
    }

    /**
     * 宿主没有提供对应实现
     */
    public static BBRouteResponse getNotAvailableResponse() {
        return new BBRouteResponse(STATUS_NOT_FOUND, "", "接口未实现");
    }

    /**
     * 宿主返回了空数据
     */
    public static BBRouteResponse dataEmpty() {
        return new BBRouteResponse(STATUS_DATA_EMPTY, "", "数据为空");
    }

    /**
     * 链接不是 jalnoren://模块/方法 的格式
     */
    public static BBRouteResponse missingTableName() {
        return new BBRouteResponse(STATUS_FORMAT_ERROR, "", "链接解析异常");
    }

    /**
     * 没有路由表处理该方法
     */
    public static BBRouteResponse routeNotFound() {
        return new BBRouteResponse(STATUS_NOT_FOUND, "", "无注册处理路由");
    }

    public static BBRouteResponse getFinalResponse() {
        return new BBRouteResponse(STATUS_FINAL, "", "调用失败");
    }
}
