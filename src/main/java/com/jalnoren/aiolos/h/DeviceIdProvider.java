package com.jalnoren.aiolos.h;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.core.AiolosSdk;
import com.jalnoren.aiolos.log.PrefsUtil;

import java.util.UUID;

/**
 * A random id made once per install, for when no device id came from the server.
 */
public class DeviceIdProvider {
    private static final String KEY = "aiolos_local_device_id";
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    /**
     * "" before the SDK has a context.
     */
    public synchronized String getDeviceId() {
        Context context = AiolosSdk.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String id = PrefsUtil.getString(context, KEY, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsUtil.putString(context, KEY, id);
        }
        return id;
    }
}
