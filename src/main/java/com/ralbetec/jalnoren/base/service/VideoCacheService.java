/*
 * Keeps one shared instance that turns on mp4 and HLS caching when first built, sizes the proxy
 * cache from free storage, and sets video encryption from global config. initProxyCacheServer
 * picks a byte cap from free space, raises it to at least the combined size of the existing
 * audio_cache and video_cache folders, and records in settings whether caching is allowed.
 * initCacheHelpers works on the module returned by getCacheModule, and onDestroy releases
 * listeners and clears listener and mgVideoId.
 */
package com.ralbetec.jalnoren.base.service;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.cache.base.BBCacheModule;
import com.ralbetec.android.cache.base.utils.StorageUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.videoConfig.VideoCryptionSwitchConfig;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.video.cache.AbstractVideoCacheService;

import java.io.File;

public class VideoCacheService extends AbstractVideoCacheService {
    private VideoCacheService() {
        // 启用mp4缓存
        useMp4Cache();
        // 启用hls缓存
        useHlsCache();
    }

    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully built by the
     * double-checked lock below.
     */
    private static volatile VideoCacheService instance;

    public static VideoCacheService getInstance() {
        if (instance == null) {
            synchronized (VideoCacheService.class) {
                if (instance == null) {
                    instance = new VideoCacheService();
                }
            }
        }
        return instance;
    }


    @Override
    public void initProxyCacheServer() {
        // 判断sda的剩余空间
        long memoryRest = SDCardUtils.getSDAvailSize() / 1024 / 1024;
        L.d("videoCacheSize", "memoryRest = " + memoryRest);
        // 按剩余空间(MB)分档确定缓存上限
        long cacheSize;
        // Free space in MB maps to a cap in MB: 20480 or more gives 2560, 10240 to 20479 gives
        // 1536, 1024 to 10239 gives 500, 600 to 1023 gives 300, and below 600 gives 0. For
        // example, 15000 MB free gives 1536 MB, which becomes 1610612736 bytes after the scaling
        // below.
        if (memoryRest >= 20480) {
            cacheSize = 2560;
        } else if (memoryRest < 20480 && memoryRest >= 10240) {
            cacheSize = 1536;
        } else if (memoryRest < 10240 && memoryRest >= 1024){
            cacheSize = 500;
        } else if (memoryRest < 1024 && memoryRest >= 600){
            cacheSize = 300;
        } else {
            cacheSize = 0;
        }
        cacheSize = cacheSize * 1024 * 1024;
        L.d("videoCacheSize", "cacheSize = " + cacheSize);

        // parentPath is filled once from the parent of the video cache directory and reused on
        // later calls.
        if(TextUtils.isEmpty(parentPath)) {
            parentPath = StorageUtils.getVideoCacheDir(BBModuleManager.getAppContext()).getParent();
        }
        L.d("videoCacheSize", "parentPath = " + parentPath);
        long oldCacheSize = FileUtils.getLength(new File(parentPath, "audio_cache"));
        L.d("videoCacheSize", "oldCacheSize = " + oldCacheSize);
        oldCacheSize += FileUtils.getLength(new File(parentPath, "video_cache"));
        L.d("videoCacheSize", "oldCacheSize2 = " + oldCacheSize);
        SettingHelper settingHelper = SettingHelper.getInstance();
        // A positive existing cache keeps caching allowed even when free space gives 0. For
        // example, a cap of 0 with 200 MB already stored sets the cap to those 200 MB.
        if (cacheSize > 0 || oldCacheSize > 0) {
            settingHelper.setCanCacheOnSDAvailSize(true);
            if (cacheSize < oldCacheSize) {
                // 缓存上限不小于已有缓存大小
                cacheSize = oldCacheSize;
            }
        } else {
            settingHelper.setCanCacheOnSDAvailSize(false);
        }

        setMaxCacheSize(cacheSize);
    }

    @Override
    public File getCacheDirectory(Context context) {
        return StorageUtils.getVideoCacheDir(context);
    }

    private String parentPath;

    /**
     * Encryption is on only when the config value is 1, and it is also on when no config exists.
     * With no cache module, nothing is set.
     */
    @Override
    public void initCacheHelpers() {
        VideoCryptionSwitchConfig config = GlobalConfigDataProvider.getInstance()
                .getVideoCryptionSwitchConfig();

        BBCacheModule cacheModule = getCacheModule();
        if (cacheModule == null) {
            return;
        }
        if (config != null) {
            cacheModule.setIsCanVideoEncrypt(
                    config.getIsVideoCryption() == 1);
        } else {
            cacheModule.setIsCanVideoEncrypt(true);
        }
    }

    @Override
    public void onDestroy() {
        releaseListeners();

        listener = null;
        mgVideoId = null;
    }


}
