/*
 * Two log tags for the download module. Each pairs a short tag with a bracketed display name and a
 * show flag, which is true for both constants. The getters only return these final fields.
 */
package com.ralbetec.jalnoren.base.download;

/**
 * 下载模块的日志标签
 */
public enum KidsLogTag {
    PACKAGE_DOWN("PackageDown", "【子包下载】", true),
    FILE_DOWN("FileDown", "【文件下载】", true);

    private final String moduleLogTag;
    private final String moduleLogName;
    private final boolean showLog;

    KidsLogTag(String moduleLogTag, String moduleLogName, boolean showLog) {
        this.moduleLogTag = moduleLogTag;
        this.moduleLogName = moduleLogName;
        this.showLog = showLog;
    }

    public String getModuleLogName() {
        return moduleLogName;
    }

    public String getModuleLogTag() {
        return moduleLogTag;
    }

    public boolean isShowLog() {
        return showLog;
    }
}
