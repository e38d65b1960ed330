/*
 * Two download instance kinds, each with a name, a request cap and the KidsLogTag of the same
 * name. The cap is 100 for file downloads and 20 for package downloads.
 */
package com.ralbetec.jalnoren.base.download;

/**
 * 下载的实例类型
 */
public enum PackageDownloadInstanceEnum {
    /**
     * 文件下载
     */
    FILE_DOWN("FileDown", 100, KidsLogTag.FILE_DOWN),
    /**
     * 子包下载
     */
    PACKAGE_DOWN("PackageDown", 20, KidsLogTag.PACKAGE_DOWN);

    private final String instanceName;
    private final int maxRequests;
    private final KidsLogTag logTag;

    PackageDownloadInstanceEnum(String instanceName, int maxRequests, KidsLogTag logTag) {
        this.instanceName = instanceName;
        this.maxRequests = maxRequests;
        this.logTag = logTag;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public KidsLogTag getLogTag() {
        return logTag;
    }

    public int getMaxRequests() {
        return maxRequests;
    }
}
