/*
 * Supplies base URLs and endpoint paths for package-data, media-data and materials requests from
 * one eagerly created instance. Each getter returns its override when that override is non-empty,
 * and otherwise its default. The two base-URL getters also switch to a test host when test mode is
 * on and no override is set. Setters only store values, so changes show on the next getter call.
 * Setting an override to null or "" restores the default. The default paths and URLs are plain
 * mutable fields, so changing them also changes the fallback.
 */
package com.ralbetec.android.protocolagent.base;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

/**
 * Lint limits use of this class to code inside the same library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class UrlManager {

    public String packageInfoPath = "PackageData/GetPackageInfoData";
    public String checkUpdatePath = "PackageData/CheckPackageUpdate";
    public String playUrlPath = "MediaInfo/GetPlayUrl";

    /**
     * These test hosts are returned only when testMode is true and the matching URL override is
     * empty.
     */
    public static String testPackageDataUrl = "http://packagedata-test.example/";
    public static String testMediaDataUrl = "http://mediadata-test.example/";

    public static String mediaDataUrl = "http://mediadata.example/";
    public static String packageDataUrl = "https://packagedata.example/";
    /**
     * Unlike the other default paths, this one is static.
     */
    public static String packageDataPath = "PackageData/GetPackageFileData";

    /**
     * Created when the class loads; the private constructor leaves this as the only instance.
     */
    private static UrlManager instance = new UrlManager();

    /**
     * These overrides stay null until set. TextUtils.isEmpty treats null and "" alike, so either
     * value falls back to the default.
     */
    private String mediaDataUrlOverride;
    private String packageDataUrlOverride;
    private String packageDataPathOverride;
    private String packageInfoPathOverride;
    private String checkUpdatePathOverride;
    private String playUrlPathOverride;
    /**
     * Private with no setter, so only materialsPathOverride can replace this path.
     */
    private String materialsPath = "Materials/GetMaterialsData";
    private String materialsPathOverride;

    private boolean testMode;

    private UrlManager() {
        // Test hosts stay off until setTestMode(true) is called.
        testMode = false;
    }

    public static UrlManager getInstance() {
        return instance;
    }

    public String getMaterialsPath() {
        if(TextUtils.isEmpty(this.materialsPathOverride)){
            return materialsPath;
        }
        return materialsPathOverride;
    }

    public String getPackageDataPath() {
        if(TextUtils.isEmpty(this.packageDataPathOverride)){
            return packageDataPath;
        }
        return packageDataPathOverride;
    }

    public String getPackageInfoPath() {
        if(TextUtils.isEmpty(this.packageInfoPathOverride)){
            return packageInfoPath;
        }
        return packageInfoPathOverride;
    }


    public String getCheckUpdatePath() {
        if(TextUtils.isEmpty(this.checkUpdatePathOverride)){
            return checkUpdatePath;
        }
        return checkUpdatePathOverride;
    }

    public String getPlayUrlPath() {
        if(TextUtils.isEmpty(this.playUrlPathOverride)){
            return playUrlPath;
        }
        return playUrlPathOverride;
    }

    /**
     * An override always wins, even in test mode. For example, with the override null and testMode
     * true, this returns testPackageDataUrl; with testMode false, it returns packageDataUrl.
     */
    public String getPackageDataUrl() {
        if(TextUtils.isEmpty(this.packageDataUrlOverride)){
            if(testMode) {
                return testPackageDataUrl;
            }
            return packageDataUrl;
        }
        return packageDataUrlOverride;
    }

    public String getMediaDataUrl() {
        if(TextUtils.isEmpty(this.mediaDataUrlOverride)){
            if(testMode) {
                return testMediaDataUrl;
            }
            return mediaDataUrl;
        }
        return mediaDataUrlOverride;
    }

    public void setMaterialsPathOverride(String path) {
        this.materialsPathOverride = path;
    }

    public void setPackageDataPathOverride(String path) {
        this.packageDataPathOverride = path;
    }

    public void setPackageInfoPathOverride(String path) {
        this.packageInfoPathOverride = path;
    }

    public void setCheckUpdatePathOverride(String path) {
        this.checkUpdatePathOverride = path;
    }

    public void setPlayUrlPathOverride(String path){
        this.playUrlPathOverride = path;
    }

    public void setPackageDataUrlOverride(String url){
        this.packageDataUrlOverride = url;
    }

    /**
     * Affects only the two base-URL getters; paths ignore it.
     */
    public void setTestMode(boolean testMode){
        this.testMode = testMode;
    }

    public void setMediaDataUrlOverride(String url){
        this.mediaDataUrlOverride = url;
    }
}
