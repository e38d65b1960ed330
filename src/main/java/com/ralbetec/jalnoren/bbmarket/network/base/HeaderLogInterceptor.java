/*
 * OkHttp interceptor that logs traffic only for URLs starting with the promote or app-data base
 * URL captured when it is built. Before proceeding, it logs the URL, the method and the request
 * body, both raw and decrypted. After a successful response, it decrypts and logs the
 * ClientHeaderInfo header and the response body. Logging failures inside these steps are caught
 * and printed, and the response is returned without modification.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * Description: 网络请求日志拦截器
 */
public final class HeaderLogInterceptor implements Interceptor {

    /**
     * Raw list compared through toString(). It is filled once in the constructor, so later changes
     * to the provider URLs are not picked up.
     */
    public final ArrayList urlPrefixes;

    /**
     * The body is written into a separate Buffer and read from there, leaving the request object
     * itself untouched. Multipart bodies are only noted as files. Other bodies are read with the
     * declared charset, or UTF-8 when none is declared, and logged raw and then decrypted.
     */
    public static void logRequestBody(Request request) throws IOException {
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer sink = new Buffer();
            requestBody.writeTo(sink);

            MediaType contentType = requestBody.contentType();
            Charset charset = null;
            String type = null;
            if (contentType != null) {
                charset = contentType.charset();
                type = contentType.type();
            }

            if ("multipart".equals(type)) {
                BBMLogger.log("i", "BBM_请求", "Body is file");
            } else {
                if (charset == null) {
                    charset = StandardCharsets.UTF_8;
                }

                String bodyStr = sink.readString(charset);
                BBMLogger.log("i", "BBM_请求", "Body: " + bodyStr);
                if (!TextUtils.isEmpty(bodyStr)) {
                    try {
                        String AESKey = BaseBB.getCrypto().getAesKey(BBMCoreUtil.getContext(), "");
                        BBMLogger.log("i", "BBM_请求", "Body decode: " + BaseBB.getCrypto().decryptByAes(bodyStr, AESKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            if (request != null) {
                String url = request.url().url().toString();
                boolean isNeedPrint = false;
                Iterator iterator = urlPrefixes.iterator();
                while (iterator.hasNext()) {
                    if (url.startsWith(iterator.next().toString())) {
                        isNeedPrint = true;
                        break;
                    }
                }

                if (isNeedPrint) {
                    BBMLogger.log("i", "BBM_请求", "Url   : " + request.url().url().toString());
                    BBMLogger.log("i", "BBM_请求", "Method   : " + request.method());
                    logRequestBody(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try block, so I/O errors from the chain reach the caller unchanged.
        Response response = chain.proceed(request);
        if (response != null) {
            try {
                // Only Error is caught around the response logging; each decryption or parse step
                // catches its own exceptions.
                if (response.isSuccessful()) {
                    // 获取请求的URL
                    String url = response.request().url().url().toString();
                    boolean isNeedPrint = false;
                    Iterator iterator = urlPrefixes.iterator();
                    while (iterator.hasNext()) {
                        if (url.startsWith(iterator.next().toString())) {
                            isNeedPrint = true;
                        }
                    }
                    if (isNeedPrint) {
                        // response.request() is the request that produced this response, so it
                        // carries the encrypted header as sent.
                        String headerStr = response.request().headers().get("ClientHeaderInfo");
                        TreeMap head = null;
                        try {
                            if (!TextUtils.isEmpty(headerStr)) {
                                try {
                                    String AESKey = BaseBB.getCrypto().getAesKey(BBMCoreUtil.getContext(), "");
                                    String enAESStr = BaseBB.getCrypto().decryptByAes(headerStr, AESKey);
                                    if (enAESStr != null) {
                                        headerStr = enAESStr;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Parsed into a TreeMap so that the logged keys come out sorted. If
                            // decryption returns null or fails, or parsing fails, the raw header
                            // string is logged instead.
                            head = GsonUtils.fromJson(headerStr, new TypeToken<TreeMap<String, String>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (head == null) {
                            BBMLogger.log("i", "BBM_请求", "Heads ClientHeaderInfo: " + headerStr);
                        } else {
                            String jsonStr = GsonUtils.toJson(head);
                            BBMLogger.log("i", "BBM_请求", "Heads ClientHeaderInfo: " + jsonStr);
                        }
                        ResponseBody responseBody = response.body();
                        long contentLength = responseBody.contentLength();
                        BufferedSource source = responseBody.source();
                        try {
                            // Loads the whole body into the source's buffer. Reading a clone below
                            // leaves that buffer intact, so the converter downstream still
                            // receives the full body.
                            source.request(Long.MAX_VALUE); // Buffer the entire body.
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Buffer buffer = source.buffer();
                        Charset charset = Charset.forName("UTF-8");
                        MediaType contentType = responseBody.contentType();
                        if (contentType != null) {
                            Charset charset2 = contentType.charset();
                            if (charset2 != null) charset = charset2;
                            String type = contentType.type();
                        }
                        // contentLength is -1 when the length is unknown, so such bodies are still
                        // logged; only a declared length of 0 is skipped.
                        if (contentLength != 0) {
                            String readStr = buffer.clone().readString(charset);
                            if (!TextUtils.isEmpty(readStr)) {
                                //如果是加密的,需要解密数据返回
                                boolean isEncrypt = !"0".equals(response.headers().get("Content-EncryptType"));
                                if (isEncrypt) {
                                    try {
                                        String AESKey = BaseBB.getCrypto().getAesKey(BBMCoreUtil.getContext(), "");
                                        readStr = BaseBB.getCrypto().decryptByAes(readStr, AESKey);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (TextUtils.isEmpty(readStr)) {
                                    BBMLogger.log("i", "BBM_请求", "Response wrong,data is empty");
                                } else {
                                    try {
                                        // Logged only when the text is a JSON object. A JSON
                                        // array, or text that is still encrypted, throws here and
                                        // is only printed.
                                        JSONObject jsonObject = new JSONObject(readStr);
                                        BBMLogger.log("i", "BBM_请求", "Response decode: " + jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * The prefixes are read from MarketApiProvider at construction, so its URLs must be ready
     * before the interceptor is created.
     */
    public HeaderLogInterceptor() {
        this.urlPrefixes = new ArrayList();
        this.urlPrefixes.add(MarketApiProvider.getPromoteUrl());
        this.urlPrefixes.add(MarketApiProvider.getAppDataUrl());
    }

}
