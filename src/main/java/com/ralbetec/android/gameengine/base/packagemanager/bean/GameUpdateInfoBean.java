package com.ralbetec.android.gameengine.base.packagemanager.bean;

import androidx.annotation.Keep;

/**
 * Desc: 后台服务层,游戏更新信息实体,分为大包和语言包
 * <p>
 */
@Keep
public class GameUpdateInfoBean {

    /**
     * packageID : 1
     * isHidden : 0
     * packageIdent : com.ralbetec.onlineresource.101
     * dimensionID : 1
     * isForceUpdate : 1
     * packageFileInfo : {"verID":1,"fileMD5":"dfsdfsdfsdfsdfs"}
     * langFileInfo : {"lang":"en","fileMD5":"dfsdfsdfsdfsdfs22"}
     */

    public int packageID;
    /**
     * isHidden is an int flag. The sample shows 0.
     */
    public int isHidden;
    public String packageIdent;
    public int dimensionID;
    //是否是强制更新 0:不强制  1:强制
    public int isForceUpdate;
    public PackageFileInfo packageFileInfo;
    public LangFileInfo langFileInfo;

    /**
     * verID here is a long, while GameDownloadUrlBean uses an int verID. Values from either bean
     * may need conversion when compared.
     */
    @Keep
    public static class PackageFileInfo {
        /**
         * verID : 1
         * fileMD5 : dfsdfsdfsdfsdfs
         */

        public long verID;
        public String fileMD5;
    }

    @Keep
    public static class LangFileInfo {
        /**
         * lang : en
         * fileMD5 : dfsdfsdfsdfsdfs22
         */

        public String lang;
        public String fileMD5;
    }


}
