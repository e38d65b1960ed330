package com.ralbetec.jalnoren.ad.core.bean;

import androidx.annotation.Keep;

/**
 * 广告配置接口下发的一项设置
 */
@Keep
public class ConfigSettingInfo {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
