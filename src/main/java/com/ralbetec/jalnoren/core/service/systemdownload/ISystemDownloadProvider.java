package com.ralbetec.jalnoren.core.service.systemdownload;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;

@Keep
public interface ISystemDownloadProvider extends IProvider {
    /**
     * 调用系统的下载功能
     * @param context Context
     * @param url 下载路径
     * @param storePath 存储路径
     */
    void startDownload(Context context, String url, String storePath);

    /**
     * @param url       下载路径
     * @param storePath 存储路径
     * @param isSave    是否保存下载路径
     */
    void startDownload(Context context, String url, String storePath, String fileName, boolean isForce, boolean isSave);
}
