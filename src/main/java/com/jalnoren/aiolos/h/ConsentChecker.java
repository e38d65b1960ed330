package com.jalnoren.aiolos.h;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.storage.ConfigCacheManager;

public class ConsentChecker {
    private static final ConsentChecker INSTANCE = new ConsentChecker();

    public static ConsentChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Consent counts as given once the SDK has stored it (AiolosSdk.init does so on the first start
     * with consent).
     */
    public boolean isConsentGiven(Context context) {
        return context != null && !TextUtils.isEmpty(ConfigCacheManager.getInstance().getPrivacyConsent());
    }
}
