/*
 * Carries one app-hiding rule: a device series, the device models held as a single string, and an
 * int display type, with plain accessors and a debug toString.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.apphide;

import com.ralbetec.android.mvp.BaseModel;

/**
 * app是否隐藏（隐身）配置项bean
 **/
public class AppHideConfigBean extends BaseModel {

    /**
     * 设备系列
     */
    private String deviceSeries;

    /**
     * 设备型号列表
     */
    private String deviceModelList;

    /**
     * 展示类型
     */
    private int showType;


    public String getDeviceModelList() {
        return deviceModelList;
    }

    public String getDeviceSeries() {
        return deviceSeries;
    }

    public int getShowType() {
        return showType;
    }

    public void setDeviceModelList(String deviceModelList) {
        this.deviceModelList = deviceModelList;
    }

    public void setDeviceSeries(String deviceSeries) {
        this.deviceSeries = deviceSeries;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null value prints as 'null' inside the
        // quotes, while showType prints as a bare number.
        return "AppHideConfigBean{" +
                "deviceSeries='" + deviceSeries + '\'' +
                ", deviceModelList='" + deviceModelList + '\'' +
                ", showType=" + showType +
                '}';
    }
}
