/*
 * Plain bean for a patch package's download URL, hash and type, read and written only through its
 * getters and setters; @Keep stops code shrinking from stripping the class.
 */
package com.ralbetec.android.business1.liteapp.base.bean;

import androidx.annotation.Keep;

@Keep
public class PatchFileInfoBeanWrapper {
    private String downloadUrl; //补丁包下载 url
    private String patchHash;  //补丁包 hash
    private int patchType;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public int getPatchType() {
        return patchType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPatchHash(String patchHash) {
        this.patchHash = patchHash;
    }

    public void setPatchType(int patchType) {
        this.patchType = patchType;
    }
}
