package preload;

/**
 * Column pages whose first page was fetched ahead of time, so they may show it from the cache
 * first. No part of the app fetches column pages ahead of time (only tab icons are preloaded, by
 * ColumnResourceLoader), so no column counts as preloaded and each first page goes remote first.
 */
public final class PreloadManager {

    private static final PreloadManager INSTANCE = new PreloadManager();

    private PreloadManager() {
    }

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isPreloaded(String columnId) {
        return false;
    }
}
