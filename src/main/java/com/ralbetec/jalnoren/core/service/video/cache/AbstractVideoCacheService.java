/*
 * Wraps a BBCacheModule that serves video through MP4 and HLS cache controls while it downloads,
 * sizing the cache from free storage and passing cache callbacks to one IVideoCacheListener.
 * Subclasses supply the cache directory and helper setup, which the constructor calls; useMp4Cache
 * and useHlsCache then add each control once. Registered listeners forward every callback, and
 * releaseListeners or onDestroy unhook them. A map keyed by id plus definition tracks
 * download-while-watch entries: a DownloadEvent reports and removes the matching entry, and
 * unregistering stops the download for the current entry when no valid local task exists.
 */
package com.ralbetec.jalnoren.core.service.video.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.cache.base.BBCacheModule;
import com.ralbetec.android.cache.base.CacheHelperMP4;
import com.ralbetec.android.cache.base.interfaces.CacheControl;
import com.ralbetec.android.cache.base.server.CacheListener;
import com.ralbetec.android.cache.base.server.HttpProxyCacheServer;
import com.ralbetec.android.cache.libraryhls.CacheHelperHLS;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractVideoCacheService implements IVideoCacheService {
    protected HttpProxyCacheServer proxyServer;
    protected IVideoCacheListener listener;
    protected VideoCacheListener cacheListener;
    protected CacheControl hlsCacheControl;
    protected BBCacheModule cacheModule;
    /**
     * mangoCacheMap记录所有芒果边下载边试看的列表
     */
    protected HashMap mangoCacheMap = new HashMap<String, MangoCacheBean>();
    /**
     * With videoDefinition this forms the key of the entry unRegisterVirtualMangoCache acts on.
     */
    protected String mgVideoId;
    protected String videoDefinition;//曰标清，高清

    /**
     * getCacheDirectory and initCacheHelpers are subclass overrides called from this constructor,
     * so they run before the subclass's own field initializers. Proxy sizing runs before helper
     * setup.
     */
    public AbstractVideoCacheService() {
        Context context = BaseApplication.getContext();
        cacheModule = new BBCacheModule(context, false);
        File cacheDir = getCacheDirectory(context);
        if (cacheDir != null) {
            cacheModule.addCacheDirectory(cacheDir);
        }

        initProxyCacheServer();
        initCacheHelpers();
    }

    //DownloadInfo 判断合法条件为 mgVideoId有值且 下载版本与本地存储版本一致
    private boolean isInvalidDownloadInfo(DownloadInfo downloadInfo) {
        // The definition compared is this service's current videoDefinition; a null definition on
        // the info throws, which the catch in unRegisterVirtualMangoCache absorbs.
        return downloadInfo == null || downloadInfo.getMgVideoId() == null
                || !downloadInfo.getVideoDefinition().equals(videoDefinition);
    }

    /**
     * 初始化代理服务
     */
    @Override
    public void initProxyCacheServer() {
        //初始化的时候，先设置视频的可占用空间
        long memoryRest = SDCardUtils.getSDAvailSize() / 1024 / 1024;
        // Tiers in units of memoryRest: at least 20480 gives 2560, 10240 to 20479 gives 1536, 1024
        // to 10239 gives 1024, 600 to 1023 gives 500, and less leaves 0, which also marks caching
        // as not allowed in SettingHelper.
        int maxCacheSize = 0;
        if (memoryRest >= 20 * 1024) {
            maxCacheSize = 2560;
        } else if (memoryRest < 20 * 1024 && memoryRest >= 10 * 1024) {
            maxCacheSize = 1536;
        } else if (memoryRest < 10 * 1024 && memoryRest >= 1024) {
            maxCacheSize = 1024;
        } else if (memoryRest < 1024 && memoryRest >= 600) {
            maxCacheSize = 500;
        }

        L.d("initProxyCacheServer", " memoryRest = " + memoryRest);
        if (maxCacheSize == 0) {
            SettingHelper.getInstance().setCanCacheOnSDAvailSize(false);
        } else {
            SettingHelper.getInstance().setCanCacheOnSDAvailSize(true);
        }
        // The long literal keeps the product in long range: 2560 * 1024 * 1024 is 2684354560,
        // above the int maximum; for memoryRest 5000 the tier is 1024 and the limit 1073741824.
        setMaxCacheSize(maxCacheSize * 1024 * 1024L);
    }

    /**
     * @param raw  播放器中的视频地址
     * @param sign 视频标识
     * @return 返回本地缓存目录的Url
     */
    @Override
    public String getProxyUrl(String raw, String sign) {
        // Without an MP4 proxy server an empty string is returned, as before useMp4Cache has run
        // or after onDestroy.
        if (proxyServer == null) {
            return "";
        }
        // sign is treated as a file path and turned into a file URI string for the proxy.
        return proxyServer.getProxyUrl(raw, Uri.fromFile(new File(sign)).toString());
    }


    /**
     * 下载过程中
     */
    class VideoCacheListener implements CacheListener {

        @Override
        public void onCacheAvailable(File cacheFile, String url, String nowurl, int percentsAvailable, boolean cacheEnought) {
            // Each callback reads the listener field once, so the null check and the call use the
            // same reference.
            CacheListener cacheListener = listener;
            if (cacheListener != null) {
                cacheListener.onCacheAvailable(cacheFile, url, nowurl, percentsAvailable, cacheEnought);
            }
        }

        @Override
        public void onCacheComplete(String fullUrl, String perUrl, String nowurl, long completeCount, boolean success) {
            CacheListener cacheListener = listener;
            if (cacheListener != null) {
                cacheListener.onCacheComplete(fullUrl, perUrl, nowurl, completeCount, success);
            }
            // This calls the four-argument overload below, which forwards again and then releases
            // listeners, so the outer listener hears both forms of completion.
            onCacheComplete(perUrl, nowurl, completeCount, success);
        }

        @Override
        public void onFailure(String errMsg, String url) {
            CacheListener cacheListener = listener;
            if (cacheListener != null) {
                cacheListener.onFailure(errMsg, url);
            }
            // Chains to the one-argument onFailure, so the listener gets both failure callbacks.
            onFailure(url);
        }

        @Override
        public void onReadyPlay(String nowurl, String prePlayUrl, boolean canPlay) {
            CacheListener cacheListener = listener;
            if (cacheListener != null) {
                cacheListener.onReadyPlay(nowurl, prePlayUrl, canPlay);
            }
            // Chains to the two-argument onReadyPlay with the pre-play URL.
            onReadyPlay(prePlayUrl, canPlay);
        }

        @Override
        public void onCacheComplete(String nowurl, String prePlayUrl, long completeCount, boolean success) {
            CacheListener cacheListener = listener;
            if (cacheListener != null) {
                cacheListener.onCacheComplete(nowurl, prePlayUrl, completeCount, success);
            }
            // Completion unhooks this listener, the EventBus registration and the current
            // download-while-watch entry, so a later video must register again.
            releaseListeners();
        }

        @Override
        public void onFailure(String nowurl) {
            CacheListener cacheListener = listener;
            if (cacheListener != null) {
                cacheListener.onFailure(nowurl);
            }
        }

        @Override
        public void onReadyPlay(String nowurl, boolean success) {
            CacheListener cacheListener = listener;
            if (cacheListener != null) {
                cacheListener.onReadyPlay(nowurl, success);
            }
        }
    }

    /**
     * @param raw      播放器中的视频地址
     * @param proxyUrl 代理Url
     */
    @Override
    public void registerCacheListener(String raw, String proxyUrl, boolean isAdVideo) {
        // One inner listener is created lazily and reused for every registration.
        if (cacheListener == null) {
            cacheListener = new VideoCacheListener();
        }
        cacheModule.registerCacheListener(cacheListener, raw, proxyUrl, isAdVideo);
    }

    @Override
    public void deleteCacheFile(String sourceId, String videoDefinition) {
        cacheModule.deleteCacheFile(sourceId, videoDefinition);
    }

    //释放资源
    @Override
    public void releaseListeners() {
        if (cacheListener != null) {
            cacheModule.unregisterCacheListener(cacheListener);
        }
        // Guarded so release is harmless when this instance is not on the EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mangoCacheMap != null && !mangoCacheMap.isEmpty()) {
            unRegisterVirtualMangoCache();
        }
    }

    public AbstractVideoCacheService useMp4Cache() {
        if (proxyServer == null) {
            CacheHelperMP4 cacheHelper = new CacheHelperMP4();
            // The cast relies on the MP4 helper returning an HttpProxyCacheServer; the null check
            // makes repeated calls add the control only once.
            proxyServer = (HttpProxyCacheServer) cacheHelper.createCacheControl(BBModuleManager.getContext());
            cacheModule.addCacheControl(proxyServer);
        }
        return this;
    }

    public AbstractVideoCacheService useHlsCache() {
        if (hlsCacheControl == null) {
            CacheHelperHLS hlsCacheHelper = new CacheHelperHLS();
            hlsCacheControl = hlsCacheHelper.createCacheControl(BBModuleManager.getContext());
            cacheModule.addCacheControl(hlsCacheControl);
        }
        return this;
    }

    public void unRegisterVirtualMangoCache() {
        try {
            if (TextUtils.isEmpty(mgVideoId)
                    || mangoCacheMap == null
                    || mangoCacheMap.get(buildMangoKey(mgVideoId, videoDefinition)) == null) {
                return;
            }

            MangoCacheBean mangoBean = (MangoCacheBean) mangoCacheMap.get(buildMangoKey(mgVideoId, videoDefinition));
            if (mangoBean != null) {
                final DownloadInfo downloadInfo;
                // The download task is looked up by the entry's own source id and definition,
                // while validity is then judged against the service's current definition.
                downloadInfo = DownloadManager.getDownloadInfoBySourceId2(String.valueOf(mangoBean.getSourceId()), mangoBean.getVideoDefinition());
                // 本地没有当前版本的下载任务时，停止虚拟缓存的下载
                if (isInvalidDownloadInfo(downloadInfo)) {
                    final IDownloadVideoListener downloadService = DownloadManager.getDownloadService2(2);
                    if (downloadService != null) {
                        L.debugWithTag("MgVirtualCache", " unRegister virtual mango cache ");
                        downloadService.isVideoDownloading(mgVideoId, mangoBean.getVideoUrl(), mangoBean.getVideoDefinition(), true);
                    }
                }
                // The entry is removed whether or not the download was stopped.
                mangoCacheMap.remove(buildMangoKey(mgVideoId, videoDefinition));
            }

        } catch (Exception e) {
            L.debugWithTag("MgVirtualCache", " unRegisterVirtualMangoCache exeption = " + e.getMessage());
            e.printStackTrace();
        }
    }

    public BBCacheModule getCacheModule() {
        return cacheModule;
    }

    protected String buildMangoKey(String mgId, String videoDefinitionType) {
        // Plain concatenation: id 123 with definition hd gives 123hd, and a null part appears as
        // the text null.
        return mgId + videoDefinitionType;
    }

    public void setMaxCacheSize(long maxCacheSize) {
        // Null controls are skipped, so only controls already created get the new limit.
        if (proxyServer != null && proxyServer.getBuilder(false) != null) {
            proxyServer.getBuilder(false).maxCacheSize(maxCacheSize);
        }
        if (hlsCacheControl != null && hlsCacheControl.getBuilder(true) != null) {
            hlsCacheControl.getBuilder(true).maxCacheSize(maxCacheSize);
        }
    }

    /**
     * 监听
     *
     * @param listener
     */
    public IVideoCacheService setCacheListener(IVideoCacheListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroy() {
        cacheModule.onDestroy();
        // releaseListeners runs before mgVideoId is cleared, since unRegisterVirtualMangoCache
        // returns early on an empty id and would otherwise leave the entry.
        releaseListeners();

        listener = null;
        mgVideoId = null;
        hlsCacheControl = null;
        // With the controls nulled, useMp4Cache and useHlsCache would create fresh ones.
        proxyServer = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(DownloadEvent event) {
        if (event == null
                || event.downloadInfo == null) {
            return;
        }
        if (listener != null) {

            //key需要匹配，不然会调用最后一个
            int cacheCount = 0;
            if (mangoCacheMap != null && mangoCacheMap.get(buildMangoKey(event.downloadInfo.getMgVideoId(), event.downloadInfo.getVideoDefinition())) != null) {
                MangoCacheBean cacheBean = (MangoCacheBean) mangoCacheMap.get(buildMangoKey(event.downloadInfo.getMgVideoId(), event.downloadInfo.getVideoDefinition()));
                // The entry's source id is what is passed as the count, and 0 when no entry
                // matches.
                cacheCount = cacheBean.getSourceId();
            }
            listener.onMgCacheComplete(event.downloadInfo, cacheCount);
        }
        // Removal also happens when no listener is set.
        mangoCacheMap.remove(buildMangoKey(event.downloadInfo.getMgVideoId(), event.downloadInfo.getVideoDefinition()));//读一次最好删除，防止key冲突
    }

    @Override
    public void resume() {
        cacheModule.resume();
    }

    @Override
    public void touchFileSafely(File file){
        cacheModule.touchFileSafely(file);
    }
}
