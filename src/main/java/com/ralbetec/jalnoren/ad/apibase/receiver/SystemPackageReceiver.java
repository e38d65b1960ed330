package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 应用安装广播：记录装好的下载应用包名。
 */
public class SystemPackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            Uri data = intent.getData();
            String packageName = data != null ? data.getSchemeSpecificPart() : null;
            LogUtil.i(() -> "SystemPackageReceiver installed: " + packageName);
        }
    }
}
