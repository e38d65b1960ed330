/*
 * Reports the state of one download: progress, sizes, paths, type codes, error details and extra
 * data. toString prints the fields for logging.
 */
package com.ralbetec.android.bundle.business.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class DownloadStateInfo {

    /**
     * key
     */
    public String key;


    /**
     * 当前下载的百分比
     */
    public int progress;

    /**
     * 下载更新包的url
     */
    public String url;

    /**
     * 下载类型
     */
    public int downloadType;

    /**
     * 资源类型
     */
    public int resourceType;

    /**
     * 当前包大小
     */
    public long downloadSize;

    /**
     * 文件总大小
     */
    public long totalSize;

    /**
     * 文件路径
     */
    public String rootPath = "";

    /**
     * 是否强制更新
     */
    public boolean forceUpdate = false;

    /**
     * 下载状态
     */
    @State
    public int state;

    /**
     * Printed under the label BundleType by toString.
     */
    public String bundleType;

    /**
     * Stays -1 until an error code is set.
     */
    public int errorCode = -1;

    public String errorMessage = "";

    public long downloadTime;

    /**
     * Not included in the toString output.
     */
    public String description;

    /**
     * A raw Map, so its keys and values are untyped; toString prints it through Map.toString.
     */
    public Map extras;

    private BundleDownloadInfo bundleDownloadInfo;

    /**
     * Some labels differ from the field names: bundleType prints as BundleType and errorMessage as
     * errorMsg. Output from bundleDownloadInfo is nested inside.
     */
    @Override
    public String toString() {
        return "DownloadStateInfo{" +
                "key='" + key + '\'' +
                ", progress=" + progress +
                ", url='" + url + '\'' +
                ", downloadType=" + downloadType +
                ", resourceType=" + resourceType +
                ", downloadSize=" + downloadSize +
                ", totalSize=" + totalSize +
                ", rootPath='" + rootPath + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", state=" + state +
                ", BundleType='" + bundleType + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMessage + '\'' +
                ", downloadTime=" + downloadTime +
                ", extras=" + extras +
                ", bundleDownloadInfo=" + bundleDownloadInfo +
                '}';
    }

    /**
     * The annotation has no members and is kept only in source, so it adds no check on the values
     * given to state.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

    /**
     * 包数据信息
     */
    private static class BundleDownloadInfo{

        /**
         * 包id
         */
        public String packageIdent;

        /**
         * 包名称
         */
        public String name;

        /**
         * 包Md5
         */
        public String bundleMd5;


        /**
         * Prints name before packageIdent, which is the reverse of the field order.
         */
        @Override
        public String toString() {
            return "BundleDownloadInfo{" +
                    "name='" + name + '\'' +
                    ", packageIdent='" + packageIdent + '\'' +
                    ", bundleMd5='" + bundleMd5 + '\'' +
                    '}';
        }
    }


}
