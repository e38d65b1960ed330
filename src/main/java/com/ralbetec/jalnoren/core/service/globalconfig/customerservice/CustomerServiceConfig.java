/*
 * Keeps three customer-service URLs: a contact target, a help-center page and a message interface.
 * Each is a String that may be null, stored and returned as is, with no validation or default
 * applied.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.customerservice;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description：配置信息_客服
 */
public class CustomerServiceConfig extends BaseModel {
    private String contactTargetUrl;
    private String helpCenterUrl;
    private String msgInterfaceUrl;

    public String getContactTargetUrl() {
        return contactTargetUrl;
    }

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public String getMsgInterfaceUrl() {
        return msgInterfaceUrl;
    }

    public void setContactTargetUrl(String contactTargetUrl) {
        this.contactTargetUrl = contactTargetUrl;
    }

    public void setHelpCenterUrl(String helpCenterUrl) {
        this.helpCenterUrl = helpCenterUrl;
    }

    public void setMsgInterfaceUrl(String msgInterfaceUrl) {
        this.msgInterfaceUrl = msgInterfaceUrl;
    }
}
