/*
 * Holds one integer switch for age-grouped media display behind a getter and setter; it stays 0
 * when never set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 年龄分组开关配置
 */
public class AgeGroupConfigBean extends BaseModel {
    /**
     * 媒体模块年龄分组展示开关
     */
    private int isTabAlbumPic;

    public int getIsTabAlbumPic() {
        return isTabAlbumPic;
    }

    public void setIsTabAlbumPic(int isTabAlbumPic) {
        this.isTabAlbumPic = isTabAlbumPic;
    }
}
