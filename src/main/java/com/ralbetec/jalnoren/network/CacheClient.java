package com.ralbetec.jalnoren.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.Gson;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 缓存配置与接口数据缓存.
 * <p>
 * 配置: 缓存模式(决定 OkHttp 的缓存拦截器), 缓存时长(秒, 负数为永久), 最大空间, 版本号(换版本后旧缓存失效),
 * 是否用内存缓存, 缓存目录(默认 应用缓存目录/bbnetwork).
 * <p>
 * 数据: 每个 key 一个文件, 内容为 版本号、保存时间(毫秒)各一行, 其后是数据文本. 另记每个 key 最近一次
 * 改用缓存时的网络失败原因(只在内存).
 */
public final class CacheClient {

    private static final String DIR_NAME = "bbnetwork";
    private static final long DEFAULT_MAX_SIZE = 10L * 1024 * 1024;

    private static volatile CacheClient instance;

    private volatile CacheMode cacheMode = CacheMode.DEFAULT;
    private volatile long cacheTime = -1;
    private volatile long maxCacheSize = DEFAULT_MAX_SIZE;
    private volatile int cacheVersion = 1;
    private volatile boolean useMemoryCache;
    private volatile File cacheDir;
    private final FileSystem fileSystem = FileSystem.SYSTEM;
    private final LruCache<String, String> memory = new LruCache<>(64);
    private final Map<String, String> cacheErrors = new ConcurrentHashMap<>();

    private CacheClient() {
    }

    public static CacheClient getInstance() {
        if (instance == null) {
            synchronized (CacheClient.class) {
                if (instance == null) {
                    instance = new CacheClient();
                }
            }
        }
        return instance;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.DEFAULT : cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long seconds) {
        this.cacheTime = seconds;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxCacheSize(long bytes) {
        this.maxCacheSize = bytes;
    }

    public void setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public void setUseMemoryCache(boolean useMemoryCache) {
        this.useMemoryCache = useMemoryCache;
        if (!useMemoryCache) {
            memory.evictAll();
        }
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * OkHttp 磁盘缓存所用的文件系统
     */
    public FileSystem getFileSystem() {
        return fileSystem;
    }

    /**
     * DEFAULT 模式下写给 OkHttp 的缓存头: 返回被保存, 但每次仍先问服务端(max-age=0); 断网时由
     * SpecialCacheHeaderInterceptor 取用不超过缓存时长的旧返回.
     */
    public CacheControl getCacheConfig() {
        return new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
    }

    /**
     * 断网时取 OkHttp 缓存所用的请求头: only-if-cached, 最多旧到缓存时长(永久时不限).
     */
    public CacheControl getOfflineCacheControl() {
        return new CacheControl.Builder()
                .onlyIfCached()
                .maxStale(cacheTime < 0 ? Integer.MAX_VALUE : (int) Math.min(cacheTime, Integer.MAX_VALUE),
                        TimeUnit.SECONDS)
                .build();
    }

    /**
     * The text kept under key, or null when there is none, it is from another cache version, or it is
     * older than validSeconds (negative: any age).
     */
    public String load(String key, long validSeconds) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = fileOf(key);
        if (file == null || !file.exists()) {
            memory.remove(key);
            return null;
        }
        try (BufferedSource source = Okio.buffer(fileSystem.source(file))) {
            String version = source.readUtf8Line();
            String savedAt = source.readUtf8Line();
            if (version == null || savedAt == null || Integer.parseInt(version) != cacheVersion) {
                return null;
            }
            if (validSeconds >= 0 && System.currentTimeMillis() - Long.parseLong(savedAt)
                    > TimeUnit.SECONDS.toMillis(validSeconds)) {
                return null;
            }
            if (useMemoryCache) {
                String cached = memory.get(key);
                if (cached != null) {
                    return cached;
                }
            }
            String data = source.readUtf8();
            if (useMemoryCache) {
                memory.put(key, data);
            }
            return data;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Keeps data under key; an empty key or null data is ignored. When the folder grows past the
     * maximum size the oldest entries go.
     */
    public boolean save(String key, String data) {
        File file = fileOf(key);
        if (file == null || data == null) {
            return false;
        }
        try (BufferedSink sink = Okio.buffer(fileSystem.sink(file))) {
            sink.writeUtf8(cacheVersion + "\n" + System.currentTimeMillis() + "\n").writeUtf8(data);
        } catch (IOException e) {
            return false;
        }
        if (useMemoryCache) {
            memory.put(key, data);
        }
        trim(file.getParentFile());
        return true;
    }

    /**
     * Keeps what fromKey holds under toKey as well, if it still parses as type.
     */
    public boolean copyCache(String fromKey, String toKey, Type type) {
        String data = load(fromKey, -1);
        if (data == null || type == null) {
            return false;
        }
        try {
            if (new Gson().fromJson(data, type) == null) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        return save(toKey, data);
    }

    public void remove(String key) {
        File file = fileOf(key);
        memory.remove(key == null ? "" : key);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * 清空接口数据缓存
     */
    public void clear() {
        memory.evictAll();
        cacheErrors.clear();
        File dir = getDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The network failure that last made key's request answer from cache, or null.
     */
    public String getCacheError(String key) {
        return key == null ? null : cacheErrors.get(key);
    }

    /**
     * An empty message clears the record.
     */
    public void putCacheError(String key, String message) {
        if (key == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            cacheErrors.remove(key);
        } else {
            cacheErrors.put(key, message);
        }
    }

    private File fileOf(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = getDir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, MD5.encode(key));
    }

    private File getDir() {
        if (cacheDir != null) {
            return cacheDir;
        }
        Context context = BBModuleManager.getContext();
        return context == null ? null : new File(context.getCacheDir(), DIR_NAME);
    }

    private void trim(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxCacheSize) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (total <= maxCacheSize) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }
}
