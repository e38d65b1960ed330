/*
 * Wraps a single int flag with a plain getter and setter; a fresh instance holds 0 until a value
 * is set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.miconnectingconfig;

import com.ralbetec.android.mvp.BaseModel;

public class MiConnectingConfig extends BaseModel {

    /**
     * 小米手表随便学接入配置   0-关闭  1-开启
     */

    private int isStudyOpen;

    public int getIsStudyOpen() {
        return isStudyOpen;
    }

    public void setIsStudyOpen(int isStudyOpen) {
        this.isStudyOpen = isStudyOpen;
    }
}
