/*
 * Carries a string of IDs and an int status as a bare bean. Per the field comment, aDStatus 1
 * means no ads, and a status that was never set reads 0.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.veloce;

import com.ralbetec.android.mvp.BaseModel;

public class BceAppAddBean extends BaseModel {
    private String bceAppIDs;
    //1表示没有广告
    private int aDStatus;
    
    public String getBceAppIDs() {
        return bceAppIDs;
    }
    
    public int getaDStatus() {
        return aDStatus;
    }
    
    public void setBceAppIDs(String bceAppIDs) {
        this.bceAppIDs = bceAppIDs;
    }
    
    public void setaDStatus(int aDStatus) {
        this.aDStatus = aDStatus;
    }
}
