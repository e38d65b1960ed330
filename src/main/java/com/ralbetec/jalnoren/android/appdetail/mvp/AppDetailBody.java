/*
 * Request body carrying one app id, set once through the constructor.
 */
package com.ralbetec.jalnoren.android.appdetail.mvp;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description：AppDetailBody
 */
public class AppDetailBody extends BaseModel {
    private String AppID;

    public AppDetailBody(String appId) {
        this.AppID = appId;
    }
}
