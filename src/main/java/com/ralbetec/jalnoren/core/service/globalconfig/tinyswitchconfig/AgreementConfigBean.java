/*
 * Holds one integer switch for showing the agree button, with a getter and setter; a value never
 * set reads as 0.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

public class AgreementConfigBean extends BaseModel {
    private int isAgreeButtonDisplay;

    public int getIsAgreeButtonDisplay() {
        return isAgreeButtonDisplay;
    }

    public void setIsAgreeButtonDisplay(int isAgreeButtonDisplay) {
        this.isAgreeButtonDisplay = isAgreeButtonDisplay;
    }
}
