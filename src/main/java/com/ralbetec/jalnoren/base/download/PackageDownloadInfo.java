/*
 * A serializable record of one download, with simple getters and setters. It holds the source and
 * redirect URLs, byte total and progress, file name, state code, display title and expected MD5.
 * ObjNotFoundInputStream maps stored descriptors with a matching name prefix onto this class when
 * PackageDownloadPrefsUtil retries reading download info.
 */
package com.ralbetec.jalnoren.base.download;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PackageDownloadInfo implements Serializable {
    // 下载地址
    private String url;
    //重定向地址
    private String targetUrl;
    // 总字节数
    private long total;
    //当前进度
    private long progress;
    //文件名
    private String fileName;
    //下载状态
    private int downloadState;
    // 当前下载包的名称
    private String title;
    // 目标文件的md5
    private String destFileMd5;

    /**
     * Only url is set here; the other fields start as null or 0 until their setters run.
     */
    public PackageDownloadInfo(String url) {
        this.url = url;
    }

    public String getDestFileMd5() {
        return destFileMd5;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileName() {
        return fileName;
    }

    public long getProgress() {
        return progress;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public void setDestFileMd5(String destFileMd5) {
        this.destFileMd5 = destFileMd5;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ResDownloadInfo{" +
                "url='" + url + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", total=" + total +
                ", progress=" + progress +
                ", fileName='" + fileName + '\'' +
                ", downloadState=" + downloadState +
                ", title='" + title + '\'' +
                ", destFileMd5='" + destFileMd5 + '\'' +
                '}';
    }
}
