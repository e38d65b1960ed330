package com.ralbetec.android.protocolagent.implementation.base.network;

/**
 * 返回给游戏的请求结果：结果码与说明
 */
public class BBResponse<T> {
    private String resultCode;
    private String message;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
