package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开放平台实现的注册表：接入了某个开放平台时注册它的实现；没有注册的平台返回 null，调用方走普通打开方式
 */
public final class AdOpenProviderLoader {
    private static final Map<String, BaseAdOpenProvider> sProviders = new ConcurrentHashMap<>();

    private AdOpenProviderLoader() {
    }

    public static void register(String openApp, BaseAdOpenProvider provider) {
        if (openApp != null && provider != null) {
            sProviders.put(openApp, provider);
        }
    }

    public static BaseAdOpenProvider loadAdProvider(Context context, AdOpenProviderType type) {
        return type == null ? null : sProviders.get(type.getName());
    }
}
