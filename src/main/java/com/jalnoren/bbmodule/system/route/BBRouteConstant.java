/*
 * Holds the link prefix, platform codes and result status codes of the route protocol, plus
 * factories that build a BBRouteResponse for each status.
 */
package com.jalnoren.bbmodule.system.route;

public class BBRouteConstant {

    public static final String GAME_ERROR_COUNT = "e52c02c2-72f4-46dc-b697-1fa72cbd3445";
    //协议头
    public static final String REQUEST_PROTOCOL = "jalnoren://";
    //平台类型.
    public final static String PLATFORM_GAME_COCOS = "1";
    public final static String PLATFORM_GAME_UNITY = "2";
    public final static String PLATFORM_WEB = "3";
    public final static String PLATFORM_APP = "4";
    //协议调用结果状态
    public final static int REQUEST_FINAL = 0;
    public final static int REQUEST_SUCCESS = 1;
    public final static int REQUEST_PARAM_ERROR = 2;
    public final static int REQUEST_FORMAT_ERROR = 3;
    public final static int REQUEST_UNFIND = 404;
    public final static int REQUEST_UNKNOWN = 999;

    //获取协议调用结果
    public static BBRouteResponse getRequestParamError(String info) {
        return new BBRouteResponse(REQUEST_PARAM_ERROR, "", info);
    }

    public static BBRouteResponse getRequestParamError() {
        return getRequestParamError("参数异常");
    }

    public static BBRouteResponse getRequestFinal() {
        return new BBRouteResponse(REQUEST_FINAL, "", "调用失败");
    }

    public static BBRouteResponse getRequestFormatError() {
        return new BBRouteResponse(REQUEST_FORMAT_ERROR, "", "链接解析异常");
    }

    public static BBRouteResponse getRequestSuccess() {
        return new BBRouteResponse(REQUEST_SUCCESS, "", "调用成功");
    }

    public static BBRouteResponse getRequestUnfind() {
        return new BBRouteResponse(REQUEST_UNFIND, "", "接口未实现");
    }

    public static BBRouteResponse getRequestUnknown() {
        return new BBRouteResponse(REQUEST_UNKNOWN, "", "未知异常");
    }

}
