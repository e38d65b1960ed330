/*
 * Holds one related-album entry as four strings (album id, name, cover address and role image
 * address), read and written through plain getters and setters that do no checks.
 */
package com.ralbetec.jalnoren.base.video.bean;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * The fields keep their capitalised names, and only BaseModel and Serializable tie the class to
 * the rest of the model layer; every field is a String, so Java serialization of an instance needs
 * nothing further.
 */
public class RefListBean extends BaseModel implements Serializable {
    private String AlbumID;//关联视频ID
    private String AlbumName;//关联视频名称
    private String CoverUrl;//关联视频封面地址
    private String RoleUrl;//关联视频角色形象图片

    public String getAlbumID() {
        return AlbumID;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public String getRoleUrl() {
        return RoleUrl;
    }

    public void setAlbumID(String albumID) {
        AlbumID = albumID;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
    }

    public void setRoleUrl(String roleUrl) {
        RoleUrl = roleUrl;
    }
}
