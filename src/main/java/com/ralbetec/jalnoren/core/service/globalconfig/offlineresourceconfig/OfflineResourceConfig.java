/*
 * Pairs an album name with a collection id, both Strings kept exactly as set and null until then,
 * with no lookup or validation here.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.offlineresourceconfig;

import com.ralbetec.android.mvp.BaseModel;

public class OfflineResourceConfig extends BaseModel {

    private String albumName;
    private String collectID;

    public String getAlbumName() {
        return albumName;
    }

    public String getCollectID() {
        return collectID;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCollectID(String collectID) {
        this.collectID = collectID;
    }
}
