/*
 * Response wrapper for the appDataList JSON array; its elements are typed only as Object, so
 * callers must cast or convert them.
 */
package com.ralbetec.jalnoren.android.appdetail.marketsilent.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

@Keep
public class SilentAppInfoResponse extends BaseModel {

    @SerializedName("appDataList")
    private List<Object> appDataList;

    public List<Object> getAppDataList() {
        return appDataList;
    }

    public void setAppDataList(List<Object> appDataList) {
        this.appDataList = appDataList;
    }


}
