/*
 * Holds the isMineBuyVipOpen integer switch behind a getter and setter; a value never set reads as
 * 0.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

public class BabyInfoRegConfigBean extends BaseModel {
    private int isMineBuyVipOpen;

    public int getIsMineBuyVipOpen() {
        return isMineBuyVipOpen;
    }

    public void setIsMineBuyVipOpen(int isMineBuyVipOpen) {
        this.isMineBuyVipOpen = isMineBuyVipOpen;
    }
}
