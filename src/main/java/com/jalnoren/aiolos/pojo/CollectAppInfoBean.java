/*
 * Records one collected app: its package name and last launch timestamp, kept as a string. It
 * implements Serializable so instances can go through Java serialization.
 */
package com.jalnoren.aiolos.pojo;

import java.io.Serializable;

/**
 * 收集的app信息
 */
public class CollectAppInfoBean implements Serializable {
    private String packageName; // 包名
    private String lastOpenTimestamp; // 最近启动时间戳

    public String getLastOpenTimestamp() {
        return lastOpenTimestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLastOpenTimestamp(String lastOpenTimestamp) {
        this.lastOpenTimestamp = lastOpenTimestamp;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
