package com.ralbetec.jalnoren.network.bean;

import java.io.Serializable;

/**
 * 请求失败信息: code 为服务端返回码或本地错误码(1000 超时, 1001 其他, 1002 无数据, 1003 服务端/HTTP 错误,
 * 1004 连接失败), message 为提示, data 为服务端附带的数据(JSON 文本).
 */
public class ErrorEntity implements Serializable {

    public String code;
    public String message;
    public String data;
    /**
     * 本地异常的原始信息
     */
    public String detail;
    /**
     * 本地异常的类型与信息
     */
    public String description;

    public ErrorEntity(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorEntity(String code, String message, String data) {
        this(code, message);
        this.data = data;
    }

    public String getErrCode() {
        return code;
    }

    public String getErrMsg() {
        return message;
    }

    public String getErrDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "ErrorEntity{code='" + code + "', message='" + message + "', data='" + data
                + "', detail='" + detail + "'}";
    }
}
