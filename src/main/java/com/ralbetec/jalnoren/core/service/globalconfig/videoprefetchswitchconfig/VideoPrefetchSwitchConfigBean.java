/*
 * Holds one int switch for video prefetching, stored as given; values other than 1 and -1,
 * including the default 0, pass through unchanged.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.videoprefetchswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

public class VideoPrefetchSwitchConfigBean extends BaseModel {

    //视频预缓存开关配置 1:打开 -1：关闭
    private int isVideoPrefetch;

    public int getIsVideoPrefetch() {
        return isVideoPrefetch;
    }

    public void setIsVideoPrefetch(int isVideoPrefetch) {
        this.isVideoPrefetch = isVideoPrefetch;
    }
}
