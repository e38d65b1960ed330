/*
 * Holds one int display switch. The field is public, so code may bypass the accessors and read or
 * write it directly.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.medialistdisplaypopup4playconfig;

import com.ralbetec.android.mvp.BaseModel;

public class MediaListDisplayPopup4PlayConfig extends BaseModel {

    /**
     * 媒体列表展示弹窗配置
     */

    //展示开关
    public int displaySwitch;



    public int getDisplaySwitch() {
        return displaySwitch;
    }

    public void setDisplaySwitch(int displaySwitch) {
        this.displaySwitch = displaySwitch;
    }
}
