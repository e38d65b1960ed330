package com.ralbetec.jalnoren.bbmarket.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 源产品数据请求结果. appData 原样保留, 由调用方转成 AppInfoData.
 */
public class RequestSourceAppDataResultBean extends BaseResultBean {

    @SerializedName("data")
    public SourceAppData data;

    public SourceAppData getData() {
        return data;
    }

    public static class SourceAppData {

        @SerializedName("appData")
        public Object appData;

        public Object getAppData() {
            return appData;
        }
    }
}
