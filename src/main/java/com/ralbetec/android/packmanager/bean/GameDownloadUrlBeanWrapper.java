package com.ralbetec.android.packmanager.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean;

/**
 * fileDataInfo is the JSON key read from the download-address answer and stays null if the server
 * omits it.
 */
@Keep
public class GameDownloadUrlBeanWrapper {
    public GameDownloadUrlBean fileDataInfo;
}
