package com.ralbetec.android.cache.base.server;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbetec.android.cache.base.CacheConfigImpl;
import com.ralbetec.android.cache.base.file.DiskUsage;
import com.ralbetec.android.cache.base.file.FileNameGenerator;
import com.ralbetec.android.cache.base.file.ICacheMode;
import com.ralbetec.android.cache.base.file.Md5FileNameGenerator;
import com.ralbetec.android.cache.base.interfaces.CacheControl;
import com.ralbetec.android.cache.base.utils.CacheLog;
import com.ralbetec.android.cache.base.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Local proxy that caches what it serves (the MP4 cache, and the segment cache of the HLS cache).
 * <p>
 * {@link #getProxyUrl} hands out the cached file when there is one, else a url on this server.
 * A request from offset 0 is fetched from the source and written to the client and to
 * "&lt;cache file&gt;.download" at once; when the source ends the file is renamed to the cache
 * file, listeners hear 100 percent, and the oldest files beyond the size limit are removed. A
 * request with a range offset, or for a file that is being filled already, is passed through
 * without caching. Listener events arrive on the main thread.
 */
public class HttpProxyCacheServer implements CacheControl {

    private static final String PROXY_HOST = "127.0.0.1";
    private static final String CACHE_NAME_PARAM = "n";
    private static final String TEMP_POSTFIX = ".download";
    private static final long DEFAULT_MAX_CACHE_SIZE = 512L * 1024 * 1024;
    private static final Pattern RANGE_HEADER = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Builder builder;
    private final ServerSocket serverSocket;
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** listener -> url it listens to */
    private final Map<CacheListener, String> listeners = new ConcurrentHashMap<>();
    private final Set<Socket> clientSockets = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /** cache files being filled now */
    private final Set<File> fillingFiles = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /** raised by cancelAll; transfers started before it stop */
    private final AtomicInteger generation = new AtomicInteger();
    private volatile ICacheMode m3u8Cache;

    public static HttpProxyCacheServer init(Context context) {
        return new HttpProxyCacheServer(new Builder(context));
    }

    private HttpProxyCacheServer(Builder builder) {
        this.builder = builder;
        ServerSocket socket = null;
        try {
            socket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
            final ServerSocket server = socket;
            Thread thread = new Thread(() -> waitForRequests(server), "BBVideoCache-proxy");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            CacheLog.logError("proxy server can't start, sources play directly: " + e.getMessage());
        }
        serverSocket = socket;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public Builder getBuilder(boolean isHls) {
        return builder;
    }

    /**
     * The file a source is cached in: cacheName is its folder under the cache root (none when
     * empty), and the name comes from the file name generator.
     */
    public File getCacheFile(String cacheName, String url) {
        File dir = TextUtils.isEmpty(cacheName) ? builder.cacheRoot : new File(builder.cacheRoot, cacheName);
        return new File(dir, builder.fileNameGenerator.generate(cacheName, url));
    }

    /**
     * The cached file's uri when the source is cached (a file uri is one already), a url on this
     * server otherwise, or the source url itself when the server is not running.
     */
    public String getProxyUrl(String cacheName, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("file:")) {
            return url;
        }
        File cacheFile = getCacheFile(cacheName, url);
        if (cacheFile.exists()) {
            touchFileSafely(cacheFile);
            return Uri.fromFile(cacheFile).toString();
        }
        if (serverSocket == null || serverSocket.isClosed()) {
            return url;
        }
        String proxyUrl = "http://" + PROXY_HOST + ":" + serverSocket.getLocalPort() + "/" + encode(url);
        return TextUtils.isEmpty(cacheName) ? proxyUrl : proxyUrl + "?" + CACHE_NAME_PARAM + "=" + encode(cacheName);
    }

    /**
     * The folder of the HLS stream being played; the size limit leaves its files alone.
     */
    public void setM3u8Cache(ICacheMode m3u8Cache) {
        this.m3u8Cache = m3u8Cache;
    }

    /**
     * Tells the listener the url to play at once; a source cached already is reported complete
     * too.
     */
    @Override
    public void registerCacheListener(CacheListener listener, String cacheName, String url, boolean isHls) {
        if (listener == null || TextUtils.isEmpty(url)) {
            return;
        }
        listeners.put(listener, url);
        final String playUrl = getProxyUrl(cacheName, url);
        final File cacheFile = getCacheFile(cacheName, url);
        final boolean cached = cacheFile.exists();
        mainHandler.post(() -> {
            listener.onReadyPlay(url, playUrl, false);
            if (cached && listeners.containsKey(listener)) {
                listener.onCacheAvailable(cacheFile, cacheName, url, 100, true);
                listener.onCacheComplete(url, cacheFile.getParent(), cacheFile.getAbsolutePath(), cacheFile.length(), true);
            }
        });
    }

    @Override
    public void unregisterCacheListener(CacheListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void deleteCacheFile(String cacheName, String url) {
        File cacheFile = getCacheFile(cacheName, url);
        if (cacheFile.exists() && !cacheFile.delete()) {
            CacheLog.logError("can't delete cache file " + cacheFile);
        }
    }

    @Override
    public void touchFileSafely(File file) {
        if (file != null && file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            CacheLog.logError("can't touch " + file);
        }
    }

    /**
     * Stops every transfer and drops its partial file; later requests are served again.
     */
    public void cancelAll() {
        generation.incrementAndGet();
        for (Socket socket : clientSockets) {
            closeQuietly(socket);
        }
    }

    @Override
    public void pause() {
        cancelAll();
    }

    /**
     * Nothing to restart: requests are served as they come.
     */
    @Override
    public void resume() {
    }

    @Override
    public void onDestroy() {
        listeners.clear();
        cancelAll();
        if (serverSocket != null) {
            closeQuietly(serverSocket);
        }
        socketProcessor.shutdownNow();
    }

    private void waitForRequests(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                clientSockets.add(socket);
                socketProcessor.submit(() -> processSocket(socket));
            } catch (IOException e) {
                if (!server.isClosed()) {
                    CacheLog.logError("proxy accept failed: " + e.getMessage());
                }
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void processSocket(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            long rangeStart = 0;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                Matcher matcher = RANGE_HEADER.matcher(line);
                if (matcher.find()) {
                    rangeStart = Long.parseLong(matcher.group(1));
                }
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !parts[1].startsWith("/")) {
                writeStatus(socket.getOutputStream(), "400 Bad Request");
                return;
            }
            String target = parts[1].substring(1);
            String cacheName = "";
            int query = target.indexOf('?');
            if (query >= 0) {
                String param = target.substring(query + 1);
                if (param.startsWith(CACHE_NAME_PARAM + "=")) {
                    cacheName = decode(param.substring(CACHE_NAME_PARAM.length() + 1));
                }
                target = target.substring(0, query);
            }
            serve(socket, cacheName, decode(target), rangeStart);
        } catch (IOException e) {
            CacheLog.logTaggedInfo("HttpProxyCacheServer", "request ended: " + e.getMessage());
        } finally {
            clientSockets.remove(socket);
            closeQuietly(socket);
        }
    }

    private void serve(Socket socket, String cacheName, String url, long rangeStart) throws IOException {
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        File cacheFile = getCacheFile(cacheName, url);
        if (cacheFile.exists()) {
            serveFile(out, cacheFile, rangeStart);
            touchFileSafely(cacheFile);
            return;
        }
        boolean caching = rangeStart == 0 && fillingFiles.add(cacheFile);
        try {
            fetch(out, cacheFile, cacheName, url, rangeStart, caching);
        } finally {
            if (caching) {
                fillingFiles.remove(cacheFile);
            }
        }
    }

    private void serveFile(OutputStream out, File file, long rangeStart) throws IOException {
        long length = file.length();
        long start = Math.min(rangeStart, length);
        StringBuilder headers = new StringBuilder(start > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n")
                .append("Accept-Ranges: bytes\r\n")
                .append("Content-Type: ").append(guessMime(file.getName())).append("\r\n")
                .append("Content-Length: ").append(length - start).append("\r\n");
        if (start > 0) {
            headers.append("Content-Range: bytes ").append(start).append('-').append(length - 1)
                    .append('/').append(length).append("\r\n");
        }
        out.write(headers.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            input.seek(start);
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.flush();
    }

    /**
     * Copies the source to the client and, when caching, to the partial file. A client that
     * goes away does not stop the caching; cancelAll does.
     */
    private void fetch(OutputStream out, File cacheFile, String cacheName, String url, long rangeStart,
                       boolean caching) throws IOException {
        int startGeneration = generation.get();
        Request.Builder request = new Request.Builder().url(url);
        if (rangeStart > 0) {
            request.header("Range", "bytes=" + rangeStart + "-");
        }
        File tempFile = new File(cacheFile.getPath() + TEMP_POSTFIX);
        boolean completed = false;
        try (Response response = HTTP_CLIENT.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                writeStatus(out, "502 Bad Gateway");
                notifyFailure("source answered " + response.code(), url);
                return;
            }
            long length = body.contentLength();
            StringBuilder headers = new StringBuilder("HTTP/1.1 ").append(response.code() == 206 ? "206 Partial Content" : "200 OK")
                    .append("\r\nAccept-Ranges: bytes\r\nContent-Type: ")
                    .append(body.contentType() != null ? body.contentType().toString() : guessMime(url)).append("\r\n");
            if (length >= 0) {
                headers.append("Content-Length: ").append(length).append("\r\n");
            }
            String contentRange = response.header("Content-Range");
            if (contentRange != null) {
                headers.append("Content-Range: ").append(contentRange).append("\r\n");
            }
            boolean clientAlive = writeQuietly(out, headers.append("Connection: close\r\n\r\n").toString()
                    .getBytes(StandardCharsets.ISO_8859_1), 0, -1);
            if (caching) {
                File dir = tempFile.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("can't create " + dir);
                }
            }
            try (InputStream input = body.byteStream();
                 OutputStream file = caching ? new FileOutputStream(tempFile) : null) {
                byte[] buffer = new byte[8 * 1024];
                long written = 0;
                int lastPercent = -1;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    if (generation.get() != startGeneration) {
                        throw new IOException("cancelled");
                    }
                    if (clientAlive) {
                        clientAlive = writeQuietly(out, buffer, 0, read);
                    }
                    if (file == null) {
                        if (!clientAlive) {
                            return;
                        }
                        continue;
                    }
                    file.write(buffer, 0, read);
                    written += read;
                    int percent = length > 0 ? (int) (written * 100 / length) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyProgress(tempFile, cacheName, url, percent);
                    }
                }
                if (clientAlive) {
                    try {
                        out.flush();
                    } catch (IOException ignored) {
                        // the client went away; the caching goes on
                    }
                }
                completed = file != null && (length < 0 || written == length);
            }
            if (completed) {
                if (!tempFile.renameTo(cacheFile)) {
                    throw new IOException("can't rename " + tempFile);
                }
                notifyComplete(cacheFile, cacheName, url);
                trimToLimits(cacheFile);
            }
        } catch (IOException e) {
            notifyFailure(e.getMessage(), url);
            throw e;
        } finally {
            if (caching && !completed && tempFile.exists() && !tempFile.delete()) {
                CacheLog.logError("can't delete " + tempFile);
            }
        }
    }

    /**
     * Removes the least recently used files until the cache fits its size and count limits.
     * A configured DiskUsage takes over this job.
     */
    private void trimToLimits(File justCached) throws IOException {
        DiskUsage diskUsage = builder.diskUsage;
        if (diskUsage != null) {
            diskUsage.touch(justCached);
            return;
        }
        List<File> files = new ArrayList<>();
        ICacheMode stream = m3u8Cache;
        File keep = stream == null || TextUtils.isEmpty(stream.getPath()) ? null : new File(builder.cacheRoot, stream.getPath());
        collectFiles(builder.cacheRoot, keep, files);
        Collections.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        int count = files.size();
        for (File file : files) {
            boolean fits = totalSize <= builder.maxCacheSize
                    && (builder.maxCacheFilesCount <= 0 || count <= builder.maxCacheFilesCount);
            if (fits) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                totalSize -= length;
                count--;
                CacheLog.logTaggedInfo("HttpProxyCacheServer", "cache trimmed: " + file);
            }
        }
    }

    private static void collectFiles(File dir, File keep, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!child.equals(keep)) {
                    collectFiles(child, keep, out);
                }
            } else if (!child.getName().endsWith(TEMP_POSTFIX)) {
                out.add(child);
            }
        }
    }

    private void notifyProgress(File file, String cacheName, String url, int percent) {
        for (Map.Entry<CacheListener, String> entry : listeners.entrySet()) {
            if (url.equals(entry.getValue())) {
                CacheListener listener = entry.getKey();
                mainHandler.post(() -> listener.onCacheAvailable(file, cacheName, url, percent, false));
            }
        }
    }

    private void notifyComplete(File file, String cacheName, String url) {
        long size = file.length();
        for (Map.Entry<CacheListener, String> entry : listeners.entrySet()) {
            if (url.equals(entry.getValue())) {
                CacheListener listener = entry.getKey();
                mainHandler.post(() -> {
                    listener.onCacheAvailable(file, cacheName, url, 100, true);
                    listener.onCacheComplete(url, file.getParent(), file.getAbsolutePath(), size, true);
                });
            }
        }
    }

    private void notifyFailure(String message, String url) {
        for (Map.Entry<CacheListener, String> entry : listeners.entrySet()) {
            if (url.equals(entry.getValue())) {
                CacheListener listener = entry.getKey();
                mainHandler.post(() -> listener.onFailure(message, url));
            }
        }
    }

    private static boolean writeQuietly(OutputStream out, byte[] bytes, int offset, int length) {
        try {
            out.write(bytes, offset, length < 0 ? bytes.length : length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static String guessMime(String name) {
        String path = name.contains("?") ? name.substring(0, name.indexOf('?')) : name;
        if (path.endsWith(".ts")) {
            return "video/mp2t";
        } else if (path.endsWith(".mp4") || path.endsWith(".m4s")) {
            return "video/mp4";
        } else if (path.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        } else if (path.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /**
     * The server's settings, read from {@link CacheConfigImpl} when the server is made. The size
     * limit can still be changed afterwards and applies from the next cached file.
     */
    public static class Builder {

        private final File cacheRoot;
        private final FileNameGenerator fileNameGenerator;
        private final DiskUsage diskUsage;
        private final int maxCacheFilesCount;
        private volatile long maxCacheSize = DEFAULT_MAX_CACHE_SIZE;

        public Builder(Context context) {
            CacheConfigImpl config = CacheConfigImpl.getInstance();
            cacheRoot = config.getCacheDirectory() != null ? config.getCacheDirectory() : StorageUtils.getVideoCacheDir(context);
            fileNameGenerator = config.getFileNameGenerator() != null ? config.getFileNameGenerator() : new Md5FileNameGenerator();
            diskUsage = config.getDiskUsage();
            maxCacheFilesCount = config.getMaxCacheFilesCount();
            if (config.getMaxCacheSize() > 0) {
                maxCacheSize = config.getMaxCacheSize();
            }
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }
    }
}
