package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 广告平台适配器基类：初始化平台 SDK，并为各类广告参数给出对应的广告帮助类
 */
@Keep
public abstract class BaseAdProvider {
    public static final int INIT_STATUS_NONE = 0;
    public static final int INIT_STATUS_INITING = 1;
    public static final int INIT_STATUS_SUCCESS = 2;
    public static final int INIT_STATUS_FAIL = 4;

    /** 初始化状态，见 INIT_STATUS_* */
    protected volatile int mInitStatus = INIT_STATUS_NONE;
    /** 初始化失败的原因 */
    protected volatile String mInitFailMessage;
    private volatile String mInitedAppId;

    /**
     * 该参数对应的广告帮助类（需有 (Context) 构造方法），不支持时返回 null
     */
    public abstract Class getHelperClass(Context context, AdParam.Base param);

    public abstract String getVersion();

    /**
     * 按全局配置初始化
     */
    public abstract void init(@NonNull Context context, @NonNull AdConfig config);

    public abstract void init(@NonNull Context context, Activity activity, @NonNull String appId, String extra, IInitCallback callback);

    public void init(@NonNull Context context, @NonNull String appId, String extra) {
        init(context, null, appId, extra, null);
    }

    public abstract void updatePersonalData(boolean personalData);

    public void destroy(@NonNull Context context) {
    }

    protected void setIniting() {
        mInitStatus = INIT_STATUS_INITING;
    }

    protected void setInited(String appId) {
        mInitedAppId = appId;
        mInitStatus = INIT_STATUS_SUCCESS;
    }

    /**
     * 是否已用该应用 id 初始化成功
     */
    public boolean isInited(String appId) {
        return mInitStatus == INIT_STATUS_SUCCESS && appId != null && appId.equals(mInitedAppId);
    }

    public int getInitStatus() {
        return mInitStatus;
    }

    public String getInitFailMessage() {
        return mInitFailMessage;
    }

    public interface IInitCallback {
        void onSuccess();

        void onFail();
    }
}
