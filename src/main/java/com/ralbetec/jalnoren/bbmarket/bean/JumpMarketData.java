/*
 * Holds the parameters a market jump needs: the store tag the logic classes switch on, the target
 * package, the package reported as the source, an app ID, an auto-download mode and optional UTM
 * tracking pairs. The two-argument constructor works out the auto-download mode itself for the two
 * store tags it knows, while the three-argument one takes the mode from the caller. The source
 * package is resolved lazily from the running app the first time its getter finds it empty, and
 * that value is then kept in the field.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.manager.SilentMarketManager;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.ErrorReporter;

import java.util.Map;

/**
 * description 跳转应用市场所需的参数
 */
public class JumpMarketData {
    /**
     * 市场标记
     */
    private String marketTag;

    /**
     * 准备要前往的应用市场包名
     */
    private String jumpMarketPackageName;

    /**
     * 跳转市场的应用的包名, 为空时使用当前应用包名
     */
    private String sourceAppJumpMarketPackageName;

    /**
     * appID
     */
    private int appID;

    /**
     * 自动下载方式
     */
    private int autoDownType;

    /**
     * utm map, 谷歌utm跟踪信息
     */
    private Map<String, String> utmMap;

    /**
     * Only the "com.xiaomi.market" and "com.hihonor.appmarket" tags get a mode here, read from
     * SilentMarketManager for that store package; any other tag leaves autoDownType at 0 until
     * setAutoDownType is called.
     */
    public JumpMarketData(String marketTag, String jumpMarketPackageName) {
        this.marketTag = marketTag;
        this.jumpMarketPackageName = jumpMarketPackageName;

        if (TextUtils.equals("com.xiaomi.market", marketTag)) {
            // 小米
            this.autoDownType = SilentMarketManager.getInstance().getMarketVersion("com.xiaomi.market");
            BBMLogger.d("可能是直客在使用的，判断小米持情况：" + autoDownType);
        } else if (TextUtils.equals("com.hihonor.appmarket", marketTag)) {
            // 荣耀
            this.autoDownType = SilentMarketManager.getInstance().getMarketVersion("com.hihonor.appmarket");
            BBMLogger.d("可能是直客在使用的，判断荣耀支持情况：" + autoDownType);
        }
    }

    public JumpMarketData(String marketTag, String jumpMarketPackageName, int autoDownType) {
        this.marketTag = marketTag;
        this.jumpMarketPackageName = jumpMarketPackageName;
        this.autoDownType = autoDownType;
    }

    /**
     * Sets none of the fields, so tag and target package stay null and checkJumpData rejects the
     * object; the constructor only reports a message through ErrorReporter.
     */
    @Deprecated
    public JumpMarketData(String marketTag, String jumpMarketPackageName, boolean autoDown) {
        ErrorReporter.reportMessage("api已经废弃，需调整参数");
    }

    /**
     * 获取用于跳转应用市场的包名
     */
    public String getSourceAppJumpMarketPackageName() {
        // Null and empty both count as unset; the current app's package is then written into the
        // field, so later calls and toShowInfo see it without another lookup.
        if(TextUtils.isEmpty(sourceAppJumpMarketPackageName)) {
            this.sourceAppJumpMarketPackageName = BBMCoreUtil.getPackageName();
            BBMLogger.log("i", "BBM_CORE", "使用当前应用包名:" + sourceAppJumpMarketPackageName);
        }
        return sourceAppJumpMarketPackageName;
    }

    public int getAppID() {
        return appID;
    }

    public int getAutoDownType() {
        return autoDownType;
    }

    public String getJumpMarketPackageName() {
        return jumpMarketPackageName;
    }

    public String getMarketTag() {
        return marketTag;
    }

    public Map<String, String> getUtmMap() {
        return utmMap;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setAutoDownType(int autoDownType) {
        this.autoDownType = autoDownType;
    }

    public void setJumpMarketPackageName(String jumpMarketPackageName) {
        this.jumpMarketPackageName = jumpMarketPackageName;
    }

    public void setMarketTag(String marketTag) {
        this.marketTag = marketTag;
    }

    public void setSourceAppJumpMarketPackageName(String appPackageName) {
        this.sourceAppJumpMarketPackageName = appPackageName;
    }

    public void setUtmMap(Map<String, String> utmMap) {
        this.utmMap = utmMap;
    }

    /**
     * Reads the fields directly rather than through the getter, so the source package shows as
     * null until getSourceAppJumpMarketPackageName has run once.
     */
    public String toShowInfo() {
        return "marketTag=" + marketTag +
                ", jumpMarketPackageName='" + jumpMarketPackageName +
                ", sourceAppJumpMarketPackageName=" + sourceAppJumpMarketPackageName +
                ", appID=" + appID +
                ", autoDownType=" + autoDownType;
    }
}
