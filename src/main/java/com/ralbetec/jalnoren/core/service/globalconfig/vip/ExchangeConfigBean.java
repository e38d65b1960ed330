/*
 * Pairs two VipExchange entries, one for VIP and one for SVIP, and both are null until set.
 * VipConfigBean carries the same pair of fields with the same accessor names.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vip;

import com.ralbetec.android.mvp.BaseModel;

public class ExchangeConfigBean extends BaseModel {
    private VipExchange vipExchange;
    private VipExchange sVipExchange;

    public VipExchange getVipExchange() {
        return vipExchange;
    }

    public VipExchange getsVipExchange() {
        return sVipExchange;
    }

    public void setVipExchange(VipExchange vipExchange) {
        this.vipExchange = vipExchange;
    }
    public void setsVipExchange(VipExchange sVipExchange) {
        this.sVipExchange = sVipExchange;
    }
}
