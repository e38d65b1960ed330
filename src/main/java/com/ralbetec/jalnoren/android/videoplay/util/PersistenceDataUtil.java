/*
 * Stores two boolean display flags, hide casting and hide video, in the "setting"
 * shared-preferences file. Each write builds a new SharedPreferencesHelper on the application
 * context.
 */
package com.ralbetec.jalnoren.android.videoplay.util;

import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.util.SharedPreferencesHelper;

public class PersistenceDataUtil {

    /**
     * 设置是否隐藏投屏
     * @param isDismiss
     */
    public static void setDismissCast(boolean isDismiss){
        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(
                BaseApplication.getContext().getApplicationContext(), "setting");
        // is_dismiss_cast and is_dismiss_video are separate keys in the same file, so the two
        // flags change independently.
        spHelper.putBoolean("is_dismiss_cast",isDismiss);
    }

    /**
     * 设置是否隐藏视频
     * @param isDismiss
     */
    public static void setDismissVideo(boolean isDismiss){
        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(
                BaseApplication.getContext().getApplicationContext(), "setting");
        spHelper.putBoolean("is_dismiss_video",isDismiss);
    }
}
