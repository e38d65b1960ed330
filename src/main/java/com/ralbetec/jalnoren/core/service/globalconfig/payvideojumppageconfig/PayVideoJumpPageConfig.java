/*
 * Holds one string of album IDs for the short-video-to-pay page jump, with a plain getter and
 * setter.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.payvideojumppageconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Des:短视频跳转支付界面
 */
public class PayVideoJumpPageConfig extends BaseModel {

    private String albumIDList4JumpPlayPage;

    public String getAlbumIDList4JumpPlayPage() {
        return albumIDList4JumpPlayPage;
    }

    public void setAlbumIDList4JumpPlayPage(String albumIDList4JumpPlayPage) {
        this.albumIDList4JumpPlayPage = albumIDList4JumpPlayPage;
    }
}
