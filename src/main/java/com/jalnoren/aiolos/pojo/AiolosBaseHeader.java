/*
 * Builds the common header fields, each given its JSON name by Gson's @SerializedName.
 * processBaseHeader fills them in one pass from the static ConfigConstants values, fixed SDK
 * version literals and live lookups of language, network, country, time zone and MCC. The class
 * has no getters, so the values are read out through serialization. A field that no step sets
 * stays null, and Gson's default settings leave null fields out. AiolosHeader extends this with
 * device and user fields.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.core.AiolosSdk;
import com.jalnoren.aiolos.core.ConfigConstants;
import com.jalnoren.aiolos.log.DeviceInfoUtil;
import com.jalnoren.aiolos.log.TimeUtil2;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.util.NetworkUtils;

import java.util.Locale;

/**
 * 基础Header
 *
 */
public class AiolosBaseHeader {
    /**
     * 项目ID
     */
    @SerializedName("ProjectID")
    private String projectID;
    /**
     * 产品ID
     */
    @SerializedName("ProductID")
    private String productID;
    /**
     * 包名
     */
    @SerializedName("PackageName")
    private String packageName;
    /**
     * 产品key
     */
    @SerializedName("Appkey")
    private String appKey;
    /**
     * SDK版本
     */
    @SerializedName("SdkVer")
    private String sdkVer;
    /**
     * SDK版本ID
     */
    @SerializedName("SdkVerID")
    private String sdkVerID;
    /**
     * 设备系统类型（iOS(1)/Android(2)）
     */
    @SerializedName("OSType")
    private String osType;
    /**
     * 设备类型
     */
    @SerializedName("DeviceType")
    private String deviceType;
    /**
     * 手机型号
     */
    @SerializedName("DeviceModel")
    private String deviceModel;
    /**
     * 操作系统版本
     */
    @SerializedName("OSVer")
    private String osVer;
    /**
     * 系统SDK版本
     */
    @SerializedName("OSSdkVer")
    private String osSdkVer;
    /**
     * 软件语言（zh-CN）
     */
    @SerializedName("Lang")
    private String lang;
    /**
     * 屏幕大小（ScreenWidth*ScreenHeight）
     */
    @SerializedName("Screen")
    private String screen;
    /**
     * 版本号
     */
    @SerializedName("VerID")
    private String verID;
    /**
     * 渠道号
     */
    @SerializedName("CHCode")
    private String chCode;
    /**
     * 版本代码
     */
    @SerializedName("VerCode")
    private String verCode;
    /**
     * Header版本
     */
    @SerializedName("HeadVerID")
    private String headVerID = "20";
    /**
     * 平台
     */
    @SerializedName("PlatForm")
    private String platform;
    /**
     * 是否为debug模式
     */
    @SerializedName("IsDebug")
    private String isDebugModel;
    /**
     * 网络
     */
    @SerializedName("Net")
    private String net;
    /**
     * 系统语言
     */
    @SerializedName("DeviceLang")
    private String deviceLang;
    /**
     * 应用语言
     */
    @SerializedName("AppLang")
    private String appLang;
    /**
     * 国家
     */
    @SerializedName("Country")
    private String country;
    /**
     * 时区
     */
    @SerializedName("TimeZone")
    private String timeZone;
    /**
     * 二级平台
     */
    @SerializedName("PlatForm2")
    private String platform2;
    /**
     * mcc网络信息
     */
    @SerializedName("MCC")
    private String mcc;

    /**
     * 处理基础的Header
     */
    public void processBaseHeader() {
        // Reads ConfigConstants as it is at call time, so those values must be set first. Calling
        // again refreshes every field except IsDebug, AppLang and MCC, which keep their old values
        // when their condition fails or the lookup throws. HeadVerID keeps its initial "20"
        // because it has no setter.
        setProjectID(ConfigConstants.projectId);
        setProductID(ConfigConstants.productId);
        setAppKey(ConfigConstants.appKey);
        setPackageName(ConfigConstants.packageName);
        setChCode(ConfigConstants.channel);
        setVerCode(ConfigConstants.verCode);
        setVerID(ConfigConstants.verId);
        // With debug off, IsDebug is not assigned and stays null on a fresh header.
        if (ConfigConstants.debug) {
            setIsDebug("1");
        }
        setSdkVer("11.3.0.11");
        setSdkVerID("113011");
        setPlatform(ConfigConstants.platform);
        setPlatform2(ConfigConstants.platform2);

        //操作系统；1为Ios，2为android
        setOsType("2");
        // Joins width and height with an asterisk, so 1080 and 2340 give "1080*2340".
        setScreen(ConfigConstants.screenWidth + "*" + ConfigConstants.screenHeight);
        setDeviceLang(DeviceInfoUtil.getDeviceLang());
        // An empty app language leaves AppLang untouched rather than storing an empty string.
        String appLang = LanguageUtil.getAppLang();
        if (!TextUtils.isEmpty(appLang)) {
            setAppLang(appLang);
        }
        setLang(LanguageUtil.getLang());
        setOsVer(ConfigConstants.osVer);
        setOsSdkVer(ConfigConstants.osSdkVer);
        setDeviceModel(ConfigConstants.deviceModel);
        setDeviceType(ConfigConstants.deviceType);
        // The network category is looked up with the context held by the AiolosSdk singleton.
        setNet(NetworkUtils.getNetworkCategory(AiolosSdk.getInstance().getContext()));
        // Country comes from the default Locale, not from the app language chosen above.
        setCountry(Locale.getDefault().getCountry());
        setTimeZone(TimeUtil2.getTimeZone());
        // The MCC lookup has its own guard and runs last, so a failure here leaves every earlier
        // field filled and MCC unchanged.
        try {
            //网络信息
            setMcc(LanguageUtil.getMcc());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each setter stores its argument unchanged, null included, with no validation.
     */
    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChCode(String chCode) {
        this.chCode = chCode;
    }

    public void setVerID(String verID) {
        this.verID = verID;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setPlatform(String platform){
        this.platform = platform;
    }

    public void setPlatform2(String platform2){
        this.platform2 = platform2;
    }

    public void setOsType(String osType){
        this.osType = osType;
    }

    public void setScreen(String screen){
        this.screen = screen;
    }

    public void setDeviceLang(String deviceLang){
        this.deviceLang = deviceLang;
    }

    public void setOsVer(String osVer){
        this.osVer = osVer;
    }

    public void setOsSdkVer(String osSdkVer){
        this.osSdkVer = osSdkVer;
    }

    public void setDeviceModel(String deviceModel){
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType){
        this.deviceType = deviceType;
    }

    /**
     * 网络类型
     * @param net
     */
    public void setNet(String net){
        this.net = net;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setSdkVerID(String sdkVerID) {
        this.sdkVerID = sdkVerID;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The method name differs from the field isDebugModel. processBaseHeader passes "1" only in
     * debug mode.
     */
    public void setIsDebug(String isDebugModel) {
        this.isDebugModel = isDebugModel;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * 设置网络信息
     *
     * @param mcc
     */
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }
}
