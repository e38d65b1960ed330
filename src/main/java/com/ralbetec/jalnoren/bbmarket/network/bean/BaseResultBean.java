/*
 * Base for response beans that Gson fills from the JSON keys resultCode and resultMessage.
 * Subclasses add their own payload and inherit the success check and string form.
 */
package com.ralbetec.jalnoren.bbmarket.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 所有请求返回数据Bean的基类
 */
public class BaseResultBean {
    /**
     * 代码，0表示请求成功
     */
    @SerializedName("resultCode")
    public String resultCode;
    /**
     * 结果信息
     */
    @SerializedName("resultMessage")
    public String resultMessage;

    /**
     * 获取代码，0表示请求成功
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * 获取结果信息
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * 判断请求是否成功
     *
     * @return true:成功， false:失败
     */
    public boolean isSuccess() {
        // The code is compared as text, so only the exact string 0 succeeds, while a null code,
        // "00" or " 0" counts as failure.
        return "0".equals(resultCode);
    }


    @Override
    public String toString() {
        return "BaseResponseBean{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
