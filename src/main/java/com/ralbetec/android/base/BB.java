package com.ralbetec.android.base;

import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.base.module.IDevice;

/**
 * 常用模块的入口：浏览器、设备标识；模块未登记时返回 null
 */
public final class BB extends BaseBB {

    private BB() {
    }

    public static IBrowser getBrowser() {
        return getImpl("browser", IBrowser.class);
    }

    /**
     * 回调 H5 的 JS 由浏览器模块完成
     */
    public static IBrowser getJsCallback() {
        return getBrowser();
    }

    public static IDevice getDevice() {
        return getImpl("device", IDevice.class);
    }
}
