/*
 * Static helpers around the fake splash screen: starting it from the application context, asking
 * whether the privacy prompt is still needed, keeping a stored flag that the splash was shown, and
 * choosing where an entry intent goes.
 */
package com.ralbetec.jalnoren.android.fakesplash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.deeplink.DeepLinkPreloadTransitActivity;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.android.splash.SplashActivity;

@Keep
public class FakeSplashUtil {

    private static final String FAKE_SPLASH_SP = "fakesplash";

    /**
     * 启动伪启动页
     */
    public static void startFakeSplashActivity(Bundle bundle) {
        // The application context is not an activity, so NEW_TASK is set; a null bundle just adds
        // no extras.
        Intent intent = new Intent(AppContextHolder.getContext(), FakeSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(intent);
    }

    /**
     * 是否需要弹出隐私弹窗
     */
    public static synchronized boolean checkPrivacyNeedPop() {
        return BBPrivacy.getDefault().isNeedShowPrivacy();
    }

    /**
     * 记录伪启动页已显示
     */
    public static void setSplashActivityVisibled() {
        // Only true is ever written under this key here, so once set the flag stays set in the
        // fakesplash preferences.
        SpUtil.getInstance(FAKE_SPLASH_SP).putBoolean("isSplashActivityVisible", true);
    }

    /**
     * 伪启动页是否显示过
     */
    public static boolean splashActivityHasVisibled() {
        // Returns false until the flag has been written.
        return SpUtil.getInstance(FAKE_SPLASH_SP).getBoolean("isSplashActivityVisible", false);
    }

    public static Class<?> getTargetClazz(Uri dataUri){
        // No data URI means a plain launch and goes to SplashActivity; any non-null URI, whatever
        // it holds, goes through the deep-link preload screen.
        if (dataUri == null){
            return SplashActivity.class;
        } else {
            return DeepLinkPreloadTransitActivity.class;
        }
    }
}
