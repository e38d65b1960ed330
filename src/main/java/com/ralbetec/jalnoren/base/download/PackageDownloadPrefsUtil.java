/*
 * Persists objects under string keys as Base64 text of Java-serialized bytes, one file per key in
 * a downCacheByte folder under the app cache directory, with an in-memory map in front.
 * saveMapAsync runs on an IO thread, caches the value, then writes the file. loadMap returns the
 * cached object if present, or else reads, decodes and deserializes the file. For the two download
 * info keys, an enum descriptor mismatch is retried through ObjNotFoundInputStream. Failures are
 * printed and become null or false for loadMap, saveMapAsync and the file helpers.
 */
package com.ralbetec.jalnoren.base.download;

import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PackageDownloadPrefsUtil {
    /**
     * Filled only by writeObject. loadObject never adds what it reads from disk, so a value loaded
     * from a file is read again on the next call.
     */
    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    /**
     * Package-private and synchronous; it throws IOException, where saveMapAsync only prints it.
     */
    static void saveObject(String key, Object value) throws IOException {
        writeObject(key, value);
    }

    private static void runInBackground(final Runnable runnable) {
        // The task returns null and onSuccess does nothing, so callers get no completion signal.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                runnable.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    private static Object loadObject(String key) throws IOException, ClassNotFoundException {
        // A cached value skips the file read. ConcurrentHashMap holds no null values, so null here
        // means the key was not written in this process.
        if (cache.get(key) != null) {
            return cache.get(key);
        }

        Object object = null;
        File file = new File(BBModuleManager.getContext().getCacheDir() + "/downCacheByte");
        // readFile returns null for a missing file or a read failure, and TextUtils.isEmpty covers
        // both that and an empty file.
        String originByte = PackageDownloadPrefsUtil.readFile(new File(file, key), 4096);
        if (TextUtils.isEmpty(originByte)) {
            return null;
        }

        // Decoding with Base64.DEFAULT accepts the line breaks that the DEFAULT encoder inserts in
        // writeObject.
        byte[] bytes = Base64.decode(originByte.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        try {
            object = objectInputStream.readObject();
            byteArrayInputStream.close();
        } catch (InvalidClassException e) {
            // Only this exact message triggers the retry. Any other InvalidClassException is
            // swallowed and null is returned, while other IO and class errors propagate to
            // loadMap.
            if (TextUtils.equals(e.getMessage(), "cannot bind non-enum descriptor to an enum class")) {
                // Only the two PackageDownloadManager keys are retried; for any other key, object
                // stays null.
                if (TextUtils.equals(key, PackageDownloadManager.DOWNLOAD_INFO_KEY) ||
                        TextUtils.equals(key, PackageDownloadManager.WAITING_INFO_KEY)) {
                    // 缓存中保存的是旧的类描述，改用兼容的输入流重新读取
                    byteArrayInputStream.close();
                    // The first stream has already consumed part of the bytes, so the second read
                    // needs a fresh stream over the same array.
                    byteArrayInputStream = new ByteArrayInputStream(bytes);
                    ObjNotFoundInputStream objNotFoundInputStream = new ObjNotFoundInputStream(byteArrayInputStream);
                    object = objNotFoundInputStream.readObject();
                    byteArrayInputStream.close();
                    objNotFoundInputStream.close();
                }
            }
        }
        objectInputStream.close();

        return object;
    }

    /**
     * Any exception, including a ClassCastException when the stored object is not a Map, is
     * printed and yields null. Null therefore means missing, unreadable or of the wrong type.
     */
    public static Map loadMap(String key) {
        try {
            return (Map) loadObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void writeObject(String key, Object value) throws IOException {
        // A null value writes nothing and leaves any existing cache entry and file in place.
        if (value == null) {
            return;
        }

        // The cache is updated before serializing, so loadObject returns the new value even if
        // serialization or the file write then fails.
        cache.put(key, value);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(value);
        String result = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        // Same folder that loadObject reads; with isAppend false, the previous contents are
        // replaced.
        File file = new File(BBModuleManager.getContext().getCacheDir() + "/downCacheByte");
        writeFile(new File(file, key), result, false);
    }

    public static void saveMapAsync(final String key, final Map map) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions are printed on the IO thread, after the caller has already
                    // returned.
                    saveObject(key, map);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the whole file in buffSize chunks and decodes each chunk with the platform default
     * charset, which keeps ASCII Base64 text intact. Returns null for a missing file or on any
     * exception.
     */
    public static String readFile(File file, int buffSize) {
        String result = null;
        FileInputStream fis = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                byte[] byteBuff = new byte[buffSize];
                StringBuilder content = new StringBuilder();
                int readCount;
                // read returns -1 at end of file, which ends the loop.
                while ((readCount = fis.read(byteBuff)) > 0) {
                    content.append(new String(byteBuff, 0, readCount));
                }

                result = content.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Creates missing parent folders and returns true only after the content is written and
     * flushed; any exception is printed and gives false.
     */
    public static boolean writeFile(File file, String content, boolean isAppend) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            File parent = file.getParentFile();
            if (null != parent && !parent.exists()) {
                parent.mkdirs();
            }

            if (file.exists() || file.createNewFile()) {
                fos = new FileOutputStream(file, isAppend);
                // getBytes uses the platform default charset, the same one readFile decodes with.
                fos.write(content.getBytes());
                fos.flush();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
