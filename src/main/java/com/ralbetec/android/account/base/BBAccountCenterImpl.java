/*
 * Holds the cached account state and host settings behind BBAccountCenter. User and baby data are
 * parsed from JSON strings in SpUtil and kept in fields until the next load. Each host getter
 * fills its field from a stored preference with a built-in default when the field is empty, then
 * forces a trailing slash and keeps that normalized value. debugMode picks between debug and
 * release hosts, and for the account host a developer module can force the release one.
 */
package com.ralbetec.android.account.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.IAccountPersonal;
import com.ralbetec.android.account.base.interfaces.IKickedCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.module.IBaseDeveloper;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 账户中心对外接口实现类
 */
public class BBAccountCenterImpl implements IAccountPersonal {
    //宝宝信息
    private List babyInfoList;
    //Debug模式
    private boolean debugMode;
    //用户信息
    private UserBean userBean;
    //debug域名
    private String debugHost;
    //正式域名
    private String releaseHost;
    //debug支付域名
    private String debugPayHost;
    //正式支付域名
    private String releasePayHost;
    //是否检查账号在唯一设备登录
    private boolean checkOnlyDevice;
    //被踢下线回调
    private IKickedCallBack kickedCallBack;

    public List getBabyInfoList() {
        return babyInfoList;
    }

    /**
     * Read fresh from preferences on every call, so a stored change applies without reloading; 15
     * * 1000L is 15000 ms when nothing is stored.
     */
    protected long getCheckOnlyDeviceInterval() {
        return SpUtil.getInstance().getLong(
                "spf_personal_check_only_device_interval", 15 * 1000L);
    }

    /**
     * The debug host is used only when debugMode is on and the developer module, if registered and
     * implementing IBaseDeveloper, does not ask for release config; otherwise the release host
     * wins.
     */
    protected String getHost() {
        boolean releaseConfig = false;
        IModule iModule = BBModuleManager.getModule("developer");
        if (null != iModule && iModule instanceof IBaseDeveloper) {
            releaseConfig = ((IBaseDeveloper) iModule).releaseConfigDomain();
        }
        if (debugMode && !releaseConfig)
        {
            // Filled lazily from the stored preference and cached in the field; setDebugHost
            // updates both the field and the preference.
            if (TextUtils.isEmpty(debugHost)) {
                debugHost = SpUtil.getInstance().getString(
                        "spf_personal_debug_host", "http://udb.development.platform.example/");
            }
            // The slash is added to the field only, not the preference, so later path
            // concatenation works; e.g. "abc" becomes "abc/".
            if (!debugHost.endsWith("/")) {
                debugHost = debugHost + "/";
            }
            return debugHost;
        }
        else {
            if (TextUtils.isEmpty(releaseHost)) {
                releaseHost = SpUtil.getInstance().getString(
                        "spf_personal_release_host", "https://udb.example/");
            }
            if (!releaseHost.endsWith("/")) {
                releaseHost = releaseHost + "/";
            }
            return releaseHost;
        }
    }

    protected IKickedCallBack getKickedCallBack() {
        return kickedCallBack;
    }

    /**
     * Unlike getHost, the pay host depends on debugMode alone; the developer module is not
     * consulted.
     */
    protected String getPayHost() {
        if (debugMode)
        {
            if (TextUtils.isEmpty(debugPayHost)) {
                debugPayHost = SpUtil.getInstance().getString(
                        "spf_pay_debug_host", "https://payapi.development.platform.example");
            }
            if (!debugPayHost.endsWith("/")) {
                debugPayHost = debugPayHost + "/";
            }
            return debugPayHost;
        }
        else {
            if (TextUtils.isEmpty(releasePayHost)) {
                releasePayHost = SpUtil.getInstance().getString(
                        "spf_pay_release_host", "https://payapi.example");
            }
            if (!releasePayHost.endsWith("/")) {
                releasePayHost = releasePayHost + "/";
            }
            return releasePayHost;
        }
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Refreshes the field from preferences on every call, so the field only mirrors the last read
     * value.
     */
    protected boolean isCheckOnlyDevice() {
        checkOnlyDevice = SpUtil.getInstance().getBoolean(
                "spf_personal_check_only_device", false);
        return checkOnlyDevice;
    }

    public void loadBabyInfo() {
        String strBabyInfos = SpUtil.getInstance().getString("baby_info_data",
                "");
        if (!TextUtils.isEmpty(strBabyInfos)) {
            // The anonymous TypeToken subclass keeps the generic type List<BabyInfo> so Gson
            // builds BabyInfo elements.
            Type type = new TypeToken<List<BabyInfo>>() {
            }.getType();
            babyInfoList = (List) GsonUtils
                    .fromJson(strBabyInfos, type);
        } else {
            // An empty stored string means no babies and yields null, not an empty list.
            babyInfoList = null;
        }
    }

    public void loadUserInfo() {
        String userJsonString = SpUtil.getInstance().getString("login_user_data", "");
        if (!TextUtils.isEmpty(userJsonString)) {
            userBean = GsonUtils.fromJson(userJsonString, UserBean.class);
        } else {
            userBean = null;
        }
    }

    protected void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    protected void setDebugHost(String host) {
        this.debugHost = host;
        SpUtil.getInstance().putString("spf_personal_debug_host", host);
    }

    protected void setReleaseHost(String host) {
        this.releaseHost = host;
        SpUtil.getInstance().putString("spf_personal_release_host", host);
    }
}
