/*
 * Plain configuration holder for the market SDK. Its public fields carry app identity, channel,
 * debug and logging switches, the API domain, the run environment and the options for jumping to a
 * market, and each getter returns its field unchanged. Nothing is computed or checked here, so
 * callers fill the fields directly before passing the object on.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

/**
 * Only Java defaults apply: booleans start false, ints 0 and strings null, so runEnvironment reads
 * as 0 (domestic) until a caller assigns it.
 */
public class BBMarketConfig {

    public boolean allowHuaweiUnion; //是否支持华为联盟分包
    public String appName; //应用名称
    public int appId; //应用id
    public int versionCode; //应用版本号
    public boolean debug; //是否为debug模式
    public boolean logEnabled; //是否启用日志打印
    public String channel; //渠道名称
    public boolean showWeMedia;//进入自媒体页面时是否跳转至对应应用商店
    public int businessId; //产品业务id
    public String domainInfo; //接口域名
    public int runEnvironment; //运行环境 1:谷歌 2:海外 其他:国内
    public String headInDemoMode; //演示模式的请求头json
    public boolean supportToUseDefaultMethodToOpenMarket; //没有匹配的市场时是否用兜底方式跳转
    public String abTestValue; //谷歌市场跳转AB测试分组


    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isAllowHuaweiUnion() {
        return allowHuaweiUnion;
    }

    public boolean isShowWeMedia() {
        return showWeMedia;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    public int getRunEnvironment() {
        return runEnvironment;
    }

    public String getHeadInDemoMode() {
        return headInDemoMode;
    }

    public boolean isSupportToUseDefaultMethodToOpenMarket() {
        return supportToUseDefaultMethodToOpenMarket;
    }

    public String getAbTestValue() {
        return abTestValue;
    }

}
