/*
 * Holds a download location string, a hash string and an int type code behind plain accessors. The
 * strings stay null and patchType stays 0 until set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.gamehotfixconfig;

import com.ralbetec.android.mvp.BaseModel;

public class GameHotFixConfigBean extends BaseModel {
    private String downloadUrl;
    /**
     * Stored exactly as given; nothing in this class checks its format.
     */
    private String patchHash;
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
