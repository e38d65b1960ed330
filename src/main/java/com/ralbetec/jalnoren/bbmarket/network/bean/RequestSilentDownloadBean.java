/*
 * Request body that asks the server for a silent download of a market app. Gson writes each field
 * under the capitalised key in its SerializedName, so renaming a Java field leaves the JSON
 * unchanged but editing an annotation changes it. Fields are public and each setter only assigns
 * its field.
 */
package com.ralbetec.jalnoren.bbmarket.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下载应用市场的请求bean类
 */
public class RequestSilentDownloadBean {

    /**
     * 市场代码
     */
    @SerializedName("MarketCode")
    public String marketCode;
    /**
     * 调用的应用包名
     */
    @SerializedName("CallerPkgName")
    public String callerPkgName;
    /**
     * 应该安装的应用ID
     */
    @SerializedName("InstallAppID")
    public Integer installAppId;
    /**
     * 应该安装的包名
     */
    @SerializedName("InstallpkgName")
    public String installPkgName;
    /**
     * 自动下载方式
     */
    @SerializedName("AutoDownType")
    public Integer autoDownType;
    /**
     * 调用方的产品ID
     */
    @SerializedName("CallerProductID")
    public Integer callerProductId;

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setCallerPkgName(String callerPkgName) {
        this.callerPkgName = callerPkgName;
    }

    /**
     * Boxed Integer, so it may stay null; with Gson's default settings a null field is left out of
     * the serialised JSON entirely.
     */
    public void setInstallAppId(Integer installAppId) {
        this.installAppId = installAppId;
    }

    /**
     * The JSON key for this field is InstallpkgName with a lowercase p, unlike the other keys, and
     * it must match the server's key exactly.
     */
    public void setInstallPkgName(String installPkgName) {
        this.installPkgName = installPkgName;
    }

    public void setAutoDownType(Integer autoDownType) {
        this.autoDownType = autoDownType;
    }

    /**
     * Writes callerProductId, whose JSON key is CallerProductID.
     */
    public void setCallerProductID(Integer callerProductId) {
        this.callerProductId = callerProductId;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getCallerPkgName() {
        return callerPkgName;
    }

    public Integer getInstallAppId() {
        return installAppId;
    }

    public String getInstallPkgName() {
        return installPkgName;
    }

    public Integer getAutoDownType() {
        return autoDownType;
    }

    public Integer getCallerProductID() {
        return callerProductId;
    }
}
