package com.ralbetec.jalnoren.android;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state that the listen pages and the music service ask: whether the modules have started
 * (so routed providers can be looked up), whether audio collection (favourites) is offered, whether
 * an album detail page shows, and the common parameters of their statistics.
 */
public class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    /** Whether the album pages offer collecting; off until a collection provider is set up. */
    public boolean collectEnabled;

    private volatile boolean albumDetailShowing;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    /** The modules have started (BBModuleManager holds the application). */
    public boolean isReady() {
        return BBModuleManager.getApp() != null;
    }

    public boolean isInitialized() {
        return isReady();
    }

    public boolean isCollectionEnabled() {
        return collectEnabled;
    }

    public void setAlbumDetailShowing(boolean albumDetailShowing) {
        this.albumDetailShowing = albumDetailShowing;
    }

    /**
     * A new map on each call (callers add their own entries): channel, product, locale and network.
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Channel", ProjectHelper.getChannelCode());
        params.put("ProductID", String.valueOf(ProjectHelper.getProductId()));
        params.put("Locale", EventCommonArgUtils.Companion.getLocaleTag());
        params.put("Network", EventCommonArgUtils.Companion.getNetworkCategoryName());
        return params;
    }
}
