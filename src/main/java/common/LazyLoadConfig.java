package common;

import com.ralbetec.jalnoren.base.utils.DeviceRamUtils;

/**
 * Whether column pages wait until they are shown before they load: on low-memory devices they
 * do, elsewhere each page loads as soon as its view is built.
 */
public final class LazyLoadConfig {

    private LazyLoadConfig() {
    }

    public static boolean isEnabled() {
        return DeviceRamUtils.INSTANCE.isLowRam();
    }
}
