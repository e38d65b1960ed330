/*
 * Module that plugs per-format cache controls into a shared CacheCoreControl and forwards cache
 * operations to one of them. Configuration setters write to the CacheConfigImpl singleton and
 * return this for chaining. The encryption flags are static, so every instance shares them. The
 * cacheControl field holds the control last picked by registerCacheListener or getBuilder, and
 * deleteCacheFile, touchFileSafely and the unregister check act on that pick, so one of those two
 * calls must come first.
 */
package com.ralbetec.android.cache.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleImplResolver;
import com.ralbetec.android.cache.base.file.DiskUsage;
import com.ralbetec.android.cache.base.file.FileNameGenerator;
import com.ralbetec.android.cache.base.interfaces.CacheConfig;
import com.ralbetec.android.cache.base.interfaces.CacheControl;
import com.ralbetec.android.cache.base.interfaces.IBBVideoCache;
import com.ralbetec.android.cache.base.server.CacheListener;
import com.ralbetec.android.cache.base.server.HttpProxyCacheServer;
import com.ralbetec.android.cache.base.utils.CacheLog;

import java.io.File;

public class BBCacheModule extends BaseModule implements IBBVideoCache , CacheConfig<BBCacheModule> {

    private ICacheCoreControl mCacheServerControl = new CacheCoreControl();
    private CacheControl cacheControl;
    public static boolean isCanVideoEncrypt = false ;
    public static boolean isCanAudioEncrypt = false ;

    /**
     * The debug flag is passed to BaseModule, and desc() reads it back as isDebug.
     */
    public BBCacheModule(Context context, boolean isDebug) {
        super(context, isDebug);
    }


    public void setIsCanVideoEncrypt(boolean isCanVideoEncrypt) {
        BBCacheModule.isCanVideoEncrypt = isCanVideoEncrypt ;
    }

    public void setIsCanAudioEncrypt(boolean isSetEncrypt){
        BBCacheModule.isCanAudioEncrypt = isSetEncrypt ;
    }

    public BBCacheModule addAudioCacheDirectory(File directory){
        CacheConfigImpl.getInstance().addAudioCacheDirectory(directory);
        return this;
    }

    public BBCacheModule addAudioFileNameGenerator(FileNameGenerator fileNameGenerator){
        CacheConfigImpl.getInstance().addAudioFileNameGenerator(fileNameGenerator);
        return this;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{ "BBCache"};
    }


    @Override
    public int getModuleVersion() {
        return -1;
    }

    @Override
    public String getModuleName() {
        return "BBCache";
    }

    @Override
    public void registerCacheListener(@NonNull CacheListener cacheListener, String url,String reqKey, boolean isHls) {
        // This also stores the control for the given format in cacheControl, replacing any earlier
        // pick.
        if (checkProxyCacheIsNoNull(isHls)){
            cacheControl.registerCacheListener(cacheListener, url, reqKey, isHls);
        }
    }

    @Override
    public void unregisterCacheListener(@NonNull CacheListener cacheListener) {
        // Only the field is checked here, so nothing is unregistered until a control has been
        // picked, even though the loop then looks up both formats itself.
        if (checkProxyCacheIsNoNull()){
            // The listener may have been registered on either format's control.
            for (int type : new int[]{2, 1}) {
                CacheControl control = mCacheServerControl.getCacheControl(type);
                // A format with no added control returns null and is skipped.
                if (control != null) {
                    control.unregisterCacheListener(cacheListener);
                }
            }
        }
    }

    // 类型 2 为 Hls，1 为 Mp4
    private boolean checkProxyCacheIsNoNull(boolean isHls){
        if (isHls) {
            // The field is assigned before the null check, so a missing control sets it to null
            // and later calls that use it do nothing.
            cacheControl = mCacheServerControl.getCacheControl(2);
        } else {
            cacheControl = mCacheServerControl.getCacheControl(1);
        }
        if (cacheControl == null) {
            if (isHls){
                CacheLog.logError("CacheControl is null, Format is Hls, Need HlsCacheControl, Check is build ? ");
            }else{
                CacheLog.logError("CacheControl is null, Format is Mp4, Need Mp4CacheControl, check is build ? ");
            }
            return false;
        }
        return true;
    }

    private boolean checkProxyCacheIsNoNull(){
        if (cacheControl == null) {
            CacheLog.logError( "CacheControl is null, check is build ? ");
            return false;
        }
        return true;
    }

    @Override
    public void deleteCacheFile(String url, String reqKey) {
        // This uses whichever format was picked last; after an Mp4 pick, an Hls url is sent to the
        // Mp4 control.
        if (cacheControl != null) {
            cacheControl.deleteCacheFile(url, reqKey);
        }
    }

    @Override
    public void pause() {
        // Unlike the per-file calls, pause, resume and release go to the holder rather than to the
        // picked cacheControl.
        if (mCacheServerControl != null)
            mCacheServerControl.pause();
    }

    @Override
    public void resume() {
        if (mCacheServerControl != null)
            mCacheServerControl.resume();
    }

    @Override
    public void release() {
        if (mCacheServerControl != null)
            mCacheServerControl.release();

    }

    public HttpProxyCacheServer.Builder getBuilder() {
        // Defaults to the Mp4 control.
        return getBuilder(false);
    }

    @Override
    public HttpProxyCacheServer.Builder getBuilder(boolean isHls) {
        if (isHls) {
            // Like registerCacheListener, this overwrites cacheControl, so asking for an Hls
            // builder sends later deletes and touches to the Hls control.
            cacheControl = mCacheServerControl.getCacheControl(2);
        } else {
            cacheControl = mCacheServerControl.getCacheControl(1);
        }
        if (cacheControl != null) {
            return cacheControl.getBuilder(isHls);
        }
        // Returns null when no control for that format was added, so callers must check the
        // result.
        return null;
    }


    @Override
    public void touchFileSafely(File cacheFile) {
        if (cacheControl != null) {
            cacheControl.touchFileSafely(cacheFile);
        }
    }


    public BBCacheModule addCacheControl( @NonNull CacheControl... cacheControl) {

        // Duplicates, as judged by containsCacheControl, are logged and skipped rather than added
        // twice.
        for (CacheControl control : cacheControl) {
            if (!mCacheServerControl.containsCacheControl(control)) {
                mCacheServerControl.addCacheControl(control);
            } else {
                CacheLog.logError( " cacheControl has added");
            }
        }
        return this;
    }

    @Override
    public BBCacheModule addCacheDirectory(File directory) {
        // The setting is stored in the CacheConfigImpl singleton, not on this module, and so are
        // the other add settings below.
        CacheConfigImpl.getInstance().addCacheDirectory(directory);
        return this;
    }

    @Override
    public BBCacheModule addFileNameGenerator(FileNameGenerator fileNameGenerator) {
        CacheConfigImpl.getInstance().addFileNameGenerator(fileNameGenerator);
        return this;
    }

    @Override
    public BBCacheModule addDiskUsage(DiskUsage diskUsage) {
        CacheConfigImpl.getInstance().addDiskUsage(diskUsage);
        return this;
    }

    @Override
    public BBCacheModule addMaxCacheFilesCount(int maxCacheFilesCount) {
        CacheConfigImpl.getInstance().addMaxCacheFilesCount(maxCacheFilesCount);
        return this;
    }

    @Override
    public BBCacheModule addMaxCacheSize(long maxCacheSize) {
        CacheConfigImpl.getInstance().addMaxCacheSize(maxCacheSize);
        return this;
    }

    @Override
    public String desc() {
        // In debug mode the description is empty, otherwise it is null.
        return isDebug ? "" : null;
    }

    @Override
    public void onDestroy() {
        if (mCacheServerControl != null) {
            // Destroy does the same release as release(), and the holder object itself is kept.
            mCacheServerControl.release();
        }
    }

    @Override
    public Object getIModuleImpl() {
        return ModuleImplResolver.resolve(this);
    }
}
