package com.ralbetec.android.privacy.library.bean;

/**
 * 服务端最新的隐私协议版本
 */
public class PrivacyVersionBean {
    private String updateVer;

    public String getUpdateVer() {
        return updateVer;
    }
}
