package com.ralbetec.jalnoren.ad.core;

import android.text.TextUtils;

/**
 * 通过三方开放平台打开应用时的平台，按配置里的 openApp 名称区分
 */
public final class AdOpenProviderType {
    private final String name;

    private AdOpenProviderType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * 配置里没有 openApp 时为 null
     */
    public static AdOpenProviderType getAdOpenProviderType(String openApp) {
        return TextUtils.isEmpty(openApp) ? null : new AdOpenProviderType(openApp);
    }
}
