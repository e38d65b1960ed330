/*
 * Gives SharedPreferences-style typed get and set calls backed by MMKV stores, through one
 * process-wide singleton that registers itself with BBModuleManager when it is first built. init
 * must run first, because it initializes MMKV with a root directory and log level. obtainPersist
 * then opens or reuses a named store, caches it per name, and records it in the static mImpl
 * field. Every typed get, set, has, delete, allKeys and clear call goes to whichever store was
 * obtained last. Before any store has been obtained, reads return the default value, writes return
 * false, and allKeys returns an empty array. importFromSharedPreferences copies existing
 * SharedPreferences XML files into same-named MMKV stores one time.
 */
package com.ralbetec.android.spavatars.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.spavatars.library.compat.SpAvatarsCompat;
import com.ralbetec.android.spavatars.library.exception.InitException;
import com.ralbetec.android.spavatars.library.interfaces.IInitSpAvatars;
import com.ralbetec.android.spavatars.library.interfaces.ISpAvatars;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对齐SharePreference提供的接口，底层使用 MMKV 存储
 */
public class BBSpAvatars extends BaseModule<IPersistAvatars> implements IInitSpAvatars, ISpAvatars {
    private static final String SP_AVATARS_TAG = "sp_avatars";
    /**
     * One store wrapper is kept per store name, so asking again for the same name reuses the MMKV
     * handle that was already opened.
     */
    private Map<String, BBSpAvatarsImpl> avatarsMap = new ConcurrentHashMap<>();
    /**
     * Set on the first import call, so later calls on the singleton do nothing.
     */
    private boolean isDataMigration;
    /**
     * The store that all instance-level get and set calls use. Each obtainPersist call replaces
     * it, which affects every caller that shares the singleton.
     */
    private static volatile BBSpAvatarsImpl mImpl;

    private static class SingletonHolder {
        public static final BBSpAvatars INSTANCE = new BBSpAvatars();
    }

    public static BBSpAvatars getInstance() {
        return SingletonHolder.INSTANCE;

    }

    private BBSpAvatars() {
        super(BBModuleManager.getContext());

        // Registers only when no module with this name exists yet, so building the holder instance
        // never fails on a duplicate.
        if (BBModuleManager.getModule(getModuleName()) == null) {
            try {
                BBModuleManager.registerModule(getModuleName(), this);
            } catch (ModuleExistException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IPersistAvatars getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "persist_avatars";
    }

    /**
     * 获取指定名称的存储实例，名称为空时使用 cache_data
     */
    @Override
    public IPersistAvatars obtainPersist(String name) {
        // A null or empty name falls back to the default store "cache_data", so
        // obtainPersist(null) and obtainPersist("cache_data") share one store.
        if (TextUtils.isEmpty(name)) {
            name = "cache_data";
        }
        if (avatarsMap != null && avatarsMap.containsKey(name)) {
            // A cached name also becomes the current target, which means switching between stores
            // only requires calling obtainPersist again.
            mImpl = avatarsMap.get(name);
            return mImpl;
        } else {
            mImpl = new BBSpAvatarsImpl();
            if (avatarsMap == null) {
                avatarsMap = new ConcurrentHashMap<>();
            }
            // The wrapper opens its MMKV store here and returns itself, so the value returned
            // matches the one that is cached and made current.
            IPersistAvatars persist = mImpl.obtainPersist(name);
            avatarsMap.put(name, mImpl);
            return persist;
        }
    }

    @Override
    public void delete(String key) {
        if (mImpl != null) {
            mImpl.delete(key);
        }
    }

    public void init(String rootDir, boolean isDebug) {
        if (TextUtils.isEmpty(rootDir)) {
            // An empty root directory is rejected before MMKV.initialize is called, so MMKV is
            // never started without a storage path.
            throw new InitException("root dir parameter is not accept null");
        }
        setDebug(isDebug);
        // MMKV logs at info level in debug builds and is silent otherwise.
        MMKV.initialize(rootDir, isDebug ? MMKVLogLevel.LevelInfo : MMKVLogLevel.LevelNone);
    }

    /**
     * 需要的话可以自己传根目录
     */
    public void init(boolean isDebug) {
        // The default root is the app's files directory plus "/avatars", for example
        // ".../files/avatars".
        String rootDir = BBModuleManager.getContext().getFilesDir().getAbsolutePath() + "/avatars";
        init(rootDir, isDebug);
    }

    /**
     * 将 SharedPreferences 中的数据迁移到 MMKV，只执行一次
     */
    public void importFromSharedPreferences(boolean isDestroySrc, String... modules) {
        if (isDataMigration) {
            //是否有保存过
            return;
        }
        // The flag is set before the module list is checked, so a first call with no modules still
        // uses up the one import.
        isDataMigration = true;
        if (modules == null || modules.length <= 0) {
            return;
        }

        String globalPath = BBModuleManager.getContext().getFilesDir().getAbsolutePath();
        // SharedPreferences XML files sit next to the files directory, so ".../files" becomes
        // ".../shared_prefs".
        String simplePath = globalPath.replace("files","shared_prefs");
        File pFile;
        SharedPreferences sp;
        MMKV mmkv = null;

        L.printWithTag(SP_AVATARS_TAG,"数据迁移时间 start:" + System.currentTimeMillis());
        for (String module : modules) {
            //存在的时候
            pFile = new File(simplePath,String.format("%1$s.xml",module));
            if (pFile.exists()) {
                if (mmkv != null) {
                    // Clears the previous module's handle, so that one module's store is never
                    // reused for the next module.
                    mmkv = null;
                }
                //存在这个源的sp 文件
                sp = BBModuleManager.getContext().getSharedPreferences(module,Context.MODE_PRIVATE);
                BBSpAvatarsImpl mAvatars = null;
                // A module that was already obtained through obtainPersist reuses its open MMKV
                // handle instead of opening a second one.
                if (avatarsMap != null && avatarsMap.containsKey(module)) {
                    if (avatarsMap.get(module) != null) {
                        mAvatars = avatarsMap.get(module);
                    }
                }
                if (mAvatars != null) {
                    mmkv = mAvatars.getMmkv();
                }
                if (mmkv == null) {
                    // Otherwise the store is opened in multi-process mode under the module name,
                    // the same mode that obtainPersist uses.
                    mmkv = MMKV.mmkvWithID(module,MMKV.MULTI_PROCESS_MODE);
                }
                mmkv.importFromSharedPreferences(sp);
                if (isDestroySrc) {
                    //清空sp
                    sp.edit().clear().commit();
                    //删除xml
                    pFile.delete();
                }
            }
        }
        L.printWithTag(SP_AVATARS_TAG,"数据迁移时间 end:" + System.currentTimeMillis());
    }

    public void logLevel(MMKVLogLevel level) {
        // Log level changes only apply in debug mode, so release builds keep the level that init
        // set.
        if (isDebug()) {
            MMKV.setLogLevel(level);
        }
    }


    /*-============================== interface =====================================*/
    @Override
    public boolean set(String key, int value) {
        if (mImpl != null) {
            return mImpl.set(key,value);
        }
        return false;
    }

    @Override
    public int get(String key, int defValue) {
        if (mImpl != null) {
            return mImpl.get(key,defValue);
        }
        return defValue;
    }

    @Override
    public boolean set(String key, long value) {
        if (mImpl != null) {
            return mImpl.set(key,value);
        }
        return false;
    }

    @Override
    public long get(String key, long defValue) {
        if (mImpl != null) {
            return mImpl.get(key,defValue);
        }
        return defValue;
    }

    @Override
    public boolean set(String key, float value) {
        if (mImpl != null) {
            return mImpl.set(key,value);
        }
        return false;
    }

    @Override
    public float get(String key, float defValue) {
        if (mImpl != null) {
            return mImpl.get(key,defValue);
        }
        return defValue;
    }

    @Override
    public boolean set(String key, boolean value) {
        if (mImpl != null) {
            return mImpl.set(key,value);
        }
        return false;
    }

    @Override
    public boolean get(String key, boolean defValue) {
        if (mImpl != null) {
            return mImpl.get(key,defValue);
        }
        return defValue;
    }

    @Override
    public boolean set(String key, double value) {
        if (mImpl != null) {
            return mImpl.set(key,value);
        }
        return false;
    }

    @Override
    public double get(String key, double defValue) {
        if (mImpl != null) {
            return mImpl.get(key,defValue);
        }
        return defValue;
    }

    @Override
    public boolean set(String key, String value) {
        if (mImpl != null) {
            return mImpl.set(key,value);
        }
        return false;
    }

    @Override
    public String get(String key, String defValue) {
        if (mImpl != null) {
            return mImpl.get(key,defValue);
        }
        return defValue;
    }

    @Override
    public boolean set(String key, Set value) {
        if (mImpl != null) {
            return mImpl.set(key,value);
        }
        return false;
    }

    @Override
    public Set get(String key, Set defValue) {
        if (mImpl != null) {
            return mImpl.get(key,defValue);
        }
        return defValue;
    }

    /**
     * Not part of the interface, so byte arrays go through the wrapper's setBytes and getBytes.
     */
    public boolean set(String key, byte[] value) {
        if (mImpl != null) {
            return mImpl.setBytes(key,value);
        }
        return false;
    }

    public byte[] get(String key, byte[] defValue) {
        if (mImpl != null) {
            return mImpl.getBytes(key,defValue);
        }
        return defValue;
    }

    /**
     * Parcelable values use setParcelable and getParcelable on the wrapper. The default value's
     * class tells the store which type to read back.
     */
    public boolean set(String key, Parcelable value) {
        if (mImpl != null) {
            return mImpl.setParcelable(key,value);
        }
        return false;
    }

    public Parcelable get(String key, Parcelable defValue) {
        if (mImpl != null) {
            return mImpl.getParcelable(key,defValue);
        }
        return defValue;
    }

    @Override
    public String[] allKeys() {
        if (mImpl != null) {
            return mImpl.allKeys();
        }
        return new String[]{};
    }

    @Override
    public boolean has(String key) {
        if (mImpl != null) {
            return mImpl.has(key);
        }
        return false;
    }


    @Override
    public void clear() {
        if (mImpl != null) {
            mImpl.clear();
        }
    }

    @Deprecated
    public void set(String key, Object value) {
        // Deprecated untyped write, which SpAvatarsCompat dispatches to the typed calls on this
        // instance.
        SpAvatarsCompat.setValue(this, key, value);
    }

    @Deprecated
    public void set(String key, Object value, boolean oldIsDestroy) {
        SpAvatarsCompat.setValueWithFlag(this, key, value, oldIsDestroy);
    }
    @Override
    public String[] listDependencies() {
        // As in the other modules, a single empty string is reported as the dependency list.
        return new String[]{""};
    }

    @Override
    public String desc() {
        return isDebug ? "": null;
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public void release() {
    }
}
