/*
 * Holds one int switch for video encryption, read and written as given; an instance that was never
 * set holds 0, which is neither 1 nor -1.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.videoConfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 视频加密开关
 */
public class VideoCryptionSwitchConfig extends BaseModel {

    //视频加密开关 1：加密 -1：不加密
    private int isVideoCryption;

    public int getIsVideoCryption() {
        return isVideoCryption;
    }

    public void setIsVideoCryption(int isVideoCryption) {
        this.isVideoCryption = isVideoCryption;
    }
}
