/*
 * Mutable record of one asset download: its key and URL, byte counts, progress, state, error code
 * and message, and root path. All fields are public and nothing validates them. toString prints
 * every field, so the object can be logged whole.
 */
package com.ralbetec.android.bundle.model;

public class DynamicDownloadInfo {

    // asset标识key
    public String key;
    // 远端URL
    public String url;
    // 当前下载大小
    public long downloadSize;
    // 资源包总大小
    public long totalSize;
    // 进度
    public int progress;
    // 状态
    public int state;

    // 下载错误码
    public int errorCode;
    // 下载错误消息
    public String errorMsg;

    // 下载根目录
    public String rootPath;

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // The label here is DynamicProgressInfo, not the class name, so logs show that name.
        return "DynamicProgressInfo{" +
                "key='" + key + '\'' +
                ", url='" + url + '\'' +
                ", downloadSize=" + downloadSize +
                ", totalSize=" + totalSize +
                ", progress=" + progress +
                ", state=" + state +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", rootPath='" + rootPath + '\'' +
                '}';
    }
}
