package com.ralbetec.jalnoren.core.service.globalconfig.vipequityrenewalconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 会员权益续费配置：会员页的背景图
 */
public class VipEquityRenewalConfig extends BaseModel {
    private String img;

    public String getImg() {
        return img;
    }
}
