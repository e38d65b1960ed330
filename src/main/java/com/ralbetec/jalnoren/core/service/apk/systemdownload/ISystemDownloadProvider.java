package com.ralbetec.jalnoren.core.service.apk.systemdownload;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 系统下载服务
 */
@Keep
public interface ISystemDownloadProvider extends IProvider {

    /**
     * @param context     上下文
     * @param url         下载链接
     * @param packageName 包名
     */
    public void startDownload(Context context, String url, String packageName);

    /**
     * 可以配置下载参数
     *
     * @param context       上下文
     * @param url           下载链接
     * @param packageName   包名
     * @param appName       应用名字
     * @param isSilent      是否用静默方法下载
     * @param isCharging    是否仅在充电时下载
     */
    void startDownload(Context context, String url, String packageName, String appName, boolean isSilent, boolean isCharging);

}
