/*
 * Gson-mapped request carrying a market code, caller package, install app ID and install package
 * name. @SerializedName maps each field to a capitalized JSON key such as "MarketCode", and @Keep
 * stops shrinking from removing or renaming the class.
 */
package com.ralbetec.jalnoren.core.service.apk.marketsilent.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

@Keep
public class AppAgdInfoRequest extends BaseModel {
    @SerializedName("MarketCode")
    private String marketCode; // 应用市场识别码-用来区分市场的号码
    @SerializedName("CallerPkgName")
    private String callerPkgName; // 启动市场程序的应用包名
    @SerializedName("InstallAppID")
    private int installAppId; // 要启动或者安装的应用ID
    @SerializedName("InstallpkgName")
    private String installPkgName; // 要启动或者安装的应用包名

    /**
     * Leaves every string null and installAppId at 0; also gives Gson a no-argument constructor.
     */
    public AppAgdInfoRequest() {
    }

    /**
     * Order is marketCode, callerPkgName, installAppId, installPkgName; three of the four are
     * Strings, so swapped string arguments still compile.
     */
    public AppAgdInfoRequest(String marketCode, String callerPkgName, int installAppId, String installPkgName) {
        this.marketCode = marketCode;
        this.callerPkgName = callerPkgName;
        this.installAppId = installAppId;
        this.installPkgName = installPkgName;
    }

    public String getCallerPkgName() {
        return callerPkgName;
    }

    public int getInstallAppId() {
        return installAppId;
    }

    public String getInstallPkgName() {
        return installPkgName;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setCallerPkgName(String callerPkgName) {
        this.callerPkgName = callerPkgName;
    }

    public void setInstallAppId(int installAppId) {
        this.installAppId = installAppId;
    }

    public void setInstallPkgName(String installPkgName) {
        this.installPkgName = installPkgName;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

}
