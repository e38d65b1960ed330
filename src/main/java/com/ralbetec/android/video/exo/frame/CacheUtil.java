/*
 * Derives a short cache name for a playback source and memoizes it. getCachedPath first checks a
 * static eight-entry LRU keyed by the raw source. On a miss it strips a local proxy prefix, then
 * hashes network URLs with md5 or takes the bare .mp4 name from file URIs. Only non-empty results
 * are stored.
 */
package com.ralbetec.android.video.exo.frame;

import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheUtil {
    /**
     * Shared by all callers; holds at most 8 sources and drops the least recently used one first.
     */
    private static CustomLruCache cache = new CustomLruCache<>(8);

    public static String md5(String string) {
        byte[] hash;
        try {
            // getBytes uses the platform default charset. The result is 32 lowercase hex
            // characters, and if MD5 is unavailable the input comes back unchanged.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            return string;
        }
        StringBuffer hex = new StringBuffer();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String stripLocalProxyPrefix(String mDataSource) {
        String url = mDataSource;


        //含有代理前缀！！！
        if (url.startsWith("http://127.0.0.1")) {
            //去掉代理前缀，如 http://127.0.0.1:9000/
            String regex = "http://127.0.0.1:\\d{1,5}/";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            // Only the text matched by the first "host:port/" find is removed, leaving the URL
            // that followed the prefix.
            if (matcher.find()) {
                String group = matcher.group();
                url = url.replaceAll(group, "");
            }
        }

        return url;
    }

    public static String extractFileName(String delProxyPrefixUrl) {
        String fileName = null;

        //提取出MP4名前面的文件名
        String regex = "/([\\w]+)\\.mp4";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(delProxyPrefixUrl);
        if (matcher.find()) {
            fileName = matcher.group(1);
        }
        return fileName;
    }

    /**
     * 返回缓存文件名
     *
     * @param mDataSource 播放地址
     */
    public static String getCachedPath(String mDataSource) {
        if (!TextUtils.isEmpty(mDataSource)) {
            String url = mDataSource;

            // The lookup uses the unstripped source, so a proxied form and a direct form of the
            // same video are separate entries.
            String extractCacheStr = cache == null ? "" : (String) cache.get(mDataSource);
            if (TextUtils.isEmpty(extractCacheStr)) {
                url = stripLocalProxyPrefix(url);

                Uri uriData = Uri.parse(url);
                String scheme = uriData.getScheme();

                if ("http".equals(scheme)
                        || "https".equals(scheme)
                        || "widevine".equals(scheme)) {
                    extractCacheStr = md5(url);
                } else if ("file".equals(scheme)) {
                    extractCacheStr = extractFileName(url);
                }

                // Other schemes leave the null from the cache miss, which is returned and never
                // cached, so the work repeats on each call.
                if (!TextUtils.isEmpty(extractCacheStr)) {
                    cache.put(mDataSource, extractCacheStr);
                }
            }


            return extractCacheStr;
        }
        // Null or empty input gives an empty string without touching the cache.
        return "";
    }
}
