/*
 * Carries the input for a share request: the resource id and name, its album, the share channel
 * and the resource type. The shorter constructors delegate to the full one and fill in defaults.
 */
package com.ralbetec.jalnoren.core.service.share;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * 分享入参
 */
public class ShareRequestBean extends BaseModel implements Serializable {

    /**
     * 资源ID
     */
    private int resId;
    /**
     * 资源名称
     */
    private String name;
    /**
     * 所属专辑id
     */
    private int albumId;
    /**
     * 分享渠道{@link ShareType}
     */
    private ShareType shareType;
    /**
     * 资源类型{@link ResType}
     */
    private ResType resType;

    public ShareRequestBean(int resId, String name, int albumId, ShareType shareType, ResType resType) {
        this.resId = resId;
        this.name = name;
        this.albumId = albumId;
        this.shareType = shareType;
        this.resType = resType;
    }

    /**
     * When no channel is given, this defaults to ShareType.MORE. For example, (7, "a", 3, type)
     * becomes (7, "a", 3, MORE, type).
     */
    public ShareRequestBean(int resId, String name, int albumId, ResType resType) {
        this(resId, name, albumId, ShareType.MORE, resType);
    }

    /**
     * When no album is given, albumId defaults to 0.
     */
    public ShareRequestBean(int resId, String name, ShareType shareType, ResType resType) {
        this(resId, name, 0, shareType, resType);
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public ResType getResType() {
        return resType;
    }

    /**
     * Delegates to resType, so resType must be non-null here or a NullPointerException follows.
     */
    public int getResTypeValue() {
        return resType.getValue();
    }

    public ShareType getShareType() {
        return shareType;
    }

    /**
     * Returns the channel code as a string, such as "1" for WECHAT. shareType must be non-null.
     */
    public String getShareTypeValue() {
        return shareType.getValue();

    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResType(ResType resType) {
        this.resType = resType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

}
