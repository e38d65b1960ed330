/*
 * Holds one bundle entry that Gson fills from JSON. The bundle-level fields are matched by their
 * own names, and the nested package details are read from the "fieldData" key into PackageBean.
 */
package com.ralbetec.android.bundle.business.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BundleInfoBean {

    /**
     * 包id
     */
    public String id;

    /**
     * 文件id
     */
    public int bundleFileID;

    /**
     * 包标题
     */
    public String title;

    /**
     * 包的mode
     */
    public String bundleType;

    /**
     * 包的下载地址
     */
    public String fileUrl;

    /**
     * 文件md5
     */
    public String fileMD5;

    /**
     * 数据code
     */
    public String dataCode;

    /**
     * Without this annotation Gson would look for a "packageInfo" key instead.
     */
    @SerializedName("fieldData")
    public PackageBean packageInfo;


    public static class PackageBean{

        /**
         * 包名称
         */
        public String name;

        /**
         * 包标识
         */
        public String packageIdent;

        /**
         * 包md5
         */
        public String bundleMd5;

        /**
         * 文件大小
         */
        public long size;


    }

}
