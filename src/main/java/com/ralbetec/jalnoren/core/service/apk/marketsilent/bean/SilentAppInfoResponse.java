/*
 * Gson-mapped response wrapping a list of per-app entries under "appDataList"; the list is null
 * when the key is absent.
 */
package com.ralbetec.jalnoren.core.service.apk.marketsilent.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

@Keep
public class SilentAppInfoResponse extends BaseModel {
    @SerializedName("appDataList")
    private List<AppData> appDataList;

    public List<AppData> getAppDataList() {
        return appDataList;
    }

    public void setAppDataList(List<AppData> appDataList) {
        this.appDataList = appDataList;
    }

    /**
     * Has getters only and is filled by Gson; being static, it needs no outer instance to be
     * created.
     */
    public static class AppData {
        @SerializedName("appID")
        private int appId;
        @SerializedName("packageNameKey")
        private String packageNameKey;
        /**
         * The JSON key "marketPackageNameData" differs from the field name, so only the annotation
         * ties them together.
         */
        @SerializedName("marketPackageNameData")
        private String marketPackageName;
        @SerializedName("marketSilentData")
        private String marketSilentData;

        public int getAppId() {
            return appId;
        }

        public String getMarketPackageName() {
            return marketPackageName;
        }

        public String getMarketSilentData() {
            return marketSilentData;
        }

        public String getPackageNameKey() {
            return packageNameKey;
        }
    }
}
