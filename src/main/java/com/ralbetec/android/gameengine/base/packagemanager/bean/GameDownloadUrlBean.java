/*
 * Data holder for a server answer saying where to download a game: the package it belongs to plus
 * two nested file records, one for the main package file and one for a language file, each with
 * id, URL, size and MD5.
 */
package com.ralbetec.android.gameengine.base.packagemanager.bean;

import androidx.annotation.Keep;

/**
 * Desc: 后台服务层,游戏下载地址实体类
 * <p>
 */
@Keep
public class GameDownloadUrlBean {

    /**
     * packageID : 2
     * level : 9
     * resourceTypeCode : null
     * canRetry : 1
     * packageFileInfo : {"verID":1,"fileID":1,"fileSize":146539075,"fileMD5":"bdf39e413323a84f925f5d111d887db4","dimensionID":1}
     * langFileInfo : {"lang":"cn","langFileID":4321,"fileSize":5,"fileMD5":"bdsfsdfsfsdfsdfs"}
     */

    public String packageID;
    public String resourceTypeCode;
    public int level;
    public int canRetry;
    public int cloudID;

    public PackageFileInfoBean packageFileInfo;
    public LangFileInfoBean langFileInfo;

    @Keep
    public static class PackageFileInfoBean {
        /**
         * verID : 1
         * fileID : 1
         * fileSize : 146539075
         * fileMD5 : bdf39e413323a84f925f5d111d887db4
         * dimensionID : 1
         */

        public int verID;
        public int fileID;
        /**
         * fileUrl is not in the sample above, so it stays null unless set.
         */
        public String fileUrl;
        public int fileSize;
        public String fileMD5;
        public int dimensionID;
    }

    @Keep
    public static class LangFileInfoBean {
        /**
         * lang : cn
         * langFileID : 4321
         * fileSize : 5
         * fileMD5 : bdsfsdfsfsdfsdfs
         */

        public String lang;
        public int langFileID;
        public String fileUrl;
        public int fileSize;
        public String fileMD5;
    }
}
