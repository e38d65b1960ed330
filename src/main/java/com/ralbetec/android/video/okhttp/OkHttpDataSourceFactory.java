package com.ralbetec.android.video.okhttp;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.CacheControl;
import okhttp3.Call;

/**
 * 获取OkHttpDataSource的工厂。
 */
public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final Call.Factory callFactory;
    private final String userAgent;
    private final TransferListener transferListener;
    private final CacheControl cacheControl;

    /**
     * @param callFactory The {@link Call.Factory} used to execute requests.
     * @param userAgent   The user agent that will be used, or {@code null} to use the default user
     *                    agent of the underlying platform.
     */
    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
                                   TransferListener transferListener) {
        this(callFactory, userAgent, transferListener, null);
    }

    /**
     * @param callFactory    The {@link Call.Factory} used to execute requests.
     * @param userAgent      The user agent that will be used, or {@code null} to use the default
     *                       user agent of the underlying platform.
     * @param cacheControl   An optional {@link CacheControl} for setting the Cache-Control header.
     */
    public OkHttpDataSourceFactory(Call.Factory callFactory,
                                   String userAgent,
                                   TransferListener transferListener,
                                   CacheControl cacheControl) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        this.cacheControl = cacheControl;
    }

    @Override
    protected OkHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return new OkHttpDataSource(callFactory, userAgent, transferListener, cacheControl, defaultRequestProperties);
    }
}
