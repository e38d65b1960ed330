package com.ralbetec.jalnoren.ad.core.bean;

import androidx.annotation.Keep;

/**
 * 广告配置接口的响应
 */
@Keep
public class AdPlacementResponse {
    private String code;
    private String msg;
    private AdAllPlacement data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AdAllPlacement getData() {
        return data;
    }

    public void setData(AdAllPlacement data) {
        this.data = data;
    }
}
