/*
 * Request body holding a market code, a caller package, an install app id and an install package
 * name, each mapped to a fixed JSON key by @SerializedName.
 */
package com.ralbetec.jalnoren.android.appdetail.marketsilent.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

@Keep
public class AppAgdInfoRequest extends BaseModel {

    @SerializedName("InstallAppID")
    private int installAppId;
    @SerializedName("CallerPkgName")
    private String callerPkgName;
    /**
     * The JSON key is spelled InstallpkgName, with a lower-case p, unlike the field name; the
     * other side must use the key exactly as written.
     */
    @SerializedName("InstallpkgName")
    private String installPkgName;

    @SerializedName("MarketCode")
    private String marketCode;


    /**
     * The no-argument constructor leaves every field null or zero, for reflective creation or for
     * filling through the setters.
     */
    public AppAgdInfoRequest() {

    }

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
