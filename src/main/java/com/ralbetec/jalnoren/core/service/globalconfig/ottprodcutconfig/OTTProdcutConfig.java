/*
 * Holds one string field, the WeChat service QR code value, with a plain getter and setter, as a
 * serializable model.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.ottprodcutconfig;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

public class OTTProdcutConfig extends BaseModel implements Serializable {
    public String wxServiceQRCode;


    public String getWxServiceQRCode() {
        return wxServiceQRCode;
    }

    public void setWxServiceQRCode(String wxServiceQRCode) {
        this.wxServiceQRCode = wxServiceQRCode;
    }
}
