package com.ralbetec.android.base.module;

/**
 * 设备标识模块接口
 */
public interface IDevice {

    String getOaid();

    String getVaid();

    String getAaid();
}
