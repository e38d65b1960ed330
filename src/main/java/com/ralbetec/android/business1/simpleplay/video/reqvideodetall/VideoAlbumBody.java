/*
 * Request body carrying a topic id, a media id and a page size, fixed by the constructor, with no
 * getters or setters.
 */
package com.ralbetec.android.business1.simpleplay.video.reqvideodetall;

import com.ralbetec.android.mvp.BaseModel;

public class VideoAlbumBody extends BaseModel{
    private int topicID;
    private int mediaID;
    private int pageSize;

    public VideoAlbumBody(int topicID, int mediaID, int pageSize) {
        this.topicID = topicID;
        this.mediaID = mediaID;
        this.pageSize = pageSize;
    }
}
