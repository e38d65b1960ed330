/*
 * Builds a lazily created singleton whose only state is a SharedPreferencesHelper opened on the
 * application context under the name appConfig.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.settingconfig;

import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.util.SharedPreferencesHelper;

public class SettingHelper {

    /**
     * preferencesHelper has no initializer, so this assignment is not overwritten even though the
     * field is declared below the constructor.
     */
    private SettingHelper() {
        preferencesHelper = new SharedPreferencesHelper(BaseApplication.getContext(), "appConfig");
    }

    private SharedPreferencesHelper preferencesHelper;


    /**
     * 静态内部内，单例
     */
    private static class DistanceDialogHelperHolder {
        /**
         * The JVM initializes this holder class once, on first access, so the constructor and its
         * preferences setup run at most once and only when the instance is first needed.
         */
        private static final SettingHelper instance = new SettingHelper();
    }

    public class BubbleAndRedImageView {
    }

}
