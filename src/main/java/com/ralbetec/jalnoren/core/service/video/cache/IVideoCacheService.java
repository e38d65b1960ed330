/*
 * Declares the contract a video cache service keeps: proxy setup and URL mapping, listener
 * registration and release, cache file deletion, lifecycle calls and a main-thread DownloadEvent
 * handler.
 */
package com.ralbetec.jalnoren.core.service.video.cache;

import android.content.Context;

import com.ralbetec.jalnoren.android.download.event.DownloadEvent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IVideoCacheService {
    /**
     * 初始化代理服务
     */
    void initProxyCacheServer();

    /**
     * @param raw  播放器中的视频地址
     * @param sign 视频标识
     * @return 返回本地缓存目录的Url
     */
    String getProxyUrl(String raw, String sign);

    /**
     * @param raw      播放器中的视频地址
     * @param proxyUrl 代理Url
     */
    void registerCacheListener(String raw, String proxyUrl, boolean isAdVideo);

    /**
     * Called from the AbstractVideoCacheService constructor; a null result adds no directory.
     */
    File getCacheDirectory(Context context);

    //删除缓存文件
    void deleteCacheFile(String sourceId, String videoDefinition);

    //初始化cache控制器
    void initCacheHelpers();

    //释放资源
    void releaseListeners();

    void onDestroy();

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onEventMainThread(DownloadEvent event);

    /**
     * Both pass straight through to the cache module in AbstractVideoCacheService.
     */
    public void resume();

    public void touchFileSafely(File file);

}
