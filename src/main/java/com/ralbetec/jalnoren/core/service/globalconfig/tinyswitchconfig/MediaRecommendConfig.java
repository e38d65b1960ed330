/*
 * Holds the isTabAlbumPic integer switch for the media module behind a getter and setter; unset
 * reads as 0.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

public class MediaRecommendConfig extends BaseModel {
    private int isTabAlbumPic;

    public int getIsTabAlbumPic() {
        return isTabAlbumPic;
    }

    public void setIsTabAlbumPic(int isTabAlbumPic) {
        this.isTabAlbumPic = isTabAlbumPic;
    }
}
