/*
 * A data holder with an album id, delete time, play time and type. Each setter returns this, so a
 * body can be filled in one chained expression, such as new
 * DeleteBody().setAlbumID(id).setType(t).
 */
package com.ralbetec.jalnoren.record.base.model;

import com.ralbetec.android.mvp.BaseModel;

public class DeleteBody extends BaseModel {

    /**
     * Field names start with capitals; renaming them changes the keys if the object is serialized
     * by field name.
     */
    private String AlbumID;
    private int DeleteTime;
    private int PlayTime;
    private int Type;

    public String getAlbumID() {
        return AlbumID;
    }

    public DeleteBody setAlbumID(String albumID) {
        AlbumID = albumID;
        return this;
    }

    public int getDeleteTime() {
        return DeleteTime;
    }

    public DeleteBody setDeleteTime(int deleteTime) {
        DeleteTime = deleteTime;
        return this;
    }

    public int getPlayTime() {
        return PlayTime;
    }

    public DeleteBody setPlayTime(int playTime) {
        PlayTime = playTime;
        return this;
    }

    public int getType() {
        return Type;
    }

    public DeleteBody setType(int type) {
        Type = type;
        return this;
    }
}
