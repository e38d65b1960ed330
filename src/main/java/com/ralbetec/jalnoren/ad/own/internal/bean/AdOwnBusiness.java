package com.ralbetec.jalnoren.ad.own.internal.bean;

import androidx.annotation.Keep;

/**
 * 自有广告点击跳转应用内业务的配置（adConfig 的 JSON）
 */
@Keep
public class AdOwnBusiness {
    public String deeplink;
}
