package com.ralbetec.android.modulebase.library.bean;

/**
 * 应用市场归因信息：进入市场时间、安装完成时间、归因参数与其中的渠道
 */
public class HwChannelInfo {

    private String clickTime;
    private String installTime;
    private String trackId;
    private String channel;

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
