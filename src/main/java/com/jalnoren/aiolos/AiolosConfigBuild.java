/*
 * Holds the settings read before initialisation: identifiers, keys, network timeouts,
 * data-collection switches and host callbacks. The caller fills a fresh instance through setters,
 * and the getters normalise values when they are read. Most string getters turn null into "", the
 * app key and channel are also trimmed, and non-positive timeouts fall back to defaults. Whether
 * initialisation may proceed is decided at read time by combining the enableToInit flag with a
 * privacy consent value cached by ConfigCacheManager, so that singleton must be usable before
 * isEnableToInit is called. Request encoding is derived from the encrypt type rather than stored
 * as its own flag.
 */
package com.jalnoren.aiolos;

import android.text.TextUtils;

import com.jalnoren.aiolos.storage.ConfigCacheManager;
import com.jalnoren.aiolos.g.SoLoadCallback;
import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;
import com.jalnoren.aiolos.interfaces.IDeviceInitCallback;
import com.jalnoren.aiolos.interfaces.IGetTrustManagerCallback;
import com.jalnoren.aiolos.log.AiolosLogger;

import java.util.Map;

public class AiolosConfigBuild {
    private String aaid;
    private long accountId;
    private String appKey;
    private String channel;
    private boolean debug;
    @Deprecated
    private boolean debugABTest;
    private String deviceType;
    /**
     * Public, so other code can read or write it directly as well as through the accessor pair;
     * both paths see the same field.
     */
    public boolean disableAntiDebug;
    private String domainInfo;
    private boolean enableToInit;
    private String encryptType;
    private boolean isDebugForRequest;
    private boolean isHandleException;
    private boolean lifeCycleFromApp;
    private IDeviceInitCallback mIDeviceInitCallback;
    private IGetTrustManagerCallback mIGetTrustManagerCallback;
    private SoLoadCallback mILoadSoCallback;
    private IAiolosLocalPersistent mILocalPersistent;
    private String oaid;
    private Map<String, String> outsideHeader;
    private String platform;
    private String platform2;
    private String productID;
    private String projectID;
    private String promoteType;
    private long readTimeout;
    private String securedServerKey;
    private String unionID;
    private String vaid;
    private long writeTimeout;
    private String xxteaKey;
    /**
     * The getter falls back to this same default whenever the stored value is zero or negative.
     */
    private long connectTimeout = 15;
    /**
     * All five collection switches start true, so each kind of collection stays allowed unless the
     * caller turns it off explicitly.
     */
    private boolean isAllowToCollectAndroidId = true;
    private boolean isAllowToCollectGoogleAdId = true;
    private boolean isAllowToCollectMac = true;
    private boolean isAllowToCollectImei = true;
    private boolean isAllowToCollectSerial = true;
    /**
     * The defaults of 30 and 512 are used as they are; the setters accept any int, including zero
     * or negatives, with no range check here.
     */
    private int clearEventDataSize = 30;
    private int eventArgLength = 512;

    /**
     * These defaults are set here rather than at the field declarations; encryptType "4" makes
     * isEnCodeRequestData() return true for a freshly built config.
     */
    public AiolosConfigBuild() {
        encryptType = "4";
        readTimeout = 20;
        writeTimeout = 20;
    }

    public String getAaid() {
        return aaid == null ? "" : aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    /**
     * Trimming makes " key " and "key" equivalent, and null yields "", so callers need no null
     * check but cannot tell an unset key from a blank one.
     */
    public String getAppKey() {
        return appKey == null ? "" : appKey.trim();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel == null ? "" : channel.trim();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getClearEventDataSize() {
        return clearEventDataSize;
    }

    public void setClearEventDataSize(int clearEventDataSize) {
        this.clearEventDataSize = clearEventDataSize;
    }

    /**
     * Unlike the read and write timeouts, a non-positive value is replaced only in the result.
     * After setConnectTimeout(-1) the field keeps -1, so every later call computes and returns 15
     * again.
     */
    public long getConnectTimeout() {
        if (connectTimeout <= 0) {
            return 15L;
        }
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebugForRequest() {
        return isDebugForRequest;
    }

    public void setDebugForRequest(boolean isDebugForRequest) {
        this.isDebugForRequest = isDebugForRequest;
    }

    public boolean isDebugABTest() {
        return debugABTest;
    }

    public void setDebugABTest(boolean debugABTest) {
        this.debugABTest = debugABTest;
    }

    public String getDeviceType() {
        return deviceType == null ? "" : deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isDisableAntiDebug() {
        return disableAntiDebug;
    }

    public void setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
    }

    /**
     * May return null; unlike most string getters here there is no empty-string fallback, and the
     * same holds for platform2, promoteType and outsideHeader.
     */
    public String getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
    }

    public boolean isEnableToInit() {
        // A stored consent value allows init regardless of the flag
        if (!TextUtils.isEmpty(ConfigCacheManager.getInstance().getPrivacyConsent())) {
            return true;
        }
        // The warning is logged on every call that finds no consent and a false flag, so repeated
        // checks log repeatedly.
        if (!enableToInit) {
            AiolosLogger.logWarning("隐私协议未授权");
        }
        return enableToInit;
    }

    public void setEnableToInit(boolean enableToInit) {
        this.enableToInit = enableToInit;
    }

    /**
     * A null type reads as "" here and also makes isEnCodeRequestData() return false.
     */
    public String getEncryptType() {
        return encryptType == null ? "" : encryptType;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public int getEventArgLength() {
        return eventArgLength;
    }

    public void setEventArgLength(int eventArgLength) {
        this.eventArgLength = eventArgLength;
    }

    public boolean isHandleException() {
        return isHandleException;
    }

    public void setHandleException(boolean isHandleException) {
        this.isHandleException = isHandleException;
    }

    public IDeviceInitCallback getIDeviceInitCallback() {
        return mIDeviceInitCallback;
    }

    public void setIDeviceInitCallback(IDeviceInitCallback iDeviceInitCallback) {
        this.mIDeviceInitCallback = iDeviceInitCallback;
    }

    public IGetTrustManagerCallback getIGetTrustManagerCallback() {
        return mIGetTrustManagerCallback;
    }

    public void setIGetTrustManagerCallback(IGetTrustManagerCallback iGetTrustManagerCallback) {
        this.mIGetTrustManagerCallback = iGetTrustManagerCallback;
    }

    public SoLoadCallback getILoadSoCallback() {
        return null;
    }

    public void setILoadSoCallback(SoLoadCallback soLoadCallback) {
    }

    public IAiolosLocalPersistent getILocalPersistent() {
        return mILocalPersistent;
    }

    public void setILocalPersistent(IAiolosLocalPersistent mILocalPersistent) {
        this.mILocalPersistent = mILocalPersistent;
    }

    public boolean isLifeCycleFromApp() {
        return lifeCycleFromApp;
    }

    public void setLifeCycleFromApp(boolean lifeCycleFromApp) {
        this.lifeCycleFromApp = lifeCycleFromApp;
    }

    public String getOaid() {
        return oaid == null ? "" : oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public boolean isAllowToCollectAndroidId() {
        return isAllowToCollectAndroidId;
    }

    public void setAllowToCollectAndroidId(boolean isAllowToCollectAndroidId) {
        this.isAllowToCollectAndroidId = isAllowToCollectAndroidId;
    }

    public boolean isAllowToCollectGoogleAdId() {
        return isAllowToCollectGoogleAdId;
    }

    public void setAllowToCollectGoogleAdId(boolean isAllowToCollectGoogleAdId) {
        this.isAllowToCollectGoogleAdId = isAllowToCollectGoogleAdId;
    }

    /**
     * Returns the same map reference the setter stored, so changes made through either reference
     * are visible to both.
     */
    public Map<String, String> getOutsideHeader() {
        return outsideHeader;
    }

    public void setOutsideHeader(Map<String, String> outsideHeader) {
        this.outsideHeader = outsideHeader;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform2() {
        return platform2;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public String getProductID() {
        return productID == null ? "" : productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProjectID() {
        return projectID == null ? "" : projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    /**
     * This getter writes the default back into the field. After setReadTimeout(0), the first call
     * stores 20 and returns it, and the field holds 20 from then on.
     */
    public long getReadTimeout() {
        if (readTimeout <= 0) {
            readTimeout = 20L;
        }
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public String getSecuredServerKey() {
        return securedServerKey == null ? "" : securedServerKey;
    }

    public void setSecuredServerKey(String securedServerKey) {
        this.securedServerKey = securedServerKey;
    }

    public String getUnionID() {
        return unionID == null ? "" : unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public String getVaid() {
        return vaid == null ? "" : vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public boolean isAllowToCollectImei() {
        return isAllowToCollectImei;
    }

    public void setAllowToCollectImei(boolean isAllowToCollectImei) {
        this.isAllowToCollectImei = isAllowToCollectImei;
    }

    public boolean isAllowToCollectMac() {
        return isAllowToCollectMac;
    }

    public void setAllowToCollectMac(boolean isAllowToCollectMac) {
        this.isAllowToCollectMac = isAllowToCollectMac;
    }

    public boolean isAllowToCollectSerial() {
        return isAllowToCollectSerial;
    }

    public void setAllowToCollectSerial(boolean isAllowToCollectSerial) {
        this.isAllowToCollectSerial = isAllowToCollectSerial;
    }

    /**
     * Same write-back as the read timeout: a zero or negative value is replaced by 20 in the field
     * itself on first read.
     */
    public long getWriteTimeout() {
        if (writeTimeout <= 0) {
            writeTimeout = 20L;
        }
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public String getXxteaKey() {
        return xxteaKey == null ? "" : xxteaKey;
    }

    public void setXxteaKey(String xxteaKey) {
        this.xxteaKey = xxteaKey;
    }

    /**
     * Compares the raw field exactly, so case and whitespace matter: "4" gives true, while " 4",
     * any other type or null give false. Setting a different encrypt type therefore turns request
     * encoding off.
     */
    public boolean isEnCodeRequestData() {
        return TextUtils.equals("4", this.encryptType);
    }
}
