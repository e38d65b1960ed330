/*
 * Static facade over the BBConfig library for module setup, language and remote config fetching.
 * requestConfig marks GlobalConfigDataProvider as not fetched, then refreshes it from cache on
 * success or from network on error, and afterwards forwards each event to the optional
 * ConfigCallback. notifyDataReset calls every IDataResetListener in the static list, if that list
 * exists.
 */
package com.ralbetec.jalnoren.core.service;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.helper.DialogFactory;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.IDataResetListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusinessConfigManager {

    /**
     * Stays null until it is set, and notifyDataReset does nothing while it is null.
     */
    private static List<IDataResetListener> listeners;

    private static boolean initialized = false;

    public static void initModule(boolean isMock) {
        BBConfig.getInstance().initModuleApp(2, isMock, true);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setLanguage(String language) {
        BBConfig.getInstance().setLang(language);
    }


    public static void notifyDataReset() {
        if (listeners != null) {
            for (final IDataResetListener listener : listeners) {
                listener.onDataReset();
            }
        }
    }

    public static DialogFactory getDialogFactory() {
        return DialogFactory.getInstance();
    }

    public static void requestConfig(final ConfigCallback configCallback) {
        // Cleared before the request starts; this method never sets the flag back, and only the
        // provider refresh calls in the callbacks below follow it.
        GlobalConfigDataProvider.getInstance().setFetched(false);
        BBConfig.getInstance().request(new IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            @Override
            public void onVerData(VerData verData) {
                // Every callback here accepts a null configCallback and just skips forwarding.
                if (configCallback != null) {
                    configCallback.onVerData(verData);
                }
            }

            @Override
            public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> stringCopyOnWriteArrayListMap) {
                // The provider refresh is started before the caller's success callback runs.
                GlobalConfigDataProvider.getInstance().refreshFromCache();
                if (configCallback != null) {
                    configCallback.onSuccess(stringCopyOnWriteArrayListMap);
                }
            }

            @Override
            public void onError(String s) {
                // On failure the provider refreshes from network instead of cache, and then the
                // error string goes to the caller.
                GlobalConfigDataProvider.getInstance().refreshFromNetwork();
                if (configCallback != null) {
                    configCallback.onError(s);
                }
            }
        });
    }
}
