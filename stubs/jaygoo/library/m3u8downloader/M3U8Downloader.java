/*
 * Stand-in for jaygoo.library.m3u8downloader.M3U8Downloader of the M3U8Downloader library (not
 * served). Downloads an HLS playlist with OkHttp: follows the first variant of a master playlist,
 * saves each segment (and key) under <save dir>/<md5 of url>/, skips segments already saved when a
 * task starts again, and writes local.m3u8 that names the saved files. Events go to the listener on
 * the worker thread.
 */
package jaygoo.library.m3u8downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jaygoo.library.m3u8downloader.bean.M3U8;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.utils.MD5Utils;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class M3U8Downloader {

    public static final String LOCAL_PLAYLIST = "local.m3u8";
    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]+)\"");
    private static final M3U8Downloader INSTANCE = new M3U8Downloader();

    public interface OnDeleteListener {
        void onDeleted(boolean success);
    }

    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private volatile OnM3U8DownloadListener listener = new OnM3U8DownloadListener() {
    };
    private ExecutorService executor;
    private OkHttpClient client;

    public static M3U8Downloader getInstance() {
        return INSTANCE;
    }

    public void setOnM3U8DownloadListener(OnM3U8DownloadListener listener) {
        this.listener = listener;
    }

    /** Queues the playlist at url; false when url is empty. A task already queued stays as it is. */
    public synchronized boolean download(String url, long id) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (jobs.containsKey(url)) {
            return true;
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, M3U8DownloaderConfig.threadCount));
            client = new OkHttpClient.Builder()
                .connectTimeout(M3U8DownloaderConfig.connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(M3U8DownloaderConfig.readTimeout, TimeUnit.MILLISECONDS)
                .build();
        }
        Job job = new Job(new M3U8Task(url));
        jobs.put(url, job);
        listener.onDownloadPending(job.task);
        executor.execute(job);
        return true;
    }

    /** Halts the task at url and tells the listener. */
    public void pause(String url) {
        halt(url, true);
    }

    /** Halts the task at url without telling the listener. */
    public void cancel(String url) {
        halt(url, false);
    }

    /** Halts the task at url and deletes what it saved. */
    public void cancelAndDelete(String url, OnDeleteListener deleteListener) {
        cancel(url);
        boolean deleted = delete(getSaveDir(url));
        if (deleteListener != null) {
            deleteListener.onDeleted(deleted);
        }
    }

    public static File getSaveDir(String url) {
        return new File(M3U8DownloaderConfig.saveDir, MD5Utils.getMD5(url));
    }

    private void halt(String url, boolean notify) {
        Job job = url == null ? null : jobs.remove(url);
        if (job == null) {
            return;
        }
        job.halted = true;
        Call call = job.call;
        if (call != null) {
            call.cancel();
        }
        if (notify) {
            listener.onDownloadPause(job.task);
        }
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }

    private final class Job implements Runnable {
        final M3U8Task task;
        volatile boolean halted;
        volatile Call call;

        Job(M3U8Task task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (halted) {
                return;
            }
            try {
                listener.onDownloadPrepare(task);
                File dir = getSaveDir(task.getUrl());
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                HttpUrl playlistUrl = HttpUrl.get(task.getUrl());
                List<String> lines = readLines(playlistUrl);
                for (int i = 0; i < lines.size(); i++) {
                    if (lines.get(i).startsWith("#EXT-X-STREAM-INF") && i + 1 < lines.size()) {
                        playlistUrl = playlistUrl.resolve(lines.get(i + 1).trim());
                        lines = readLines(playlistUrl);
                        break;
                    }
                }
                List<String> local = new ArrayList<>();
                int total = 0;
                for (String line : lines) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        total++;
                    }
                }
                int done = 0;
                long bytes = 0;
                long started = System.currentTimeMillis();
                for (String line : lines) {
                    if (halted) {
                        return;
                    }
                    if (line.startsWith("#EXT-X-KEY")) {
                        Matcher m = KEY_URI.matcher(line);
                        if (m.find()) {
                            String name = "key" + local.size() + ".key";
                            bytes += save(playlistUrl.resolve(m.group(1)), new File(dir, name));
                            line = line.substring(0, m.start(1)) + name + line.substring(m.end(1));
                        }
                        local.add(line);
                    } else if (!line.isEmpty() && !line.startsWith("#")) {
                        String name = done + ".ts";
                        bytes += save(playlistUrl.resolve(line), new File(dir, name));
                        local.add(name);
                        done++;
                        long millis = Math.max(1, System.currentTimeMillis() - started);
                        task.setSpeed(bytes * 1000 / millis);
                        task.setProgress((float) done / total);
                        listener.onDownloadItem(task, bytes, total, done);
                        listener.onDownloadProgress(task);
                    } else {
                        local.add(line);
                    }
                }
                if (halted) {
                    return;
                }
                File playlist = new File(dir, LOCAL_PLAYLIST);
                try (OutputStream out = new FileOutputStream(playlist)) {
                    out.write(String.join("\n", local).getBytes("UTF-8"));
                }
                jobs.remove(task.getUrl(), this);
                task.setM3U8(new M3U8(playlist.getAbsolutePath(), bytes));
                task.setProgress(1f);
                task.setSpeed(0);
                listener.onDownloadProgress(task);
                listener.onDownloadSuccess(task);
            } catch (Exception e) {
                if (!halted) {
                    jobs.remove(task.getUrl(), this);
                    listener.onDownloadError(task, e);
                }
            }
        }

        private List<String> readLines(HttpUrl url) throws IOException {
            try (Response response = execute(url)) {
                List<String> lines = new ArrayList<>();
                for (String line : response.body().string().split("\r?\n")) {
                    lines.add(line.trim());
                }
                if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
                    throw new IOException("not an m3u8 playlist: " + url);
                }
                return lines;
            }
        }

        /** Saves url into target unless a finished copy is there; returns the bytes it holds. */
        private long save(HttpUrl url, File target) throws IOException {
            if (target.length() > 0) {
                return target.length();
            }
            File tmp = new File(target.getPath() + ".tmp");
            try (Response response = execute(url); InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (halted) {
                        throw new IOException("halted");
                    }
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot rename " + tmp);
            }
            return target.length();
        }

        private Response execute(HttpUrl url) throws IOException {
            call = client.newCall(new Request.Builder().url(url).build());
            Response response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response;
        }
    }
}
