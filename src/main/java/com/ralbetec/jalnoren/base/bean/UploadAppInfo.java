/*
 * Describes one installed app by package name, app name and version code, with equality based only
 * on the package name.
 */
package com.ralbetec.jalnoren.base.bean;

import com.ralbetec.android.mvp.BaseModel;

import java.util.Objects;

public class UploadAppInfo extends BaseModel {
    private String PackageName;
    private String AppName;

    private int VersionCode;

    public UploadAppInfo() {
    }


    public void setPackageName(String packageName) {
        this.PackageName = packageName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }


    public String getPackageName() {
        return PackageName;
    }

    public String getAppName() {
        return AppName;
    }


    public void setVersionCode(int VersionCode) {
        this.VersionCode = VersionCode;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    /**
     * Two entries for the same package compare equal even when their app names or version codes
     * differ, and two null package names are also equal through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UploadAppInfo that = (UploadAppInfo) o;
        return Objects.equals(PackageName, that.PackageName);
    }

    /**
     * Hashes the same single field that equals compares, so hash sets and maps treat same-package
     * entries as one key.
     */
    @Override
    public int hashCode() {
        return Objects.hash(PackageName);
    }
}
