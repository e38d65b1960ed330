package com.ralbetec.jalnoren.network.cache.model;

/**
 * 缓存模式
 */
public enum CacheMode {
    /**
     * 使用 OkHttp 的 HTTP 缓存(由 CacheInterceptor 设定缓存时长)
     */
    DEFAULT,
    /**
     * 不使用缓存
     */
    NO_CACHE,
    /**
     * 先请求网络, 成功后写缓存; 网络失败或返回失败码时读缓存
     */
    SPECIALCACHE,
    /**
     * 先请求网络, 成功后写缓存; 网络失败时读缓存
     */
    FIRSTREMOTE,
    /**
     * 同 FIRSTREMOTE, 但只读未过期的缓存
     */
    FIRSTREMOTEWITHCACHECHECK,
    /**
     * 先发送缓存, 再发送网络数据; 网络数据与缓存相同时不再发送
     */
    CACHEANDREMOTEDISTINCT,
    /**
     * 先发送缓存, 再发送网络数据
     */
    CACHEANDREMOTE,
    /**
     * 只读缓存
     */
    ONLYCACHE,
    /**
     * 只请求网络, 成功后写缓存
     */
    ONLYREMOTE,
    /**
     * 有未过期的缓存时读缓存, 否则请求网络并写缓存
     */
    FIRSTCACHE
}
