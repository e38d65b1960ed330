/*
 * Holds a single int switch for automatic full-screen playback. The field is public as well as
 * exposed through accessors, so it can be written without the setter.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.autofullscreenplay4playconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 自动全屏播放
 */
public class AutoFullScreenPlay4PlayConfig  extends BaseModel {

    // 自动全屏播放开关
    public int autoFullScreenPlaySwitch;

    public int getAutoFullScreenPlaySwitch() {
        return autoFullScreenPlaySwitch;
    }

    public void setAutoFullScreenPlaySwitch(int autoFullScreenPlaySwitch) {
        this.autoFullScreenPlaySwitch = autoFullScreenPlaySwitch;
    }
}
