/*
 * Holds an album id and an entry-source string, both set once in the constructor, with no getters
 * in this class.
 */
package com.ralbetec.jalnoren.android.listen.albumdetail;

import com.ralbetec.android.mvp.BaseModel;

public class AlbumDetailBodyBean extends BaseModel {
    // 专辑id
    private int AlbumID;
    // 入口来源
    private String SourceArea;
    public AlbumDetailBodyBean(int albumId, String SourceArea) {
        this.AlbumID = albumId;
        this.SourceArea = SourceArea;
    }
}
