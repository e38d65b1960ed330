/*
 * Serializable holder of analytics and navigation parameters, built with chained setters that
 * return this, starting from a constructor that takes the page. Several getters apply fallbacks:
 * tag and vipFromSource fall back to getAreaName(), which falls back to page, and displayTime
 * falls back to a fixed default label. The four nested interfaces declare no methods, and objects
 * implementing them are only stored and returned. Serializing an instance succeeds only when every
 * non-null field value, callbacks included, is itself serializable.
 */
package com.ralbetec.jalnoren.core.service.util.jumputils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.core.service.analysis.bean.CustomVipAnalyseData;
import com.ralbetec.jalnoren.core.service.analysis.bean.VipAnalyseData;

import java.io.Serializable;

/**
 * @描述：VIP的参数配置类
 */

public class AnalyseDataBuilder implements Serializable {
    public static final String TAG = "AnalyseDataBuilder";
    private String page;    //页面
    private String fromSource;   //来源
    /**
     * Null means unset, and getAreaName then reports page instead. Only null triggers this
     * fallback, unlike tag and vipFromSource, where an empty string does too.
     */
    private String areaName;
    private String areaType;
    private String areaName2;
    private int areaPos;    //区域顺序
    /**
     * When null or empty, getTag returns the area name instead.
     */
    private String tag;    //标签、标记
    /**
     * When null or empty, getVipFromSource returns the area name instead.
     */
    private String vipFromSource;     //源来源
    private VipAnalyseData vipAnalyseData; //VIP 信息
    private CustomVipAnalyseData customVipAnalyseData; //自定义VIP 信息
    private String loginSource;//登录来源
    private boolean isEducateSubject;//是否教育专题
    /**
     * When null or empty, getDisplayTime returns the default label.
     */
    private String displayTime;//显示时机
    private String actionByDelay;//延时动作
    private String parentCheckSource;//家长校验的入口
    private String title;//页面标题
    private String moduleCodeName;
    private String sessionCode;//唯一码
    private String sectionCode;
    private boolean isNeedUseCustomDialog;

    /**
     * Callback references kept only for callers to read back; nothing in this class calls them.
     */
    private IBeforeJumpCallback mBeforeJumpCallback;
    private IParentCheckInterface mParentCheckInterface;
    private IMineCallback mMineCallback;

    private IVipPackageCallback mVipPackageCallback;

    private String downloadPage;

    private String downloadPosition;

    public String getActionByDelay() {
        return actionByDelay;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit inside a setter chain.
     */
    public void setActionByDelay(String actionByDelay) {
        this.actionByDelay = actionByDelay;
    }

    public String getAreaName() {
        // With areaName null and page "home" this returns "home". An empty areaName is returned as
        // it is, because only null is checked.
        return areaName != null ? areaName : page;
    }

    public AnalyseDataBuilder setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public AnalyseDataBuilder setAreaName2(String areaName2) {
        this.areaName2 = areaName2;
        return this;
    }

    public String getAreaName2() {
        return this.areaName2;
    }

    public int getAreaPos() {
        return areaPos;
    }

    public AnalyseDataBuilder setAreaPos(int areaPos) {
        this.areaPos = areaPos;
        return this;
    }

    public String getAreaType() {
        return areaType;
    }

    public AnalyseDataBuilder setAreaType(String areaType) {
        this.areaType = areaType;
        return this;
    }

    public IBeforeJumpCallback getBeforeJumpCallback() {
        return mBeforeJumpCallback;
    }

    public AnalyseDataBuilder setBeforeJumpCallback(IBeforeJumpCallback callback) {
        this.mBeforeJumpCallback = callback;
        return this;
    }

    public CustomVipAnalyseData getCustomVipAnalyseData() {
        return customVipAnalyseData;
    }

    public AnalyseDataBuilder setCustomVipAnalyseData(CustomVipAnalyseData customVipAnalyseData) {
        this.customVipAnalyseData = customVipAnalyseData;
        return this;
    }

    public String getDisplayTime() {
        // Null and empty both give the default label, so this never returns null.
        return TextUtils.isEmpty(displayTime) ? "常规显示" : displayTime;
    }

    public String getDownloadPage() {
        return downloadPage;
    }

    public AnalyseDataBuilder setDownloadPage(String downloadPage) {
        this.downloadPage = downloadPage;
        return this;
    }

    public String getDownloadPosition() {
        return downloadPosition;
    }

    public AnalyseDataBuilder setDownloadPosition(String downloadPosition) {
        this.downloadPosition = downloadPosition;
        return this;
    }

    public boolean isEducateSubject() {
        return isEducateSubject;
    }

    public AnalyseDataBuilder setEducateSubject(boolean educateSubject) {
        isEducateSubject = educateSubject;
        return this;
    }

    public String getFromSource() {
        return fromSource;
    }

    public AnalyseDataBuilder setFromSource(String fromSource) {
        this.fromSource = fromSource;
        return this;
    }

    public String getLoginSource() {
        return loginSource;
    }

    public AnalyseDataBuilder setLoginSource(String loginSource) {
        this.loginSource = loginSource;
        return this;
    }

    public IMineCallback getMineCallback() {
        return mMineCallback;
    }

    public AnalyseDataBuilder setMineCallback(IMineCallback mineCallback) {
        this.mMineCallback = mineCallback;
        return this;
    }

    public String getModuleCodeName() {
        return moduleCodeName;
    }

    public AnalyseDataBuilder setModuleCodeName(String moduleCodeName) {
        this.moduleCodeName = moduleCodeName;
        return this;
    }

    public String getPage() {
        return page;
    }

    public AnalyseDataBuilder setPage(String page) {
        this.page = page;
        return this;
    }

    public IParentCheckInterface getParentCheckInterface() {
        return mParentCheckInterface;
    }

    public AnalyseDataBuilder setParentCheckInterface(IParentCheckInterface parentCheckInterface) {
        this.mParentCheckInterface = parentCheckInterface;
        return this;
    }

    public String getParentCheckSource() {
        return parentCheckSource;
    }

    public AnalyseDataBuilder setParentCheckSource(String parentCheckSource) {
        this.parentCheckSource = parentCheckSource;
        return this;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    /**
     * Like setSessionCode and setActionByDelay, this returns void and so ends a setter chain.
     */
    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public String getTag() {
        // With tag empty, areaName null and page "mine" this gives "mine". With tag empty and
        // areaName "banner" it gives "banner".
        if (TextUtils.isEmpty(tag))
            return getAreaName();
        return tag;
    }

    public AnalyseDataBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AnalyseDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public VipAnalyseData getVipAnalyseData() {
        return vipAnalyseData;
    }

    public AnalyseDataBuilder setVipAnalyseData(VipAnalyseData vipAnalyseData) {
        this.vipAnalyseData = vipAnalyseData;
        return this;
    }

    public String getVipFromSource() {
        // Uses the same fallback as getTag. With vipFromSource "" and areaName "" it returns "",
        // because a non-null areaName stops the chain in getAreaName.
        if (TextUtils.isEmpty(vipFromSource))
            return getAreaName();
        return vipFromSource;
    }

    public AnalyseDataBuilder setVipFromSource(String vipFromSource) {
        this.vipFromSource = vipFromSource;
        return this;
    }

    public IVipPackageCallback getVipPackageCallback() {
        return mVipPackageCallback;
    }

    public AnalyseDataBuilder setVipPackageCallback(IVipPackageCallback vipPackageCallback) {
        this.mVipPackageCallback = vipPackageCallback;
        return this;
    }

    public boolean isNeedUseCustomDialog() {
        return isNeedUseCustomDialog;
    }

    public AnalyseDataBuilder setNeedUseCustomDialog(boolean needUseCustomDialog) {
        isNeedUseCustomDialog = needUseCustomDialog;
        return this;
    }

    /**
     * The only constructor, so page is always supplied up front; every other field starts as null,
     * 0 or false.
     */
    public AnalyseDataBuilder(String page) {
        this.page = page;
    }

    /**
     * Declares no methods; any implementation can be stored through setBeforeJumpCallback and
     * returned unchanged.
     */
    public interface IBeforeJumpCallback {
    }

    public interface IMineCallback {
    }

    public interface IParentCheckInterface {
    }

    public interface IVipPackageCallback {
    }

}
