package com.ralbetec.android.gameengine.base.business;

import androidx.annotation.Keep;

/**
 * Desc: 游戏补丁文件信息
 */
@Keep
public class GamePatchFileInfoBean {

    /**
     * 补丁类型，2 为可下载合并的补丁
     */
    private int patchType;
    /**
     * 补丁文件的 MD5，也是补丁是否已合并的标记
     */
    private String patchHash;
    private String downloadUrl;

    public int getPatchType() {
        return patchType;
    }

    public void setPatchType(int patchType) {
        this.patchType = patchType;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public void setPatchHash(String patchHash) {
        this.patchHash = patchHash;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
