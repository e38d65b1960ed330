package com.ralbetec.android.sign.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 manifest 中 application 下的 meta-data
 */
public final class GetMetadataUtil {

    private GetMetadataUtil() {
    }

    /**
     * The value named name, or null when the context, the package or the value is missing.
     */
    public static Object getMetaData(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.get(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
