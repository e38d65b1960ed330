/*
 * Wraps package game data: the nested PackageGameInfoBeanWrapper carries a game package's
 * identity, download, timing and scene fields as public mutable fields, and GameBeanWrapper keeps
 * one such object handed to its constructor.
 */
package com.ralbetec.android.business1.liteapp.base.bean;

public class GameBeanWrapper {

    public static class PackageGameInfoBeanWrapper {
        public String appId;
        public String appName;
        public String versionName;
        public int versionCode;
        public String downloadUrl;
        public long fileSize;
        public String md5;
        public long updateTime;
        public String extraInfo = "";
        public String coverText = "";
        public String subtitle = "";
        public String iconUrl;
        public Object extraData;
        public long startTime;
        public long endTime;
        public boolean enabled;
        public String url;
        public boolean installed;
        public String filePath;
        public String hash;

        public String localPath;

        /**
         * Defaults to 100,000 ms, that is 100 seconds, when not assigned.
         */
        public long timeoutMillis = 100_000L;

        public String sceneName = "";
        public String sceneCode = "1";
        public boolean selected = false;
        public int sortOrder = 1;
    }


    public static class SimpleGameBeanWrapper {
    }

    private PackageGameInfoBeanWrapper packageInfo;

    /**
     * Stores the given reference, not a copy, so later changes to that object are seen through
     * this wrapper; null is accepted.
     */
    public GameBeanWrapper(PackageGameInfoBeanWrapper packageInfo) {
        this.packageInfo = packageInfo;
    }
}
