package com.ralbetec.android.cache.base.file;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cache file by the MD5 of name + url, keeping the url's extension: name "v1" and url
 * "http://h/a.ts?k=1" give md5("v1http://h/a.ts?k=1") + ".ts". An extension longer than 4
 * characters is dropped.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String name, String url) {
        String key = (name == null ? "" : name) + (url == null ? "" : url);
        String extension = getExtension(url);
        String md5 = md5(key);
        return TextUtils.isEmpty(extension) ? md5 : md5 + "." + extension;
    }

    private String getExtension(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        int dotIndex = path.lastIndexOf('.');
        int slashIndex = path.lastIndexOf('/');
        if (dotIndex != -1 && dotIndex > slashIndex && path.length() - dotIndex - 1 <= MAX_EXTENSION_LENGTH) {
            return path.substring(dotIndex + 1);
        }
        return "";
    }

    private static String md5(String string) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
