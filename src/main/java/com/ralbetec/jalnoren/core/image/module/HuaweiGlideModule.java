/*
 * Configures Glide for the app. When NoConnectivityMonitorFactory reports that network checks must
 * be disabled, the builder gets that factory in place of the default connectivity monitor.
 * Component registration is delegated to the WebP and SVG services from ImageLoaderManager
 * whenever each one is present. Manifest parsing is off, so Glide modules declared in the manifest
 * are not loaded.
 */
package com.ralbetec.jalnoren.core.image.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

/**
 * Glide配置模块
 */
@GlideModule
public class HuaweiGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        boolean isNeedDisable = NoConnectivityMonitorFactory.needDisableNetCheck();
        if (isNeedDisable) {
            builder.setConnectivityMonitorFactory(new NoConnectivityMonitorFactory());//禁用网络状态监听
        }

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Each service is fetched twice from the singleton. A missing service simply skips its
        // registration.
        if (ImageLoaderManager.getInstance().getWebpGlideService() != null) {
            ImageLoaderManager.getInstance().getWebpGlideService().registerComponents(context, glide, registry);
        }
        if (ImageLoaderManager.getInstance().getSvgGlideService() != null) {
            ImageLoaderManager.getInstance().getSvgGlideService().registerComponents(context, glide, registry);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
