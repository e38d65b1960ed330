/*
 * Holds a list of album strings behind a getter and setter.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.forcesharealbum;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

/**
 * desc   : 专辑强制分享
 */

public class ShareForceConfigBean extends BaseModel {

    /**
     * The setter stores the caller's list itself and the getter returns it, so changes made
     * through either reference show in both. The value is null until set, not an empty list.
     */
    private List<String> forceShareAlbums;

    public List<String> getForceShareAlbums() {
        return forceShareAlbums;
    }

    public void setForceShareAlbums(List<String> forceShareAlbums) {
        this.forceShareAlbums = forceShareAlbums;
    }
}
