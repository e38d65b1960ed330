package com.ralbetec.android.develop.bean;

/**
 * One logged network failure, kept per URL: the last code and message, when it last happened and
 * its type (1 exception, 2 HTTP, 3 business).
 */
public class NetworkErrorLogEntity {
    private String url;
    private String code;
    private String errMsg;
    private long time;
    private int errorType;

    public NetworkErrorLogEntity(String url, String code, String errMsg, long time, int errorType) {
        this.url = url;
        this.code = code;
        this.errMsg = errMsg;
        this.time = time;
        this.errorType = errorType;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public long getLastTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getErrorType() {
        return errorType;
    }
}
