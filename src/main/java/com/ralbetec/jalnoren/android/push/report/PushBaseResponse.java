/*
 * Gson maps the response envelope of push report calls into resultCode, resultMessage and data,
 * and exposes them through IResponse. Success depends only on resultCode. setErrorMessage discards
 * its argument, and getExtraInfo always returns null.
 */
package com.ralbetec.jalnoren.android.push.report;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.network.IResponse;

public class PushBaseResponse<T> implements IResponse<T> {

    @SerializedName("resultCode")
    public String resultCode;
    @SerializedName("resultMessage")
    public String resultMessage;
    @SerializedName("data")
    public T data;

    @Override
    public boolean isSuccess() {
        // Calling equals on the constant handles a null resultCode, which counts as failure. Only
        // the exact string "0" counts as success, so "00" or " 0" fail.
        return "0".equals(resultCode);
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setData(T t) {
        data = t;

    }

    @Override
    public void setErrorMessage(String errorMessage) {

    }

    @Override
    public String resultCode() {
        return resultCode;
    }

    @Override
    public void resultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String resultMessage() {
        return resultMessage;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public String toString() {
        // resultCode is printed under the label "status".
        return "resp{" +
                "status='" + resultCode + '\'' +
                ", message='" + resultMessage + '\'' +
                ", data=" + data +
                '}';
    }

}
