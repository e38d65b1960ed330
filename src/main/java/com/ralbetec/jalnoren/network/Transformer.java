package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.exception.NoDataException;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求的线程切换与缓存策略
 */
public final class Transformer {

    private static final Gson GSON = new Gson();

    private Transformer() {
    }

    /**
     * 在 IO 线程请求, 在主线程回调
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按缓存模式处理请求, 缓存有效期为 CacheClient 的缓存时长.
     *
     * @param type 缓存数据的类型, 例如 {@code new TypeToken<BaseResponse<X>>(){}.getType()}
     */
    public static <T> ObservableTransformer<T, T> withCache(CacheMode cacheMode, String cacheKey, Type type) {
        return withCache(cacheMode, cacheKey, CacheClient.getInstance().getCacheTime(), type, null);
    }

    /**
     * @param validTime 缓存有效期(秒), 负数为永久
     */
    public static <T> ObservableTransformer<T, T> withCache(CacheMode cacheMode, String cacheKey, long validTime,
                                                            Type type) {
        return withCache(cacheMode, cacheKey, validTime, type, null);
    }

    /**
     * @param onCache 读到缓存后先经它处理再发出
     */
    public static <T> ObservableTransformer<T, T> withCache(CacheMode cacheMode, String cacheKey, Type type,
                                                            Function<T, T> onCache) {
        return withCache(cacheMode, cacheKey, CacheClient.getInstance().getCacheTime(), type, onCache);
    }

    /**
     * Without a mode, key or type the request passes through untouched (as with NO_CACHE and DEFAULT,
     * whose caching OkHttp does). Only successful BaseResponse values are written; a value read from
     * cache has fromCache set. When FIRSTREMOTE-like modes answer from cache, the network failure is
     * recorded with CacheClient.putCacheError.
     */
    private static <T> ObservableTransformer<T, T> withCache(CacheMode cacheMode, String cacheKey, long validTime,
                                                             Type type, Function<T, T> onCache) {
        return upstream -> {
            if (cacheMode == null || TextUtils.isEmpty(cacheKey) || type == null) {
                return upstream;
            }
            Observable<T> remote = remote(upstream, cacheKey);
            switch (cacheMode) {
                case ONLYREMOTE:
                    return remote;
                case ONLYCACHE:
                    return Transformer.<T>cache(cacheKey, validTime, type, onCache)
                            .switchIfEmpty(Observable.error(new NoDataException("no cache: " + cacheKey)));
                case FIRSTCACHE:
                    return Transformer.<T>cache(cacheKey, validTime, type, onCache).switchIfEmpty(remote);
                case FIRSTREMOTE:
                    return remoteThenCache(remote, cacheKey, -1, type, onCache, false);
                case SPECIALCACHE:
                    return remoteThenCache(remote, cacheKey, -1, type, onCache, true);
                case FIRSTREMOTEWITHCACHECHECK:
                    return remoteThenCache(remote, cacheKey, validTime, type, onCache, false);
                case CACHEANDREMOTE:
                    return Observable.concat(Transformer.<T>cache(cacheKey, validTime, type, onCache), remote);
                case CACHEANDREMOTEDISTINCT: {
                    return Observable.<T>defer(() -> {
                        String before = CacheClient.getInstance().load(cacheKey, validTime);
                        return Observable.concat(Transformer.<T>cache(cacheKey, validTime, type, onCache),
                                remote.filter(value -> before == null || !before.equals(GSON.toJson(value))));
                    });
                }
                case NO_CACHE:
                case DEFAULT:
                default:
                    return upstream;
            }
        };
    }

    private static <T> Observable<T> remote(Observable<T> upstream, String cacheKey) {
        return upstream.doOnNext(value -> {
            if (isSuccess(value)) {
                CacheClient.getInstance().save(cacheKey, GSON.toJson(value));
            }
        });
    }

    /**
     * The network answer, or the cache when the network fails (or, with onFailCode, when the server
     * answers with a failure code); with no cache the failure goes on as it was.
     */
    private static <T> Observable<T> remoteThenCache(Observable<T> remote, String cacheKey, long validTime, Type type,
                                                     Function<T, T> onCache, boolean onFailCode) {
        Observable<T> result = remote;
        if (onFailCode) {
            result = remote.flatMap(value -> {
                if (isSuccess(value)) {
                    return Observable.just(value);
                }
                BaseResponse<?> failed = (BaseResponse<?>) value;
                return Transformer.<T>cache(cacheKey, validTime, type, onCache)
                        .doOnNext(cached -> CacheClient.getInstance().putCacheError(cacheKey,
                                "code:" + failed.code + " message:" + failed.message))
                        .switchIfEmpty(Observable.just(value));
            });
        }
        return result.onErrorResumeNext((Throwable error) -> Transformer.<T>cache(cacheKey, validTime, type, onCache)
                .doOnNext(cached -> CacheClient.getInstance().putCacheError(cacheKey, String.valueOf(error)))
                .switchIfEmpty(Observable.error(error)));
    }

    /**
     * Empty when nothing valid is kept or it no longer parses as type.
     */
    @SuppressWarnings("unchecked")
    private static <T> Observable<T> cache(String cacheKey, long validTime, Type type, Function<T, T> onCache) {
        return Observable.defer(() -> {
            String json = CacheClient.getInstance().load(cacheKey, validTime);
            T value;
            try {
                value = json == null ? null : (T) GSON.fromJson(json, type);
            } catch (RuntimeException e) {
                value = null;
            }
            if (value == null) {
                return Observable.<T>empty();
            }
            if (value instanceof BaseResponse) {
                ((BaseResponse<?>) value).fromCache = true;
            }
            return Observable.just(onCache == null ? value : onCache.apply(value));
        });
    }

    private static boolean isSuccess(Object value) {
        return !(value instanceof BaseResponse) || ((BaseResponse<?>) value).isSuccess();
    }
}
