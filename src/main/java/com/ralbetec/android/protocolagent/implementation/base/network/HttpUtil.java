/*
 * Static helpers that send requests through RequestManager's Retrofit service and subscribe a
 * BBPlatformRequestObserver to the result. subscribeRequest passes a URL and a header string to
 * the service's request method, and postJsonRequest sends a JSON body. The two upload helpers
 * build OkHttp multipart forms, where File values become file parts and other values become text
 * fields. Work runs on RxJava's io scheduler. Every helper except postJsonRequest also observes on
 * the Android main thread. In the post and upload helpers, an exception while building the request
 * is printed and swallowed, so the observer hears nothing.
 */
package com.ralbetec.android.protocolagent.implementation.base.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpUtil {

    public static class MediaTypeStr {
        public static final String IMG_PNG = "image/png";
        public static final String STREAM_OCTET = "application/octet-stream";
    }

    public class FileMediaType {
        public static final String STREAM_PNG = "png";
    }

    private static String getAccessToken() {
        return "";
    }

    /**
     * Produces "access_token=" plus the token, or "" when the token is empty; appendAccessToken
     * reads "" as "leave the URL alone".
     */
    private static String buildAccessTokenParam() {
        String accessToken = getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            return "access_token" + "=" + accessToken;
        }
        return "";
    }

    /**
     * Only "png" maps to image/png, and any other extension maps to application/octet-stream. A
     * null extension makes the string switch throw a NullPointerException, which the calling
     * upload helper catches.
     */
    private static String getMediaType(String extension) {
        switch (extension) {
            case FileMediaType.STREAM_PNG:
                return MediaTypeStr.IMG_PNG;
            default:
                return MediaTypeStr.STREAM_OCTET;
        }
    }

    private static String appendAccessToken(String url, String body) {
        String tokenParam = buildAccessTokenParam();
        if (tokenParam.isEmpty()) {
            return url;
        }
        // 简单拼接（body 不拼接到URL）
        if (url.endsWith("?")) {
            return url + tokenParam;
        } else if (url.contains("?")) {
            return url + "&" + tokenParam;
        } else {
            return url + "?" + tokenParam;
        }
    }

    /**
     * There is no try block here, so failures in the call chain reach the observer through RxJava
     * instead of being caught.
     */
    public static void subscribeRequest(String resultType,
                                        String url,
                                        String jsonBody,
                                        BBPlatformRequestObserver bbResponseObserver) {
        RequestManager.getService()
                .request(url, jsonBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bbResponseObserver);
    }

    /**
     * The body sent is jsonObject.toString(), and type is passed to postJson as its second
     * argument. A null jsonObject makes that call throw inside the try, so no request is sent.
     */
    public static void postJsonRequest(String resultType,
                                       String url,
                                       JSONObject jsonObject,
                                       String type,
                                       BBPlatformRequestObserver bbResponseObserver) {
        try {
            String requestBodyJson = new Gson().toJson(jsonObject);
            url = appendAccessToken(url, requestBodyJson);
            RequestManager.getService().postJson(url,
                            type,
                            jsonObject.toString())
                    .subscribeOn(Schedulers.io())
                    .subscribe(bbResponseObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jsonString is parsed as a flat string-to-string map and sent as the extra params of
     * uploadFormWithParams. Empty, malformed and "null" JSON all end as an empty map. Each key of
     * jsonObject then becomes one form part: a File as a file part named after the file, with the
     * media type from type, and anything else as a text part via toString. With no parts at all,
     * OkHttp's build() throws, the catch swallows it and nothing is sent.
     */
    public static void uploadMultipart(String resultType,
                                       String url,
                                       String jsonString,
                                       JSONObject jsonObject,
                                       String type,
                                       BBPlatformRequestObserver bbResponseObserver) {
        try {
            String apiUrl = url;
            String mediaType = getMediaType(type);
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            Map<String, String> paramsMap = new HashMap<>();
            if (TextUtils.isEmpty(jsonString)) {
                paramsMap = new HashMap<>();
            } else {
                try {
                    paramsMap = new Gson().fromJson(jsonString,
                            new TypeToken<Map<String, String>>() {}.getType());
                } catch (Exception exception) {
                    paramsMap = new HashMap<>();
                }
            }
            // Gson returns null for the input "null", which is why this check follows parsing.
            if (paramsMap == null) {
                paramsMap = new HashMap<>();
            }
            if (jsonObject != null) {
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof File) {
                        File file = (File) value;
                        RequestBody fileBody =
                                RequestBody.create(MediaType.parse(mediaType),
                                        file);
                        builder.addFormDataPart(key,
                                file.getName(),
                                fileBody);
                    } else {
                        builder.addFormDataPart(key,
                                value.toString());
                    }
                }
            }
            RequestManager.getService()
                    .uploadFormWithParams(apiUrl, paramsMap, builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bbResponseObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like uploadMultipart, but takes a raw Map, sends no extra params and calls uploadForm. A
     * null or empty map leaves the builder with no parts, and OkHttp's build() throws on that, so
     * the catch swallows it and nothing is sent. A non-String key or a null value also throws into
     * that catch.
     */
    public static void uploadFormMap(String url,
                                     Map data,
                                     String mediaTypeStr,
                                     BBPlatformRequestObserver observer) {
        try {
            String mediaType = getMediaType(mediaTypeStr);
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            if (data != null && data.size() > 0) {
                for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof File) {
                        File file = (File) value;
                        RequestBody fileBody =
                                RequestBody.create(MediaType.parse(mediaType),
                                        file);
                        builder.addFormDataPart(key,
                                file.getName(),
                                fileBody);
                    } else {
                        builder.addFormDataPart(key,
                                value.toString());
                    }
                }
            }
            MultipartBody multipartBody = builder.build();
            RequestManager.getService()
                    .uploadForm(url, multipartBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
